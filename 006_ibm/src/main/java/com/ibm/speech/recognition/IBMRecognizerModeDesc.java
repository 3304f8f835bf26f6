/*
 * Describes the recognizer mode and acts as its factory. The constructor sets the engine name and
 * marks dictation as supported. createEngine builds an IBMRecognizer from the ids in the initial
 * speaker profile and links the new engine back to this description.
 */
package com.ibm.speech.recognition;

import javax.speech.Engine;
import javax.speech.EngineCreate;
import javax.speech.recognition.RecognizerModeDesc;
import javax.speech.recognition.SpeakerProfile;

class IBMRecognizerModeDesc extends RecognizerModeDesc
    implements EngineCreate {

    public final static String sccsid =
        "@(#) com/ibm/speech/recognition/IBMRecognizerModeDesc.java, "+
        "Browser, Park, updtIY51179 SID=1.3 modified 02/05/28 18:14:08 "+
        "extracted 04/01/14 20:14:48";

    public static final String SHORT_STRING = 
	"Licensed Materials - Property of IBM 5648-A79 " +
	"(C) Copyright IBM Corp. 1998, 2001 " +
	"All Rights Reserved. " +
	"US Government Users Restricted Rights - Use, duplication or " +
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    int max_score = -1;

    IBMSpeakerProfile initialSpeakerProfile;
    IBMSpeakerProfile defaultSpeakerProfile;

    // create defaults

    IBMRecognizerModeDesc() {
	setEngineName("IBM");
	setDictationGrammarSupported(Boolean.TRUE);
    }

    // EngineCreate.createEngine

    public Engine createEngine() {
	// initialSpeakerProfile must be set first. A null profile throws inside the try, the stack
	// trace is printed, and null is returned.
	try {
	    String userId = initialSpeakerProfile.userId;
	    String enrollId = initialSpeakerProfile.enrollId;
	    String taskId = initialSpeakerProfile.taskId;
	    IBMRecognizer e = new IBMRecognizer(userId, enrollId, taskId);
	    e.setEngineModeDesc(this);
	    return e;
	}
	catch (Exception e) {
	    e.printStackTrace();
	}
	return null;
    }

    /**
     * Returns the first registered profile whose match accepts p, cast to IBMSpeakerProfile, or
     * null when none does.
     */
    IBMSpeakerProfile findMatch(SpeakerProfile p) {
	SpeakerProfile[] v = this.getSpeakerProfiles();
	for (int i = 0; i < v.length; i++) {
	    if (v[i].match(p))
		return (IBMSpeakerProfile) v[i];
	}
	return null;
    }
}
