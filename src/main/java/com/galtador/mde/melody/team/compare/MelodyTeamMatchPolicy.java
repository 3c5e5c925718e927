package com.galtador.mde.melody.team.compare;

import org.eclipse.emf.diffmerge.generic.api.scopes.ITreeDataScope;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.sirius.viewpoint.DAnalysis;
import org.polarsys.capella.core.compare.CapellaMatchPolicy;
import org.polarsys.kitalpha.ad.metadata.metadata.Metadata;

/**
 * 
 * Match policy for team scopes.
 * 
 */
public class MelodyTeamMatchPolicy extends CapellaMatchPolicy {

  /**
  * Structural type of a local (proxy) element
  */
  protected Object getProxyStructuralType(EObject element, ITreeDataScope<EObject> scope) {
    // The suffix keeps proxy analyses apart from plain ones. For example, a DAnalysis with
    // referenced analyses gets "DAnalysis[LOCAL]".
    return element.eClass().getName() + "[LOCAL]"; //$NON-NLS-1$
  }

  /**
  * Structural type of a remote element
  */
  protected Object getRemoteStructuralType(EObject element, ITreeDataScope<EObject> scope) {
    return element.eClass().getName() + "[REMOTE]"; //$NON-NLS-1$
  }

  /**
  * {@inheritDoc}
  */
  @Override
  protected Object getStructuralType(EObject element, ITreeDataScope<EObject> scope) {

    Object result = null;

    // The order matters: proxy analyses are checked first. Metadata without additional metadata
    // gets the remote type, while metadata with additional metadata falls through to super.
    if (isProxyDAnalysis(element, scope)) {
      result = getProxyStructuralType(element, scope);
    } else if (element instanceof Metadata && !isProxyMetadata(element, scope)) {
      result = getRemoteStructuralType(element, scope);
    }

    // Everything else, including analyses without referenced analyses, uses the Capella structural
    // type.
    if (result == null) {
      result = super.getStructuralType(element, scope);
    }

    return result;
  }

  /**
   * Is proxy {@link DAnalysis}, IE it references other analyses.
   */
  protected boolean isProxyDAnalysis(EObject element, ITreeDataScope<EObject> scope) {
    boolean result = false;
    if (element instanceof DAnalysis) {
      // One referenced analysis is enough to count as a proxy. An empty list means it is not a
      // proxy.
      result = !((DAnalysis) element).getReferencedAnalysis().isEmpty();
    }
    return result;
  }

  /**
   * Is proxy {@link Metadata}, IE it has additional metadata.
   * 
   * @param element
   * @param scope
   * @return whether the element is a proxy metadata
   */
  protected boolean isProxyMetadata(EObject element, ITreeDataScope<EObject> scope) {
    boolean result = false;
    if (element instanceof Metadata) {
      result = !((Metadata) element).getAdditionalMetadata().isEmpty();
    }
    return result;
  }
}
