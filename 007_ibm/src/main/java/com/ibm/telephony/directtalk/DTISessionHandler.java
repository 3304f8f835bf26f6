/*
 * Keeps the pool of telephone line sessions: inbound (type 1), outbound (type 2) and in/out (type
 * 3). init loads the native library, reads key/value settings from VSGBL.CFG and starts a thread
 * running run(), which creates the sessions and retries every 15 seconds until that works; after a
 * failure the same method recovers broken sessions instead. Callers placing calls take an idle
 * session from freeOutbounds, or queue a DTISessionHandlerWaiter until a returned session is
 * handed to the oldest waiter. Sessions come back through returnSession or returnFailedSession.
 * quiesceShutdown waits on this object's monitor, which sessionClosed notifies, until active
 * sessions drain, then closes every session.
 */
package com.ibm.telephony.directtalk;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class DTISessionHandler
	extends SessionHandler
	implements Runnable
{
	public static final String copyright = "Licensed Materials - Property of IBM " + "5648-A79 (C) Copyright IBM Corp. 1998, 2001 " + "All Rights Reserved. US Government Users Restricted "
			+ "Rights - Use, duplication or disclosure restricted by GSA ADP " + "Schedule Contract with IBM Corp.";

	public static final String sccsid = "@(#) com/ibm/telephony/directtalk/" + "DTISessionHandler.java, DTI, Park, updtIY51179 SID=1.38" + " modified 02/03/06 18:03:18 extracted 04/01/14 20:02:21";
	/**
	 * Native library loaded by init; if it cannot be loaded, init resets state to UNINITIALISED
	 * and throws SessionHandlerException(0).
	 */
	private static final String DLL_NAME = "DTJNM01";
	/**
	 * Opened by bare name, so init looks for it in the process's working directory.
	 */
	private static final String VSGBL_FILENAME = "VSGBL.CFG";
	/**
	 * Each array is indexed like the matching configured line list; a slot stays null when that
	 * line's initialise() failed in createSessions.
	 */
	private DTISession inboundSessions[];
	private DTISession inoutSessions[];
	private DTISession outboundSessions[];
	/**
	 * Live inbound and in/out sessions; quiesceShutdown waits until their sum is zero. Every
	 * change is made while holding this object's monitor.
	 */
	private int inboundSessionCount = 0, inoutSessionCount = 0;
	/**
	 * freeOutbounds holds idle outbound-only sessions and exists only once createSessions has run.
	 * outboundWaiters is a first-come queue of callers blocked waiting for a session.
	 */
	private Vector freeOutbounds, outboundWaiters = new Vector();
	/**
	 * Sessions returned as failed and not yet reinitialised; recoverSessions reports success only
	 * once this is back to zero.
	 */
	int failedSessions = 0;
	/**
	 * Every key/value pair read from VSGBL.CFG, including the entries copied into the fields
	 * below.
	 */
	Hashtable dtGlobals = new Hashtable();
	static final String VSGBL_INST_PATH = "inst_dir";
	static final String VSGBL_DB_PATH = "db_path";
	static final String VSGBL_VOICE_MODE = "voice_mode";
	String instFilePath, dataFilePath, voiceMode;
	/**
	 * Derived from voice_mode as the mode divided by 8: "24" gives 3, "32" gives 4, "48" gives 6,
	 * "64" gives 8. Any other mode leaves it unchanged.
	 */
	int bytesPerMillisecond;
	/**
	 * Static, so the current_version entry read by the last init is shared by every handler.
	 */
	static String currentVersion = null;

	/**
	 * Gets a free outbound session, waiting up to timeout, dials number on it and wraps the
	 * session in a new CallContextImpl with a fresh call ID. Failures to get a session surface as
	 * the MakeCallException thrown by getFreeOutboundSession.
	 */
	public CallContext getOutboundContext(CallToken key, String number, int timeout, int media) throws MakeCallException
	{
		if (tl1.enabled)
			TraceSupport.e(2, this, "getOutboundContext", tl1);
		CallContext context = null;
		DTISession session = getFreeOutboundSession(timeout, key);
		if (session != null)
		{
			int rc = session.makeCall(number, media).getErrorKey();
			// Only these three codes count as a placed call. Code 536 records answeredBy 1, 535
			// records 2, and 0 records 0.
			if (rc == 0 || rc == 536 || rc == 535)
			{
				try
				{
					long callID = getCallID();
					context = new CallContextImpl(callID);
					session.setCallID(callID);
					context.setSession(session);
					switch (rc)
					{
						case 536:
						{
							((CallContextImpl) context).setAnsweredBy(1);

							break;
						}
						case 535:
						{
							((CallContextImpl) context).setAnsweredBy(2);

							break;
						}
						default:
							((CallContextImpl) context).setAnsweredBy(0);
					}

				}
				catch (Exception e)
				{
					TraceSupport.t(3, this, "getOutboundContext failed to create CallContext!", tl1);
					e.printStackTrace();
					// The session is disconnected and returned, so it may go straight to a queued
					// waiter, before the caller sees MakeCallException(7).
					returnSession(session, true);
					CallContextImpl.removeContext(context);
					throw new MakeCallException(7);
				}
			}
			else
			{
				// The session is returned before the code is mapped, so it is reusable whatever
				// reason is thrown. Mapping: 101 gives reason 6, 102 gives 5, 509 gives 9,
				// anything else 7. For example, rc 102 throws MakeCallException(5).
				returnSession(session, true);
				int reason = 7;

				switch (rc)
				{
					case 101:
					{
						reason = 6;
						break;
					}
					case 102:
					{
						reason = 5;
						break;
					}
					case 509:
					{
						reason = 9;
						break;
					}
					default:
						reason = 7;
				}
				throw new MakeCallException(reason);
			}
		}
		if (tl1.enabled)
			TraceSupport.x(2, this, "getOutboundContext", tl1);
		return context;
	}

	/**
	 * Removes and cancels the first queued waiter whose token equals key. Its blocked
	 * getFreeOutboundSession then sees a cancelled, un-notified waiter and throws
	 * MakeCallException(4). Locking outboundWaiters keeps this from interleaving with
	 * freeOutboundSession handing that waiter a session.
	 */
	public void cancelOutboundRequest(CallToken key)
	{
		TraceSupport.e(2, this, "cancelOutboundRequest", tl1);
		synchronized (outboundWaiters)
		{
			for (Enumeration e = outboundWaiters.elements(); e.hasMoreElements();)
			{
				DTISessionHandlerWaiter w = (DTISessionHandlerWaiter) e.nextElement();

				if (w.token.equals(key))
				{
					TraceSupport.e(5, this, " waiter found", tl1);
					outboundWaiters.removeElement(w);
					w.cancelWait();

					break;
				}
			}
		}
		TraceSupport.x(2, this, "cancelOutboundRequest", tl1);
	}

	/**
	 * Delegates to the context; a RemoteException is only traced and printed, and the caller is
	 * not told.
	 */
	public void hangUp(CallContext cc)
	{
		if (tl1.enabled)
			TraceSupport.e(2, this, "hangUp", tl1);
		try
		{
			cc.hangUp();
		}
		catch (RemoteException e)
		{
			TraceSupport.t(2, this, "hangUp() --RemoteException attempting to access CallContext!--", tl1);
			e.printStackTrace();
		}
		if (tl1.enabled)
			TraceSupport.x(2, this, "hangUp", tl1);
	}

	/**
	 * The one-argument form always disconnects the session first.
	 */
	public void returnSession(Session s)
	{
		returnSession(s, true);
	}

	/**
	 * Routes a session by sessionType: 1 is inbound, 2 is outbound, and anything else is handled
	 * as in/out. During QUIESCING, sessions that are not handed on are stopped and sessionClosed
	 * wakes quiesceShutdown. Otherwise inbound and in/out sessions resume waiting for calls, and
	 * outbound ones go back to freeOutbounds.
	 */
	public void returnSession(Session s, boolean doDisconnect)
	{
		if (tl1.enabled)
			TraceSupport.e(2, this, "returnSession", tl1);
		DTISession session = (DTISession) s;

		if (doDisconnect)
			session.disconnect();
		// Inbound sessions are never offered to outbound waiters here, unlike the other two types.
		if (session.sessionType == 1)
		{
			if (tl1.enabled)
				TraceSupport.t(5, this, "  inbound session, line " + session.lineNumber + "(" + session.calledNumber + "), returned", tl1);
			if (state == SessionHandler.QUIESCING)
			{
				if (tl1.enabled)
					TraceSupport.t(5, this, "  closing session for line " + session.lineNumber, tl1);
				synchronized (this)
				{
					inboundSessionCount--;
				}
				session.stop();
				sessionClosed();
			}
			else
			{
				session.resumeOnSessionRelease();
			}
		}
		else if (session.sessionType == 2)
		{
			if (tl1.enabled)
				TraceSupport.t(5, this, "  outbound session, line " + session.lineNumber + "(" + session.calledNumber + "), returned", tl1);
			// A false result means the session was handed to the oldest waiting caller and now
			// belongs to that caller, so it must not be put in freeOutbounds.
			if (freeOutboundSession(session))
			{
				if (state == SessionHandler.QUIESCING)
				{
					session.stop();
					sessionClosed();
				}
				else
				{
					if (tl1.enabled)
						TraceSupport.t(5, this, "  line " + session.lineNumber + "(" + session.calledNumber + ") now free", tl1);
					freeOutbounds.addElement(session);
				}
			}
			else
			{
				// Only the session's own wait-for-call thread calls waitForSessionRelease; any
				// other returning thread passes straight through.
				if (session.waitForCallThread == Thread.currentThread())
				{
					session.waitForSessionRelease();
				}
			}
		}
		else
		{
			if (tl1.enabled)
				TraceSupport.t(5, this, "  inout session, line " + session.lineNumber + "(" + session.calledNumber + "), returned", tl1);
			// In/out sessions are shared: a queued outbound caller gets them first, and only if
			// none is queued do they resume answering calls.
			if (freeOutboundSession(session))
			{
				if (state == SessionHandler.QUIESCING)
				{
					synchronized (this)
					{
						inoutSessionCount--;
					}
					session.stop();
					sessionClosed();
				}
				else
				{
					session.resumeOnSessionRelease();
				}
			}
			else
			{
				if (session.waitForCallThread == Thread.currentThread())
				{
					session.waitForSessionRelease();
				}
			}
		}
		if (tl1.enabled)
			TraceSupport.x(2, this, "returnSession", tl1);
	}

	/**
	 * Stops the session, counts it in failedSessions, drops it from the inbound or in/out count
	 * and wakes quiesceShutdown. The first failure outside RESTARTING switches to RESTARTING and
	 * starts a thread running run(), which loops through recoverSessions. Later failures while
	 * RESTARTING only raise the counter, so that one thread recovers them all.
	 */
	public void returnFailedSession(Session s)
	{
		TraceSupport.e(2, this, "returnFailedSession", tl1);
		DTISession session = (DTISession) s;

		failedSessions++;
		session.stop();
		if (session.sessionType == 1)
		{
			TraceSupport.t(5, this, "  inbound session, line " + session.lineNumber + "(" + session.calledNumber + "), returned failed", tl1);
			synchronized (this)
			{
				inboundSessionCount--;
			}
			sessionClosed();
		}
		else
		{
			TraceSupport.t(5, this, "  outbound session, line " + session.lineNumber + "(" + session.calledNumber + "), returned failed", tl1);
			// Outbound-only sessions (type 2) are not counted, so only in/out sessions need a
			// decrement here.
			if (session.sessionType == 3)
			{
				synchronized (this)
				{
					inoutSessionCount--;
				}
			}
			sessionClosed();
		}
		if (state != SessionHandler.RESTARTING)
		{
			TraceSupport.t(3, this, "--Attempting SessionHandler restart--", tl1);
			state = SessionHandler.RESTARTING;
			new Thread(this, "SessionHandler_restart").start();
		}
		TraceSupport.x(2, this, "returnFailedSession", tl1);
	}

	public void quiesceShutdown()
	{
		TraceSupport.e(2, this, "quiesceShutdown", tl1);
		// QUIESCING is set first so that sessions returned from now on are stopped rather than
		// reused. Inbound and in/out counts must drain before outbound calls are awaited, and both
		// before anything is closed.
		state = SessionHandler.QUIESCING;
		/* wait for calls on all inbound sessions to complete */
		waitForInboundSessionsToClose();
		/* wait for outbound sessions to be voluntarily returned */
		waitForOutboundSessionsToClose();
		/* now close all sessions */
		if (inboundSessions != null)
			for (int i = 0; i < inboundSessions.length; i++)
			{
				if (inboundSessions[i] != null)
				{
					inboundSessions[i].close();
				}
			}
		if (inoutSessions != null)
			for (int i = 0; i < inoutSessions.length; i++)
			{
				if (inoutSessions[i] != null)
				{
					inoutSessions[i].close();
				}
			}
		if (outboundSessions != null)
			for (int i = 0; i < outboundSessions.length; i++)
			{
				if (outboundSessions[i] != null)
				{
					outboundSessions[i].close();
				}
			}
		state = SessionHandler.SHUTDOWN;
		TraceSupport.x(2, this, "quiesceShutdown", tl1);
	}

	/**
	 * Must run before any other use of the handler. It loads the native library, records the
	 * router and configuration view, parses VSGBL.CFG into dtGlobals and then starts the thread
	 * that creates sessions. It returns before any session exists, with state INITIALISING.
	 */
	public void init(SystemCallRouterImpl router, ConfigurationView view) throws SessionHandlerException
	{
		TraceSupport.e(2, this, "init", tl1);
		state = SessionHandler.INITIALISING;
		try
		{
			System.loadLibrary(DLL_NAME);
		}
		catch (SecurityException e)
		{
			TraceSupport.t(3, this, " Security exception loading DLL 'DTJNM01'", tl1);
			e.printStackTrace();
			state = SessionHandler.UNINITIALISED;
			TraceSupport.x(2, this, "init()", tl1);
			throw new SessionHandlerException(0);
		}
		catch (UnsatisfiedLinkError e)
		{
			TraceSupport.t(3, this, " Unable to find DLL 'DTJNM01'", tl1);
			e.printStackTrace();
			state = SessionHandler.UNINITIALISED;
			TraceSupport.x(2, this, "init()", tl1);
			throw new SessionHandlerException(0);
		}
		TraceSupport.t(2, this, "DLL loaded OK...", tl1);
		configView = view;
		scr = router;
		try
		{
			// The reader is given a buffer size of 1.
			BufferedReader br = new BufferedReader(new FileReader(VSGBL_FILENAME), 1);
			String s;
			boolean finished = false;

			s = null;

			try
			{
				while (!finished)
				{
					s = br.readLine();
					if (s != null)
					{
						// Each line is a key, one space, then a value whose double quotes become
						// spaces before trimming: voice_mode "32" gives key voice_mode, value 32. A
						// line with no space, such as a blank line, is skipped.
						int index = s.indexOf(" ");
						if (index < 0)
							continue;
						String key = s.substring(0, index);
						String value = s.substring(index).replace('"', ' ').trim();

						dtGlobals.put(key, value);
					}
					else
					{
						finished = true;
					}
				}
			}
			finally
			{
				br.close();
			}
			// Each lookup yields null when its key is absent from the file.
			currentVersion = (String) dtGlobals.get("current_version");
			instFilePath = (String) dtGlobals.get(VSGBL_INST_PATH);
			dataFilePath = (String) dtGlobals.get(VSGBL_DB_PATH);
			voiceMode = (String) dtGlobals.get(VSGBL_VOICE_MODE);
			// Example: a line voice_mode "48" is stored as 48, which selects 6 bytes per
			// millisecond.
			if (voiceMode.equals("24"))
			{
				bytesPerMillisecond = 3;
			}
			else if (voiceMode.equals("32"))
			{
				bytesPerMillisecond = 4;
			}
			else if (voiceMode.equals("48"))
			{
				bytesPerMillisecond = 6;
			}
			else if (voiceMode.equals("64"))
			{
				bytesPerMillisecond = 8;
			}
		}
		catch (FileNotFoundException e)
		{
			TraceSupport.t(3, this, " Can't find file 'VSGBL.CFG'", tl1);
			e.printStackTrace();
			state = SessionHandler.UNINITIALISED;
			TraceSupport.x(2, this, "init()", tl1);
			throw new SessionHandlerException(2);
		}
		catch (IOException e)
		{
			TraceSupport.t(3, this, " Unable to read file 'VSGBL.CFG'", tl1);
			e.printStackTrace();
			state = SessionHandler.UNINITIALISED;
			TraceSupport.x(2, this, "init()", tl1);
			throw new SessionHandlerException(2);
		}
		// The new thread runs run() while state is still INITIALISING, so it takes the
		// createSessions branch.
		new Thread(this, "SessionHandler_start").start();
		TraceSupport.x(3, this, "init", tl1);
	}

	/**
	  * Performs the <i>per-line</i> initialisation. Will either create the Session
	  * objects, or restart broken sessions.
	  */
	public void run()
	{
		TraceSupport.e(2, this, "run", tl1);
		try
		{
			// The loop ends only when state becomes RUNNING or QUIESCING; any other outcome sleeps
			// 15 seconds and tries again.
			while ((state != SessionHandler.RUNNING) && (state != SessionHandler.QUIESCING))
			{
				if (state == SessionHandler.INITIALISING)
				{
					TraceSupport.t(3, this, "Attempting SessionHandler start", tl1);
					if (createSessions())
					{
						TraceSupport.t(3, this, "SessionHandler session start-up successful", tl1);
					}
					else
					{
						TraceSupport.t(3, this, "SessionHandler session start-up unsuccessful!", tl1);
						// Each unsuccessful creation attempt reports SMStatus(2) with reason 20
						// before the retry.
						SMStatus status = new SMStatus(2);

						status.setReason(20);
						ApplicationManagerImpl.startupStatus(status);
					}
				}
				else
				{
					// Any state other than INITIALISING, such as RESTARTING set by
					// returnFailedSession, goes through recovery, and success here sets RUNNING
					// directly.
					TraceSupport.t(3, this, "Attempting SessionHandler restart", tl1);
					if (recoverSessions())
					{
						TraceSupport.t(3, this, "SessionHandler restart successful", tl1);
						state = SessionHandler.RUNNING;
					}
					else
					{
						TraceSupport.t(3, this, "SessionHandler restart unsuccessful!", tl1);
					}
				}
				if ((state != SessionHandler.RUNNING) && (state != SessionHandler.QUIESCING))
				{
					//sleep for a bit and try again
					try
					{
						TraceSupport.t(3, this, "--SessionHandler start/restart unsuccessful! (sleeping for 15 seconds)--", tl1);
						Thread.sleep(15000L);
					}
					catch (InterruptedException e)
					{
						// An interrupted sleep abandons start/restart and leaves the handler
						// UNINITIALISED.
						state = SessionHandler.UNINITIALISED;
						TraceSupport.t(3, this, "--Abandoning SessionHandler start/restart (sleep interrupted)--", tl1);
						break;
					}
				}
			}
		}
		catch (VoiceManagerException e)
		{
			// A VoiceManagerException from creation or recovery ends the loop at once. It is
			// reported as SMStatus(4), with the exception's message or, when that is null, its
			// toString().
			startupFailed();
			SMStatus status = new SMStatus(4);
			String text;

			text = e.getMessage();
			if (text != null)
				status.setReasonText(text);
			else
				status.setReasonText(e.toString());
			ApplicationManagerImpl.startupStatus(status);
		}
		if (state == SessionHandler.RUNNING)
		{
			TraceSupport.t(3, this, "SessionHandler start/restart complete", tl1);
		}
		else if (state != SessionHandler.RUNNING)
		{
			TraceSupport.t(3, this, "SessionHandler start/restart abandoned (system shutting down)", tl1);
			// When shutdown interrupts a restart while sessions are still broken,
			// clearBrokenSessions may zero the counters that quiesceShutdown is waiting on.
			if (state == SessionHandler.QUIESCING && failedSessions != 0)
				clearBrokenSessions();
		}
		TraceSupport.x(2, this, "run", tl1);
	}

	/**
	 * Returns false, so run retries, when the voice manager is unavailable with exception type 111
	 * or the STARTER data path is null or empty. Other VoiceManagerExceptions propagate. Otherwise
	 * it builds the inbound, in/out and outbound arrays in that order and returns true even if
	 * every line failed. Each failed line is reported as SMStatus(34), with reason 25, 26 or 24
	 * and the line as data.
	 */
	private boolean createSessions() throws VoiceManagerException
	{
		TraceSupport.e(4, this, "createSessions", tl1);
		boolean rc = false;
		DTIVoiceManager dtiVM = null;

		//see if voice manager is available...
		//if get VoiceManagerException due to vpti unavailability, do retry,
		try
		{
			dtiVM = (DTIVoiceManager) VoiceManager.getVoiceManager();
		}
		catch (VoiceManagerException e)
		{
			if (e.getExceptionType() != 111)
				throw e;
		}
		String s = null;

		if (dtiVM != null)
		{
			s = dtiVM.nativeGetDataPath("STARTER");
		}
		if ((s != null) && (!s.equals("")))
		{
			rc = true;
			Integer[] inboundLines = configView.getInboundLines();

			inboundSessions = new DTISession[inboundLines.length];
			if (inboundSessions.length != 0)
			{
				TraceSupport.t(5, this, "createSessions() attempting to open " + inboundLines.length + " inbound sessions", tl1);
				for (int i = 0; i < inboundLines.length; i++)
				{
					DTISession session = new DTISession(this, tl1, inboundLines[i], (ConfigurationView) configView);

					session.sessionType = 1;
					if (session.initialise() == 0)
					{
						inboundSessions[i] = session;
						// A new inbound session is first offered to any queued outbound caller.
						// Only if none takes it is it counted and given a wait-for-call thread,
						// which is created here but started later by activate.
						if (freeOutboundSession(inboundSessions[i]))
						{
							inboundSessionCount++;
							String threadName = "Line_waiter" + inboundSessions[i].lineNumber + "(" + inboundSessions[i].address + ")";
							Thread t = new Thread(inboundSessions[i], threadName);

							inboundSessions[i].waitForCallThread = t;
						}
					}
					else
					{
						SMStatus status = new SMStatus(34);

						status.setReason(25);
						status.setData(inboundLines[i].toString());
						ApplicationManagerImpl.startupStatus(status);
					}
				}
			}
			else
			{
				TraceSupport.t(3, this, "createSessions() -- no inbound lines defined!", tl1);
			}
			Integer[] inOutLines = configView.getInOutLines();

			inoutSessions = new DTISession[inOutLines.length];
			if (inoutSessions.length != 0)
			{
				TraceSupport.t(5, this, "createSessions() attempting to open " + inOutLines.length + " in/outbound sessions", tl1);
				for (int i = 0; i < inOutLines.length; i++)
				{
					DTISession session = new DTISession(this, tl1, inOutLines[i], (ConfigurationView) configView);

					session.sessionType = 3;
					if (session.initialise() == 0)
					{
						inoutSessions[i] = session;
						inoutSessionCount++;
						String threadName = "Line_waiter" + inoutSessions[i].lineNumber + "(" + inoutSessions[i].address + ")";
						// In/out sessions always get a wait-for-call thread, again not started
						// until activate.
						Thread t = new Thread(inoutSessions[i], threadName);

						inoutSessions[i].waitForCallThread = t;
					}
					else
					{
						SMStatus status = new SMStatus(34);

						status.setReason(26);
						status.setData(inOutLines[i].toString());
						ApplicationManagerImpl.startupStatus(status);
					}
				}
			}
			else
			{
				TraceSupport.t(3, this, "init() -- no in/outbound lines defined!", tl1);
			}
			Integer[] outboundLines = configView.getOutboundLines();

			outboundSessions = new DTISession[outboundLines.length];
			// freeOutbounds is created here, sized to the number of configured outbound lines.
			freeOutbounds = new Vector(outboundLines.length);
			if (outboundSessions.length != 0)
			{
				TraceSupport.t(5, this, "createSessions() attempting to open " + outboundLines.length + " outbound sessions", tl1);
				for (int i = 0; i < outboundLines.length; i++)
				{
					DTISession session = new DTISession(this, tl1, outboundLines[i], (ConfigurationView) configView);

					session.sessionType = 2;
					if (session.initialise() == 0)
					{
						outboundSessions[i] = session;
						freeOutbounds.addElement(outboundSessions[i]);
					}
					else
					{
						SMStatus status = new SMStatus(34);

						status.setReason(24);
						status.setData(outboundLines[i].toString());
						ApplicationManagerImpl.startupStatus(status);
					}
				}
			}
			else
			{
				TraceSupport.t(3, this, "init() -- no outbound lines defined!", tl1);
			}
			TraceSupport.t(3, this, "inbound " + inboundSessions + "outboundSession " + outboundSessions + "inoutSessions " + inoutSessions, tl1);
			readyToActivate();
		}
		else
		{
			TraceSupport.t(3, this, "--SessionHandler create sessions failed, unable to contact DirectTalk!--", tl1);
		}
		TraceSupport.x(5, this, "createSessions", tl1);
		return rc;
	}

	/**
	 * Starts the wait-for-call threads prepared by createSessions for inbound and in/out sessions,
	 * skipping null slots and sessions without a thread, and then sets RUNNING. Outbound-only
	 * sessions get no thread; they are used on demand through freeOutbounds.
	 */
	protected void activate()
	{
		TraceSupport.e(5, this, "activate entry", tl1);
		if (inboundSessions != null)
		{
			TraceSupport.t(5, this, "Starting inbound threads", tl1);
			for (int i = 0; i < inboundSessions.length; i++)
			{
				DTISession s = inboundSessions[i];

				if (s != null)
				{
					Thread t = s.waitForCallThread;

					if (t != null)
					{
						t.start();
					}
				}
			}
		}
		if (inoutSessions != null)
		{
			TraceSupport.t(5, this, "Starting inout threads", tl1);
			for (int i = 0; i < inoutSessions.length; i++)
			{
				DTISession s = inoutSessions[i];

				if (s != null)
				{
					Thread t = s.waitForCallThread;

					if (t != null)
					{
						t.start();
					}
				}
			}
		}
		state = SessionHandler.RUNNING;
		TraceSupport.x(5, this, "activate", tl1);
	}

	/**
	 * Probes the voice manager with the RECOVER data path, and re-initialises broken sessions only
	 * if that returns a non-empty string. Unlike createSessions, every VoiceManagerException
	 * propagates. Example: 3 failed sessions with 2 re-initialised leaves failedSessions at 1, so
	 * it returns false and run sleeps before retrying.
	 */
	private boolean recoverSessions() throws VoiceManagerException
	{
		boolean rc = false;
		TraceSupport.e(4, this, "recoverSessions", tl1);
		String s = null;
		DTIVoiceManager dtiVM = (DTIVoiceManager) VoiceManager.getVoiceManager();

		if (dtiVM != null)
		{
			s = dtiVM.nativeGetDataPath("RECOVER");
		}
		if ((s != null) && (!s.equals("")))
		{
			recoverFailedSessions();
		}
		else
		{
			TraceSupport.t(3, this, "--SessionHandler restart, unable to contact DirectTalk!--", tl1);
		}
		if (failedSessions == 0)
		{
			rc = true;
		}
		else
		{
			TraceSupport.t(3, this, "--SessionHandler restart, still have " + failedSessions + " broken sessions!--", tl1);
		}
		TraceSupport.x(4, this, "recoverSessions", tl1);
		return rc;
	}

	/**
	 * For each session in sessionState 4, retries initialise(). On success it lowers
	 * failedSessions and sets state 1. Inbound and in/out sessions are counted again and get a new
	 * thread started at once, with a '*' in its name; outbound sessions return to freeOutbounds.
	 * Recovered inbound sessions are not offered to outbound waiters.
	 */
	private void recoverFailedSessions()
	{
		TraceSupport.e(4, this, "recoverFailedSessions", tl1);
		for (int i = 0; i < inboundSessions.length; i++)
		{
			if (inboundSessions[i] != null)
			{
				if (inboundSessions[i].sessionState == 4)
				{
					if ((inboundSessions[i].initialise()) == 0)
					{
						failedSessions--;
						synchronized (this)
						{
							inboundSessionCount++;
						}
						inboundSessions[i].sessionState = 1;
						String threadName = "Line_waiter*" + inboundSessions[i].lineNumber + "(" + inboundSessions[i].address + ")";
						new Thread(inboundSessions[i], threadName).start();
					}
				}
			}
		}
		for (int i = 0; i < inoutSessions.length; i++)
		{
			if (inoutSessions[i] != null)
			{
				if (inoutSessions[i].sessionState == 4)
				{
					if ((inoutSessions[i].initialise()) == 0)
					{
						failedSessions--;
						synchronized (this)
						{
							inoutSessionCount++;
						}
						inoutSessions[i].sessionState = 1;
						String threadName = "Line_waiter*" + inoutSessions[i].lineNumber + "(" + inoutSessions[i].address + ")";
						new Thread(inoutSessions[i], threadName).start();
					}
				}
			}
		}
		for (int i = 0; i < outboundSessions.length; i++)
		{
			if (outboundSessions[i] != null)
			{
				if (outboundSessions[i].sessionState == 4)
				{
					if ((outboundSessions[i].initialise()) == 0)
					{
						failedSessions--;
						outboundSessions[i].sessionState = 1;
						freeOutbounds.addElement(outboundSessions[i]);
					}
				}
			}
		}
		TraceSupport.x(4, this, "recoverFailedSessions", tl1);
	}

	/**
	 * While state is INITIALISING, blocks without limit on the inherited waiter monitor, ignoring
	 * interruption. It then takes the oldest idle session, or queues a new waiter and blocks up to
	 * timeout. An un-notified waiter is removed and ends in MakeCallException(4) if cancelled, or
	 * MakeCallException(1) on timeout.
	 */
	private DTISession getFreeOutboundSession(int timeout, CallToken token) throws MakeCallException
	{
		if (tl1.enabled)
			TraceSupport.e(4, this, "getFreeOutboundSession", tl1);
		if (state == SessionHandler.INITIALISING)
		{
			if (tl1.enabled)
				TraceSupport.t(3, this, " waiting for initialisation to complete", tl1);
			synchronized (waiter) //wait for initialisation/recovery to finish
			{
				try
				{
					waiter.wait(); //indefinitely wait for init/recovery to finish
				}
				catch (InterruptedException e)
				{
				}
			}
		}
		if (tl1.enabled)
			TraceSupport.t(3, this, "in RUNNING state", tl1);
		DTISession session = null;

		synchronized (freeOutbounds)
		{
			if (freeOutbounds.size() > 0)
			{
				session = (DTISession) freeOutbounds.firstElement();
				freeOutbounds.removeElement(session);
			}
		}
		if (session == null)
		{
			if (tl1.enabled)
				TraceSupport.t(5, this, " waiting for outbound session", tl1);
			// This local waiter shadows the inherited waiter field used above for the
			// initialisation wait.
			DTISessionHandlerWaiter waiter = new DTISessionHandlerWaiter(tl1, token); //create a waiter object

			//associate token with waiter so Router can find us if needed
			outboundWaiters.addElement(waiter);
			session = waiter.waitForSession(timeout);
			if (tl1.enabled)
				TraceSupport.t(5, this, " wait completed, outbound session=" + session, tl1);
			if (!waiter.notified())
			{
				outboundWaiters.removeElement(waiter);
				if (waiter.cancelled())
				{
					if (tl1.enabled)
						TraceSupport.t(5, this, " wait cancelled!", tl1);
					throw new MakeCallException(4);
				}
				else
				{
					if (tl1.enabled)
						TraceSupport.t(5, this, " wait timed out!", tl1);
					throw new MakeCallException(1);
				}
			}
		}
		if (tl1.enabled)
			TraceSupport.t(4, this, "getFreeOutboundSession", tl1);
		return session;
	}

	/**
	 * wait() releases this object's monitor, letting the synchronized sessionClosed call notify().
	 * The loop rechecks the counts because each notify reports only one closed session. An
	 * interrupt ends the wait early.
	 */
	private synchronized void waitForInboundSessionsToClose()
	{
		TraceSupport.e(4, this, "waitForInboundSessionsToClose", tl1);
		while (inboundSessionCount + inoutSessionCount > 0)
		{
			try
			{
				TraceSupport.t(4, this, inboundSessionCount + " inbound and " + inoutSessionCount + " in/out session(s) still active", tl1);
				wait();
			}
			catch (InterruptedException e)
			{
				break;
			}
		}
		TraceSupport.x(4, this, "waitForInboundSessionsToClose", tl1);
	}

	/**
	 * Recounts, after each wake-up, outbound and in/out sessions whose sessionState is 2. The
	 * starting value 999 only forces the first count. An interrupt ends the wait early.
	 */
	private synchronized void waitForOutboundSessionsToClose()
	{
		TraceSupport.e(4, this, "waitForOutboundSessionsToClose", tl1);
		int openSessions = 999;

		while (openSessions > 0)
		{
			//count the outbound sessions still in use
			openSessions = 0;
			if (outboundSessions != null)
				for (int i = 0; i < outboundSessions.length; i++)
				{
					if (outboundSessions[i] != null)
					{
						if (outboundSessions[i].sessionState == 2)
							openSessions++;
					}
				}
			if (inoutSessions != null)
				for (int i = 0; i < inoutSessions.length; i++)
				{
					if (inoutSessions[i] != null)
					{
						if (inoutSessions[i].sessionState == 2)
							openSessions++;
					}
				}
			if (openSessions > 0)
			{
				try
				{
					TraceSupport.t(4, this, openSessions + " outbound calls still active", tl1);
					wait(); //wait for a session to be returned to SessionHandler
				}
				catch (InterruptedException e)
				{
					break;
				}
			}
		} //while
		TraceSupport.x(4, this, "waitForOutboundSessionsToClose", tl1);
	}

	/**
	 * notify() wakes a single thread. quiesceShutdown runs its two waits one after the other, so
	 * at most that thread is waiting.
	 */
	private synchronized void sessionClosed()
	{
		TraceSupport.e(4, this, "sessionClosed", tl1);
		notify();
		TraceSupport.x(4, this, "sessionClosed", tl1);
	}

	/**
	 * Returns true when no caller is queued, leaving the session with whoever returned it.
	 * Otherwise it hands the session to the oldest waiter and returns false. The lock order is
	 * this object, then outboundWaiters.
	 */
	private synchronized boolean freeOutboundSession(DTISession session)
	{
		if (tl1.enabled)
			TraceSupport.e(4, this, "freeOutboundSession", tl1);
		boolean sessionFreed = true;

		synchronized (outboundWaiters)
		{
			if (outboundWaiters.size() > 0) //1 or more waiters
			{
				DTISessionHandlerWaiter waiter = (DTISessionHandlerWaiter) outboundWaiters.firstElement();

				outboundWaiters.removeElement(waiter);
				sessionFreed = false;
				waiter.sessionAvailable(session); //pass session to waiting caller
			}
		}
		if (tl1.enabled)
			TraceSupport.x(4, this, "freeOutboundSession", tl1);
		return sessionFreed;
	}

	/**
	 * Changes nothing while the voice manager answers the STARTER probe. When it is unreachable or
	 * the probe returns null, this zeroes failedSessions and both session counts and calls notify,
	 * so quiesceShutdown stops waiting for sessions that will never be returned.
	 */
	private synchronized void clearBrokenSessions()
	{
		String s = null;
		DTIVoiceManager dtiVM = null;

		//see if voice manager is available...
		try
		{
			dtiVM = (DTIVoiceManager) VoiceManager.getVoiceManager();
		}
		catch (VoiceManagerException e)
		{
		}
		if (dtiVM != null)
		{
			s = dtiVM.nativeGetDataPath("STARTER");
		}
		if (s == null)
		{
			failedSessions = 0;
			inboundSessionCount = 0;
			inoutSessionCount = 0;
			notify();
		}
	}
}
