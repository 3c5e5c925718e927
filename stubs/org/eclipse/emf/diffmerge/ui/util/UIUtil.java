/** Stand-in for EMF Diff/Merge's UI: text helpers of the compare viewers. */
package org.eclipse.emf.diffmerge.ui.util;

import org.eclipse.emf.ecore.EObject;

public final class UIUtil {
  private UIUtil() {
  }

  /** The name of the element's type, in words: "RemoteResourceConfig" gives "Remote Resource Config" */
  public static String getFormattedTypeText(EObject element) {
    return element.eClass().getName().replaceAll("(?<=[a-z0-9])(?=[A-Z])", " "); //$NON-NLS-1$ //$NON-NLS-2$
  }
}
