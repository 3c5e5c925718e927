/*
 * Holds localized strings that NLS fills at class load from the messages properties bundle. Each
 * public field's name must match a key in that bundle.
 */
package com.galtador.mde.melody.team.compare;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
  private static final String BUNDLE_NAME = "com.galtador.mde.melody.team.compare.messages"; //$NON-NLS-1$

  public static String MelodyTeamDifferenceCategoryProvider_Description;
  public static String MelodyTeamDifferenceCategoryProvider_Text;
  public static String MelodyTeamScope_RemoteMustBeOpened;
  public static String MelodyTeamTechnicalDifferenceCategory_Description;
  public static String MelodyTeamTechnicalDifferenceCategory_Text;

  static {
    NLS.initializeMessages(BUNDLE_NAME, Messages.class);
  }

  private Messages() {
  }
}
