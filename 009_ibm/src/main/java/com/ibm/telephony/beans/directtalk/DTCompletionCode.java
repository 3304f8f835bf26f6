package com.ibm.telephony.beans.directtalk;

import com.ibm.telephony.beans.CompletionCode;

import java.io.Serializable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

// @(#) com/ibm/telephony/beans/directtalk/DTCompletionCode.java, Beans, Park, updtIY51179 SID=1.23 modified 02/08/14 16:49:25 extracted 04/01/14 20:03:00
/**
 * DirectTalk beans version of CompletionCode. Handles additional messages
 * that may be returned from DT beans.
 */
public class DTCompletionCode extends CompletionCode implements Serializable {

    public final static String copyright =
    "Licensed Materials - Property of Acme Telephony " +
    "5648-A79 " +
    "(C) Copyright Acme Telephony 1998, 2001 " +
    "All Rights Reserved. " +
    "US Government Users Restricted Rights - " +
    "Use, duplication or disclosure restricted by " +
    "GSA ADP Schedule Contract with Acme Telephony.";

    /**
     * Fixed serial id, so serialized instances stay readable after compatible class changes.
     */
    public static final long serialVersionUID = 5528943722483910296L;

  public final static String sccsid =
    "@(#) com/ibm/telephony/beans/directtalk/DTCompletionCode.java, Beans, Park, updtIY51179 SID=1.23 modified 02/08/14 16:49:25 extracted 04/01/14 20:03:00";

//
// Completion codes returnable by the DirectTalk for Java services (500+).
//
    /** Completion code of 0 - no information */
    public static final int NO_ERROR = 0;
    /** Completion code of 501 - not yet implemented */
    public static final int NOT_YET_IMPLEMENTED = 501;
    /** Completion code of 502 - no active call at connection item */
    public static final int NO_ACTIVE_CALL = 502;
    /** Completion code of 503 - generic request failed */
    public static final int REQUEST_FAILED = 503;
    /** Completion code of 504 - application not currently usable */
    public static final int APPLICATION_UNAVAILABLE = 504;
    /** Completion code of 505 - generic Server Error (logic fault, or failed write for voice segment, etc.) */
    public static final int TELEPHONY_SERVER_ERROR = 505;

    /** Completion code of 509 - call disconnected */
    public static final int HUNG_UP = 509;
    /** Completion code of 510 - no voice record chosen */
    public static final int MISSING_VOICE_SEGMENT = 510;
    /** Completion code of 511 - input interrupted by a DTMF tone */
    public static final int PLAY_DTMF_INTERRUPT = 511;
    /** Completion code of 512 - output interrupted by a voice tone */
    public static final int PLAY_VOICE_INTERRUPT = 512;
    /** Completion code of 513 - No user response within Timeout period */
    public static final int INPUT_TIMEOUT = 513;
    /** Completion code of 514 - Input terminated by DTMFKEY */
    public static final int RECORD_DTMF_TERMINATION = 514;
    /** Completion code of 515 - Input terminated by exceed maximum length */
    public static final int RECORD_MAXLENGTH_TERMINATION = 515;
    /** Completion code of 516 - Input terminated by maximum silence */
    public static final int RECORD_MAXSILENCE_TERMINATION = 516;
    /** Completion code of 517 - Output interrupted by a barge-in */
    public static final int PLAY_VOICE_RECO = 517;

    /**
    * Completion code of 518 - Input was cancelled by the application.
    */
    public static final int REQUEST_CANCELLED = 518;

