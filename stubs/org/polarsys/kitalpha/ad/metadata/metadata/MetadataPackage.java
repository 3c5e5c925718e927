/** Stand-in for Kitalpha's metadata metamodel. */
package org.polarsys.kitalpha.ad.metadata.metadata;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcorePackage;

import emfstub.StubPackage;

/**
 * This is a class here, while Kitalpha's generated MetadataPackage is an EPackage interface.
 */
public class MetadataPackage extends StubPackage {
  public static final MetadataPackage eINSTANCE = new MetadataPackage();

  private final EClass _metadata = eClass("Metadata", Metadata::new); //$NON-NLS-1$
  private final EReference _additionalMetadata = reference(_metadata, "additionalMetadata", EcorePackage.Literals.EOBJECT, true, true); //$NON-NLS-1$

  private MetadataPackage() {
    super("metadata"); //$NON-NLS-1$
  }

  public EClass getMetadata() {
    return _metadata;
  }

  public EReference getMetadata_AdditionalMetadata() {
    return _additionalMetadata;
  }
}
