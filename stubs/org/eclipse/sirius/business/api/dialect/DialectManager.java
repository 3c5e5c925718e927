/** Stand-in for Sirius' dialect manager: the representations of a session. */
package org.eclipse.sirius.business.api.dialect;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;
import java.util.stream.Collectors;

import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.sirius.business.api.session.Session;
import org.eclipse.sirius.viewpoint.DAnalysis;
import org.eclipse.sirius.viewpoint.DRepresentation;
import org.eclipse.sirius.viewpoint.DRepresentationDescriptor;

public class DialectManager {
  public static final DialectManager INSTANCE = new DialectManager();

  /** Resolves, and so loads, the representation of every descriptor of the session's analyses */
  public Collection<DRepresentation> getAllRepresentations(Session session) {
    return new ArrayList<>(session.getResourceSet().getResources()).stream().map(Resource::getContents)
        .flatMap(Collection::stream).filter(DAnalysis.class::isInstance)
        .flatMap(analysis -> ((DAnalysis) analysis).getOwnedViews().stream())
        .flatMap(view -> view.getOwnedRepresentationDescriptors().stream())
        .map(DRepresentationDescriptor::getRepresentation).filter(Objects::nonNull).collect(Collectors.toList());
  }
}
