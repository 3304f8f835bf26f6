/*
 * Describes a read-only agent record to JavaBeans introspection. Ten builder methods each create
 * one PropertyDescriptor against the class returned by the abstract getBeanClass.
 * getPropertyDescriptors gathers them in a fixed display order. Every descriptor names only a
 * getter, is unbound and is not hidden, and getMethodDescriptors exposes no methods at all. A
 * builder whose descriptor cannot be constructed returns null, and that null then occupies the
 * property's slot in the array.
 */
package com.ibm.telephony.beans;

public abstract class AgentItemBeanInfo extends java.beans.SimpleBeanInfo {

    /* ____________________________ FIELDS ____________________________ */

    public static final java.lang.String copyright = "© Copyright Sample Vendor 1997,2002."; //$NON-NLS-1$


    /* ____________________________ PROPERTY DESCRIPTORS ____________________________ */

    public java.beans.PropertyDescriptor aCDPropertyDescriptor() {

        java.beans.PropertyDescriptor propertyDescriptor = null;

        try {
            // The getter name is passed explicitly, so introspection looks up getACD on the bean
            // class instead of deriving it from aCD. The null setter makes the property read-only.
            // If the bean class has no suitable public getACD, the constructor throws and the
            // empty catch leaves the result null.
            propertyDescriptor =
                new java.beans.PropertyDescriptor("aCD", getBeanClass(), "getACD", null); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
            propertyDescriptor.setBound(false);
            // The display name ACD differs from the programmatic name aCD. Tools show ACD while
            // code and bound-property lookups still use aCD.
            propertyDescriptor.setDisplayName("ACD"); //$NON-NLS-1$
            propertyDescriptor.setShortDescription("The ACD associated with the Agent"); //$NON-NLS-1$
            propertyDescriptor.setHidden(false);
        }
        catch (java.lang.Exception e) {}

        // Null here means the descriptor could not be constructed, for example because the named
        // getter is missing.
        return(propertyDescriptor);

    }

    public java.beans.PropertyDescriptor activeSkillsPropertyDescriptor() {

        java.beans.PropertyDescriptor propertyDescriptor = null;

        try {
            // Read-only through getActiveSkills, which returns a String array. This makes it a
            // plain property holding the whole array, not an indexed one.
            propertyDescriptor =
                new java.beans.PropertyDescriptor("activeSkills", getBeanClass(), "getActiveSkills", null); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
            propertyDescriptor.setBound(false);
            propertyDescriptor.setDisplayName("activeSkills"); //$NON-NLS-1$
            propertyDescriptor.setShortDescription("The Active Skills associated with the Agent"); //$NON-NLS-1$
            propertyDescriptor.setHidden(false);
        }
        catch (java.lang.Exception e) {}

        return(propertyDescriptor);

    }

    public java.beans.PropertyDescriptor configuredSkillsPropertyDescriptor() {

        java.beans.PropertyDescriptor propertyDescriptor = null;

        try {
            // Described separately from the active skills, with the same read-only pattern and no
            // setter.
            propertyDescriptor =
                new java.beans.PropertyDescriptor("configuredSkills", getBeanClass(), "getConfiguredSkills", null); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
            propertyDescriptor.setBound(false);
            propertyDescriptor.setDisplayName("configuredSkills"); //$NON-NLS-1$
            propertyDescriptor.setShortDescription("The Configured Skills associated with the Agent"); //$NON-NLS-1$
            propertyDescriptor.setHidden(false);
        }
        catch (java.lang.Exception e) {}

        return(propertyDescriptor);

    }

    public java.beans.PropertyDescriptor identifierPropertyDescriptor() {

        java.beans.PropertyDescriptor propertyDescriptor = null;

        try {
            // The identifier is exposed read-only here. Unlike AgentResourceBeanInfo, this builder
            // gives no setter name.
            propertyDescriptor =
                new java.beans.PropertyDescriptor("identifier", getBeanClass(), "getIdentifier", null); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
            propertyDescriptor.setBound(false);
            propertyDescriptor.setDisplayName("identifier"); //$NON-NLS-1$
            propertyDescriptor.setShortDescription("The Agent Identifier for the Agent"); //$NON-NLS-1$
            propertyDescriptor.setHidden(false);
        }
        catch (java.lang.Exception e) {}

        return(propertyDescriptor);

    }

    public java.beans.PropertyDescriptor lineResourcePropertyDescriptor() {

        java.beans.PropertyDescriptor propertyDescriptor = null;

        try {
            // Read-only reference to the agent's LineResource. Tools can inspect the line but are
            // offered no way to replace it.
            propertyDescriptor =
                new java.beans.PropertyDescriptor("lineResource", getBeanClass(), "getLineResource", null); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
            propertyDescriptor.setBound(false);
            propertyDescriptor.setDisplayName("lineResource"); //$NON-NLS-1$
            propertyDescriptor.setShortDescription("The LineResource associated with the Agent"); //$NON-NLS-1$
            propertyDescriptor.setHidden(false);
        }
        catch (java.lang.Exception e) {}

        return(propertyDescriptor);

    }

