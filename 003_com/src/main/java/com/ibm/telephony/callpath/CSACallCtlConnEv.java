package com.ibm.telephony.callpath;

import javax.telephony.Call;
import javax.telephony.Connection;
import javax.telephony.callcontrol.events.CallCtlConnEv;
import javax.telephony.events.ConnEv;

/**
    The CSACallCtlConnEv class is an abstract class from which all
    Call Control Connection events descend. Application developers never need to
    instantiate objects of this type or are concerned with this class
    because this class just factors out behaviour common to all Call Control
    connection events. Just know that any method available on this object is
    available on those objects that extend this class (any JTAPI
    CallCtlConnEv class). This class implements the following interfaces:<br>
    javax.telephony.events.ConnEv,
    javax.telephony.callcontrol.events.CallCtlConnEv

    @see ConnEv
    @see CallCtlConnEv
 */
abstract class CSACallCtlConnEv extends CSACallCtlCallEv
    implements CallCtlConnEv, ConnEv {
public static final String copyright="(c) Copyright Example Vendor 1998.";

    /**
     * The superclass constructor runs first and fills in the call fields. The connection is stored
     * as given, so a null one comes back from getConnection and prints as null.
     */
    CSACallCtlConnEv(Connection conn, Call call,
                     int cause, int meta_code, Object meta_object) {
        super(call, cause, meta_code, meta_object);
        evConnection = conn;
    }

    public Connection getConnection() { return evConnection; }

    /**
     * Output runs connection, then cause, then call addresses. The cause text opens with its own
     * newline, so none is added after the connection.
     */
    public String toString() {
        return "\nConnection  ==>\n" + evConnection + super.toString();
    }

    ////////////////////////////////////////////////////////////////

    Connection evConnection;
}
