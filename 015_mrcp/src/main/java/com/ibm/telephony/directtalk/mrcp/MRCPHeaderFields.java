/*
 * Maps each MRCP header field to a number, a lower-case wire name and a header class (generic or
 * speech), all held in static final members with no methods. The int constants from
 * ACTIVE_REQUEST_ID_LIST (0) to RECOGNITION_MODE (52) are positions in two parallel arrays:
 * strings gives the field name and headerclass gives GENERIC or SPEECH. A field's number therefore
 * indexes both arrays directly, so the constants, names and class entries must stay in the same
 * order and have the same length of 53.
 */
package com.ibm.telephony.directtalk.mrcp;

/**
 * Numeric identifiers, names and header classes (generic or speech) of the MRCP header fields.
 */

public class MRCPHeaderFields {

	public static final String copyright = "Licensed Materials - Property of Example Vendor Co. 5724-C35 (C) Copyright Example Vendor Co. 2005 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Co."; //$NON-NLS-1$

	public static final String sccsid = "@(#) plugins/mrcp/com/ibm/telephony/directtalk/mrcp/" +
	"MRCPHeaderFields.java, mrcp, Water, updtIY76967 SID=1.6 " +
	"modified 05/07/04 14:15:45 extracted 05/10/10 11:20:34";

	/**
	 * GENERIC is 1 and SPEECH is 0, so the generic fields at the low numbers 0 to 10 carry the
	 * larger class value. Any code that sorts or indexes by class gets the speech class first.
	 */
	public static final int GENERIC = 1;
	public static final int SPEECH = 0;

	/**
	 * Unlike the int constants around it, this is a whole "name = quoted value" text rather than a
	 * field number, and it has no entry in strings or headerclass.
	 */
	public static final String IBM_SI_QUOTED = "com.ibm.voice.server.NLSMLModelType = \"x-ibm-si-quoted\"";
	/**
	 * Field numbers start at 0 and rise by one with no gaps, which is what lets them index strings
	 * and headerclass directly.
	 */
	public static final int ACTIVE_REQUEST_ID_LIST = 0;
	public static final int PROXY_SYNC_ID = 1;
	public static final int CONTENT_ID = 2;
	public static final int CONTENT_TYPE = 3;
	public static final int CONTENT_LENGTH = 4;
	public static final int CONTENT_BASE = 5;
	/**
	 * The wire name at this index is "vendor-specific-parameters", which is longer than this
	 * constant's name suggests.
	 */
	public static final int CONTENT_LOCATION = 6;
	public static final int CONTENT_ENCODING = 7;
	public static final int CACHE_CONTROL = 8;
	public static final int LOGGING_TAG = 9;
	public static final int ACCEPT_CHARSET = 10;
	public static final int JUMP_TARGET = 11;
	public static final int KILL_ON_BARGE_IN = 12;
	public static final int SPEAKER_PROFILE = 13;
	public static final int COMPLETION_CAUSE = 14;
	/**
	 * The wire name at this index is "voice-xml:lang", which contains a colon where the constant
	 * name has an underscore.
	 */
	public static final int VOICE_XML_LANG = 15;
	public static final int VOICE_GENDER = 16;
	public static final int VOICE_AGE = 17;
	public static final int VOICE_VARIANT = 18;
	public static final int VOICE_NAME = 19;
	public static final int PROSODY_PITCH = 20;
	public static final int PROSODY_CONTOUR = 21;
	public static final int PROSODY_RANGE = 22;
	public static final int PROSODY_RATE = 23;
	public static final int PROSODY_DURATION = 24;
	public static final int PROSODY_VOLUME = 25;
	public static final int VENDOR_SPECIFIC = 26;
	public static final int SPEECH_MARKER = 27;
	public static final int SPEECH_LANGUAGE = 28;
	public static final int FETCH_HINT = 29;
	public static final int AUDIO_FETCH_HINT = 30;
	public static final int FETCH_TIMEOUT = 31;
	public static final int FAILED_URI = 32;
	public static final int FAILED_URI_CAUSE = 33;
	public static final int SPEAK_RESTART = 34;
	public static final int SPEAK_LENGTH = 35;
	public static final int CONFIDENCE_THRESHOLD = 36;
	public static final int SENSITIVITY_LEVEL = 37;
	public static final int SPEED_VS_ACCURACY = 38;
	public static final int N_BEST_LIST_LENGTH = 39;
	public static final int NO_INPUT_TIMEOUT = 40;
	public static final int RECOGNITION_TIMEOUT = 41;
	public static final int WAVEFORM_URL = 42;
	public static final int RECOGNIZER_CONTEXT_BLOCK = 43;
	public static final int RECOGNIZER_START_TIMERS = 44;
	public static final int SPEECH_COMPLETE_TIMEOUT = 45;
	public static final int SPEECH_INCOMPLETE_TIMEOUT = 46;
	public static final int DTMF_INTERDIGIT_TIMEOUT = 47;
	public static final int DTMF_TERM_TIMEOUT = 48;
	public static final int DTMF_TERM_CHAR = 49;
	public static final int SAVE_WAVEFORM = 50;
	public static final int NEW_AUDIO_CHANNEL = 51;
	/**
	 * RECOGNITION_MODE is the highest number, so any new field should take 53 and be appended to
	 * both arrays at the same position.
	 */
	public static final int RECOGNITION_MODE = 52;

