/*
 * Agent action with ID 300 that logs the agent in to the ACD by calling logIn on the line's
 * AgentResource.
 */
package com.ibm.telephony.beans;

public class AgentLogon extends com.ibm.telephony.beans.AgentActionBase {

    /* ____________________________ FIELDS ____________________________ */

    public static final java.lang.String copyright = "© Copyright Sample Vendor 1997,2002."; //$NON-NLS-1$

    public static final int ID = 0x12C; // 300


    /* ____________________________ PROPERTY METHODS ____________________________ */

    public int getID() {
        return(ID);
    }


    /* ____________________________ METHODS ____________________________ */

    protected boolean isItAGoodAgentItemState(int state) {

		// Logging in is allowed only from LOGGED_OUT (2). Every other code, including UNKNOWN 0
		// and LOGGED_IN 1, is rejected.
		if (state == com.ibm.telephony.beans.AgentItem.LOGGED_OUT)
            return(true);

        return(false);

    }

    protected boolean performAction(com.ibm.telephony.beans.LineResource line) {

        // The line must implement AgentResource or the cast throws ClassCastException. This action
        // is passed as the ActionBase argument.
        if(((com.ibm.telephony.beans.AgentResource)line).logIn(this))
            return(true);

        return(false);

    }
}
