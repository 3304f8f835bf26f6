package com.ibm.telephony.beans.callpath;

public class ACDData
    extends UserData
{
    private boolean refresh;

    /**
     * Returns true if the ACD should update acdItem/agentItems in a dumb way
     */
    public boolean getRefresh()
    {
        // When true, the resource drops its address observers and is updated only by explicit
        // refreshACD calls.
        return refresh;
    }

    /**
     * Set whether the ACD should update acdItem/agentItems in a dumb way
     */
    public void setRefresh(boolean newValue)
    {
        refresh = newValue;
    }

}
