/** Stand-in for Capella's match policy: elements match by structural type and ID. */
package org.polarsys.capella.core.compare;

import org.eclipse.emf.diffmerge.generic.api.IMatchPolicy;
import org.eclipse.emf.diffmerge.generic.api.scopes.ITreeDataScope;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;

public class CapellaMatchPolicy implements IMatchPolicy<EObject> {
  @Override
  public Object getMatchID(EObject element, ITreeDataScope<EObject> scope) {
    return getStructuralType(element, scope) + ":" + EcoreUtil.getID(element); //$NON-NLS-1$
  }

  /** Elements of different structural types never match */
  protected Object getStructuralType(EObject element, ITreeDataScope<EObject> scope) {
    return element.eClass().getName();
  }
}
