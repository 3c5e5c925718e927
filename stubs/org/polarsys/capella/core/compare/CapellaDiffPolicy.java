/** Stand-in for Capella's diff policy: every match is covered. */
package org.polarsys.capella.core.compare;

import org.eclipse.emf.diffmerge.generic.api.IDiffPolicy;
import org.eclipse.emf.diffmerge.generic.api.IMatch;
import org.eclipse.emf.ecore.EObject;

public class CapellaDiffPolicy implements IDiffPolicy<EObject> {
  @Override
  public boolean coverMatch(IMatch<EObject> match) {
    return true;
  }
}
