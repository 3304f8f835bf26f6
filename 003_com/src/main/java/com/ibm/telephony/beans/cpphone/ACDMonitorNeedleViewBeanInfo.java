/*
 * Gives the needle-view bean its own class lookup: getBeanClass loads ACDMonitorNeedleView by name
 * once and caches it in a static field, and getBeanClassName returns that same name. No
 * descriptors or icons are declared here.
 */
package com.ibm.telephony.beans.cpphone;

public class ACDMonitorNeedleViewBeanInfo extends ACDMonitorBeanInfo
{
    public static final String copyright = "© Copyright Example Works Ltd. 1997,2002.";

    static Class acdMonitorNeedleViewClass;

    public static Class getBeanClass() {
        return (acdMonitorNeedleViewClass == null) ? (acdMonitorNeedleViewClass = classForName("com.ibm.telephony.beans.cpphone.ACDMonitorNeedleView")) : acdMonitorNeedleViewClass;
    }

    public static String getBeanClassName() {
        return "com.ibm.telephony.beans.cpphone.ACDMonitorNeedleView";
    }

    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (java.lang.ClassNotFoundException exc)
        {
            throw new java.lang.NoClassDefFoundError(exc.getMessage());
        }
    }
}
