/*
 * Builds the comparison scopes for Capella models and registers itself in place of
 * CapellaScopeFactory. createScopeDefinitionFromURI returns the nested specification, and that
 * specification creates a MelodyTeamScope whether it is given an editing domain or a bare resource
 * set. By default the scope is built on the single entrypoint URI. When the collect flag has been
 * set before the scope is created, and the entrypoint resource is already loaded, the scope is
 * instead built on every aird resource in the resource set.
 */
package com.galtador.mde.melody.team.compare;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.diffmerge.api.scopes.IEditableModelScope;
import org.eclipse.emf.diffmerge.ui.specification.IModelScopeDefinition;
import org.eclipse.emf.diffmerge.ui.specification.ext.URIScopeDefinition;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.polarsys.capella.core.compare.CapellaScopeFactory;

public class MelodyTeamScopeFactory extends CapellaScopeFactory {
  public static final class MelodyTeamScopeSpecification extends URIScopeDefinition {

    /**
     * Defaults to false, so multi-aird scopes appear only after
     * setCollectAllAirdAsEntryPoints(true) is called before a scope is created.
     */
    private boolean collectAllAirdsAsEntryPoints = false;

    public MelodyTeamScopeSpecification(URI uri, String label, boolean editable) {
      super(uri, label, editable);
    }

    @Override
    protected IEditableModelScope createScopeOnEditingDomain(EditingDomain domain) {
      URI entrypoint = getEntrypoint();
      if (collectAllAirdsAsEntryPoints) {
        ResourceSet resourceSet = domain.getResourceSet();
        // Passing false looks up the resource without loading it, so an entrypoint that was never
        // loaded falls through to the single-entrypoint scope.
        Resource res = resourceSet.getResource(entrypoint, false);
        if (res != null && res.isLoaded()) {
          List<URI> airds = collectAirds(resourceSet);
          // A list of zero or one aird falls back to the entrypoint scope. For example, a set
          // holding a.aird and b.aird yields a two-URI scope, while a set holding just a.aird does
          // not.
          if (airds.size() > 1) {
            return new MelodyTeamScope(airds, domain, !isEditable());
          }
        }
      }
      return new MelodyTeamScope(getEntrypoint(), domain, !isEditable());
    }

    @Override
    protected IEditableModelScope createScopeOnResourceSet(ResourceSet resourceSet) {
      URI entrypoint = getEntrypoint();
      if (collectAllAirdsAsEntryPoints) {
        Resource res = resourceSet.getResource(entrypoint, false);
        if (res != null && res.isLoaded()) {
          List<URI> airds = collectAirds(resourceSet);
          if (airds.size() > 1) {
            return new MelodyTeamScope(airds, resourceSet, !isEditable());
          }
        }
      }
      return new MelodyTeamScope(getEntrypoint(), resourceSet, !isEditable());
    }

    /**
     * Keeps the URIs of resources in the set whose file extension is "aird", in the set's own
     * order. The one fixed in-memory temp aird URI is left out.
     */
    private List<URI> collectAirds(ResourceSet resourceSet) {
      return resourceSet.getResources().stream().map(Resource::getURI).filter(uri -> {
        boolean isAird = "aird".equals(uri.fileExtension());
        boolean isTestConnectionAird = "memory:/temp/temp.aird".equals(uri.toString());
        if (isAird && !isTestConnectionAird) {
          return true;
        }
        return false;
      }).collect(Collectors.toList());
    }

    public void setCollectAllAirdAsEntryPoints(boolean collectAllAirdsAsEntryPoints) {
      this.collectAllAirdsAsEntryPoints = collectAllAirdsAsEntryPoints;
    }
  }

  @Override
  protected IModelScopeDefinition createScopeDefinitionFromURI(URI uri, String label,
      boolean editable) {
    return new MelodyTeamScopeSpecification(uri, label, editable);
  }

  @Override
  public Collection<? extends Class<?>> getOverridenClasses() {
    // Naming CapellaScopeFactory here marks this factory as its replacement rather than a second,
    // competing factory.
    return Collections.singleton(CapellaScopeFactory.class);
  }
}
