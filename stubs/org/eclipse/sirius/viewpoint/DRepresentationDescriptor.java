/** Stand-in for Sirius' representation descriptor: it refers to a representation, which may lie in another resource. */
package org.eclipse.sirius.viewpoint;

import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;

public class DRepresentationDescriptor extends DynamicEObjectImpl {
  public DRepresentationDescriptor() {
    super(ViewpointPackage.DREPRESENTATION_DESCRIPTOR);
  }

  /** The representation, loaded on demand */
  public DRepresentation getRepresentation() {
    return (DRepresentation) eGet(ViewpointPackage.DREPRESENTATION_DESCRIPTOR__REPRESENTATION);
  }
}
