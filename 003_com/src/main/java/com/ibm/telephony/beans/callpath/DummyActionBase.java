/*
 * An ActionBase whose getID returns 0 and whose determineAvailability and start bodies are empty.
 */
package com.ibm.telephony.beans.callpath;

import com.ibm.telephony.beans.ActionBase;
import com.ibm.telephony.beans.ConnectionItem;

public class DummyActionBase extends ActionBase
	{
	public int getID()
	    {
	    return 0;
	    }

    protected void determineAvailability()
	{
	}
    

    protected void start(ConnectionItem ci)
	{
	}
	
	}
