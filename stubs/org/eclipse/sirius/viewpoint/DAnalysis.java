/** Stand-in for Sirius' analysis: the root of an aird, which owns views and may reference other analyses. */
package org.eclipse.sirius.viewpoint;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;

@SuppressWarnings("unchecked")
public class DAnalysis extends DynamicEObjectImpl {
  public DAnalysis() {
    super(ViewpointPackage.DANALYSIS);
  }

  public EList<DAnalysis> getReferencedAnalysis() {
    return (EList<DAnalysis>) eGet(ViewpointPackage.DANALYSIS__REFERENCED_ANALYSIS);
  }

  public EList<DView> getOwnedViews() {
    return (EList<DView>) eGet(ViewpointPackage.DANALYSIS__OWNED_VIEWS);
  }
}
