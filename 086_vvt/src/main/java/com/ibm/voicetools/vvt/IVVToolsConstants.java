/*
 * Collects the plug-in's shared constants: help-context identifiers built from one prefix, four
 * numeric port values, string keys for the CTTS and CTSM option sets, and two integer codes that
 * select the browse mode of GrammarFileDialog. Because this is an interface, every field is
 * implicitly public, static and final, so classes read them as IVVToolsConstants.NAME or by
 * implementing the interface.
 */
package com.ibm.voicetools.vvt;

/**
 * Interface for the constants used throughout VVTools plug-in
 */
public interface IVVToolsConstants {

    static final String PLUGIN_ID = "com.ibm.voicetools.telephony.doc"; //$NON-NLS-1$

    /**
     * PREFIX is PLUGIN_ID plus a trailing dot, and CTSM and CTTS are formed by appending a suffix
     * to it, so changing PREFIX changes both help identifiers.
     */
    static final String PREFIX = "com.ibm.voicetools.telephony.doc."; //$NON-NLS-1$

    /**
     * GrammarFileDialog.createDialogArea passes this value to WorkbenchHelp.setHelp as the help
     * context of its parent composite.
     */
    static final String CTSM = PREFIX + "ctsmapp"; //$NON-NLS-1$

    static final String CTTS = PREFIX + "cttsapp"; //$NON-NLS-1$

    /**
     * The four port numbers form a descending run from 8189 to 8186, one per constant, so each can
     * be changed without affecting the others.
     */
    static final int TRANSFER_TO_SERVER_PORT = 8189;

    static final int VVT_COMMAND_SERVER_PORT = 8188;

    static final int TRANSFER_FROM_SERVER_PORT = 8187;

    static final int REMOVE_FILES_FROM_SERVER_PORT = 8186;

    static final String ASR_DATA_TYPE = "gram";

    /**
     * Each option key's string value is identical to its constant name; for example, CTTS_PHRASE
     * holds "CTTS_PHRASE", so a stored key reads back as the name of its constant.
     */
    static final String CTTS_OPTIONS_MODE = "CTTS_OPTIONS_MODE"; //$NON-NLS-1$

    static final String CTTS_SCRIPT_FILE = "CTTS_SCRIPT_FILE"; //$NON-NLS-1$

    static final String CTTS_AUDIO_FILE = "CTTS_AUDIO_FILE"; //$NON-NLS-1$

    static final String CTTS_PHRASE = "CTTS_PHRASE"; //$NON-NLS-1$

    static final String CTTS_HOSTNAME_VALUE = "CTTS_HOSTNAME_VALUE"; //$NON-NLS-1$

    static final String CTTS_ENGINE_TYPE = "CTTS_ENGINE_TYPE"; //$NON-NLS-1$

    static final String CTTS_FRAME_SIZE = "CTTS_FRAME_SIZE"; //$NON-NLS-1$

    static final String CTTS_NUMBER_OF_TRIALS = "CTTS_NUMBER_OF_TRIALS"; //$NON-NLS-1$

    static final String CTTS_NUMBER_OF_CHANNELS = "CTTS_NUMBER_OF_CHANNELS"; //$NON-NLS-1$

    static final String CTTS_STOP_DELAY = "CTTS_STOP_DELAY"; //$NON-NLS-1$

    static final String CTTS_CONNECT_MODE = "CTTS_CONNECT_MODE"; //$NON-NLS-1$

    static final String CTTS_UNIQUE_LOG = "CTTS_UNIQUE_LOG"; //$NON-NLS-1$

    /**
     * The CTSM keys share several suffixes with the CTTS keys, such as _FRAME_SIZE and
     * _CONNECT_MODE. Their different prefixes keep the strings distinct, so the two option sets
     * never collide.
     */
    static final String CTSM_OPTIONS_MODE = "CTSM_OPTIONS_MODE"; //$NON-NLS-1$

    static final String CTSM_SCRIPT_FILE = "CTSM_SCRIPT_FILE"; //$NON-NLS-1$

    static final String CTSM_TCL_COMMAND = "CTSM_TCL_COMMAND"; //$NON-NLS-1$

    static final String CTSM_HOSTNAME_VALUE = "CTSM_HOSTNAME_VALUE"; //$NON-NLS-1$

    static final String CTSM_ENGINE_TYPE = "CTSM_ENGINE_TYPE"; //$NON-NLS-1$

    static final String CTSM_AUDIO_OFFSET = "CTSM_AUDIO_OFFSET"; //$NON-NLS-1$

    static final String CTSM_CLONE_ID = "CTSM_CLONE_ID"; //$NON-NLS-1$

    static final String CTSM_FRAME_SIZE = "CTSM_FRAME_SIZE"; //$NON-NLS-1$

    static final String CTSM_NUMBER_OF_TRIALS = "CTSM_NUMBER_OF_TRIALS"; //$NON-NLS-1$

    static final String CTSM_NUMBER_OF_CHANNELS = "CTSM_NUMBER_OF_CHANNELS"; //$NON-NLS-1$

    static final String CTSM_IDLE_COUNTER = "CTSM_IDLE_COUNTER"; //$NON-NLS-1$

    static final String CTSM_POLL_TIME = "CTSM_POLL_TIME"; //$NON-NLS-1$

    static final String CTSM_STOP_TIME = "CTSM_STOP_TIME"; //$NON-NLS-1$

    static final String CTSM_CONNECT_MODE = "CTSM_CONNECT_MODE"; //$NON-NLS-1$

    static final String CTSM_EVENT_LOOP_MODE = "CTSM_EVENT_LOOP_MODE"; //$NON-NLS-1$

    static final String CTSM_NBEST = "CTSM_NBEST"; //$NON-NLS-1$

    static final String CTSM_UNIQUE_LOG = "CTSM_UNIQUE_LOG"; //$NON-NLS-1$

    static final String CTSM_RECYCLE_CHANNELS = "CTSM_RECYCLE_CHANNELS"; //$NON-NLS-1$

    static final String CTSM_UNICODE_MODE = "CTSM_UNICODE_MODE"; //$NON-NLS-1$

    static final String CTSM_ASRDATA_WEIGHT = "CTSM_ASRDATA_WEIGHT"; //$NON-NLS-1$

    static final String CTSM_APP_PATH = "CTSM_APP_PATH"; //$NON-NLS-1$

    static final String CTSM_POOL_PATH = "CTSM_POOL_PATH"; //$NON-NLS-1$

    static final String CTSM_PROMPT_OFFSET = "CTSM_PROMPT_OFFSET"; //$NON-NLS-1$

    static final String CTSM_PLAY_FLAG = "CTSM_PLAY_FLAG"; //$NON-NLS-1$

    /**
     * GrammarFileDialog compares its dialog type only against AUDIOFILEBROWSE. Any other value,
     * including GRAMMARFILEBROWSE, adds the data weight label and field, and makes okPressed
     * accept the weight only if it is blank or an integer from 1 to 100.
     */
    static final int AUDIOFILEBROWSE = 0;

    static final int GRAMMARFILEBROWSE = 1;
}
