/*
 * Holds an agent's ID, password and ACD name as user data. The fields start null and are filled
 * through the setters, and validateFields rejects any that is still null, so all three setters
 * must run before validation passes.
 */
package com.ibm.telephony.beans.callpath;

import com.ibm.ucm.accessresources.RequiredPropertyNotSetException;

import java.io.Serializable;

public class AgentData
    extends UserData
    implements Serializable
{
    private String agentID = null;
    private String agentPassword = null;
    private String associatedACD = null;

    public String getAgentID()
    {
        return agentID;
    }

    public String getAgentPassword()
    {
        return agentPassword;
    }

    public String getAssociatedACD()
    {
        return associatedACD;
    }

    public void setAgentID(String agentID)
    {
        this.agentID = agentID;
    }

    public void setAgentPassword(String agentPassword)
    {
        this.agentPassword = agentPassword;
    }

    public void setAssociatedACD(String associatedACD)
    {
        this.associatedACD = associatedACD;
    }

    /**
     * Checks the fields in the order ID, password, ACD and throws on the first null, with the
     * class name and a message. For example, a set ID with a null password fails on the password
     * and never reaches the ACD check. Empty strings pass, since only null is tested.
     */
    public void validateFields()
        throws RequiredPropertyNotSetException
    {
        if (agentID == null) {
            Serializable parm[] = { getClass().getName(),
                                    "AgentID field is not valid"
                                  };
            throw new RequiredPropertyNotSetException(parm);
        }

        if (agentPassword == null) {
            Serializable parm[] = { getClass().getName(),
                                    "AgentPassword field is not valid"
                                  };
            throw new RequiredPropertyNotSetException(parm);
        }

        if (associatedACD == null) {
            Serializable parm[] = { getClass().getName(),
                                    "AssociatedACD field is not valid"
                                  };
            throw new RequiredPropertyNotSetException(parm);
        }
    }
}
