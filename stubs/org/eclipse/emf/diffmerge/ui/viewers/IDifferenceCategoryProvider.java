/** Stand-in for EMF Diff/Merge's UI: adds the categories of differences to a diff node. */
package org.eclipse.emf.diffmerge.ui.viewers;

public interface IDifferenceCategoryProvider {
  void provideCategories(EMFDiffNode node);
}
