/*
 * Stand-in for the JTAPI 1.2/1.3 API (javax.telephony), which no registry serves:
 * only the members that this project calls, after the published specification.
 */
package javax.telephony.callcenter;

import javax.telephony.Address;
import javax.telephony.InvalidArgumentException;
import javax.telephony.InvalidStateException;
import javax.telephony.ResourceUnavailableException;
import javax.telephony.Terminal;

public interface AgentTerminal extends Terminal
{
    public abstract Agent addAgent(Address agentAddr, ACDAddress acdAddr, int role, String agentID, String agentPassword) throws ResourceUnavailableException, InvalidStateException,InvalidArgumentException;

    public abstract void removeAgent(Agent agent) throws InvalidStateException, InvalidArgumentException;
}
