/*
 * Simulates one telephony voice-response channel on top of a Line and a Win32Wave device. Callers
 * use getDTMF, play, record, sendDTMF and waitEvent, which block on the evtq monitor until a
 * listener callback or plug-in event sets a flag and wakes them. The callbacks also queue the
 * event that getStopReason later decodes into a completion code. Devices must be attached before
 * any operation that touches line or wave. Asynchronous play runs syncPlay on a single worker
 * thread tracked by the asyncPlayStatus bits, and getDTMF, play, record, sendDTMF and
 * clearDTMFBuffer refuse with rcAsyncPlayInProgress while it is started.
 */
package com.ibm.telephony.directtalk;

import com.ibm.telephony.directtalk.dtsim.DTSimPIEvent;

import java.io.File;
import java.util.EventObject;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Win32IVR implements IVRServer, Runnable
{
	public static final String sccsid     = "@(#) dtsim/com/ibm/telephony/directtalk/Win32IVR.java, DTSim, Park, updtIY51179 SID=1.9 modified 03/02/20 15:04:46 extracted 04/01/14 20:09:11";
	public static final String copyright  = "Licensed Materials - Property of IBM " +
		"5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted " +
		"Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	private Line line               = null;
	private Win32Wave wave          = null;
	private Alarm alarm;
	private TimeoutListener timeoutListener;
	private Win32WaveListener win32WaveListener;
	private LineListener lineListener;
	/**
	 * Collects every digit the line reports, whether or not anyone is waiting; getDTMF consumes
	 * from it, and a non-empty buffer makes DTMF-interruptible play, record and waitEvent return
	 * at once.
	 */
	private DTMFBuffer dtmfBuffer   = new DTMFBuffer(); 
	/**
	 * Starts true so nothing runs before attachDevices clears it; detachDevices and the line's
	 * disconnected callback set it again.
	 */
	private boolean hungup          = true;
	private boolean playDone        = false;
	private boolean recordDone      = false;
	private boolean dtmfArrived     = false;
	/**
	 * Shared switch read by the dtmfArrived callback: only while it is true does a digit queue an
	 * event and wake waiters. Each operation sets it for itself, and getDTMF leaves it true
	 * afterwards.
	 */
	private boolean stopOnDTMF      = false;
	private boolean stopOnVoice     = false; // set from the play properties but not otherwise used
	private boolean timedout        = false;
	private boolean recoComplete	= false;
	private boolean utteranceBegun  = false;
	private boolean gruntEvent	   	= false;
	/**
	 * Serves both as the queue of wake-up events and as the monitor on which every wait and
	 * callback notification synchronizes.
	 */
	private EventQueue evtq         = new EventQueue();
	private boolean devicesAttached = false;
	
	/**
	 * Longest recording in seconds when record is given a negative limit.
	 */
	private static int sysMaxRecordTime = 120;
	private static ResourceBundle bundle = null;
	/**
	 * Static, so the trace listener passed to the most recent constructor is used by every
	 * instance's trace calls.
	 */
	private static TraceListener tl1 = null;
	static
	{
		try
		{
			bundle = ResourceBundle.getBundle("dtsim");
			try
			{
				// A value such as 0 or -5 is replaced by 120; a missing key or a non-numeric value
				// is ignored and keeps 120, and a missing bundle reaches the outer handler.
				sysMaxRecordTime = Integer.parseInt(bundle.getString("MaxRecordTime"));
				if (sysMaxRecordTime <= 0)
					sysMaxRecordTime = 120;
			}
			catch (MissingResourceException mre)
			{
			} catch (NumberFormatException nfe)
			{
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		} 
	}

	public Win32IVR(TraceListener tl)
	{
		tl1 = tl;
		E("ctor");
		alarm = new Alarm();
		// The listeners must exist before addTimeoutListener and attachDevices register them.
		setupListeners();
		alarm.addTimeoutListener(timeoutListener);
		X("ctor");	
	}
	
	public Win32IVR(Line line, Win32Wave wave, TraceListener tl)
	{
		tl1 = tl;
		E("ctor");
		alarm = new Alarm();
		setupListeners();
		alarm.addTimeoutListener(timeoutListener);
		attachDevices(line, wave);
		X("ctor");
	}
	
	/**
	 * Binds devices only while none are attached; a second call returns false and keeps the first
	 * pair. It registers the listeners, marks the call connected, and resets async status,
	 * buffered digits and plug-in flags so nothing from a previous call carries over.
	 */
	synchronized public boolean attachDevices(Line l, Win32Wave w)
	{
		E("attachDevices");
		boolean ok = false;
		if (!devicesAttached)
		{
			devicesAttached = true;
			line = l;
			wave = w;
			line.addLineListener(lineListener);
			wave.addWin32WaveListener(win32WaveListener);
			ok = true;
			hungup = false;
			asyncPlayStatus = ASYNC_PLAY_NOT_STARTED;
			clearDTMFBuffer();
			clearPIEvents();
		}
		X("attachDevices");
		return ok;
	}
	
	synchronized public boolean detachDevices()
	{
		E("detachDevices");
		boolean ok = false;
		if (devicesAttached)
		{
			// Listeners are removed first so no further callbacks arrive while the devices are
			// being released.
			line.removeLineListener(lineListener);
			wave.removeWin32WaveListener(win32WaveListener);
			// Wake a play thread waiting in syncPlay and let it stop the device before it is released.
			synchronized (evtq)
			{
				hungup = true;
				evtq.notifyAll();
			}
			// With STARTED 1 and COMPLETED 2 the mask loops only for status 1; status 0 (no play)
			// and 3 (play finished) fall through.
			while ((asyncPlayStatus & (ASYNC_PLAY_STARTED | ASYNC_PLAY_COMPLETED)) == ASYNC_PLAY_STARTED)
			{
				try
				{
					wait();
				}
				catch (InterruptedException e)
				{
				}
			}
			line = null;
			wave = null;
			devicesAttached = false;
			ok = true;
			hungup = true;
			synchronized (this)
			{
				// Setting COMPLETED and notifying lets a stopAsyncPlay caller blocked on this
				// monitor return.
				asyncPlayStatus |= ASYNC_PLAY_COMPLETED;
				notifyAll();
			}
		}
		X("detachDevices");
		return ok;
	}
					
	/**
	 * Loops until an entry is complete: it inspects buffered digits first, otherwise blocks on
	 * evtq until a digit, the timer or a hang-up wakes it, then re-inspects after each digit. The
	 * timeout is in seconds, so 5 becomes 5000 ms; 0 checks the buffer once and reports a timeout.
	 */
	synchronized public InputReturnData getDTMF(int timeout, DTMFProperties prop)
	{
		E("getDTMF");
		if ((asyncPlayStatus & ASYNC_PLAY_STARTED) > 0)
		{
			T("ERROR: AsyncPlay in progress");
			X("getDTMF");
			return new InputReturnData(rcAsyncPlayInProgress);
		}
		short maxTones = prop.maxTones;
		String terminators = prop.terminators;
		boolean entryFound = false;
		InputReturnData ird = null;
		long timeoutMS = timeout * 1000L;
		String entryStr = null;
		synchronized (evtq)
		{
			while (!entryFound)
			{
				if (dtmfBuffer.size() > 0)
				{
					int terminatorAt = dtmfBuffer.terminatorPos(terminators);
					// A terminator counts only inside the first maxTones positions; with maxTones
					// 4, a terminator at position 2 ends the entry, while one at position 5 leaves
					// the four-digit branch below to fire first.
					if ((terminatorAt != -1) && (terminatorAt < (int) maxTones))
					{
						entryStr = dtmfBuffer.substr(terminatorAt - 1);
						char termChar = dtmfBuffer.getChar();
						ird = new InputReturnData(entryStr, 1, 0, termChar);
						entryFound = true;
						break;
					}
					else if (dtmfBuffer.size() >= (int) maxTones)
					{
						entryStr = dtmfBuffer.substr((int) maxTones - 1);
						ird = new InputReturnData(entryStr, 1, 0);
						entryFound = true;
						break;
					}
				}
				alarm.stopTimer();
				timedout = (timeoutMS == 0);  // a zero timeout means do not wait
				stopOnDTMF = true;
				dtmfArrived = false;
				// Stale events are discarded so they cannot satisfy this wait or be decoded later.
				evtq.removeAllElements();
				// Wait till something interesting happens, either:
				//    game over 
				//    timeout occurs
				//    a dtmf tone arrives
				if (timeoutMS > 0)
					alarm.startTimer(timeoutMS);
				while (!timedout && !hungup && !dtmfArrived)
				{
					try
					{
						evtq.wait();
					}
					catch (InterruptedException e)
					{  }
				}
				// The timer is stopped on every exit so a leftover timeout cannot fire into the
				// next wait.
				alarm.stopTimer();
				if (dtmfArrived)
				{
					// A new digit re-runs the buffer checks; the loop only ends through one of the
					// break paths.
					continue;
				}
				else if (timedout)
				{
					// 513: timeout
					entryStr = dtmfBuffer.toStr();
					// Whatever digits arrived are still returned, with a count flag of 1, or 0
					// when the buffer is empty.
					ird = new InputReturnData(entryStr, 
						(entryStr.length() == 0) ? 0 : 1, 
						513);
					entryFound = true;
					break;
				}
				else if (hungup)
				{
					// 509: no connection
					entryStr = dtmfBuffer.toStr();
					ird = new InputReturnData(entryStr, 
						(entryStr.length() == 0) ? 0 : 1, 
						509);
					entryFound = true;
					break;
				}
			}
		}
		X("getDTMF");
		return ird;
	}

	/**
	 * play waits for this before posting its request to the worker.
	 */
	private boolean playThreadStarted = false;
	private String[] asyncPlayFiles = null;
	private PlayProperties asyncPlayProperties = null;

	private int asyncPlayTime = 0;
	private static final int ASYNC_PLAY_NOT_STARTED = 0;
	private static final int ASYNC_PLAY_STARTED = 1;
	private static final int ASYNC_PLAY_COMPLETED = 2;
	/**
	 * Bit set: the worker sets STARTED (1) when it takes a request and COMPLETED (2) when syncPlay
	 * returns; stopAsyncPlay and attachDevices reset it to 0.
	 */
	private int asyncPlayStatus = ASYNC_PLAY_NOT_STARTED;
	private Thread playThread = null;
	/**
	 * Handshake from play to the worker thread; the worker clears it when it takes the request.
	 */
	private boolean asyncPlayRequestPending = false;

	/**
	 * Worker loop for async play, started once per instance by the first async play and never
	 * ending. Each request runs syncPlay outside this monitor, so stopAsyncPlay and detachDevices
	 * can take the lock and wake it through evtq.
	 */
	public void run()
	{
		synchronized (this)
		{
			playThreadStarted = true;
			notifyAll();
		}

		while (true)
		{
			synchronized (this)
			{
				while (!asyncPlayRequestPending)
				{
					try
					{
						wait();
					}
					catch (InterruptedException e)
					{
					}
				}
				asyncPlayStatus |= ASYNC_PLAY_STARTED;
				asyncPlayRequestPending = false;
			}

			// The result is kept for stopAsyncPlay to hand back.
			asyncPlayReturnData = syncPlay(asyncPlayFiles, asyncPlayProperties);

			synchronized (this)
			{
				asyncPlayStatus |= ASYNC_PLAY_COMPLETED;
				notifyAll();
			}
		}
	}

	private ReturnData rcAsyncPlayNotStarted = new ReturnData(503, "Async play not started");
	private ReturnData rcAsyncPlayInProgress = new ReturnData(503, "Async play in progress");
	/**
	 * Starts as the not-started result and is replaced by each finished async play.
	 */
	private ReturnData asyncPlayReturnData = rcAsyncPlayNotStarted;

	/**
	 * Returns 509 when hung up, and 511 when DTMF interruption is on and digits are already
	 * buffered, without touching the device. Otherwise it starts playback and waits on evtq until
	 * playDone, a hang-up, an interrupting digit or a begun utterance. It then stops the device
	 * outside evtq and decodes the queued event, using the stopped sample count as duration.
	 */
	private ReturnData syncPlay(String[] files, PlayProperties pp)
	{
		E("syncPlay dtmfInterruptible=" + pp.isDTMFInterruptable() + ", voiceInterruptible=" + pp.isVoiceInterruptable() + ", async=" + pp.isAsync());

		stopOnDTMF = pp.isDTMFInterruptable();
		stopOnVoice = pp.isVoiceInterruptable();
		ReturnData playResult = null;
		int sampleCount = 0;
		synchronized (evtq)
		{
			if (hungup)
			{
				return (playResult = new ReturnData(509));
			}
			else if (stopOnDTMF && (dtmfBuffer.size() > 0))
			{
				return (playResult = new ReturnData(511));
			}
			else
			{
				evtq.removeAllElements();
				try 
				{
					playDone = false;
					dtmfArrived = false;
					wave.play(files, 0);
					// utteranceBegun is not reset here, so once a plug-in reports an utterance
					// later plays end at once until clearPIEvents runs.
					while (!playDone && !hungup && !dtmfArrived && !utteranceBegun)
					{
						try 
						{
							evtq.wait();
						} 
						catch (InterruptedException ie) 
						{
						}
					}
				}
				catch (Win32WaveException e)
				{
					e.printStackTrace();
				}
			}
		}
		try
		{
			// Reached even when wave.play threw, so the device is stopped on that path as well.
			sampleCount = wave.stopPlay();
		}
		catch (Win32WaveException we)
		{
			we.printStackTrace();
		}
		finally
		{
			playDone = true;
		}
		
		playResult = new ReturnData(getStopReason());
		playResult.setDuration(sampleCount);
		
		X("syncPlay, stop reason =" + playResult.getCompletionCode());
		return (playResult);
	}

	/**
	 * Synchronous requests run syncPlay on the caller's thread. Asynchronous ones store files and
	 * properties, start the worker if needed, post the request and return 0 at once, or 509 when
	 * already hung up.
	 */
	synchronized public ReturnData play(String[] files, PlayProperties pp)
	{
		E("play");
		ReturnData rd = null;
		if ((asyncPlayStatus & ASYNC_PLAY_STARTED) > 0)
		{
			T("ERROR: AsyncPlay in progress");
			X("play");
			return (rd = rcAsyncPlayInProgress);
		}

		if (pp.isAsync())
		{
			t("Play is asynchronous - queuing");
			if (!hungup)
			{
				asyncPlayFiles = files;
				asyncPlayProperties = pp;
				synchronized (this)
				{
					if (playThread == null)
					{
						playThread = new Thread(this);
						playThreadStarted = false;
						playThread.start();
					}

					while (!playThreadStarted)
					{
						try
						{
							wait();
						}
						catch (InterruptedException e)
						{
						}
					}

					asyncPlayRequestPending = true;
					notifyAll();
					rd = new ReturnData(0);
				}
			}
			else 
			{
				rd = new ReturnData(509);
			}
		}
		else
		{
			t("Play is synchronous");
			rd = syncPlay(files, pp);
		}
		X("play");
		return rd;
	}

	/**
	 * Returns rcAsyncPlayNotStarted if no play was started. Otherwise it sets playDone under evtq
	 * to break syncPlay's wait and blocks until the worker marks COMPLETED. It then resets the
	 * status to 0 so other operations can run, and returns the result the worker stored.
	 */
	synchronized public ReturnData stopAsyncPlay()
	{
		E("stopAsyncPlay");
		if ((asyncPlayStatus & ASYNC_PLAY_STARTED) == 0)
		{
			T("ERROR: AsyncPlay not started");
			X("stopAsyncPlay");
			return rcAsyncPlayNotStarted;
		}
		
		synchronized (this)
		{
			asyncPlayRequestPending = false;
			if ((asyncPlayStatus & ASYNC_PLAY_STARTED) == ASYNC_PLAY_STARTED )
			{
				synchronized (evtq)
				{
					playDone = true;
					evtq.notifyAll();
				}

				while ((asyncPlayStatus & ASYNC_PLAY_COMPLETED) == 0)
				{
					try
					{
						wait();
					}
					catch (InterruptedException e)
					{}
				}
			}
		}

		asyncPlayStatus = ASYNC_PLAY_NOT_STARTED;

		X("stopAsyncPlay, stop reason =" + asyncPlayReturnData.getCompletionCode());
		return asyncPlayReturnData;
	}

	/**
	 * Creates missing parent directories first, returning 505 on failure. With DTMF interruption
	 * on and digits buffered, or with maxSeconds 0, it writes a blank recording and returns 514,
	 * or 505 if that fails. Otherwise it records until the timer, the device, a digit or a hang-up
	 * ends it.
	 */
	synchronized public ReturnData record(String file, int maxSeconds, boolean dummy1, boolean beepOnStart, boolean stopOnDTMF)
	{
		E("record");
		if ((asyncPlayStatus & ASYNC_PLAY_STARTED) > 0)
		{
			T("ERROR: AsyncPlay in progress");
			X("record");
			return rcAsyncPlayInProgress;
		}

		if (hungup)
		{
			X("record");
			return new ReturnData(509);
		}

		// Ensure that the all of the directories in the pathname exist before trying to record into the file
		boolean directoryOK = false;
		try
		{
			String path = (new File(file)).getParent();
			if (path == null)
				directoryOK = true;
			else
			{
				File pathAsFile = new File(path);
				if (!pathAsFile.isDirectory())
					directoryOK = pathAsFile.mkdirs();
				else
					directoryOK = true;
			}
		}
		catch (Exception e)
		{
			directoryOK = false;
		}
		if (!directoryOK)
		{
			T("Cannot create directory for file " + file);
			X("record");
			return new ReturnData(505);
		}			

		ReturnData rd = null;
		synchronized (evtq)
		{
			if ((stopOnDTMF && (dtmfBuffer.size() > 0)) || (maxSeconds == 0))
			{
				try
				{
					boolean ok = wave.recordBlank(file);
					rd = ok ? new ReturnData(514): new ReturnData(505);
				}
				catch (Win32WaveException wwe)
				{
					rd = new ReturnData(505);
				}
			}
			else
			{
				// For example -1 with the default gives 120 seconds, which the next line turns
				// into 120000 ms.
				if (maxSeconds < 0)
					maxSeconds = sysMaxRecordTime; 
				long timeoutMS = ((long) maxSeconds) * 1000L;

				// The parameter shadows the field, so the shared flag read by the dtmfArrived
				// callback is set explicitly.
				this.stopOnDTMF = stopOnDTMF;
				this.recordDone = false;
				this.dtmfArrived = false;
				alarm.stopTimer();
				timedout = false;
				evtq.removeAllElements();

				try
				{
					if (beepOnStart)
						wave.playTone(1000, 1000);

					wave.record(file);
					alarm.startTimer(timeoutMS);
					while (!timedout && !recordDone && !hungup && !dtmfArrived)
					{
						try
						{
							evtq.wait();
						}
						catch (InterruptedException ie)
						{
						}
					}
					alarm.stopTimer();
				}
				catch (Win32WaveException e)
				{
				}
			}
		}
		
		int sampleCount = 0;
		try 
		{
			// Runs on every path past the early returns, including the blank-recording one and
			// after a device exception.
			sampleCount = wave.stopRecord();
		}
		catch (Win32WaveException we)
		{
		}
		finally 
		{
			recordDone = true;
		}

		int stopReason = getStopReason();
		// A digit stop (511) is reported as 514 and a timeout (513) as 515; other reasons pass
		// through unchanged.
		switch(stopReason)
		{
		default:
			break;	
		case 511:
			stopReason = 514;
			break;
		case 513:
			stopReason = 515;
			break;
		}

		// A blank recording has already set rd, so its 514 or 505 takes precedence over the
		// decoded reason.
		if (rd == null)
		{
			rd = new ReturnData(stopReason);
			rd.setDuration(sampleCount);
		}
		X("record");
		return (rd);
	}
	

	/**
	 * Dials characters in order and checks for hang-up before each; for "12#", a disconnect after
	 * the first digit returns 509 with the rest unsent.
	 */
	synchronized public ReturnData sendDTMF(String dtmfString)
	{
		T("sendDTMF");
		if ((asyncPlayStatus & ASYNC_PLAY_STARTED) > 0)
		{
			T("ERROR: AsyncPlay in progress");
			return rcAsyncPlayInProgress;
		}

		for (int n = 0; n < dtmfString.length(); n++)
		{
			if (hungup)
			{
				return new ReturnData(509);
			}
			else
			{
				char x = dtmfString.charAt(n);
				line.dial(x);
			}
		}
		return new ReturnData(0);
	}

	/**
	 * Not synchronized; it clears buffered digits and still reports 509 when no call is connected.
	 */
	public ReturnData clearDTMFBuffer()
	{
		T("clearDTMFBuffer");
		if ((asyncPlayStatus & ASYNC_PLAY_STARTED) > 0)
		{
			T("ERROR: AsyncPlay in progress");
			return rcAsyncPlayInProgress;
		}

		dtmfBuffer.clear();
		return new  ReturnData(hungup ?  509 : 0);
	}

	/**
	 * A digit line event maps to 511 and any other line event to 509. A wave event maps to 0 or
	 * 505 by its error, a timeout to 513 and a plug-in event to 517. A null or unrecognised event
	 * keeps 505.
	 */
	private int getStopReason()
	{
		// Decode the object off the queue and figure out what should be
		// returned in the ReturnData object
		int reason = 505;
		EventObject eo = evtq.getEvent();
		if (eo instanceof LineEvent)
		{
			int leid = ((LineEvent) eo).getID();
			// event id 7 is a DTMF tone
			if (leid == 7)
			{
				t("stop reason is dtmf");
				reason = 511;
			}
			else 
			{
				t("stop reason is hung up");
				reason = 509;
			}
		}
		else if (eo instanceof Win32WaveEvent)
		{
			Win32WaveEvent e = (Win32WaveEvent) eo;
			if (e.getError() == 0)
			{
				t("stop reason is no error");
				reason = 0;
			}
			else
			{
				t("stop reason is server error");
				reason = 505;
			}
		}
		else if (eo instanceof TimeoutEvent)
		{
			t("stop reason is timeout");
			reason = 513;
		}
		else if (eo instanceof DTSimPIEvent)
		{
			t("stop reason is plugin event");
			reason = 517;
		}
		else
		{
			t("stop reason is server error");
		}
		return reason;
	}
	
	/**
	 * Only ids 3 and 4 are acted on; others are ignored. Setting utteranceBegun ends syncPlay's
	 * wait, while recoComplete and gruntEvent are read by waitEvent.
	 */
	public void postPIEvent(DTSimPIEvent e)
	{
		T("postPIEvent " + e.id);
		synchronized(evtq)
		{
			switch (e.id)
			{
			case 3:
				// utterance begins; the first one counts as a grunt
				if (!utteranceBegun)
					gruntEvent = true;
				utteranceBegun = true;
				evtq.addElement(e);
				evtq.notifyAll();
				break;
			case 4:
				// recognition complete
				recoComplete = true;
				utteranceBegun = true;
				evtq.addElement(e);
				evtq.notifyAll();
				break;
			}
		}
	}

	/**
	 * Resets the recognition flags so the next waitEvent or play does not react to an earlier
	 * utterance.
	 */
	public void clearPIEvents()
	{
		T("clearPIEvents");
		recoComplete = false;
		utteranceBegun = false;
		gruntEvent = false;
	}


	/**
	 * Flag bits: 4 stops on DTMF, 8 on recognition complete and 64 on a grunt, so flags 12 waits
	 * for digits or recognition. It returns 1 for timeout, 2 for a digit, 3 for recognition
	 * complete, 4 for hang-up, 6 for a grunt, and 5 if none match. Conditions already true before
	 * waiting return immediately.
	 */
	public int waitEvent(int timeout, int flags)
	{
		T("waitEvent " + timeout);
		boolean interruptOnPIEvent = (flags & 8) != 0;
		boolean interruptOnGrunt = (flags & 64) != 0;
		stopOnDTMF = (flags & 4) != 0;
		synchronized (evtq)
		{
			if ((dtmfBuffer.size() > 0) && stopOnDTMF)
			{
				return 2;
			}
			else if (hungup)
			{
				return 4;
			}
			else if (recoComplete && interruptOnPIEvent)
			{
				clearPIEvents();
				return 3;
			}

			dtmfArrived = false;
			evtq.removeAllElements();
			long timeoutMS = ((long) timeout) * 1000L;
			timedout = (timeoutMS == 0);  // a zero timeout means do not wait
			if (timeoutMS > 0)
				alarm.startTimer(timeoutMS);

			while (!timedout && !hungup && !(recoComplete && interruptOnPIEvent) && 
				!(dtmfArrived && stopOnDTMF) && !(gruntEvent && interruptOnGrunt))
			{
				T("about to wait for Event");
				try
				{
					evtq.wait();
					T("got event");
				}
				catch (InterruptedException e)
				{
				}
			}
			if (timeoutMS > 0)
				alarm.stopTimer();

			if (timedout)
			{
				T("timeout");
				return 1;
			}
			else if (hungup)
			{
				return 4;
			}
			else if (recoComplete && interruptOnPIEvent)
			{
				T("recoComplete");
				// Consuming the recognition flags makes a later waitEvent wait for a fresh result.
				clearPIEvents();
				return 3;
			}
			else if (dtmfArrived)
			{
				T("dtmfArrived");
				return 2;
			}
			else if (gruntEvent)
			{
				T("gruntEvent");
				// Only the grunt flag is cleared, so utteranceBegun stays set.
				gruntEvent = false;
				return 6;
			}
		}
		return 5;
	}

	/**
	 * Device errors are swallowed and reported as false; no hang-up or async-play check is made.
	 */
	public boolean playTone(int freq, int dur)
	{
		boolean ok = false;
		try
		{
			ok = wave.playTone(freq, dur);
		}
		catch (Win32WaveException e)
		{ }
		return ok;
	}

	/**
	 * Each callback updates its flag and notifies under evtq so waiters re-check their loop
	 * condition. Timeout, playDone, recordDone and disconnected queue their event, dtmfArrived
	 * queues only when stopOnDTMF is set, and connected only wakes waiters.
	 */
	private void setupListeners()
	{
		timeoutListener = new TimeoutListener()
		{
			public void timeout(TimeoutEvent te)
			{
				synchronized (evtq)
				{
					t("timeout");
					timedout = true;
					evtq.addElement(te);
					evtq.notifyAll();
				}
			}
		};

		win32WaveListener = new Win32WaveListener()
		{
			public void playDone(Win32WaveEvent we)
			{
				synchronized (evtq)
				{
					t("playDone");
					playDone = true;
					evtq.addElement(we);
					evtq.notifyAll();
				}
			}

			public void recordDone(Win32WaveEvent we)
			{
				synchronized (evtq)
				{
					t("recordDone");
					recordDone = true;
					evtq.addElement(we);
					evtq.notifyAll();
				}
			}
		};

		lineListener = new LineAdapter()
		{
			public void disconnected(LineEvent le)
			{
				synchronized (evtq)
				{
					t("disconnected");
					hungup = true;
					evtq.addElement(le);
					evtq.notifyAll();
				}
			}

			public void connected(LineEvent le)
			{
				synchronized (evtq)
				{
					hungup = false;
					evtq.notifyAll();
				}
			}

			public void dtmfArrived(LineEvent le)
			{
				synchronized (evtq)
				{
					t("dtmfArrived");
					// The digit is buffered even when nobody stops on DTMF, so a later getDTMF
					// still sees it.
					dtmfBuffer.add(le.getDTMF());
					if (stopOnDTMF)
					{
						evtq.addElement(le);
						dtmfArrived = true;
						evtq.notifyAll();
					}
				}
			}
		};
	}

	/* Trace routines */
	private final void E(String m)
	{
		// E and X trace entry and exit at level 2, and T traces at level 3; the lower-case e, x
		// and t use levels 4, 4 and 5. All of them do nothing when no listener is set or it is
		// disabled.
		if (tl1 != null && tl1.enabled)
		{
			TraceSupport.e(2, this, m, tl1);
		}
	}

	private final void X(String m)
	{
		if (tl1 != null && tl1.enabled)
		{
			TraceSupport.x(2, this, m, tl1);
		}
	}

	private final void T(String m)
	{
		if (tl1 != null && tl1.enabled)
		{
			TraceSupport.t(3, this, m, tl1);
		}
	}

	private final void e(String m)
	{
		if (tl1 != null && tl1.enabled)
		{
			TraceSupport.e(4, this, m, tl1);
		}
	}

	private final void x(String m)
	{
		if (tl1 != null && tl1.enabled)
		{
			TraceSupport.x(4, this, m, tl1);
		}
	}

	private final void t(String m)
	{
		if (tl1 != null && tl1.enabled)
		{
			TraceSupport.t(5, this, m, tl1);
		}
	}
}
