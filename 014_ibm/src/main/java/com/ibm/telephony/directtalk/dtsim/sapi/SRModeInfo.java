package com.ibm.telephony.directtalk.dtsim.sapi;

import com.ibm.telephony.directtalk.PlugInException;

import java.util.Locale;

/**
 * Information from the speech recognition engine about a
 * mode in which it can operate.
 */

public class SRModeInfo
{
    public final static String sccsid = "@(#) dtsim/com/ibm/telephony/directtalk/dtsim/sapi/SRModeInfo.java, DTSim, Park, updtIY51179 SID=1.1 modified 00/12/21 14:31:03 extracted 04/01/14 20:10:23";
    public final static String copyright = "Licensed Materials - Property of Acme Ltd. 5648-A79 (C) Copyright Acme Ltd. 1998, 2001" +
                          " All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by" +
                          " GSA ADP Schedule Contract with Acme Ltd.";

    /**
     * This separates the toString lines and falls back to CRLF when the line.separator property is
     * not set.
     */
    public final static String nl = System.getProperty("line.separator", "\r\n"); // default to CRLF

    //
    // The values for the "sequencing" field.
    //

    public final static int SRSEQUENCE_DISCRETE = 0;       // discrete utterances
    public final static int SRSEQUENCE_CONTINUOUS = 1;     // continuous speech
    public final static int SRSEQUENCE_WORDSPOT = 2;       // word spotting
    public final static int SRSEQUENCE_CONTCFGDISCDICT = 3;// continuous recognition for cfg grammars


    //
    // The values for the "grammars" field.
    //

    public final static int SRGRAM_CFG = 0x00000001;         // context free grammar
    /**
     * Each value is a single bit so that they can be combined in the grammars field; grammarStr
     * decodes each one separately.
     */
    public final static int SRGRAM_DICTATION = 0x00000002;   // free form dictation
    public final static int SRGRAM_LIMITEDDOMAIN = 0x00000004; // limited domains


    /**
     * A GUID identifying the engine.
     */
    public Guid guidEngine;

    /**
     * The manufacturer of the engine.
     */
    public String mfgName;

    /**
     * Product name of the engine.
     */
    public String prodName;

    /**
     * Mode GUID information.
     */
    public Guid guidMode;

    /**
    * The name of the mode.
    */
    public String modeName;

    /**
     * The language the mode is in. This is a Windows Langid.
     */
    public long language;

    /**
     * The speech recognition scheme. This indicates whether the engine will
     * recognise individually spoken words, or continuous speech.
     */
    public long sequencing; // Speech recognition scheme

    /**
     * The maximum number of words in the vocabulary available in this mode.
     */
    public long maxWordsVocab;

    /**
     * The maximum number of words that a context free grammar may specify before
     * a change of state occurs.
     */
    public long maxWordsState;

    /**
     * A set of flags indicating the grammar format of this mode.
     * This may be any combination of SRGRAM_CFG, SRGRAM_DICTATION and SRGRAM_LIMITEDDOMAIN.
     */
    public long grammars;

    /**
     * A set of flags to indicate the creation/training features supported.
     */
    public long features;

    /**
     * Set of flags indicating the interfaces supported.
     */
    public long interfaces;

    /**
     * Set of flags indicating engine specific features supported.
     */
    public long engineFeatures;

    /**
     * Tests to see if a mode has the features required by DTSim. The mode must support context free
     * grammars, must not have the fixed audio feature and must use a recognition scheme other than
     * discrete utterances.
     */
    public boolean hasRequiredFeatures() {
        // For example, grammars 0x1, features 0x20000 and sequencing 1 pass. Features 0x8000
        // (SRFEATURE_FIXEDAUDIO) or sequencing 0 (SRSEQUENCE_DISCRETE) fail. Only the low two bits
        // of sequencing are tested, so a value of 4 also fails.
        return (grammars&SRGRAM_CFG) != 0 && (features&0x8000)== 0 && (sequencing & 0x3) >0;
    }

