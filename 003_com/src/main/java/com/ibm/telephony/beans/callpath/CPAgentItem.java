package com.ibm.telephony.beans.callpath;

import com.ibm.telephony.beans.ActionBase;
import com.ibm.telephony.beans.AgentItem;
import com.ibm.telephony.beans.CompletionCode;
import com.ibm.telephony.beans.LineResource;

import java.util.Date;
import java.util.Hashtable;

import javax.telephony.Address;
import javax.telephony.callcenter.Agent;
import javax.telephony.callcenter.Skill;

/**
* A low level access to an Agent object.  It represents
* a subset of the Agents known about by the callpath Acd object.
*
* @see Agent
* @see com.ibm.telephony.beans.Acd
*/
public class CPAgentItem implements AgentItem
{
public static final String copyright="\u00A9 Copyright IBM Corporation 1997,2002.";

private transient Agent                           fieldJtapiAgent         = null;
private transient LineResource                    fieldLineResource       = null;
/**
 * Wall-clock milliseconds at which the current state began; set at construction and by
 * updateStartingTimeInState, read by getTimeInState.
 */
private transient long                            startingTimeInState;

/**
 * CPAgentItem constructor comment.
 * @param agent The callpath Agent Object.
 * @param lineResource The associated LineResource object.
 */
public CPAgentItem(Agent agent, LineResource lineResource)
{
    super();
    fieldJtapiAgent = agent;
    fieldLineResource = lineResource;
    Date now = new Date();
    startingTimeInState = now.getTime();
    now = null;
}
/**
 * Return the ACD queue name associated with this AgentItem.
 * 
 * @return java.lang.String

 */
public String getACD()
{
    if (fieldJtapiAgent != null)
    {
        Address acdAddress = fieldJtapiAgent.getACDAddress();
        if (acdAddress != null)
        {
            return acdAddress.getName();
        }
    }
    // With no agent or no ACD address an empty string is returned rather than null, so callers can
    // append or compare without a null check.
    return new String();
}

/**
 * Return an array of skills that the agent is currently active in. 
 * 
 * @return java.lang.String[]

 */
public String[] getActiveSkills()
{
    String[]  returnArray = null;
    Skill[]   skillArray = null;
    if (fieldJtapiAgent != null)
    {
        try
        {
            // A failure while reading the active skills is swallowed and treated as having none,
            // so this method never throws for it.
            skillArray = fieldJtapiAgent.getSkills();
        }
        catch (Exception e)
        {;} // bad but we'll live

        if (skillArray != null)
        {
            returnArray = new String[skillArray.length];
            for(int i=0; i<skillArray.length; i++)
                returnArray[i] = skillArray[i].getName();
        }
    }
    // Never null: a missing agent, a failed call or a null skill array all give a zero-length
    // array.
    if (returnArray == null)
        returnArray = new String[0];
    return(returnArray);
}
/**
 * Return an array of configured skills that the agent is  eligible to provide service with
 * 
 * @return java.lang.String[]

 */
public String[] getConfiguredSkills()
{
    String[]  returnArray = null;
    Skill[]   skillArray = null;
    if (fieldJtapiAgent != null)
    {
        try
        {
            // getSkillSet gives the configured skills, unlike getSkills in getActiveSkills, which
            // gives the active ones.
            skillArray = fieldJtapiAgent.getSkillSet();
        }
        catch (Exception e)
        { ; } // bad but we'll live

        if (skillArray != null)
        {
            returnArray = new String[skillArray.length];
            for(int i=0; i<skillArray.length; i++)
                returnArray[i] = skillArray[i].getName();
        }
    }
    if (returnArray == null)
        returnArray = new String[0];
    return(returnArray);
}
/**
 * Return the identifier for this AgentItem.
 * i.e.  The configured userid of the Agent
 * 
 * @return java.lang.String

 */
public String getIdentifier()
{
    if (fieldJtapiAgent != null)
        return fieldJtapiAgent.getAgentID();
    else
        return new String();
}
/**
 * JTAPI Agent associated with this AgentItem
 * 
 * @return javax.telephony.callcenter.Agent

 */
protected Agent getJtapiAgent()
{
	return fieldJtapiAgent;
}
/**
 * LineResource that this AgentItem is associated with 
 * 
 * @return com.ibm.telephony.beans.LineResource

 */
public LineResource getLineResource()
{
	return fieldLineResource;
}
/**
 * The name of the Agent.
 * This is used as the login extension number
 * 
 * @return java.lang.String

 */
public String getName()
{
    if (fieldJtapiAgent != null)
        return fieldJtapiAgent.getAgentTerminal().getName();
    else
        return new String();
}
/**
 * Returns the number of ACD Addresses known to the Agent.
 *
 * @return   int   the number of acd addresses
 */
public int getNumberOfACDAddresses()
{
	int returnInt = 0;
    if (fieldJtapiAgent != null)
    {
        try
        {
            returnInt = fieldJtapiAgent.getNumberOfACDAddresses();
        }
        catch (Exception e)
        { ; } // bad but we'll live
    }
    return(returnInt);
}
/**
 * Returns the guaranteed number of potential calls the agent can take. 
 *
 * @return   int   the number of potential calls
 */
public int getNumberOfPotentialCalls()
{
	int returnInt = 0;
    if (fieldJtapiAgent != null)
    {
        try
        {
            returnInt = fieldJtapiAgent.getNumberOfPotentialCalls();
        }
        catch (Exception e)
        { ; } // bad but we'll live
    }
    return(returnInt);
}
/**
 * Returns the current state of the Agent.
 * 
 * @return int State
 *              UNKNOWN
 *              LOGGED_ON
 *              LOGGED_OFF
 *              NOT_READY
 *              READY
 *              WORK_NOT_READY
 *              WORK_READY
 *              BUSY
 */
public int getState()
{
    if (fieldJtapiAgent != null)
        return fieldJtapiAgent.getState();
    else
        return (0); // UNKNOWN
}
/**
 * Returns the number of milleseconds that the agent has been in the current state
 * 
 * @return long milleseconds in the current state
 */
public long getTimeInState()
{
    Date now = new Date();
    // Example: state started at 1000 ms and now is 4500 ms, giving 3500 ms in state.
    long value = (now.getTime() - startingTimeInState);
    now = null;
    return (value);
}
/**
 * Updates the active set of Skills for the Agent.  The active set is a subset of
          * the configured skills.  All skills in the array must match those or will not be active.
 */
public boolean setActiveSkills
    (ActionBase action,
     String[] newSkills)
{
    // newSkills must not be null; its length fixes the array passed to setSkill, one Skill per
    // requested name in the same order.
    Skill[] translationArray = new Skill[newSkills.length];
    // Maps each configured skill name to its Skill so requested names are resolved by exact,
    // case-sensitive name.
    Hashtable theSkills = new Hashtable(20,(float)0.9);
	if (fieldJtapiAgent != null)
	{
		try
		{
            Skill[] skillArray = fieldJtapiAgent.getSkillSet();
    		for(int i=0; i<skillArray.length; i++)
	    	{
		    	// If two configured skills share a name, the later one replaces the earlier in the
		    	// lookup.
		    	theSkills.put(skillArray[i].getName(), skillArray[i]);
		    }
			
            for (int j=0; j<newSkills.length; j++)
            {
                // Every name is resolved before setSkill runs, so one unknown name leaves the
                // agent's active skills unchanged.
                Skill tryskill = (Skill)theSkills.get(newSkills[j]);

                if (tryskill != null)
                {
                    translationArray[j] = tryskill;
                }
				else
				{
				    // the skill is not among the configured skills
				    action.setCompletionCode(new CompletionCode(52));
				    return false;
				}
			}
			fieldJtapiAgent.setSkill(translationArray);
			return true;
		}
		catch (Exception e)
		{
		    // Any exception, from getSkillSet or setSkill, is reported through the action's
		    // completion code with its text instead of being thrown.
		    action.setCompletionCode(new CompletionCode(100, e.toString())); // bad but we'll live
		    return false;
		}
	}
	else
	{
	    // no JTAPI agent behind this item
	    action.setCompletionCode(new CompletionCode(53));
	    return false;
	}
}
/**
 * AgentItem as a string
 * 
 * @return java.lang.String

 */
public String toString()
{
	String s, stateValue;
		// Cases follow the state numbering in getState's doc; any value outside 0..7 prints as
		// "????".
		switch (getState())
	    {
	    	case 0:
	    	    stateValue = "UNKNOWN";
	    	    break;
	    	case 1:
	    	    stateValue = "LOGGED_ON";
	    	    break;
	    	case 2:
	    	    stateValue = "LOGGED_OFF";
	    	    break;
	    	case 3:
	    	    stateValue = "NOT_READY";
	    	    break;
	    	case 4:
	    	    stateValue = "READY";
	    	    break;
	    	case 5:
	    	    stateValue = "WORK_NOT_READY";
	    	    break;
	    	case 6:
	    	    stateValue = "WORK_READY";
	    	    break;
	    	case 7:
	    	    stateValue = "BUSY";
	    	    break;
	    	default:
	    	    stateValue = "????";
	    	    break;
	    }
    s = new StringBuffer()
        .append("Agent ") 
        .append(getName())
        .append(" state ")
        .append(stateValue)
        .append(" ACD ")
        .append(getACD())
        .append(" ID ")
        .append(getIdentifier())
        .append("\n")
        .toString();
	return (s);
}
/**
 * This method tells the agent object to update its starting time
 * for the current state.
 */
protected void updateStartingTimeInState()
{
    // Resets the zero point of getTimeInState to now; without this call the time keeps counting
    // from construction or the previous reset.
    Date now = new Date();
    startingTimeInState = now.getTime();
    now = null;
}
}
