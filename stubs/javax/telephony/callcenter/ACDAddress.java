/*
 * Stand-in for the JTAPI 1.2/1.3 API (javax.telephony), which no registry serves:
 * only the members that this project calls, after the published specification.
 */
package javax.telephony.callcenter;

import javax.telephony.Address;
import javax.telephony.Call;
import javax.telephony.MethodNotSupportedException;

public interface ACDAddress extends Address
{
    public abstract Agent[] getLoggedOnAgents() throws MethodNotSupportedException;

    public abstract int getNumberQueued() throws MethodNotSupportedException;

    public abstract Call getOldestCallQueued() throws MethodNotSupportedException;

    public abstract int getQueueWaitTime() throws MethodNotSupportedException;

    public abstract int getRelativeQueueLoad() throws MethodNotSupportedException;
}
