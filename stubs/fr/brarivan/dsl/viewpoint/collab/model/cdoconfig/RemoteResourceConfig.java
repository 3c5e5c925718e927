/** Stand-in for the team server's client model: the configuration of a shared resource. */
package fr.brarivan.dsl.viewpoint.collab.model.cdoconfig;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;

import emfstub.StubPackage;

public class RemoteResourceConfig extends DynamicEObjectImpl {
  public static final StubPackage PACKAGE = new StubPackage("cdoconfig"); //$NON-NLS-1$
  public static final EClass REMOTE_RESOURCE_CONFIG = PACKAGE.eClass("RemoteResourceConfig", RemoteResourceConfig::new); //$NON-NLS-1$

  public RemoteResourceConfig() {
    super(REMOTE_RESOURCE_CONFIG);
  }
}
