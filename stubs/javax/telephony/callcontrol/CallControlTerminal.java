/*
 * Stand-in for the JTAPI 1.2/1.3 API (javax.telephony), which no registry serves:
 * only the members that this project calls, after the published specification.
 */
package javax.telephony.callcontrol;

import javax.telephony.InvalidArgumentException;
import javax.telephony.InvalidStateException;
import javax.telephony.MethodNotSupportedException;
import javax.telephony.PrivilegeViolationException;
import javax.telephony.ResourceUnavailableException;
import javax.telephony.Terminal;
import javax.telephony.TerminalConnection;

public interface CallControlTerminal extends Terminal
{
    public abstract TerminalConnection alternate() throws InvalidStateException, MethodNotSupportedException, PrivilegeViolationException, ResourceUnavailableException;

    public abstract TerminalConnection alternate(TerminalConnection held, TerminalConnection active) throws InvalidArgumentException, InvalidStateException, MethodNotSupportedException, PrivilegeViolationException, ResourceUnavailableException;
}
