/*
 * Stand-in for the JTAPI 1.2/1.3 API (javax.telephony), which no registry serves:
 * only the members that this project calls, after the published specification.
 */
package javax.telephony.callcontrol;

import javax.telephony.Address;
import javax.telephony.InvalidArgumentException;
import javax.telephony.InvalidStateException;
import javax.telephony.MethodNotSupportedException;

public interface CallControlAddress extends Address
{
    public abstract void cancelForwarding() throws MethodNotSupportedException, InvalidStateException;

    public abstract CallControlForwarding[] getForwarding() throws MethodNotSupportedException;

    public abstract void setDoNotDisturb(boolean doNotDisturb) throws MethodNotSupportedException, InvalidStateException;

    public abstract void setForwarding(CallControlForwarding[] forwardings) throws InvalidStateException, InvalidArgumentException;
}
