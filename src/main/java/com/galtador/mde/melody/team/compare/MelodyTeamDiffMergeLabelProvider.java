/*
 * Labels the elements of a team comparison. A RemoteResourceConfig is labelled by its formatted
 * type text. Any other element, or a config whose formatted text is null, falls back to the
 * Capella label provider.
 */
package com.galtador.mde.melody.team.compare;

import fr.brarivan.dsl.viewpoint.collab.model.cdoconfig.RemoteResourceConfig;

import org.eclipse.emf.diffmerge.ui.util.UIUtil;
import org.eclipse.emf.ecore.EObject;
import org.polarsys.capella.core.compare.CapellaDiffMergeLabelProvider;

public class MelodyTeamDiffMergeLabelProvider extends CapellaDiffMergeLabelProvider {

  /** the singleton instance */
  private static MelodyTeamDiffMergeLabelProvider __instance = null;

  /**
   * Get the singleton
   * 
   * @return the singleton
   */
  public static MelodyTeamDiffMergeLabelProvider getInstance() {
    // Created lazily on the first call and kept for every later call.
    if (__instance == null) {
      __instance = new MelodyTeamDiffMergeLabelProvider();
    }
    return __instance;
  }

  /**
  * {@inheritDoc}
  */
  @Override
  public String getText(Object element_p) {
    String result = null;
    if (element_p instanceof RemoteResourceConfig) {
      result = UIUtil.getFormattedTypeText((EObject) element_p);
    }
    // Null here covers both a non-config element and a config with no formatted text.
    if (result == null) {
      result = super.getText(element_p);
    }
    return result;
  }

}
