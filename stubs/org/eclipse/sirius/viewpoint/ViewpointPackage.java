/** Stand-in for Sirius' viewpoint metamodel: analyses, views, representation descriptors and representations. */
package org.eclipse.sirius.viewpoint;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcorePackage;

import emfstub.StubPackage;

/**
 * Here this is a plain holder class, and eINSTANCE is a separate StubPackage with the metaclasses
 * as its own constants; in Sirius, ViewpointPackage is the generated EPackage interface and keeps
 * them under Literals.
 */
public final class ViewpointPackage {
  public static final StubPackage eINSTANCE = new StubPackage("viewpoint"); //$NON-NLS-1$

  public static final EClass DANALYSIS = eINSTANCE.eClass("DAnalysis", DAnalysis::new); //$NON-NLS-1$
  public static final EClass DVIEW = eINSTANCE.eClass("DView", DView::new); //$NON-NLS-1$
  public static final EClass DREPRESENTATION_DESCRIPTOR = eINSTANCE.eClass("DRepresentationDescriptor", DRepresentationDescriptor::new); //$NON-NLS-1$
  public static final EClass DREPRESENTATION = eINSTANCE.eClass("DRepresentation", DRepresentation::new); //$NON-NLS-1$

  public static final EReference DANALYSIS__REFERENCED_ANALYSIS = eINSTANCE.reference(DANALYSIS, "referencedAnalysis", DANALYSIS, false, true); //$NON-NLS-1$
  public static final EReference DANALYSIS__OWNED_VIEWS = eINSTANCE.reference(DANALYSIS, "ownedViews", DVIEW, true, true); //$NON-NLS-1$
  public static final EReference DVIEW__OWNED_REPRESENTATION_DESCRIPTORS = eINSTANCE.reference(DVIEW, "ownedRepresentationDescriptors", DREPRESENTATION_DESCRIPTOR, true, true); //$NON-NLS-1$
  public static final EReference DREPRESENTATION_DESCRIPTOR__REPRESENTATION = eINSTANCE.reference(DREPRESENTATION_DESCRIPTOR, "representation", DREPRESENTATION, false, false); //$NON-NLS-1$
  /** Rich text where the host registers it */
  public static final EAttribute DREPRESENTATION_DESCRIPTOR__DOCUMENTATION = eINSTANCE.attribute(DREPRESENTATION_DESCRIPTOR, "documentation"); //$NON-NLS-1$
  /** The diagram elements and styles of a representation */
  public static final EReference DREPRESENTATION__OWNED_ELEMENTS = eINSTANCE.reference(DREPRESENTATION, "ownedElements", EcorePackage.Literals.EOBJECT, true, true); //$NON-NLS-1$

  private ViewpointPackage() {
  }
}
