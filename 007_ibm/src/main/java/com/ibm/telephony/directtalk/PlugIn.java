/*
 * Base class for plug-ins. Each lifecycle step is a pi method that traces its entry and exit,
 * keeps a state flag and calls an overridable hook, and every hook does nothing by default. The
 * expected order is piInitTechnology, then piInitSession with a PlugInSupport, then
 * piCloseSession, then piCloseTechnology. finalize closes whatever is still open, and run closes
 * the technology when a Thread executes the plug-in. One trace listener, built when the class
 * loads, is shared by every instance. filterEvent maps raw wait events to event ids, and the
 * validate helpers reject unknown options or values with PlugInException FAILED.
 */
package com.ibm.telephony.directtalk;

import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;

/**
 * This class defines the interface between the DirectTalk and DirectSpeech server (applications)
 * and the speech technologies, such as speech recognition and  text-to-speech.
 */
public abstract class PlugIn implements Runnable, PlugInCapabilities {

  public static final String copyright = "Licensed Materials - Property of Examplesoft 5648-A79 (C) Copyright Examplesoft Inc. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.";
  public static final String sccsid = "@(#) com/ibm/telephony/directtalk/PlugIn.java, PlugIn, Park, updtIY51179 SID=1.10 modified 02/08/29 15:50:18 extracted 04/01/14 20:10:48";

  /**
   * MAJOR and MINOR are passed as the description argument of the trace methods. MINOR selects the
   * finer levels (4 for entry and exit, 5 for info), and any other value selects 2 and 3.
   */
  public static final int MAJOR = 0;
  public static final int MINOR = 1;

  /**
   * Capabilities - initial timeout.
   */
  public static final int CAP_INITIAL_TIMEOUT = 1;

  /**
   * Session support, set in piInitSession and cleared in piCloseSession.
   */
  protected PlugInSupport support = null;

  /**
   * Standard static trace listener.
   */
  protected static TraceListener tl = null;
  static {

    try {
      // This block runs once per class load, and the listener it yields is shared by all plug-in
      // instances.
      tl = TraceListener.create("Plug-in");
    } catch (IllegalArgumentException e) {
      // When create rejects the name with IllegalArgumentException, the listener is looked up by
      // the same name instead.
      tl = TraceListener.getByName("Plug-in");
    } catch (UnknownHostException e) {
      e.printStackTrace();
      // An UnknownHostException ends the whole JVM with status 1, not just this plug-in.
      System.exit(1);
    }

    if (System.getProperty("trace.option") != null) {
      // The trace option property was set: enable tracing,
      // with the trace level defaulting to 2.
      tl.setEnabled(true);

      // Integer.getInteger also falls back to 2 when the property is not a valid integer. For
      // example, trace.option=5 gives level 5 and trace.option=on gives level 2.
      Integer integer = Integer.getInteger("trace.option", 2);
      tl.setTraceLevel(integer.intValue());
    }
  }

  /**
   * Set while a session is open; checked by finalize.
   */
  private boolean sessionInit = false;

  /**
   * Set while the technology is initialised; checked by finalize.
   */
  private boolean techInit = false;

  public final void piInitTechnology(String init) throws PlugInException {
    if (isTracing())
      traceEntry(MAJOR, "piInitTechnology");
    // techInit is set before the hook runs, so finalize still calls piCloseTechnology when
    // initTechnology throws.
    techInit = true;
    initTechnology(init);
    if (isTracing())
      traceExit(MAJOR, "piInitTechnology");
  }

  public void initTechnology(String init) throws PlugInException {
  }

  public final void piInitSession(PlugInSupport sess, String init) throws PlugInException {
    if (isTracing())
      traceEntry(MAJOR, "piInitSession");
    // The flag and support are set before initSession runs, so the hook can already use support,
    // and finalize still closes the session if the hook throws.
    sessionInit = true;
    this.support = sess;
    initSession(init);
    if (isTracing())
      traceExit(MAJOR, "piInitSession");
  }

  public void initSession(String init) throws PlugInException {
  }

  public void piCloseSession() {
    if (isTracing())
      traceEntry(MAJOR, "piCloseSession");
    // closeSession runs while support is still set, so the hook can use it; the exit trace that
    // follows reports sess=null.
    closeSession();
    support = null;
    sessionInit = false;
    if (isTracing())
      traceExit(MAJOR, "piCloseSession");
  }

  public void closeSession() {
  }

  public void piCloseTechnology() {
    if (isTracing())
      traceEntry(MAJOR, "piCloseTechnology");
    closeTechnology();
    techInit = false;
    if (isTracing())
      traceExit(MAJOR, "piCloseTechnology");
  }

  public void closeTechnology() {
  }

  /**
   * The session is closed before the technology, the reverse of the init order. Each step runs
   * only if its flag is still set, so a plug-in that was closed explicitly is not closed again
   * here.
   */
  protected void finalize() {
    if (sessionInit)
      piCloseSession();
    if (techInit)
      piCloseTechnology();
  }

  public final boolean isTracing() {
    return (tl != null) && tl.enabled;
  }

