/** Stand-in for Capella's resource helper. */
package org.polarsys.capella.core.model.handler.command;

import org.eclipse.emf.common.util.URI;

public final class CapellaResourceHelper {
  private CapellaResourceHelper() {
  }

  /** Whether the URI names a Sirius session file */
  public static boolean isAirdResource(URI uri) {
    return uri != null && "aird".equals(uri.fileExtension()); //$NON-NLS-1$
  }
}
