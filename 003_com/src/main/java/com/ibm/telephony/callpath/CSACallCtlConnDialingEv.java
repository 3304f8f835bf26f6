package com.ibm.telephony.callpath;

import javax.telephony.Call;
import javax.telephony.Connection;
import javax.telephony.callcontrol.events.CallCtlConnDialingEv;

/**
    The CSACallCtlConnDialingEv() class is an implementation of the
    javax.telephony.callcontrol.events.CallCtlConnDialingEv interface.<br>

    This class implements the following interfaces:<br>
    javax.telephony.callcontrol.events.CallCtlConnDialingEv<br>
    This indicates that digits are being dialed on this
    javax.telephony.Connection.

    @see CallCtlConnDialingEv
 */
class CSACallCtlConnDialingEv extends CSACallCtlConnEv
    implements CallCtlConnDialingEv {
public static final String copyright="(c) Copyright Example Vendor 1998.";

    CSACallCtlConnDialingEv(String digits,
                     Connection conn,
                     Call call,
                     int cause, int meta_code, Object meta_object) {
        super(conn, call, cause, meta_code, meta_object);
        // The digits are kept as given, null or empty included. toString does not print them, so
        // they can only be read through getDigits.
        evDialedDigits = digits;
    }

    public String getDigits() { return evDialedDigits; }

    /**
     * Fixed ID 204; toString prints it in hex as cc.
     */
    public int getID() { return 204; }

    public String toString() {
        return ("\nCallCtlConnDialingEv ID = " + Integer.toHexString(getID())
                    + "\n" +  super.toString());
    }

    ////////////////////////////////////////////////////////////////

    String evDialedDigits;
}
