/** Stand-in for EMF Diff/Merge: elements of two scopes match when their match IDs are equal. */
package org.eclipse.emf.diffmerge.generic.api;

import org.eclipse.emf.diffmerge.generic.api.scopes.ITreeDataScope;

public interface IMatchPolicy<E> {
  Object getMatchID(E element, ITreeDataScope<E> scope);
}
