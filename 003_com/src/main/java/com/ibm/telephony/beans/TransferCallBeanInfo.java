package com.ibm.telephony.beans;

import java.awt.Image;

/**
 * Bean information for the TransferCall bean.
 */
public class TransferCallBeanInfo
	extends TwoCallActionBeanInfo 
{
    public final static String copyright = "© Copyright IBM Corporation 1997,2002.";

    static Class transferCallClass;

    /**
     * getBeanClass is a public method, which retrieves the bean class.
     *
     * @return       class, the class to be derived.
     *
     */
    public Class getBeanClass() 
	{
        // The class is looked up once by name and cached in the static field.
        return transferCallClass == null ? ( transferCallClass = classForName("com.ibm.telephony.beans.TransferCall")) : transferCallClass;
    }
    /**
     * getIcon is a public method, which gets the icon image.
     *
     * <p>If iconKind is equal to ICON_COLOR_16x16 then the image is loaded from
     * "Transfer call 16x16.gif"; otherwise, if iconKind is equal to ICON_COLOR_32x32
     * then the image is loaded from "Transfer call 32x32.gif".
     * For any other kind no image is returned.
     *
     * @param       int, the iconKind.
     *
     * @return      Image, the image icon.
     *
     */
    public Image getIcon(int iconKind) 
	{
        String fileName = null;
        Image image = null;
        // Case 1 is BeanInfo.ICON_COLOR_16x16 and case 2 is ICON_COLOR_32x32. The monochrome kinds
        // fall to default.
        switch (iconKind) 
		{
        case 1 :
            fileName = "Transfer call 16x16.gif";
            break;
        case 2 :
            fileName = "Transfer call 32x32.gif";
            break;
        default :
            break;
        }

        // loadImage is called only for the two known kinds; any other kind returns null.
        if (fileName != null)
            image = loadImage(fileName);
        return image;
    }

    /**
     * Loads the named class, turning a missing class into a NoClassDefFoundError.
     */
    static Class classForName(String className)
    {
        try 
		{
            return Class.forName(className);
        }
        catch (ClassNotFoundException ex) 
		{
            // Rethrown as an Error, so callers need no throws clause for a missing class.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

}
