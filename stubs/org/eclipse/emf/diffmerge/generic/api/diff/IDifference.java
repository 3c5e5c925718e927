/** Stand-in for EMF Diff/Merge: a difference between the sides of a comparison. */
package org.eclipse.emf.diffmerge.generic.api.diff;

public interface IDifference<E> {
}
