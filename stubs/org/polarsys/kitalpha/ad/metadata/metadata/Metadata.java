/** Stand-in for Kitalpha's metadata of a model, with the additional metadata that tools attach to it. */
package org.polarsys.kitalpha.ad.metadata.metadata;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;

public class Metadata extends DynamicEObjectImpl {
  public Metadata() {
    super(MetadataPackage.eINSTANCE.getMetadata());
  }

  @SuppressWarnings("unchecked")
  public EList<EObject> getAdditionalMetadata() {
    return (EList<EObject>) eGet(MetadataPackage.eINSTANCE.getMetadata_AdditionalMetadata());
  }
}
