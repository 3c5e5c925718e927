/** Stand-in for EMF Diff/Merge: a difference that is the presence of something on one side. */
package org.eclipse.emf.diffmerge.generic.api.diff;

public interface IElementRelativePresence<E> extends IDifference<E> {
}
