/*
 * Stand-in for the JTAPI 1.2/1.3 API (javax.telephony), which no registry serves:
 * only the members that this project calls, after the published specification.
 */
package javax.telephony.callcenter;

import javax.telephony.Call;
import javax.telephony.InvalidArgumentException;
import javax.telephony.InvalidStateException;
import javax.telephony.MethodNotSupportedException;
import javax.telephony.ResourceUnavailableException;

public interface CallCenterCall extends Call
{
    public abstract void addAgentProgressData(Object data) throws InvalidArgumentException, InvalidStateException, MethodNotSupportedException, ResourceUnavailableException;

    public abstract Object getApplicationData() throws MethodNotSupportedException;

    public abstract String getKey();

    public abstract void setApplicationData(Object data) throws InvalidStateException, InvalidArgumentException, MethodNotSupportedException, ResourceUnavailableException;
}
