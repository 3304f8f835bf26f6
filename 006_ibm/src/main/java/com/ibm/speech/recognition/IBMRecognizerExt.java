/*
 * Adds two operations to the standard Recognizer interface. One installs a callback that turns a
 * rule's URI and MIME type into an object, and the other selects an audio input mode.
 * IBMRecognizer implements both.
 */
package com.ibm.speech.recognition;

import javax.speech.recognition.Recognizer;

public interface IBMRecognizerExt extends Recognizer {

    public final static String sccsid =
        "@(#) com/ibm/speech/recognition/IBMRecognizerExt.java, "+
        "Browser, Park, updtIY51179 SID=1.3 modified 02/06/26 17:10:43 "+
        "extracted 04/01/14 20:15:57";

    public static final String SHORT_STRING = 
	"Licensed Materials - Property of IBM 5648-A79 " +
	"(C) Copyright IBM Corp. 1998, 2001 " +
	"All Rights Reserved. " +
	"US Government Users Restricted Rights - Use, duplication or " +
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    //******************************************************************
    //*****	Interface for resolving URIs
    //******************************************************************

    interface URIResolver {
	/**
	 * IBMRecognizer calls this with the URI and MIME type of a URI rule and returns the result as
	 * is. Exceptions thrown here reach that caller.
	 */
	public Object resolveURI(String uri, String mimeType) throws Exception;
    }

    //******************************************************************
    //*****	Method for resolving URIs
    //******************************************************************

    void setURIResolver(URIResolver r);

    //******************************************************************
    //*****	Audio input mode
    //******************************************************************

    public final static int AUDIO_INPUT_MODE_PLAYBACK_ON = 0;
    /**
     * The two values accepted as the mode argument of setAudioInputMode.
     */
    public final static int AUDIO_INPUT_MODE_PLAYBACK_OFF = 1;

    void setAudioInputMode(int mode);
}
