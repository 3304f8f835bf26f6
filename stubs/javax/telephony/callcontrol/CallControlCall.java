/*
 * Stand-in for the JTAPI 1.2/1.3 API (javax.telephony), which no registry serves:
 * only the members that this project calls, after the published specification.
 */
package javax.telephony.callcontrol;

import javax.telephony.Address;
import javax.telephony.Call;
import javax.telephony.Connection;
import javax.telephony.InvalidArgumentException;
import javax.telephony.InvalidPartyException;
import javax.telephony.InvalidStateException;
import javax.telephony.MethodNotSupportedException;
import javax.telephony.PrivilegeViolationException;
import javax.telephony.ResourceUnavailableException;
import javax.telephony.TerminalConnection;

public interface CallControlCall extends Call
{
    public abstract void conference(Call second) throws InvalidStateException, InvalidArgumentException, MethodNotSupportedException, PrivilegeViolationException, ResourceUnavailableException;

    public abstract Connection[] consult(TerminalConnection born, String dialed) throws InvalidStateException, InvalidArgumentException, InvalidPartyException, MethodNotSupportedException, ResourceUnavailableException, PrivilegeViolationException;

    public abstract Connection consult(TerminalConnection originTerminal) throws InvalidStateException, InvalidArgumentException, MethodNotSupportedException, ResourceUnavailableException, PrivilegeViolationException;

    public abstract Address getCalledAddress();

    public abstract Address getCallingAddress();

    public abstract boolean getConferenceEnable();

    public abstract Address getLastRedirectedAddress();

    public abstract boolean getTransferEnable();

    public abstract void setConferenceEnable(boolean flag) throws InvalidArgumentException, InvalidStateException, MethodNotSupportedException, PrivilegeViolationException;

    public abstract void setTransferEnable(boolean flag) throws InvalidArgumentException, InvalidStateException, MethodNotSupportedException, PrivilegeViolationException;

    public abstract void transfer(Call second) throws InvalidStateException, InvalidArgumentException, InvalidPartyException, MethodNotSupportedException, ResourceUnavailableException, PrivilegeViolationException;

    public abstract Connection transfer(String dialed) throws MethodNotSupportedException, InvalidStateException, PrivilegeViolationException, ResourceUnavailableException;
}
