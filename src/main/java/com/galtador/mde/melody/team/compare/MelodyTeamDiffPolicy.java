package com.galtador.mde.melody.team.compare;

import org.eclipse.emf.cdo.eresource.CDOResource;
import org.eclipse.emf.diffmerge.generic.api.IMatch;
import org.eclipse.emf.diffmerge.generic.api.Role;
import org.eclipse.emf.diffmerge.generic.api.scopes.ITreeDataScope;
import org.eclipse.emf.ecore.EObject;
import org.polarsys.capella.core.compare.CapellaDiffPolicy;

/**
 * 
 * Diff policy for team scopes.
 * 
 */
public class MelodyTeamDiffPolicy extends CapellaDiffPolicy {

  /**
  * {@inheritDoc}
  */
  @Override
  public boolean coverMatch(IMatch<EObject> match) {

    /* Super call */
    boolean coverMatch = super.coverMatch(match);

    /* Looks at the reference side and at target side to always filter local (non-shared) part of such scope */
    coverMatch = coverMatch && filterLocalInTeamScope(Role.REFERENCE, match);
    // A match is covered only if neither side is a local element of a team scope. Once one check
    // fails, the next is skipped.
    coverMatch = coverMatch && filterLocalInTeamScope(Role.TARGET, match);

    return coverMatch;
  }

  /**
   * 
   * Filter the local elements on team scope.
   * Local element are the one not contained in a CDO resource
   * 
   */
  private boolean filterLocalInTeamScope(Role role, IMatch<EObject> match) {

    boolean result = true;
    ITreeDataScope<EObject> scope = match.getMapping().getComparison().getScope(role);
    EObject eObject = match.get(role);
    // A side with no element, such as an addition on the other side, never filters the match.
    if (eObject != null) {
      if (scope instanceof MelodyTeamScope && ((MelodyTeamScope) scope).isTeamScope()) {
        // In a team scope only elements held in a CDO resource count. Non-team scopes keep every
        // element.
        result = eObject.eResource() instanceof CDOResource;
      }
    }
    return result;
  }

}
