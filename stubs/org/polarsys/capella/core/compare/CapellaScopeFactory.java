/** Stand-in for Capella's factory of scope definitions: a model URI gives a scope definition. */
package org.polarsys.capella.core.compare;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.diffmerge.ui.specification.IModelScopeDefinition;
import org.eclipse.emf.diffmerge.ui.specification.IModelScopeDefinitionFactory;

public abstract class CapellaScopeFactory implements IModelScopeDefinitionFactory {
  @Override
  public IModelScopeDefinition createScopeDefinition(Object entrypoint, String label, boolean editable) {
    return createScopeDefinitionFromURI((URI) entrypoint, label, editable);
  }

  protected abstract IModelScopeDefinition createScopeDefinitionFromURI(URI uri, String label, boolean editable);
}
