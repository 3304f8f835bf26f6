/*
 * Agent action with ID 304 that asks the line's AgentResource to make the agent not ready once its
 * current work ends, via makeNotReadyAfterWork.
 */
package com.ibm.telephony.beans;

public class AgentNotReadyAfterWork extends com.ibm.telephony.beans.AgentActionBase {

    /* ____________________________ FIELDS ____________________________ */

    public static final java.lang.String copyright = "© Copyright Sample Vendor 1997,2002."; //$NON-NLS-1$

    public static final int ID = 0x130; // 304


    /* ____________________________ PROPERTY METHODS ____________________________ */

    public int getID() {
        return(ID);
    }


    /* ____________________________ METHODS ____________________________ */

    protected boolean isItAGoodAgentItemState(int state) {

        // Accepted only from BUSY 7, READY 4 or WORK_READY 6. Logged-in, logged-out, not-ready and
        // work-not-ready agents are rejected, as is any unknown code.
        switch(state) {

            case com.ibm.telephony.beans.AgentItem.BUSY:
            case com.ibm.telephony.beans.AgentItem.READY:
            case com.ibm.telephony.beans.AgentItem.WORK_READY:
                return(true);
            default:
                return(false);

        }

    }

    protected boolean performAction(com.ibm.telephony.beans.LineResource line) {

        // Requires an AgentResource line and returns the boolean from makeNotReadyAfterWork
        // unchanged.
        if(((com.ibm.telephony.beans.AgentResource) line).makeNotReadyAfterWork(this))
             return(true);

        return(false);

    }
}
