package com.ibm.telephony.directtalk;

import com.ibm.hursley.devtools.LogException;
import com.ibm.hursley.devtools.LogMessage;
import com.ibm.hursley.devtools.Logger;
import com.ibm.hursley.trace.TraceLevel;
import com.ibm.hursley.trace.VRBETrace;
import com.ibm.telephony.beans.CompletionCode;
import com.ibm.telephony.beans.ConnectionItem;
import com.ibm.telephony.beans.directtalk.RecoProperties;
import com.ibm.telephony.beans.directtalk.RecoPropertiesPlus;
import com.ibm.telephony.beans.media.DTMFSequence;
import com.ibm.telephony.beans.media.MediaType;
import com.ibm.telephony.beans.media.TextToSpeech;
import com.ibm.telephony.beans.media.VoiceSegment;
import com.ibm.wvr.vxml2.VXML2BrowserLauncher;
import com.ibm.wvr.vxml2.VXML2TurnCoordImpl;

import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.net.UnknownHostException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Stack;
import java.util.Vector;

/**
 * Extends UnicastRemoteObject to create an implementation of CallContext
 */
public class CallContextImpl extends UnicastRemoteObject implements CallContext, RemoteInterfaces
{
	public static final String copyright = "Licensed Materials - Property of IBM " + "5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. " + "US Government Users Restricted Rights - " + "Use, duplication or disclosure restricted by GSA ADP Schedule " + "Contract with IBM Corp.";
	public static final String sccsid = "@(#) com/ibm/telephony/directtalk/CallContextImpl.java, CallContext, Free, updtIY51400 SID=1.32.4.46 modified 03/08/20 16:24:37 extracted 04/02/11 22:32:04";


	/**
	 * Companion remote objects handed out by getInterface. They are created in the constructor,
	 * and turnCoord only when wvr.no.turn.coord is not true.
	 */
	private Remote ccV1 = null;
	private Remote ccV2 = null;
	private Remote ccV3 = null;
	private Remote turnCoord = null;
	private Session session = null;
	/**
	 * Holds at most one bundle when built by getStatusBundles. setStatusBundles may replace it
	 * with any Vector.
	 */
	private Vector ccsbs = null; // status bundles
	private int answeredBy = 0;

	/**
	 * Shared by all contexts. The first constructor to run sets it.
	 */
	private static TraceListener tl = null;
	private static Locale nodeDefaultLocale = null;
	private static String nodeDefaultLocaleString = null;
	private Locale appDefaultLocale = null;
	private String appDefaultLocaleString = null;
	private ContextActionBase ab = null;
	int consultPurpose = 0;
	/**
	 * The hand-off stack is per call and last-in, first-out.
	 */
	private Stack handOffStack = new Stack();

	// play fields
	private Vector tempSegmentList = null;

	/**
	 * Keyed by reco or TTS type. Each value is a PlugInInformation whose plug-in has had
	 * piInitSession called for this session.
	 */
	private Hashtable recoPlugs = null; // reco plug ins associated with this session
	private Hashtable ttsPlugs = null;  // tts plug ins associated with this session
	private RecoDefinitions recoDefs = null;
	/**
	 * Node defaults are loaded once. They are used only when the context's own definitions yield
	 * no type.
	 */
	private static RecoDefinitions nodeDefaultRecoDefs = null;
	private TTSDefinitions ttsDefs = null;
	private static TTSDefinitions nodeDefaultTTSDefs = null;

	/**
	 * Non-null only when vs.list.file was set and could be opened.
	 */
	private static PrintWriter vsOutput = null;

	private static boolean doneInit = false;

	private int hangupCount = 0;

	// Static DTMFProperties object used when retrieving a single DTMF
	// key from the buffer.
	private static DTMFProperties getOneProperties = new DTMFProperties((short )1, "");

	// Context table for reverse look up from returned remote to internal
	// object on hangup.
	//
	private static Hashtable contexts = new Hashtable();
	// events waited for during asynchronous recognition
	private static int allEventMask = 510;

	// trace support
	private static VRBETrace trc = VRBETrace.getInstance();
	private static int compID = TraceLevel.getComponentID("VRBEvxml2");
	
	/**
	 * Every trace record from this context carries this id.
	 */
	public long callID=0;  // set in constructor

	static String osname = System.getProperty("os.name").intern();
	private static final boolean RETURN_IRD = true;
	private static final boolean RETURN_RD = false;
	private static final boolean RECO_ERROR = true;
	private static final boolean TTS_ERROR = false;


	/**
	 * Constructor for a CallContextImpl
	 * 
	 * @exception java.rmi.RemoteException
	 *                if the object cannot be exported.
	 */
	public CallContextImpl(long id) throws RemoteException
	{
		// Exporting happens in super(). A RemoteException there means no context is created or
		// registered.
		super();

		callID = id;

		// Create the shared trace listener on first use
		if (tl == null)
		{
			// A listener with this name may already exist. create then throws
			// IllegalArgumentException, and the existing instance is used.
			try
			{
				tl = TraceListener.create("SYSTEM_CallContext"); // create new
																 // trace
																 // listener for
																 // this class
			}
			catch (IllegalArgumentException ex)
			{
				tl = TraceListener.getByName("SYSTEM_CallContext"); //
																	// get
																	// existing
																	// instance
			}
			catch (UnknownHostException ex)
			{
				// Without a trace listener no context can run, so the whole VM exits with status
				// 1.
				ex.printStackTrace();
				System.exit(1);
			}

			// Tracing is switched on whenever trace.option is set. A value that is not an integer
			// falls back to level 2, so -Dtrace.option=5 gives level 5 and -Dtrace.option=x gives
			// level 2.
			if (System.getProperty("trace.option") != null)
			{
				tl.setEnabled(true);
				Integer iLevel = Integer.getInteger("trace.option", 2);
				tl.setTraceLevel(iLevel.intValue());
			}
		}

		ccV1 = new CallContextV1Impl(this, tl);
		ccV2 = new CallContextV2Impl(this, tl);
		ccV3 = new CallContextV3Impl(this);

		// Boolean.getBoolean is true only when the property's value is "true", ignoring case. When
		// it is true, turnCoord stays null and getInterface returns null for it.
		if (!Boolean.getBoolean("wvr.no.turn.coord"))
		{
			turnCoord = new VXML2TurnCoordImpl(this);
		}
		// check for default NLS environment - node default
		// check for default NLS environment - overridden by app
		if (nodeDefaultLocale == null)
		{
			// The node locale is read once and shared by every later context.
			nodeDefaultLocale = ApplicationManagerImpl.getDefaultLocale();
			nodeDefaultLocaleString = nodeDefaultLocale.toString();
		}
		appDefaultLocale = nodeDefaultLocale;
		appDefaultLocaleString = nodeDefaultLocaleString;

		// do this stuff once only, the first time
		//
		if (!doneInit)
		{
			// The flag is set before the loading, so these static defaults are attempted only
			// once, even if loading fails.
			doneInit = true;
			nodeDefaultRecoDefs = ApplicationManagerImpl.getDefaultRecoDefinitions();
			nodeDefaultTTSDefs = ApplicationManagerImpl.getDefaultTTSDefinitions();
			// open the file needed for vs listing output
			String vsListFile = System.getProperty("vs.list.file");
			if (vsListFile != null)
			{
				try
				{
					// Autoflush writes every line at once. FileOutputStream without append
					// truncates an existing file.
					vsOutput = new PrintWriter(new FileOutputStream(vsListFile), true);
				}
				catch (Exception e)
				{
					// If the file cannot be opened, vsOutput stays null and every listing step is
					// skipped.
					System.out.println("Exception occured opening vs list file: " + e);
					e.printStackTrace();
				}
			}
		}

		// Add to Context table.
		CallContextImpl.putContext((com.ibm.telephony.directtalk.CallContext )this);
	}

	/**
	 * Contexts are keyed by themselves. RemoteObject bases equals and hashCode on the remote
	 * reference, so a stub of this context finds the same entry.
	 */
	public static void putContext(CallContext context)
	{
		contexts.put(context, context);
	}

	/**
	 * Returns null for a context that was never put here or was already removed.
	 */
	public static CallContextImpl getContext(CallContext context)
	{
		return (CallContextImpl )contexts.get(context);
	}

	public static void removeContext(CallContext context)
	{
		// Unexporting happens only when the entry was present, so removing the same context twice
		// does nothing the second time.
		CallContextImpl ctx =
			(CallContextImpl )contexts.remove(context);
		if (ctx != null)
		{
			ctx.unexport(false);
		}
	}

	/**
	 * sets application default Locale
	 */
	public void setAppDefaultLocale(Locale locale) throws RemoteException
	{
		if (tl.enabled)
			TraceSupport.e(4, this, "setAppDefaultLocale", tl);

		// A null locale resets the context to the node default.
		if (locale != null)
		{
			appDefaultLocale = locale;
			appDefaultLocaleString = locale.toString();

		}
		else
		{
			appDefaultLocale = nodeDefaultLocale;
			appDefaultLocaleString = nodeDefaultLocaleString;
		}

		if (tl.enabled)
			TraceSupport.x(2, this, "setAppDefaultLocale", tl);
	}

	/**
	 * returns application default Locale
	 */
	public Locale getAppDefaultLocale() throws RemoteException
	{
		return appDefaultLocale;
	}

	/**
	 * Sets defs for speech recognition
	 */
	public void setRecoDefinitions(RecoDefinitions recoDefs) throws RemoteException
	{

		if (tl.enabled)
			TraceSupport.e(4, this, "setRecoDefinitions", tl);

		// null or empty definitions make getRecoPlug use the node defaults. Plug-ins already
		// cached stay in use.
		this.recoDefs = recoDefs;
		if (tl.enabled)
			TraceSupport.x(2, this, "setRecoDefinitions", tl);
	}

	/**
	 * Returns defs for speech recognition
	 */
	public RecoDefinitions getRecoDefinitions() throws RemoteException
	{
		if (tl.enabled)
			TraceSupport.e(5, this, "getRecoDefinitions", tl);

		return (recoDefs);
	}

	/**
	 * Sets defs for text to speech
	 */
	public void setTTSDefinitions(TTSDefinitions ttsDefs) throws RemoteException
	{

		if (tl.enabled)
			TraceSupport.e(4, this, "setTTSDefinitions "+ttsDefs, tl);

		this.ttsDefs = ttsDefs;
		if (tl.enabled)
			TraceSupport.x(2, this, "setTTSDefinitions", tl);
	}

