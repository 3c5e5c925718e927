/** Stand-in for EMF Diff/Merge's UI: the factories of comparison methods that a plug-in registers. */
package org.eclipse.emf.diffmerge.ui.specification;

import java.util.Collection;

public interface IComparisonMethodFactory<E> {
  IComparisonMethod<E> createComparisonMethod(IModelScopeDefinition leftScopeSpec,
      IModelScopeDefinition rightScopeSpec, IModelScopeDefinition ancestorScopeSpec);

  /** The factories that this one replaces */
  Collection<? extends Class<?>> getOverridenClasses();
}
