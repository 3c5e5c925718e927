/** Stand-in for Capella's category provider: it adds one set of Capella categories. */
package org.polarsys.capella.core.compare;

import org.eclipse.emf.diffmerge.ui.viewers.EMFDiffNode;
import org.eclipse.emf.diffmerge.ui.viewers.IDifferenceCategoryProvider;
import org.eclipse.emf.diffmerge.ui.viewers.categories.DifferenceCategorySet;

public class CapellaDifferenceCategoryProvider implements IDifferenceCategoryProvider {
  @Override
  public void provideCategories(EMFDiffNode node) {
    node.getCategoryManager().addCategories(new DifferenceCategorySet("Capella", "Capella categories")); //$NON-NLS-1$ //$NON-NLS-2$
  }
}
