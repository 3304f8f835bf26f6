/*
 * Agent action with ID 303 that puts the agent in the not-ready state through
 * AgentResource.makeNotReady.
 */
package com.ibm.telephony.beans;

public class AgentNotReady extends com.ibm.telephony.beans.AgentActionBase {

    /* ____________________________ FIELDS ____________________________ */

    public static final java.lang.String copyright = "© Copyright Sample Vendor 1997,2002."; //$NON-NLS-1$

    public static final int ID = 0x12F; // 303


    /* ____________________________ PROPERTY METHODS ____________________________ */

    public int getID() {
        return(ID);
    }


    /* ____________________________ METHODS ____________________________ */

    protected boolean isItAGoodAgentItemState(int state) {

        // Allows each defined state except UNKNOWN 0 and NOT_READY 3, so an agent that is already
        // not ready is rejected. LOGGED_OUT 2 is among the accepted codes. Any code outside 0 to 7
        // falls to default and is rejected.
        switch(state) {

            case com.ibm.telephony.beans.AgentItem.BUSY:
            case com.ibm.telephony.beans.AgentItem.LOGGED_IN:
            case com.ibm.telephony.beans.AgentItem.LOGGED_OUT:
            case com.ibm.telephony.beans.AgentItem.READY:
            case com.ibm.telephony.beans.AgentItem.WORK_READY:
            case com.ibm.telephony.beans.AgentItem.WORK_NOT_READY:
                return(true);
            default:
                return(false);

        }

    }

    protected boolean performAction(com.ibm.telephony.beans.LineResource line) {

        // Throws ClassCastException if the line is not an AgentResource. Otherwise it returns the
        // result of makeNotReady, with this action passed as the ActionBase.
        if(((com.ibm.telephony.beans.AgentResource) line).makeNotReady(this))
             return(true);

        return(false);

    }
}
