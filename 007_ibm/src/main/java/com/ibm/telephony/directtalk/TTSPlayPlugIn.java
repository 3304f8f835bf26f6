package com.ibm.telephony.directtalk;

import com.ibm.telephony.beans.media.TextToSpeech;

/**
 * TTSPlayPlugIn is the abstract class which is extended by each
 * TTS play technology specific PlugIn.
 * 
 */
public abstract class TTSPlayPlugIn extends PlugIn
{
    /**
     * piPlay is final, so every play passes through the same entry and exit trace. Subclasses
     * supply only play.
     */
    public static final String copyright = 
    "Licensed Materials - Property of Acme Labs " +
    "5648-A79 "+
    "(C) Copyright Acme Labs 1998, 2001 " +
    "All Rights Reserved. " +
    "US Government Users Restricted Rights - " +
    "Use, duplication or disclosure restricted " +
    "by GSA ADP Schedule Contract with Acme Labs.";

    /**
     * The sccsid for use with what/sccs
     */
    public static final String sccsid = "@(#) com/ibm/telephony/directtalk/TTSPlayPlugIn.java, PlugIn, Park, updtIY51179 SID=1.2 modified 99/11/03 17:00:07 extracted 04/01/14 20:10:48";
	

	/**
	 * The common entry point of this class. The piPlay method traces the
	 * call and dispatches to the central play method of the PlugIn.
	 *
	 * @param textToSpeech The text snippet to be spoken.
	 *
	 * @param playProperties The common PlayProperties to be used for playing
	 *
	 * @exception PlugInException 
	 */
    final public void piPlay(TextToSpeech textToSpeech, PlayProperties playProperties) throws PlugInException
	{
        // If play throws, the exit trace is never written. An entry with no matching exit
        // therefore marks a failed play.
        if (isTracing())
           traceEntry(0, "piPlay");
		// call the play method implemented by the TTS PlugIn
		play(textToSpeech, playProperties);
        if (isTracing())
           traceExit(0, "piPlay");
	}

	/**
	 * The central play method for use by the Platform TTS PlugIns.
	 *
	 * @param textToSpeech The text snippet to be spoken.
	 *
	 * @param playProperties The common PlayProperties to be used for playing
	 *
	 * @exception PlugInException 
	 */
    public abstract void play(TextToSpeech textToSpeech, PlayProperties playProperties) throws PlugInException;
	
}
