package com.ibm.telephony.callpath;

import javax.telephony.Call;
import javax.telephony.Connection;
import javax.telephony.callcontrol.events.CallCtlConnAlertingEv;

/**
    The CSACallCtlConnAlertingEv() class is an implementation of the
    javax.telephony.callcontrol.events.CallCtlConnAlertingEv interface.<br>

    This class implements the following interfaces:<br>
    javax.telephony.callcontrol.events.CallCtlConnAlertingEv<br>
    This indicates that the call is alerting at the remote party
    corresponding to this
    javax.telephony.Connection.

    @see CallCtlConnAlertingEv
 */
public class CSACallCtlConnAlertingEv extends CSACallCtlConnEv
    implements CallCtlConnAlertingEv {
public static final String copyright="(c) Copyright Example Vendor 1998.";

    /**
     * All arguments go unchanged to the connection event base class, where the cause is mapped
     * from the meta code.
     */
    CSACallCtlConnAlertingEv(Connection conn,
                     Call call,
                     int cause, int meta_code, Object meta_object) {
        super(conn, call, cause, meta_code, meta_object);
    }

    /**
     * Fixed ID 203, different from every other event class here (203 to 221); toString shows it in
     * hex as cb.
     */
    public int getID() { return 203; }

    public String toString() {
        return ("\nCallCtlConnAlertingEv ID = " + Integer.toHexString(getID())
                    + "\n" +  super.toString());
    }
}
