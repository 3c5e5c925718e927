/*
 * Builds MelodyTeamCompareSpecification instances in place of the Capella comparison method. Each
 * one receives the left, right and ancestor scope definitions, and this factory as its owner. The
 * factory also declares the Capella factory as the class it overrides.
 */
package com.galtador.mde.melody.team.compare;

import java.util.Collection;
import java.util.Collections;

import org.eclipse.emf.diffmerge.ui.specification.IComparisonMethod;
import org.eclipse.emf.diffmerge.ui.specification.IModelScopeDefinition;
import org.eclipse.emf.ecore.EObject;
import org.polarsys.capella.core.compare.CapellaComparisonMethodFactory;

/**
 * 
 * Factory of {@link MelodyTeamCompareSpecification}
 * 
 */
public class MelodyTeamCompareSpecificationFactory extends CapellaComparisonMethodFactory {

  /**
   * constructor
   */
  public MelodyTeamCompareSpecificationFactory() {
    super();
  }

  /**
   * overriden to create the team customized comparison method
   * 
   */
  @Override
  public IComparisonMethod<EObject> createComparisonMethod(IModelScopeDefinition leftScopeSpec, IModelScopeDefinition rightScopeSpec, IModelScopeDefinition ancestorScopeSpec) {
    // The three scope definitions are passed on unchanged, with no null checks at this point.
    return new MelodyTeamCompareSpecification(leftScopeSpec, rightScopeSpec, ancestorScopeSpec, this);
  }

  /**
   * {@inheritDoc}
   * 
   */
  @Override
  public Collection<Class<?>> getOverridenClasses() {
    // A singleton set, so exactly one class is named as overridden: the Capella comparison method
    // factory.
    return Collections.<Class<?>> singleton(CapellaComparisonMethodFactory.class);
  }

}
