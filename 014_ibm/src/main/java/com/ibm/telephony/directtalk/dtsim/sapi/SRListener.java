package com.ibm.telephony.directtalk.dtsim.sapi;

/**
 * This interface must be implemented by any class that wishes to be notified of recognition events.
 */
public interface SRListener {

	/**
	 * ID for this class.
	 */
	final static String sccsid =
		"@(#) dtsim/com/ibm/telephony/directtalk/dtsim/sapi/SRListener.java, DTSim, Park, updtIY51179 SID=1.1 modified 00/12/21 14:31:01 extracted 04/01/14 20:10:23";
	/**
	 * SRImpl calls these methods on its event thread, in listener registration order:
	 * beginUtterance for event ID 0, phraseStart for 1 and phraseFinish for 2.
	 */
	final static String copyright =
		"Licensed Materials - Property of Acme Ltd. 5648-A79 (C) Copyright Acme Ltd. 1998, 2001"
			+ " All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by"
			+ " GSA ADP Schedule Contract with Acme Ltd.";

	/**
	 * This method is called when the Recogniser engine signals the start of a phrase.
	 * 
	 * @param sre Recognition event
	 */
	void phraseStart(SREvent sre);

	/**
	 * This method is called when the Recogniser engine signals the end of a phrase.
	 * 
	 * @param sre Recognition event
	 */
	void phraseFinish(SREvent sre);

	/**
	 * This method is called when the Recogniser engine signals the beginning of an utterance.
	 * 
	 * @param sre Recognition event
	 */
	void beginUtterance(SREvent sre);
}
