/*
 * Simulates one telephone line. The constructor registers it with SimSwitch under its number and
 * creates a sound device, and offhook, onhook and dial are passed straight to SimSwitch. Each
 * event given to fireEvent goes first to this line's event getters, then to the getters shared by
 * all lines, then to the listener callback matching its id. close goes on hook, unregisters the
 * line and releases the sound device.
 */
package com.ibm.telephony.directtalk;

import java.util.Enumeration;
import java.util.Vector;

public class SimLine  implements Line  {
    
    public static final String sccsid = 
    "@(#) dtsim/com/ibm/telephony/directtalk/SimLine.java, DTSim, Park, updtIY51179 SID=1.1 modified 00/12/21 14:23:42 extracted 04/01/14 20:09:09";
    public static final String copyright =
    "Licensed Materials - Property of Example Corp 5648-A79 (C) Copyright Example Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
        
    String         number       = ""  ;
    String         calledNumber = ""  ;
    String         remoteNumber = ""  ;
    private Line   remoteLine       = null;
    private Vector listeners        = new Vector();   
    private EventGetterSupport evtSupport = new EventGetterSupport();
    /**
     * Shared by every SimLine instance, so a getter registered with addStaticEventGetter receives
     * events from all lines.
     */
    private static EventGetterSupport staticEvtSupport = new EventGetterSupport();
    private Win32Wave               wave   = null;
    private  TraceListener           tl1          = null;
    /**
     * Starts at 1 for lines built with the numbered constructor; the no-argument constructor sets
     * it to 0.
     */
    private int            state        = 1;
    
    
    
    /**
     * Leaves the line unregistered with SimSwitch, with no sound device and no trace listener.
     */
    public SimLine() {
        state = 0;
    }
    
    public SimLine(String number, TraceListener theTL) throws IllegalArgumentException {
        this.number = number;
        this.tl1 = theTL;
                
        SimSwitch.register(this, number);
        wave = new Win32Soundcard(tl1);;
    }
    public Win32Wave getMediaDevice() {
        return wave;
    }
    
    public void close() {
        // Goes on hook before unregistering, while the switch still has this line registered.
        onhook();
        SimSwitch.unregister(this);
        wave.close();
        wave = null;
    }
    
    public String getNumber() { return number; }
    public int getState() { return state; }
    /**
     * Stores the new state, then announces it as EVENT_STATE_CHANGE carrying that state. Such
     * events reach only event getters, because fireEvent calls no listener for them.
     */
    public void setState(int s) {
    	state = s;
    	fireEvent(new LineEvent(this,LineEvent.EVENT_STATE_CHANGE, s));
    }
    
    public void setRemoteLine(Line line) {
    	remoteLine = line;
    }
    public Line getRemoteLine() {
        return remoteLine;
    }
    public String getRemoteNumber() { return remoteNumber; }
    public void setRemoteNumber(String number) { remoteNumber = number; }
    public void offhook() { SimSwitch.offhook(this); }
    public void onhook() { SimSwitch.onhook(this); }
    public void dial(char c) { SimSwitch.dial(this, c); }
    
    /**
     * Synchronized like fireEvent, so no other thread can add or remove a listener while an event
     * is being dispatched.
     */
    public synchronized void addLineListener(LineListener l) {
        E("addLineListener");
        listeners.addElement(l);
        X("addLineListener");
    }
    public synchronized void removeLineListener(LineListener l) {
        E("removeLineListener");
        listeners.removeElement(l);
        X("removeLineListener");
    }
        
    /**
     * waiterObj is the key later passed to getEvent and removeLineEventGetter.
     */
    public void addLineEventGetter(Object waiterObj) {
        E("addLineEventGetter");
        evtSupport.addGetter(waiterObj);
        X("addLineEventGetter");
    } 
    public void removeLineEventGetter(Object waiterObj) { 
        E("removeLineEventGetter");
        evtSupport.removeGetter(waiterObj); 
        X("removeLineEventGetter");
    }
    public static void addStaticEventGetter(Object waiterObj) { 
        staticEvtSupport.addGetter(waiterObj); 
    }
    public static void removeStaticEventGetter(Object waiterObj) { 
        staticEvtSupport.removeGetter(waiterObj); 
    }
    
