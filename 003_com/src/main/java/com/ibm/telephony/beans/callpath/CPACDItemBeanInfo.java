/*
 * Supplies the bean class for the ACD item bean info. It loads the class by name on first use and
 * caches it in a static field, and a missing class surfaces as NoClassDefFoundError rather than a
 * checked exception.
 */
package com.ibm.telephony.beans.callpath;

import com.ibm.telephony.beans.ACDItemBeanInfo;

public class CPACDItemBeanInfo
    extends ACDItemBeanInfo
{
	public static final String copyright =
		"\u00A9 Copyright Sample Vendor Ltd. 1997,2002.";

    /**
     * Returns class to retrieve property descriptors for
     * @return Class bean get class
     */
    public Class getBeanClass()
    {
        return cpACDItemClass != null ? cpACDItemClass :
            (cpACDItemClass=loadClass("com.ibm.telephony.beans."+
                                      "callpath.CPACDItem"));
    }

    static Class cpACDItemClass;
    static Class loadClass(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
