package com.ibm.speech.vxml;

import com.ibm.hursley.devtools.Logger;
import com.ibm.hursley.devtools.NLSServices;
import com.ibm.speech.recognition.IBMRecognizer;
import com.ibm.speech.recognition.Properties;
import com.ibm.telephony.beans.ActionBase;
import com.ibm.telephony.beans.ActionStatusEvent;
import com.ibm.telephony.beans.BlindTransferCall;
import com.ibm.telephony.beans.CompletionCode;
import com.ibm.telephony.beans.ConferenceCall;
import com.ibm.telephony.beans.ConsultCall;
import com.ibm.telephony.beans.DisconnectCall;
import com.ibm.telephony.beans.DoneListener;
import com.ibm.telephony.beans.FailedListener;
import com.ibm.telephony.beans.TransferCall;
import com.ibm.telephony.beans.TwoCallAction;
import com.ibm.telephony.beans.directtalk.ApplicationProperties;
import com.ibm.telephony.beans.directtalk.DTConnectionItem;
import com.ibm.telephony.directtalk.ApplicationManagerImpl;
import com.ibm.telephony.directtalk.BindException;
import com.ibm.telephony.directtalk.GetCallTokenException;
import com.ibm.telephony.directtalk.JavaReturnData;
import com.ibm.telephony.directtalk.ReturnData;
import com.ibm.telephony.directtalk.StateTableReturnData;
import com.ibm.telephony.directtalk.TraceListener;
import com.ibm.telephony.directtalk.TraceSupport;

import java.net.URL;
import java.net.UnknownHostException;
import java.security.Provider;
import java.security.Security;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

