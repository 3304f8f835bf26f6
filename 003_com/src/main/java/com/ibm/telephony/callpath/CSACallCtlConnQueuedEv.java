package com.ibm.telephony.callpath;

import javax.telephony.Call;
import javax.telephony.Connection;
import javax.telephony.callcontrol.events.CallCtlConnQueuedEv;

/**
    The CSACallCtlConnQueuedEv() class is an implementation of the
    javax.telephony.callcontrol.events.CallCtlConnQueuedEv interface.<br>

    This class implements the following interfaces:<br>
    javax.telephony.callcontrol.events.CallCtlConnQueuedEv<br>
    This indicates that the javax.telephony.Connection
    has transitioned to the queued state.

    @see CallCtlConnQueuedEv
 */
class CSACallCtlConnQueuedEv extends CSACallCtlConnEv
    implements CallCtlConnQueuedEv {
public static final String copyright="(c) Copyright Example Vendor 1998.";

    CSACallCtlConnQueuedEv(int num_in_queue,
                         Connection conn,
                         Call call,
                         int cause, int meta_code, Object meta_object) {
        super(conn, call, cause, meta_code, meta_object);
        // The queue position is stored without any range check, so zero or negative values come
        // back unchanged. toString does not print it.
        evNumberInQueue = num_in_queue;
    }

    public int getNumberInQueue() { return evNumberInQueue; }

    /**
     * Fixed ID 212; toString prints it in hex as d4.
     */
    public int getID() { return 212; }

    public String toString() {
        return ("\nCallCtlConnQueuedEv ID = " + Integer.toHexString(getID())
                    + "\n" +  super.toString());
    }

    ////////////////////////////////////////////////////////////////

    int evNumberInQueue;
}
