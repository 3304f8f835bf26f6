/*
 * Stand-in for the JTAPI 1.2/1.3 API (javax.telephony), which no registry serves:
 * only the members that this project calls, after the published specification.
 */
package javax.telephony;

public interface TerminalConnection
{
    public static final int IDLE = 64;
    public static final int RINGING = 65;
    public static final int PASSIVE = 66;
    public static final int ACTIVE = 67;
    public static final int DROPPED = 68;
    public static final int UNKNOWN = 69;

    public abstract int getState();

    public abstract Terminal getTerminal();

    public abstract Connection getConnection();

    public abstract void answer() throws PrivilegeViolationException, ResourceUnavailableException, MethodNotSupportedException, InvalidStateException;
}
