/** Stand-in for EMF Diff/Merge's UI: the category sets of a diff node, in the order they were added. */
package org.eclipse.emf.diffmerge.ui.viewers;

import java.util.ArrayList;
import java.util.List;

public class CategoryManager {
  private final List<IDifferenceCategorySet> _categorySets = new ArrayList<>();

  public void addCategories(IDifferenceCategorySet categorySet) {
    _categorySets.add(categorySet);
  }

  public List<IDifferenceCategorySet> getCategorySets() {
    return _categorySets;
  }
}