	/**
	 * Each name is stored in lower case, without the colon that separates a header name from its
	 * value. For example, CACHE_CONTROL is 8 and strings[8] is "cache-control". A number below 0
	 * or above 52 throws ArrayIndexOutOfBoundsException here.
	 */
	public static final String[] strings =
	{
			"active-request-id-list",							//$NON-NLS-0$
			"proxy-sync-id",									//$NON-NLS-0$
			"content-id",										//$NON-NLS-0$
			"content-type",										//$NON-NLS-0$
			"content-length",									//$NON-NLS-0$
			"content-base",										//$NON-NLS-0$
			"content-location",									//$NON-NLS-0$
			"content-encoding",									//$NON-NLS-0$
			"cache-control",										//$NON-NLS-0$
			"logging-tag",										//$NON-NLS-0$
			"accept-charset",									//$NON-NLS-0$
			"jump-target",										//$NON-NLS-0$
			"kill-on-barge-in",									//$NON-NLS-0$
			"speaker-profile",									//$NON-NLS-0$
			"completion-cause",									//$NON-NLS-0$
			"voice-xml:lang",									//$NON-NLS-0$
			"voice-gender",										//$NON-NLS-0$
			"voice-age",										//$NON-NLS-0$
			"voice-variant",									//$NON-NLS-0$
			"voice-name",										//$NON-NLS-0$
			"prosody-pitch",									//$NON-NLS-0$
			"prosody-contour",									//$NON-NLS-0$
			"prosody-range",									//$NON-NLS-0$
			"prosody-rate",										//$NON-NLS-0$
			"prosody-duration",									//$NON-NLS-0$
			"prosody-volume",									//$NON-NLS-0$
			"vendor-specific-parameters",						//$NON-NLS-0$
			"speech-marker",									//$NON-NLS-0$
			"speech-language",									//$NON-NLS-0$
			"fetch-hint",										//$NON-NLS-0$
			"audio-fetch-hint",									//$NON-NLS-0$
			"fetch-timeout",									//$NON-NLS-0$
			"failed-uri",										//$NON-NLS-0$
			"failed-uri-cause",									//$NON-NLS-0$
			"speak-restart",									//$NON-NLS-0$
			"speak-length",										//$NON-NLS-0$
			"confidence-threshold", 							//$NON-NLS-0$
			"sensitivity-level", 								//$NON-NLS-0$
			"speed-vs-accuracy", 								//$NON-NLS-0$
			"n-best-list-length", 								//$NON-NLS-0$
			"no-input-timeout", 								//$NON-NLS-0$
			"recognition-timeout", 								//$NON-NLS-0$
			"waveform-url", 									//$NON-NLS-0$
			"recognizer-context-block", 						//$NON-NLS-0$
			"recognizer-start-timers", 							//$NON-NLS-0$
			"speech-complete-timeout", 							//$NON-NLS-0$
			"speech-incomplete-timeout", 						//$NON-NLS-0$
			"dtmf-interdigit-timeout", 							//$NON-NLS-0$
			"dtmf-term-timeout", 								//$NON-NLS-0$
			"dtmf-term-char", 									//$NON-NLS-0$
			"save-waveform", 									//$NON-NLS-0$
			"new-audio-channel", 								//$NON-NLS-0$
			"recognition-mode" 									//$NON-NLS-0$
	};

	/**
	 * Indexed by the same field numbers as strings: entries 0 to 10 are GENERIC and entries 11 to
	 * 52 are SPEECH. For example, ACCEPT_CHARSET (10) maps to GENERIC, while JUMP_TARGET (11) is
	 * the first SPEECH field. Since the only values are 0 and 1, each one fits a two-slot store
	 * indexed by class.
	 */
	public static final int[] headerclass =
   {
			GENERIC,		//0
			GENERIC,		//1
			GENERIC,		//2
			GENERIC,		//3
			GENERIC,		//4
			GENERIC,		//5
			GENERIC,		//6
			GENERIC,		//7
			GENERIC,		//8
			GENERIC,		//9
			GENERIC,		//10
			SPEECH,			//11
			SPEECH,			//12
			SPEECH,			//13
			SPEECH,			//14
			SPEECH,			//15
			SPEECH,			//16
			SPEECH,			//17
			SPEECH,			//18
			SPEECH,			//19
			SPEECH,			//20
			SPEECH,			//21
			SPEECH,			//22
			SPEECH,			//23
			SPEECH,			//24
			SPEECH,			//25
			SPEECH,			//26
			SPEECH,			//27
			SPEECH,			//28
			SPEECH,			//29
			SPEECH,			//30
			SPEECH,			//31
			SPEECH,			//32
			SPEECH,			//33
			SPEECH,			//34
			SPEECH,			//35
			SPEECH,			//36
			SPEECH,			//37
			SPEECH,			//38
			SPEECH,			//39
			SPEECH,			//40
   		SPEECH,			//41
   		SPEECH,			//42
   		SPEECH,			//43
   		SPEECH,			//44
   		SPEECH,			//45
   		SPEECH,			//46
   		SPEECH,			//47
   		SPEECH,			//48
   		SPEECH,			//49
   		SPEECH,			//50
   		SPEECH,			//51
   		SPEECH,			//52
	};
}
