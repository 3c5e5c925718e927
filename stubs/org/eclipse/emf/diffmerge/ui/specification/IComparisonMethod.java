/** Stand-in for EMF Diff/Merge's UI: how two scopes are compared and the result is shown. */
package org.eclipse.emf.diffmerge.ui.specification;

import org.eclipse.emf.diffmerge.generic.api.IDiffPolicy;
import org.eclipse.emf.diffmerge.generic.api.IMatchPolicy;
import org.eclipse.emf.diffmerge.ui.viewers.IDifferenceCategoryProvider;
import org.eclipse.jface.viewers.ILabelProvider;

public interface IComparisonMethod<E> {
  IMatchPolicy<E> getMatchPolicy();

  IDiffPolicy<E> getDiffPolicy();

  IDifferenceCategoryProvider getCategoryProvider();

  ILabelProvider getLabelProvider();

  void dispose();
}
