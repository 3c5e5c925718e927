/** Stand-in for EMF Diff/Merge's UI: the factories of scope definitions that a plug-in registers. */
package org.eclipse.emf.diffmerge.ui.specification;

import java.util.Collection;

public interface IModelScopeDefinitionFactory {
  IModelScopeDefinition createScopeDefinition(Object entrypoint, String label, boolean editable);

  /** The factories that this one replaces */
  Collection<? extends Class<?>> getOverridenClasses();
}
