package com.galtador.mde.melody.team.compare;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.cdo.eresource.CDOResource;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.diffmerge.structures.common.FLinkedList;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.sirius.business.api.dialect.DialectManager;
import org.eclipse.sirius.business.api.image.RichTextAttributeRegistry;
import org.eclipse.sirius.business.api.session.Session;
import org.eclipse.sirius.diagram.DiagramPackage;
import org.eclipse.sirius.viewpoint.DAnalysis;
import org.eclipse.sirius.viewpoint.DRepresentation;
import org.eclipse.sirius.viewpoint.DRepresentationDescriptor;
import org.polarsys.capella.core.compare.CapellaScope;
import org.polarsys.capella.core.model.handler.command.CapellaResourceHelper;
import org.polarsys.capella.core.sirius.ui.helper.SessionHelper;

/**
 * Scope for team Capella models.
 * 
 */
public class MelodyTeamScope extends CapellaScope {

  /** Path Separator */
  private static final String SLASH = "/"; //$NON-NLS-1$

  /** Defining URI, i.e. URI of the Analysis file */
  protected final URI definingURI;
  /** Cached team nature of this scope */
  protected Boolean isTeamScope = null;

  private static final String EMPTY = "";
  private static final String SRC = "src=";
  private static final String ATTR_VALUE_GROUP = "([^\"]+)";
  private static final String QUOTE = "\"";
  private static final String CDO_SCHEME = "cdo";
  /**
   * A workspace path "img/a b.png" is stored in a team scope as "cdo:/img/a%20b.png".
   */
  private static final String CDO_PREFIX = "cdo:/";

  /** Pattern to find local image refs in rich text */
  Pattern LOCAL_IMAGE_SRC = Pattern.compile(SRC + QUOTE + ATTR_VALUE_GROUP + QUOTE);
  /** Pattern to find remote image ref in rich text */
  Pattern REMOTE_IMAGE_SRC = Pattern.compile(SRC + QUOTE + CDO_PREFIX + ATTR_VALUE_GROUP + QUOTE);

  /**
   * Function that create a remote ref (cdo) from local ref
   * 
   * @param r matcher
   * @return replacement string, quoted so that replaceAll writes a dollar sign or a backslash of the path as it is
   */
  Function<MatchResult, String> TO_REMOTE_IMAGE_SRC = (MatchResult r) -> Matcher.quoteReplacement(SRC + QUOTE + CDO_PREFIX + encodePath(r.group(1)) + QUOTE);

  /**
   * Function that create a local ref from remote ref (cdo)
   * 
   * @param r matcher
   * @return replacement string, quoted as above
   */
  Function<MatchResult, String> TO_LOCAL_IMAGE_SRC = (MatchResult r) -> Matcher.quoteReplacement(SRC + QUOTE + decodePath(r.group(1)) + QUOTE);

  /**
   * Constructor from URIs
   */
  public MelodyTeamScope(URI descriptorURI, EditingDomain editingDomain, boolean readOnly) {
    super(descriptorURI, editingDomain, readOnly);
    // The defining URI decides team nature and names the model in error messages.
    this.definingURI = descriptorURI;
  }

  /**
   * Constructor from URIs
   */
  public MelodyTeamScope(URI descriptorURI, ResourceSet resourceSet, boolean readOnly) {
    super(descriptorURI, resourceSet, readOnly);
    this.definingURI = descriptorURI;
  }

  /**
   * Constructor from URIs
   */
  public MelodyTeamScope(Collection<URI> descriptorURIs, EditingDomain editingDomain, boolean readOnly) {
    super(descriptorURIs, editingDomain, readOnly);
    // With several URIs the first one is the defining URI. A null or empty collection leaves it
    // null: load and save then skip their team checks, and the scope is no team scope.
    if (descriptorURIs != null && !descriptorURIs.isEmpty()) {
      definingURI = descriptorURIs.iterator().next();
    } else {
      definingURI = null;
    }
  }

  /**
   * Constructor from URIs
   */
  public MelodyTeamScope(Collection<URI> descriptorURIs, ResourceSet resourceSet, boolean readOnly) {
    super(descriptorURIs, resourceSet, readOnly);
    if (descriptorURIs != null && !descriptorURIs.isEmpty()) {
      definingURI = descriptorURIs.iterator().next();
    } else {
      definingURI = null;
    }
  }

