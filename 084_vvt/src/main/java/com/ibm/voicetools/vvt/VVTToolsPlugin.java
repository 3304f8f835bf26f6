package com.ibm.voicetools.vvt;

import com.ibm.voicetools.ide.VoiceToolkitPlugin;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/** Voice Tools plugin class.  */
public class VVTToolsPlugin extends AbstractUIPlugin {

    /** The singular instance of the VVTTools. */
    private static VVTToolsPlugin fgVVToolsPlugin;

    /**  Resource bundle containing the VVTTools strings. */
    private static ResourceBundle fgResourceBundle;

    /**  The ID of the documentation plugin. */
    public static final String DOC_PLUGIN_ID = "com.ibm.voicetools.vvt.doc"; //$NON-NLS-1$    

    /** The prefix for all of the HelpContextID's. */
    public static final String PREFIX = DOC_PLUGIN_ID + "."; //$NON-NLS-1$

    /**
     * Initialize the Voice Tools plug-in's resource bundle.
     */
    public VVTToolsPlugin() {
        // The static instance is set here, so getDefault returns null until the plugin has been
        // constructed.
        fgVVToolsPlugin = this;
        try {
            // A missing bundle leaves fgResourceBundle null. getResourceString then marks every
            // key instead of failing.
            fgResourceBundle = ResourceBundle
                    .getBundle("com.ibm.voicetools.vvt.VVToolsPluginResources"); //$NON-NLS-1$
        } catch (MissingResourceException x) {
            fgResourceBundle = null;
        }
    }

    /**
     * Get default instance of the VVTTools. This instance should be used to
     * invoke and obtain all services provided by the VVTTools.
     * 
     * @return the default VVTTools instance.
     */
    public static VVTToolsPlugin getDefault() {
        return fgVVToolsPlugin;
    }

    /**
     * Get the desired resource string from the VVTTools resource bundle
     * 
     * @param key
     *            identifies the resource to retrieve
     * @return resource string identified by the key
     */
    public static String getResourceString(String key) {
        // A missing key returns the key itself. A missing bundle raises NullPointerException,
        // which returns the key wrapped in exclamation marks, for example "!VVTTools.hostname!".
        try {
            return fgResourceBundle.getString(key);
        } catch (MissingResourceException e) {
            return key;
        } catch (NullPointerException e) {
            return "!" + key + "!";//$NON-NLS-2$//$NON-NLS-1$
        }

    }

    /**
     * Get the desired resource bundle from the VVTTools resources
     * 
     * @return resource bundle from VVTTools resources
     */
    public static ResourceBundle getResourceBundle() {
        return fgResourceBundle;
    }

    /**
     * The CTTS defaults start in options mode with an empty hostname, so the run dialog opens with
     * OK disabled. Engine types append the toolkit's DEFAULT_LOCALE to "tts" or "asr"; a locale of
     * "en_US" would give "ttsen_US".
     */
    protected void initializeDefaultPreferences(IPreferenceStore store) {
        String locale = VoiceToolkitPlugin.getDefault().getPreferenceStore()
                .getString("DEFAULT_LOCALE");
        /* Run CTTS Tool Defaults */
        store.setDefault("CTTS_OPTIONS_MODE", true);
        store.setDefault("CTTS_SCRIPT_FILE", "");
        store.setDefault("CTTS_AUDIO_FILE", "");
        store.setDefault("CTTS_PHRASE", "test 1 2 3");
        store.setDefault("CTTS_HOSTNAME_VALUE", "");
        store.setDefault("CTTS_ENGINE_TYPE", "tts" + locale);
        store.setDefault("CTTS_FRAME_SIZE", "4000");
        store.setDefault("CTTS_NUMBER_OF_TRIALS", "");
        store.setDefault("CTTS_NUMBER_OF_CHANNELS", "");
        store.setDefault("CTTS_STOP_DELAY", "");
        store.setDefault("CTTS_CONNECT_MODE", 0);
        store.setDefault("CTTS_UNIQUE_LOG", false);

        /* Run CtSM Tool Defaults */
        store.setDefault("CTSM_OPTIONS_MODE", true);
        store.setDefault("CTSM_SCRIPT_FILE", "");
        store.setDefault("CTSM_TCL_COMMAND", "");
        store.setDefault("CTSM_HOSTNAME_VALUE", "");
        store.setDefault("CTSM_ENGINE_TYPE", "asr" + locale);
        store.setDefault("CTSM_AUDIO_OFFSET", "");
        store.setDefault("CTSM_CLONE_ID", "");
        store.setDefault("CTSM_FRAME_SIZE", "");
        store.setDefault("CTSM_NUMBER_OF_TRIALS", "");
        store.setDefault("CTSM_NUMBER_OF_CHANNELS", "");
        store.setDefault("CTSM_ASRDATA_WEIGHT", "");
        store.setDefault("CTSM_IDLE_COUNTER", "");
        store.setDefault("CTSM_POLL_TIME", "150");
        store.setDefault("CTSM_STOP_TIME", "");
        store.setDefault("CTSM_APP_PATH", "");
        store.setDefault("CTSM_POOL_PATH", "");
        store.setDefault("CTSM_PROMPT_OFFSET", "");
        store.setDefault("CTSM_PLAY_FLAG", false);
        store.setDefault("CTSM_CONNECT_MODE", 0);
        store.setDefault("CTSM_EVENT_LOOP_MODE", true);
        store.setDefault("CTSM_RECYCLE_CHANNELS", false);
        store.setDefault("CTSM_UNICODE_MODE", false);
        store.setDefault("CTSM_UNIQUE_LOG", false);
        store.setDefault("CTSM_NBEST", 0);    
   }

    /**
     * Refreshes the whole workspace to full depth so files written by the tools appear in the
     * navigator. Any failure is ignored.
     */
    public static void doNavigatorRefresh() {
        if (ResourcesPlugin.getWorkspace() != null) {
            try {
                ResourcesPlugin.getWorkspace().getRoot().refreshLocal(IResource.DEPTH_INFINITE, null);
            } catch (Exception exe) {
                //do nothing
            }
        }

    }
}
