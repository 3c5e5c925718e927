/** Stand-in for EMF Diff/Merge's UI: a set of categories with a text and a description. */
package org.eclipse.emf.diffmerge.ui.viewers.categories;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.diffmerge.ui.viewers.EMFDiffNode;
import org.eclipse.emf.diffmerge.ui.viewers.IDifferenceCategoryItem;
import org.eclipse.emf.diffmerge.ui.viewers.IDifferenceCategorySet;

public class DifferenceCategorySet implements IDifferenceCategorySet {
  private final String _text;
  private final String _description;
  private final List<IDifferenceCategoryItem> _children = new ArrayList<>();

  public DifferenceCategorySet(String text, String description) {
    _text = text;
    _description = description;
  }

  @Override
  public String getText(EMFDiffNode node) {
    return _text;
  }

  @Override
  public String getDescription(EMFDiffNode node) {
    return _description;
  }

  @Override
  public List<IDifferenceCategoryItem> getChildren() {
    return _children;
  }
}
