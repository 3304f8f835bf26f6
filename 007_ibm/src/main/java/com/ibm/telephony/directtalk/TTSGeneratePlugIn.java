package com.ibm.telephony.directtalk;

import com.ibm.telephony.beans.media.TextToSpeech;

/**
 * TTSGeneratePlugIn is the abstract class which is extended by each
 * TTS Generation technology specific PlugIn.
 * 
 */
public abstract class TTSGeneratePlugIn extends PlugIn
{
    /**
     * Implementations turn a TextToSpeech snippet into a filled-in VoiceDataMapEntry. Any failure
     * is reported as PlugInException. This class adds no fields beyond constants.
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
    public static final String sccsid = "@(#) com/ibm/telephony/directtalk/TTSGeneratePlugIn.java, PlugIn, Park, updtIY51179 SID=1.2 modified 00/10/03 09:29:07 extracted 04/01/14 20:10:47";
	
	/**
	 * Convert a TextToSpeech text snippet into audio suitable for inclusion
	 * in a VoiceDataMap VDM file.
	 *
	 * @return VoiceDataMapEntry A filled-in VoiceDataMapEntry Java Object.
	 *
	 * @param textToSpeech	The input text and TTS directives
	 *
	 * @exception PlugInException
	 */
    public abstract VoiceDataMapEntry generate(TextToSpeech textToSpeech) throws PlugInException;
	
}