    public java.beans.PropertyDescriptor namePropertyDescriptor() {

        java.beans.PropertyDescriptor propertyDescriptor = null;

        try {
            propertyDescriptor =
                new java.beans.PropertyDescriptor("name", getBeanClass(), "getName", null); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
            propertyDescriptor.setBound(false);
            propertyDescriptor.setDisplayName("name"); //$NON-NLS-1$
            propertyDescriptor.setShortDescription("The name (e.g. physical phone) of the Agent"); //$NON-NLS-1$
            propertyDescriptor.setHidden(false);
        }
        catch (java.lang.Exception e) {}

        return(propertyDescriptor);

    }

    public java.beans.PropertyDescriptor numberOfACDAddressesPropertyDescriptor() {

        java.beans.PropertyDescriptor propertyDescriptor = null;

        try {
            // The PropertyDescriptor constructor checks that getNumberOfACDAddresses takes no
            // arguments and returns a value. Otherwise it throws, and this builder returns null.
            propertyDescriptor =
                new java.beans.PropertyDescriptor("numberOfACDAddresses", getBeanClass(), "getNumberOfACDAddresses", null); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
            propertyDescriptor.setBound(false);
            propertyDescriptor.setDisplayName("numberOfACDAddresses"); //$NON-NLS-1$
            propertyDescriptor.setShortDescription("The number of ACD Addresses associated with the Agent"); //$NON-NLS-1$
            propertyDescriptor.setHidden(false);
        }
        catch (java.lang.Exception e) {}

        return(propertyDescriptor);

    }

    public java.beans.PropertyDescriptor numberOfPotentialCallsPropertyDescriptor() {

        java.beans.PropertyDescriptor propertyDescriptor = null;

        try {
            // Same pattern as the other int count, read through getNumberOfPotentialCalls.
            propertyDescriptor =
                new java.beans.PropertyDescriptor("numberOfPotentialCalls", getBeanClass(), "getNumberOfPotentialCalls", null); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
            propertyDescriptor.setBound(false);
            propertyDescriptor.setDisplayName("numberOfPotentialCalls"); //$NON-NLS-1$
            propertyDescriptor.setShortDescription("The number of Potnetial calls associated with the Agent"); //$NON-NLS-1$
            propertyDescriptor.setHidden(false);
        }
        catch (java.lang.Exception e) {}

        return(propertyDescriptor);

    }

    public java.beans.PropertyDescriptor statePropertyDescriptor() {

        java.beans.PropertyDescriptor propertyDescriptor = null;

        try {
            // The descriptor records only the int type. The meaning of each value comes from the
            // constants in AgentItem, from 0 for UNKNOWN up to 7 for BUSY.
            propertyDescriptor =
                new java.beans.PropertyDescriptor("state", getBeanClass(), "getState", null); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
            propertyDescriptor.setBound(false);
            propertyDescriptor.setDisplayName("state"); //$NON-NLS-1$
            propertyDescriptor.setShortDescription("The state of the Agent in relation to the ACD"); //$NON-NLS-1$
            propertyDescriptor.setHidden(false);
        }
        catch (java.lang.Exception e) {}

        return(propertyDescriptor);

    }

    public java.beans.PropertyDescriptor timeInStatePropertyDescriptor() {

        java.beans.PropertyDescriptor propertyDescriptor = null;

        try {
            // Read through a long getter; the descriptor carries no unit for the value.
            propertyDescriptor =
                new java.beans.PropertyDescriptor("timeInState", getBeanClass(), "getTimeInState", null); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
            propertyDescriptor.setBound(false);
            propertyDescriptor.setDisplayName("timeInState"); //$NON-NLS-1$
            propertyDescriptor.setShortDescription("The amount of time the Agent has been in the current state"); //$NON-NLS-1$
            propertyDescriptor.setHidden(false);
        }
        catch (java.lang.Exception e) {}

        return(propertyDescriptor);

    }


    /* ____________________________ ABSTRACT METHODS ____________________________ */

    public abstract java.lang.Class getBeanClass();


    /* ____________________________ VIRTUAL METHODS ____________________________ */

    public java.beans.MethodDescriptor[] getMethodDescriptors() {

        // Returns an empty array rather than null, so introspection reports no public methods for
        // this bean instead of discovering them by reflection.
        try {
            java.beans.MethodDescriptor[] methodDescriptors = new java.beans.MethodDescriptor[0];
            return(methodDescriptors);
        }
        catch (java.lang.Throwable t) {
            return(null);
        }

    }

    public java.beans.PropertyDescriptor[] getPropertyDescriptors() {

        try {
            // This order is the order tools list the properties: name, ACD, state, identifier,
            // line, skills, the two counts, then timeInState. The builders swallow their own
            // Exceptions, so the catch below sees only other throwables, such as an Error raised
            // by getBeanClass.
            java.beans.PropertyDescriptor[] propertyDescriptors = new java.beans.PropertyDescriptor[]{
                namePropertyDescriptor(),
                aCDPropertyDescriptor(),
                statePropertyDescriptor(),
                identifierPropertyDescriptor(),
                lineResourcePropertyDescriptor(),
                activeSkillsPropertyDescriptor(),
                configuredSkillsPropertyDescriptor(),
                numberOfPotentialCallsPropertyDescriptor(),
                numberOfACDAddressesPropertyDescriptor(),
                timeInStatePropertyDescriptor()};
            return(propertyDescriptors);
        }
        catch (java.lang.Throwable t) {
            // A null array tells the Introspector to derive the properties by reflection on the
            // bean class instead.
            return(null);
        }

    }

}