    /**
     * The following SAPI defined feature flags are defined here for use in interpreting feature flags.
     * SAPI_FEATURE_xxx
     */
    public final static int SRFEATURE_SAPI4              = 0x00020000;
    /**
     * hasRequiredFeatures tests this bit using the literal 0x8000.
     */
    public final static int SRFEATURE_FIXEDAUDIO         = 0x00008000;

    /**
     * Set from the "verbose" system property; when true, toString also includes the feature details
     * of the engine mode.
     */
    public final static boolean verbose = Boolean.getBoolean("verbose");

    /**
     * Fills the mode information into a string for use in diagnostic information.
     *
     * @return String containing mode information
     */
    public String toString() {
        // The feature lines are added only when verbose is set. Boolean.getBoolean makes it true
        // only when the system property equals "true", ignoring case.
        return new StringBuffer()
                            .append("GUID: ")             .append(guidMode).append(nl)
                            .append("Manufacturer name: ").append(mfgName ).append(nl)
                            .append("Product name: ")     .append(prodName).append(nl)
                            .append("Mode name: ")        .append(modeName).append(nl)
                            .append("Language: ")         .append(language) .append(" (").append(langStr(language)).append(")").append(nl)
                            .append("Recognition scheme: ").append(sequenceStr(sequencing)).append(nl)
                            .append("Grammars: ").append(grammarStr(grammars)).append(nl)
                            .append("Max words in vocabulary: ").append(maxWordsVocab).append(nl)
                            .append(
                                verbose ? new StringBuffer()
                                .append("MaxWordsState: ").append(maxWordsState) .append(nl)
                                .append("Features: 0x")    .append(java.lang.Long.toHexString(features)).append(nl)
                                .append("Interfaces: 0x")  .append(java.lang.Long.toHexString(interfaces)).append(nl) 
                                .append("Engine features: 0x").append(java.lang.Long.toHexString(engineFeatures)).append(nl)
                                .toString() : ""
                            )
                            .toString();
    }

    /**
     * Translates the value of a grammar format into a character string. Possible values are context free,
     * dictation and limited domain.
     *
     * @param types Bit flags of the grammar formats
     * @return String listing the grammar formats
     */
    private String grammarStr(long types) {
        StringBuffer  buf = new StringBuffer();
        // Each flag is tested on its own, so several formats give a comma-separated list; for
        // example, 0x3 gives "context free, dictation". No known bits gives an empty string.
        if((types & SRGRAM_CFG) == SRGRAM_CFG) {
          buf.append("context free");
        }
        if((types & SRGRAM_DICTATION) == SRGRAM_DICTATION) {
          if(buf.length() > 0) buf.append(", ");
          buf.append("dictation");
        }
        if((types & SRGRAM_LIMITEDDOMAIN) == SRGRAM_LIMITEDDOMAIN) {
          if(buf.length() > 0) buf.append(", ");
          buf.append("limited domain");
        }
        return buf.toString();
    }

    /**
     * Translates a sequencing value into a string.
     *
     * @param sequencing long containing SAPI sequencing value
     * @return String containing a text representation of the recognition mode
     */
    private String sequenceStr(long sequencing) {
        // The long is narrowed to int before matching, so only its low 32 bits count; for example,
        // 0x100000001 reads as 1. Any other value gives "unknown".
        switch ((int)sequencing) {
            case SRSEQUENCE_DISCRETE : return "discrete utterances";
            case SRSEQUENCE_CONTINUOUS: return "continuous speech";
            case SRSEQUENCE_WORDSPOT : return "word spotting";
            case SRSEQUENCE_CONTCFGDISCDICT: return "continuous recognition for context-free grammars";
        }
        return "unknown";
    }

    /**
     * Translates the language ID into a Locale. If the language ID is unknown, a string "unknown" is returned.
     *
     * @param langid long containing Windows language ID
     * @return String containing name of the language
     */
    private String langStr(long langid) {
        try {
            // A PlugInException from the conversion becomes "unknown" rather than making toString
            // fail.
            Locale l = DTSimPIMisc.win32LangidToLocale(null, langid);
            return l.toString();
        } catch (PlugInException pe) {
            return "unknown";
        }
    }
}
