/** Stand-in for EMF Diff/Merge: a linked list whose membership test may use an equality tester. */
package org.eclipse.emf.diffmerge.structures.common;

import java.util.LinkedList;
import java.util.function.BiPredicate;

public class FLinkedList<E> extends LinkedList<E> {
  private static final long serialVersionUID = 1L;

  /** The equality tester, null for plain equality */
  private final BiPredicate<Object, Object> _tester;

  public FLinkedList(BiPredicate<Object, Object> tester) {
    _tester = tester;
  }

  @Override
  public boolean contains(Object object) {
    return _tester == null ? super.contains(object) : stream().anyMatch(e -> _tester.test(e, object));
  }
}