    /** Completion code of 519 - Wait For Call timeout */
    public static final int WAIT_FOR_CALL_TIMEOUT = 519;
    /** Completion code of 520 - An Action which requires a call identifier was invoked with a null call identifier */
    public static final int NO_CALL_IDENTIFIER = 520;
    /** Completion code of 521 - Input parameters invalid */
    public static final int INVALID_INPUT = 521;
    /** Completion code of 522 - Feature is not supported */
    public static final int NOT_SUPPORTED = 522;
    /** Completion code of 523 - There are no enabled menu items */
    public static final int NO_ENABLED_MENUITEMS = 523;
    /** Completion code of 524 - The system AppBean properties are invalid */
    public static final int INVALID_SYSTEMPROPERTIES = 524;
    /** Completion code of 525 - The reco AppBean properties are invalid */
    public static final int INVALID_RECOPROPERTIES = 525;
    /** Completion code of 526 - The state table was not found */
    public static final int STATE_TABLE_NOT_FOUND = 526;
    /** Completion code of 527 - The specified entry point was not found */
    public static final int ENTRY_POINT_NOT_FOUND = 527;
    /** Completion code of 528 - The number of parameters do not match the number expected by the state table */
    public static final int STATE_TABLE_PARAMETER_MISMATCH = 528;
    /** Completion code of 529 - The named action in the StateTableActionItem was not found */
    public static final int ACTION_NOT_FOUND = 529;
    /** Completion code of 530 - Parameters are invalid so the CallflowAction cannot not be run */
    public static final int ACTION_PARAMETERS_INVALID = 530;
    /** Completion code of 531 - The specified variable was not found so the Action cannot be run */
    public static final int ACTION_VARIABLE_NOT_FOUND = 531;
    /** Completion code of 532 - Can't delete voice segment */
    public static final int CANNOT_DELETE_VOICE_SEGMENT = 532;
    /** Completion code of 533 - The application properties are invalid */
    public static final int INVALID_APPLICATION_PROPERTIES = 533;
    /** Completion code of 534 - Unable to communicate with VR Node properly */
    public static final int UNABLE_TO_CONTACT_VR_NODE = 534;
    /** Completion code of 535 - The call was answered by a fax or a modem */
    public static final int CALL_ANSWERED_BY_FAX_OR_MODEM = 535;
    /** Completion code of 536 - The call was answered by an answering machine */
    public static final int CALL_ANSWERED_BY_ANSWERING_MACHINE = 536;
    /** Completion code of 537 - No TTS plug-in could be found */
    public static final int TTS_PLUGIN_NOT_FOUND = 537;
    /** Completion code of 538 - No TTS resource is currently available */
    public static final int TTS_RESOURCE_UNAVAILABLE = 538;
    public static final int RECO_PLUGIN_NOT_FOUND = 539;
    public static final int RECO_RESOURCE_UNAVAILABLE = 540;
    /** Completion code of 541 - One or more of the VoiceSegmentFields are too long */
    public static final int VOICE_SEGMENT_FIELD_TOO_LONG = 541;
    public static final int DTMF_KEY_PRESSED = 542;
    public static final int DYNAMIC_INCORRECT = 543;
    public static final int DYNAMIC_STORAGE = 544;
    public static final int INVALID_RECO_SETUP = 545;
    public static final int REQUIRED_CLASSES_NOT_AVAILABLE = 546;
    public static final int VOICEXML_INTERPRETATION_ERROR = 547;
    public static final int URI_PROPERTY_INVALID = 548;
    public static final int RECO_GRAMMAR_NOT_FOUND = 549;
    /**
     * Shares the value 549 with RECO_GRAMMAR_NOT_FOUND, so the two cannot be told apart by code,
     * and getCompletionCodeText gives both the same text.
     */
    public static final int PRECOMPILED_RECO_GRAMMAR_NOT_FOUND = 549;
    public static final int PRECOMPILED_RECO_GRAMMAR_NOT_VALID = 550;


    /**
    * Resource bundle for field names in current locale.
    */
    protected static ResourceBundle fieldResourceBundle = null;

    /**
    *  Sets the completion code to NO_ERROR
    */
    public DTCompletionCode() {
		// NO_ERROR with no additional information, so the text has no label appended.
		this(NO_ERROR, null);
    }


    /**
    * Sets the completion code to the one provided
    *
    * @param completioncode The CompletionCode returned from the Bean
    */
    public DTCompletionCode(int completioncode) {
		this(completioncode, null);
    }


    /**
    *  Sets the completion code to the one provided
    *
    *  @param completioncode The CompletionCode returned from the Bean
    *  @param additionalInformation Detailed information returned from the Bean
    */
    public DTCompletionCode(int completioncode, String additionalInformation) {
        super(completioncode, additionalInformation);
    }



    /**
    * Sets the completion code to NO_ERROR with the ability to include
    * additional information about the error.
    *
    * @param additionalInformation Detailed information returned from the bean
    */
    public DTCompletionCode(String additionalInformation) {
        // Keeps the code at NO_ERROR but still appends the label and information to the text.
        this(NO_ERROR, additionalInformation);
    }

   /**
    * Gets the text related to the completion code
    * (Tries to find a NLS message corresponding to the completion code.
	* If not found then uses the text of the super class.)
    *
    * @return The text related to the completion code
    */
	public String getCompletionCodeText() {

		String completionCodeText = null;
		// English label, used only when the bundle is null. Otherwise it is replaced by the
		// TBAddInfo entry.
		String labelAdditionalInfo = "Additional Information:";

		// Obtain the resource bundle.
		if (fieldResourceBundle == null)  {
			// Loaded on first use and cached in a static field shared by all instances, so the
			// default locale at that moment stays in effect. getBundle throws
			// MissingResourceException if no bundle is found, and that exception reaches the
			// caller.
			fieldResourceBundle = ResourceBundle.getBundle("com.ibm.telephony.beans.directtalk.TelephonyBeansDirectTalk", Locale.getDefault());
		}

		// Get completion code text from resource bundle.
		if (fieldResourceBundle == null){
			;
		} else {
			try {
				// The key is "TB" followed by the decimal code, e.g. code 513 looks up "TB513".
				completionCodeText = fieldResourceBundle.getString(new String("TB" + getCompletionCode()));
			} catch (MissingResourceException e) { // If there isn't a corresponding text use the standard CompletionCode text.

				try {
					// Falls back to the superclass text for codes that have no entry in this
					// bundle.
					completionCodeText = super.getCompletionCodeText();
				} catch (MissingResourceException me) { // IF we cant find the CompletionCode text, just use this.

					// Last resort when neither bundle holds text for the code.
					completionCodeText = "The Action failed for some unknown reason.";
				}

			}

			// Has no catch, so a bundle without a TBAddInfo entry makes this method throw
			// MissingResourceException.
			labelAdditionalInfo = fieldResourceBundle.getString("TBAddInfo");
		}

		// Add Additional information and return the text
		if (fieldAdditionalInformation == null) {
			return completionCodeText;
		} else {
			// Two spaces precede the label, e.g. text "X" with information "y" gives "X
			// Additional Information: y".
			return completionCodeText + "  " + labelAdditionalInfo + " " + getAdditionalInformation();
		}
	}

}
