/** Stand-in for Sirius' view: the representation descriptors of one viewpoint. */
package org.eclipse.sirius.viewpoint;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;

public class DView extends DynamicEObjectImpl {
  public DView() {
    super(ViewpointPackage.DVIEW);
  }

  @SuppressWarnings("unchecked")
  public EList<DRepresentationDescriptor> getOwnedRepresentationDescriptors() {
    return (EList<DRepresentationDescriptor>) eGet(ViewpointPackage.DVIEW__OWNED_REPRESENTATION_DESCRIPTORS);
  }
}
