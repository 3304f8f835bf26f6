/*
 * Stand-in for the JTAPI 1.2/1.3 API (javax.telephony), which no registry serves:
 * only the members that this project calls, after the published specification.
 */
package javax.telephony.callcenter.events;

import javax.telephony.callcenter.Agent;
import javax.telephony.events.TermEv;

public interface AgentTermEv extends CallCentEv, TermEv
{
    public abstract Agent getAgent();
}
