/** Stand-in for Sirius' representation (a diagram, a table...): a root of its resource. */
package org.eclipse.sirius.viewpoint;

import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;

public class DRepresentation extends DynamicEObjectImpl {
  public DRepresentation() {
    super(ViewpointPackage.DREPRESENTATION);
  }
}
