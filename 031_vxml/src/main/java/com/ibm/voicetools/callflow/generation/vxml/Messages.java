/*
 * Looks up this package's texts in a resource bundle loaded once, when the class initializes. A
 * key the bundle lacks comes back wrapped in exclamation marks, as !key!, instead of throwing.
 */
package com.ibm.voicetools.callflow.generation.vxml;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/** The texts of com.ibm.voicetools.callflow.generation.vxml (Messages.properties). */
public class Messages
{
  private static final String BUNDLE_NAME = "com.ibm.voicetools.callflow.generation.vxml.Messages"; //$NON-NLS-1$
  /**
   * If the bundle cannot be found, getBundle throws here and the class fails to initialize.
   */
  private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

  public static String getString(String key)
  {
    try {
      return RESOURCE_BUNDLE.getString(key);
    } catch (MissingResourceException e) {
      return '!' + key + '!';
    }
  }
}
