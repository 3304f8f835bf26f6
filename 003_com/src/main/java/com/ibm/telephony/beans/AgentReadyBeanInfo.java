/*
 * Bean metadata for AgentReady, adding the bean class and icons to the descriptor lists trimmed by
 * AgentActionBaseBeanInfo.
 */
package com.ibm.telephony.beans;

public class AgentReadyBeanInfo extends com.ibm.telephony.beans.AgentActionBaseBeanInfo {

    /* ____________________________ FIELDS ____________________________ */

    public static final java.lang.String copyright = "© Copyright Sample Vendor 1997,2002."; //$NON-NLS-1$


    /* ____________________________ METHODS ____________________________ */

    public java.lang.Class getBeanClass() {
        // Resolves AgentReady on the first call and caches it in the static field for every later
        // call and instance.
        if(agentReadyClass == null) agentReadyClass = loadClass("com.ibm.telephony.beans.AgentReady"); //$NON-NLS-1$
        return agentReadyClass;
    }

    public java.awt.Image getIcon(int iconKind) {

        java.awt.Image img = null;

        // Only the two color sizes have images. Any other icon kind leaves img null.
        switch (iconKind) {
            case java.beans.BeanInfo.ICON_COLOR_16x16:
                img = loadImage("Agent ready (button) 16x16.gif"); //$NON-NLS-1$
                break;
            case java.beans.BeanInfo.ICON_COLOR_32x32:
                img = loadImage("Agent ready (button) 32x32.gif"); //$NON-NLS-1$
                break;
        }

        return img;

    }


    /* ____________________________ STATIC____________________________ */

    static java.lang.Class loadClass(java.lang.String className) {

        try {
            return java.lang.Class.forName(className);
        }
        catch (java.lang.ClassNotFoundException ex) {
            // A missing AgentReady class becomes NoClassDefFoundError rather than a checked
            // exception.
            throw new java.lang.NoClassDefFoundError(ex.getMessage());
        }

    }

    static java.lang.Class agentReadyClass;

}
