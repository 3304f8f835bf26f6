/*
 * Looks up display strings in a resource bundle that is loaded once when the class initializes;
 * the private constructor keeps the class static-only.
 */
package com.ibm.voicetools.debug.vxml.model.breakpoints;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class VoiceXMLBreakpointMessages {

    private static final String RESOURCE_BUNDLE = "com.ibm.voicetools.debug.vxml.model.breakpoints.VoiceXMLBreakpointMessages"; //$NON-NLS-1$

    private static ResourceBundle fgResourceBundle = ResourceBundle
            .getBundle(RESOURCE_BUNDLE);

    private VoiceXMLBreakpointMessages() {
    }

    /**
     * Returns the string from the program's resource bundle
     */
    public static String getString(String key) {
        try {
            return fgResourceBundle.getString(key);
        } catch (MissingResourceException e) {
            // A missing key comes back wrapped in exclamation marks instead of throwing, e.g. key
            // "X" gives "!X!".
            return "!" + key + "!"; //$NON-NLS-2$ //$NON-NLS-1$
        }
    }

}
