/*
 * Keeps one lazily created VoiceXML colour manager, shared by both static getters, whose colour
 * settings use the local file name /voicexmlsourcecolors.xml.
 */
package com.ibm.voicetools.voicexml.preferences;

import com.ibm.voicetools.sed.preferences.VoiceColorManager;

public class VoiceXMLColorManager extends VoiceColorManager {

    private static final String copyright = "(c) Copyright IBM Corporation 2001.";
    protected static VoiceColorManager xmlColorManager = null;
    
    /** Gets the singleton instance. */
    public static VoiceColorManager getVoiceXMLColorManager() {
        return getVoiceColorManager();
    }
    
    /** Gets the singleton instance. */
    public static VoiceColorManager getVoiceColorManager() {
        // The instance lives in this class's own static field and is created on the first call to
        // either getter.
        if (xmlColorManager == null) {
            xmlColorManager = new VoiceXMLColorManager();
        }
        return xmlColorManager;
    }
    
    protected String editorUniqueGetLocalXMLFileName() {
            return "/voicexmlsourcecolors.xml";
     }
}
