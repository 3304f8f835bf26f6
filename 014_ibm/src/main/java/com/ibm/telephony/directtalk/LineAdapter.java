/*
 * Provides empty bodies for every LineListener callback, so a listener class can extend it and
 * override only the line events it cares about. SimLine.fireEvent calls one of these methods per
 * event, and any method not overridden simply returns.
 */
package com.ibm.telephony.directtalk;

public class LineAdapter implements LineListener {
    public static final String sccsid =
        "@(#) dtsim/com/ibm/telephony/directtalk/LineAdapter.java, DTSim, Park, updtIY51179 SID=1.1 modified 00/12/21 14:23:33 extracted 04/01/14 20:09:07";
    public static final String copyright =
        "Licensed Materials - Property of Example Corp 5648-A79 (C) Copyright Example Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    public void disconnected(LineEvent le) { }
    public void connected(LineEvent le) { }
    public void busy(LineEvent le) { }
    public void unobtainable(LineEvent le) { }
    public void ringing(LineEvent le) { }
    public void remoteRinging(LineEvent le) { }
    public void gotDialTone(LineEvent le)  { }
    public void dtmfArrived(LineEvent le) { }

}
