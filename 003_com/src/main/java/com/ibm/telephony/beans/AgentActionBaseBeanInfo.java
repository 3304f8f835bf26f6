/*
 * Hides part of the bean metadata that ActionBaseBeanInfo provides, for the agent action beans.
 * Each getter takes the superclass's descriptor array and copies it into a shorter array, skipping
 * entries by name. It drops the propertyChange event set, the associate(ConnectionItem) method and
 * three connection-related properties. Surviving entries keep their relative order. Concrete
 * subclasses supply getBeanClass.
 */
package com.ibm.telephony.beans;

public abstract class AgentActionBaseBeanInfo extends com.ibm.telephony.beans.ActionBaseBeanInfo {

    /* ____________________________ FIELDS ____________________________ */

    public static final java.lang.String copyright = "© Copyright Sample Vendor 1997,2002."; //$NON-NLS-1$


    /*  __________________________ ABSTRACT METHODS __________________________ */

    public abstract java.lang.Class getBeanClass();


    /* __________________________ METHODS __________________________ */

    public java.beans.EventSetDescriptor[] getEventSetDescriptors() {

        java.beans.EventSetDescriptor[] beanDescriptors = super.getEventSetDescriptors();

        // The copy is sized one smaller than the input, so the superclass list is expected to hold
        // exactly one event set named propertyChange. j is the next free slot in the copy and
        // advances only when an entry is kept.
        java.beans.EventSetDescriptor[] agentBeanDescriptors =
            new java.beans.EventSetDescriptor[beanDescriptors.length - 1];

        for (int i = 0, j = 0; i < beanDescriptors.length; i++) {
            if (!beanDescriptors[i].getName().equals("propertyChange")) {//$NON-NLS-1$
                agentBeanDescriptors[j] = beanDescriptors[i];
                j++;
            }
        }

        return agentBeanDescriptors;

    }

    public java.beans.MethodDescriptor[] getMethodDescriptors() {

        java.beans.MethodDescriptor[] beanMethodDescriptors = super.getMethodDescriptors();

        java.beans.MethodDescriptor[] agentBeanMethodDescriptors =
            new java.beans.MethodDescriptor[beanMethodDescriptors.length - 1];

        for (int i = 0, j = 0; i < beanMethodDescriptors.length; i++) {
            // Entries are matched on display name, not programmatic name. The text must therefore
            // equal the display name the superclass assigns, including the parameter type in
            // parentheses.
            if (!beanMethodDescriptors[i].getDisplayName().equals("associate(com.ibm.telephony.beans.ConnectionItem)")) { //$NON-NLS-1$
                agentBeanMethodDescriptors[j] = beanMethodDescriptors[i];
                j++;
            }
        }

        return agentBeanMethodDescriptors;

    }

    public java.beans.PropertyDescriptor[] getPropertyDescriptors() {

        java.beans.PropertyDescriptor[] beanPropertyDescriptors = super.getPropertyDescriptors();

        // The copy is sized three smaller, so each of connectionToUse, usableConnectionItems and
        // applicationCallDataToUse is expected exactly once in the inherited list. For example, 10
        // inherited descriptors yield 7, in their original order.
        java.beans.PropertyDescriptor[] agentBeanPropertyDescriptors =
            new java.beans.PropertyDescriptor[beanPropertyDescriptors.length - 3];

        for (int i = 0, j = 0; i < beanPropertyDescriptors.length; i++) {
            if (!(beanPropertyDescriptors[i].getName().equals("connectionToUse")) &&
                !(beanPropertyDescriptors[i].getName().equals("usableConnectionItems")) &&
                !(beanPropertyDescriptors[i].getName().equals("applicationCallDataToUse"))) { //$NON-NLS-1$
                agentBeanPropertyDescriptors[j] = beanPropertyDescriptors[i];
                j++;
            }
        }

        return agentBeanPropertyDescriptors;

    }
}
