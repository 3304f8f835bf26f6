/*
 * Stand-in for the JTAPI 1.2/1.3 API (javax.telephony), which no registry serves:
 * only the members that this project calls, after the published specification.
 */
package javax.telephony.callcenter;

import javax.telephony.Address;
import javax.telephony.InvalidArgumentException;
import javax.telephony.InvalidStateException;
import javax.telephony.MethodNotSupportedException;
import javax.telephony.PrivilegeViolationException;

public interface Agent
{
    public static final int UNKNOWN = 0;
    public static final int LOGGED_ON = 1;
    public static final int LOGGED_IN = 1;
    public static final int LOG_IN = 1;
    public static final int LOGGED_OFF = 2;
    public static final int LOG_OUT = 2;
    public static final int NOT_READY = 3;
    public static final int READY = 4;
    public static final int WORK_NOT_READY = 5;
    public static final int WORK_READY = 6;
    public static final int BUSY = 7;

    public abstract void setState(int agentState) throws InvalidArgumentException;

    public abstract int getState();

    public abstract javax.telephony.callcenter.ACDAddress getACDAddress();

    public abstract javax.telephony.Address getAgentAddress();

    public abstract String getAgentID();

    public abstract javax.telephony.callcenter.AgentTerminal getAgentTerminal();

    public abstract int getNumberOfACDAddresses() throws MethodNotSupportedException;

    public abstract int getNumberOfPotentialCalls() throws MethodNotSupportedException;

    public abstract javax.telephony.callcenter.Skill[] getSkillSet() throws MethodNotSupportedException;

    public abstract javax.telephony.callcenter.Skill[] getSkills() throws MethodNotSupportedException;

    public abstract void setSkill(Skill[] skillSet) throws MethodNotSupportedException, InvalidArgumentException, InvalidStateException, PrivilegeViolationException;
}
