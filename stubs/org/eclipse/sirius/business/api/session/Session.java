/** Stand-in for Sirius' session: the open session of a resource set, which saves its resources. */
package org.eclipse.sirius.business.api.session;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;

public class Session {
  private static final Map<ResourceSet, Session> OPEN_SESSIONS = new WeakHashMap<>();

  private final ResourceSet _resourceSet;

  private Session(ResourceSet resourceSet) {
    _resourceSet = resourceSet;
  }

  /** Opens the session of the resource set, or returns the one already open */
  public static synchronized Session open(ResourceSet resourceSet) {
    return OPEN_SESSIONS.computeIfAbsent(resourceSet, Session::new);
  }

  /** The open session of the resource set, or null */
  public static synchronized Session getSession(ResourceSet resourceSet) {
    return OPEN_SESSIONS.get(resourceSet);
  }

  public ResourceSet getResourceSet() {
    return _resourceSet;
  }

  /** Saves every resource of the session; for a shared resource this commits to the repository */
  public void save(IProgressMonitor monitor) {
    try {
      for (Resource resource : new ArrayList<>(_resourceSet.getResources())) {
        resource.save(null);
      }
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
}
