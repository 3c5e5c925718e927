/*
 * Customizes the Capella comparison method for team models by supplying its own match policy, diff
 * policy, category provider and label provider through the overridden factory hooks. The match
 * policy gives analyses that reference other analyses, and metadata without additional metadata,
 * their own structural types. The diff policy drops a match when that side's scope is a team scope
 * and the element there lies outside a CDO resource.
 */
package com.galtador.mde.melody.team.compare;

import org.eclipse.emf.diffmerge.generic.api.IDiffPolicy;
import org.eclipse.emf.diffmerge.generic.api.IMatchPolicy;
import org.eclipse.emf.diffmerge.ui.specification.IComparisonMethodFactory;
import org.eclipse.emf.diffmerge.ui.specification.IModelScopeDefinition;
import org.eclipse.emf.diffmerge.ui.viewers.IDifferenceCategoryProvider;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.viewers.ILabelProvider;
import org.polarsys.capella.core.compare.CapellaComparisonMethod;

/**
 * 
 * Customized comparison method for team models
 * 
 */
public class MelodyTeamCompareSpecification extends CapellaComparisonMethod {

  /**
   * constructor
   */
  public MelodyTeamCompareSpecification(final IModelScopeDefinition leftScopeDef,
      final IModelScopeDefinition rightScopeDef, final IModelScopeDefinition ancestorScopeDef,
      final IComparisonMethodFactory<EObject> factory) {
    // The factory passed in is the one that built this method, as
    // MelodyTeamCompareSpecificationFactory passes itself.
    super(leftScopeDef, rightScopeDef, ancestorScopeDef, factory);
  }

  /**
  * {@inheritDoc}
  */
  @Override
  protected IMatchPolicy<EObject> createMatchPolicy() {
    return new MelodyTeamMatchPolicy();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected IDiffPolicy<EObject> createDiffPolicy() {
    return new MelodyTeamDiffPolicy();
  }

  @Override
  public void dispose() {
    super.dispose();
  }

  /**
   * Customized category provider
   */
  @Override
  protected IDifferenceCategoryProvider getCustomCategoryProvider() {
    // A new provider on each call, which adds the team category set after the Capella categories.
    return new MelodyTeamDifferenceCategoryProvider();
  }

  /**
   * Customized label provider
   */
  @Override
  protected ILabelProvider getCustomLabelProvider() {
    // Returns the shared singleton, so every comparison uses one label provider instance.
    return MelodyTeamDiffMergeLabelProvider.getInstance();
  }

}
