/*
 * Invalid-state exception for call center objects; it passes the object, its type code, its state
 * and an optional message on to InvalidStateException.
 */
package javax.telephony.callcenter;

import javax.telephony.InvalidStateException;

public class CallCentInvalidStateEx extends InvalidStateException
{

    public CallCentInvalidStateEx(Object object, int objectType, int state)
    {
        super(object, objectType, state);
    }

    public CallCentInvalidStateEx(Object object, int objectType, int state, String message)
    {
        super(object, objectType, state, message);
    }

    /**
     * Object type code for agents, passed as objectType.
     */
    public static final int AGENT_OBJECT = 6;
}
