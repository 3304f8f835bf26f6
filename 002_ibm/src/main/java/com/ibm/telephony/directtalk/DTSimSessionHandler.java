/*
 * Runs a simulated telephony session handler: it builds a fixed set of simulated lines at startup,
 * gives each line its own event thread, and hands incoming calls to the core as pooled sessions.
 * Idle lines sit in the shared freeLines queue. An outbound call in getOutboundContext takes one,
 * goes off hook and dials, while each line thread pushes selected events into that line's evtq and
 * notifies it, waking the caller blocked there. Lines come back through returnLine, which also
 * wakes quiesceShutdown, and that method waits until every line is free before closing them. init
 * must run first, because it creates the lines array that the other methods lock and index.
 */
package com.ibm.telephony.directtalk;

import com.ibm.wvr.vxml2.DTAudioManagerException;
import com.ibm.wvr.vxml2.DTAudioManagerImpl;
import com.ibm.wvr.vxml2.DTBDebugImpl;
import com.ibm.wvr.vxml2.DTSimAudioFileAccess;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.rmi.RemoteException;
import java.util.EventObject;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

public class DTSimSessionHandler extends SessionHandler implements Runnable {
 public final static String sccsid = "@(#) dtsim/com/ibm/telephony/directtalk/DTSimSessionHandler.java, DTSim, Free, Free_L030709 SID=1.7 modified 03/07/05 12:29:21 extracted 03/07/09 23:25:38";
  public final static String copyright =
  "Licensed Materials - Property of IBM " +
  "5648-A79 (C) Copyright IBM Corp. 1998, 2001 " +
  "All Rights Reserved. " +
  "US Government Users Restricted Rights - Use, duplication or disclosure " +
  "restricted by GSA ADP Schedule Contract with IBM Corp." ;

  /**
   * Every session ever created by newSession, including those later parked in freeSessions.
   */
  static Vector allocatedSessions = new Vector();
  /**
   * Sessions given back by returnSession, reused first-in first-out by newSession before a new one
   * is constructed.
   */
  static Vector freeSessions = new Vector();
  static Queue freeLines = new Queue();
  static int nextSessionID = 1;
  private static SimLineHandler [] lines;
  private static int maxLines = 2;
  private static int baseIVRNumber = 1000;
  /**
   * Maps each pending outbound CallToken to the thread running getOutboundContext, so
   * cancelOutboundRequest can interrupt it before dialling starts.
   */
  private static Hashtable interruptibleMakeCalls = new Hashtable();
  private static int ANSWER_WAIT_TIME = 30; // time, in seconds, to wait for a call to the SCR to be answered
  private static int DIAL_TONE_WAIT_TIME = 5; // time, in seconds, to wait for dial after grabbing line
  private static ResourceBundle b = null;
  /**
   * Hand-off slot read by a newly started line thread in run; init reuses it for every line, so it
   * waits for threadInitialised before the next iteration overwrites it.
   */
  private SimLineHandler thisLine;
  private boolean threadInitialised;
  static boolean quiescing = false;
  
  DTSimMain dtsimMain;

