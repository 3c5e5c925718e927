/** Stand-in for Capella's label provider of compared elements: an element is shown by its type name. */
package org.polarsys.capella.core.compare;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.viewers.LabelProvider;

public class CapellaDiffMergeLabelProvider extends LabelProvider {
  @Override
  public String getText(Object element) {
    return element instanceof EObject ? ((EObject) element).eClass().getName() : super.getText(element);
  }
}
