/** Stand-in for EMF Diff/Merge's UI: a category that covers some differences. */
package org.eclipse.emf.diffmerge.ui.viewers;

import org.eclipse.emf.diffmerge.generic.api.diff.IDifference;

public interface IDifferenceCategory extends IDifferenceCategoryItem {
  boolean covers(IDifference<?> difference, EMFDiffNode node);

  String getID();
}