	/**
	 * Returns defs for text to speech
	 */
	public TTSDefinitions getTTSDefinitions() throws RemoteException
	{
		if (tl.enabled) 
			TraceSupport.e(5, this, "getTTSDefinitions", tl);

		return ttsDefs;
	}

	/**
	 * Set what answered the call
	 */
	public void setAnsweredBy(int ans)
	{
		answeredBy = ans;
	}

	public int getAnsweredBy() throws RemoteException
	{
		return answeredBy;
	}

	public CompletionCode answerCall()
	{
		if (tl.enabled) TraceSupport.e(2, this, "answerCall", tl);

		ReturnData dr;
		if (session != null)
		{
			dr = session.answerCall();
		}
		else
		{
			// Every operation here reports 502 when no session is attached, that is before
			// setSession or after hangUp or removeSession.
			dr = new ReturnData(502);
		}

		if (tl.enabled) TraceSupport.x(2, this, "answerCall", tl);
		return dr;

	}

	public ReturnData clearDTMFBuffer() throws RemoteException
	{
		if (tl.enabled) TraceSupport.e(2, this, "clearDTMFBuffer", tl);

		ReturnData rd = null;
		if (session != null)
		{
			rd = session.clearDTMFBuffer();
		}
		else
		{
			rd = new ReturnData(502);
		}

		if (tl.enabled) TraceSupport.x(2, this, "clearDTMFBuffer", tl);
		return rd;
	}


	public CompletionCode conference(Object applicationCallData)
	{

		ConnectionItem ciActive = null;
		ConnectionItem ciHeld = null;
		CompletionCode rd = null;
		int defaultProbCode = 503;

		if (tl.enabled) TraceSupport.e(2, this, "conference", tl);
		if (tl.enabled) TraceSupport.t(3, this, "applicationCallData " + applicationCallData, tl);

		if (session != null)
		{
			// Check if we are using CallPath to perform the conference

			ciActive = CallPathManager.getActiveCI(session.getAddress());
			ciHeld = CallPathManager.getHeldCI(session.getAddress());

			if (ciActive != null) // CallPath Conference
			/******* use CallPath to perform the conference ************/
			{
				ciActive.setAssociatedConnectionToUse(ciHeld);
				if (tl.enabled)
					TraceSupport.t(5, this, " about to perform 'conference' via CallPath", tl);

				// Set the calls CI to use
				ciActive.setAssociatedConnectionToUse(CallPathManager.getHeldCI(session.getAddress()));
				ciActive.setApplicationCallData(applicationCallData);

				if (ab == null)
					ab = new ContextActionBase();
				// ab is shared by all CallPath requests of this context. It is reset so a code
				// left by an earlier request is not read. A null code after the request counts as
				// success (0).
				ab.setCompletionCode(null);
				ciActive.conference(ab);
				rd = ab.getFieldCompletionCode();
				if (rd == null)
				{
					rd = new CompletionCode(0);
				}
			}
			else
			// DirectTalk Conference
			/******* use DirectTalk DTKCall to perform the conference ***/
			{
				if (tl.enabled) TraceSupport.t(5, this, " about to perform 'conference' via DirectTalk", tl);

				rd = session.conference();
			}

		}
		else
		{
			// 502 means there was no session. 503 is used when a session existed but no result was
			// produced.
			defaultProbCode = 502;
		}

		if (rd == null)
		{
			rd = new CompletionCode(defaultProbCode);
		}

		if (tl.enabled) TraceSupport.x(2, this, "conference", tl);
		if (tl.enabled) TraceSupport.t(3, this, " rc=" + rd.getCompletionCodeText(), tl);

		return rd;
	}

	public CompletionCode conference(String destination,
		Object applicationCallData)
	{

		ConnectionItem ciActive = null;
		CompletionCode rd = null;
		int defaultProbCode = 503;

		if (tl.enabled) TraceSupport.e(2, this, "conference", tl);
		if (tl.enabled) TraceSupport.t(3, this, "number " + destination + "applicationCallData " + applicationCallData, tl);

		if (session != null)
		{

			// Check if we are using CallPath to perform the conference

			ciActive = CallPathManager.getActiveCI(session.getAddress());

			if (ciActive != null) // CallPath Conference
			/******* use CallPath to perform the conference ************/
			{
				if (tl.enabled) TraceSupport.t(5, this, " about to perform 'conference' via CallPath", tl);

				ciActive.setApplicationCallData(applicationCallData);

				if (ab == null)
					ab = new ContextActionBase();
				ab.setCompletionCode(null);
				ciActive.conference(ab, destination);
				rd = ab.getFieldCompletionCode();
				if (rd == null)
				{
					rd = new CompletionCode(0);
				}

			}
			else
			// DirectTalk Conference
			/******* use DirectTalk DTKCall to perform the conference ***/
			{
				// DirectTalk has no direct blind conference, so it consults with purpose 2 and
				// waits, then conferences.
				consultPurpose = 2;

				if (tl.enabled) TraceSupport.t(5, this, " about to perform 'conference' via DirectTalk", tl);

				rd = session.consult(destination, consultPurpose, true);

				if (rd.getCompletionCode() == 0)
				{
					if (tl.enabled) TraceSupport.t(5, this, "blind conference: consult completed OK", tl);

					// if consult ok, try to conference
					rd = session.conference();

					// On any code other than 0 or 509 the original call is pulled back.
					if (rd.getCompletionCode() != 0
						&& rd.getCompletionCode() != 509)
					{
						// if we've failed to conference for any reason
						// then pull the call back
						session.retrieve();

						if (tl.enabled) TraceSupport.t(5, this, "blind conference: conference failed: rc=" + rd.getCompletionCode(), tl);

					}
				}
				else
				{
					// failed to get consult off the ground
					if (tl.enabled) TraceSupport.t(5, this, "blind conference: consult failed: rc=" + rd.getCompletionCode(), tl);

					}

			}

		}
		else
		{
			defaultProbCode = 502;
		}

		if (rd == null)
		{
			rd = new CompletionCode(defaultProbCode);
		}

		if (tl.enabled) TraceSupport.x(2, this, "conference", tl);
		if (tl.enabled) TraceSupport.t(3, this, " rc=" + rd.getCompletionCodeText(), tl);

		return rd;
	}

	public CompletionCode consult(String destination, int purpose,
		boolean peerReturn, Object applicationCallData)
	{

		ConnectionItem ciActive = null;
		CompletionCode rd = null;
		int defaultProbCode = 503;

		if (tl.enabled) TraceSupport.e(2, this, "consult", tl);
		if (tl.enabled) TraceSupport.t(3, this, "number " + destination + " purpose " + purpose + " waitForAnswer " + peerReturn + " applicationCallData " + applicationCallData, tl);

		if (session != null)
		{

			// Check if we are using CallPath to perform the consult

			if (tl.enabled) TraceSupport.t(5, this, "trying to get connectionItem", tl);

			ciActive = CallPathManager.getActiveCI(session.getAddress());

			if (ciActive != null) // CallPath Consult
			/******* use CallPath to perform the consult ************/
			{
				if (tl.enabled) TraceSupport.t(5, this, " about to perform 'consult' via CallPath", tl);

				ciActive.setApplicationCallData(applicationCallData);

				if (ab == null)
					ab = new ContextActionBase();
				ab.setCompletionCode(null);
				ConnectionItem ciTwo = ciActive.consult(ab, destination, purpose, peerReturn);

				rd = ab.getFieldCompletionCode();

				if (rd == null)
				{
					// A CallPath consult that sets no code counts as success only if it produced a
					// second connection. Otherwise the code is 102.
					if (ciTwo == null)
					{
						rd = new CompletionCode(102);
					}
					else
					{
						rd = new CompletionCode(0);
					}
				}

			}
			else
			// DirectTalk Consult
			/******* use DirectTalk DTKCall to perform the consult ***/
			{
				if (tl.enabled)	TraceSupport.t(5, this, " about to perform 'consult' via DirectTalk", tl);

				// The purpose is kept on the context for later use.
				this.consultPurpose = purpose;
				rd = session.consult(destination, purpose, false);
				// A failed consult, other than 509, retrieves the original call.
				if (rd.getCompletionCode() != 0
					&& rd.getCompletionCode() != 509)
				{
					session.retrieve();
				}
			}

		}
		else
		{
			defaultProbCode = 502;
		}
		if (rd == null)
		{
			rd = new CompletionCode(defaultProbCode);
		}

		if (tl.enabled) TraceSupport.x(2, this, "consult", tl);
		if (tl.enabled) TraceSupport.t(3, this, " rc=" + rd.getCompletionCodeText(), tl);

		return rd;
	}

	public CompletionCode disconnect()
	{
		if (tl.enabled) TraceSupport.e(2, this, "disconnect", tl);

		ReturnData rd;
		if (session != null)
		{
			rd = session.disconnect();
		}
		else
		{
			rd = new ReturnData(502);
		}

		if (tl.enabled) TraceSupport.x(2, this, "disconnect", tl);
		return rd;
	}

	// Return the number dialled and not the ANI (number dialled FROM)
	public String getCalledNumber()
	{
		if (tl.enabled) TraceSupport.e(4, this, "getCalledNumber", tl);

		// An empty string, never null, is returned when there is no session.
		String returnNumber = "";

		if (session != null)
		{
			ConnectionItem ci = CallPathManager.getActiveCI(session.getAddress());
			if (ci != null)
			{
				returnNumber = ci.getCalledNumber();
				if (tl.enabled) TraceSupport.t(5, this, "CallPath returned calledNumber=" + returnNumber, tl);
			}
			else
			{
				returnNumber = session.getCalledNumber();
				if (tl.enabled) TraceSupport.t(5, this, "DirectTalk returned calledNumber=" + returnNumber, tl);
			}
		}

		if (tl.enabled) TraceSupport.x(4, this, "getCalledNumber", tl);
		return returnNumber;
	}

	public Session getSession()
	{

		if (tl.enabled)
		{
			TraceSupport.e(4, this, "getSession", tl);
			TraceSupport.x(4, this, "getSession", tl);
		}
		return session;
	}

