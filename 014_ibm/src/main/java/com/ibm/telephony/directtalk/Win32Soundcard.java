/*
 * Implements the wave operations over a SoundCard object through private native-named helpers.
 * Play completion is reported asynchronously by a callback that fires PLAY_DONE, while RECORD_DONE
 * is fired synchronously once recording is stopped. waveClose stops the card once and marks the
 * handle -1, so a later close or finalize does nothing.
 */
package com.ibm.telephony.directtalk;

import com.ibm.telephony.directtalk.dtsim.SoundCard;

/**
 * Sends each wave operation to the sound card, passing the handle from nativeOpen.
 */
public class Win32Soundcard extends Win32WaveBase
{
	public static final String sccsid     = "@(#) dtsim/com/ibm/telephony/directtalk/Win32Soundcard.java, DTSim, Park, updtIY51179 SID=1.2 modified 02/06/20 15:21:38 extracted 04/01/14 20:09:10";
	public static final String copyright  = "Licensed Materials - Property of IBM " +
		"5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted " +
		"Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	/**
	 * -1 marks the handle as closed; nativeOpen returns 1.
	 */
	private int fd = -1;

	public Win32Soundcard(TraceListener tl)
	{
		tl1 = tl;
		E("ctor");
		fd = nativeOpen();
		T("fd = " + fd);
		X("ctor");
	}
		
	public boolean wavePlay(String[] files, int file)
	{
		return nativePlay(fd, files, file);
	}

	public int waveStopPlay()
	{
		return nativeStopPlay(fd);
	}

	public boolean waveRecord(String file)
	{
		return nativeRecord(fd, file);
	}

	public int waveStopRecord()
	{
		return nativeStopRecord(fd);
	}

	public boolean waveRecordBlank(String file)
	{
		return nativeRecordBlank(fd, file);
	}
	
	public boolean wavePlayTone(int freq, int dur)
	{
		return nativePlayTone(fd, freq, dur);
	}

	synchronized public void waveClose()
	{
		if (fd != -1)
		{
			nativeClose(fd);
			fd = -1;
		}
	}

	public void finalize()
	{
		waveClose();
	}

	// The native dtsim sound-card calls; on this machine the SoundCard stand-in does the work.
	private SoundCard card = new SoundCard();

	private boolean nativePlay(int fd, String[] files, int file)
	{
		return card.play(files, false, new Runnable() {
			public void run() { fireEventCallback(Win32WaveEvent.PLAY_DONE, System.currentTimeMillis(), Win32WaveEvent.NO_ERROR); }
		});
	}

	private int nativeStopPlay(int fd) { return card.stop(); }

	private boolean nativeRecord(int fd, String fileName) { return card.record(fileName); }

	/**
	 * The stop returns the frame count first, and the record-done event is fired after it.
	 */
	private int nativeStopRecord(int fd)
	{
		int frames = card.stop();
		fireEventCallback(Win32WaveEvent.RECORD_DONE, System.currentTimeMillis(), Win32WaveEvent.NO_ERROR);
		return frames;
	}

	/**
	 * A blank recording is an empty byte array written to the file.
	 */
	private boolean nativeRecordBlank(int fd, String fileName) { return SoundCard.write(fileName, new byte[0]); }

	private int nativeOpen() { return 1; }

	private void nativeClose(int fd) { card.stop(); }

	private boolean nativePlayTone(int fd, int f, int d) { return card.tone(f, d); }
}
