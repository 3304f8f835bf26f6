/*
 * Stand-in for the JTAPI 1.2/1.3 API (javax.telephony), which no registry serves:
 * only the members that this project calls, after the published specification.
 */
package javax.telephony;

public class ProviderUnavailableException extends RuntimeException
{
    public ProviderUnavailableException(int cause)
    {
        this.cause = cause;
    }

    public ProviderUnavailableException(int cause, String s)
    {
        super(s);
        this.cause = cause;
    }

    public int getReason()
    {
        return cause;
    }

    public static final int CAUSE_UNKNOWN = 160;
    public static final int CAUSE_NOT_IN_SERVICE = 161;
    public static final int CAUSE_INVALID_SERVICE = 162;
    public static final int CAUSE_OTHER = 163;

    private int cause;
}
