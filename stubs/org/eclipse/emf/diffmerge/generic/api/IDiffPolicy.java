/** Stand-in for EMF Diff/Merge: which matches the differences are computed on. */
package org.eclipse.emf.diffmerge.generic.api;

public interface IDiffPolicy<E> {
  boolean coverMatch(IMatch<E> match);
}