  static
  {
    // Get the values defined in dtsim.properties
    try {
      // Each key below is parsed separately: a missing key keeps the default, and a non-numeric
      // value prints a trace and also keeps the default, because parseInt throws before the
      // assignment.
      b = ResourceBundle.getBundle ( "dtsim" );
      try {
        maxLines = Integer.parseInt(b.getString("MaxLines"));
      } catch (MissingResourceException mre) {
        // If no entry use the default
      } catch (NumberFormatException nfe)  {
        nfe.printStackTrace();
      }
      System.out.println("System configured for "+maxLines+" lines");

      try {
        baseIVRNumber = Integer.parseInt(b.getString("BaseIVRNumber"));
      } catch (MissingResourceException mre) {
        // If no entry use the default
      } catch (NumberFormatException nfe)  {
        nfe.printStackTrace();
      }
      System.out.println("IVR numbers start at "+baseIVRNumber);

      try {
        ANSWER_WAIT_TIME = Integer.parseInt(b.getString("MakeCallRingTime"));
      } catch (MissingResourceException mre) {
        // If no entry use the default
      } catch (NumberFormatException nfe)  {
        nfe.printStackTrace();
      }

      try {
        DIAL_TONE_WAIT_TIME = Integer.parseInt(b.getString("DialToneWaitTime"));
      } catch (MissingResourceException mre) {
        // If no entry use the default
      } catch (NumberFormatException nfe)  {
        nfe.printStackTrace();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Both waits are configured in seconds and converted to milliseconds here, even if the bundle
    // failed to load; the defaults become 30000 and 5000 ms.
    ANSWER_WAIT_TIME *= 1000;
    System.out.println("Make call ring time is "+ANSWER_WAIT_TIME);
    DIAL_TONE_WAIT_TIME *= 1000;
    System.out.println("Dial tone wait time is "+DIAL_TONE_WAIT_TIME);
    
  } // Static

  public DTSimSessionHandler() {
	 try
	 {
	 	/** Try to start the VXML20 Audio Manager and load the Cache. */
	 	DTAudioManagerImpl adm = DTAudioManagerImpl.getInstance();
	 	String enabled = "X";
		DTSimAudioFileAccess fs = new DTSimAudioFileAccess();	// filesystem access for SIM environment
		// The audio cache lives in a vxml2cache folder under the dtj.home property, falling back
		// to the given default directory; any failure is only printed and construction carries on
		// without a cache.
		String cache = System.getProperty("dtj.home", "c:\\dtalk\\");
		cache = fs.addPaths(cache, "vxml2cache");
		adm.setParameter ("Path", cache);
		adm.setFileSystem(fs);
		adm.init ();
     }
     catch (DTAudioManagerException adme )
     {
	   	System.out.println ("Cache load failure, continuing without audio cache, reason [" + adme.getMessage() + "]");
     }
     catch (Exception e )
     {
	   	System.out.println ("Cache load failure, continuing without audio cache, reason [" + e.getMessage() + "]");
     }          
         
         
     try
     {
     	/* Instantiate the Debug support. */
	   	@SuppressWarnings("unused")
		DTBDebugImpl dtbi = new DTBDebugImpl();
     }
     catch (Exception e )
     {
     	System.out.println ("Error instanciating VoiceXML 2.0 Debug support.");
     }
  }

  protected void init(SystemCallRouterImpl scr, ConfigurationView cv) throws SessionHandlerException {
    TraceSupport.e(2,this,"init",tl1);

    configView = cv;
    this.scr = scr;
    t("SCR = "+scr);
    boolean startSuccess = true;

    t("creating lines, soundcards");

    // create the virtual soundcards; numbers that fail are skipped
    lines = new SimLineHandler [ maxLines ] ;
    try {
      // i counts lines created and j counts numbers tried, so a number whose SimLineHandler throws
      // IllegalArgumentException is skipped: with base 1000 and 1001 rejected, the lines become
      // 1000 and 1002.
      int i=0;
      int j=0;
      while (i<maxLines) {
        T("creating SimLines");
        try {   
          lines[i] = new SimLineHandler( String.valueOf( baseIVRNumber + j), tl1) ;
          freeLines.put(lines[i]) ;
          // Each line gets its own event thread
          thisLine = lines[i];
          i++;
          // Handshake with run: the new thread copies thisLine, registers itself and sets
          // threadInitialised, and only then may this loop move on and reuse thisLine.
          threadInitialised = false;
          new Thread(this).start();
          synchronized (this) {
            while (threadInitialised==false) {
              try {
                this.wait();
              } catch (InterruptedException iox) {
              }
            }
          }  
        } catch (IllegalArgumentException iaex) {
          T(iaex.getMessage());
        }
        DTSimVoiceManager ccvm = (DTSimVoiceManager)VoiceManager.getVoiceManager();
        j++;
      }
    } catch (VoiceManagerException vmex) {
      // If the loop throws VoiceManagerException, startup status 4 is reported with the
      // exception's message (or its toString when the message is null), and no UI or activate
      // thread is started.
      startupFailed();
      SMStatus status = new SMStatus(4);
      String m = vmex.getMessage();
      if (m != null)
        status.setReasonText(m);
      else
        status.setReasonText(vmex.toString());
      ApplicationManagerImpl.startupStatus(status);
      startSuccess = false;
    }

    if (startSuccess) {
      // Create UI
      if (System.getProperty("wsad.toolkit.UI.enabled")==null) {
        t("dtsim session..");
        dtsimMain = new DTSimMain(tl1);
        dtsimMain.pack();
        //Center the window
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = dtsimMain.getSize();
        dtsimMain.setLocation((screenSize.width - frameSize.width) / 2,
                           (screenSize.height - frameSize.height) / 2);
        dtsimMain.setVisible(true);
        // Start thread which will call readyToActivate
        new Thread(this,"activateThread").start();
      } else {
        t("toolkit session");
        DTSimToolkitMain dtsimToolkit = new DTSimToolkitMain(tl1);
        // Start thread which will call readyToActivate
        new Thread(this,"activateThread").start();
      }
    }
    TraceSupport.x(2,this,"init",tl1);
  }

  protected void activate() {
    TraceSupport.e(5,this,"activate entry",tl1);
    // set the state to RUNNING
    state = RUNNING;
    TraceSupport.x(5,this,"activate", tl1);
  }

  public CallContext getOutboundContext(CallToken ct, String addr, int callTimeout, int ringTimeout) throws RemoteException, MakeCallException {
    TraceSupport.e(2,this,"getOutboundContext",tl1);
    CallContext rc = null;
    int failureReason = 7;
    DTSimSession newSession = null;
    SimLineHandler slh = null;

    // Clears any interrupt flag left on this thread so it cannot cancel the new request at the
    // first check.
    if (Thread.interrupted()) {}

    interruptibleMakeCalls.put(ct, Thread.currentThread());
    long startTime = System.currentTimeMillis();
    // Milliseconds left to wait for a line; a negative callTimeout blocks in get() with no limit.
    // The value is recomputed on each retry.
    long thisTimeout = callTimeout * 1000;

    while (true) {

      t("waiting for up to "+thisTimeout+"ms for a free line");
      if (callTimeout<0) {
        slh = (SimLineHandler)freeLines.get();
      } else {
        slh = (SimLineHandler)freeLines.get(thisTimeout);
      }

      // An interrupt from cancelOutboundRequest ends the request with reason 4; a line already
      // taken goes straight back to the free queue.
      if (Thread.interrupted()) {
        if (slh!=null) {
          // we have a line but not needed, free it.
          returnLine(slh);
          slh = null;
        }
        failureReason = 4;
        break;
      }

      if (slh!=null) {
        // The line thread adds to evtq and notifies while holding this same lock, so the wait
        // below releases it and wakes on the next forwarded event or after DIAL_TONE_WAIT_TIME ms.
        synchronized (slh.evtq) {
          // In state 1, pick up the line and wait for dial tone
          if (slh.getState()==1) {
            slh.evtq.removeAllElements();
            slh.offhook();
            try {
              slh.evtq.wait(DTSimSessionHandler.DIAL_TONE_WAIT_TIME);
            } catch (InterruptedException iox) {

            }
          }
          EventObject ev = slh.evtq.getEvent();
          // Only a non-LineEvent result causes the line to be hung up and returned here before the
          // retry below.
          if (!(ev instanceof LineEvent)) {
            slh.onhook();
            returnLine(slh);
          }
          if (!(ev instanceof LineEvent) || ((LineEvent)ev).getID()==5) {
            // Try again
            thisTimeout = callTimeout * 1000 - (System.currentTimeMillis() - startTime);
            if (callTimeout >= 0 && thisTimeout <= 0) {
              failureReason = 1;
              break;
            }
            continue;
          }
          // Any LineEvent other than ID 5 is treated as dial tone and dialling proceeds.
          T("Expecting dial tone, got "+((LineEvent)ev).getID());
        }
        // Labelled block: every outcome below leaves by break railout and then hits the loop break
        // after it, so a dialled line is never retried.
        railout:
        {
          synchronized(this) {
            // From here on cancelOutboundRequest can no longer find this thread, and the next line
            // clears any interrupt that arrived just before the removal.
            interruptibleMakeCalls.remove(ct);
          }

          if (Thread.interrupted()) {}

          // Got dial tone, try and dial:
          t("makeCall - got dial tone, dialling");
          int n;
          for (n=0; n<addr.length(); n++) {
            slh.dial(addr.charAt(n));
          }

          int ringTime;
          // A ringTimeout of 0 or -1 uses the configured wait, already in ms; otherwise seconds
          // are converted, so 20 becomes 20000 ms.
          if (ringTimeout!=0 && ringTimeout!=-1) {
            ringTime = ringTimeout * 1000;
          } else {
            ringTime = ANSWER_WAIT_TIME;
          }
          // Wait for the other end to pick up
          synchronized(slh.evtq) {
            try {
              slh.evtq.wait(ringTime);
            } catch (InterruptedException iox) {
            }
          }
          EventObject ev = slh.evtq.getEvent();
          LineEvent lev = null;
          if (ev instanceof LineEvent) {
            lev = (LineEvent)ev;
          } else {
            failureReason = 5;
            t("getOutboundContext got bad event");
            slh.onhook();
            returnLine(slh);
            break railout;
          }
          t("getOutboundContext got event "+lev.getID());
          switch (lev.getID()) {
            // Event 2 produces a call context only when the line reports state 5: a pooled session
            // is bound to the line both ways and gets the new call ID. In any other state rc stays
            // null and the exception below carries reason 7.
            case 2:
              if (slh.getState()==5) {
                t("Line in connected state");
                newSession = newSession();
                newSession.attachLine(slh);
                slh.setSession(newSession);
                rc = new CallContextImpl(getCallID());
                newSession.setCallID(((CallContextImpl)rc).callID);
                rc.setSession(newSession);
              } else {
                t("Line not in connected state");
              }
              break railout;
            case 3:
              failureReason = 6;
              break railout;
            case 4:
              failureReason = 7;
              break railout;
            default:
              T("Unexpected event during make call: "+lev.getID());
              break railout;
          }
        } // railout:
        break;
      }
      // No free line
      failureReason = 1;
      break;

    }

    // Removed again here because the interrupt and timeout paths break out before the removal
    // inside railout.
    interruptibleMakeCalls.remove(ct);
    TraceSupport.x(2,this,"getOutboundContext",tl1);
    if (rc!=null) {
      return rc;
    } else {
      throw new MakeCallException(failureReason);
    }
  }

  /**
   * Locks the handler so the lookup cannot race the removal in getOutboundContext; a token with no
   * registered thread is ignored.
   */
  public void cancelOutboundRequest(CallToken ct) {
    TraceSupport.e(2,this,"cancelOutboundRequest",tl1);
    synchronized (this) {
      Thread t = (Thread)interruptibleMakeCalls.get(ct);
      if (t!=null) {
        t.interrupt();
      }
    }
    TraceSupport.x(2,this,"cancelOutboundRequest",tl1);
  }

  public void hangUp(CallContext ctx) {
    TraceSupport.e(2,this,"hangUp",tl1);
    try {
      // A RemoteException from the context is traced and printed, not rethrown.
      ctx.hangUp();
    } catch (RemoteException rx) {
      TraceSupport.t(3,this,"hangUp() --RemoteException attempting to access CallContext!--",tl1);
      rx.printStackTrace();
    }
    TraceSupport.x(2,this,"hangUp",tl1);
  }

  /**
   * Disconnects the session and, if it still holds a line, hangs that line up and frees it; the
   * session then goes into the reuse pool for newSession.
   */
  public void returnSession(Session s) {
    TraceSupport.e(2,this,"returnSession",tl1);
    s.disconnect();
    SimLineHandler l = (SimLineHandler)((DTSimSession)s).detachLine();
    if (l!=null) {
      l.onhook();
      returnLine(l);
    }
    freeSessions.addElement(s);
    TraceSupport.x(2,this,"returnSession",tl1);
  }

  // the calling thread is responsible for onhooking the call
  private void returnLine(SimLineHandler slh) {
    t("->returnLine");

    // Callers must put the line on hook themselves before calling this.
    freeLines.put(slh);

    // If quiescing then we are waiting for all calls to finish => return notify quiesceShutdown
    synchronized (lines) {
      if (quiescing) {
        T("returnLine notifying quiesceShutdown");
        lines.notify();
      }
    }

    t("<-returnLine");
  }

  public void quiesceShutdown() {
    TraceSupport.e(2,this,"quiesceShutdown",tl1);
    synchronized (lines) {
      quiescing = true;
      // Shutdown proceeds only once all maxLines lines are back in freeLines, meaning no call
      // holds one. Setting quiescing also makes line threads ignore event 5.
      while (freeLines.size() < maxLines) {
        try {
          T("quiesceShutdown waiting for calls to complete");
          lines.wait();
          T("quiesceShutdown got notification");
        } catch (InterruptedException iox) {
        }
      }
      T("quiesceShutdown completed, freeLines.size="+freeLines.size()+" maxLines="+maxLines);
    }
    // Close the lines
    for (int n=0; n<maxLines; n++) {
      lines[n].close();
    }
    // Close the UI (the toolkit mode has no simulator window)
    if (dtsimMain != null)
      dtsimMain.finalize();
    TraceSupport.x(2,this,"quiesceShutdown",tl1);
  }

  /**
   * Serves two kinds of thread: the activate thread started by init, and one event thread per line
   * that runs until interrupted.
   */
  public void run() {
    E("run");
    if (Thread.currentThread().getName().equals("activateThread")) {
      // set SessionHandler state to READY
      readyToActivate();
    } else {
      // Each new line thread gets the callback interface:
      E("Get event thread");
      LineEvent ev;
      SimLineHandler slh;
      // Get events from the line and forward them to the core
      Thread t = Thread.currentThread();
      slh = thisLine;
      // The thread registers under its own Thread object and passes that same object to getEvent
      // and removeLineEventGetter.
      slh.addLineEventGetter(t);
      synchronized (this) {
        threadInitialised = true;
        this.notify();
      }
      // This loop ends when the thread is interrupted
      try {
        while (true) {
          ev = slh.getEvent(t);
          if (ev!=null) {
            t("DTSimSessionHandler got LineEvent "+ev.getID());
            switch (ev.getID()) {
              // While not quiescing, event 5 takes the line out of the free queue, binds a fresh
              // session and hands it to callArrived. If the session's inUse is false afterwards,
              // the line is hung up and freed; otherwise it goes off hook.
              case 5:
                if (!DTSimSessionHandler.quiescing) {
                  // Remove line for the free list
                  freeLines.remove(slh);
                  DTSimSession s = newSession();
                  s.setCallingNumber(ev.getCallingNumber());
                  s.setCalledNumber(ev.getCalledNumber());
                  s.attachLine(slh);
                  slh.setSession(s);
                  callArrived(s);
                  if (s.inUse==false) {
                    // Mustn't have been answered, free the line
                    slh.onhook();
                    returnLine(slh);
                  } else {
                    slh.offhook();
                  }
                } else {
                  // In the middle of shutdown, do nothing
                }
                break;
              case 2:
              case 6:
              case 7:
              case 8:
              case 9:
                break;
              // Events 1, 3 and 4 reset the line: it goes on hook, any bound session is unlinked
              // from both sides, and the line returns to the free queue.
              case 1:
              case 3:
              case 4:
                {
                  // Reset the line
                  slh.onhook();
                  DTSimSession s = (DTSimSession)slh.getSession();
                  if (s!=null) {
                    s.detachLine();
                    slh.setSession(null);
                  }
                  returnLine(slh);
                  break;
                }
              default:
                T("Unknown event "+ev.getID());
                break;
            }
          } else {
            // Not an event, so don't wake up anything
            continue;
          }

          // Events 2, 3, 4, 5 and 8 are also queued on evtq with a notify, which is what wakes a
          // getOutboundContext waiting for dial tone or an answer.
          switch (ev.getID()) {
            case 2:
            case 3:
            case 4:
            case 5:
            case 8:
              synchronized (slh.evtq) {
                slh.evtq.addElement(ev);
                slh.evtq.notify();
              }
              break;
          }
        }
      } catch (InterruptedException iox) {
        // This thread is ending its life
        T("Get event thread interrupted");
        // Unregisters this thread from the line before the thread ends.
        slh.removeLineEventGetter(t);
        X("Get event thread");
      }
    }
    X("run");
  }

  /**
   * Prefers the oldest pooled session; otherwise it creates one with the next ID, starting at 1,
   * and records it in allocatedSessions. Either way the session is marked inUse before it is
   * returned.
   */
  private DTSimSession newSession() {
    DTSimSession s = null;
    // Grab a free session from the free pool
    synchronized (freeSessions) {
      if (freeSessions.size() > 0) {
        s = (DTSimSession) freeSessions.firstElement();
        freeSessions.removeElementAt(0);
      }
      if (s == null) {
        s = new DTSimSession(this, (ConfigurationView) configView,
                             nextSessionID++, tl1);
        allocatedSessions.addElement(s);
      }
    }
    s.inUse = true;
    return s;
  }

  /**
   * Returns the shared Vector itself, so callers see later additions.
   */
  public static Vector getAllocatedSessions() {
    return allocatedSessions;
  }

  /**
   * Trace helpers, each emitting only when tl1.enabled: T traces at level 3, t at level 5, e and x
   * log entry and exit at level 4, and E and X at level 2.
   */
  private final void T(String msg) {
    if (tl1.enabled) TraceSupport.t(3, this, msg, tl1);
  }
  private final void e(String msg) {
    if (tl1.enabled) TraceSupport.e(4, this, msg, tl1);
  }
  private final void x(String msg) {
    if (tl1.enabled) TraceSupport.x(4, this, msg, tl1);
  }
  private final void t(String msg) {
    if (tl1.enabled) TraceSupport.t(5, this, msg, tl1);
  }
  private final void E(String msg) {
    if (tl1.enabled) TraceSupport.e(2, this, msg, tl1);
  }
  private final void X(String msg) {
    if (tl1.enabled) TraceSupport.x(2, this, msg, tl1);
  }
}
