/*
 * Keeps a table of browser records keyed by browser id and relays browser lifecycle and breakpoint
 * events to a remote debug object found over RMI. A single shared instance from getInstance
 * connects once, and the browser callbacks then create or update DTBDBrowserObject entries, each
 * holding a DTBDCObj; they do nothing while no debug object is held. browserEvent turns an event
 * code into a "PassToRegistered" command and returns true when the debugger accepted it, and
 * DTBDCObj uses that to decide whether to block the browser thread. Remote clients use the
 * DTBDClient methods to list browsers, run per-browser commands and start a browser, which
 * launches a voicelet and waits for browserInstanceStarted to report its id.
 */
package com.ibm.wvr.vxml2;

import com.ibm.telephony.beans.directtalk.ApplicationProperties;
import com.ibm.telephony.directtalk.RecoDefinition;
import com.ibm.telephony.directtalk.RecoDefinitions;
import com.ibm.telephony.directtalk.TTSDefinition;
import com.ibm.telephony.directtalk.TTSDefinitions;

import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**********************************************************************
 * DTBDClientImpl.java
 *
 * Version Control Data ---------------------------------------------
 * @(#) com/ibm/wvr/vxml2/DTBDClientImpl.java, vxml2dbg, Free SID=1.17 modified 03/09/22 13:59:59 extracted 04/02/25 15:12:07
 *
 *********************************************************************/

@SuppressWarnings("serial")
public class DTBDClientImpl extends  UnicastRemoteObject implements DTBDClient, Runnable {
  public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2003 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
  public static final String sccsid    = "@(#) com/ibm/wvr/vxml2/DTBDClientImpl.java, vxml2dbg, Free SID=1.17 modified 03/09/22 13:59:59 extracted 04/02/25 15:12:07";

  public static boolean enabled = false;

  /**
   * Created lazily by getInstance; if exporting the object throws RemoteException it stays null,
   * getInstance returns null and the next call tries again.
   */
  private static DTBDClientImpl singleCopy = null;
  /**
   * The remote debugger; null means never connected, closed, or dropped after a failed ping, and
   * every callback checks it through debugAvailable.
   */
  private DTBDebug debugObj = null;

  private String connID = null;
  /**
   * Browser records keyed by browser id string; records are re-put after each update so a new
   * record is stored.
   */
  private Hashtable browsers = new Hashtable();

  /**
   * Set by the first info_NODE report from any browser, or by setNode.
   */
  private String nodeName = null;


  /**
   * Selectors for the infoType argument of browserInfo.
   */
  public final static int info_URI       = 1;
  public final static int info_INNERSTATE= 2;
  public final static int info_NODE      = 3;
  public final static int info_APPNAME   = 4;

  /**
   * Event codes for browserEvent; DTBDCObj maps its states onto the first six, while 7 and 8 only
   * update the browser record and are never forwarded.
   */
  public final static int event_BROWSER_LOADED = 1;
  public final static int event_BROWSER_UNLOADED = 2;
  public final static int event_DOCUMENT_LOADED = 3;
  public final static int event_DOCUMENT_UNLOADED = 4;
  public final static int event_BREAKPOINT = 5;
  public final static int event_UNKNOWN_EVENT = 6;
  public final static int event_DBG_BROWSER_WAITING_FOR_CALL = 7;
  public final static int event_DBG_BROWSER_STOPPING = 8;
  // end class specific data

  private Object sbLock = new Object();
  /**
   * Held for the whole start handshake so that concurrent startBrowser calls cannot overwrite each
   * other's sbID and sbStarted.
   */
  private Object sbStartLock = new Object();
  private boolean sbStarted = false;
  /**
   * Guarded by sbLock: startBrowser stores the requested user id or null, and
   * browserInstanceStarted replaces it with the real browser id.
   */
  private String sbID = null;
  private String[] theArgs = null;

  /**
   * Set before the lookup, so connect tries only once even when that attempt fails; later calls
   * return silently.
   */
  private boolean alreadyTriedToConnect = false;

  /**************************************************
   * constructor for DTBDClientImpl
   *
   * empty constructor
   **************************************************/
  public DTBDClientImpl() throws RemoteException {
  }


  public static synchronized DTBDClientImpl getInstance() {
	if (singleCopy == null) {
	  try {
		singleCopy = new DTBDClientImpl();
	  } catch (RemoteException re) {
	  }
	}
	return (singleCopy);
  }

  public void connect(String host, String port) throws DTBDException {
	if (alreadyTriedToConnect) {
	  return;
	}
	alreadyTriedToConnect = true;

	// With both arguments null the lookup name becomes "//:26924/DTBDebugObject".
	String portNum = ((port != null) ? port : "26924");
	String remHost = ((host != null) ? host : "");

	try {
	  // custom host and custom port test, default is localhost
	  System.out.println("DTBDClient - //" + remHost + ":" + portNum + "/DTBDebugObject");
	  debugObj = (DTBDebug) Naming.lookup("//" + remHost + ":" + portNum + "/DTBDebugObject");
	  // The returned connection id is passed on every later doCommand.
	  connID = debugObj.registerListener(this);
	} catch (MalformedURLException iurle) {
	  System.out.println("DTBDClient - unable to connect - URL is invalid");
	  throw new DTBDException(7, "Invalid URL on DTBDebug lookup", iurle);
	} catch (NotBoundException nbe) {
	  System.out.println("DTBDClient - unable to connect - object not bound");
	  throw new DTBDException(7, "DTBDebug not bound on this Host", nbe);
	} catch (RemoteException re) {
	  System.out.println("DTBDClient - unable to connect - network failure");
	  throw new DTBDException(7, "Unable to lookup DTBDebug - network failure", re);
	} catch (DTBDException de) {
	  System.out.println("DTBDClient - unable to register - unknown failure");
	  throw new DTBDException(7, "Unable to register - unknown failure", de);
	}
  }

  /**
   * A new record gets a DTBDCObj with no user id, so its events are not forwarded until a user is
   * set by traceBrowser or startBrowser.
   */
  public void browserStarting(String id) {
	if (debugAvailable()) {
	  DTBDBrowserObject browser = (DTBDBrowserObject) browsers.get(id);
	  if (browser == null) {
		browser = new DTBDBrowserObject();
		browser.setID(id);
		browser.setRelObj(new DTBDCObj(this, id, null));
	  }
	  browser.start();
	  browsers.put(id, browser);
	}
  }

  public void browserStopping(String id) {
	if (debugAvailable()) {
	  DTBDBrowserObject browser = (DTBDBrowserObject) browsers.get(id);
	  if (browser == null) {
		browser = new DTBDBrowserObject();
		browser.setID(id);
		browser.setRelObj(new DTBDCObj(this, id, null));
	  }
	  browser.stop();
	  browser.terminate(browsers);
	  browsers.put(id, browser);
	}
  }

  /**
   * An unrecognised infoType changes nothing, but the record is still created and stored.
   */
  public void browserInfo(String id, int infoType, Object info) {
	if (debugAvailable()) {
	  DTBDBrowserObject browser = (DTBDBrowserObject) browsers.get(id);
	  if (browser == null) {
		browser = new DTBDBrowserObject();
		browser.setID(id);
		browser.setRelObj(new DTBDCObj(this, id, null));
	  }
	  switch (infoType) {
	  case info_APPNAME:
		browser.setAppName((String) info);
		break;
	  case info_INNERSTATE:
		browser.setInnerState((String) info);
		break;
	  case info_NODE:
		// hack to get node ID from any browser..
		if (nodeName == null) {
		  nodeName = (String) info;
		}
		browser.setNode((String) info);
		break;
	  case info_URI:
		browser.setURI((String) info);
		break;
	  }
	  browsers.put(id, browser);
	}
  }

  /**
   * Returns true when the reply is null or carries no failureReason, and false when no debugger is
   * held or the reply reports failure. Example: a breakpoint sets DTBDCObj to IN_BREAKPOINT, which
   * maps to event_BREAKPOINT (5); "Breakpoint" is sent, true comes back, and the browser thread
   * waits until an evt_continue command releases it.
   */
  public boolean browserEvent(String id, int event, String regID) throws DTBDException {

	if (debugAvailable()) {
	  DTBDBrowserObject browser = null;
	  Hashtable results = new Hashtable();
	  Hashtable variables = null;

	  switch (event) {

	  // If the id has no record, get returns null and the call throws, which the Throwable catch
	  // absorbs.
	  case event_DBG_BROWSER_WAITING_FOR_CALL:
		// tell the browser object that it is waiting for a call
		try {
		  browser = (DTBDBrowserObject) browsers.get(id);
		  browser.waitingForCall();
		} catch (Throwable cd) {
		  // no real catch here, this is just to make sure that
		  // failure is automatic.
		}
		break;
	  case event_DBG_BROWSER_STOPPING:
		// tell the browser object that the wait for a call failed
		try {
		  browser = (DTBDBrowserObject) browsers.get(id);
		  browser.failedWaitForCall();
		} catch (Throwable cd) {
		  // no real catch here, this is just to make sure that
		  // failure is automatic.
		}
		break;
	  case event_BREAKPOINT:
		variables = new Hashtable();
		results = null;

		// pass the breakpoint to the registered listener
		variables.put("BrowserID", id);
		variables.put("Command", "EventReceived");
		variables.put("EventType", "Breakpoint");
		variables.put("RegisteredID", regID);

		results = sendCommand("PassToRegistered", variables);
		if (results != null) {
		  if (results.get("failureReason") != null) {
			return (false);
		  }
		}
		return (true);

	  case event_BROWSER_LOADED:
		variables = new Hashtable();
		results = null;

		// pass browser_loaded to the registered listener
		variables.put("BrowserID", id);
		variables.put("Command", "EventReceived");
		variables.put("EventType", "BrowserLoaded");
		variables.put("RegisteredID", regID);

		results = sendCommand("PassToRegistered", variables);
		if (results != null) {
		  if (results.get("failureReason") != null) {
			return (false);
		  }
		}
		return (true);

	  case event_BROWSER_UNLOADED:
		variables = new Hashtable();
		results = null;

		// pass browser unloaded to the registered listener
		variables.put("BrowserID", id);
		variables.put("Command", "EventReceived");
		variables.put("EventType", "BrowserUnloaded");
		variables.put("RegisteredID", regID);

		results = sendCommand("PassToRegistered", variables);
		if (results != null) {
		  if (results.get("failureReason") != null) {
			return (false);
		  }
		}
		return (true);

	  case event_DOCUMENT_LOADED:
		variables = new Hashtable();
		results = null;

		// pass document loaded to the registered listener
		variables.put("BrowserID", id);
		variables.put("Command", "EventReceived");
		variables.put("EventType", "DocumentLoaded");
		variables.put("RegisteredID", regID);

		results = sendCommand("PassToRegistered", variables);
		if (results != null) {
		  if (results.get("failureReason") != null) {
			return (false);
		  }
		}
		return (true);

	  case event_DOCUMENT_UNLOADED:
		variables = new Hashtable();
		results = null;

		// pass document unloaded to the registered listener
		variables.put("BrowserID", id);
		variables.put("Command", "EventReceived");
		variables.put("EventType", "DocumentUnloaded");
		variables.put("RegisteredID", regID);

		results = sendCommand("PassToRegistered", variables);
		if (results != null) {
		  if (results.get("failureReason") != null) {
			return (false);
		  }
		}
		return (true);

	  // Unknown codes send "DuffEventReceived" with only the browser id, without EventType or
	  // RegisteredID.
	  default:
		variables = new Hashtable();
		results = null;

		// report an unknown event
		variables.put("BrowserID", id);
		variables.put("Command", "DuffEventReceived");

		results = sendCommand("PassToRegistered", variables);
		if (results != null) {
		  if (results.get("failureReason") != null) {
			return (false);
		  }
		}
		return (true);
	  } // end switch

	}
	// Reached for codes 7 and 8 after their break, and whenever no debugger is held.
	return (false);
  }

  /**
   * Synchronized so reads see the null written by closeConnection or handleNetFail.
   */
  private synchronized boolean debugAvailable() {
	if (debugObj != null) {
	  return true;
	}
	return false;
  }

  /**
   * Pings after a network failure; if the ping throws or returns null the debug object is dropped,
   * so later callbacks are skipped.
   */
  private synchronized void handleNetFail() {

	if (debugObj != null) {
	  Hashtable results = null;
	  try {
		results = debugObj.doCommand(connID, "ping", null);
	  } catch (DTBDException de) {
	  } catch (RemoteException re) {
	  }
	  if (results == null) {
		debugObj = null;
	  }
	}
  }

  /**
   * The result starts as a failure map and is replaced only when doCommand returns. A
   * DTBDException, a RemoteException, or a NullPointerException when debugObj is null keeps the
   * failure map, so browserEvent returns false.
   */
  private Hashtable sendCommand(String cmd, Hashtable parms) {
	// a null reply is the debugger's success (a relayed event); only a failed call reports failure
	Hashtable results = new Hashtable();
	results.put("failureReason", "No response from debugger");
	try {
	  results = debugObj.doCommand(connID, cmd, parms);
	} catch (DTBDException de) {
	} catch (RemoteException re) {
	  handleNetFail();
	} catch (NullPointerException npe) {
	}
	return results;
  }

  // start client methods..
  synchronized public void closeConnection() throws RemoteException {
	debugObj = null;
  }

  /**
   * "traceBrowser" (any case) attaches the given userID to the browser's DTBDCObj and returns
   * null; every other map goes to eventEval, which reads its "dataCommand" key. An unknown id
   * throws code 8.
   */
  public Hashtable doBrowserCommand(String id, Hashtable cmd) throws RemoteException, DTBDException {

	DTBDBrowserObject ourBrowser = (DTBDBrowserObject) browsers.get(id);
	Hashtable results = null;

	if (ourBrowser == null) {
	  throw new DTBDException(8, "No browser found for ID [" + id + "]");
	}
	String cmdd = (String) cmd.get("command");
	if (cmdd != null && cmdd.equalsIgnoreCase("traceBrowser")) {
	  ourBrowser.getRelObj().setUser((String) cmd.get("userID"));
	}
	else {
	  results = ourBrowser.getRelObj().eventEval(cmd);
	}

	return results;
  }

  public DTBDBrowserObject getBrowser(String id) throws RemoteException {
	return (DTBDBrowserObject) browsers.get(id);
  }

  /**
   * Collects the keys first, then looks up each value by key to fill an array of the same length.
   */
  public DTBDBrowserObject[] getBrowsers() throws RemoteException {
	Vector keys = new Vector();
	Enumeration keyEnum = browsers.keys();
	while (keyEnum.hasMoreElements()) {
	  keys.addElement(keyEnum.nextElement());
	}
	DTBDBrowserObject[] datas = new DTBDBrowserObject[keys.size()];
	for (int i = 0; i < datas.length; i++) {
	  datas[i] = (DTBDBrowserObject) browsers.get(keys.elementAt(i));
	}
	return datas;
  }

  public String getData(String arg) throws RemoteException {
	if (arg != null) {
	  if (arg.equalsIgnoreCase("nodename")) {
		return nodeName;
	  }
	  else if (arg.equalsIgnoreCase("id")) {
		return connID;
	  }
	}
	return null;
  }

  /**
   * With createNew true, initID is placed in sbID so browserInstanceStarted makes it the user id
   * of the new DTBDCObj and events flow at once. With createNew false, sbID is null and events
   * stay quiet until traceBrowser. Returns the real browser id, or null when no record with a
   * DTBDCObj is found.
   */
  public String startBrowser(String initID, String appName, String URI, String nodeName, String iPAddress, boolean createNew, String ttsDict, String recoDict) throws RemoteException {
	String startID;
	if (createNew) {
	  startID = initID;
	}
	else {
	  startID = null;
	}

	ApplicationProperties appProps = new ApplicationProperties();
	appProps.setApplicationName(appName);

	if (nodeName != null) {
	  appProps.setNodeName(nodeName);
	}
	else {
	  appProps.setNodeName("Node1");
	}
	if (iPAddress != null) {
	  appProps.setIPAddress(iPAddress);
	}
	else {
	  appProps.setIPAddress("127.0.0.1");
	}
	appProps.setRMIPortNumber("26924");

	Hashtable appParms = new Hashtable();
	appParms.put("URI", URI);
	appParms.put("DTMFONLY", "false");

	// Dictionaries are set only when both are given, each as a single "*" definition.
	if (ttsDict != null && recoDict != null) {
	  RecoDefinition dr = new RecoDefinition("*", recoDict);
	  RecoDefinitions drs = new RecoDefinitions();
	  drs.addRecoDefinition(dr);
	  TTSDefinition dt = new TTSDefinition("*", ttsDict);
	  TTSDefinitions dts = new TTSDefinitions();
	  dts.addTTSDefinition(dt);
	  appProps.setRecoDefinitions(drs);
	  appProps.setTTSDefinitions(dts);
	}

	appProps.setParameters(appParms);

	System.out.println("Created appProps, values to be used are:");
	System.out.println(" IPAddy=" + appProps.getIPAddress());
	System.out.println(" NodeName=" + appProps.getNodeName());
	System.out.println(" RMIPortNumber=" + appProps.getRMIPortNumber());
	DTVoicelet2 voicelet = new DTVoicelet2(true, true, true);

	// OK, now we set the voicelet params...
	voicelet.setApplicationProperties(appProps);
	// now we sit back and wait to be called out.
	String startedID;
	synchronized (sbStartLock) {
	  synchronized (sbLock) {
		sbID = startID;
		sbStarted = false;
		(new Thread(voicelet)).start();
		// Timed wait loop that survives wakeups without sbStarted: woken after 12000 ms, remaining
		// becomes about 18000 and it waits again. An interrupt ends the wait early.
		long deadline = System.currentTimeMillis() + 30000;
		long remaining = 30000;
		while (!sbStarted && remaining > 0) {
		  try {
			sbLock.wait(remaining);
		  } catch (InterruptedException e) {
			break;
		  }
		  remaining = deadline - System.currentTimeMillis();
		}
		// If no start was reported, this is still the requested id (initID or null), not a browser
		// id.
		startedID = sbID;
	  }
	}
	// now we get the answer
	DTBDBrowserObject b = (DTBDBrowserObject) browsers.get(startedID);
	if ((b != null) && (b.getRelObj() != null)) {
	  if (createNew) {
		// Sets the user again, in case an existing record was reused.
		b.getRelObj().setUser(initID);
	  }
	  return startedID;
	}
	else {
	  return null;
	}
  }

  /**
   * Returns the browser's DTBDCObj, or null when no debugger is held or the id is unknown.
   */
  public DTBDCObj traceBrowser(String id) {
	if (debugAvailable()) {
	  DTBDBrowserObject bwsr = (DTBDBrowserObject) browsers.get(id);
	  if (bwsr != null) {
		return bwsr.getRelObj();
	  }
	}
	return null;
  }

  /**
   * Unlike the other callbacks this runs without a debugger check; sbID is read as the user id
   * before being replaced by the real id. notifyAll wakes the waiting startBrowser.
   */
  public void browserInstanceStarted(String id) {
	DTBDBrowserObject bwsr = (DTBDBrowserObject) browsers.get(id);
	if (bwsr == null) {
	  bwsr = new DTBDBrowserObject();
	  bwsr.setID(id);
	  bwsr.setRelObj(new DTBDCObj(this, id, sbID));
	}
	else {
	  bwsr.getRelObj().setUser(sbID);
	}
	browsers.put(id, bwsr);
	synchronized (sbLock) {
	  sbID = id;
	  sbStarted = true;
	  sbLock.notifyAll();
	}
  }

  public void run() {
	DTVoicelet2.main(theArgs);
  }

  public void setNode(String id) {
	nodeName = id;
  }

  /**
   * Throws code 8 for an unknown id; otherwise it delegates to the record's waitOnCall.
   */
  public void waitForReady(String id) throws RemoteException, DTBDException {
	DTBDBrowserObject recentBrowser = (DTBDBrowserObject) browsers.get(id);
	if (recentBrowser == null) {
	  throw new DTBDException(8, "Specified ID [" + id + "] does not point to a currently executing browser.");
	}
	recentBrowser.waitOnCall();
  }
}
