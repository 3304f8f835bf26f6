package com.ibm.telephony.beans;

import java.awt.Image;

/**
 * Bean info for the UnholdCall Action Bean
 */
public class UnholdCallBeanInfo
    extends ActionBaseBeanInfo
{
	public static final String copyright =
		"\u00A9 Copyright Sample Vendor Ltd. 1997,2002.";

    /**
     * Returns class to retrieve property descriptors for
     * @return Class bean get class
     */
    public Class getBeanClass()
    {
        // The class is loaded by name on first use and cached in a static field, so later calls
        // skip the lookup.
        return unholdCallClass != null ? unholdCallClass :
            (unholdCallClass=loadClass("com.ibm.telephony.beans.UnholdCall"));
    }

    /**
     * Returns bean icon in format specified
     * @param iconKind color/mono and size of icon
     * @return Image the bean icon image or null if no bean icon
     */
    public Image getIcon(final int iconKind)
    {
        Image ret=null;
        // Only the 16x16 and 32x32 color icons exist; any monochrome or other kind returns null.
        switch (iconKind) {
            case ICON_COLOR_16x16: {
                ret = loadImage("Unhold call 16x16.gif");
                break;
            }

            case ICON_COLOR_32x32: {
                ret = loadImage("Unhold call 32x32.gif");
                break;
            }

            default: {
                ret = null;
                break;
            }
        }
        return ret;
    }

    static Class unholdCallClass;
    static Class loadClass(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException e) {
            // A missing class becomes an Error, so callers see no checked exception.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
