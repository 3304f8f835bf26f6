package com.ibm.telephony.beans;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;

/**
 * BeanInfo class for bean properties
 * 
 */
public class MakeCallBeanInfo extends
						   com.ibm.telephony.beans.DestinationRequiredBeanInfo {
    /**
     * copyright notice
     */
    public final static String copyright = "\u00a9 Copyright Example Vendor 1997,2002.";
    /**
     * Class reference to the MakeCall bean
     */
    static Class makeCallClass = null;
    /**
     * getBeanClass
     * @return Class 
     */
    public Class getBeanClass() {
        // Loaded by name once and cached in the static field. A missing class surfaces as
        // NoClassDefFoundError.
        return (makeCallClass == null) ?
                (makeCallClass =
                    loadClass("com.ibm.telephony.beans.MakeCall")) :
                makeCallClass;
    }
    /**
     * introspection for bean image for defined beans
     * @param constant
     * @return Image
     */
    public java.awt.Image getIcon(int constant) {
        Image image = null;

        // Only the two colour sizes have images; monochrome and other requests get null. The file
        // names are resolved as resources next to this class.
        switch (constant) {
            case BeanInfo.ICON_COLOR_16x16 : {
                image = loadImage("Make call 16x16.gif");

                break;
            }
            case BeanInfo.ICON_COLOR_32x32 : {
                image = loadImage("Make call 32x32.gif");

                break;
            }
            default : {

                // unsupported icon sizes - return null
            }
        }

        return image;
    }
    /**
     * constraining properties: drops connectionToUse and
     * usableConnectionItems from the inherited descriptors
     * @return PropertyDescriptor[] 
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        PropertyDescriptor[] superPDs = super.getPropertyDescriptors();
        // Sized on the rule that the inherited descriptors hold exactly one connectionToUse and
        // one usableConnectionItems. For example, 10 inherited give 8 here.
        PropertyDescriptor[] pds = new PropertyDescriptor[superPDs.length - 2];
        int j = 0;
        for (int i = 0; i < superPDs.length; i++)
        {
            if (!superPDs[i].getName().equals("connectionToUse") &&
                !superPDs[i].getName().equals("usableConnectionItems"))
            {
                // The remaining descriptors keep their inherited order.
                pds[j] = superPDs[i];
                ++j;
            }
        }
        return pds;
    }
    /**
     * loadClass
     * @param className
     * @return Class
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
