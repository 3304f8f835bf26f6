package com.ibm.telephony.beans;

import java.awt.Image;
import java.beans.BeanInfo;

/**
 * BeanInfo class for Bean BlindTransferCall. This class defines how the Bean will be
 * treated in the BeanBox.
 * @ibm-api 
 */

public class BlindTransferCallBeanInfo extends DestinationRequiredBeanInfo {

	public static final String copyright =
		"© Copyright IBM Corporation 1997,2002.";


	/**
	 * Filled in by getBeanClass on first use and reused after that.
	 */
	private static Class blindTransferCallClass = null;


public BlindTransferCallBeanInfo() {
	super();
}

/**
 * Describes the class that this BeanInfo class describes
 * @return java.lang.Class
 * @pre None.
 *
 * @post None.
 *
 * @ibm-spi         
 */
 
public Class getBeanClass() {
	// The first call loads and caches the class; the destination property comes from
	// DestinationRequiredBeanInfo.
	return (blindTransferCallClass == null) ? blindTransferCallClass = classForName("com.ibm.telephony.beans.BlindTransferCall") : blindTransferCallClass;
}

/**
 * Gets the Iconic image for this bean
 * @return java.awt.Image
 * @param iconKind int
 * @pre None.
 *
 * @post None.
 *
 * @ibm-api             
 */

public Image getIcon(int iconKind) {
	Image image = null;

	// Monochrome icon kinds have no image and return null.
	switch (iconKind) {
		case BeanInfo.ICON_COLOR_16x16 :

			image = loadImage("Blind transfer call 16x16.gif");
			break;

		case BeanInfo.ICON_COLOR_32x32 :

			image = loadImage("Blind transfer call 32x32.gif");
			break;
					
		default :

			break;
	}

	return image;
}

/**
 * Loads the class with the given name
 * @return java.lang.Class
 * @param className java.lang.String
 * @pre None.
 *
 * @post None.
 *
 * @ibm-spi         
 */

static Class classForName(String className) {
	try {
		// Rethrown unchecked, so getBeanClass can call this without a try block.
		return Class.forName(className);
	} catch (ClassNotFoundException ex) {
		throw new NoClassDefFoundError(ex.getMessage());
	}
}
}
