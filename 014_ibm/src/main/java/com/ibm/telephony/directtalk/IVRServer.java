/*
 * Declares the operations a voice-response server offers on a call: collecting and sending DTMF
 * digits, playing, stopping and recording audio, playing tones, attaching a Line and its Win32Wave
 * device, and posting, waiting for or clearing PI events. Only signatures are given, and each
 * operation's outcome comes back in its return value.
 */
package com.ibm.telephony.directtalk;

import com.ibm.telephony.directtalk.dtsim.DTSimPIEvent;

public interface IVRServer {
	String sccsid    = "@(#) dtsim/com/ibm/telephony/directtalk/IVRServer.java, DTSim, Park, updtIY51179 SID=1.4 modified 02/11/22 09:19:04 extracted 04/01/14 20:09:11";
	String copyright = "Licensed Materials - Property of Example Corp " +
			"5648-A79 (C) Copyright Example Corp. 1998, 2001 All Rights Reserved. " +
			"US Government Users Restricted Rights - Use, duplication or disclosure " +
			"restricted by GSA ADP Schedule Contract with Example Corp.";

	public InputReturnData getDTMF(int maxdigits, DTMFProperties dtmfprops);

	public ReturnData play(String[] playlist, PlayProperties props);

	public ReturnData stopAsyncPlay();

	public ReturnData record(String filename, int attrid, boolean termdig, boolean limited, boolean silence);

	public ReturnData sendDTMF(String str);

	public ReturnData clearDTMFBuffer();

	public boolean attachDevices(Line l, Win32Wave mc);

	public boolean detachDevices();

	public void postPIEvent(DTSimPIEvent ev);

	/**
	 * Returns a plain int, unlike the playing and DTMF operations, which return ReturnData
	 * objects.
	 */
	public int waitEvent(int sec, int itemid);

	public boolean playTone(int freq, int duration);

	public void clearPIEvents();
}
