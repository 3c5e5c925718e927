/** Stand-in for EMF Diff/Merge: a scope of elements organised as a tree. */
package org.eclipse.emf.diffmerge.generic.api.scopes;

import java.util.List;

public interface ITreeDataScope<E> {
  List<E> getContents(E element);
}
