/*
 * Bean metadata for AgentLogon: the bean class and its two color icons, with the descriptor lists
 * inherited from AgentActionBaseBeanInfo.
 */
package com.ibm.telephony.beans;

public class AgentLogonBeanInfo extends com.ibm.telephony.beans.AgentActionBaseBeanInfo {

    /* ____________________________ FIELDS ____________________________ */

    public static final java.lang.String copyright = "© Copyright Sample Vendor 1997,2002."; //$NON-NLS-1$


    /* ____________________________ METHODS ____________________________ */

    public java.lang.Class getBeanClass() {
        // Lazily resolves AgentLogon once and caches it in the static field shared by all
        // instances.
        if(agentLogonClass == null) agentLogonClass = loadClass("com.ibm.telephony.beans.AgentLogon"); //$NON-NLS-1$
        return agentLogonClass;
    }

    public java.awt.Image getIcon(int iconKind) {

        java.awt.Image img = null;

        // Returns the 16x16 or 32x32 color image. Monochrome or unrecognised kinds leave img null.
        switch (iconKind) {
            case java.beans.BeanInfo.ICON_COLOR_16x16:
                img = loadImage("Agent logon 16x16.gif"); //$NON-NLS-1$
                break;
            case java.beans.BeanInfo.ICON_COLOR_32x32:
                img = loadImage("Agent logon 32x32.gif"); //$NON-NLS-1$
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
            // A missing class surfaces as NoClassDefFoundError, an Error rather than a checked
            // exception.
            throw new java.lang.NoClassDefFoundError(ex.getMessage());
        }

    }

    static java.lang.Class agentLogonClass;

}