  /**
   * If the resource belongs to a team project
   */
  protected boolean checkTeamNature(URI uri) {

    boolean result = false;
    // Only .aird URIs can define a team scope. Any other extension gives false.
    if ("aird".equals(uri.fileExtension())) { //$NON-NLS-1$
      IFile file = getWorkspaceFile(uri);
      if (file != null) {
        IProject project = file.getProject();
        if (project != null) {
          try {
            // A CoreException, for example from a missing or closed project, leaves the result
            // false.
            result = project.hasNature("com.galtador.mde.teamforcapella.project.nature"); //$NON-NLS-1$
          } catch (CoreException e) {
            // ignore and return false
          }
        }
      } else {
        // A URI with no workspace file is a team URI only when its scheme is cdo, in any letter
        // case.
        if (CDO_SCHEME.equalsIgnoreCase(uri.scheme())) {
          result = true;
        }
      }
    }
    return result;
  }

  /**
   * Get the eclipse {@link IFile}
   */
  protected IFile getWorkspaceFile(URI uri) {
    IFile result = null;
    if (uri.isPlatformResource()) {
      // The path is decoded here, for example "/p/a%20b.aird" becomes "/p/a b.aird".
      String platformResourcePath = uri.toPlatformString(true);
      result = ResourcesPlugin.getWorkspace().getRoot().getFile(new Path(platformResourcePath));
    }

    return result;
  }

  /**
   * If this is a team scope
   */
  public boolean isTeamScope() {
    // Computed once and cached. The defining URI is final, so the answer cannot change.
    if (isTeamScope == null) {
      isTeamScope = definingURI != null && checkTeamNature(definingURI);
    }
    return isTeamScope;
  }