	public Vector getStatusBundles()
	{
		if (tl.enabled) TraceSupport.e(4, this, "getStatusBundles", tl);

		// The bundle is built once and cached. Later changes to the session or answeredBy are not
		// reflected unless setStatusBundles replaces it. A bundle built without a session holds
		// only state 1 and is cached just the same.
		if (ccsbs == null)
		{
			// Only one status bundle is kept.
			ccsbs = new Vector(1);

			CallContextStatusBundle ccsb = new CallContextStatusBundle();

			if (session != null)
			{
				// The called number always comes from the session, even when CallPath supplies ANI
				// and DNIS.
				String number = session.getCalledNumber();

				ConnectionItem ci = CallPathManager.getActiveCI(session.getAddress());

				// See if calldata from CallPath is available. If not use
				// the information held in the session.

				if (ci != null)
				{
					ccsb.ani = ci.getANI();
					ccsb.dnis = ci.getDNIS();
					ccsb.calledNumber = number;

					// Additional call information for CallPath
					ccsb.address = session.getAddress();
					ccsb.applicationCallData = ci.getApplicationCallData();
					ccsb.callPathKey = ci.getKey();

					if (tl.enabled) TraceSupport.t(5, this, "Retrieved key call data from CallPath.", tl);
					if (tl.enabled) TraceSupport.t(5, this, " CallPath ci=" + ci, tl);
				}
				else
				{
					if (tl.enabled) TraceSupport.t(5, this, "CallPath not available!", tl);
					ccsb.ani = session.getCallingNumber();
					ccsb.dnis = number;
					ccsb.calledNumber = number;

					// Additional call information for CallPath - NONE
					ccsb.address = session.getAddress();
					ccsb.applicationCallData = null;
					ccsb.callPathKey = null;
				}
				ccsb.answeredBy = answeredBy;

				if (tl.enabled) TraceSupport.t(5, this, "ANI=" + ccsb.ani + " DNIS=" + ccsb.dnis + " calledNumber=" + ccsb.calledNumber, tl);

				if (tl.enabled) TraceSupport.t(5, this, "address=" + ccsb.address + " applicationCallData=" + ccsb.applicationCallData + " callPathKey=" + ccsb.callPathKey, tl);

			}
			ccsb.state = 1;
			ccsbs.addElement(ccsb);
		}

		if (tl.enabled) TraceSupport.x(4, this, "getStatusBundles", tl);
		return ccsbs;
	}

	public ActionReturnData getVariable(String name) throws RemoteException
	{
		if (tl.enabled) TraceSupport.e(2, this, "getVariable", tl);

		ActionReturnData rd = null;
		if (session != null)
		{
			rd = session.getVariable(name);
		}
		else
		{
			rd = new ActionReturnData("", 502);
		}

		if (tl.enabled) TraceSupport.t(3, this, "getVariable returning rc=" + rd.getErrorText(rd.getErrorKey()), tl);

		if (tl.enabled) TraceSupport.x(2, this, "getVariable", tl);
		return rd;
	}

