/*
 * Carries one line event from a SimLine to its getters and listeners. The numeric id picks the
 * kind of event, and the constructor used decides which payload fields are filled: a state, the
 * called and calling numbers, or a DTMF key.
 */
package com.ibm.telephony.directtalk;

import java.util.EventObject;

public class LineEvent extends EventObject  {
    public static final String sccsid = 
    "@(#) dtsim/com/ibm/telephony/directtalk/LineEvent.java, DTSim, Park, updtIY51179 SID=1.1 modified 00/12/21 14:23:38 extracted 04/01/14 20:09:08";
    public static final String copyright =
    "Licensed Materials - Property of Example Corp 5648-A79 (C) Copyright Example Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    
    public static final int EVENT_DISCONNECTED   = 1;
    public static final int EVENT_CONNECTED      = 2;
    public static final int EVENT_BUSY           = 3;
    public static final int EVENT_UNOBTAINABLE   = 4;
    public static final int EVENT_RINGING        = 5;
    public static final int EVENT_REMOTE_RINGING = 6;
    public static final int EVENT_DTMF_ARRIVED   = 7;
    public static final int EVENT_DIAL_TONE      = 8;
    public static final int EVENT_STATE_CHANGE   = 9;
    
    /**
     * Display names indexed directly by event id, so EVENT_DISCONNECTED (1) maps to
     * "Disconnected". Index 0 is an empty placeholder, and the entries run only up to id 8.
     */
    public static final String[] eventNames = {
        /* 0 */  "",
        /* 1 */  "Disconnected",
        /* 2 */  "Connected",
        /* 3 */  "Busy",
        /* 4 */  "Number unobtainable",
        /* 5 */  "Ringing",
        /* 6 */  "Remote ringing",
        /* 7 */  "DTMF arrived",
        /* 8 */  "Got dial tone",
    };
    
    /**
     * Defaults to the empty string unless the four-argument constructor sets it, so readers get ""
     * rather than null when no numbers were supplied.
     */
    public String calledNumber  = ""  ;
    public String callingNumber = ""  ;
    /**
     * Stays null except in events built with the Character constructor.
     */
    public Character dtmfKey    = null;
    private int id;
    private int state;
    
    public LineEvent(Object source, int id) {
        super(source);
        this.id = id;
    }
    
    /**
     * SimLine.setState uses this constructor with EVENT_STATE_CHANGE; the other constructors leave
     * state at 0.
     */
    public LineEvent(Object source, int id, int state) {
        super(source);
        this.id = id;
        this.state = state;
    }

    public LineEvent(Object source, int id, String calledNumber, String callingNumber) {
        super(source);
        this.calledNumber  = calledNumber;
        this.callingNumber = callingNumber;
        this.id = id;
    }
    
    public LineEvent(Object source, int id, Character dtmfKey) {
        super(source);
        this.dtmfKey = dtmfKey;
        this.id = id;
    }
    
    public Character getDTMF() { return dtmfKey; }
    
    public String getCalledNumber() { return calledNumber; }
    
    public String getCallingNumber() { return callingNumber; }
    
    public int getID() { return id; }
    public int getState() { return state; }
}