  public final void traceEntry(int description, String context) {
    // The message is built as "sess=<support>; <context>", so a plug-in with no open session
    // traces sess=null.
    TraceSupport.e((description == MINOR) ? 4 : 2, this, new StringBuffer().append("sess=").append(support).append("; ").append(context).toString(), tl);
  }

  public final void traceExit(int description, String context) {
    TraceSupport.x((description == MINOR) ? 4 : 2, this, new StringBuffer().append("sess=").append(support).append("; ").append(context).toString(), tl);
  }

  public final void traceInfo(int description, String context) {
    TraceSupport.t((description == MINOR) ? 5 : 3, this, new StringBuffer().append("sess=").append(support).append("; ").append(context).toString(), tl);
  }

  public int getCaps() {
    // Returns no capability bits, so CAP_INITIAL_TIMEOUT is reported only by a subclass that
    // overrides this.
    return 0;
  }

  public void run() {
    // PlugInManager.terminateServices runs each plug-in on its own Thread, so this is the path
    // that closes the technology there.
    piCloseTechnology();
  }

  public WaitEventData filterEvent(WaitEventData data) {
    WaitEventData newData = null;

    // Dispatch depends on the runtime type of data. Any other WaitEventData, including null, is
    // returned unchanged.
    if (data instanceof DTAWaitEventData)
      newData = filterDTAEvent((DTAWaitEventData) data);
    else if (data instanceof DTIWaitEventData)
      newData = filterDTIEvent((DTIWaitEventData) data);
    else if (data instanceof DTSimWaitEventData)
      newData = filterDTSimEvent((DTSimWaitEventData) data);
    else
      newData = data;

    return newData;
  }

  protected WaitEventData filterDTSimEvent(DTSimWaitEventData data) {
    return data;
  }

  protected WaitEventData filterDTAEvent(DTAWaitEventData data) {
    int eventId = 0;
    String description = null;

    // For example, msgStatus 13 becomes eventId 2 "WAIT_EVENT_DTMF", and a status not listed here,
    // such as 7, becomes eventId 5 "WAIT_EVENT_FAILED".
    switch (data.msgStatus) {
    case 13:
      eventId = 2;
      description = "WAIT_EVENT_DTMF";
      break;

    case 2:
      eventId = 4;
      description = "WAIT_EVENT_HUNG_UP";
      break;

    case 14:
      eventId = 6;
      description = "WAIT_EVENT_GRUNT";
      break;

    case 24:
      eventId = 3;
      description = "WAIT_EVENT_RECO_COMPLETE";
      break;

    case 4:
      eventId = 1;
      description = "WAIT_EVENT_TIMEOUT";
      break;

    case 15:
      eventId = 7;
      description = "WAIT_EVENT_LONG_SILENCE";
      break;

    default:
      eventId = 5;
      description = "WAIT_EVENT_FAILED";
      break;
    }

    return new DTAWaitEventData(true, eventId, description);
  }

  protected WaitEventData filterDTIEvent(DTIWaitEventData data) {
    int iRc = data.waitEventRC;
    String description = "";
    // These defaults are kept for any return code outside the listed cases, giving eventId 5 with
    // an empty description.
    int eventId = 5;
    int event = data.event;

    // Map the return code and the event bits to an event id and description.
    switch (iRc) {
    case 24:
      // The bits are tested in priority order: hang-up, then DTMF, then recognition. For example,
      // event 6 (bits 2 and 4) gives eventId 2, and event 3 gives eventId 4.
      if ((event & 1) == 1) {
        eventId = 4;
        description = "WAIT_EVENT_HUNG_UP";
      } else if ((event & 2) == 2) {
        eventId = 2;
        description = "WAIT_EVENT_DTMF";
      } else if ((event & 4) == 4) {
        eventId = 3;
        description = "WAIT_EVENT_RECO_COMPLETE";
      } else {
        eventId = 5;
        description = "WAIT_EVENT_FAILED - no events, iRc = VAREND";
      }

      break;

    case 3:

      eventId = 1;
      description = "WAIT_EVENT_TIMEOUT";
      break;

    case -1:
    case 19:
      eventId = 5;
      description = "WAIT_EVENT_FAILED";
      break;

    default:
      break;
    }

    return new DTIWaitEventData(true, eventId, description);
  }

  protected void validateOptions(HashSet validOptions, Hashtable options) throws PlugInException {
    // Loop over supplied options
    if (validOptions == null)
      return;
    // Checking stops at the first key, in enumeration order, that is not in validOptions; that key
    // is put in the message.
    Enumeration keys = options.keys();
    while (keys.hasMoreElements()) {
      Object key = keys.nextElement();
      if (!validOptions.contains(key))
        throw new PlugInException(PlugInException.FAILED, new StringBuffer().append("Unknown keyword: ").append(key).toString());
    }
  }

  protected void validateValue(String[] values, String paramName, String paramValue) throws PlugInException {
    // The match ignores case, so "YES" is accepted against "yes". A null paramValue or an empty
    // values array always ends in the exception.
    for (int i = 0; i < values.length; i++) {
      if (values[i].equalsIgnoreCase(paramValue))
        return;
    }
    throw new PlugInException(PlugInException.FAILED, new StringBuffer().append("parameter ").append(paramName).append(" has invalid value: ").append(paramValue).toString());
  }

}
