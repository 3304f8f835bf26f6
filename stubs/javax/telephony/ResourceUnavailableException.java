/*
 * Stand-in for the JTAPI 1.2/1.3 API (javax.telephony), which no registry serves:
 * only the members that this project calls, after the published specification.
 */
package javax.telephony;

public class ResourceUnavailableException extends Exception
{
    public ResourceUnavailableException(int type)
    {
        this.type = type;
    }

    public ResourceUnavailableException(int type, String s)
    {
        super(s);
        this.type = type;
    }

    public int getType()
    {
        return type;
    }

    public static final int UNKNOWN = 0;
    public static final int INTERNAL_RESOURCE_UNAVAILABLE = 1;
    public static final int NO_DIALTONE = 2;
    public static final int USER_RESPONSE = 3;
    public static final int ORIGINATOR_UNAVAILABLE = 4;
    public static final int OBSERVER_LIMIT_EXCEEDED = 5;
    public static final int TRUNK_LIMIT_EXCEEDED = 6;
    public static final int OUTSTANDING_METHOD_EXCEEDED = 7;

    private int type;
}
