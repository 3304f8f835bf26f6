/*
 * Bean metadata for AgentLogoff. It supplies the bean class and its icons and inherits the trimmed
 * descriptor lists from AgentActionBaseBeanInfo.
 */
package com.ibm.telephony.beans;

public class AgentLogoffBeanInfo extends com.ibm.telephony.beans.AgentActionBaseBeanInfo {

    /* ____________________________ FIELDS ____________________________ */

    public static final java.lang.String copyright = "© Copyright Sample Vendor 1997,2002."; //$NON-NLS-1$


    /* ____________________________ METHODS ____________________________ */

    public java.lang.Class getBeanClass() {
        // The class is loaded on the first call and stored in the static field. Later calls, from
        // any instance, reuse it.
        if(agentLogoffClass == null) agentLogoffClass = loadClass("com.ibm.telephony.beans.AgentLogoff"); //$NON-NLS-1$
        return agentLogoffClass;
    }

    public java.awt.Image getIcon(int iconKind) {

        java.awt.Image img = null;

        // Only the two color icon kinds map to images. Monochrome kinds and any other value return
        // null. loadImage looks up the file name relative to this class.
        switch (iconKind) {
            case java.beans.BeanInfo.ICON_COLOR_16x16:
                img = loadImage("Agent logoff 16x16.gif"); //$NON-NLS-1$
                break;
            case java.beans.BeanInfo.ICON_COLOR_32x32:
                img = loadImage("Agent logoff 32x32.gif"); //$NON-NLS-1$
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
            // Rethrows ClassNotFoundException as an Error, so callers that catch only Exception do
            // not trap it.
            throw new java.lang.NoClassDefFoundError(ex.getMessage());
        }

    }

    static java.lang.Class agentLogoffClass;

}
