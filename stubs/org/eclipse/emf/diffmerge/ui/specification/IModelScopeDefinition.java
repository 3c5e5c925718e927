/** Stand-in for EMF Diff/Merge's UI: the definition of a scope to compare, made on a context. */
package org.eclipse.emf.diffmerge.ui.specification;

import org.eclipse.emf.diffmerge.api.scopes.IEditableModelScope;

public interface IModelScopeDefinition {
  /** Creates the scope on an EditingDomain or a ResourceSet */
  IEditableModelScope createScope(Object context);
}
