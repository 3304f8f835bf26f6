/*
 * Extends SimLine with a public event queue and a Session reference. The constructor registers the
 * line with SimSwitch through SimLine's constructor, and the session stays null until setSession
 * is called.
 */
package com.ibm.telephony.directtalk;

class SimLineHandler extends SimLine {
    
    public static final String sccsid = 
    "@(#) dtsim/com/ibm/telephony/directtalk/SimLineHandler.java, DTSim, Park, updtIY51179 SID=1.1 modified 00/12/21 14:24:10 extracted 04/01/14 20:09:14";
    public static final String copyright =
    "Licensed Materials - Property of Example Corp 5648-A79 (C) Copyright Example Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    public EventQueue        evtq    = new EventQueue( );
    Session session = null;
    public SimLineHandler(String number, TraceListener tl1 ) {
        super(number , tl1 );        
    }
    
    /**
     * Replaces any earlier session; getSession returns whatever was set last.
     */
    public void setSession(Session session) {
        this.session = session;
    }
    public Session getSession() {
        return session;
    }
 
 }
