/** Stand-in for Capella's comparison method: its hooks make what the host gets through the getters. */
package org.polarsys.capella.core.compare;

import org.eclipse.emf.diffmerge.generic.api.IDiffPolicy;
import org.eclipse.emf.diffmerge.generic.api.IMatchPolicy;
import org.eclipse.emf.diffmerge.ui.specification.IComparisonMethod;
import org.eclipse.emf.diffmerge.ui.specification.IComparisonMethodFactory;
import org.eclipse.emf.diffmerge.ui.specification.IModelScopeDefinition;
import org.eclipse.emf.diffmerge.ui.viewers.IDifferenceCategoryProvider;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.viewers.ILabelProvider;

public class CapellaComparisonMethod implements IComparisonMethod<EObject> {
  /**
   * This stub drops every argument, while Capella's comparison method passes them on to EMF
   * Diff/Merge's base class, which keeps them.
   */
  public CapellaComparisonMethod(IModelScopeDefinition leftScopeDef, IModelScopeDefinition rightScopeDef,
      IModelScopeDefinition ancestorScopeDef, IComparisonMethodFactory<EObject> factory) {
    // The host keeps the scope definitions
  }

  protected IMatchPolicy<EObject> createMatchPolicy() {
    return new CapellaMatchPolicy();
  }

  protected IDiffPolicy<EObject> createDiffPolicy() {
    return new CapellaDiffPolicy();
  }

  protected IDifferenceCategoryProvider getCustomCategoryProvider() {
    return new CapellaDifferenceCategoryProvider();
  }

  protected ILabelProvider getCustomLabelProvider() {
    return new CapellaDiffMergeLabelProvider();
  }

  @Override
  public IMatchPolicy<EObject> getMatchPolicy() {
    return createMatchPolicy();
  }

  @Override
  public IDiffPolicy<EObject> getDiffPolicy() {
    return createDiffPolicy();
  }

  @Override
  public IDifferenceCategoryProvider getCategoryProvider() {
    return getCustomCategoryProvider();
  }

  @Override
  public ILabelProvider getLabelProvider() {
    return getCustomLabelProvider();
  }

  @Override
  public void dispose() {
    // Nothing is held
  }
}
