/** Stand-in for Capella's session helper. */
package org.polarsys.capella.core.sirius.ui.helper;

import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.sirius.business.api.session.Session;

public final class SessionHelper {
  private SessionHelper() {
  }

  /** The open session that holds the resource, or null */
  public static Session getSession(Resource resource) {
    return resource.getResourceSet() == null ? null : Session.getSession(resource.getResourceSet());
  }
}
