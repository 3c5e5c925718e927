/** Stand-in for EMF Diff/Merge's UI: the node of a comparison shown to the user, with its categories. */
package org.eclipse.emf.diffmerge.ui.viewers;

public class EMFDiffNode {
  private final CategoryManager _categoryManager = new CategoryManager();

  public CategoryManager getCategoryManager() {
    return _categoryManager;
  }
}
