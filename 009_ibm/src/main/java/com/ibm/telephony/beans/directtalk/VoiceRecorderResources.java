/*
 * Holds the English display names and descriptions for the VoiceRecorder bean as a
 * ListResourceBundle. VoiceRecorderBeanInfo builds its BeanInfoSupport with this class's fully
 * qualified name, and every descriptor it creates looks up its text here by key. Keys follow the
 * pattern VoiceRecorder, member name, then displayName or description. Each setter also has a
 * parameter1 pair describing its single argument, and the getters have none. The descriptions give
 * maximumLength and lengthRecorded in seconds. Those are the units that callers of
 * setMaximumLength and readers of getLengthRecorded are told to expect, so changing the wording
 * changes the documented contract shown in builder tools.
 */
package com.ibm.telephony.beans.directtalk;

import java.io.Serializable;
import java.util.ListResourceBundle;

public class VoiceRecorderResources extends ListResourceBundle implements Serializable {

	public static final String sccsid = "@(#) Derived from com/ibm/telephony/beans/directtalk/VoiceRecorderResources.properties, Beans, Park, updtIY51179 SID=1.5 modified 98/08/07 11:38:56 extracted 04/01/14 20:02:54"; 
	final static String copyright = "Licensed Materials - Property of IBM 5648-A79 " +
                              "(C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. " +
                              "US Government Users Restricted Rights - Use, duplication " +
                              "or disclosure restricted by GSA ADP Schedule Contract with " +
                              "IBM Corp.";
    
	/**
	 * Returns the shared static array itself rather than a copy. ListResourceBundle reads it
	 * lazily on the first lookup and builds its own key table from it, so later changes to the
	 * array are not seen by an already loaded bundle. Every key and value must be non-null, or
	 * loading fails with a NullPointerException.
	 */
	public Object[][] getContents() { return contents; }

	/**
	 * Key strings must match exactly those passed to support.method and support.property in
	 * VoiceRecorderBeanInfo. A misspelt or missing key makes that lookup fail. Each key appears
	 * once; with duplicates, the later pair would replace the earlier in the bundle's table.
	 * Adding a property or method to the bean needs a displayName and description pair here, plus
	 * a parameter1 pair for a setter.
	 */
	static final Object contents[][] = { { "VoiceRecorder.targetVoiceSegment.displayName" , "targetVoiceSegment" },
	{ "VoiceRecorder.targetVoiceSegment.description" , "The voice segment into which voice input is recorded" },
	{ "VoiceRecorder.maximumLength.displayName" , "maximumLength" },
	{ "VoiceRecorder.maximumLength.description" , "The maximum time in seconds allowed for the voice input" },
	{ "VoiceRecorder.stopOnKey.displayName" , "stopOnKey" },
	{ "VoiceRecorder.stopOnKey.description" , "Indicates whether to stop recording when a key is pressed" },
	{ "VoiceRecorder.beep.displayName" , "beep" },
	{ "VoiceRecorder.beep.description" , "Indicates whether to play a beep at the start of recording" },
	{ "VoiceRecorder.lengthRecorded.displayName" , "lengthRecorded" },
	{ "VoiceRecorder.lengthRecorded.description" , "The length in seconds of the voice that was recorded" },
	{ "VoiceRecorder.keyPressed.displayName" , "keyPressed" },
	{ "VoiceRecorder.keyPressed.description" , "The actual key pressed to indicate the end of the recording" },
	{ "VoiceRecorder.message.displayName" , "message" },
	{ "VoiceRecorder.message.description" , "An audio description of the data input required" },
	{ "VoiceRecorder.getTargetVoiceSegment.displayName" , "getTargetVoiceSegment" },
	{ "VoiceRecorder.getTargetVoiceSegment.description" , "Get the voice segment into which voice input is recorded" },
	{ "VoiceRecorder.setTargetVoiceSegment.displayName" , "setTargetVoiceSegment" },
	{ "VoiceRecorder.setTargetVoiceSegment.description" , "Set the voice segment into which voice input is recorded" },
	{ "VoiceRecorder.setTargetVoiceSegment.parameter1.displayName" , "targetVoiceSegment" },
	{ "VoiceRecorder.setTargetVoiceSegment.parameter1.description" , "The voice segment into which voice input is recorded" },
	{ "VoiceRecorder.getMaximumLength.displayName" , "getMaximumLength" },
	{ "VoiceRecorder.getMaximumLength.description" , "Get the maximum time in seconds allowed for the voice input" },
	{ "VoiceRecorder.setMaximumLength.displayName" , "setMaximumLength" },
	{ "VoiceRecorder.setMaximumLength.description" , "Set the maximum time in seconds allowed for the voice input" },
	{ "VoiceRecorder.setMaximumLength.parameter1.displayName" , "maximumLength" },
	{ "VoiceRecorder.setMaximumLength.parameter1.description" , "The maximum time in seconds allowed for the voice input" },
	{ "VoiceRecorder.getStopOnKey.displayName" , "getStopOnKey" },
	{ "VoiceRecorder.getStopOnKey.description" , "Determine whether recording is stopped when a key is pressed" },
	{ "VoiceRecorder.setStopOnKey.displayName" , "setStopOnKey" },
	{ "VoiceRecorder.setStopOnKey.description" , "Indicate whether to stop recording when a key is pressed" },
	{ "VoiceRecorder.setStopOnKey.parameter1.displayName" , "stopOnKey" },
	{ "VoiceRecorder.setStopOnKey.parameter1.description" , "Whether to stop recording when a key is pressed" },
	{ "VoiceRecorder.getBeep.displayName" , "getBeep" },
	{ "VoiceRecorder.getBeep.description" , "Determine whether a beep is played at the start of recording" },
	{ "VoiceRecorder.setBeep.displayName" , "setBeep" },
	{ "VoiceRecorder.setBeep.description" , "Indicate whether to play a beep at the start of recording" },
	{ "VoiceRecorder.setBeep.parameter1.displayName" , "beep" },
	{ "VoiceRecorder.setBeep.parameter1.description" , "Whether to play a beep at the start of recording" },
	{ "VoiceRecorder.getLengthRecorded.displayName" , "getLengthRecorded" },
	{ "VoiceRecorder.getLengthRecorded.description" , "Get the length in seconds of the voice that was recorded" },
	{ "VoiceRecorder.getKeyPressed.displayName" , "getKeyPressed" },
	{ "VoiceRecorder.getKeyPressed.description" , "Get the actual key pressed to indicate the end of the recording" },
	{ "VoiceRecorder.getMessage.displayName" , "getMessage" },
	{ "VoiceRecorder.getMessage.description" , "Get the audio description of the data input required" },
	{ "VoiceRecorder.setMessage.displayName" , "setMessage" },
	{ "VoiceRecorder.setMessage.description" , "Set the audio description of the data input required" },
	{ "VoiceRecorder.setMessage.parameter1.displayName" , "message" },
	{ "VoiceRecorder.setMessage.parameter1.description" , "The audio description of the data input required" }
	 };
    
}