	public void hangUp() throws RemoteException
	{

		// Extract Session from this context.
		Session session = this.session;
		this.session = null;
		SessionHandler sh = SessionHandler.getSessionHandler();

		// Failures while closing plug-ins are printed. The session is still returned and the
		// context still removed.
		try
		{
			if (recoPlugs != null)
			{
				Enumeration plugins = recoPlugs.elements();
				while (plugins.hasMoreElements())
				{
					try
					{
						((PlugInInformation )plugins.nextElement()).getPlugIn().piCloseSession();
					}
					catch (Exception ex)
					{
						ex.printStackTrace();
					}
				}
				recoPlugs = null;
			}
			if (ttsPlugs != null)
			{
				Enumeration plugins = ttsPlugs.elements();
				while (plugins.hasMoreElements())
				{
					try
					{
						((PlugInInformation )plugins.nextElement()).getPlugIn().piCloseSession();
					}
					catch (Exception ex)
					{
						ex.printStackTrace();
					}
				}
				ttsPlugs = null;
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		if (session != null)
		{
			// The session goes back to SessionHandler. A session already taken by removeSession is
			// not returned here.
			sh.returnSession(session);
		}

		if (ccV2 != null)
		{
			((CallContextV2Impl )ccV2).returnCTIPlugIns();
		}

		// This uses the same property test as the constructor, which decides whether turnCoord was
		// created.
		if (!Boolean.getBoolean("wvr.no.turn.coord"))
		{
			((VXML2TurnCoordImpl )turnCoord).endCall();
		}

		// After this the context is unexported, and remote calls on it fail.
		removeContext(this);

	}

	public CompletionCode hold()
	{
		if (tl.enabled) TraceSupport.e(2, this, "hold", tl);

		CompletionCode rd;
		if (session != null)
		{

			ConnectionItem ci = CallPathManager.getActiveCI(session.getAddress());

			if (ci != null)
			/******* use CallPath to perform the hold ************/
			{

				if (tl.enabled) TraceSupport.t(5, this, " about to perform 'hold' via CallPath", tl);

				if (ab == null)
					ab = new ContextActionBase();
				ab.setCompletionCode(null);
				ci.hold(ab);
				rd = ab.getFieldCompletionCode();
				if (rd == null)
				{
					rd = new CompletionCode(0);
				}
			}
			else
			// DirectTalk Hold
			/******* use DirectTalk DTKCall to perform hold ***/
			{
				if (tl.enabled) TraceSupport.t(5, this, " about to perform 'hold' via DirectTalk", tl);

				rd = session.hold();
			}
		}
		else
		{
			rd = new ReturnData(502);
		}

		if (tl.enabled) TraceSupport.x(2, this, "hold", tl);
		if (tl.enabled) TraceSupport.t(3, this, " rc=" + rd.getCompletionCodeText(), tl);

		return rd;
	}

	public ActionReturnData invokeAction(String type, int namesType, String names, int valuesType, String values, int contextsType, String contexts, int returnsType, String returns) throws RemoteException
	{
		if (tl.enabled) TraceSupport.e(2, this, "invokeAction", tl);

		ActionReturnData rd = null;
		if (session != null)
		{
			rd = session.invokeAction(type, namesType, names,
				valuesType, values, contextsType, contexts, returnsType, returns);
		}
		else
		{
			rd = new ActionReturnData("", 502);
		}

		if (tl.enabled) TraceSupport.t(3, this, "invokeAction returning rc=" + rd.getErrorText(rd.getErrorKey()), tl);

		if (tl.enabled) TraceSupport.x(2, this, "invokeAction", tl);
		return rd;
	}

	/**
	 * Returns the reco plug-in for the given locale, optionally checking that
	 * it implements the given interface. Plug-ins are kept per session, so
	 * the initialisation string used at creation is not re-applied when the
	 * same plug-in is requested again.
	 */
	public PlugIn getRecoPlug(Class rpItf, String locale) throws PlugInException
	{

		if (trc.active[compID])
		{
			trc.trace(1002901, compID | 0x800 | 0x4000,
				callID,
				new Object[] { new Integer(this.hashCode()), rpItf, locale });
		}

		PlugIn pi = null;
		if (locale == null)
		{
			locale = appDefaultLocaleString;
		}
		boolean defsSpecified = false;
		String recoType = null;
		// Lookup order: the context's definitions first, then the node defaults only if the
		// context gives no type. defsSpecified records whether any non-empty definitions were
		// consulted. That decides between exception type 4 (no match for the locale) and type 3
		// (no definitions).
		if (recoDefs != null && !recoDefs.isEmpty())
		{
			defsSpecified = true;
			recoType = recoDefs.getRecoType(locale);
		}

		if (recoType == null && nodeDefaultRecoDefs != null
			&& !nodeDefaultRecoDefs.isEmpty())
		{
			defsSpecified = true;
			recoType = nodeDefaultRecoDefs.getRecoType(locale);
		}

		if (recoType != null)
		{

			if (trc.active[compID])
			{
				trc.trace(
					1002902,
					compID | 0x1000 | 0x2000,
					callID,
					new Object[] { new Integer(this.hashCode()), recoType });
			}

			// A cached plug-in of this type is reused only if it implements rpItf. Otherwise a
			// plug-in is fetched from PlugInManager below.
			if (recoPlugs != null)
			{
				PlugInInformation recoPlugInfo = (PlugInInformation )recoPlugs
					.get(recoType);
				if (recoPlugInfo != null)
					if (rpItf == null
						|| rpItf.isAssignableFrom(recoPlugInfo.getPlugIn().getClass()))
					{

						if (trc.active[compID])
						{
							trc.trace(
								1002903,
								compID | 0x1000 | 0x2000,
								callID,
								new Object[] { new Integer(this.hashCode()),
							recoType });
						}

						pi = recoPlugInfo.getPlugIn();
					}
			}
			if (pi == null)
			{

				if (trc.active[compID])
				{
					trc.trace(
						1002904,
						compID | 0x1000 | 0x2000,
						callID,
						new Object[] { new Integer(this.hashCode()), recoType });
				}

				// No plug-in found for this session. Create one and
				// save it for reuse if a compatible reco plug-in
				// type.
				//
				PlugInInformation recoPlugInfo = PlugInManager.getRecoPlugIn(recoType);
				// A null rpItf accepts any plug-in.
				if (rpItf == null
					|| rpItf.isAssignableFrom(recoPlugInfo.getPlugIn().getClass()))
				{
					if (recoPlugs == null)
						recoPlugs = new Hashtable(4);
					pi = recoPlugInfo.getPlugIn();

					if (trc.active[compID])
					{
						trc.trace(
							1002906,
							compID | 0x1000 | 0x2000,
							callID,
							new Object[] { new Integer(this.hashCode()),
						recoPlugInfo.getService() });
					}

					String initSessionString =
						((RecoService )recoPlugInfo.getService())
							.getInitSessionString();

					// The session is initialised once when the plug-in is created. A cached
					// plug-in never sees the session or the init string again.
					pi.piInitSession(session, initSessionString);

					// The plug-in is cached only after piInitSession returned. hangUp closes all
					// cached plug-ins.
					recoPlugs.put(recoType, recoPlugInfo);
				}
				else
				{

					if (trc.active[compID])
					{
						trc.trace(
							1002905,
							compID | 0x800 | 0x40000,
							callID,
							new Object[] { new Integer(this.hashCode()),
						recoType, locale, rpItf });
					}

					throw new PlugInException(4,
						locale);
				}
			}

			if (trc.active[compID])
			{
				trc.trace(
					1002909,
					compID | 0x1000 | 0x8000,
					callID,
					new Object[] { new Integer(this.hashCode()), pi });
			}

			return pi;
		}
		else if (defsSpecified)
		{
			if (trc.active[compID])
			{
				trc.trace(
					1002907,
					compID | 0x800 | 0x40000,
					callID,
					new Object[] { new Integer(this.hashCode()), appDefaultLocaleString });
			}

			throw new PlugInException(4, appDefaultLocaleString);
		}
		else
		{
			if (trc.active[compID])
			{
				trc.trace(
					1002908,
					compID | 0x800 | 0x40000,
					callID,
					hashCode());
			}
			throw new PlugInException(3, "No RecoDefinitions");
		}
	}

	/**
	 * Gets the reco plug-in for the application default locale.
	 */
	private PlugIn getRecoPlug() throws PlugInException
	{
		if (tl.enabled) TraceSupport.e(4, this, "getRecoPlug", tl);
		PlugIn returnPlugIn = getRecoPlug((Class )null, (String )null);
		if (tl.enabled) TraceSupport.x(4, this, "getRecoPlug", tl);
		return returnPlugIn;
	}

	/**
	 * gets the appropriate tts plug in for this locale
	 */
	public PlugIn getTTSPlug(Locale loc) throws PlugInException
	{
		if (tl.enabled) TraceSupport.e(4, this, "getTTSPlug", tl);
		PlugIn pi = null;

		String ttsType = null;
		String localeStr = loc == null ? appDefaultLocaleString : loc.toString();

		boolean defsSpecified = false;
		// Same lookup order as getRecoPlug, without an interface check. Plug-ins are cached per
		// TTS type, not per locale.
		if (ttsDefs != null && !ttsDefs.isEmpty())
		{
			defsSpecified = true;
			ttsType = ttsDefs.getTTSType(localeStr);
		}
		if (ttsType == null && nodeDefaultTTSDefs != null
			&& !nodeDefaultTTSDefs.isEmpty())
		{
			defsSpecified = true;
			ttsType = nodeDefaultTTSDefs.getTTSType(localeStr);
		}

		if (ttsType != null)
		{
			if (tl.enabled) TraceSupport.t(5, this, "Found a ttsType (" + ttsType + ")", tl);

			// get plug-in from collection or create new one for specified type
			//
			if (ttsPlugs != null)
			{
				PlugInInformation ttsPlugInfo =
					(PlugInInformation )ttsPlugs.get(ttsType);
				if (ttsPlugInfo != null)
				{
					pi = ttsPlugInfo.getPlugIn();
					if (tl.enabled) TraceSupport.t(5, this, "Already have a plugin for ttsType " + ttsType, tl);
				}
			}
			if (pi == null)
			{
				if (tl.enabled) TraceSupport.t(5, this, "Don't yet have a plugin for ttsType " + ttsType, tl);
				// no plug in for session, create one and save it for reuse
				PlugInInformation ttsPlugInfo = PlugInManager.getTTSPlugIn(ttsType);
				if (ttsPlugs == null)
					ttsPlugs = new Hashtable(4);
				pi = ttsPlugInfo.getPlugIn();
				if (tl.enabled) TraceSupport.t(5, this, "service=" + ttsPlugInfo.getService(), tl);
				String initSessionString =
					((TTSService )ttsPlugInfo.getService()).getInitSessionString();
				// piInitSession runs only for a newly created plug-in. The plug-in is cached only
				// after it returns.
				pi.piInitSession(session, initSessionString);
				ttsPlugs.put(ttsType, ttsPlugInfo);
			}
			if (tl.enabled) TraceSupport.x(4, this, "getTTSPlug", tl);
			return pi;
		}
		else if (defsSpecified)
		{
			if (tl.enabled) TraceSupport.t(5, this, "no ttsType to match locale " + localeStr, tl);
			throw new PlugInException(4, localeStr);
		}
		else
		{
			if (tl.enabled) TraceSupport.t(5, this, "no TTSDefinitions found", tl);
			throw new PlugInException(3, "No TTSDefinitions");
		}
	}

	/**
	 * overloaded method gets appropriate plugin for specified text to speech
	 * object
	 */
	private PlugIn getTTSPlug(TextToSpeech tts) throws PlugInException
	{
		if (tl.enabled) TraceSupport.e(4, this, "getTTSPlug", tl);
		Locale loc = tts.getLocale();
		PlugIn returnPlugin = getTTSPlug(loc);
		if (tl.enabled) TraceSupport.x(4, this, "getTTSPlug", tl);
		return returnPlugin;
	}

	/**
	 * maps and builds a mapped subsection list from the media vector supplied
	 */
	private Vector[] mapAndBuildSubsectionList(MediaType media)
		throws PlugInException, VoiceManagerException
	{
		// Builds the play list for one media object. Element 0 holds the subsections in play
		// order: each is a Vector of VoiceDataMapEntry, a Vector of TextToSpeech, or a String of
		// DTMF keys. Element 1 exists only when voice segments were missing, and lists them. The
		// result is null when an exception other than PlugInException or VoiceManagerException was
		// caught and printed. For example, [VS a, VS b, TTS "Hello", TTS "world", DTMF "12", DTMF
		// "3", VS c] with equal TTS locales gives [[a, b], [TTS "Hello world"], "123", [c]].
		if (tl.enabled) TraceSupport.e(4, this, "mapAndBuildSubsectionList", tl);

		// initialise the vector of subsections
		Vector mappedSubsections = new Vector(2);
		Vector missingSegments = null;
		Vector[] rtnVector = null;

		if (vsOutput != null)
		{
			vsOutput.println("playing media type: " + media);
		}

		try
		{
			// get Voice object used to map voice segments
			VoiceManager vm = VoiceManager.getVoiceManager();

			// map flattens the media into single playable items, using the application default
			// locale.
			Vector mapList = media.map(appDefaultLocale, new Vector());

			Class lastClass = null;
			Object lastObjectToPlay = null;

			Enumeration e = mapList.elements();

			while (e.hasMoreElements())
			{
				// initialise object
				Object objectToMap = e.nextElement();
				Object mappedObject = null;

				// attempt to map object
				if (objectToMap instanceof VoiceSegment)
				{
					// voice object that needs to be mapped
					try
					{
						mappedObject = vm.mapVoiceSegment(
							(VoiceSegment )objectToMap);

						// if check passes no exception is thrown
						VoiceDataMap
							.verifyVoiceSegment(
							(VoiceSegment )objectToMap);

						if (tl.enabled) TraceSupport.t(5, this, "mapVoiceSegment return mappedObject=" + mappedObject, tl);

						// A NullVoiceDataMapEntry drops the segment without listing it as missing,
						// so nothing is played for it and no error is raised.
						if (mappedObject != null)
							if (mappedObject instanceof NullVoiceDataMapEntry)
								mappedObject = null;

						if (vsOutput != null)
							vsOutput.println("playing segment: " + objectToMap);

					}
					catch (VoiceManagerException vme)
					{
						TraceSupport.t(5, this, vme.toString(), tl);
						// if 113 then rethrow up the stack a message
						// saying which field is at fault
						if (vme.getExceptionType()
							== 113)
						{
							// Code 113 aborts the whole mapping and is rethrown with the field and
							// segment named. Any other VoiceManagerException only marks the
							// segment as missing, and mapping goes on.
							throw new VoiceManagerException(
								113,
								"The "
									+ vme.getMessage()
									+ " field is too long in "
									+ objectToMap.toString());
						}

						// assume not found
						if (tl.enabled) TraceSupport.t(5, this, "mapVoiceSegment threw exception:" + vme, tl);

						// record all voice segments missing from dbase
						if (missingSegments == null)
						{
							missingSegments = new Vector();
						}
						missingSegments.addElement(objectToMap);
						mappedObject = null;

						if (vsOutput != null)
							vsOutput.println("missing segment: " + objectToMap);

					}

				}
				else if (objectToMap instanceof TextToSpeech)
				{
					// tts object that needs to be dealt with
					mappedObject = ((TextToSpeech )objectToMap).clone();
					// mappedObject is a clone, so setting its locale here and concatenating into
					// it below leave the caller's TextToSpeech unchanged.
					Locale locale = ((TextToSpeech )mappedObject).getLocale();
					if (locale == null)
					{
						// set locale to application default locale if not
						// set on object
						((TextToSpeech )mappedObject).setLocale(appDefaultLocale);
					}

					PlugIn tPlugIn = null;
					tPlugIn = getTTSPlug((TextToSpeech )mappedObject);
					// A TTSGeneratePlugIn turns the text into audio now. Null or empty text is
					// dropped. Each generated segment goes into tempSegmentList, which
					// deleteTemporarySegments empties after the play.
					if (tPlugIn instanceof TTSGeneratePlugIn)
					{ // pi interface identifies NON NATIVE Tts plugin support

						// The plug-in generates the audio from the text; the
						// result is kept as a temporary segment that is
						// deleted after the play
						String tString =
							 ((TextToSpeech )mappedObject).getTtsString();
						if (tString != null && tString.length() != 0)
						{
							mappedObject = (Object )((TTSGeneratePlugIn )tPlugIn)
								.generate((TextToSpeech )mappedObject);
							if (tempSegmentList == null)
							{
								tempSegmentList = new Vector(mapList.size());
							}
							tempSegmentList.addElement(mappedObject);
						}
						else
							mappedObject = null;
					}
					// otherwise the tts object itself is played by the plug-in

				}
				else if (objectToMap instanceof DTMFSequence)
				{
					// dtmf object that needs to be dealt with
					mappedObject = objectToMap;
				}
				else
				{
					// unrecognised object
					mappedObject = null;
				}

				// check if object was successfully mapped
				if (mappedObject != null)
				{
					// check that this object needs to be created into a new
					// vector
					int newClassOfObject = 0;
					// Grouping compares exact runtime classes. Adjacent items of different
					// classes, even two subclasses of VoiceDataMapEntry, start separate
					// subsections.
					if (mappedObject.getClass() == lastClass)
					{
						// classes the same, no new vector required
					}
					else
					{
						newClassOfObject = 1;
						// classes different, set flag to create new vector
						// for voice playing,
						// but close off currently open vector
						if (lastObjectToPlay != null)
							mappedSubsections.addElement(lastObjectToPlay);
						lastClass = mappedObject.getClass();
					}

					// create a list entry from the mapped object
					if (mappedObject instanceof VoiceDataMapEntry)
					{
						// is a reference to cached voice data
						// create new vector if last vector's object was of a
						// different type
						if (newClassOfObject == 1)
						{
							lastObjectToPlay = new Vector(mapList.size());
						}
						// add voice map entry to list
						((Vector )lastObjectToPlay).addElement(mappedObject);

					}
					else if (mappedObject instanceof TextToSpeech)
					{
						// create new vector if last vector's object was of a
						// different type
						if (newClassOfObject == 1)
						{
							lastObjectToPlay = new Vector(mapList.size());
							((Vector )lastObjectToPlay).addElement(mappedObject);
						}
						// otherwise attempt to do concatenation
						else
						{
							// check if this can be concatenated with the
							// last tts object in the list - the locale
							// of both objects must be equal
							TextToSpeech lastTTSObject =
								 (TextToSpeech )((Vector )lastObjectToPlay)
								.lastElement();
							Locale l1 = lastTTSObject.getLocale();
							Locale l2 = ((TextToSpeech )mappedObject).getLocale();
							// concatenation can be done if there is no locale
							// specified
							// on either TTS object or if the locales are equal
							if (l1 == null && l2 == null || l1 != null && l2 != null && l1.equals(l2))
							{

								// now do concatenation
								lastTTSObject.setTtsString(lastTTSObject.getTtsString() + " " + ((TextToSpeech )mappedObject).getTtsString());
							}
							else
							{
								// locales are different, add as separate entry
								((Vector )lastObjectToPlay).addElement(mappedObject);
							}
						}

					}
					else if (mappedObject instanceof DTMFSequence)
					{
						if (newClassOfObject != 0)
						{
							// Adjacent DTMF sequences merge into one string, so "12" then "34" is
							// sent as "1234".
							lastObjectToPlay = new String(((DTMFSequence )objectToMap).getKeySequence());
						}
						else
						{
							// append keys to the current DTMF string
							lastObjectToPlay = lastObjectToPlay + ((DTMFSequence )mappedObject).getKeySequence();
						}
					}
				}
			}

			// add pending vector to localized vector list
			if (lastObjectToPlay != null)
				mappedSubsections.addElement(lastObjectToPlay);

			// initialise rtnVector to correct array size
			if (missingSegments != null)
			{
				// Are we missing objects?
				rtnVector = new Vector[2];
				rtnVector[1] = missingSegments;
			}
			else
			{
				// Nope
				rtnVector = new Vector[1];
			}

			// Add localized subsection list to first element.
			rtnVector[0] = mappedSubsections;

		}
		catch (Exception ex)
		{
			// PlugInException and VoiceManagerException reach the caller. Every other exception,
			// MissingResourceException included, is printed, and rtnVector stays null.
			if (ex instanceof MissingResourceException)
			{
			}
			if (ex instanceof PlugInException)
			{
				throw(PlugInException)ex;
			}
			if (ex instanceof VoiceManagerException)
			{
				throw(VoiceManagerException)ex;
			}
			ex.printStackTrace();
		}

		if (tl.enabled) TraceSupport.x(4, this, "mapAndBuildSubsectionList", tl);
		return rtnVector;
	}

	public ReturnData play(MediaType media, PlayProperties playProperties)
		throws RemoteException
	{
		if (tl.enabled)
		{
			TraceSupport.e(2, this, "play", tl);
			TraceSupport.t(5, this, "  media=" + media, tl);
		}

		ReturnData returnData = null;
		if (session != null)
		{
			try
			{
				Vector[] subsections = mapAndBuildSubsectionList(media);

				// null means mapping caught an unexpected exception, which gives 503.
				if (subsections != null)
				{
					if (subsections.length == 1)
					{
						if (tl.enabled) TraceSupport.t(5, this, "  mapped media=" + subsections, tl);

						// play subsections, catch plugin exceptions
						returnData = playSubsections(subsections[0], playProperties, false);
					}
					else
					{ // return rc indicating some voice segments not
						// found from dbase
						String vsList = "";
						// When any segment is missing, nothing is played. Each one adds " -org=O
						// cat=C locale=L name=N-" to the text returned with 510.
						Enumeration missing = subsections[1].elements();
						while (missing.hasMoreElements())
						{
							VoiceSegment vs =  (com.ibm.telephony.beans.media.VoiceSegment )missing.nextElement();
							vsList = vsList + " -org=" + vs.getOrganization()
								+ " cat=" + vs.getCategory() + " locale="
								+ vs.getLocale().toString() + " name="
								+ vs.getName() + "-";
						}
						returnData = new ReturnData(510, vsList);
					}

				}
				else
				{
					returnData = new ReturnData(503);
				}

			}
			catch (PlugInException plex)
			{
				// Plug-in failures during a plain play are reported with TTS codes, because input
				// and isReco are both false.
				returnData = processPlugInException(plex, false, false);
			}
			catch (VoiceManagerException vme)
			{
				returnData = new ReturnData(541,
					vme.getMessage());
			}
		}
		else
		{
			returnData = new ReturnData(502);
		}

		// delete all voice segments which had to be generated for this play
		deleteTemporarySegments();

		if (tl.enabled)
		{
			TraceSupport.t(3, this, "play returning rc=" + returnData.getErrorText(returnData.getErrorKey()), tl);
			TraceSupport.x(2, this, "play", tl);
		}
		return(returnData);
	}

	/**
	 * Utility to log a LogMessage
	 */
	private void logMessage(LogMessage msg)
	{
		// Logging failures are ignored so that reporting an error never changes the code returned.
		try
		{
			Logger.log(msg);

		}
		catch (LogException exp)
		{
		}
	}

	/**
	 * Maps a plug-in exception to return data, logging it where applicable
	 */
	private ReturnData processPlugInException(PlugInException plex, boolean input, boolean isReco)
	{
		if (tl.enabled)
		{
			TraceSupport.e(4, this, "processPlugInException", tl);
			TraceSupport.t(5, this, " plugin exception=" + plex, tl);
		}

		LogMessage lmsg = null;
		int rtnFail = 0;

		String text = plex.getMessage(); // string sent back to client
		// isReco selects between the reco and TTS message ids and codes. Only cases that build a
		// LogMessage are logged. For example, type 100 on reco returns 539 with the locale
		// message, unlogged.
		switch (plex.getExceptionType())
		{
			case 0:
				lmsg = new LogMessage(1, isReco ? "5010" : "5020", plex.getMessage());
				rtnFail = isReco ? 539 : 537;
				break;
			case 1:
				lmsg = new LogMessage(1, isReco ? "5011" : "5021", plex.getMessage());
				rtnFail = isReco ? 539 : 537;
				break;
			case 3:
			case 4:
				lmsg = new LogMessage(1, isReco ? "5012" : "5022", plex.getMessage());
				rtnFail = isReco ? 539 : 537;
				break;
			case 5:
				lmsg = new LogMessage(1, isReco ? "5013" : "5023", plex.getMessage());
				rtnFail = isReco ? 539 : 537;
				break;
			case 6:
				lmsg = new LogMessage(1, isReco ? "5014" : "5024", plex.getMessage());
				rtnFail = 503;
				text = (isReco ? "Speech recognition plug-in caused a runtime exception: " : "Text to speech caused a runtime exception: ") + text;
				break;
			case 100:
				rtnFail = isReco ? 539 : 537;
				text = "A plug-in was found but it does not support locale " + text;
				break;
			case 101:
			case 103:
				rtnFail = isReco ? 540 : 538;
				break;
			case 102:
				lmsg = new LogMessage(1, isReco ? "5015" : "5025", plex.getMessage());
				rtnFail = 503;
				text = isReco ? "Speech recognition plug-in failed: " + text : "Text to speech plug-in failed: " + text;
				break;
			case 104:
				rtnFail = 509;
				break;
			case 105:
				rtnFail = 511;
				break;
			case 106:
				rtnFail = 512;
				break;
			case 107:
				rtnFail = 543;
				break;
			case 108:
				rtnFail = 544;
				break;
			case 109:
				rtnFail = 502;
				break;
			case 110:
				rtnFail = 545;
				break;
			case 112:
				rtnFail = 517;
				break;
			case 113:
				rtnFail = 549;
				break;
			case 114:
				rtnFail = 550;
				break;
			default:
				lmsg = new LogMessage(1, isReco ? "5016" : "5026", new Integer(plex.getExceptionType()), plex.getMessage());
				rtnFail = 503;
				break;
		}
		// dump to logs if applicable
		if (lmsg != null)
			logMessage(lmsg);
		// build failure return data object
		ReturnData returnData = null;
		// Callers on the input path cast the result to InputReturnData, so they must pass input as
		// true.
		if (input)
			returnData = new InputReturnData(rtnFail, text);
		else
			returnData = new ReturnData(rtnFail, text);

		if (tl.enabled) TraceSupport.x(4, this, "processPlugInException", tl);
		return returnData;
	}

	public InputReturnData playAndGetInput(MediaType playMedia,
		PlayProperties playProperties, int timeout,
		DTMFProperties dtmfProperties, RecoProperties recoProperties)
		throws RemoteException
	{
		if (tl.enabled) TraceSupport.e(2, this, "playAndGetInput", tl);

		// initialise vars
		boolean recoException = true; // false if it is tts.
		InputReturnData returnData = null;
		PlugIn recoPlugIn = null;
		RecoParameters parms = null;
		boolean playingAsynchronously = false;
		if (session != null)
		{
			// Buffered keys are checked only when the play is DTMF interruptable. A timeout of 0
			// with getOneProperties reads at most one key already in the buffer.
			if (playProperties.isDTMFInterruptable())
			{
				// check for DTMF buffered keys
				if (tl.enabled) TraceSupport.t(5, this, "checking for buffered DTMFs...", tl);
				InputReturnData bufferedDTMF = session.getDTMF(0, getOneProperties);
				// Any code other than 513 counts as a buffered key. When dtmfProperties is null
				// the key read here is discarded, and the prompt is played.
				if (dtmfProperties!=null && bufferedDTMF.getErrorKey()!=513)
				{
					// dtmf buffer hit, return data
					if (tl.enabled) TraceSupport.t(5,
						this,
						"Buffered DTMFs found, getDTMFrc=" + bufferedDTMF.getErrorText(bufferedDTMF.getErrorKey()), tl);
					// If we have more than one max tone to retrieve go get
					// more.
					if (dtmfProperties.maxTones > 1)
					{
						if (tl.enabled) TraceSupport.t(5, this, "retrieving more keys, dp=" + dtmfProperties, tl);
						// The remaining keys are read with the caller's timeout and terminators.
						// With maxTones 4, one key is taken from the buffer and up to 3 more are
						// read here.
						DTMFProperties dp = new DTMFProperties((short )(dtmfProperties.maxTones-1),
							dtmfProperties.terminators);
						InputReturnData moreDTMF = session.getDTMF(
							timeout, dp);

						// Construct new inputReturnData reflecting contents
						// of both buffers
						String dtmfBuffer = moreDTMF.getInputData();
						if (dtmfBuffer == null)
						{
							// build data string.
							dtmfBuffer = bufferedDTMF.getInputData();
						}
						else
						{
							// The first key is prefixed to the second read's data. The input type,
							// code and terminator are taken from the second read.
							dtmfBuffer = bufferedDTMF.getInputData() +
							 dtmfBuffer;
						}
						returnData = new InputReturnData(dtmfBuffer,
							moreDTMF.getInputType(),
							moreDTMF.getErrorKey(),
							moreDTMF.getTerminationCharacter());
					}
					else
					{
						// No more than 1 key needed
						returnData = bufferedDTMF;
					}
					if (tl.enabled) TraceSupport.t(5, this, "retrieved DTMFs \"" + returnData.getInputData() + "\"", tl);
				}
			}


			// proceed if no buffered DTMFs available
			if (returnData == null)
			{
				try
				{
					recoException = true;
					if (tl.enabled) TraceSupport.t(5, this, "  about to check rp (=" + recoProperties + ")", tl);
					if (recoProperties != null)
					{
						if (tl.enabled) TraceSupport.t(5, this, "  about to get plug-in", tl);
						// getRecoPlug throws when no reco definitions match. recoException is true
						// here, so reco completion codes are reported.
						recoPlugIn = getRecoPlug();
					}

					// check recognition plug assigned for this session
					if (recoPlugIn != null)
					{
						// copy the play properties so that voice interrupt
						// can be switched off for this call only
						playProperties = (PlayProperties )playProperties
							.clone();
						playProperties.setVoiceInterruptable(false);

						// create recognition parameters object from reco
						// props
						parms = new RecoParameters();
						parms.locale = appDefaultLocale;
						parms.bargeIn = recoProperties.bargeIn;
						parms.beep = recoProperties.beep;
						parms.nbest = recoProperties.nbest;
						parms.timeout = timeout;
						// The word count is exact: maxWords and minWords are both numWords.
						parms.maxWords = recoProperties.numWords;
						parms.minWords = recoProperties.numWords;

						if (recoProperties instanceof RecoPropertiesPlus)
						{
							RecoPropertiesPlus rpp = (RecoPropertiesPlus )recoProperties;
							parms.grammars_Source = rpp.grammars_Source;
							parms.grammars_BNF = rpp.grammars_BNF;
							parms.ruleLists = rpp.ruleLists;
							parms.maxInitialSilence = rpp.maxInitialSilence;
							parms.completeTimeout = rpp.completeTimeout;
							parms.incompleteTimeout = rpp.incompleteTimeout;
							parms.returnAllResults = rpp.returnAllResults;
							parms.ignoreDTMFInVoiceInput =
								rpp.ignoreDTMFInVoiceInput;
						}
						else
						{
							// Plain RecoProperties have no silence setting, so the overall timeout
							// is used as maxInitialSilence.
							parms.context = recoProperties.context;
							parms.ignoreDTMFInVoiceInput = false;
							parms.maxInitialSilence = timeout;
						}
					}

					// map the voice and or tts objects to sections playable by
					// telephony server
					recoException = false;
					Vector[] subsections = mapAndBuildSubsectionList(playMedia);
					if (subsections == null)
					{
						returnData = new InputReturnData(503, null);
					}
					else if (subsections.length != 1)
					{
						// return rc indicating some voice segments not
						// found from database
						String vsList = "";
						Enumeration missing = subsections[1].elements();
						while (missing.hasMoreElements())
						{
							VoiceSegment vs =  (com.ibm.telephony.beans.media.VoiceSegment )missing.nextElement();
							vsList = vsList + " -org=" + vs.getOrganization()
								+ " cat=" + vs.getCategory() + " locale="
								+ vs.getLocale().toString() + " name="
								+ vs.getName() + "-";
						}
						returnData = new InputReturnData(510, vsList);
					}
					else
					{
						if (tl.enabled)	TraceSupport.t(5, this, "  mapped media=" + subsections, tl);
						// An asynchronous plug-in starts before the prompt plays. setRecoActive
						// tells the play that recognition is running.
						if (recoPlugIn != null
							&& recoPlugIn instanceof RecoAsynchPlugIn)
						{
							recoException = true;
							playingAsynchronously = true;
							// tell plug to start
							((RecoAsynchPlugIn )recoPlugIn).startBeforePlay(parms);
							playProperties.setRecoActive(true);
						}

						recoException = false;

						// a synchronous reco plug-in plays the last voice
						// subsection itself
						boolean playToRecoSynch = false;
						// For a synchronous plug-in, playSubsections skips the last voice
						// subsection. The plug-in plays that subsection itself through
						// playAndRecognise.
						if (recoPlugIn != null
							&& recoPlugIn instanceof RecoSynchPlugIn)
							playToRecoSynch = true;
						ReturnData rData;
						try
						{
							rData = playSubsections(subsections[0], playProperties, playToRecoSynch);
						}
						catch (PlugInException plex)
						{
							// With input true, processPlugInException builds an InputReturnData,
							// so this cast holds. recoException is false at this point, so text to
							// speech codes apply.
							rData = (InputReturnData )processPlugInException(plex, true, recoException);
						}

						int rc = rData.getCompletionCode();
						// Play codes 0, 511, 512 and 517 continue to the input phase. Any other
						// code ends the call with that play code.
						if (rData != null
							&& (rc == 0 || rc == 511 || rc == 512 || rc == 517))
						{
							// On 511 asynchronous recognition is stopped and DTMF is read instead.
							// Without DTMF properties the result is 542.
							if (rc == 511)
							{
								if (playingAsynchronously)
								{
									((RecoAsynchPlugIn )recoPlugIn).stop();
									playProperties.setRecoActive(false);
								}
								if (dtmfProperties != null)
								{
									returnData = session.getDTMF(timeout, dtmfProperties);
								}
								else
								{
									returnData = new InputReturnData(542, null);
								}
							}
							else if (recoPlugIn != null
								&& recoPlugIn instanceof RecoSynchPlugIn)
							{
								// perform synch recognition on the reco plug-in
								recoException = true;
								// pass on the last subsection if it is voice
								Vector dynamicMapEntry = null;
								if (subsections[0].size() > 0
									&& ((Vector )subsections[0].lastElement()).firstElement() instanceof VoiceDataMapEntry)
								{
									// This is the trailing voice subsection that playSubsections
									// did not play.
									dynamicMapEntry = (Vector )subsections[0].lastElement();
								}
								returnData = ((RecoSynchPlugIn )recoPlugIn).playAndRecognise(dynamicMapEntry,
									(dtmfProperties != null),
									playProperties, parms);

								// retrieve DTMF keys if recognition ended
								// with DTMF input
								if (returnData.getCompletionCode() == 514)
								{
									if (dtmfProperties != null)
									{
										returnData = session.getDTMF(
											timeout, dtmfProperties);
									}
									else
									{
										returnData = new InputReturnData(
											0,
											null);
									}
								}
							}
							else if (recoPlugIn != null
								&& recoPlugIn instanceof RecoAsynchPlugIn)
							{
								// start recognition phase after play
								recoException = true;

								((RecoAsynchPlugIn )recoPlugIn).startAfterPlay(parms);

								recoException = true;

								int waitTime;
								// Codes 512 and 517 wait a fixed 60. Otherwise the wait is the
								// timeout, plus 60 when capability bit 1 is set, so a timeout of
								// 10 waits 70.
								if (rc != 512 && rc != 517)
								{
									// capability bit 1 extends the wait by
									// 60 seconds
									if ((recoPlugIn.getCaps() & 1) == 1)
									{
										waitTime = 60 + timeout;
									}
									else
									{
										waitTime = timeout;
									}
								}
								else
								{
									waitTime = 60;
								}

								// allEventMask is 510, with bits 1 to 8 set. Dropping bit 4 gives
								// 506. This happens only when there are no DTMF properties and the
								// parameters ask to ignore DTMF in voice input.
								int waitEvents = allEventMask;
								if ((dtmfProperties == null)
										&& (parms.ignoreDTMFInVoiceInput))
								{
									waitEvents &= ~4;
								}

								WaitEventData wed = recoPlugIn
									.filterEvent(session
									.waitEvent(waitTime, waitEvents));
								if (rc == 517 && wed.type == 6)
								{
									int overrunRc = 512;
								}
								// Events of type 6 and 9 are passed over, waiting 60 again each
								// time, until an event of another type arrives.
								while (wed.type == 6 || wed.type == 9)
								{
									wed = recoPlugIn.filterEvent(session.waitEvent(60, waitEvents));
								}

								// Type 3 leaves recognition running so that getResult can collect
								// the result. Every other event stops it first.
								if (wed.type != 3)
								{
									((RecoAsynchPlugIn )recoPlugIn).stop();
									playProperties.setRecoActive(false);
								}

								// Event types 1 and 7 give 513. Type 2 reads DTMF, or gives 542
								// without DTMF properties. Type 3 gives the recognition result.
								// Type 4 gives 509. Any other type gives 505, with the event as
								// text.
								switch (wed.type)
								{
									case 1:
									case 7:
										returnData = new InputReturnData(513, null);
										break;
									case 2:
										if (dtmfProperties != null)
										{
											returnData = session.getDTMF(timeout, dtmfProperties);
											break;
										}
										returnData = new InputReturnData(542, null);
										break;
									case 3:
										returnData = ((RecoAsynchPlugIn )recoPlugIn).getResult();
										break;
									case 4:
										returnData = new InputReturnData(509, null);
										break;
									default:
										returnData = new InputReturnData(
											505,
											"Event=" + wed);
										break;
								}
							}
							else if (dtmfProperties != null)
							{
								returnData = session.getDTMF(timeout, dtmfProperties);
							}
							else
							{
								returnData = new InputReturnData(0, null);
							}
						}
						else
						{
							// play failed, stop recognition and return the
							// play completion code
							if (recoPlugIn != null
									&& recoPlugIn
											instanceof RecoAsynchPlugIn)
							{
								recoException = true;
								((RecoAsynchPlugIn )recoPlugIn).stop();
								playProperties.setRecoActive(false);
							}

							// The failing play code becomes the input completion code, with empty
							// input data.
							returnData = new InputReturnData("", 0,
								rc);
						}
					}
				}
				catch (PlugInException plex)
				{
					returnData = (InputReturnData )processPlugInException(plex,
						true, recoException);
					// Only a plug-in that was actually started asynchronously is stopped.
					if (playingAsynchronously)
					{
						((RecoAsynchPlugIn )recoPlugIn).stop();
						playProperties.setRecoActive(false);
					}
				}
				catch (VoiceManagerException vme)
				{
					returnData = new InputReturnData(
						541, vme.getMessage());
				}
			}

			// Generated segments are deleted whether input succeeded or failed.
			deleteTemporarySegments();

		}
		else
		{
			returnData = new InputReturnData(null, 0,
				502);
		}

		// Without DTMF properties, keys pressed during this call are cleared so they do not stay
		// buffered for a later request.
		if (dtmfProperties == null && session != null)
		{
			session.clearDTMFBuffer();
		}

		if (tl.enabled)
		{
			TraceSupport.t(3, this, "playAndGetInput returning rc=" + returnData.getErrorText(returnData.getErrorKey()), tl);
			TraceSupport.x(2, this, "playAndGetInput", tl);
		}
		return returnData;
	}

	private ReturnData playSubsections(Vector play, PlayProperties playProperties, boolean breakListAfterDTMF)
		throws PlugInException
	{
		if (tl.enabled) TraceSupport.e(4, this, "playSubsections", tl);

		ReturnData rData = null;
		if (tl.enabled && breakListAfterDTMF)
			TraceSupport.t(5, this, "playSubsections will not play last subsection", tl);
		// Subsections play in order and stop at the first non-zero error key. TTS subsections
		// always report 0 unless they throw. An empty list returns 0.
		if (play.size() != 0)
		{
			int subsectionCount = play.size();
			for (int subSectionIdx = 0; subSectionIdx < subsectionCount; subSectionIdx++)
			{
				Object o = play.elementAt(subSectionIdx);
				if (o instanceof Vector)
				{
					Object objectList = ((Vector )o).firstElement();

					// With breakListAfterDTMF, only a final voice subsection is skipped. rData
					// then keeps the result of the previous subsection.
					if (objectList instanceof VoiceDataMapEntry)
					{
						// the last voice subsection is left for the
						// synchronous reco plug-in to play
						if (subSectionIdx != subsectionCount - 1
							|| !breakListAfterDTMF)
							rData = session.play((Vector )o, playProperties);
					}
					else if (objectList instanceof TextToSpeech)
					{
						playTTS((Vector )o, playProperties);
						rData = new ReturnData(0);

					}
				}
				else if (o instanceof String)
				{
					// dtmf data recognised, send digits over to telephony
					// server
					rData = session.sendDTMF((String )o);
				}
				// if play fails return at this point
				if (rData != null)
				{
					if (rData.getErrorKey() != 0)
					{
						break;
					}
				}
			}
		}

		if (rData == null)
		{
			// nothing played, return rc set to 0
			rData = new ReturnData(0);
		}
		if (tl.enabled) TraceSupport.x(4, this, "playSubsections", tl);

		return rData;
	}

	private void playTTS(Vector ttsList, PlayProperties playProperties)
		throws PlugInException
	{
		if (tl.enabled) TraceSupport.e(4, this, "playTTS", tl);
		if (ttsList != null)
		{
			for (int i = 0; i < ttsList.size(); i++)
			{
				TextToSpeech tts = (TextToSpeech )ttsList.elementAt(i);
				PlugIn pi = null;
				try
				{
					// Get tts plug sorted on locale
					pi = getTTSPlug(tts);
					// we only expect a TTSPlayPlugIn at play time, any other
					// interface type is an error case
					if (pi instanceof TTSPlayPlugIn)
					{
						if (tl.enabled) TraceSupport.t(5, this, "about to call play on plugin "
											+ pi, tl);

						if (tts != null)
							((TTSPlayPlugIn )pi).piPlay(tts, playProperties);
						else
							TraceSupport.t(5, this, "tts = null", tl);

						if (tl.enabled) TraceSupport.t(5, this, "play returned", tl);
					}
					else
					{ // class cast fail
						if (tl.enabled) TraceSupport.t(3, this, "TTS plug-in not of type TTSPlayPlugIn", tl);
						throw new PlugInException(1,
							pi != null ? pi.getClass().getName() : null);
					}

				}
				catch (RuntimeException rex)
				{ // still allows PlugInException to percolate up the stack
					rex.printStackTrace();
					throw new PlugInException(6,
						rex.getClass().getName());
				}
			} // end outer for
		} // end null list check
		if (tl.enabled)
			TraceSupport.x(4, this, "playTTS", tl);
	}

	/**
	 * attempts to delete all temporary voice segments stored in the supplied
	 * vector
	 */
	public static void deleteTemporarySegments(Vector toBeDeleted)
	{
		if (trc.active[compID])
		{
			trc.trace(
				1002910,
				compID | 0x1000 | 0x4000,
				0L);
		}

		// Each failed deletion is traced, and the remaining segments are still tried. The list is
		// emptied in every case once it held entries.
		if (toBeDeleted != null)
		{
			if (toBeDeleted.size() > 0)
			{
				try
				{
					VoiceManager vm = VoiceManager.getVoiceManager();
					Enumeration e = toBeDeleted.elements();
					while (e.hasMoreElements())
					{
						Object obj = e.nextElement();
						try
						{
							vm
								.deleteVoiceSegment( (VoiceDataMapEntry )obj);
						}
						catch (VoiceManagerException vme)
						{
							if (trc.active[compID])
							{
								trc.trace(
									1002911,
									compID | 0x800 | 0x40000,
									0L,
									vme);
							}
						}
					}
				}
				catch (VoiceManagerException vme)
				{
					if (trc.active[compID])
					{
						trc.trace(
							1002912,
							compID | 0x800 | 0x40000,
							0L,
							VXML2BrowserLauncher.getStackTrace(vme));
					}
				}
				finally
				{
					toBeDeleted.removeAllElements();
				}
			}
		}

		if (trc.active[compID])
		{
			trc.trace(
				1002913,
				compID | 0x1000 | 0x8000,
				0L);
		}
	}

	/**
	 * attempts to delete all temporary voice segments held by this context
	 */
	private void deleteTemporarySegments()
	{
		if (tl.enabled) TraceSupport.e(4, this, "deleteTemporarySegments", tl);

		deleteTemporarySegments(tempSegmentList);

		if (tl.enabled) TraceSupport.x(4, this, "deleteTemporarySegments", tl);
	}

	public Integer popHandOff() throws RemoteException
	{
		Integer handOff = null;
		// Returns null when no hand-off is stacked. Hand-offs come back in last-in, first-out
		// order.
		if (!handOffStack.empty())
		{
			handOff = (Integer )handOffStack.pop();
		}
		return handOff;
	}

	public void pushHandOff(Integer handOff) throws RemoteException
	{
		// A null pushed here pops as null, just like an empty stack, while isHandedOff reports
		// true.
		handOffStack.push(handOff);
	}

	public boolean isHandedOff() throws RemoteException
	{
		return !handOffStack.isEmpty();
	}

	public InputReturnData record(VoiceSegment phrase,
		int maxRecordSeconds, boolean beep, boolean allowDTMFOverride)
		throws RemoteException
	{
		if (tl.enabled) TraceSupport.e(2, this, "record", tl);

		ReturnData rdat = null;
		InputReturnData inputData = null;
		if (session != null)
		{
			// set vs locale to app locale if not set
			if (phrase.getLocale() == null && appDefaultLocale != null)
				phrase.setLocale(appDefaultLocale);

			rdat = session.record(phrase, maxRecordSeconds, false, beep, allowDTMFOverride);

			// check if terminated by key and pick up the key from the buffer
			if (rdat.getErrorKey() == 514)
			{

				// get the buffered dtmf if the call errors with premature
				// termination thru DTMF
				DTMFProperties dp = new DTMFProperties((short )1, "");
				InputReturnData dtmfData = session.getDTMF(0, dp);

				Character strm = null;
				if (dtmfData.getInputData().length() > 0)
				{
					strm = new Character(dtmfData.getInputData().charAt(0));
				}

				inputData = new InputReturnData("", 0, rdat.getErrorKey(), strm);

			}
			else
			{
				inputData = new InputReturnData(rdat);
			}

			// The recorded duration is copied only for codes 514, 515, 516 and 509.
			if (rdat.getErrorKey() == 514
				|| rdat.getErrorKey() == 515
				|| rdat.getErrorKey() == 516
				|| rdat.getErrorKey() == 509)
			{
				inputData.setDuration(rdat.getDuration());
			}

		}
		else
		{
			inputData = new InputReturnData("", 0, 502);
		}

		if (tl.enabled) TraceSupport.x(2, this, "record", tl);
		return inputData;
	}

	/**
	 * Removes the session from this (CallContext)
	 * 
	 * @return the session that has been removed
	 */
	public Session removeSession() throws RemoteException
	{
		// The session is detached without going back to SessionHandler, so the caller now owns it.
		// A later hangUp does not return it.
		Session s = this.session;
		this.session = null;
		return s;
	}

	public CompletionCode retrieve(Object applicationCallData)
	{
		if (tl.enabled) TraceSupport.e(2, this, "retrieve", tl);

		ConnectionItem ciHeld = null;
		ConnectionItem ciActive = null;
		CompletionCode rd = null;
		int defaultProbCode = 503;

		if (session != null)
		{
			// Check if we are using CallPath to perform the retrieve

			ciHeld = CallPathManager.getHeldCI(session.getAddress());
			ciActive = CallPathManager.getActiveCI(session.getAddress());
			// Unlike the other calls, retrieve chooses CallPath when a held connection exists. The
			// active connection is then associated with it.
			if (ciHeld != null) // CallPath Retrieve
			{
				// Set the calls CI to use
				ciHeld.setAssociatedConnectionToUse(ciActive);

				if (tl.enabled) TraceSupport.t(5, this, " about to perform 'retrieve' via CallPath", tl);

				ciHeld.setApplicationCallData(applicationCallData);

				if (ab == null)
					ab = new ContextActionBase();
				ab.setCompletionCode(null);
				ciHeld.retrieve(ab);
				rd = ab.getFieldCompletionCode();
				if (rd == null)
				{
					rd = new CompletionCode(0);
				}
			}
			else
			/******* use DirectTalk DTKCall to perform the retrieve ***/
			{
				if (tl.enabled) TraceSupport.t(5, this, " about to perform 'retrieve' via DirectTalk", tl);

				rd = session.retrieve();
			}
		}
		else
		{
			defaultProbCode = 502;
		}
		if (rd == null)
		{
			rd = new ReturnData(defaultProbCode);
		}

		if (tl.enabled) TraceSupport.x(2, this, "retrieve", tl);
		if (tl.enabled) TraceSupport.t(3, this,
			" rc=" + rd.getCompletionCodeText(), tl);

		return rd;
	}

	public StateTableReturnData runStateTable(String stateTableName,
		String entryState, String[] calledAbstracts)
		throws RemoteException
	{
		if (tl.enabled) TraceSupport.e(2, this, "runStateTable", tl);

		StateTableReturnData rd = null;
		if (session != null)
		{
			rd = session.runStateTable(stateTableName, entryState,
				calledAbstracts);
		}
		else
		{
			rd = new StateTableReturnData(502);
		}
		if (tl.enabled) TraceSupport.t(3, this, "runStateTable returning rc=" + rd.getErrorText(rd.getErrorKey()), tl);

		if (tl.enabled) TraceSupport.x(2, this, "runStateTable", tl);
		return rd;
	}

	/**
	 * Sets the session used by this context.
	 * 
	 * @param s
	 */
	public void setSession(Session s)
	{
		if (tl.enabled) TraceSupport.e(4, this, "setSession", tl);

		session = s;
		if (tl.enabled) TraceSupport.x(4, this, "setSession", tl);
	}

	public void setStatusBundles(Vector sb)
	{
		if (tl.enabled) TraceSupport.e(4, this, "setStatusBundles", tl);

		ccsbs = sb;
		if (tl.enabled) TraceSupport.x(4, this, "setStatusBundles", tl);
	}

	public ReturnData setVariable(String name, String value)
		throws RemoteException
	{
		if (tl.enabled) TraceSupport.e(2, this, "setVariable", tl);

		ReturnData rd = null;

		if (session != null)
		{
			rd = session.setVariable(name, value);
		}
		else
		{
			rd = new ReturnData(502);
		}

		if (tl.enabled) TraceSupport.t(3, this, "setVariable returning rc=" + rd.getErrorText(rd.getErrorKey()), tl);

		if (tl.enabled) TraceSupport.x(2, this, "setVariable", tl);
		return rd;
	}


	public ReturnData stopAsyncPlay() throws RemoteException
	{
		if (tl.enabled) TraceSupport.e(4, this, "stopAsyncPlay", tl);
		ReturnData rd;
		if (session != null)
		{
			rd = session.stopAsyncPlay();
		}
		else
		{
			rd = new ReturnData(502);
		}
		if (tl.enabled) TraceSupport.x(4, this, "stopAsyncPlay", tl);
		return rd;
	}
	
	public CompletionCode transfer(Object applicationCallData)
	{
		ConnectionItem ciActive = null;
		ConnectionItem ciHeld = null;
		CompletionCode rd = null;
		int defaultProbCode = 503;

		if (tl.enabled) TraceSupport.e(2, this, "transfer", tl);
		if (tl.enabled) TraceSupport.t(3, this,
			"applicationCallData " + applicationCallData, tl);

		if (session != null)
		{

			// Check if we are using CallPath to perform the transfer
			//

			ciActive = CallPathManager.getActiveCI(session.getAddress());
			ciHeld = CallPathManager.getHeldCI(session.getAddress());

			if (ciActive != null) // CallPath Transfer
			/******* use CallPath to perform the transfer ************/
			{
				// The held connection, possibly null, is associated before the CallPath transfer.
				ciActive.setAssociatedConnectionToUse(ciHeld);

				if (tl.enabled) TraceSupport.t(5, this, " about to perform 'transfer' via CallPath", tl);

				ciActive.setApplicationCallData(applicationCallData);

				if (ab == null)
					ab = new ContextActionBase();
				ab.setCompletionCode(null);
				ciActive.transfer(ab);
				rd = ab.getFieldCompletionCode();
				if (rd == null)
				{
					rd = new CompletionCode(0);
				}

			}
			else
			// DirectTalk Transfer
			/******* use DirectTalk DTKCall to perform the transfer ***/
			{
				if (tl.enabled) TraceSupport.t(5, this, " about to perform 'transfer' via DirectTalk", tl);

				rd = session.transfer();

			}
		}
		else
		{
			defaultProbCode = 502;
		}

		if (rd == null)
		{
			rd = new ReturnData(defaultProbCode);
		}

		if (tl.enabled) TraceSupport.x(2, this, "transfer", tl);
		if (tl.enabled) TraceSupport.t(3, this, " rc=" + rd.getCompletionCodeText(), tl);

		return rd;
	}

	public CompletionCode transfer(String destination,
		Object applicationCallData)
	{

		ConnectionItem ciActive = null;
		CompletionCode rd = null;
		int defaultProbCode = 503;

		if (tl.enabled) TraceSupport.e(2, this, "transfer", tl);
		if (tl.enabled) TraceSupport.t(3, this, "number " + destination
			+ " applicationCallData " + applicationCallData, tl);

		if (session != null)
		{

			// Check if we are using CallPath to perform the transfer

			ciActive = CallPathManager.getActiveCI(session.getAddress());

			if (ciActive != null) // CallPath Transfer
			/******* use CallPath to perform the transfer ************/
			{
				if (tl.enabled) TraceSupport.t(5, this, " about to perform 'transfer' via CallPath", tl);

				ciActive.setApplicationCallData(applicationCallData);

				if (ab == null)
					ab = new ContextActionBase();
				ab.setCompletionCode(null);
				ciActive.transfer(ab, destination);
				rd = ab.getFieldCompletionCode();
				if (rd == null)
				{
					rd = new CompletionCode(0);
				}

			}
			else
			// DirectTalk Transfer
			/******* use DirectTalk DTKCall to perform the transfer ***/
			{
				if (tl.enabled) TraceSupport
					.t(5, this, " about to perform 'transfer' via DirectTalk", tl);

				// DirectTalk blind transfer consults with purpose 1 and waits, then transfers. Any
				// failure other than 509 retrieves the original call.
				rd = session.consult(destination, 1, true);

				if (rd.getCompletionCode() == 0)
				{
					if (tl.enabled) TraceSupport.t(5, this, "transfer: consult completed OK", tl);

					// if consult ok, try to transfer
					rd = session.transfer();

					if (rd.getCompletionCode() != 0
						&& rd.getCompletionCode() != 509)
					{
						// if we've failed to transfer for any reason then pull
						// the call back
						session.retrieve();
					}
				}
				else
				{
					// failed to get consult off the ground
					if (tl.enabled) TraceSupport.t(5, this, "conference: consult failed: rc=" + rd.getCompletionCode(), tl);
				}

			}

		}
		else
		{
			defaultProbCode = 502;
		}

		if (rd == null)
		{
			rd = new ReturnData(defaultProbCode);
		}

		if (tl.enabled) TraceSupport.x(2, this, "transfer", tl);
		if (tl.enabled) TraceSupport.t(3, this, " rc=" + rd.getCompletionCodeText(), tl);

		return rd;
	}

	public CompletionCode unhold()
	{
		if (tl.enabled) TraceSupport.e(2, this, "unhold", tl);

		CompletionCode rd = null;
		if (session != null)
		{

			// Unhold looks for a held connection. Without CallPath it is a DirectTalk retrieve.
			ConnectionItem ci = CallPathManager.getHeldCI(session.getAddress());

			if (ci != null)
			/******* use CallPath to perform the unhold ************/
			{
				if (tl.enabled) TraceSupport.t(5, this, " about to perform 'unhold' via CallPath", tl);

				if (ab == null)
					ab = new ContextActionBase();
				ab.setCompletionCode(null);
				ci.unhold(ab);
				rd = ab.getFieldCompletionCode();
				if (rd == null)
				{
					rd = new CompletionCode(0);
				}
			}
			else
			// DirectTalk unhold
			/******* use DirectTalk DTKCall to perform unhold ***/
			{
				if (tl.enabled) TraceSupport
					.t(5, this, " about to perform 'unhold' via DirectTalk", tl);

				rd = session.retrieve();
			}
		}
		else
		{
			rd = new ReturnData(502);
		}

		if (tl.enabled) TraceSupport.x(2, this, "unhold", tl);
		if (tl.enabled) TraceSupport.t(3, this,
			" rc=" + rd.getCompletionCodeText(), tl);

		return rd;
	}


	public Remote getInterface(String interfaceName)
		throws RemoteException, NoSuchInterfaceException
	{

		// Names must match the fully qualified interface names exactly. Any other name throws
		// NoSuchInterfaceException.
		if (interfaceName.equals("com.ibm.telephony.directtalk.CallContextV1"))
		{
			if (tl.enabled)
			{
				TraceSupport
					.t(3, this, "found interface" + interfaceName, tl);
			}
			return ccV1;
		}

		else if (interfaceName.equals("com.ibm.telephony.directtalk.CallContext"))
		{
			if (tl.enabled)
			{
				TraceSupport
					.t(3, this, "found interface" + interfaceName, tl);
			}
			return this;
		}

		else if (interfaceName.equals("com.ibm.telephony.directtalk.CallContextV2"))
		{
			if (tl.enabled)
			{
				TraceSupport
					.t(3, this, "found interface" + interfaceName, tl);
			}
			return ccV2;
		}
		else if (interfaceName.equals("com.ibm.wvr.vxml2.VXML2TurnCoord"))
		{
			if (tl.enabled)
			{
				TraceSupport
					.t(3, this, "found interface" + interfaceName, tl);
			}
			return turnCoord;
		}
		// Provides access to the CallPath interface
		else if (interfaceName.equals("com.ibm.telephony.directtalk.CallContextV3"))
		{
			return ccV3;
		}


		else
		{
			throw new NoSuchInterfaceException(interfaceName);
		}
	}
	public boolean unexport(boolean force)
	{
		boolean result = false;
		try
		{
			// With force false, unexportObject returns false while calls are pending. ccV1 is then
			// left exported. ccV1 is unexported only after this object succeeded.
			result = UnicastRemoteObject.unexportObject(this, force);
			if (result && ccV1 != null)
			{
				result = UnicastRemoteObject.unexportObject(ccV1, force);
			}
		}
		catch (NoSuchObjectException e)
		{
			e.printStackTrace();
		}
		return result;
	}

}
