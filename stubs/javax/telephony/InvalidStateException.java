/*
 * Stand-in for the JTAPI 1.2/1.3 API (javax.telephony), which no registry serves:
 * only the members that this project calls, after the published specification.
 */
package javax.telephony;

public class InvalidStateException extends Exception
{
    public InvalidStateException(Object object, int type, int state)
    {
        this(object, type, state, null);
    }

    public InvalidStateException(Object object, int type, int state, String s)
    {
        super(s);
        this.object = object;
        this.type = type;
        this.state = state;
    }

    public Object getObject()
    {
        return object;
    }

    public int getObjectType()
    {
        return type;
    }

    public int getState()
    {
        return state;
    }

    public static final int ADDRESS_OBJECT = 0;
    public static final int CALL_OBJECT = 1;
    public static final int CONNECTION_OBJECT = 2;
    public static final int PROVIDER_OBJECT = 3;
    public static final int TERMINAL_OBJECT = 4;
    public static final int TERMINAL_CONNECTION_OBJECT = 5;

    private Object object;
    private int type;
    private int state;
}
