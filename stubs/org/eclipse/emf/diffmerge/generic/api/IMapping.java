/** Stand-in for EMF Diff/Merge: the matches of a comparison. */
package org.eclipse.emf.diffmerge.generic.api;

public interface IMapping<E> {
  IComparison<E> getComparison();
}
