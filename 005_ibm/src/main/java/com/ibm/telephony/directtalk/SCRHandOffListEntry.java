/*
 * A serializable entry for an application named in a hand-off, with the reco and TTS definitions
 * attached to it and a status that starts at WAITING_FOR_RETURN. The class has no methods, so
 * callers change the status field directly.
 */
package com.ibm.telephony.directtalk;

import java.io.Serializable;

/**
 *                         SCR HandOff List Entry Class
 */
public class SCRHandOffListEntry implements Serializable
{

	public final static String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	public final static String sccsid = "@(#) com/ibm/telephony/directtalk/SCRHandOffListEntry.java, SystemCallRouter, Park, Park_L030305 SID=1.4 modified 99/11/02 18:06:15 extracted 03/03/11 20:32:15";

/**
 *                  Field Definitions
 */
	public String applicationName;		// application name
	public TTSDefinitions ttsDefinitions;
	/**
	 * Stores the reference passed in, not a clone, so later changes to that RecoDefinitions show
	 * through here.
	 */
	public RecoDefinitions recoDefinitions;
	public int status;					// application status
	 
/**
 *                  Constants for status field.
 */
	public static final int WAITING_FOR_RETURN	= 1;
	public static final int CALL_RETURNED		= 2;

/**
 *                  Constructor
 */
public SCRHandOffListEntry (String application_name)
{
	// This form leaves both definition fields null.
	applicationName = application_name;
	status          = WAITING_FOR_RETURN;
}

public SCRHandOffListEntry (String application_name, RecoDefinitions rd, TTSDefinitions td)
{
	applicationName = application_name;
    recoDefinitions = rd;
    ttsDefinitions  = td;
	status          = WAITING_FOR_RETURN;
}

}
