/*
 * Event object that carries the AgentItem a status notification refers to, together with the
 * object that raised it. Both are fixed at construction.
 */
package com.ibm.telephony.beans;

public class AgentItemEvent extends java.util.EventObject {

    /* ____________________________ FIELDS ____________________________ */

    public static final java.lang.String copyright = "© Copyright Sample Vendor 1997,2002."; //$NON-NLS-1$

    /**
     * Holds its own copy of the source next to the one EventObject keeps; getSource and toString
     * read this copy.
     */
    private java.lang.Object source = null;

    private com.ibm.telephony.beans.AgentItem agent = null;


    /* ____________________________ CONSTRUCTORS ____________________________ */

    public AgentItemEvent(java.lang.Object source, com.ibm.telephony.beans.AgentItem agent) {
        // EventObject rejects a null source with IllegalArgumentException, so this field is
        // non-null once construction succeeds. agent, by contrast, may be null.
        super(source);
        this.source = source;
        this.agent = agent;
    }


    /* ____________________________ PROPERTY METHODS ____________________________ */

    /* Agent */
    public com.ibm.telephony.beans.AgentItem getAgentItem() {
        if(agent != null)
            return(agent);
        else
            return(null);
    }


    /* ____________________________ METHODS ____________________________ */

    public java.lang.Object getSource() {
        if(source != null)
            return(source);
        else
            return(null);
    }

    public java.lang.String toString() {
        java.lang.String description;
        // Produces the text AgentItemEvent source, then the source's string and a newline. The
        // agent's toString is appended only when an agent was supplied.
        description = "AgentItemEvent source " + source + "\n"; //$NON-NLS-1$ //$NON-NLS-2$
        if(agent != null)
            description = description + agent.toString();
        return(description);
    }

}
