/** Stand-in for EMF Diff/Merge's UI: the definition of a scope that starts from a model URI. */
package org.eclipse.emf.diffmerge.ui.specification.ext;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.diffmerge.api.scopes.IEditableModelScope;
import org.eclipse.emf.diffmerge.ui.specification.IModelScopeDefinition;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.edit.domain.EditingDomain;

public abstract class URIScopeDefinition implements IModelScopeDefinition {
  private final URI _uri;
  private final boolean _editable;

  /**
   * This stub drops the label, while EMF Diff/Merge's scope definition keeps it and returns it
   * from getLabel.
   */
  public URIScopeDefinition(URI uri, String label, boolean editable) {
    _uri = uri;
    _editable = editable;
  }

  public URI getEntrypoint() {
    return _uri;
  }

  public boolean isEditable() {
    return _editable;
  }

  @Override
  public IEditableModelScope createScope(Object context) {
    if (context instanceof EditingDomain) {
      return createScopeOnEditingDomain((EditingDomain) context);
    }
    return createScopeOnResourceSet((ResourceSet) context);
  }

  protected abstract IEditableModelScope createScopeOnEditingDomain(EditingDomain domain);

  protected abstract IEditableModelScope createScopeOnResourceSet(ResourceSet resourceSet);
}
