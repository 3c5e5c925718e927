/** Stand-in for EMF Diff/Merge: a comparison between scopes. */
package org.eclipse.emf.diffmerge.generic.api;

import org.eclipse.emf.diffmerge.generic.api.scopes.ITreeDataScope;

public interface IComparison<E> {
  ITreeDataScope<E> getScope(Role role);
}
