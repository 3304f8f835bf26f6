package com.ibm.telephony.beans;

/**
 * Bean for performing an Agent Skills action
 * @ibm-api 
 */
 
public class AgentSkills extends AgentActionBase {
	
	/**
	 * The skill sets to set to active
	 * @ibm-spi 
	 */
	protected transient String[] fieldSkillSetToUse = null;
	/**
	 * Returned by getID. Each action bean shown here uses a different value, so a new bean needs
	 * one that is not yet taken.
	 */
	public static final int ID = 305;
	public static final String copyright =
		"© Copyright IBM Corporation 1997,2002.";


public AgentSkills() {
	super();
    /**
     * Default constructor for the AgentSkills Bean.
     *
     * @exception none
     * @see AgentActionBase#AgentActionBase
     *
     * @pre None.
     *
     * @post <ul>
     *       <li> fieldSkillSetToUse = null
     *       </ul>
     *
     * @ibm-api 
     *
     */

	fieldSkillSetToUse = null;
}

/**
 * Returns the ID for this class
 *
 * @return int - the unique ID for this class
 *
 * @pre None.
 *
 * @post None.
 *
 * @ibm-spi          
 */

public int getID() {
	return ID;
}

/**
 * Gets the current agent skill set
 * @return java.lang.String []
 * @ibm-api 
 */
 
public String [] getSkillSet()
{
	// Reports the agent's active skills when a line resource with a logged-in agent is set.
	// Otherwise it gives an empty array, not null.
	String[] ss = null;
	if (fieldLineResource != null) 
	{
		// The line resource must be an AgentResource; any other type throws ClassCastException
		// here.
		AgentItem agentItem = ((AgentResource)fieldLineResource).getAgentItem();
		ss = (agentItem != null) ? agentItem.getActiveSkills() : new String[0];
	}
	else
	{
		ss= new String[0];
	}
	return ss;

}

/**
 * Gets the agent skill set choices
 * @return java.lang.String []
 * @ibm-api 
 */

public String[] getSkillSetChoices() {
	// Unlike getSkillSet, this returns null rather than an empty array when no line resource is
	// set.
	String[] ss = null;
	if (fieldLineResource != null) {
		AgentItem agentItem = ((AgentResource)fieldLineResource).getAgentItem();
		if (agentItem != null) {
			ss = agentItem.getConfiguredSkills();
		}
	}
	return ss;
}

/**
 * Gets the skill set to use
 * @return java.lang.String []
 * @ibm-api 
 */

public String[] getSkillSetToUse() {
	// Callers get the stored array itself, so changing it changes what performAction sends. A null
	// field is reported as an empty array.
	String[] ss = null;
	if(fieldSkillSetToUse != null)
	{
		ss = fieldSkillSetToUse;
	}
	else
	{
		ss = new String[0];
	}
	return ss;
}

/**
 * Method to verify the agent item is in a good state to use
 * @return boolean 
 * @param newAgentItemState int
 * @pre None.
 *
 * @post None.
 *
 * @ibm-spi         
 */

protected boolean isItAGoodAgentItemState(int newAgentItemState) {
	// every agent item state except 2 is accepted
	switch (newAgentItemState) {
		// Only 0, 1 and 3 to 7 pass; negative values and anything above 7 fail as well.
		case 0:
		case 1:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
			return true;
		default:
			return false;
	}
}


/**
 * Sets the active skills of the agent item on the given line resource
 * @return boolean 
 * @param goodLineResource   com.ibm.telephony.beans.LineResource
 * @pre None.
 *
 * @post None.
 *
 * @ibm-spi         
 */

protected boolean performAction(LineResource goodLineResource) {
	boolean result = false;

	if (goodLineResource != null) {
		AgentItem goodAgentItem = ((AgentResource)goodLineResource).getAgentItem();
		if (goodAgentItem != null) {
			// A null skill set means nothing was requested, so the action succeeds without
			// touching the agent item.
			if (fieldSkillSetToUse != null) {
				if (goodAgentItem.setActiveSkills(this, fieldSkillSetToUse))	{
					result = true;
				}
			}
			else
			{
				result = true;
			}
		}
		else {
			setCompletionCode(new CompletionCode(CompletionCode.AGENT_RESOURCE_NOT_LOGGED_IN));
		}
	}
	else {
		setCompletionCode(new CompletionCode(CompletionCode.LINE_RESOURCE_NEEDED));
	}

	// Cleared on every path, failures included, so each run uses only skills set since the
	// previous run.
	fieldSkillSetToUse = null;
	return result;
}

/**
 * Sets the skill set to use
 * @param theSkillSet java.lang.String []
 * @ibm-api 
 */

public void setSkillSetToUse(String[] theSkillSet) {
	String[] l_value = fieldSkillSetToUse; 
	fieldSkillSetToUse = theSkillSet; 
	// Bound property: listeners get the old and new arrays, matching setBound(true) in the
	// BeanInfo.
	firePropertyChange("skillSetToUse", l_value, fieldSkillSetToUse); 
}
}
