package com.ibm.voicetools.voicexml.preferences;

import com.ibm.voicetools.sed.preferences.VoiceMacroManager;

/**
 * VoiceXMLMacroManager - manage macro store for Voice XMLsource page editor
 * 
 */
public class VoiceXMLMacroManager extends VoiceMacroManager {

    private static final String copyright = "(c) Copyright IBM Corporation 2001.";
    
    // singleton instance
    protected static VoiceMacroManager instance = null;

    
    /**
     * Gets the singleton instance.
     *
     * @return instance singleton preference manager
     */
    public static VoiceMacroManager getVoiceXMLMacroManager() {
        // Delegates so both getter names yield the same instance.
        return getVoiceMacroManager();
    }
    
    /**
     * Gets the singleton instance.
     *
     * @return instance singleton preference manager
     */
    public static VoiceMacroManager getVoiceMacroManager() {

        if (instance == null) {
            instance = new VoiceXMLMacroManager();
        }

        return instance;
    }
    
    protected String editorUniqueGetLocalXMLFileName() {
            // Differs from the JSV macro file, so the two managers keep separate stores.
            return "/voicemacros.xml";
     } 

}
