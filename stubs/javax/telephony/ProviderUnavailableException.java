/*
 * Stand-in for the JTAPI 1.2/1.3 API (javax.telephony), which no registry serves:
 * only the members that this project calls, after the published specification.
 */
package javax.telephony;

public class ProviderUnavailableException extends RuntimeException
{
    public ProviderUnavailableException(int cause)
    {
        super();
    }

    public ProviderUnavailableException(int cause, String s)
    {
        super(s);
    }
}
