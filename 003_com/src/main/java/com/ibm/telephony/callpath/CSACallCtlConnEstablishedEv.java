package com.ibm.telephony.callpath;

import javax.telephony.Call;
import javax.telephony.Connection;
import javax.telephony.callcontrol.events.CallCtlConnEstablishedEv;

/**
    The CSACallCtlConnEstablishedEv() class is an implementation of the
    javax.telephony.callcontrol.events.CallCtlConnEstablishedEv interface.<br>

    This class implements the following interfaces:<br>
    javax.telephony.callcontrol.events.CallCtlConnEstablishedEv<br>
    This indicates that the javax.telephony.Connection
    has established.

    @see CallCtlConnEstablishedEv
 */
class CSACallCtlConnEstablishedEv extends CSACallCtlConnEv
    implements CallCtlConnEstablishedEv {
public static final String copyright="(c) Copyright Example Vendor 1998.";

    /**
     * The arguments pass unchanged to the connection event base class, which maps the cause from
     * the meta code.
     */
    CSACallCtlConnEstablishedEv(Connection conn,
                     Call call,
                     int cause, int meta_code, Object meta_object) {
        super(conn, call, cause, meta_code, meta_object);
    }

    /**
     * Fixed ID 206, distinct from the other event classes here; toString prints it in hex as ce.
     */
    public int getID() { return 206; }

    public String toString() {
        return ("\nCallCtlConnEstablishedEv ID = " + Integer.toHexString(getID())
                    + "\n" +  super.toString());
    }
}