  /**
   * Load the contents of this scope
   * {@inheritDoc}
   */
  @Override
  public IStatus load() {

    // A team scope requires an already opened session
    if (definingURI != null) {
      if (isTeamScope()) {
        // A team scope does not open its own session. Without an open session, load throws instead
        // of returning an error status.
        Session session = getSession();
        if (session == null) {
          String file = definingURI.toPlatformString(true);
          if (file == null) {
            // Not a platform URI (e.g. cdo)
            file = definingURI.toString();
          }
          // The leading slash is dropped, so the message shows "proj/m.aird" rather than
          // "/proj/m.aird".
          if (file.length() > 0 && file.charAt(0) == '/') {
            file = file.substring(1); // Remove slash
          }
          String message = String.format(Messages.MelodyTeamScope_RemoteMustBeOpened, file);                  
          throw new IllegalStateException(message);
        }
      }
    }
    return super.load();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public IStatus save() {

    // Process local files
    if (definingURI != null) {
      if (isTeamScope()) {
        Session session = null;

        // For models associated to representations, sirius performs the save
        for (Resource resource : _resources) {
          // Only the first resource with a session triggers a session save. Once a session is
          // found, later resources are not checked.
          if (session == null) {
            session = SessionHelper.getSession(resource);
            if (session != null) {
              session.save(new NullProgressMonitor());
            }
          }
        }
      }
    }

    // Process super
    return super.save();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected boolean isSuitableFor(Resource resource, EObject root) {
    if (isTeamScope()) {
      // In a team scope local files are never part of the scope, only CDO resources.
      if (!(resource instanceof CDOResource)) {
        return false;
      }
    }
    return super.isSuitableFor(resource, root);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected IFile getFileFor(Resource resource) {
    // CDO resources have no workspace file, so they get null rather than the file super would
    // compute.
    return resource instanceof CDOResource ? null : super.getFileFor(resource);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean remove(EObject element) {
    // Delete finds the cross references to the element and to its contents only while the element is
    // attached, so it runs before the removal: it clears them and detaches the element.
    EcoreUtil.delete(element, true);
    return super.remove(element);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean remove(EObject source, EReference reference, EObject value) {
    // Only a containment removal detaches the value, so only then is it deleted, before the removal for
    // the same reason. Other references leave it in place.
    if (reference.isContainment() && value.eContainer() == source) {
      EcoreUtil.delete(value, true);
      return true;
    }
    return super.remove(source, reference, value);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void addNewResource(Resource resource_p) {
    // CDO resources are registered directly instead of through super.
    if (resource_p instanceof CDOResource) {

      // Add the cdo resource
      _resources.add(resource_p);

      if (CapellaResourceHelper.isAirdResource(resource_p.getURI())) {

        // Resource loaded from the session or in the session
        Session session = SessionHelper.getSession(resource_p);
        // With a session, every representation is loaded so that it belongs to the scope.
        if (session != null) {
          // Load the representations of the session
          DialectManager.INSTANCE.getAllRepresentations(session);
        } else {
          // Analyse content to see whether representation are loaded (descriptors are loaded)
          if (isRemoteResource(resource_p)) {
            // Gathers the descriptors of all views of every root DAnalysis in the resource.
            List<DRepresentationDescriptor> foundRepDescs =
                resource_p.getContents().stream().filter(DAnalysis.class::isInstance).map(DAnalysis.class::cast).flatMap(a -> a.getOwnedViews().stream())
                    .flatMap(v -> v.getOwnedRepresentationDescriptors().stream()).collect(Collectors.toList());
            @SuppressWarnings("unused")
            Collection<DRepresentation> representations =
                foundRepDescs.stream().map(repDesc -> repDesc.getRepresentation()).filter(Objects::nonNull).collect(Collectors.toList());
          }
        }
      }

    } else {
      super.addNewResource(resource_p);
    }
  }

  /**
   * Overriden to handle the reference between descriptors and representations.
   */
  @Override
  protected List<EObject> get(EObject source, EReference reference, boolean resolve) {

    // Handles descriptor to representation links
    if (reference == SIRIUS_DESCRIPTOR_TO_REPRESENTATION_FEATURE && source instanceof DRepresentationDescriptor) {
      // The link is reported only when the representation lies in this scope. Otherwise the list
      // is empty, so the comparison does not cross scopes.
      DRepresentation descriptorRepresentation = getDescriptorRepresentation((DRepresentationDescriptor) source);
      if (descriptorRepresentation != null) {
        return Collections.singletonList(descriptorRepresentation);
      } else {
        return Collections.emptyList();
      }
    }
    return super.get(source, reference, resolve);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean remove(EObject source_p, EAttribute attribute_p, Object value_p) {

    // Un-generical part, to handle refs with CDO
    Object value = value_p;
    // Non-string values are passed through unchanged.
    if (value_p instanceof String) {
      String strValue = (String) value_p; 

      if (attribute_p == DiagramPackage.Literals.WORKSPACE_IMAGE__WORKSPACE_PATH) {
        if (isTeamScope()) {
          // In a team scope a relative path becomes an encoded cdo reference. A path starting with
          // "/" stays as it is.
          if (!strValue.startsWith(SLASH)) {
            value = CDO_PREFIX + encodePath(strValue);
          }

        } else {
          // Simple transformation
          if (strValue.startsWith(CDO_PREFIX)) {
            // Outside a team scope, "cdo:/img/a%20b.png" becomes "img/a b.png".
            value = decodePath(strValue.replace(CDO_PREFIX, EMPTY));
          }
        }
      }

      else if (RichTextAttributeRegistry.INSTANCE.getEAttributes().contains(attribute_p)) {
        if (isTeamScope()) {
          // In a team scope every src="..." is rewritten, for example src="a b.png" becomes
          // src="cdo:/a%20b.png". Otherwise only cdo sources are turned back into local form.
          value = LOCAL_IMAGE_SRC.matcher(strValue).replaceAll(TO_REMOTE_IMAGE_SRC);
        } else {
          value = REMOTE_IMAGE_SRC.matcher(strValue).replaceAll(TO_LOCAL_IMAGE_SRC);
        }
      }
    }

    // The converted value matches the form stored in this scope. add applies the same conversion,
    // so the two must stay in step.
    return super.remove(source_p, attribute_p, value);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean add(EObject source_p, EAttribute attribute_p, Object value_p) {

    // Un-generical part, to handle refs with CDO
    Object value = value_p;
    if (value_p instanceof String) {
      String strValue = (String) value_p; 

      // Same conversion as in remove(EObject, EAttribute, Object).
      if (attribute_p == DiagramPackage.Literals.WORKSPACE_IMAGE__WORKSPACE_PATH) {
        if (isTeamScope()) {
          if (!strValue.startsWith(SLASH)) {
            value = CDO_PREFIX + encodePath(strValue);
          }

        } else {
          // Simple transformation
          if (strValue.startsWith(CDO_PREFIX)) {
            value = decodePath(strValue.replace(CDO_PREFIX, EMPTY));
          }
        }
      }

      else if (RichTextAttributeRegistry.INSTANCE.getEAttributes().contains(attribute_p)) {
        if (isTeamScope()) {
          value = LOCAL_IMAGE_SRC.matcher(strValue).replaceAll(TO_REMOTE_IMAGE_SRC);
        } else {
          value = REMOTE_IMAGE_SRC.matcher(strValue).replaceAll(TO_LOCAL_IMAGE_SRC);
        }
      }
    }
    return super.add(source_p, attribute_p, value);
  }

  /**
   * simple decoding
   */
  protected String decodePath(String valueAsString) {
    // Turns %XX escapes back into characters, for example "a%20b" becomes "a b".
    return URI.decode(valueAsString);
  }

  /**
   * simple encoding
   */
  protected String encodePath(String valueAsString) {
    // Existing %XX escapes are kept, so encoding an already encoded path does not escape it twice.
    return URI.encodeFragment(valueAsString, true);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public List<Object> get(EObject source_p, EAttribute attribute_p) {
    List<Object> objects = super.get(source_p, attribute_p);

    // The stored form is turned back into the local form, so team and local sides compare equal.
    // Non-string values are dropped.
    if (attribute_p == DiagramPackage.Literals.WORKSPACE_IMAGE__WORKSPACE_PATH) {
      objects = objects.stream().filter(String.class::isInstance)
          .map(String.class::cast)
          .map(s -> {
              String res = s;
              if (isTeamScope()) {
                // "cdo:/img/a%20b.png" becomes "img/a b.png". Paths starting with "/" are returned
                // unchanged.
                if (!res.startsWith(SLASH)) {
                  res = res.replace(CDO_PREFIX, EMPTY);
                  res = decodePath(res);
                }
              }
              return res;                                            
            }
          )
          .collect(Collectors.toList());
    } else if (RichTextAttributeRegistry.INSTANCE.getEAttributes().contains(attribute_p)) {
      // Remote image sources are turned into local form in every scope, not only in team scopes.
      objects = objects.stream().filter(String.class::isInstance)
          .map(String.class::cast)
          .map(s -> REMOTE_IMAGE_SRC.matcher(s).replaceAll(TO_LOCAL_IMAGE_SRC))
          .collect(Collectors.toList());
    }
    return objects;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public List<EObject> getContents(EObject value_p) {

    // Get original
    List<EObject> originalContents = super.getContents(value_p);

    // Get sirius content
    if (value_p instanceof DRepresentationDescriptor && !originalContents.isEmpty()) {
      DRepresentationDescriptor descriptor = (DRepresentationDescriptor) value_p;
      DRepresentation representation = getDescriptorRepresentation(descriptor);
      // Only descriptors whose representation is outside this scope are filtered.
      if (representation == null) {
        // Filter the reference to a representation if any (because there is a cross-scope problem)
        FLinkedList<EObject> result = new FLinkedList<EObject>(null);
        for (EObject originalValue : originalContents) {
          if (!(originalValue instanceof DRepresentation)) {
            result.add(originalValue);
          }
        }
        return result;
      }
    }

    return originalContents;
  }

  /**
   * Get the representation of the descriptor if it is in the same scope, null otherwise
   */
  protected DRepresentation getDescriptorRepresentation(DRepresentationDescriptor descriptor) {
    DRepresentation representation = descriptor.getRepresentation();
    // Non null and may not be in the same scope
    if (representation != null && belongToSameScope(descriptor, representation)) {
      return representation;
    }
    return null;
  }

  /**
   * Is given descriptor and representation may belong to the same scope
   */
  private boolean belongToSameScope(DRepresentationDescriptor descriptor, DRepresentation representation) {

    Resource sourceResource = descriptor.eResource();
    Resource valueResource = representation.eResource();

    if (sourceResource != null && valueResource != null) {
      // Only distinct resources with no open session are checked. A remote representation belongs
      // to the scope only when the defining URI is a cdo URI.
      if (sourceResource != valueResource) {

        // Check matrix
        Session session = getSession();
        if (session == null) {
          if (isRemoteResource(valueResource)) {
            // The descriptor is loaded locally, the representation is remote
            // It belongs to the same scope if this scope is remote
            return CDO_SCHEME.equals(definingURI.scheme());
          }
        }
      }
    }
    // A missing resource, a shared resource or an open session all count as the same scope.
    return true;
  }

  /**
   * Is given Resource remote
   */
  protected boolean isRemoteResource(Resource resource) {
    boolean result = false;
    URI uri = resource.getURI();
    if (uri != null) {
      // The scheme is compared in any letter case. A URI without a scheme gives false.
      result = CDO_SCHEME.equalsIgnoreCase(uri.scheme());
    }
    return result;
  }

}
