/*
 * Simulates a telephony session handler over a fixed set of simulated lines, using static pools of
 * free lines and reusable sessions. init creates each line with its own event thread, and each
 * thread's run loop handles line events and queues some of them on the line's evtq.
 * getOutboundContext takes a free line, waits on that evtq for dial tone and for the call outcome,
 * and wraps a connected line in a session. returnSession and returnLine put lines back in the pool
 * and wake quiesceShutdown, which closes the lines once every line is free.
 */
package com.ibm.telephony.directtalk;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.rmi.RemoteException;
import java.util.EventObject;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

public class DTSimSessionHandler
  extends SessionHandler
  implements Runnable {

    public static final String sccsid = "@(#) dtsim/com/ibm/telephony/directtalk/DTSimSessionHandler.java, DTSim, Park, updtIY51179 SID=1.3 modified 03/01/06 18:12:56 extracted 04/01/14 20:09:05";

    // Vector used to accumulate all allocated (i.e. NOT in pool of free) Sessions.
    static Vector allocatedSessions = new Vector();

    // Collection used to keep pool of free Sessions.
    static Vector      freeSessions = new Vector();

    /**
     * Idle lines: getOutboundContext takes lines from it, returnLine puts them back, and
     * quiesceShutdown waits until it holds maxLines entries again.
     */
    static Queue       freeLines    = new Queue();

    /**
     * Shared by all handlers and only read and incremented inside newSession's freeSessions lock,
     * so session IDs run 1, 2, 3 in creation order.
     */
    static int         nextSessionID = 1;

    // Lines controlled by this DirectTalk instance
    private static SimLineHandler[] lines;

    /**
     * Size of the lines array and the count quiesceShutdown waits for; the MaxLines resource
     * overrides this default of 2.
     */
    private static int maxLines = 2;

    /**
     * Line numbers are assigned from this value upward, one per attempted line, so a rejected
     * number is skipped rather than reused.
     */
    private static int baseIVRNumber = 1000;

    /**
     * Maps a CallToken to the thread running getOutboundContext for it, so cancelOutboundRequest
     * can interrupt that thread until dialling starts.
     */
    private static Hashtable interruptibleMakeCalls = new Hashtable();

    /**
     * Read in seconds and turned into milliseconds by the static initialiser, so the defaults
     * become 30000 and 5000 ms.
     */
    private static int ANSWER_WAIT_TIME = 30;
    private static int DIAL_TONE_WAIT_TIME = 5;

    private static ResourceBundle b = null;
    /**
     * Hands the newly created line to its event thread; init does not go on to the next line until
     * run has copied it, so the field cannot be overwritten first.
     */
    private SimLineHandler thisLine;
    private boolean threadInitialised;
    /**
     * Once set, run ignores id-5 events and returnLine wakes quiesceShutdown each time a line
     * comes back.
     */
    static boolean quiescing = false;

    DTSimMain dtsimMain;

    static {
        try {
            // The whole lookup is guarded, so a missing bundle leaves every default in place; a
            // missing key keeps its default, and a non-numeric value prints a stack trace and also
            // keeps it.
            b = ResourceBundle.getBundle("dtsim");
            try {
                maxLines = Integer.parseInt(b.getString("MaxLines"));
            } catch (MissingResourceException e) {
                // use default
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
            }
            System.out.println("System configured for "+maxLines+" lines");
            try {
                baseIVRNumber = Integer.parseInt(b.getString("BaseIVRNumber"));
            } catch (MissingResourceException e) {
                // use default
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
            }
            System.out.println("IVR numbers start at "+baseIVRNumber);
            try {
                ANSWER_WAIT_TIME = Integer.parseInt(b.getString("MakeCallRingTime"));
            } catch (MissingResourceException e) {
                // use default
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
            }
            try {
                DIAL_TONE_WAIT_TIME = Integer.parseInt(b.getString("DialToneWaitTime"));
            } catch (MissingResourceException e) {
                // use default
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        // The conversion runs after the try block, so defaults are converted as well as configured
        // values, e.g. MakeCallRingTime=20 gives 20000 ms.
        ANSWER_WAIT_TIME = 1000*ANSWER_WAIT_TIME;
        System.out.println("Make call ring time is "+ANSWER_WAIT_TIME);
        DIAL_TONE_WAIT_TIME = 1000*DIAL_TONE_WAIT_TIME;
        System.out.println("Dial tone wait time is "+DIAL_TONE_WAIT_TIME);
    }

    protected void init(SystemCallRouterImpl scr, ConfigurationView cv)
      throws SessionHandlerException {
        TraceSupport.e(2, this, "init", tl1);

        configView = cv;
        this.scr = scr;
        t("SCR = "+scr);

	boolean initDone = true;

        t("creating lines, soundcards");
        // Now allocate the lines
        lines       = new SimLineHandler[maxLines];
        try {
            // Index of the next line to create
            int line       = 0;
            // Number of line numbers tried so far
            int nLines     = 0;

            // Create as many lines as we need; a rejected line number
            // is skipped and the next number is tried for the same line
            for (line = 0 ; line < maxLines ; ) {
                T("creating SimLines");
                try {
                    lines[line]              = new SimLineHandler(String.valueOf(baseIVRNumber+nLines), tl1);

                    // Sim the lines start off idle
                    freeLines.put(lines[line]);

                    thisLine = lines[line];
                    line++;
                    threadInitialised = false;
                    new Thread(this).start();
                    // Blocks until the new thread sets threadInitialised in run, which guarantees
                    // thisLine has been read and the line event getter is registered.
                    synchronized (this) {
                        while (!threadInitialised) {
                            try {
                                wait();
                            } catch (InterruptedException ie) {
                                // Fell straight through
                            }
                        }
                    }
                } catch (IllegalArgumentException ia) {
                    T(ia.getMessage());
                }

                DTSimVoiceManager voiceManager = (DTSimVoiceManager)VoiceManager.getVoiceManager();

                nLines++;
            }
        } catch (VoiceManagerException vme) {
            // If a VoiceManagerException escapes the loop, no window or activate thread is
            // started, and startup is reported with SMStatus(4) and the exception's message, or
            // its toString when the message is null.
            initDone = false;
            startupFailed();
            SMStatus status = new SMStatus(4);
            String message = vme.getMessage();
            if (message != null) {
                status.setReasonText(message);
            } else {
                status.setReasonText(vme.toString());
            }
            ApplicationManagerImpl.startupStatus(status);
        }
        if (initDone) {
            dtsimMain = new DTSimMain(tl1);
            dtsimMain.pack();

            //Center the window
            Dimension screenSize =
            Toolkit.getDefaultToolkit().getScreenSize();
            Dimension frameSize = dtsimMain.getSize();
            // Centres the frame: a 1280x1024 screen and a 400x300 frame give the location (440,
            // 362).
            dtsimMain.setLocation((screenSize.width - frameSize.width) / 2,
      			     (screenSize.height - frameSize.height) / 2);
            dtsimMain.setVisible(true);
            // run recognises this thread by the name "activateThread" and calls readyToActivate
            // instead of reading line events.
            new Thread(this, "activateThread").start();
        }
        TraceSupport.x(2, this, "init", tl1);
    }

    protected void activate() {
        TraceSupport.e(5, this, "activate entry", tl1);
        state = RUNNING;
        TraceSupport.x(5, this, "activate", tl1);
    }

    public CallContext getOutboundContext(CallToken token, String dest,int timeoutSecs, int appWaitSecs)
        throws RemoteException, MakeCallException {
        TraceSupport.e(2, this, "getOutboundContext", tl1);

        // Loop until either we find a session in use, or don't have time
        // left to keep trying due to other threads using up the available
        // sessions.
        int reason = 7;
        long startTime = System.currentTimeMillis();
        CallContextImpl cc = null;
        DTSimSession ds = null;

        // Thread.interrupted clears any earlier interrupt flag, so only a cancel that arrives
        // after the thread is registered below will stop this request.
        if(Thread.interrupted()){
            }
        interruptibleMakeCalls.put(token,Thread.currentThread());

        // The wait for a free line is recalculated after each unusable line, e.g. timeoutSecs 10
        // with 4000 ms gone leaves 6000 ms; a negative timeoutSecs uses the untimed get instead.
        long timeLeft = timeoutSecs*1000;
        while(true) {
            // Grab a free line if there is one
            SimLineHandler line;
            t("waiting for up to "+timeLeft+"ms for a free line");
            if (timeoutSecs < 0) {
                line = (SimLineHandler)freeLines.get();
            }
            else {
                line = (SimLineHandler)freeLines.get(timeLeft);
            }
            // An interrupt here comes from cancelOutboundRequest; a line already taken goes back
            // to the pool before the method fails with reason 4.
            if (Thread.interrupted()) {
                if (line != null) {
                    returnLine(line);
                }
                reason = 4;
                break;
            }
            // Timed out while waiting
            if (line == null) {
                reason = 1;
                break;
            }

            // Holding evtq while clearing it, going offhook and waiting means old events are
            // dropped and the run thread's notify for the next event cannot be missed.
            synchronized (line.evtq) {
                if (line.getState() == 1) {
                    line.evtq.removeAllElements();
                    line.offhook();
                    try {
                        line.evtq.wait(DIAL_TONE_WAIT_TIME);
                    } catch (InterruptedException ie) {
                        // Fell straight through
                    }
                }
                // Anything other than a LineEvent puts the line back onhook in the pool; an id-5
                // event also means retrying, but that line stays out of the pool because run has
                // claimed it for an incoming call.
                EventObject event = (EventObject)line.evtq.getEvent();
                if (!(event instanceof LineEvent)) {
                    line.onhook();
                    returnLine(line);
                }
                if (!(event instanceof LineEvent) || ((LineEvent)event).getID() == 5) {
                    // This line can't be used, try again
                    timeLeft = timeoutSecs*1000L - (System.currentTimeMillis() - startTime);
                    if (timeoutSecs >= 0 && timeLeft <= 0) {
                        reason = 1;
                        break;
                    }
                    continue;
                }
                T("Expecting dial tone, got "+((LineEvent)event).getID());
            }

            // Once dialling starts the request can no longer be cancelled
            synchronized(this) {
                // From here cancelOutboundRequest finds no thread, so a cancel can no longer
                // interrupt the dialling.
                interruptibleMakeCalls.remove(token);
            }
            // Clears an interrupt that raced in before the token was removed, so it does not cut
            // short the answer wait below.
            if (Thread.interrupted()) {
            }

            t("makeCall - got dial tone, dialling");
            for (int i = 0 ; i < dest.length() ; i++) {
                line.dial(dest.charAt(i));
            }
            int myAnswerWait;
            // appWaitSecs of 0 or -1 uses the configured ring time (30000 ms by default);
            // otherwise it is converted, e.g. 20 becomes 20000 ms.
            if ((appWaitSecs == 0) || (appWaitSecs == -1)) {
                myAnswerWait = ANSWER_WAIT_TIME;
            }
            else {
                myAnswerWait = 1000*appWaitSecs;
            }
            // Now wait for the outcome of the call
            synchronized(line.evtq) {
                try {
                    line.evtq.wait(myAnswerWait);
                } catch (InterruptedException ie) {
                // Fell straight through
                }
            }

            EventObject event2 = (EventObject)line.evtq.getEvent();
            if (!(event2 instanceof LineEvent)) {
                reason = 5;
                t("getOutboundContext got bad event");
                line.onhook();
                returnLine(line);
                break;
            }
            int id2 = ((LineEvent)event2).getID();
            t("getOutboundContext got event "+id2);
            switch (id2) {
                case 2:
                    // A context is only built for event 2 when the line reports state 5; the line
                    // then belongs to the new session until returnSession or a run event releases
                    // it.
                    if (line.getState() == 5) {
                        t("Line in connected state");
                        ds = newSession();
                        ds.attachLine(line);
                        line.setSession(ds);
                        cc = new CallContextImpl();
                        cc.setSession(ds);
                    } else {
                        t("Line not in connected state");
                        reason = 7;
                    }
                    break;
                case 3:
                    reason = 6;
                    break;
                case 4:
                    reason = 7;
                    break;
                default:
                    T("Unexpected event during make call: "+id2);
                    reason = 7;
                    break;
            }
            // If we make it as far as dialling out, we always break
            // out of the loop (we removed the Hashtable entry above),
            // either with a valid callcontext, or an exception.
            break;
        }
        // Also removes the token on the paths that broke out before dialling, so the table never
        // keeps a finished thread.
        synchronized(this) {
            interruptibleMakeCalls.remove(token);
        }
        TraceSupport.x(2, this, "getOutboundContext", tl1);
        if(cc == null) {
            // Failure carries the last reason that was set; reason stays 7 if no case changed it.
            throw new MakeCallException(reason);
        }
        return cc;
    }

    /**
     * Does nothing if the token is not registered, which is the case once dialling has begun or
     * the call has ended.
     */
    public void cancelOutboundRequest(CallToken token) {
        TraceSupport.e(2, this, "cancelOutboundRequest", tl1);

        synchronized(this) {
            Thread t = (Thread)interruptibleMakeCalls.get(token);
            if (t != null) {
                t.interrupt();
            }
        }
        TraceSupport.x(2, this, "cancelOutboundRequest", tl1);
    }

    /**
     * A RemoteException is traced and printed but not passed on to the caller.
     */
    public void hangUp(CallContext callContext){
        TraceSupport.e(2, this, "hangUp", tl1);

        try{
            callContext.hangUp();
            } catch (RemoteException e){
                TraceSupport.t(3, this, "hangUp() --RemoteException " +
                    "attempting to access CallContext!--", tl1);
                e.printStackTrace();
                }
        TraceSupport.x(2, this, "hangUp", tl1);
        }
      

    /**
     * The line goes back onhook into the free pool before the session joins freeSessions, where
     * newSession will reuse it; the session stays in allocatedSessions.
     */
    public void returnSession(Session s){
        TraceSupport.e(2, this, "returnSession", tl1);

        s.disconnect();
        SimLineHandler line = (SimLineHandler)(((DTSimSession)s).detachLine());
        if (line != null) {
            line.onhook();
            returnLine(line);
        }

        freeSessions.addElement(s);
        TraceSupport.x(2, this, "returnSession", tl1);
    }

    /**
     * notify on the lines monitor wakes quiesceShutdown so it can count the free lines again after
     * each return.
     */
    private void returnLine(SimLineHandler line) {
        t("->returnLine");
        freeLines.put(line);
        synchronized (lines) {
            if (quiescing) {
                T("returnLine notifying quiesceShutdown");
                lines.notify();
            }
        }
        t("<-returnLine");
    }

    /**
     * Sets quiescing so no new incoming calls are taken, then blocks until all maxLines lines are
     * back in the pool, before closing each line and finalising the window.
     */
    public void quiesceShutdown(){
        TraceSupport.e(2, this, "quiesceShutdown", tl1);

        synchronized (lines) {
            quiescing = true;
            while (freeLines.size() < maxLines) {
                try {
                    T("quiesceShutdown waiting for calls to complete");
                    lines.wait();
                    T("quiesceShutdown got notification");
                } catch (InterruptedException ie) {
                    // Fell straight through
                }
            }
            T("quiesceShutdown completed, freeLines.size="+freeLines.size()+" maxLines="+maxLines);
        }

        // Close the lines
        for(int i = 0 ; i < maxLines ; i++) {
            lines[i].close();
        }
        dtsimMain.finalize();
        TraceSupport.x(2, this, "quiesceShutdown", tl1);
    }

    public void run() {
        E("run");

        // One Runnable serves two roles, chosen by thread name: the activate thread, or a per-line
        // event thread that handles a single line until it is interrupted.
        if (Thread.currentThread().getName().equals("activateThread")) {
            // notify SM we're ready for activation
            readyToActivate();
        } else {
            E("Get event thread");
            Thread thread = Thread.currentThread();
            SimLineHandler line = thisLine;
            line.addLineEventGetter(thread);

            // Now we're ready to accept events, so allow init() to continue
            synchronized (this) {
                // Releases init, which waits on this object before creating the next line.
                threadInitialised = true;
                this.notify();
            }

            try {
                LineEvent event;
                while (true) {
                    event = (LineEvent)line.getEvent(thread);
                    if (event != null) {
                    	// Got an event, pass it onto the system as required
                        t("DTSimSessionHandler got LineEvent "+event.getID());
                        DTSimSession ds;
                        switch (event.getID()) {
                            // Events 1, 3 and 4 free the line: it goes onhook, loses any session,
                            // and is returned to the pool.
                            case 1:
                            case 3:
                            case 4:
                                line.onhook();
                                ds = (DTSimSession)line.getSession();
                                if (ds != null) {
                                    ds.detachLine();
                                    line.setSession(null);
                                }
                                returnLine(line);
                                break;
                            case 2:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                                break;
                            // Incoming-call setup: the line leaves the free pool and gets a fresh
                            // session, and callArrived decides whether the session stays inUse; if
                            // it does not, the line is returned.
                            case 5:
                                // Incoming call
                                if (!quiescing) {
                                    freeLines.remove(line);
                                    ds = newSession();
                                    ds.setCallingNumber(event.getCallingNumber());
                                    ds.setCalledNumber(event.getCalledNumber());
                                    ds.attachLine(line);
                                    line.setSession(ds);
                                    callArrived(ds);
                                    if (ds.inUse) {
                                        // The call is being handled, go offhook
                                        line.offhook();
                                    } else {
                                        // call not taken, give up
                                        line.onhook();
                                        returnLine(line);
                                    }
                                }
                                break;
                            default:
                                T("Unknown event "+event.getID());
                                break;
                        }
                        // Queue the events that getOutboundContext waits for
                        switch (event.getID()) {
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 8:
                                synchronized (line.evtq) {
                                    line.evtq.addElement(event);
                                    line.evtq.notify();
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
            } catch (InterruptedException ie) {
                // The loop only ends when getEvent is interrupted, after which the thread
                // unregisters from the line.
                T("Get event thread interrupted");
                line.removeLineEventGetter(thread);
                X("Get event thread");
            }
        }

        X("run");
    }

    /**
     * Reuses the oldest free session if one exists, otherwise creates one with the next ID and
     * records it in allocatedSessions; either way inUse is set, which run checks after
     * callArrived.
     */
    private DTSimSession newSession(){
        DTSimSession ret = null;
        synchronized(freeSessions){
            if(freeSessions.size() > 0){
                ret = (DTSimSession)freeSessions.firstElement();
                freeSessions.removeElementAt(0);
                }
            if(ret == null){
                ret = new DTSimSession(
                    this,
                    (ConfigurationView)configView,
                    nextSessionID++,
                    tl1
                    );

                // Recorded for getAllocatedSessions()
                allocatedSessions.addElement(ret);
                }
            }
        ret.inUse = true;
        return ret;
        }

    /** 
    * Method to return list of allocated sessions.
    */
    public static Vector getAllocatedSessions(){
        // Returns the live shared Vector, so callers see sessions added later.
        return allocatedSessions;
        }

    
    // Inline shortcut methods for TRACE()
    private final void E(final String methodName){
                   // E, X and T trace at levels 2, 2 and 3, and e, x and t at levels 4, 4 and 5;
                   // each checks tl1.enabled first so disabled tracing does no TraceSupport call.
                   if(tl1.enabled) TraceSupport.e(2, this, methodName, tl1);
            }

    private final void X(final String methodName){
                   if(tl1.enabled) TraceSupport.x(2, this, methodName, tl1);
            }

    private final void T(final String methodName){
                   if(tl1.enabled) TraceSupport.t(3, this, methodName, tl1);
            }

    private final void e(final String methodName){
                   if(tl1.enabled) TraceSupport.e(4, this, methodName, tl1);
            }

    private final void x(final String methodName){
                   if(tl1.enabled) TraceSupport.x(4, this, methodName, tl1);
            }

    private final void t(final String methodName){
                   if(tl1.enabled) TraceSupport.t(5, this, methodName, tl1);
            }
    

}
