/** Stand-in for EMF Diff/Merge's UI: a named set of categories. */
package org.eclipse.emf.diffmerge.ui.viewers;

import java.util.List;

public interface IDifferenceCategorySet extends IDifferenceCategoryItem {
  List<IDifferenceCategoryItem> getChildren();
}
