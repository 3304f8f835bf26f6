/*
 * Callbacks that SRImpl's event thread calls on every registered listener, choosing the method by
 * event ID: 0 calls beginUtterance, 1 phraseStart, 2 phraseFinish.
 */
package com.ibm.telephony.directtalk.dtsim.smapi;

public interface SRListener {
	public final static String sccsid = "@(#) dtsim/com/ibm/telephony/directtalk/dtsim/smapi/SRListener.java, DTSim, Park, updtIY51179 SID=1.1 modified 00/12/21 14:31:32 extracted 04/01/14 20:10:27";
	public final static String copyright = "Licensed Materials - Property of ExampleCo 5648-A79 (C) Copyright ExampleCo 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with ExampleCo.";

	public void phraseStart (SREvent s);
	/**
	 * Called after SRImpl has stored the new results and stopped the engine, so getPhrase and the
	 * other getters read this recognition.
	 */
	public void phraseFinish (SREvent s);
	public void beginUtterance (SREvent s);
}
