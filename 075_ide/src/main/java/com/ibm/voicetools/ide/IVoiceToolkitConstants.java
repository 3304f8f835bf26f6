/*
 * Shared int and String constants for the voice toolkit: lexicon error codes, phonology format and
 * export flags, part-of-speech codes and the multimodal nature ID. Phonology values are bit flags.
 * Each export flag is its format flag shifted left by 8, so formats sit in the low byte, exports
 * in the second byte, and the combined PHONOLOGY_* values OR both halves together.
 */
package com.ibm.voicetools.ide;

public interface IVoiceToolkitConstants  {

    // precompiled lexicons

    public static final int NO_ERROR                    = 0x00000000;

    /**
     * Error codes are grouped by their high bit: 0x2X for bad input lexicon content, 0x40 for the
     * file specification, 0x8X for file access and 0x100 for unmatched words; NO_ERROR is zero.
     */
    public static final int ERROR_INVALID_INPUT_LEXICON              = 0x00000020;
    public static final int ERROR_INVALID_WORD                       = 0x00000021;
    public static final int ERROR_INVALID_PRONUNCIATION_TYPE         = 0x00000022;
    public static final int ERROR_INVALID_PRONUNCIATION_STRING       = 0x00000023;
    public static final int ERROR_INVALID_FILE_SPECIFICATION         = 0x00000040;
    public static final int ERROR_CANNOT_OPEN_FILE                   = 0x00000080;
    public static final int ERROR_CANNOT_UPDATE_FILE                 = 0x00000081;
    public static final int ERROR_UNMATCHED_INPUT_WORDS              = 0x00000100;

    /**
     * TRUEIPA is 0, so a bitwise AND test can never detect it, and it has no export counterpart.
     */
    public static final int PHONOLOGY_FORMAT_TRUEIPA    = 0x0;
    public static final int PHONOLOGY_FORMAT_IPA        = 0x1;
    public static final int PHONOLOGY_FORMAT_W3C        = 0x2;
    public static final int PHONOLOGY_FORMAT_SNLK       = 0x8;
    /**
     * 0xF sets the IPA (0x1), W3C (0x2) and SNLK (0x8) bits plus 0x4, so masking a value with VXML
     * also matches those three formats.
     */
    public static final int PHONOLOGY_FORMAT_VXML       = 0xF;
    public static final int PHONOLOGY_FORMAT_PPL        = 0x10;
    public static final int PHONOLOGY_FORMAT_ECI        = 0x20;
    public static final int PHONOLOGY_FORMAT_ANY        = 0xFF;

    /**
     * For example, FORMAT_IPA 0x1 << 8 gives 0x100, and FORMAT_PPL 0x10 << 8 gives 0x1000.
     */
    public static final int PHONOLOGY_EXPORT_IPA        = 0x100;
    public static final int PHONOLOGY_EXPORT_W3C        = 0x200;
    public static final int PHONOLOGY_EXPORT_SNLK       = 0x800;
    public static final int PHONOLOGY_EXPORT_VXML       = 0xF00;
    public static final int PHONOLOGY_EXPORT_PPL        = 0x1000;
    public static final int PHONOLOGY_EXPORT_ECI        = 0x2000;
    public static final int PHONOLOGY_EXPORT_ANY        = 0xFF00;

    /**
     * For example, PHONOLOGY_IPA is 0x1 | 0x100 = 0x101, and PHONOLOGY_ANY is 0xFF | 0xFF00 =
     * 0xFFFF.
     */
    public static final int PHONOLOGY_IPA        = PHONOLOGY_FORMAT_IPA|PHONOLOGY_EXPORT_IPA;
    public static final int PHONOLOGY_W3C        = PHONOLOGY_FORMAT_W3C|PHONOLOGY_EXPORT_W3C;
    public static final int PHONOLOGY_SNLK       = PHONOLOGY_FORMAT_SNLK|PHONOLOGY_EXPORT_SNLK;
    public static final int PHONOLOGY_VXML       = PHONOLOGY_FORMAT_VXML|PHONOLOGY_EXPORT_VXML;
    public static final int PHONOLOGY_PPL        = PHONOLOGY_FORMAT_PPL|PHONOLOGY_EXPORT_PPL;
    public static final int PHONOLOGY_ECI        = PHONOLOGY_FORMAT_ECI|PHONOLOGY_EXPORT_ECI;
    public static final int PHONOLOGY_ANY        = PHONOLOGY_FORMAT_ANY|PHONOLOGY_EXPORT_ANY;

    public static final int POS_NONE                    =  0;  // no part of speech
    public static final int POS_FUTSUU_MEISHI           =  1;  // Japanese: futsuu-meishi (general noun)
    public static final int POS_KOYUU_MEISHI            =  2;  // Japanese: koyuu-meishi (proper noun)
    public static final int POS_SAHEN_MEISHI            =  3;  // Japanese: sahen-meishi (general noun w/sa)
    public static final int POS_MING_CI                 =  4;  // Mandarin: ming-ci (general noun)
    
    //the Multimodal project nature ID - for easy access
    public static final String MULTIMODAL_NATURE_ID = "com.ibm.voicetools.mmide.MultimodalNature";
}
