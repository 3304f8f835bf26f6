package com.ibm.telephony.directtalk;

import java.io.Serializable;

/**
 * Properties for collecting DTMF tones.
 */
public class DTMFProperties implements Serializable {
    public final static String sccsid = "@(#) com/ibm/telephony/directtalk/DTMFProperties.java, CallContext, Park, updtIY51179 SID=1.4 modified 98/06/19 15:11:34 extracted 04/01/14 20:02:02";
	public final static String copyright = "Licensed Materials - Property of Example 5648-A79 (C) Copyright Example Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * DTMF terminating characters.
	 */
	public String terminators = "";

	/**
	 * Maximum number of tones to collect.
	 */
	public short maxTones = 1;

	/**
	 * Constructs a new DTMFProperties object.
	 *
	 * @param maxTones		max tones to collect
	 * @param terminators	tones to terminate on
	 */
	public DTMFProperties(short maxTones, String terminators) {
		// Values are stored without range checks. This only constructor always overwrites the
		// field defaults.
		this.maxTones = maxTones;
		this.terminators = terminators;
	}
}
