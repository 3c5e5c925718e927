/** Stand-in for EMF Diff/Merge: a match of elements across the sides of a comparison. */
package org.eclipse.emf.diffmerge.generic.api;

public interface IMatch<E> {
  E get(Role role);

  IMapping<E> getMapping();
}
