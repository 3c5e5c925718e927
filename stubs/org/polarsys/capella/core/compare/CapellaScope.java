/** Stand-in for Capella's model scope: the resources its URIs load into a resource set, with plain reflective access. */
package org.polarsys.capella.core.compare;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.diffmerge.api.scopes.IEditableModelScope;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.sirius.business.api.session.Session;
import org.eclipse.sirius.viewpoint.DRepresentationDescriptor;
import org.eclipse.sirius.viewpoint.ViewpointPackage;

public class CapellaScope implements IEditableModelScope {
  protected static final EReference SIRIUS_DESCRIPTOR_TO_REPRESENTATION_FEATURE = ViewpointPackage.DREPRESENTATION_DESCRIPTOR__REPRESENTATION;

  /** The resources that form the scope */
  protected final List<Resource> _resources = new ArrayList<>();

  private final Collection<URI> _uris;
  private final ResourceSet _resourceSet;
  private final boolean _readOnly;

  public CapellaScope(URI uri, EditingDomain editingDomain, boolean readOnly) {
    this(Collections.singleton(uri), editingDomain.getResourceSet(), readOnly);
  }

  public CapellaScope(URI uri, ResourceSet resourceSet, boolean readOnly) {
    this(Collections.singleton(uri), resourceSet, readOnly);
  }

  public CapellaScope(Collection<URI> uris, EditingDomain editingDomain, boolean readOnly) {
    this(uris, editingDomain.getResourceSet(), readOnly);
  }

  public CapellaScope(Collection<URI> uris, ResourceSet resourceSet, boolean readOnly) {
    _uris = uris;
    _resourceSet = resourceSet;
    _readOnly = readOnly;
  }

  /** Loads the URIs, then offers every resource of the set to the scope */
  @Override
  public IStatus load() {
    _uris.forEach(uri -> _resourceSet.getResource(uri, true));
    // In this stub, every resource already in the set is offered to the scope, whatever loaded it,
    // rather than only those reached from the loaded roots.
    new ArrayList<>(_resourceSet.getResources()).forEach(this::addNewResource);
    return Status.OK_STATUS;
  }

  @Override
  public IStatus save() {
    if (_readOnly) {
      return Status.CANCEL_STATUS;
    }
    try {
      for (Resource resource : _resources) {
        resource.save(null);
      }
      return Status.OK_STATUS;
    } catch (IOException e) {
      return new Status(IStatus.ERROR, "org.polarsys.capella.core.compare", e.getMessage(), e); //$NON-NLS-1$
    }
  }

  /** The open session of the scope's resource set, or null */
  public Session getSession() {
    return Session.getSession(_resourceSet);
  }

  protected void addNewResource(Resource resource) {
    if (!_resources.contains(resource) && isSuitableFor(resource, resource.getContents().isEmpty() ? null : resource.getContents().get(0))) {
      _resources.add(resource);
    }
  }

  protected boolean isSuitableFor(Resource resource, EObject root) {
    return true;
  }

  /** The workspace file of a platform resource, else null */
  protected IFile getFileFor(Resource resource) {
    URI uri = resource.getURI();
    return uri.isPlatformResource() ? ResourcesPlugin.getWorkspace().getRoot().getFile(new Path(uri.toPlatformString(true))) : null;
  }

  /** The root elements */
  @Override
  public List<EObject> getContents() {
    List<EObject> result = new ArrayList<>();
    _resources.forEach(resource -> result.addAll(resource.getContents()));
    return result;
  }

  /** The contained elements and, for a descriptor, its representation */
  @Override
  public List<EObject> getContents(EObject element) {
    List<EObject> result = new ArrayList<>(element.eContents());
    if (element instanceof DRepresentationDescriptor) {
      result.addAll(get(element, SIRIUS_DESCRIPTOR_TO_REPRESENTATION_FEATURE));
    }
    return result;
  }

  @Override
  public List<Object> get(EObject source, EAttribute attribute) {
    return values(source.eGet(attribute), attribute.isMany());
  }

  @Override
  public List<EObject> get(EObject source, EReference reference) {
    return get(source, reference, true);
  }

  protected List<EObject> get(EObject source, EReference reference, boolean resolve) {
    return values(source.eGet(reference, resolve), reference.isMany());
  }

  @SuppressWarnings("unchecked")
  private static <T> List<T> values(Object value, boolean many) {
    if (many) {
      return new ArrayList<>((List<T>) value);
    }
    return value == null ? new ArrayList<>() : new ArrayList<>(Collections.singletonList((T) value));
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean add(EObject source, EAttribute attribute, Object value) {
    if (attribute.isMany()) {
      return ((List<Object>) source.eGet(attribute)).add(value);
    }
    source.eSet(attribute, value);
    return true;
  }

  @Override
  public boolean remove(EObject source, EAttribute attribute, Object value) {
    return removeValue(source, attribute, value);
  }

  @Override
  public boolean remove(EObject source, EReference reference, EObject value) {
    return removeValue(source, reference, value);
  }

  private static boolean removeValue(EObject source, EStructuralFeature feature, Object value) {
    if (feature.isMany()) {
      return ((List<?>) source.eGet(feature)).remove(value);
    }
    if (!Objects.equals(source.eGet(feature), value)) {
      return false;
    }
    source.eUnset(feature);
    return true;
  }

  /** Detaches the element from its container, or from its resource where it is a root */
  @Override
  public boolean remove(EObject element) {
    EcoreUtil.remove(element);
    return true;
  }
}
