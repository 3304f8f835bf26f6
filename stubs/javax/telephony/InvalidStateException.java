/*
 * Stand-in for the JTAPI 1.2/1.3 API (javax.telephony), which no registry serves:
 * only the members that this project calls, after the published specification.
 */
package javax.telephony;

public class InvalidStateException extends Exception
{
    public InvalidStateException(Object object, int type, int state)
    {
        super();
    }

    public InvalidStateException(Object object, int type, int state, String s)
    {
        super(s);
    }

    public static final int CONNECTION_OBJECT = 2;
    public static final int TERMINAL_CONNECTION_OBJECT = 5;
}