public class VXMLBrowserLauncher
		implements DTPlatformOwner,
		DoneListener,
		FailedListener {

	public static final String sccsid = "@(#) com/ibm/speech/vxml/VXMLBrowserLauncher.java, Browser, Park, updtIY51179 SID=1.42 modified 03/07/03 09:55:49 extracted 04/01/14 20:12:21";
	public static final String copyright = "Licensed Materials - Property of Example Corp 5648-A79 (C) Copyright Example Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	// Private Class Data ===============================
	String url = "http://apps.example/vxml/payperview/main.vxml";
	String appName = "VXMLBrowser";
	String hostName = "host1";
	String nodeName = "Node1";
	String ipAddr = "LocalHost";
	String rmiPort = "26924";
	boolean oneShot = false;

	ApplicationProperties appProps = null;
	Exception exception = null;

	static int voiceletCounter = 0;

	static ResourceBundle messages =
			ResourceBundle
					.getBundle("com.ibm.speech.vxml.VSMessages");

	// Text to prepend to generated thread names
	static final String THREAD_NAME = "DTVoicelet-";
	static final String IN_THREAD_NAME = "DTInChannel-";

	// Instance data
	private DTPlatform	platform;
	private Interpreter	interpreter;
	boolean wait;

	// Connection item of the current call, set by waitForCall() or setConnectionItem()
	DTConnectionItem ci;

	Locale defaultLocale = null;


	Locale locale = null;

	DisconnectCall disconnectCallBean = null;

	// Trace listener for this class
	protected TraceListener tl1 = null;

	static {
		// Install the JSSE security provider when running under the
		// simulator or on AIX.
		{
			String s = System.getProperty("dtsim");
			// && binds tighter than ||, so this reads as (dtsim is "true") or (os.name is aix in
			// any case). For example, dtsim=false on aix still installs the provider.
			if (s != null && s.equals("true") ||
					System.getProperty("os.name").equalsIgnoreCase("aix")) {
				try {
					// Register the provider only if the security manager
					// does not already know about it.
					if (Security.getProvider("com.ibm.jsse.IBMJSSEProvider")
							== null)
						Security
								.addProvider((Provider) Class.forName("com.ibm.jsse.IBMJSSEProvider")
										.newInstance());
					// This is set after the provider is registered so that URL handlers for the
					// secure protocol are looked up in this package.
					System
							.getProperties()
							.put(
									"java.protocol.handler.pkgs",
									"com.ibm.net.ssl.internal.www.protocol");
				}
				catch (Exception e) {
					// A failure is only printed, and class initialization continues without the
					// provider.
					System.out.println("Cannot install SSL security provider: "
							+ e.getMessage());
				}
			}
		}

		// Install our URL stream handler factory
		URLFactory uf = new URLFactory();
		// URL.setURLStreamHandlerFactory may be called only once per JVM, and a second call throws
		// an Error. Keeping it in the static initializer runs it once per class load, but no other
		// code in the same JVM may install a factory.
		URL.setURLStreamHandlerFactory(uf);
		Main.cacheSize = 16;

		Logger.addLogCatalogue(NLSServices
				.getMessageCatalogue("com.ibm.speech.vxml.VSMessages"));

		// Set a default module prefix for logger calls
		Logger.setDefaultModulePrefix("DTJ");
	}

	// ==================================================================
	public VXMLBrowserLauncher() {

		// Set up tracing first so that the constructor itself can be traced.
		traceSetup(false);

		if (tl1.enabled) {
			TraceSupport.e(2, this, "ctor", tl1);
		};

		// Create the new DTPlatform instance
		try {
			// A failure in this block is printed and thrown on, so no launcher is left without the
			// platform and its recognizer, synthesizer and media, which every later method uses.
			platform = new DTPlatform((DTPlatformOwner) this);
			platform.tl1 = tl1;
			// create the audio channel for input
			platform.createRecognizer();
			((DTInChannel) platform.getRecognizer()).tl1 = tl1;
			// Enable ignore case on internally created grammars
			((Properties) ((IBMRecognizer) platform.getRecognizer())
					.getEngineProperties()).setIgnoreCase(true);
			// Create the audio channel for output
			platform.createSynthesizer();
			((DTOutChannel) platform.getSynthesizer()).tl1 = tl1;

			// Create the media
			platform.createMedia();

			((DTMedia) platform.getMedia()).tl1 = tl1;
			((DTInChannel) platform.getRecognizer()).platform = platform;
		}
		catch (Exception ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}
		if (tl1.enabled) {
			TraceSupport.x(2, this, "ctor", tl1);
		}
	}

	// ==================================================================

	/**
	 * Enables debug tracing when debug is true.
	 * @param debug
	 */
	public void setDebug(boolean debug) {

		if (debug) {
			traceSetup(debug);
		}

		if (tl1.enabled) {
			TraceSupport.e(2, this, "setDebug", tl1);
		}
		if (tl1.enabled) {
			TraceSupport.x(2, this, "setDebug", tl1);
		}
	}

	// ==================================================================
	public void traceSetup(boolean flag) {

		// Create the trace listener for this class, or reuse the existing one
		try {
			try {
				// TraceListener.create throws IllegalArgumentException when a listener with this
				// name already exists, so every instance ends up sharing the one listener named by
				// traceClass.
				tl1 = TraceListener.create(traceClass);
			}
			catch (IllegalArgumentException srvex) {
				tl1 = TraceListener.getByName(traceClass);
			}

			// The trace.option system property always turns tracing on
			int debugLevel = 0;
			if (System.getProperty("trace.option") != null) {
				flag = true;
				// Integer.getInteger falls back to 2 when trace.option is set but not a number.
				// For example, trace.option=5 gives level 5, and trace.option=on gives level 2.
				debugLevel = Integer.getInteger("trace.option", 2).intValue();
			} else {
				// Without trace.option, true turns full tracing on at level 9 and also raises the
				// Log trace level. False leaves tracing disabled at level 0.
				if (flag) {
					debugLevel = 9;
					Log.setTraceLevel(debugLevel);
				}
			}

			tl1.setEnabled(flag);
			tl1.setTraceLevel(debugLevel);

		}
		catch (UnknownHostException e) {
			e.printStackTrace();
		}
	}
	// ==================================================================

	/** 
	 *  @exception VoiceServerException
	 */
	public void init() throws VoiceServerException {
		if (tl1.enabled) {
			TraceSupport.e(2, this, "init", tl1);
		}
		// Each default only fills a value that is blank (empty name, null IP address or null node
		// name). Values that are already set are kept.
		if (appProps.getApplicationName().equals("")) {
			appProps.setApplicationName(appName);
		}
		if (appProps.getIPAddress() == null) {
			appProps.setIPAddress(ipAddr);
		}
		if (appProps.getNodeName() == null) {
			appProps.setNodeName(nodeName);
		}
		defaultLocale = appProps.getLocale();

		if (tl1.enabled) {
			TraceSupport.t(3, this, "appName=" + appProps.getApplicationName()
					+ " ipAddr=" + appProps.getIPAddress() + " nodeName="
					+ appProps.getNodeName() + " locale=" + defaultLocale, tl1);
		}
		// retrieve parameters to the voicelet
		Hashtable parms = appProps.getParameters();

		if (tl1.enabled) {
			TraceSupport.t(3, this, "parms=" + parms, tl1);
		}
		// A missing parameter table and a missing URI entry both fail with the same message.
		if (parms == null) {
			throw new VoiceServerException(
					"The URI parameter was not specified. "
							+ "Verify that the configuration contains this parameter");
		}

		// get the starting URL from application properties passed in
		url = (String) parms.get("URI");
		if (url == null) {
			throw new VoiceServerException(
					"The URI parameter was not specified. "
							+ "Verify that the configuration contains this parameter");
		}

		// Clear any exit value left over from a previous call
		platform.setExitValue((String) null);

		if (tl1.enabled) {
			TraceSupport.x(2, this, "init", tl1);
		}
	}

	// ==================================================================
	public void setUp() {
		if (tl1.enabled) {
			TraceSupport.e(2, this, "setUp", tl1);
		}

		try {
			if (defaultLocale != null) {
				locale = defaultLocale;
				platform.setLocale(defaultLocale);
			}

			// initialize speech channels for this instance
			platform.init();

		}
		catch (Exception ex) {
			if (tl1.enabled) {
				TraceSupport.t(3, this, "caught an exception...."
						+ ex.toString(), tl1);
			}

			if (ex instanceof Event || ex instanceof VoiceServerException) {
				Log.log("E ", ex.getMessage());
			} else {
				Log.log("E", "VXMLBrowserLauncher.run() "
						+ "caught an exception...." + ex.toString());
				Log.log("E", ex.toString());
				ex.printStackTrace();
			}

		}
		if (tl1.enabled) {
			TraceSupport.x(2, this, "setUp", tl1);
		}
	}

	// ==================================================================
	public void tearDown() {
		if (tl1.enabled) {
			TraceSupport.e(2, this, "tearDown", tl1);
		}

		// Tell the platform to clean up the channels and go away:
		if (platform != null) {
			platform.exit();
		}

		if (tl1.enabled) {
			TraceSupport.x(2, this, "tearDown", tl1);
		}
	}

	// ==================================================================

	/**
	 * Prepares the browser for the next call and loads the starting document.
	 *
	 * @param	oa The <code>ApplicationProperties</code> object used
	 * 	to provide properties of the application.
	 * @exception	Exception Thrown if unexpected behavior occurs.
	 */
	public void preload(ApplicationProperties oa) throws Exception {
		if (tl1.enabled) {
			TraceSupport.e(2, this, "preload", tl1);
		}
		if (tl1.enabled) {
			TraceSupport.t(5, this, "appProps=" + oa, tl1);
		}

		appProps = oa;
		// With no properties supplied, defaults are built from the fields appName, nodeName,
		// ipAddr and rmiPort.
		if (appProps == null) {
			appProps = new ApplicationProperties(appName, nodeName, ipAddr,
					rmiPort, null, null, null, null);
		}

		// The location of the audio cache must be set before the media is used
		((DTMedia) platform.getMedia()).locateClipCache(appProps.getNodeName(),
				appProps.getIPAddress(), appProps.getRMIPortNumber());

		DTFileCache.createFileCache(((DTMedia) platform.getMedia()).getAudioCache(), 	
			tl1);

		// appProps must be assigned before init(), which reads and completes it. The clip cache is
		// located first, using the unmodified node name and IP address.
		init();

		// This clears any error recorded during the previous call so that interpret() does not act
		// on it.
		exception = null;

		((DTInChannel) platform.getRecognizer()).init();

		if (tl1.enabled) {
			TraceSupport.t(5, this, "next URL=" + url, tl1);
		}

		// Create the interpreter for this platform if it has not yet been created.
		// Otherwise simply reinitialize it for the next call.
		if (interpreter == null) {
			interpreter = new Interpreter(platform);
		}
		interpreter.init();
		interpreter.next(Util.pwdURL, url);

		// obtain the initial locale of the document

		Locale l;

		// A null document locale makes interpret() fall back to the application's locale.
		if ((l = interpreter.getCurrentDocument().getLocale()) != null) {
			locale = l;
		} else {
			locale = null;
		}

		if (tl1.enabled) {
			TraceSupport.x(2, this, "preload", tl1);
		}

	}

	/**
	 * Sets the connection item of the current call.
	 * @param ci
	 */
	public void setConnectionItem(DTConnectionItem ci) {
		this.ci = ci;
	}

	// ==================================================================
	public void waitForCall() throws Exception {

		if (tl1.enabled) {
			TraceSupport.e(2, this, "waitForCall", tl1);
		}
		Log.log("S", "--waiting for call--");

		try {
			// Wait for an incoming call and bind its call token to a call.
			ci = ApplicationManagerImpl.bind(
					ApplicationManagerImpl.getCallToken(appProps), appProps, -1);

		}
		catch (GetCallTokenException gcte) {
			if (tl1.enabled) {
				TraceSupport.t(3, this, gcte.toString(), tl1);
			}
			// A call-token failure is reported as a VoiceServerException carrying catalogue
			// message 6002.
			throw new VoiceServerException(messages.getString("6002"));

		}
		catch (BindException be) {
			if (be.getExceptionType() == 4) {
				if (tl1.enabled) {
					TraceSupport.t(3, this,
							"waitForCall request cancelled, stopping.", tl1);
				}
			} else
			if (be.getExceptionType() == 2) {
				if (tl1.enabled) {
					TraceSupport.t(3, this,
							"Voice Response node shutdown, stopping.", tl1);
				}
			} else {
				be.printStackTrace();
				if (tl1.enabled) {
					TraceSupport.t(3, this,
							"**Error** unable to get inbound call, terminating!**"
									+ " exception=" + be, tl1);
				}
				System.out.println("VXMLBrowserLauncher.run() "
						+ "**Error** unable to get inbound call, terminating!**");
			}
			// Every BindException is rethrown. Types 4 and 2 are only traced, and all other types
			// also print a stack trace and a console message.
			throw be;
		}
		if (tl1.enabled) {
			TraceSupport.x(2, this, "waitForCall", tl1);
		}
	}

	// ==================================================================
	public void interpret() throws Exception {
		if (tl1.enabled) {
			TraceSupport.e(2, this, "interpret", tl1);
		}

		// If the locale was not specified, default to the application's locale.

		if (locale == null)
			locale = appProps.getLocale();

		Document session = interpreter.getSession();
		VScope v = session.getVScope();
		String ani = ci.getANI();
		// ANI is exported only when it is non-null, non-empty and not "?". The same rule applies
		// to DNIS below.
		if (ani != null && ani.equals("") == false && ani.equals("?") == false) {
			v.setPropertyValue("telephone", "ani", ani);
		}

		// export the DNIS of the call to the VXML application
		String dnis = ci.getDNIS();
		if (dnis != null && dnis.equals("") == false && dnis.equals("?") == false) {
			v.setPropertyValue("telephone", "dnis", dnis);
		}

		if (tl1.enabled) {
			TraceSupport.t(5, this, "  call received - "
					+ "ani=" + ani + " dnis=" + dnis, tl1);
		}



		Object application_data = ci.getApplicationCallData();
		if (application_data != null) {
			v.setPropertyValue("ibm", "application_data", application_data);
		}

		// line_address is always exported, even when the address is null.
		String address = ci.getLineResource().getAddress();
		v.setPropertyValue("ibm", "line_address", address);
		String call_key = ci.getKey();
		if (call_key != null && call_key.equals("") == false) {
			v.setPropertyValue("ibm", "call_key", call_key);
		}
		if (tl1.enabled) {
			TraceSupport.t(5, this, "  address=" + address
					+ ", key=" + call_key
					+ ", application_data="
					+ application_data, tl1);
		}

		v.setPropertyValue("ibm", "connection_item", ci);

		// Actually run this interpreter (blocking call)
		try {
			((DTInChannel) platform.getRecognizer())
					.setConnectionItem(ci);

			if (tl1.enabled) {
				TraceSupport.t(5, this, "about to call platform.go()", tl1);
			}
			// This call blocks until the document finishes.
			platform.go(interpreter, true, locale);
			if (tl1.enabled) {
				TraceSupport.t(5, this, "platform.go() returned", tl1);
			}
		}
		catch (Exception e) {
			// Event and VoiceServerException are logged and rethrown to the caller. Any other
			// exception is logged and swallowed, so the method still reaches the completion
			// message.
			if (e instanceof Event || e instanceof VoiceServerException) {
				Log.log("E ", e.getMessage());
				throw e;
			} else {
				Log.log("E", "VXMLBrowserLauncher.run() "
						+ "caught an exception...." + e.toString());
				Log.log("E", e.toString());
				e.printStackTrace();
			}

		} // end catch Exception e

		finally {

			// exception is set through setException while the application runs. It is cleared only
			// in preload, so it belongs to the current call.
			if (exception != null) {

				if (exception instanceof VoiceServerException) {
					// Throwing from finally discards any exception already in flight, so a
					// recorded VoiceServerException replaces whatever the try block threw. Any
					// other recorded exception is only logged.
					((DTMedia) platform.getMedia()).releaseRecordedSegments();
					throw exception;
				} else {
					// Log any error recorded during execution of the application
					Log.log("E ", exception.getMessage());
				}
			} else {
				((DTInChannel) platform.getRecognizer()).flushMedia();
			}
			((DTMedia) platform.getMedia()).releaseRecordedSegments();
		}
		String msg = "6306";
		Log.log("I", messages.getString(msg));
		if (tl1.enabled) {
			TraceSupport.x(2, this, "interpret", tl1);
		}
	}

	// ==================================================================
	public void returnCall() {
		if (tl1.enabled) {
			TraceSupport.e(2, this, "returnCall", tl1);
		}
		if (tl1.enabled) {
			TraceSupport.t(5, this, "about to return call...", tl1);
		}

		ci.returnCall();

		if (tl1.enabled) {
			TraceSupport.x(2, this, "returnCall", tl1);
		}
	}

	/**
	 * This is synchronized so that the page result is stored on ci without interleaving. It does
	 * nothing when no call is bound.
	 */
	public synchronized void pageComplete(String appData) {
		if (tl1.enabled) {
			TraceSupport.e(2, this, "pageComplete", tl1);
		}

		if (ci != null) {
			// store the page result as the application call data
			ci.setApplicationCallData(appData);
		}

		if (tl1.enabled) {
			TraceSupport.x(2, this, "pageComplete", tl1);
		}
		return;
	}
	
	
	// ==================================================================
	/**
	 * This method transfers the caller to the destination specified in
	 * the target string. 
	 *   
	 * @param target	The address of the transfer destination
	 * @param bridge	false|true 	is this a blind or bridge transfer
	 * @param collect	false|true  for a bridged transfer is this an eager or collaborative transfer
	 * @return      	The result of the transfer, or null if it succeeded
	 */
	public String transfer(String target, boolean bridge, boolean collect) {
		if (tl1.enabled) {
			TraceSupport.e(2, this, "transfer", tl1);
		}
		if (tl1.enabled) {
			TraceSupport.t(5, this, " target=" + target + " bridge="
					+ bridge + " collect=" + collect, tl1);
		}

		String status = null;
		int completionCode = 0;

		// Stop any recognition that is in progress.
		((DTInChannel) platform.getRecognizer()).flushMedia();

		if (bridge == true) {
			// We're doing a bridge transfer.  First we need to make a consult call.
			ConsultCall call = new ConsultCall();
			// The consult call waits for an answer so that its resulting connection can be joined
			// to the original call.
			call.setConnectionToUse(ci);
			call.setWaitForAnswer(true);
			call.setDestination(target);
			call.addDoneListener(this);
			call.addFailedListener(this);
			// Now do the consult call.
			call.action();
			completionCode = ((ActionBase) call).getCompletionCode();
			// The second step runs only when the consult call returns 0. Otherwise the consult
			// call's own code is translated below.
			if (completionCode == 0) {
				// Consult call was successful.
				if (collect) {
					// We're doing a 'collaborative' bridge transfer (as opposed to 'eager').
					// This requires that we conference the two calls.  Create a
					// conference call bean.
					ConferenceCall call1 = new ConferenceCall();
					call1.addDoneListener(this);
					call1.addFailedListener(this);
					// Conference the call we initiated in the consult call...
					call1.setConnectionToUse(((ActionBase) call)
							.getResultingConnectionItem());
					//...with this call, which is the one we started with...
					((TwoCallAction) call1).setAssociatedConnectionToUse(ci);
					// ...and try to conference the two calls.
					call1.action();
					completionCode = ((ActionBase) call1).getCompletionCode();

					// Now completionCode  reflects the status of the collaborative
					// bridge transfer..
				}

				else {

					// We're doing an 'eager' bridge transfer (as opposed to 'collaborative').
					// This requires that we do an explicit 'transfer' of the call.  In this
					// case, a transfer bean is what we need to use.
					TransferCall call1 = new TransferCall();
					call1.addDoneListener(this);
					call1.addFailedListener(this);
					// Set the two connections involved in the transfer.
					call1.setConnectionToUse(((ActionBase) call)
							.getResultingConnectionItem());
					((TwoCallAction) call1).setAssociatedConnectionToUse(ci);
					// Do the transfer.
					call1.action();
					// completionCode  now reflects the status of the eager bridge
					// transfer
					completionCode = ((ActionBase) call1).getCompletionCode();
				}

			}
		}

		else {
			// We're doing a blind transfer.  Use BlindTransferCall.
			ActionBase call = new BlindTransferCall();
			call.setConnectionToUse(ci);
			call.setDestination(target);
			call.addDoneListener(this);
			call.addFailedListener(this);
			// Now try to do the transfer.
			call.action();

			completionCode = call.getCompletionCode();
			// completionCode now reflects the status of the blind transfer.
		}

		// Translate from Direct Talk completion codes to Vxml transfer return codes.
		switch (completionCode) {
			// Code 0 leaves status null, which callers read as success. Any code not listed here
			// maps to NOANSWER.
			case 0:
				break;
			case 101:
			case 103:
				status = Transfer.BUSY;
				break;
			case 102:
				status = Transfer.NOANSWER;
				break;
			case 105:
			case 110:
			case 111:
			case 112:
				status = Transfer.NETWORK_BUSY;
				break;
			default:
				status = Transfer.NOANSWER;
				break;

		}// end switch (completionCode)
		if (tl1.enabled) {
			if (bridge)
				TraceSupport.t(5, this, " bridgeTransfer completion code="
						+ completionCode + " returning '" + status + "'", tl1);
			else
				TraceSupport.t(5, this, " blindTransfer completion code="
						+ completionCode + " returning '" + status + "'", tl1);
		}
		if (tl1.enabled) {
			TraceSupport.x(2, this, "transfer", tl1);
		}

		return status;
	}

	// ==================================================================
	public StateTableReturnData invokeStateTable(String StateTableToInvoke,
			String EntryPointToInvoke, String argumentsToPass[]) {
		StateTableReturnData stateTableReturnData = null;

		if (tl1.enabled) {
			TraceSupport.e(2, this, "invokeStateTable", tl1);
		}
		if (tl1.enabled) {
			TraceSupport.t(5, this, " name=" + StateTableToInvoke
					+ " entryPoint=" + EntryPointToInvoke + " parms="
					+ argumentsToPass, tl1);
		}

		// Stop any recognition that is in progress.
		((DTInChannel) platform.getRecognizer()).flushMedia();

		// Hand off the call to the state table.
		stateTableReturnData = ci.runStateTable(StateTableToInvoke,
				EntryPointToInvoke, argumentsToPass);

		if (tl1.enabled) {
			TraceSupport.t(5, this, " invokeStateTable return code="
					+ stateTableReturnData.getStateTableReturnCode(), tl1);
		}

		if (tl1.enabled) {
			TraceSupport.x(2, this, "invokeStateTable", tl1);
		}

		return (stateTableReturnData);
	}

	// ==================================================================
	public JavaReturnData invokeJavaApplication(String applicationToInvoke,
			boolean waitForReturn, Object applicationData) {
		JavaReturnData javaApplicationReturnData = null;
		ReturnData returnData = null;

		if (tl1.enabled) {
			TraceSupport.e(2, this, "invokeJavaApplication", tl1);
		}
		if (tl1.enabled) {
			TraceSupport.t(5, this, " applicationToInvoke="
					+ applicationToInvoke + " waitForReturn=" + waitForReturn
					+ " applicationData=" + applicationData, tl1);
		}

		// Stop any recognition that is in progress.
		((DTInChannel) platform.getRecognizer()).flushMedia();

		// Set the input data to be handed off with the call.
		ci.setApplicationCallData(applicationData);

		// Hand off the call to the java application.
		returnData = ci.handOffCall(applicationToInvoke, waitForReturn);

		// Get any output data from the ConnectionItem object (if any).
		javaApplicationReturnData = new JavaReturnData(ci
				.getApplicationCallData(), returnData.getErrorKey());

		if (tl1.enabled) {
			TraceSupport.t(5, this, " invokeJavaApplication return code="
					+ ((CompletionCode) javaApplicationReturnData).getCompletionCode(), tl1);
		}

		if (tl1.enabled) {
			TraceSupport.x(2, this, "invokeJavaApplication", tl1);
		}
		return (javaApplicationReturnData);
	}

	// ==================================================================
	public void disconnect() {

		// The property is read on every call and defaults to false. Boolean.valueOf accepts "true"
		// in any case.
		boolean returnCallEnabled = Boolean.valueOf(System.getProperty(
				"vxml.disconnect.return", "false")).booleanValue();

		if (tl1.enabled) {
			TraceSupport.e(2, this, "disconnect", tl1);
		}
		// When vxml.disconnect.return is set, return the call instead of
		// disconnecting it
		if (returnCallEnabled) {
			((DTInChannel) platform.getRecognizer()).flushMedia();
			returnCall();
		} else {
			// The bean is created once and reused for later calls, so its listeners are added only
			// once.
			if (disconnectCallBean == null) {
				disconnectCallBean = new DisconnectCall();
				disconnectCallBean.addDoneListener(this);
				disconnectCallBean.addFailedListener(this);
			}

			// Stop any recognition that is in progress.
			((DTInChannel) platform.getRecognizer()).flushMedia();
			// The connection is set again on every call because ci changes from call to call.
			disconnectCallBean.setConnectionToUse(ci);
			disconnectCallBean.action();
		}

		if (tl1.enabled) {
			TraceSupport.x(2, this, "disconnect", tl1);
		}
	}

	public void failed(ActionStatusEvent ase) {
		if (tl1.enabled) {
			TraceSupport.e(2, this, "failed", tl1);
		}
		if (tl1.enabled) {
			TraceSupport.t(3, this, "--Failed--  raised by "
					+ ase.getSource() + ". Reason : "
					+ ase.getCompletionCode() + " " + ase.getReason(), tl1);
		}
		// A DisconnectCall failure with completion code 30 is only traced. Every other failure is
		// also printed to the console.
		if (!((ase.getSource() instanceof DisconnectCall) && (ase
				.getCompletionCode() == 30))) {
			System.out.println("VXMLBrowserLauncher "
					+ "--Failed--  raised by " + ase.getSource()
					+ ". Reason : " + ase.getCompletionCode() + " "
					+ ase.getReason());
		}
		if (tl1.enabled) {
			TraceSupport.x(2, this, "failed", tl1);
		}
		return;
	}

	/**
	 * Results are read from each bean after action() returns, so completion needs no handling
	 * here.
	 */
	public void done(ActionStatusEvent ase) {
	}

	/**
	 * The recorded exception is examined in interpret()'s finally block.
	 */
	public void setException(Exception ex) {
		this.exception = ex;
	}

	protected static final String traceClass = "VXMLBrowserLauncher";

}
