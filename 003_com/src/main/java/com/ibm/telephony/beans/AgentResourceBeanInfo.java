/*
 * Extends the phone resource bean metadata with the agent-specific features: four property
 * descriptors and the agentStatus event set. Each is appended after the descriptors returned by
 * PhoneResourceBeanInfo. Every builder follows one pattern: construct the descriptor against the
 * class from the abstract getBeanClass, set its flags, and return null if construction throws.
 * aCD, agentPassword and identifier are read-write and bound, while agentItem is bound but
 * read-only.
 */
package com.ibm.telephony.beans;

public abstract class AgentResourceBeanInfo extends com.ibm.telephony.beans.PhoneResourceBeanInfo {

    /* ____________________________ FIELDS ____________________________ */

    public static final java.lang.String copyright = "© Copyright Sample Vendor 1997,2002."; //$NON-NLS-1$


    /* ____________________________ PROPERTY DESCRIPTORS ____________________________ */

    public java.beans.PropertyDescriptor aCDPropertyDescriptor() {

        java.beans.PropertyDescriptor propertyDescriptor = null;

        try {
            // Both getter and setter are named, so the bean class needs public getACD and setACD
            // with matching types. Otherwise construction throws and null is returned. Marking the
            // property bound tells tools to expect property change events for aCD.
            propertyDescriptor =
                new java.beans.PropertyDescriptor("aCD", getBeanClass(), "getACD", "setACD"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
            propertyDescriptor.setBound(true);
            propertyDescriptor.setDisplayName("ACD"); //$NON-NLS-1$
            propertyDescriptor.setShortDescription("The ACD associated with the AgentResource"); //$NON-NLS-1$
            propertyDescriptor.setHidden(false);
        }
        catch (java.lang.Exception e) {}

        return(propertyDescriptor);

    }

    public java.beans.PropertyDescriptor agentItemPropertyDescriptor() {

        java.beans.PropertyDescriptor propertyDescriptor = null;

        try {
            // No setter is named, so agentItem is read-only. This builder catches Throwable,
            // unlike the other three, so even an Error raised by getBeanClass yields null.
            propertyDescriptor =
                new java.beans.PropertyDescriptor("agentItem", getBeanClass(), "getAgentItem", null); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
            propertyDescriptor.setBound(true);
            propertyDescriptor.setDisplayName("agentItem"); //$NON-NLS-1$
            propertyDescriptor.setShortDescription("The Agent information associated with the AgentResource"); //$NON-NLS-1$
            propertyDescriptor.setHidden(false);
        }
        catch (java.lang.Throwable t) {}

        return(propertyDescriptor);

    }

    public java.beans.PropertyDescriptor agentPasswordPropertyDescriptor() {

        java.beans.PropertyDescriptor propertyDescriptor = null;

        try {
            // Read-write and bound like aCD, through getAgentPassword and setAgentPassword.
            propertyDescriptor =
                new java.beans.PropertyDescriptor("agentPassword", getBeanClass(), "getAgentPassword", "setAgentPassword"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
            propertyDescriptor.setBound(true);
            propertyDescriptor.setDisplayName("agentPassword"); //$NON-NLS-1$
            propertyDescriptor.setShortDescription("The Agent Password used to log the AgentResource into the ACD"); //$NON-NLS-1$
            propertyDescriptor.setHidden(false);
        }
        catch (java.lang.Exception e) {}

        return(propertyDescriptor);

    }

    public java.beans.PropertyDescriptor identifierPropertyDescriptor() {

        java.beans.PropertyDescriptor propertyDescriptor = null;

        try {
            // Read-write here through setIdentifier, whereas AgentItemBeanInfo exposes its
            // identifier read-only.
            propertyDescriptor =
                new java.beans.PropertyDescriptor("identifier", getBeanClass(), "getIdentifier", "setIdentifier"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
            propertyDescriptor.setBound(true);
            propertyDescriptor.setDisplayName("identifier"); //$NON-NLS-1$
            propertyDescriptor.setShortDescription("The Agent Identifier associated with the AgentResource"); //$NON-NLS-1$
            propertyDescriptor.setHidden(false);
        }
        catch (java.lang.Exception e) {}

        return(propertyDescriptor);

    }


	/* ____________________________ EVENT DESCRIPTORS ____________________________ */

	public java.beans.EventSetDescriptor agentStatusEventSetDescriptor() {

		java.beans.EventSetDescriptor eventSetDescriptor = null;
        // Listener method names that the EventSetDescriptor looks up on AgentStatusListener. Each
        // must exist there or construction throws IntrospectionException.
        java.lang.String[] agentStatusEventNames = {"agentStatusLoggedIn", //$NON-NLS-1$
                                                    "agentStatusChanged", //$NON-NLS-1$
                                                    "agentStatusLoggedOut"}; //$NON-NLS-1$

		try {
			// The listener class is loaded once and cached by the assignment inside the
			// conditional. The add and remove method names are looked up on the bean class.
			// Because Throwable is caught, a missing listener class or method leaves the
			// descriptor null.
			eventSetDescriptor =
            	new java.beans.EventSetDescriptor(getBeanClass(), "agentStatus", agentStatusListenerClass == null ? agentStatusListenerClass = loadClass("com.ibm.telephony.beans.AgentStatusListener") : agentStatusListenerClass, agentStatusEventNames, "addAgentStatusListener", "removeAgentStatusListener"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			eventSetDescriptor.setDisplayName("agentStatus"); //$NON-NLS-1$
			eventSetDescriptor.setShortDescription("The Agent Changed event set"); //$NON-NLS-1$
			eventSetDescriptor.setHidden(false);
		}
		catch (java.lang.Throwable t) {}

		return(eventSetDescriptor);

	}


    /* ____________________________ ABSTRACT METHODS ____________________________ */

    public abstract java.lang.Class getBeanClass();


    /* ____________________________ VIRTUAL METHODS ____________________________ */

    public java.beans.EventSetDescriptor[] getEventSetDescriptors() {

        java.beans.EventSetDescriptor[] beanDescriptors = super.getEventSetDescriptors();

        // One slot larger than the inherited array. Inherited entries keep their indexes and
        // agentStatus goes last; for example, 3 inherited event sets give 4, with agentStatus at
        // index 3.
        java.beans.EventSetDescriptor[] agentBeanDescriptors =
            new java.beans.EventSetDescriptor[beanDescriptors.length + 1];

        for (int i = 0; i < beanDescriptors.length; i++) {
            agentBeanDescriptors[i] = beanDescriptors[i];
        }

        // This slot is null if agentStatusEventSetDescriptor failed.
        agentBeanDescriptors[beanDescriptors.length] = agentStatusEventSetDescriptor();

        return(agentBeanDescriptors);

    }

    public java.beans.PropertyDescriptor[] getPropertyDescriptors() {

        java.beans.PropertyDescriptor[] beanPropertyDescriptors = super.getPropertyDescriptors();

        // Four extra slots follow the inherited descriptors, filled in the order agentItem, aCD,
        // agentPassword, identifier. With 6 inherited descriptors they land at indexes 6 through
        // 9.
        java.beans.PropertyDescriptor[] agentBeanPropertyDescriptors =
            new java.beans.PropertyDescriptor[beanPropertyDescriptors.length + 4];

        for (int i = 0; i < beanPropertyDescriptors.length; i++) {
            agentBeanPropertyDescriptors[i] = beanPropertyDescriptors[i];
        }

        agentBeanPropertyDescriptors[beanPropertyDescriptors.length] = agentItemPropertyDescriptor();
        agentBeanPropertyDescriptors[beanPropertyDescriptors.length + 1] = aCDPropertyDescriptor();
        agentBeanPropertyDescriptors[beanPropertyDescriptors.length + 2] = agentPasswordPropertyDescriptor();
        agentBeanPropertyDescriptors[beanPropertyDescriptors.length + 3] = identifierPropertyDescriptor();

        return(agentBeanPropertyDescriptors);

    }


    /* ____________________________ STATIC____________________________ */

    static java.lang.Class loadClass(java.lang.String className) {

        try {
            return java.lang.Class.forName(className);
        }
        catch (java.lang.ClassNotFoundException cae) {
            // In agentStatusEventSetDescriptor this Error is caught by the Throwable handler and
            // turns into a null descriptor.
            throw new java.lang.NoClassDefFoundError(cae.getMessage());
        }

    }

    /**
     * Cache for the AgentStatusListener class, shared by all instances and filled on first use.
     */
    static java.lang.Class agentStatusListenerClass;

}
