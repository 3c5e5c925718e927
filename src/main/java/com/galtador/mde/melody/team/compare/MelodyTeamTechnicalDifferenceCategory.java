/*
 * Classifies diff differences as technical when they are reference value presences on the
 * additionalMetadata feature of the Metadata class. The category's ID is a fixed constant, and its
 * text and description come from the Messages bundle.
 */
package com.galtador.mde.melody.team.compare;

import org.eclipse.emf.diffmerge.generic.api.diff.IDifference;
import org.eclipse.emf.diffmerge.generic.api.diff.IElementRelativePresence;
import org.eclipse.emf.diffmerge.generic.api.diff.IReferenceValuePresence;
import org.eclipse.emf.diffmerge.ui.sirius.SiriusTechnicalDifferenceCategory;
import org.eclipse.emf.diffmerge.ui.viewers.EMFDiffNode;
import org.polarsys.kitalpha.ad.metadata.metadata.MetadataPackage;

public class MelodyTeamTechnicalDifferenceCategory extends SiriusTechnicalDifferenceCategory {
  public static final String ID = "T4C.Technical"; //$NON-NLS-1$
  
  @Override
  public boolean covers(IDifference<?> difference, EMFDiffNode node) {
    boolean result = false;
    
    // Any difference that is not a reference value presence stays uncovered, and the feature is
    // matched by identity with the package's literal.
    if (difference instanceof IElementRelativePresence) {
      if (difference instanceof IReferenceValuePresence<?> valuePresence) {
        result = valuePresence.getFeature() == MetadataPackage.eINSTANCE.getMetadata_AdditionalMetadata();
      }
    }
    
    return result;
  }
  
  @Override
  public String getDescription(EMFDiffNode node) {
    return Messages.MelodyTeamTechnicalDifferenceCategory_Description;
  }
  
  @Override
  public String getID() {
    return ID;
  }
  
  @Override
  public String getText(EMFDiffNode node) {
    return Messages.MelodyTeamTechnicalDifferenceCategory_Text;
  }
}
