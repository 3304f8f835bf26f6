/*
 * Returns the texts of the rdc package from a bundle loaded once at class initialization. A
 * missing key returns the key between exclamation marks instead of throwing, so a lookup never
 * fails at run time.
 */
package com.ibm.voicetools.callflow.generation.vxml.rdc;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/** The texts of com.ibm.voicetools.callflow.generation.vxml.rdc (RDCMessages.properties). */
public class RDCMessages
{
  private static final String BUNDLE_NAME = "com.ibm.voicetools.callflow.generation.vxml.rdc.RDCMessages"; //$NON-NLS-1$
  private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

  public static String getString(String key)
  {
    try {
      return RESOURCE_BUNDLE.getString(key);
    } catch (MissingResourceException e) {
      // The char and String concatenate, so the key abc yields !abc!.
      return '!' + key + '!';
    }
  }
}
