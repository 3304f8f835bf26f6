package com.ibm.telephony.directtalk;

import com.ibm.telephony.beans.media.TextToSpeech;

/**
 * TTS play plug-in.  This plug-in takes a TTS object and plays it to the
 * caller.
 * <p>
 * The magic happens when overriding the non-final play method.  Do not override
 * the final piPlay method.</p> 
 * 
 * @see com.ibm.telephony.beans.media.TextToSpeech
 */
public abstract class TTSPlayPlugIn extends PlugIn {
/**
 * Method invoked Directtalk to request the plug-in to play TTS.
 * 
 * @exception PlugInException Any reason for failure may be reported in the
 * exception thrown.
 * 
 * @param tts Text to be played.
 * @param properties Play properties.
 */
 abstract public void play(TextToSpeech tts, PlayProperties properties) throws PlugInException;
/**
 * Traces entry and exit around a call to play.
 * 
 * @exception PlugInException Any reason for failure may be reported in the
 * exception thrown.
 * 
 * @param tts Text to be played.
 * @param properties Play properties.
 */
	public final void piPlay(TextToSpeech tts, 
							 PlayProperties properties)
							 throws PlugInException {
							 	
	// Tracing is tested before each call so trace work is skipped when it is off. If play throws,
	// the exception passes straight out and no exit trace is written. piPlay is final so
	// subclasses cannot drop this wrapper.
	if(isTracing()) traceEntry(0, "piPlay");
    play(tts, properties);
    if(isTracing()) traceExit(0, "piPlay");
	
	}								 	
  public static final String sccsid =
    "@(#) com/ibm/telephony/directtalk/TTSPlayPlugIn.java, PlugIn, Free, updtIY51400 SID=1.2 modified 99/11/03 17:00:07 extracted 04/02/11 23:03:53";
  public static final String copyright =
    "Licensed Materials - Property of IBM 5648-A79 " +
    "(C) Copyright IBM Corp. 1998, 2001 " +
    "All Rights Reserved. " +
    "US Government Users Restricted Rights - " +
    "Use, duplication or disclosure restricted " +
    "by GSA ADP Schedule Contract with IBM Corp.";

}
