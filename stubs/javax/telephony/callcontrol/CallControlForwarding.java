/*
 * Stand-in for the JTAPI 1.2/1.3 API (javax.telephony), which no registry serves:
 * only the members that this project calls, after the published specification.
 */
package javax.telephony.callcontrol;

public class CallControlForwarding
{
    public CallControlForwarding(String destAddress)
    {
        this(destAddress, FORWARD_UNCONDITIONALLY, ALL_CALLS, null);
    }

    public CallControlForwarding(String destAddress, int type)
    {
        this(destAddress, type, ALL_CALLS, null);
    }

    public CallControlForwarding(String destAddress, int type, boolean internalCalls)
    {
        this(destAddress, type, internalCalls ? INTERNAL_CALLS : EXTERNAL_CALLS, null);
    }

    public CallControlForwarding(String destAddress, int type, String caller)
    {
        this(destAddress, type, SPECIFIC_ADDRESS, caller);
    }

    private CallControlForwarding(String destAddress, int type, int filter, String caller)
    {
        this.destAddress = destAddress;
        this.type = type;
        this.filter = filter;
        this.caller = caller;
    }

    public String getDestinationAddress()
    {
        return destAddress;
    }

    public int getType()
    {
        return type;
    }

    public int getFilter()
    {
        return filter;
    }

    public String getSpecificCaller()
    {
        return caller;
    }

    public static final int FORWARD_UNCONDITIONALLY = 1;
    public static final int ALL_CALLS = 1;
    public static final int INTERNAL_CALLS = 2;
    public static final int EXTERNAL_CALLS = 3;
    public static final int SPECIFIC_ADDRESS = 4;

    private String destAddress;
    private int type;
    private int filter;
    private String caller;
}
