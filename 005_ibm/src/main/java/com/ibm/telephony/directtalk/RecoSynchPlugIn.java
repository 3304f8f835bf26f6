package com.ibm.telephony.directtalk;

import java.util.Vector;

/**
 * This is an abstract class for Reco plugin 
 *
 */
public abstract class RecoSynchPlugIn extends PlugIn
{
	/**
	 * Subclasses implement playAndRecognise. It plays sound_list and runs recognition with the
	 * given RecoParameters in one call, returning the result to the caller or throwing
	 * PlugInException.
	 */
	public final static String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	public final static String sccsid = "@(#) com/ibm/telephony/directtalk/RecoSynchPlugIn.java, PlugIn, Park, Park_L030305 SID=1.2 modified 00/01/06 17:21:52 extracted 03/03/11 20:36:09";

    /** 
     * Multiple Speak and Multiple Recognise functions
     *@param sound_list (Vector) - can be a list of PlayShape or DTMF string
     */
	public abstract InputReturnData playAndRecognise
            (Vector sound_list, boolean isPrompt,
            PlayProperties play_properties, RecoParameters parameters)
            throws PlugInException;
}
