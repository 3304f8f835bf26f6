/*
 * Stand-in for the JTAPI 1.2/1.3 API (javax.telephony), which no registry serves:
 * only the members that this project calls, after the published specification.
 */
package javax.telephony;

public class InvalidPartyException extends Exception
{
    public InvalidPartyException(int type)
    {
        this.type = type;
    }

    public InvalidPartyException(int type, String s)
    {
        super(s);
        this.type = type;
    }

    public int getType()
    {
        return type;
    }

    public static final int ORIGINATING_PARTY = 0;
    public static final int DESTINATION_PARTY = 1;
    public static final int UNKNOWN_PARTY = 2;

    private int type;
}
