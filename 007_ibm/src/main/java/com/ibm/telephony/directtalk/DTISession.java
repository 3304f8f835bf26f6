/*
 * Connects one telephone line to a native voice-response interface. Each public operation checks
 * the session's state, calls a native method with the trace flag and the session token, and turns
 * the native result into a ReturnData completion code. The constructor sets up the fields and the
 * line's requester string, and initialise opens the native session. run then loops: it answers
 * calls, parses the caller and called numbers, hands each call to the DTISessionHandler and blocks
 * in waitForSessionRelease until resumeOnSessionRelease is called. While an asynchronous play is
 * running, the call-control, DTMF, play, record(VoiceSegment) and setVariable methods refuse with
 * 503 until stopAsyncPlay clears the asyncStarted flag. State-table actions go through DTIAction
 * using a per-session vcb that is created on first use and released by disconnect or finalize.
 */
package com.ibm.telephony.directtalk;

import com.ibm.telephony.beans.media.VoiceSegment;

import java.util.Vector;

/**
 * One instance serves one line. run is the body of the thread that waits for calls, while the
 * Session methods act on the call in progress, so sessionState, the two numbers and
 * sessionReleased are shared between threads; sessionReleased is only touched under this object's
 * lock.
 */
public class DTISession
	implements Session, DTIPlugInSupport, Runnable
{

	public static final String copyright = "Licensed Materials - Property of Example Corp 5648-A79 (C) Copyright Example Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	public static final String sccsid = "@(#) com/ibm/telephony/directtalk/DTISession.java, DTI, Park, Park_L040114 SID=1.84.1.1 modified 03/12/08 11:53:37 extracted 04/01/14 20:19:57";
	/**
	 * Reset to empty by run for each answered call, then filled from anidnis; when nothing is
	 * found there, run copies address into it.
	 */
	String calledNumber;
	/**
	 * Reset to empty by run for each answered call, then filled from anidnis by the colon split or
	 * by extractAniDnis.
	 */
	String callingNumber;
	/**
	 * Fallback value for calledNumber when anidnis yields no called number.
	 */
	String address;
	String localDTNode;
	/**
	 * Parsed by run when a call is answered: either colon-separated "calling:called[:rest]" or,
	 * without a colon, by the anidnis.format property in extractAniDnis.
	 */
	String anidnis;
	String dnis;
	int lineNumber;
	/**
	 * Cleared by getDTMF before its loop; after each nativeGetDTMFString call its current value is
	 * appended to the accumulated digits.
	 */
	String lastDTMFString;
	String requesterString;
	/**
	 * Length in bytes; play and record divide it by bytesPerMillisecond to report a duration in
	 * milliseconds. The Java code here only resets it to 0.
	 */
	int lastRecPlayLength;
	/**
	 * When false, transfer pauses before the native transfer call.
	 */
	boolean callX;
	/**
	 * Passed unchanged with the native result into the DTIWaitEventData that waitEvent returns.
	 */
	int event;
	/**
	 * Set by play when an asynchronous play starts; cleared only by stopAsyncPlay. While true, the
	 * guarded methods return 503 without a native call.
	 */
	private boolean asyncStarted;
	Thread waitForCallThread;
	/**
	 * run loops while this is true; stop clears it, which takes effect only when the current pass
	 * of the loop ends.
	 */
	private boolean keepRunning;
	/**
	 * Guarded by this object's lock: set by resumeOnSessionRelease, waited on by
	 * waitForSessionRelease, cleared by run before each wait for a call.
	 */
	private boolean sessionReleased;
	private TraceListener tl;
	private DTISessionHandler sessionHandler;
	private SessionConfigurationView configView;
	/**
	 * Copied from the handler once in the constructor; used to convert between milliseconds and
	 * bytes for play offsets and durations.
	 */
	int bytesPerMillisecond;
	/**
	 * Passed as the second argument to every native call except nativeInitialise; close and
	 * finalize set it back to 0.
	 */
	private int sessionToken;
	/**
	 * Per-session value from DTIAction; 0 means none exists yet, and checkActionInit creates one
	 * on demand.
	 */
	private int vcb;
	int sessionState;
	/**
	 * sessionState receives these values as raw numbers: initialise and disconnect set 1, makeCall
	 * and an answered call set 2, a successful close sets 3, and run sets 4 or 5 when answering
	 * fails.
	 */
	static final int NEW = 0;
	static final int IDLE = 1;
	static final int INCALL = 2;
	static final int CLOSED = 3;
	static final int FAILED = 4;
	static final int UNKNOWN = 5;
	/**
	 * Starts as INBOUND.
	 */
	int sessionType;
	static final int INBOUND = 1;
	static final int OUTBOUND = 2;
	static final int INOUT = 3;
	static final int VARBAD = -1;
	static final int VARNETER = -2;
	static final int VARGOOD = 0;
	static final int VARDTMF = 1;
	static final int VARHANG = 2;
	static final int VARTIME = 3;
	static final int VARTERM = 4;
	static final int VARMAXT = 5;
	static final int VARBUSY = 6;
	static final int VARNOAN = 7;
	static final int VARNORG = 8;
	static final int VAROPIN = 9;
	static final int VARBDNM = 10;
	static final int VARIUSE = 11;
	static final int VARAHANG = 12;
	static final int VARANSM = 13;
	static final int VARUNREC = 14;
	static final int VAROVFL = 15;
	static final int VARLERR = 16;
	static final int VARLTERM = 17;
	static final int VARNODT = 18;
	static final int VARSTOP = 19;
	static final int VARVSTOP = 20;
	static final int VARVRECO = 21;
	static final int VARFAXMOD = 22;
	static final int VARMAXSIL = 23;
	static final int VAREND = 24;
	static final int VARSTRMSTOP = 26;
	static final int VARNOTSUP = 99;
	static final int VASUNEXP = 1;
	static final int VASONH = 2;
	static final int VASVIO = 3;
	static final int VASDBS = 4;
	static final int VASDBG = 5;
	static final int VASPLAYV = 6;
	static final int VASDBD = 7;
	static final int VASGDTMF = 8;
	static final int VASPDTMF = 9;
	static final int VASRECV = 10;
	static final int VASDBP = 11;
	static final int VASBADRQ = 12;
	static final int VASLNNA = 13;
	static final int VASTXLN = 14;
	static final int VASTXSV = 15;
	static final int VANOKEY = 16;
	static final int VANOFIL = 17;
	static final int VANOSP = 18;
	static final int VANOOUT = 19;
	static final int VANOSP_VLM = 20;
	static final int VAATTACHED = 21;
	static final int VAREPSIZE = 22;
	static final int VADOSFILEER = 23;
	static final int VANOREP = 24;
	static final int VANOPART = 25;
	static final int VANOTTYPE = 26;
	static final int VANOTAUTH = 27;
	static final int VATRANERR = 28;
	static final int VACALLST = 29;
	static final int VANOTPOSS = 30;
	static final int VAAGENTST = 31;
	static final int VAINVSCREEN = 32;
	static final int VANOLOCAL = 33;
	static final int VANOIMP = 48;
	static final int VAAPIER = 49;
	static final int VAAPIREQ = 200;
	static final int VAAPITLD = 201;
	static final int VAAPIPARAM = 202;
	static final int VAAPIMEM = 203;
	static final int VATSIFER = 204;
	static final int VAAPIRESP = 205;
	static final int EXTFIN_ANY = 1;
	static final int EXTFIN_TRAN = 2;
	static final int EXTFIN_REF = 3;
	static final int RC_OK = 0;
	static final int RC_ERROR = 99;
	static final int RC_ACTION_NOT_FOUND = 103;
	static final int RC_INVALID_PARAMETERS = 104;
	static final short VARES_TTS = 1;
	static final short VARES_VR = 2;
	static final short VARES_TDD = 3;
	static final short VARES_ADSI = 4;
	static final short VARES_VP = 5;
	static final short VARES_NIF = 6;
	static final short VARES_FAX = 7;
	static final int VRINF_TYP_DISC = 1;
	static final int VRINF_TYP_CONT = 2;
	static final int VRINF_TYP_VSTP = 16;
	static final int VRINF_TYP_CUTT = 32;
	static final int TS_EVENT_DISCON = 1;
	static final int TS_EVENT_TONE = 2;
	static final int TS_EVENT_OUTEND = 4;
/**
 * Entry tracing checks t because tl is not assigned yet. No native session is opened here;
 * initialise does that.
 */
public DTISession(DTISessionHandler sessionHandler, TraceListener t, int line, ConfigurationView conf)
{
		calledNumber = "";
		callingNumber = "";
		address = "";
		localDTNode = "";
		anidnis = "";
		dnis = "";
		lineNumber = 0;
		lastDTMFString = "";
		lastRecPlayLength = 0;
		callX = false;
		asyncStarted = false;
		keepRunning = true;
		tl = null;
		sessionHandler = null;
		configView = null;
		sessionToken = 0;
		vcb = 0;
		sessionState = 0;
		sessionType = 1;
	if(t.enabled)
		TraceSupport.e(2, this, "constructor", t);
	this.sessionHandler = sessionHandler;
	bytesPerMillisecond = sessionHandler.bytesPerMillisecond;
	tl = t;
	lineNumber = line;
	configView = conf;
	// requester id is the line number, zero-padded to seven digits
	requesterString = new String(new StringBuffer().append("0000000").append(String.valueOf(line)).toString());
	requesterString = requesterString.substring(requesterString.length() - 7);
	if(tl.enabled)
		TraceSupport.x(2, this, "constructor", tl);
}
/**
 * Always returns 501 without a native call; calls are answered in run through nativeAnswerCall.
 */
public ReturnData answerCall()
{
	if(tl.enabled)
		TraceSupport.e(2, this, "answerCall()", tl);
	ReturnData rd = new ReturnData(501);
	if(tl.enabled)
		TraceSupport.x(2, this, "answerCall()", tl);
	return rd;
}
/**
 * Maps native result 0 to 0, 2 to 509 and anything else to 503.
 */
public ReturnData clearDTMFBuffer()
{
		int irc = 0;
		ReturnData returndata = null;
	if(tl.enabled)
		TraceSupport.e(2, this, "clearDTMFBuffer()", tl);
	// Like the other guarded methods, this refuses while an asynchronous play started by play is
	// still active.
	if(!asyncStarted)
	{
		irc = nativeClearDTMFBuffer(tl.enabled, sessionToken);
		if(tl.enabled)
			TraceSupport.t(5, this, new StringBuffer().append(" nativeClearDTMFBuffer rc=").append(irc).toString(), tl);
		int rcode;
		switch(irc)
		{
		case 0:
			rcode = 0;
			break;

		case 2:
			rcode = 509;
			break;

		default:
			rcode = 503;
			break;
		}
		returndata = new ReturnData(rcode);
	} else
	{
		returndata = new ReturnData(503, "Async play not terminated with stopAsyncPlay()");
	}
	if(tl.enabled)
		TraceSupport.x(2, this, "clearDTMFBuffer()", tl);
	return returndata;
}
/**
 * The token and the CLOSED state change only when the native close returns 0, so after a failed
 * close finalize tries again. The vcb is not released here.
 */
public void close()
{
	if(tl.enabled)
		TraceSupport.e(2, this, "close()", tl);
	int irc = nativeClose(tl.enabled, sessionToken);
	if(irc == 0)
	{
		sessionState = 3;
		sessionToken = 0;
	}
	if(tl.enabled)
		TraceSupport.t(5, this, new StringBuffer().append(" nativeClose rc=").append(irc).toString(), tl);
	if(tl.enabled)
		TraceSupport.x(2, this, "close()", tl);
}
/**
 * Native results -2, -1 and 12 become 503, 0 becomes 0, 2 becomes 509, 99 becomes 522 and any
 * other value becomes 505.
 */
public ReturnData conference()
{
		int irc = 0;
		ReturnData returndata = null;
	if(tl.enabled)
		TraceSupport.e(2, this, "conference()", tl);
	if(!asyncStarted)
	{
		String conferenceCommand = configView.getConferenceCommand();
		// A null configured command is replaced by a single space before the native call; hold,
		// consult and retrieve do the same.
		if(conferenceCommand == null)
			conferenceCommand = " ";
		irc = nativeConferenceCall(tl.enabled, sessionToken, conferenceCommand);
		if(tl.enabled)
			TraceSupport.t(5, this, new StringBuffer().append("  nativeConferenceCall returned rc=").append(irc).toString(), tl);
		switch(irc)
		{
		case -2: 
		case -1:
		case 12: 
			returndata = new ReturnData(503);
			break;

		case 0:
			returndata = new ReturnData(0);
			break;

		case 2:
			returndata = new ReturnData(509);
			break;

		case 99: 
			returndata = new ReturnData(522);
			break;

		default:
			returndata = new ReturnData(505);
			break;
		}
	} else
	{
		returndata = new ReturnData(503, "Async play not terminated with stopAsyncPlay()");
	}
	if(tl.enabled)
		TraceSupport.x(2, this, "conference()", tl);
	return returndata;
}
/**
 * callProgress is passed through unchanged; the command comes from the configuration view.
 */
public ReturnData consult(String destination, int callType, boolean callProgress)
{
		int irc = 0;
		ReturnData returndata = null;
	if(tl.enabled)
		TraceSupport.e(2, this, new StringBuffer().append("consult(").append(destination).append(", ").append(callType).append(")").toString(), tl);
	if(!asyncStarted)
	{
		String consultCommand = configView.getConsultCommand();
		if(consultCommand == null)
			consultCommand = " ";
		int nativeCallType;
		// Maps the caller's callType to the native value: 1 becomes 2, 2 becomes 3, and any other
		// value, including 0, becomes 1.
		switch(callType)
		{
		case 1:
			nativeCallType = 2;
			break;

		case 2:
			nativeCallType = 3;
			break;

		default:
			nativeCallType = 1;
			break;
		}
		irc = nativeConsultCall(tl.enabled, sessionToken, consultCommand, destination, nativeCallType, callProgress);
		if(tl.enabled)
			TraceSupport.t(5, this, new StringBuffer().append("  nativeConsultCall returned rc=").append(irc).toString(), tl);
		// Native results 0, 13 and 22 all count as success here, while makeCall reports 13 and 22
		// as 536 and 535.
		switch(irc)
		{
		case -2: 
		case -1:
		case 3:
		case 8:
		case 9:
		case 18:
			returndata = new ReturnData(503);
			break;

		case 0:
		case 13: 
		case 22: 
			returndata = new ReturnData(0);
			break;

		case 2:
			returndata = new ReturnData(509);
			break;

		case 6:
			returndata = new ReturnData(101);
			break;

		case 7:
			returndata = new ReturnData(102);
			break;

		case 99: 
			returndata = new ReturnData(522);
			break;

		default:
			returndata = new ReturnData(505);
			break;
		}
	} else
	{
		returndata = new ReturnData(503, "Async play not terminated with stopAsyncPlay() call");
	}
	if(tl.enabled)
		TraceSupport.x(2, this, "consult()", tl);
	return returndata;
}
/**
 * Releasing the vcb means the next state-table call through checkActionInit creates a new one.
 */
public ReturnData disconnect()
{
		ReturnData returndata = null;
	if(tl.enabled)
		TraceSupport.e(2, this, "disconnect", tl);
	if(!asyncStarted)
	{
		// The state becomes IDLE before the native call and stays IDLE even if the disconnect
		// fails with 503.
		sessionState = 1;
		int irc = nativeDisconnectCall(tl.enabled, sessionToken);
		if(tl.enabled)
			TraceSupport.t(5, this, new StringBuffer().append("  nativeDisconnectCall returned rc=").append(irc).toString(), tl);
		if(irc == 0)
			returndata = new ReturnData(0);
		else
			returndata = new ReturnData(503);
		if(vcb != 0)
		{
			DTIAction.releaseVCB(vcb);
			vcb = 0;
		}
	} else
	{
		returndata = new ReturnData(503, "Async play not terminated with stopAsyncPlay() call");
	}
	if(tl.enabled)
		TraceSupport.x(2, this, "disconnect", tl);
	return returndata;
}
/**
 * If the session is still open it is closed, then any vcb is released. A vcb already released by
 * disconnect is skipped because disconnect resets it to 0.
 */
protected void finalize()
{
	if(sessionToken != 0)
	{
		close();
		sessionToken = 0;
	}
	if(vcb != 0)
		DTIAction.releaseVCB(vcb);
}
public String getAddress()
{
	if(tl.enabled)
	{
		TraceSupport.e(2, this, "getAddress()", tl);
		TraceSupport.x(2, this, new StringBuffer().append("getAddress() rc=").append(address).toString(), tl);
	}
	return address;
}
public String getCalledNumber()
{
	if(tl.enabled)
	{
		TraceSupport.e(2, this, "getCalledNumber()", tl);
		TraceSupport.x(2, this, new StringBuffer().append("getCalledNumber() rc=").append(calledNumber).toString(), tl);
	}
	return calledNumber;
}
public String getCallingNumber()
{
	if(tl.enabled)
	{
		TraceSupport.e(2, this, "getCallingNumber()", tl);
		TraceSupport.x(2, this, new StringBuffer().append("getCallingNumber() rc=").append(callingNumber).toString(), tl);
	}
	return callingNumber;
}
/**
 * Collects DTMF tones one per native call, up to properties.maxTones, and stops early on a
 * terminator, an error or a result that ends input. The number of tones received is not returned;
 * the string and a 0 or 1 flag are.
 */
public InputReturnData getDTMF(int rate, DTMFProperties properties)
{
		int nativeTerminatedOn = 0;
		InputReturnData returndata = null;
		String accumulator = "";
	if(tl.enabled)
		TraceSupport.e(2, this, "getDTMF()", tl);
	if(!asyncStarted)
	{
		// With rate 0 the buffer is counted first, and an empty buffer returns "" with 513 without
		// reading. Any other rate skips the count.
		if(rate == 0)
		{
			int numberAvailable = nativeCountDTMFs(tl.enabled, sessionToken);
			if(tl.enabled)
				TraceSupport.t(5, this, new StringBuffer().append("countDTMFs irc=").append(numberAvailable).toString(), tl);
			if(numberAvailable == 0)
				returndata = new InputReturnData("", 1, 513);
		}
		if(returndata == null)
		{
			lastDTMFString = "";
			// With maxTones 0 the loop does not run, and the result is "" with code 0.
			for(int numberOfTones = 0; numberOfTones < properties.maxTones; numberOfTones++)
			{
				int len = 1;
				// Requests a single tone per call, passing the terminator set and rate (as a
				// short) to the native side.
				int irc = nativeGetDTMFString(tl.enabled, sessionToken, (short)len, properties.terminators, (short)rate);
				if(tl.enabled)
					TraceSupport.t(5, this, new StringBuffer().append(" nativeGetDTMFString rc=").append(irc).append(" lastDTMFString=").append(lastDTMFString).toString(), tl);
				accumulator = new StringBuffer().append(accumulator).append(lastDTMFString).toString();
				int rcode;
				// Only native result 5 keeps the loop going. Any value without a case, including
				// 0, ends it with "" and 503.
				switch(irc)
				{
				default:
					rcode = 503;
					returndata = new InputReturnData("", 0, rcode);
					break;

				// Result 509; the flag is 1 only when at least one tone had been accumulated
				// before the failure.
				case 2:
					rcode = 509;
					if(accumulator.length() != 0)
						returndata = new InputReturnData(accumulator, 1, rcode);
					else
						returndata = new InputReturnData(accumulator, 0, rcode);
					break;

				// Returns the tones gathered so far with 513.
				case 3:
					rcode = 513;
					returndata = new InputReturnData(accumulator, 1, 513);
					break;

				case 4:
					// the last tone received is the terminator
					rcode = 0;
					// Example: accumulator "123#" returns value "123" with terminator '#' and code
					// 0.
					nativeTerminatedOn = accumulator.charAt(accumulator.length() - 1);
					returndata = new InputReturnData(accumulator.substring(0, accumulator.length() - 1), 1, 0, new Character((char)nativeTerminatedOn));
					break;

				case 5:
					break;
				}
				if(returndata != null)
					break;
			}

		}
		// Reached only when the loop ran maxTones times on native result 5; all accumulated tones
		// are returned with code 0.
		if(returndata == null)
		{
			int rcode = 0;
			returndata = new InputReturnData(accumulator, 1, rcode);
		}
	} else
	{
		returndata = new InputReturnData(503, "Async play not terminated with stopAsyncPlay() call");
	}
	if(tl.enabled)
		TraceSupport.t(5, this, new StringBuffer().append(" rc=").append(returndata.getCompletionCode()).append("  ").append(returndata.getCompletionCodeText()).toString(), tl);
	if(tl.enabled)
		TraceSupport.x(2, this, new StringBuffer().append("getDTMF() ").append(accumulator).toString(), tl);
	return returndata;
}
/**
 * Native results -2 and -1 become 503, 0 becomes 0, 2 becomes 509, 99 becomes 522 and any other
 * value becomes 505.
 */
public ReturnData hold()
{
		int irc = 0;
		ReturnData returndata = null;
	if(tl.enabled)
		TraceSupport.e(2, this, "hold()", tl);
	if(!asyncStarted)
	{
		String holdCommand = configView.getHoldCommand();
		if(holdCommand == null)
			holdCommand = " ";
		irc = nativeHoldCall(tl.enabled, sessionToken, holdCommand);
		if(tl.enabled)
			TraceSupport.t(5, this, new StringBuffer().append("  nativeHoldCall returned rc=").append(irc).toString(), tl);
		switch(irc)
		{
		case -2: 
		case -1:
			returndata = new ReturnData(503);
			break;

		case 0:
			returndata = new ReturnData(0);
			break;

		case 2:
			returndata = new ReturnData(509);
			break;

		case 99: 
			returndata = new ReturnData(522);
			break;

		default:
			returndata = new ReturnData(505);
			break;
		}
	} else
	{
		returndata = new ReturnData(503, "Async play not terminated with stopAsyncPlay() call");
	}
	if(tl.enabled)
		TraceSupport.x(2, this, "hold()", tl);
	return returndata;
}
/**
 * Opens the native session for lineNumber under requesterString. On success it returns 0 and sets
 * the state to IDLE. On failure it returns 999, prints the native code to standard output and
 * leaves sessionState unchanged.
 */
int initialise()
{
		int nativeRC = 999;
		int dtiRC = 999;
	if(tl.enabled)
		TraceSupport.e(2, this, "initialise", tl);
	nativeRC = nativeInitialise(tl.enabled, lineNumber, requesterString);
	if(tl.enabled)
		TraceSupport.t(5, this, new StringBuffer().append("  localDTNode='").append(localDTNode).append("' line='").append(lineNumber).append("' calledNumber='").append(calledNumber).append("'").toString(), tl);
	switch(nativeRC)
	{
	case 0:
		dtiRC = 0;
		sessionState = 1;
		break;

	default:
		if(tl.enabled)
			TraceSupport.t(3, this, new StringBuffer().append("--Error-- unable to open session on line ").append(lineNumber).toString(), tl);
		System.out.println(new StringBuffer().append("Failed to create session for line ").append(lineNumber).append(".  nativeInitialise (VAopenE) returned ").append(nativeRC).append(".").toString());
		break;
	}
	if(tl.enabled)
		TraceSupport.x(2, this, "initialise", tl);
	return dtiRC;
}
/**
 * Unlike consult, callType goes to the native call unmapped.
 */
public ReturnData makeCall(String destination, int callType)
{
		int irc = 0;
		ReturnData returndata = null;
	if(tl.enabled)
		TraceSupport.e(2, this, "makeCall", tl);
	if(!asyncStarted)
	{
		// The state is set to INCALL before the native call and is not reset if the call fails.
		sessionState = 2;
		irc = nativeMakeCall(tl.enabled, sessionToken, destination, callType);
		if(tl.enabled)
			TraceSupport.t(5, this, new StringBuffer().append(" nativeMakeCall rc=").append(irc).toString(), tl);
		int rcode;
		// Results 6 and 7 become 101 and 102, 13 becomes 536, 22 becomes 535, 2 becomes 509, 0
		// becomes 0, and any other value becomes 503.
		switch(irc)
		{
		case 0:
			rcode = 0;
			break;

		case 2:
			rcode = 509;
			break;

		case 6:
			rcode = 101;
			break;

		case 7:
			rcode = 102;
			break;

		case 13: 
			rcode = 536;
			break;

		case 22: 
			rcode = 535;
			break;

		default:
			rcode = 503;
			break;
		}
		returndata = new ReturnData(rcode);
	} else
	{
		returndata = new ReturnData(503, "Async play not terminated with stopAsyncPlay() call");
	}
	if(tl.enabled)
		TraceSupport.x(2, this, "makeCall", tl);
	return returndata;
}
/**
 * Plays the DTIVoiceDataMapEntry elements of data in order by filling the native segment list and
 * playing it each time it fills or the last such element is added. Elements of any other type are
 * skipped.
 */
public ReturnData play(Vector data, PlayProperties playProperties)
{
		int irc;
		ReturnData returndata = new ReturnData(0);
	if(tl.enabled)
		TraceSupport.e(2, this, "play", tl);
	if(!asyncStarted)
	{
		short nativeDtmfInterruptable = 0;
		if(playProperties.isDTMFInterruptable())
			nativeDtmfInterruptable = 1;
		int rcode = 503;
		irc = 999;
		lastRecPlayLength = 0;
		// A null or empty vector plays nothing and returns 0. A vector with no
		// DTIVoiceDataMapEntry element also plays nothing, but rcode stays 503.
		if(data != null && data.size() != 0)
		{
			nativeInitialiseSegmentList(tl.enabled, sessionToken);
			int i = 0;
			do
			{
				if(i >= data.size())
					break;
				VoiceDataMapEntry segment = (VoiceDataMapEntry)data.elementAt(i);
				if(segment instanceof DTIVoiceDataMapEntry)
				{
					// Adds one segment by database name and key under localDTNode. The result,
					// kept in irc, decides below whether the list is played now.
					irc = nativeAddToSegmentList(tl.enabled, sessionToken, localDTNode, ((DTIVoiceDataMapEntry)segment).dbName, ((DTIVoiceDataMapEntry)segment).dbKey);
					if(tl.enabled)
						TraceSupport.t(5, this, new StringBuffer().append("  adding '").append(((DTIVoiceDataMapEntry)segment).dbName).append("' '").append(((DTIVoiceDataMapEntry)segment).dbKey).append("' to the list... addSegment_rc=").append(irc).toString(), tl);
					// play when the native list is full or the last segment has been added
					if(irc == 1 || !hasSegmentAfter(data, i))
					{
						if(tl.enabled)
							TraceSupport.t(5, this, "  Segment list is full. Playing current segment list.", tl);
						// the segment that did not fit is added again after playing
						if(irc == 1)
							i--;
						int nativePlayRC;
						// In async mode each filled list is started with
						// nativeStartAsyncPlayVoiceSegments, which takes no start offset or
						// voice-interrupt flag.
						if(playProperties.isAsync())
						{
							if(tl.enabled)
								TraceSupport.t(5, this, new StringBuffer().append("Call nativeStartAsyncPlayVoiceSegments with dtmfInterruptable=").append(nativeDtmfInterruptable).toString(), tl);
							nativePlayRC = nativeStartAsyncPlayVoiceSegments(tl.enabled, sessionToken, nativeDtmfInterruptable);
							if(tl.enabled)
								TraceSupport.t(5, this, new StringBuffer().append(" nativeStartAsyncPlayVoiceSegments rc=").append(nativePlayRC).toString(), tl);
						} else
						{
							if(tl.enabled)
								TraceSupport.t(5, this, new StringBuffer().append("Call nativePlayVoiceSegments with dtmfInterruptable=").append(nativeDtmfInterruptable).append(" voiceInterruptable=").append(playProperties.isVoiceInterruptable()).append("addSegment_rc=").append(irc).toString(), tl);
							// The offset is given in milliseconds and passed in bytes. For
							// example, 8 bytes per millisecond and an offset of 500 gives 4000.
							int startOffset = bytesPerMillisecond * playProperties.getStartOffset();
							nativePlayRC = nativePlayVoiceSegments(tl.enabled, sessionToken, nativeDtmfInterruptable, playProperties.isVoiceInterruptable(), startOffset);
							if(tl.enabled)
								TraceSupport.t(5, this, new StringBuffer().append(" nativePlayVoiceSegments rc=").append(nativePlayRC).toString(), tl);
						}
						// Native results 21 and 26 both become 517, 20 becomes 512 and 2 becomes
						// 509; any other value without a case becomes 503.
						switch(nativePlayRC)
						{
						case 0:
							if(playProperties.isAsync())
								asyncStarted = true;
							rcode = 0;
							break;

						case 1:
							if(playProperties.isAsync())
								asyncStarted = true;
							// Result 1 reports 511 only when the play was DTMF-interruptible, and
							// 0 otherwise.
							rcode = nativeDtmfInterruptable != 1 ? 0 : 511;
							break;

						case 20:
							rcode = 512;
							break;

						case 21: 
							rcode = 517;
							break;

						case 26:
							rcode = 517;
							break;

						case 2:
							rcode = 509;
							break;

						default:
							rcode = 503;
							break;
						}
						// Any non-zero play result, including 1, ends the loop, so the remaining
						// segments are not played.
						if(nativePlayRC != 0)
							break;
						// The list is reinitialised only while elements remain after i; after the
						// last chunk it is left as played.
						if(i + 1 < data.size())
						{
							if(tl.enabled)
								TraceSupport.t(5, this, "addSegment Re-initialising segment list.", tl);
							nativeInitialiseSegmentList(tl.enabled, sessionToken);
						}
					}
				}
				i++;
			} while(true);
		} else
		{
			rcode = 0;
		}
		if(tl.enabled)
			TraceSupport.t(5, this, new StringBuffer().append(" errorKey =").append(rcode).toString(), tl);
		returndata = new ReturnData(rcode);
		// Example: lastRecPlayLength 16000 with 8 bytes per millisecond gives a duration of 2000.
		returndata.setDuration(lastRecPlayLength / bytesPerMillisecond);
	} else
	{
		returndata = new ReturnData(503, "Async play not terminated with stopAsyncPlay() call");
	}
	if(tl.enabled)
	{
		TraceSupport.t(5, this, new StringBuffer().append(" completionCode =").append(returndata.getCompletionCode()).toString(), tl);
		TraceSupport.x(2, this, "play", tl);
	}
	return returndata;
}
/**
 * Tells play whether the element at i is the last DTIVoiceDataMapEntry. For a vector [A, B, x]
 * where x is of another type, this returns false at B, so B's list is played without waiting for
 * x.
 */
private static boolean hasSegmentAfter(Vector data, int i)
{
	for(int j = i + 1; j < data.size(); j++)
		if(data.elementAt(j) instanceof DTIVoiceDataMapEntry)
			return true;
	return false;
}
/**
 * The flag is cleared before the native call, so even a failed stop lets the guarded methods run
 * again. Native results other than -2, -1 and 2 count as success.
 */
public ReturnData stopAsyncPlay()
{
		ReturnData rd = null;
	if(tl.enabled)
		TraceSupport.e(2, this, "stopAsyncPlay", tl);
	asyncStarted = false;
	int irc = nativeStopAsyncPlay(tl.enabled, sessionToken);
	switch(irc)
	{
	case -2: 
		rd = new ReturnData(505, "VaaPlayEnd returned VARNETER");
		break;

	case -1:
		rd = new ReturnData(505, "VaaPlayEnd returned VARBAD");
		break;

	case 2:
		rd = new ReturnData(509);
		break;

	default:
		rd = new ReturnData(0);
		break;
	}
	if(tl.enabled)
		TraceSupport.x(2, this, "stopAsyncPlay", tl);
	return rd;
}
/**
 * Maps voiceSegment to a database name and key through the VoiceManager, puts that single segment
 * on the native list and records into it. The entry is removed again when nothing was recorded or
 * the VoiceManager throws.
 */
public ReturnData record(VoiceSegment voiceSegment, int maxTime, boolean beepFlag, boolean abortOnDTMFFlag, boolean abortOnSilenceFlag)
{
		int irc = 0;
		int recordMode = 0;
		ReturnData returndata = null;
	if(tl.enabled)
		TraceSupport.e(2, this, "record", tl);
	if(!asyncStarted)
	{
		lastRecPlayLength = 0;
		DTIVoiceDataMapEntry entry = null;
		VoiceDataMapEntry voiceDataMapEntry = null;
		try
		{
			VoiceManager voiceManager = VoiceManager.getVoiceManager();
			voiceDataMapEntry = voiceManager.mapVoiceSegmentAndCreate(voiceSegment);
			// A NullVoiceDataMapEntry is removed and the segment is mapped once more; the second
			// result is used whatever its type.
			if(voiceDataMapEntry instanceof NullVoiceDataMapEntry)
			{
				if(tl.enabled)
					TraceSupport.t(5, this, "NullVoiceDataMapEntry", tl);
				voiceManager.removeEntry(voiceSegment, voiceDataMapEntry);
				voiceDataMapEntry = voiceManager.mapVoiceSegmentAndCreate(voiceSegment);
			}
			entry = (DTIVoiceDataMapEntry)voiceDataMapEntry;
			String fileName = entry.dbName;
			String fileKey = entry.dbKey;
			if(tl.enabled)
				TraceSupport.t(5, this, new StringBuffer().append("   mapped database name=").append(fileName).append(" key=").append(fileKey).toString(), tl);
			nativeInitialiseSegmentList(tl.enabled, sessionToken);
			nativeAddToSegmentList(tl.enabled, sessionToken, localDTNode, fileName, fileKey);
			// maxTime -1 becomes record mode 0 and 0 becomes 1; any other value, for example 30,
			// is passed as 30.
			recordMode = maxTime;
			if(maxTime == -1)
				recordMode = 0;
			if(maxTime == 0)
				recordMode = 1;
			// Native results 1 and 3 become 514 and 515, 23 becomes 516, 2 becomes 509, 0 becomes
			// 0, and any other value becomes 503.
			irc = nativeRecordVoiceSegment(tl.enabled, sessionToken, fileName, recordMode, abortOnDTMFFlag, abortOnSilenceFlag, requesterString);
			if(tl.enabled)
				TraceSupport.t(5, this, new StringBuffer().append(" nativeRecordSegment rc=").append(irc).toString(), tl);
			int rcode = 0;
			switch(irc)
			{
			case 0:
				rcode = 0;
				break;

			case 1:
				rcode = 514;
				break;

			case 2:
				rcode = 509;
				break;

			case 3:
				rcode = 515;
				break;

			case 23: 
				rcode = 516;
				break;

			default:
				rcode = 503;
				break;
			}
			returndata = new ReturnData(rcode);
			// Duration is in milliseconds: lastRecPlayLength divided by bytesPerMillisecond.
			returndata.setDuration(lastRecPlayLength / bytesPerMillisecond);
			// nothing recorded: drop the entry created for it
			if(returndata.duration == 0)
				VoiceManager.getVoiceManager().removeEntry(voiceSegment, entry);
		}
		catch(VoiceManagerException vmex)
		{
			if(tl.enabled)
				TraceSupport.t(3, this, vmex.toString(), tl);
			// entry is still null when the exception came from mapping, so there is nothing to
			// remove. A failure while removing is only traced.
			if(entry != null)
				try
				{
					VoiceManager.getVoiceManager().removeEntry(voiceSegment, entry);
				}
				catch(VoiceManagerException vmex2)
				{
					if(tl.enabled)
						TraceSupport.t(3, this, vmex2.toString(), tl);
				}
			vmex.printStackTrace();
			// Exception type 113 reports 541 and names the field given by the exception message;
			// every other type reports 505.
			if(vmex.getExceptionType() == 113)
			{
				if(tl.enabled)
					TraceSupport.t(3, this, new StringBuffer().append("field too long").append(vmex.getMessage()).toString(), tl);
				returndata = new ReturnData(541, new StringBuffer().append("The ").append(vmex.getMessage()).append(" field is too long in ").append(voiceSegment).toString());
			} else
			{
				returndata = new ReturnData(505);
			}
		}
	} else
	{
		returndata = new ReturnData(503, "Async play not terminated with stopAsyncPlay() call");
	}
	if(tl.enabled)
		TraceSupport.x(2, this, "record", tl);
	return returndata;
}
/**
 * The DTI platform records only into voice segments that its voice manager maps; recording into
 * a given voice data map entry (VoiceXML 2) ends with 503.
 */
public ReturnData record(VoiceDataMapEntry vdme, int maxTime, boolean beepFlag, boolean abortOnDTMFFlag, boolean abortOnSilenceFlag)
{
	traceOut("record: no recording into a voice data map entry on this platform");
	return new ReturnData(503, "Recording into a voice data map entry is not supported on this platform");
}
/**
 * Uses the configured retrieve command; results map as in hold.
 */
public ReturnData retrieve()
{
		int irc = 0;
		ReturnData returndata = null;
	if(tl.enabled)
		TraceSupport.e(2, this, "retrieve()", tl);
	if(!asyncStarted)
	{
		String retrieveCommand = configView.getRetrieveCommand();
		if(retrieveCommand == null)
			retrieveCommand = " ";
		irc = nativeRetrieveCall(tl.enabled, sessionToken, retrieveCommand);
		if(tl.enabled)
			TraceSupport.t(5, this, new StringBuffer().append("  nativeRetrieveCall returned rc=").append(irc).toString(), tl);
		switch(irc)
		{
		case -2: 
		case -1:
			returndata = new ReturnData(503);
			break;

		case 0:
			returndata = new ReturnData(0);
			break;

		case 2:
			returndata = new ReturnData(509);
			break;

		case 99: 
			returndata = new ReturnData(522);
			break;

		default:
			returndata = new ReturnData(505);
			break;
		}
	} else
	{
		returndata = new ReturnData(503, "Async play not terminated with stopAsyncPlay() call");
	}
	if(tl.enabled)
		TraceSupport.x(2, this, "retrieve()", tl);
	return returndata;
}
/**
 * Thread body for the line. Each pass clears sessionReleased, waits in nativeAnswerCall and acts
 * on the result. A failure hands the session back to the handler but does not end the loop; only
 * stop, or an exception, ends it.
 */
public void run()
{
		int rc = 0;
	if(tl.enabled)
	{
		TraceSupport.e(2, this, "run()", tl);
		TraceSupport.t(3, this, new StringBuffer().append("  address=").append(address).append(" sessionToken=").append(sessionToken).toString(), tl);
	}
	keepRunning = true;
	try
	{
		while(keepRunning) 
		{
			if(tl.enabled)
				TraceSupport.t(5, this, new StringBuffer().append("about to wait for call, address=").append(address).toString(), tl);
			// A release remembered from an earlier pass must not end this pass's wait.
			synchronized(this)
			{
				sessionReleased = false;
			}
			rc = nativeAnswerCall(tl.enabled, sessionToken);
			if(tl.enabled)
				TraceSupport.t(5, this, new StringBuffer().append("  nativeAnswerCall returned rc=").append(rc).toString(), tl);
			switch(rc)
			{
			// Result -2 sets FAILED and returns the session as failed; the loop then tries to
			// answer again.
			case -2: 
				if(tl.enabled)
					TraceSupport.x(3, this, new StringBuffer().append("run() nativeAnswerCall for ").append(address).append(" failed! rc=").append(rc).toString(), tl);
				sessionState = 4;
				sessionHandler.returnFailedSession(this);
				break;

			// An answered call: the numbers are rebuilt from anidnis before the handler sees the
			// call.
			case 0:
				calledNumber = "";
				callingNumber = "";
				// anidnis is either "ani:dnis[:...]" or a string parsed by the configured format
				if(anidnis.length() > 0)
				{
					// Example: "123:456:7" gives callingNumber "123" and calledNumber "456";
					// ":456" leaves callingNumber empty, and "123:456" gives "456".
					int colonIndex = anidnis.indexOf(':');
					if(colonIndex != -1)
					{
						if(colonIndex > 0)
							callingNumber = anidnis.substring(0, colonIndex);
						String remainder = anidnis.substring(colonIndex + 1);
						colonIndex = remainder.indexOf(":");
						if(colonIndex != -1)
							calledNumber = remainder.substring(0, colonIndex);
						else
							calledNumber = remainder;
					} else
					{
						extractAniDnis();
					}
				}
				if(calledNumber.equals(""))
					calledNumber = address;
				if(tl.enabled)
					TraceSupport.t(5, this, new StringBuffer().append("call values ani=").append(callingNumber).append(", dnis=").append(calledNumber).toString(), tl);
				sessionState = 2;
				// When the handler accepts the call, this thread blocks until
				// resumeOnSessionRelease; otherwise it goes straight back to waiting for the next
				// call.
				if(sessionHandler.callArrived(this))
					waitForSessionRelease();
				break;

			// Result 3 returns the session to the handler as idle without treating it as a
			// failure.
			case 3:
				sessionState = 1;
				sessionHandler.returnSession(this, false);
				break;

			// Any other result sets the state to UNKNOWN and returns the session as failed.
			default:
				if(tl.enabled)
					TraceSupport.x(3, this, new StringBuffer().append("run() nativeAnswerCall for ").append(address).append(" failed! rc=").append(rc).toString(), tl);
				sessionState = 5;
				sessionHandler.returnFailedSession(this);
				break;
			}
		}
	}
	catch(Exception ex)
	{
		if(tl.enabled)
			TraceSupport.t(3, this, new StringBuffer().append("exception handling incoming calls: ").append(ex).toString(), tl);
		ex.printStackTrace();
	}
	if(tl.enabled)
		TraceSupport.x(2, this, "run()", tl);
}
/**
 * Reads calling and called numbers out of anidnis using the anidnis.format property. A missing
 * property leaves both numbers as run reset them.
 */
private void extractAniDnis()
{
		int aix = 0;
		int len = 0;
	if(tl.enabled)
		TraceSupport.e(2, this, "extractAniDnis", tl);
	String formatString = DTJ.getProperty("anidnis.format");
	if(tl.enabled)
		TraceSupport.t(3, this, new StringBuffer().append("  anidnis=").append(anidnis).append(" formatString=").append(formatString).toString(), tl);
	if(anidnis != null && formatString != null)
	{
		// "RAW" takes the whole of anidnis as the calling number and sets no called number, so run
		// falls back to address.
		if(formatString.equals("RAW"))
		{
			callingNumber = anidnis;
		} else
		{
			// 'a' and 'd' in the format take a run of digits as ANI or DNIS; any other character is skipped up to past its next occurrence
			int fix = 0;
			do
			{
				if(fix >= formatString.length() || aix >= anidnis.length())
					break;
				char formatChar = formatString.charAt(fix);
				if(formatChar != 'a' && formatChar != 'd')
				{
					// The separator is searched for in an upper-cased copy, so letters in anidnis
					// match the format's upper-case letters in either case. If the separator is
					// not found, parsing stops with the fields found so far.
					String anidnisUpcase = anidnis.toUpperCase();
					aix = anidnisUpcase.indexOf(formatChar, aix);
					fix++;
					if(aix == -1)
						break;
					aix++;
				} else
				{
					fix++;
					// Example: format "a/d" with "123/456" takes "123" as ANI, skips past '/',
					// then takes "456" as DNIS. A field starting with a non-digit gives an empty
					// string.
					for(len = aix; len < anidnis.length() && Character.isDigit(anidnis.charAt(len)); len++);
					switch(formatChar)
					{
					case 'a':
						callingNumber = anidnis.substring(aix, len);
						break;

					case 'd':
						calledNumber = anidnis.substring(aix, len);
						break;
					}
					aix = len;
				}
			} while(true);
		}
	}
	if(tl.enabled)
		TraceSupport.x(2, this, "extractAniDnis", tl);
}
/**
 * A null or empty digits string returns 0 without a native call. Native result 2 becomes 509, and
 * any non-zero result other than 2 becomes 503.
 */
public ReturnData sendDTMF(String digits)
{
		int irc = 0;
		ReturnData returndata = null;
	if(tl.enabled)
		TraceSupport.e(2, this, new StringBuffer().append("sendDTMF(").append(digits).append(")").toString(), tl);
	if(!asyncStarted)
	{
		int rcode = 503;
		if(digits != null && !digits.equals(""))
		{
			irc = nativePlayDTMFString(tl.enabled, sessionToken, digits);
			if(tl.enabled)
				TraceSupport.t(5, this, new StringBuffer().append(" nativePlayDTMFString rc=").append(irc).toString(), tl);
			switch(irc)
			{
			case 0:
				rcode = 0;
				break;

			case 2:
				rcode = 509;
				break;

			default:
				rcode = 503;
				break;
			}
		} else
		{
			rcode = 0;
		}
		returndata = new ReturnData(rcode);
	} else
	{
		returndata = new ReturnData(503, "Async play not terminated with stopAsyncPlay() call");
	}
	if(tl.enabled)
		TraceSupport.x(2, this, "sendDTMF()", tl);
	return returndata;
}
/**
 * Only clears keepRunning. A pending nativeAnswerCall or release wait is not interrupted, so run
 * ends after its current pass.
 */
public void stop()
{
	if(tl.enabled)
		TraceSupport.e(2, this, "stop()", tl);
	keepRunning = false;
	if(tl.enabled)
		TraceSupport.x(2, this, "stop()", tl);
}
/**
 * Called from run; wait gives up this object's lock while blocked, so resumeOnSessionRelease can
 * enter.
 */
public synchronized void waitForSessionRelease()
{
	if(tl.enabled)
		TraceSupport.e(2, this, "waitForSessionRelease()", tl);
	try
	{
		// A release signalled before this wait began is remembered, so the wait then returns at
		// once. An interrupt ends the wait as if the session were released.
		while(!sessionReleased)
			wait();
	}
	catch(InterruptedException ex) { }
	if(tl.enabled)
		TraceSupport.x(2, this, "waitForSessionRelease()", tl);
}
/**
 * notify wakes one thread waiting on this object; the flag also covers a release that arrives
 * before the wait starts.
 */
public synchronized void resumeOnSessionRelease()
{
	if(tl.enabled)
		TraceSupport.e(2, this, "resumeOnSessionRelease()", tl);
	sessionReleased = true;
	notify();
	if(tl.enabled)
		TraceSupport.x(2, this, "resumeOnSessionRelease()", tl);
}
/**
 * Unlike the other methods, this calls TraceSupport.t without checking tl.enabled.
 */
public void traceOut(String traceString)
{
	TraceSupport.t(3, this, traceString, tl);
}
public ReturnData transfer()
{
		int irc = 0;
		ReturnData returndata = null;
	if(tl.enabled)
		TraceSupport.e(2, this, "transfer()", tl);
	if(!asyncStarted)
	{
		// The pause is skipped only when callX is true.
		if(!callX)
			try
			{
				// Reads the system property as milliseconds; for example -Ddti.transfer.pause=500
				// waits 500, and a missing or malformed value gives 200. An interrupt cuts the
				// pause short.
				Long DTI_TRANSFER_PAUSE = Long.getLong("dti.transfer.pause", 200L);
				Thread.sleep(DTI_TRANSFER_PAUSE.longValue());
			}
			catch(InterruptedException ex) { }
		irc = nativeTransferCall(tl.enabled, sessionToken);
		if(tl.enabled)
			TraceSupport.t(5, this, new StringBuffer().append("  nativeTransferCall returned rc=").append(irc).toString(), tl);
		// Native result -2 falls to 505 here, whereas hold and retrieve report it as 503.
		switch(irc)
		{
		case -1:
			returndata = new ReturnData(503);
			break;

		case 0:
			returndata = new ReturnData(0);
			break;

		case 2:
			returndata = new ReturnData(509);
			break;

		default:
			returndata = new ReturnData(505);
			break;
		}
	} else
	{
		returndata = new ReturnData(503, "Async play not terminated with stopAsyncPlay() call");
	}
	if(tl.enabled)
		TraceSupport.x(2, this, "transfer()", tl);
	return returndata;
}
/**
 * Not guarded by asyncStarted. Timeout is in seconds; events is a bit set.
 */
public WaitEventData waitEvent(int timeout, int events)
{
		int timeoutMillis = 0;
		int eventInts = 0;
		java.lang.Object returndata = null;
	if(tl.enabled)
		TraceSupport.e(2, this, "waitEvent", tl);
	// Bit 4 of events asks for TS_EVENT_TONE (2) and bit 8 for TS_EVENT_OUTEND (4); other bits are
	// dropped. For example, events 12 gives eventInts 6.
	if((events & 4) != 0)
		eventInts |= 2;
	if((events & 8) != 0)
		eventInts |= 4;
	// A negative timeout waits 300000 ms; otherwise seconds become milliseconds, for example 5
	// becomes 5000.
	if(timeout < 0)
		timeoutMillis = 0x493e0;
	else
		timeoutMillis = timeout * 1000;
	int irc = nativeWaitEvent(tl.enabled, sessionToken, timeoutMillis, eventInts);
	returndata = new DTIWaitEventData(irc, event);
	if(tl.enabled)
		TraceSupport.x(2, this, new StringBuffer().append("waitEvent: data=").append(returndata).toString(), tl);
	return (WaitEventData)returndata;
}
/**
 * Not guarded by asyncStarted. Runs a state table through DTIAction using this session's vcb,
 * which is created on first use.
 */
public ActionReturnData invokeAction(String stateTable, int mode, String stateTableVariable, int type, String initialState, int location, String finalStatesNormal, int normalType, String finalStatesError)
{
		java.lang.Object returndata = null;
	if(tl.enabled)
		TraceSupport.e(2, this, "invokeAction()", tl);
	if(checkActionInit() == 0)
	{
		int rcode = DTIAction.invokeAction(vcb, stateTable, mode, stateTableVariable, type, initialState, location, finalStatesNormal, normalType, finalStatesError);
		// DTIAction result 103 (RC_ACTION_NOT_FOUND) becomes 529 and 104 (RC_INVALID_PARAMETERS)
		// becomes 530. Any other value is handed to ActionReturnData with completion 0.
		if(rcode == 103)
			returndata = new ActionReturnData("", 529);
		else
		if(rcode == 104)
			returndata = new ActionReturnData("", 530);
		else
			returndata = new ActionReturnData(rcode, 0);
	} else
	{
		returndata = new ActionReturnData("", 505);
	}
	if(tl.enabled)
		TraceSupport.x(2, this, "invokeAction()", tl);
	return (ActionReturnData)returndata;
}
public ReturnData setVariable(String stateTableVariable, String value)
{
		java.lang.Object returndata = null;
	if(tl.enabled)
		TraceSupport.e(2, this, "setVariable()", tl);
	if(!asyncStarted)
	{
		if(checkActionInit() == 0)
		{
			// Any non-zero DTIAction result becomes 505.
			int rcode = DTIAction.setVariable(vcb, stateTableVariable, value);
			if(rcode == 0)
				returndata = new ReturnData(0);
			else
				returndata = new ReturnData(505);
		} else
		{
			returndata = new ReturnData(505);
		}
	} else
	{
		returndata = new ReturnData(503, "Async play not terminated with stopAsyncPlay() call");
	}
	if(tl.enabled)
		TraceSupport.x(2, this, "setVariable()", tl);
	return (ReturnData)returndata;
}
/**
 * Not guarded by asyncStarted. A null value from DTIAction becomes "" with 531.
 */
public ActionReturnData getVariable(String stateTableVariable)
{
		java.lang.Object returndata = null;
	if(tl.enabled)
		TraceSupport.e(2, this, "getVariable()", tl);
	if(checkActionInit() == 0)
	{
		String rcode = DTIAction.getVariable(vcb, stateTableVariable);
		if(rcode != null)
			returndata = new ActionReturnData(rcode, 0);
		else
			returndata = new ActionReturnData("", 531);
	} else
	{
		returndata = new ActionReturnData("", 505);
	}
	if(tl.enabled)
		TraceSupport.x(2, this, "getVariable()", tl);
	return (ActionReturnData)returndata;
}
/**
 * Initialises the DTIAction class once for all sessions, then this session's vcb if it has none.
 * It returns the class initialisation result, 99 when no vcb could be created, or 0.
 */
private int checkActionInit()
{
		int rc = 0;
	if(tl.enabled)
		TraceSupport.e(2, this, "checkActionInit", tl);
	if(!DTIAction.initialised)
		rc = DTIAction.initialiseClass(tl);
	if(rc == 0 && vcb == 0)
	{
		vcb = DTIAction.initialiseVCB(lineNumber, requesterString);
		if(vcb == 0)
			rc = 99;
	}
	if(tl.enabled)
		TraceSupport.x(2, this, "checkActionInit", tl);
	return rc;
}
/**
 * Passes null procTypes to the four-argument form.
 */
public StateTableReturnData runStateTable(java.lang.String statetableName, java.lang.String entryPointName, java.lang.String proc[])
{
	return runStateTable(statetableName, entryPointName, proc, null);
}
/**
 * Always returns 522 without running anything.
 */
public StateTableReturnData runStateTable(java.lang.String statetableName, java.lang.String entryPointName, java.lang.String proc[], java.lang.String procTypes)
{
		java.lang.Object returndata = null;
	if(tl.enabled)
		TraceSupport.e(2, this, "runStateTable", tl);
	returndata = new StateTableReturnData(522);
	if(tl.enabled)
		TraceSupport.x(2, this, "runStateTable", tl);
	return (StateTableReturnData)returndata;
}
/**
 * Returns null without storing anything.
 */
public VoiceDataMapEntry storeVoice(AudioData audioData, AudioConversionHint conversionHint)
{
		VoiceDataMapEntry returndata = null;
	if(tl.enabled)
		TraceSupport.e(2, this, "storeVoice", tl);
	if(tl.enabled)
		TraceSupport.x(2, this, "storeVoice", tl);
	return returndata;
}
/**
 * Returns null without storing anything.
 */
public VoiceDataMapEntry storeWAV(String wavName, AudioConversionHint conversionHint)
{
		VoiceDataMapEntry returndata = null;
	if(tl.enabled)
		TraceSupport.e(2, this, "storeWAV", tl);
	if(tl.enabled)
		TraceSupport.x(2, this, "storeWAV", tl);
	return returndata;
}
/**
 * Plays nothing; only traces entry and exit.
 */
public void playWAV(String wavName)
{
	if(tl.enabled)
		TraceSupport.e(2, this, "playWAV", tl);
	if(tl.enabled)
		TraceSupport.x(2, this, "playWAV", tl);
}
/**
 * Only stored and returned by setCallID and getCallID; nothing else here reads it.
 */
private long callID;

/**
 * The DTI platform has no VoiceXML 2 audio cache: a URI resolves to no voice data map entry,
 * an entry to no file, and raw audio is not imported.
 */
public VoiceDataMapEntry getVDMEfromURI(String voiceURI, String defaultSegmentFilePath)
{
	traceOut("getVDMEfromURI: no audio cache on this platform for URI[" + voiceURI + "]");
	return null;
}

/**
 * Always null, since no file backs an entry on this platform.
 */
public String getFilenameFromVdme(VoiceDataMapEntry entry)
{
	return null;
}

public void importRawAudioToCache(String importPathname)
{
	// A null pathname does nothing and reports nothing.
	if(importPathname != null)
		traceOut("importRawAudioToCache: no audio cache on this platform for " + importPathname);
}

public void setCallID(long id)
{
	callID = id;
}

public long getCallID()
{
	return callID;
}

/**
 * Returns the token passed to the native calls; it is 0 after a successful close.
 */
public int getSessionToken()
{
	if(tl.enabled)
		TraceSupport.e(2, this, "getSessionToken", tl);
	if(tl.enabled)
		TraceSupport.x(2, this, "getSessionToken", tl);
	return sessionToken;
}
public String getRequesterName()
{
	if(tl.enabled)
		TraceSupport.e(2, this, "getRequesterName", tl);
	if(tl.enabled)
		TraceSupport.x(2, this, "getRequesterName", tl);
	return new StringBuffer().append("JavaIVR_T").append(requesterString).toString();
}
/**
 * The same node name is passed with every segment that play and record add to the native list.
 */
public String getNodeName()
{
	if(tl.enabled)
		TraceSupport.e(2, this, "getNodeName", tl);
	if(tl.enabled)
		TraceSupport.x(2, this, "getNodeName", tl);
	return localDTNode;
}
/**
 * Each native method takes the trace flag first. All but nativeInitialise take the session token
 * second, and the Java callers map their int results to completion codes.
 */
public native int nativeAddToSegmentList(boolean flag, int i, java.lang.String s, java.lang.String s1, java.lang.String s2);
public native int nativeAnswerCall(boolean flag, int i);
public native int nativeClearDTMFBuffer(boolean flag, int i);
public native int nativeClose(boolean flag, int i);
public native int nativeConferenceCall(boolean flag, int i, java.lang.String s);
public native int nativeConsultCall(boolean flag, int i, java.lang.String s, java.lang.String s1, int j, boolean flag1);
public native int nativeDisconnectCall(boolean flag, int i);
public native int nativeGetDTMFString(boolean flag, int i, short word0, java.lang.String s, short word1);
public native int nativeHoldCall(boolean flag, int i, java.lang.String s);
public native int nativeInitialise(boolean flag, int i, java.lang.String s);
public native int nativeInitialiseSegmentList(boolean flag, int i);
public native int nativeMakeCall(boolean flag, int i, java.lang.String s, int j);
/**
 * Returns -1 on this platform, as does getSV165; getSV177 and getSV188 return null.
 */
public short getCHP_ID() {
  return -1; 
}

public short getSV165() { return -1; }

public String getSV177() { return null; }

public String getSV188() { return null; }

public native int nativePlayDTMFString(boolean flag, int i, java.lang.String s);
public native int nativePlayVoiceSegments(boolean flag, int i, short word0, boolean flag1, int j);
public native int nativeRecordVoiceSegment(boolean flag, int i, java.lang.String s, int j, boolean flag1, boolean flag2, java.lang.String s1);
public native int nativeRetrieveCall(boolean flag, int i, java.lang.String s);
public native int nativeStartAsyncPlayVoiceSegments(boolean flag, int i, short word0);
public native int nativeStopAsyncPlay(boolean flag, int i);
public native int nativeTransferCall(boolean flag, int i);
public native int nativeWaitEvent(boolean flag, int i, int j, int k);
public native int nativeCountDTMFs(boolean flag, int i);
}
