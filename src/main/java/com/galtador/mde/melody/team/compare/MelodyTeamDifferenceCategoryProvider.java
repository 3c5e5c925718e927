/*
 * Extends the Capella categories with one team category set, which holds a single technical
 * difference category, on each comparison node.
 */
package com.galtador.mde.melody.team.compare;

import org.eclipse.emf.diffmerge.ui.viewers.EMFDiffNode;
import org.eclipse.emf.diffmerge.ui.viewers.IDifferenceCategorySet;
import org.eclipse.emf.diffmerge.ui.viewers.categories.DifferenceCategorySet;
import org.polarsys.capella.core.compare.CapellaDifferenceCategoryProvider;

/**
 * 
 * Category provider for Capella.
 * 
 */
public class MelodyTeamDifferenceCategoryProvider extends CapellaDifferenceCategoryProvider {

  /** {@inheritDoc} */
  @Override
  public void provideCategories(EMFDiffNode node_p) {
    super.provideCategories(node_p);
    // Runs after the super call, so the Capella categories are registered first and the team set
    // is added beside them.
    provideMelodyTeamCategories(node_p);
  }

  /** Provide the team categories */
  protected void provideMelodyTeamCategories(EMFDiffNode node_p) {
    // A fresh set for each node, with its name and description taken from message keys.
    IDifferenceCategorySet teamCategorySet = new DifferenceCategorySet(Messages.MelodyTeamDifferenceCategoryProvider_Text, Messages.MelodyTeamDifferenceCategoryProvider_Description);
    teamCategorySet.getChildren().add(new MelodyTeamTechnicalDifferenceCategory());
    // The set is handed to the node's category manager only after its child category is added.
    node_p.getCategoryManager().addCategories(teamCategorySet);
  }

}
