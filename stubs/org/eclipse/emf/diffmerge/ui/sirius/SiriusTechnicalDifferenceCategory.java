/** Stand-in for EMF Diff/Merge's Sirius UI: the base of categories of technical Sirius differences. */
package org.eclipse.emf.diffmerge.ui.sirius;

import org.eclipse.emf.diffmerge.ui.viewers.IDifferenceCategory;

public abstract class SiriusTechnicalDifferenceCategory implements IDifferenceCategory {
}
