/** Stand-in for EMF Diff/Merge: the presence of a value of a reference on one side. */
package org.eclipse.emf.diffmerge.generic.api.diff;

public interface IReferenceValuePresence<E> extends IElementRelativePresence<E> {
  Object getFeature();
}
