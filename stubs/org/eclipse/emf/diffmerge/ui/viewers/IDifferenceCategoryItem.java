/** Stand-in for EMF Diff/Merge's UI: a category of differences or a set of them. */
package org.eclipse.emf.diffmerge.ui.viewers;

public interface IDifferenceCategoryItem {
  String getText(EMFDiffNode node);

  String getDescription(EMFDiffNode node);
}
