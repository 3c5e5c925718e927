/** Stand-in for Sirius' diagram metamodel: the workspace image style. */
package org.eclipse.sirius.diagram;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;

import emfstub.StubPackage;

public class DiagramPackage extends StubPackage {
  public static final DiagramPackage eINSTANCE = new DiagramPackage();

  private final EClass _workspaceImage = eClass("WorkspaceImage", null); //$NON-NLS-1$
  /** The path of the image file in the workspace */
  private final EAttribute _workspaceImageWorkspacePath = attribute(_workspaceImage, "workspacePath"); //$NON-NLS-1$

  private DiagramPackage() {
    super("diagram"); //$NON-NLS-1$
  }

  public interface Literals {
    EAttribute WORKSPACE_IMAGE__WORKSPACE_PATH = eINSTANCE._workspaceImageWorkspacePath;
  }
}