    /**
     * The result is cast to LineEvent, which holds because fireEvent puts only LineEvents into the
     * shared support.
     */
    public static LineEvent staticGetEvent(Object waiterObj) throws InterruptedException { 
        return (LineEvent) staticEvtSupport.getEvent(waiterObj); 
    }
    public LineEvent getEvent(Object waiterObj) throws InterruptedException { 
        return (LineEvent) evtSupport.getEvent(waiterObj); 
    }

    /**
     * Runs while holding this line's monitor, so every listener callback executes with that lock
     * held.
     */
    public synchronized void fireEvent(LineEvent le) {
        Enumeration e; // Use one declaration for all enumeration statements
        // Getters receive every event, including EVENT_STATE_CHANGE and any ids the switch below
        // rejects, before any listener is called.
        evtSupport.fireEvent(le);
        staticEvtSupport.fireEvent(le);
        // For example, an event with id 5 (EVENT_RINGING) calls ringing on each listener, in the
        // order the listeners were added.
        switch(le.getID()) {
            case LineEvent.EVENT_DISCONNECTED :
                for (e = listeners.elements(); e.hasMoreElements() ; ) {
                    ((LineListener) e.nextElement()).disconnected(le);
                }
                break;
            case LineEvent.EVENT_CONNECTED :
                for (e = listeners.elements(); e.hasMoreElements() ; ) {
                    ((LineListener) e.nextElement()).connected(le);
                }
                break;                
            case LineEvent.EVENT_BUSY :
                for (e = listeners.elements(); e.hasMoreElements() ; ) {
                    ((LineListener) e.nextElement()).busy(le);
                }
                break;                
            case LineEvent.EVENT_UNOBTAINABLE :
                for (e = listeners.elements(); e.hasMoreElements() ; ) {
                    ((LineListener) e.nextElement()).unobtainable(le);
                }
                break;                
            case LineEvent.EVENT_RINGING :
                for (e = listeners.elements(); e.hasMoreElements() ; ) {
                    ((LineListener) e.nextElement()).ringing(le);
                }
                break;                
            case LineEvent.EVENT_REMOTE_RINGING :
                for (e = listeners.elements(); e.hasMoreElements() ; ) {
                    ((LineListener) e.nextElement()).remoteRinging(le);
                }
                break;                
            case LineEvent.EVENT_DTMF_ARRIVED :
                for (e = listeners.elements(); e.hasMoreElements() ; ) {
                    ((LineListener) e.nextElement()).dtmfArrived(le);
                }
                break;                
            case LineEvent.EVENT_DIAL_TONE :
                for (e = listeners.elements(); e.hasMoreElements() ; ) {
                    ((LineListener) e.nextElement()).gotDialTone(le);
                }
                break;
            // State changes have no LineListener callback, so they stop here after reaching the
            // getters.
            case LineEvent.EVENT_STATE_CHANGE :
            	break;
            default:
                // Thrown only after both getter supports have already received the event.
                throw new IllegalArgumentException("Unknown event type in fireEvent");
        }
    }
    /**
     * Trace helpers. Upper-case E, X and T trace at levels 2, 2 and 3, and lower-case e, x and t
     * at 4, 4 and 5; each checks tl1.enabled first.
     */
    private final void E (String functionName) {
        if (tl1.enabled)
            TraceSupport.e(2,this,functionName,tl1);
    }
    private final void X (String returnText) {
        if (tl1.enabled)
            TraceSupport.x(2,this,returnText,tl1);
    }
    private final void T (String traceString) {
        if (tl1.enabled)
            TraceSupport.t(3,this,traceString,tl1);
    }
    private final void e (String functionName) {
        if (tl1.enabled)
            TraceSupport.e(4,this,functionName,tl1);
    }
    private final void x(String returnText) {
        if (tl1.enabled)
            TraceSupport.x(4,this,returnText,tl1);
    }
    private final void t(String traceString) {
        if (tl1.enabled)
            TraceSupport.t(5,this,traceString,tl1);
    }
}
