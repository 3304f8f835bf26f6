/*
 * Stand-in for the JTAPI 1.2/1.3 API (javax.telephony), which no registry serves:
 * only the members that this project calls, after the published specification.
 */
package javax.telephony;

public class PrivilegeViolationException extends Exception
{
    public PrivilegeViolationException(int type)
    {
        this.type = type;
    }

    public PrivilegeViolationException(int type, String s)
    {
        super(s);
        this.type = type;
    }

    public int getType()
    {
        return type;
    }

    public static final int ORIGINATOR = 0;
    public static final int DESTINATION = 1;
    public static final int UNKNOWN = 2;

    private int type;
}
