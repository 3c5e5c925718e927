/** Stand-in for Capella's factory of comparison methods. */
package org.polarsys.capella.core.compare;

import java.util.Collection;
import java.util.Collections;

import org.eclipse.emf.diffmerge.ui.specification.IComparisonMethod;
import org.eclipse.emf.diffmerge.ui.specification.IComparisonMethodFactory;
import org.eclipse.emf.diffmerge.ui.specification.IModelScopeDefinition;
import org.eclipse.emf.ecore.EObject;

public class CapellaComparisonMethodFactory implements IComparisonMethodFactory<EObject> {
  @Override
  public IComparisonMethod<EObject> createComparisonMethod(IModelScopeDefinition leftScopeSpec,
      IModelScopeDefinition rightScopeSpec, IModelScopeDefinition ancestorScopeSpec) {
    return new CapellaComparisonMethod(leftScopeSpec, rightScopeSpec, ancestorScopeSpec, this);
  }

  @Override
  public Collection<Class<?>> getOverridenClasses() {
    return Collections.emptySet();
  }
}
