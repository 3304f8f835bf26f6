/*
 * Declares the audio device contract that Win32IVR drives: start play or record, stop it and get
 * back a count that Win32IVR stores as duration, write a blank recording, and play a tone.
 * Listeners registered here receive the play-done and record-done events. Each start, stop and
 * tone call may throw Win32WaveException.
 */
package com.ibm.telephony.directtalk;

public interface Win32Wave
{	
	public static final String sccsid     = "@(#) dtsim/com/ibm/telephony/directtalk/Win32Wave.java, DTSim, Park, updtIY51179 SID=1.1 modified 00/12/21 14:23:28 extracted 04/01/14 20:09:06";
	public static final String copyright  = "Licensed Materials - Property of IBM " +
		"5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted " +
		"Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	boolean play(String file, int format) throws Win32WaveException;

	boolean play(String[] files, int format) throws Win32WaveException;

 	int stopPlay() throws Win32WaveException;

	boolean record(String file) throws Win32WaveException;

	boolean recordBlank(String file) throws Win32WaveException;

	int stopRecord() throws Win32WaveException;

	boolean playTone(int freq, int dur) throws  Win32WaveException;

	void close();

	void addWin32WaveListener(Win32WaveListener wl); 

	void removeWin32WaveListener(Win32WaveListener wl); 
}
