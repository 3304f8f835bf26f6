/*
 * Wraps a JTAPI ACD address as an ACD item and turns each queue query into a plain value: a null
 * address, or an exception from the address, yields 0, null or an empty name instead. The
 * connection item table it receives belongs to the owning line resource and is held by reference,
 * so getOldestCall resolves the queued JTAPI call against whatever entries the line holds at that
 * moment. toString gathers every query into a two-line summary.
 */
package com.ibm.telephony.beans.callpath;

import com.ibm.telephony.beans.ACDItem;
import com.ibm.telephony.beans.ConnectionItem;
import com.ibm.telephony.beans.LineResource;

import java.util.Hashtable;

import javax.telephony.Call;
import javax.telephony.callcenter.ACDAddress;
import javax.telephony.callcenter.Agent;

public class CPACDItem
    implements ACDItem
{
	public static final String copyright =
		"\u00A9 Copyright Sample Vendor Ltd. 1997,2002.";

    /**
     * JTAPI ACDAddress
     */
    transient ACDAddress fieldJtapiAddress = null;

    /**
     * Hashtable of ConnectionItems in a LR
     */
    transient Hashtable fieldLRConnectionItems = null;

    /**
     * Owning LineResource
     */
    transient LineResource fieldLineResource = null;

    /**
     * ACDItem Constructor
     */
    public CPACDItem(ACDAddress jAddress,
                       Hashtable lrConnectionItems, LineResource lr)
    {
        super();
        fieldJtapiAddress = jAddress;
        // Only the reference is kept, so calls the owner adds or removes later are visible to
        // getOldestCall.
        fieldLRConnectionItems = lrConnectionItems;
        fieldLineResource = lr;
    }

    /**
     * LineResource to which this ACDItem belongs to.
     */
    public LineResource getLineResource()
    {
        return fieldLineResource;
    }

    /**
     * Name of this ACDItem
     */
    public String getName()
    {
        if (fieldJtapiAddress != null) {
            return fieldJtapiAddress.getName();
        } else {
            // With no address the name is an empty string, never null.
            return new String();
        }
    }

    /**
     * Number of logged in Agents for this ACDItem
     */
    public int getNumberOfLoggedInAgents()
    {
        Agent[] jAgent = null;
        if (fieldJtapiAddress != null) {
            try {
                jAgent = fieldJtapiAddress.getLoggedOnAgents();
            } catch (Exception techEx) {
            }
            // A failed query leaves jAgent null, so the count falls back to 0, the same as when no
            // agent is logged on.
            if (jAgent != null) {
                return jAgent.length;
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * Number of queued Calls for this ACDItem
     */
    public int getNumberOfQueuedCalls()
    {
        if (fieldJtapiAddress != null) {
            try {
                return fieldJtapiAddress.getNumberQueued();
            } catch (Exception techEx) {
            }
        }
        return 0;
    }

    /**
     * ConnectionItem (call) which was queued first
     */
    public ConnectionItem getOldestCall()
    {
        Call jCall = null;
        ConnectionItem ci = null;
        if (fieldJtapiAddress != null) {
            try {
                jCall = fieldJtapiAddress.getOldestCallQueued();

            } catch (Exception techEx) {
                // A failed query returns null at once, the same result as when no call is queued.
                return null;
            }
            // Only calls already tracked in the shared table, keyed by JTAPI Call, map to a
            // ConnectionItem. A queued call the line resource has not recorded gives null.
            if (fieldLRConnectionItems != null && jCall != null) {
                if (fieldLRConnectionItems.containsKey(jCall)) {
                    ci = (ConnectionItem)fieldLRConnectionItems.get(jCall);
                } else {
                    ci = null;
                }
            } else {
                ci = null;
            }
        }
        return ci;
    }

    /**
     * Relative queue load for this ACDItem
     */
    public int getRelativeLoad()
    {
        if (fieldJtapiAddress != null) {
            try {
                return fieldJtapiAddress.getRelativeQueueLoad();
            } catch (Exception techEx) {
            }
        }
        return 0;
    }

    /**
     * Wait time for this ACDItem
     */
    public int getWaitTime()
    {
        if (fieldJtapiAddress != null) {
            try {
                return fieldJtapiAddress.getQueueWaitTime();
            } catch (Exception techEx) {
            }
        }
        return 0;
    }

    /**
     * String for logging purpose
     */
    public String toString()
    {
        // Each number comes from a separate query of the address, so the values can reflect
        // slightly different moments. The result spans two lines, each ending in a newline.
        String ret_value = "ACD " + getName();

        ret_value += (" NOLIA " + getNumberOfLoggedInAgents() +
                      " NOQC " + getNumberOfQueuedCalls() +
                      "\n");
        ret_value += (" RL " + getRelativeLoad() +
                      " WT " + getWaitTime() + "\n");
        return ret_value;
    }
}
