/*
 * Agent action with ID 301 that logs the agent off the ACD by calling logOut on the line's
 * AgentResource.
 */
package com.ibm.telephony.beans;

public class AgentLogoff extends com.ibm.telephony.beans.AgentActionBase {

    /* ____________________________ FIELDS ____________________________ */

    public static final java.lang.String copyright = "© Copyright Sample Vendor 1997,2002."; //$NON-NLS-1$

    public static final int ID = 0x12D; // 301


    /* ____________________________ PROPERTY METHODS ____________________________ */

    public int getID() {
        return(ID);
    }


    /* ____________________________ METHODS ____________________________ */

    protected boolean isItAGoodAgentItemState(int state) {

		// Accepts every state except LOGGED_OUT (2) and UNKNOWN (0); for example, BUSY 7 and READY
		// 4 pass. The single & evaluates both comparisons, which has no side effects here. Codes
		// outside 0 to 7 also pass.
		if ((state != com.ibm.telephony.beans.AgentItem.LOGGED_OUT)
            & (state != com.ibm.telephony.beans.AgentItem.UNKNOWN))
			return(true);

        return(false);

    }

    protected boolean performAction(com.ibm.telephony.beans.LineResource line) {

        // Throws ClassCastException unless the line implements AgentResource. Otherwise it returns
        // whatever logOut reports.
        if(((com.ibm.telephony.beans.AgentResource) line).logOut(this))
            return(true);

        return(false);

    }
}
