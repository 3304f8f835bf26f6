package com.ibm.telephony.beans.cpphone;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;

/**
 * DisconnectCallButtonBeanInfo is the BeanInfo class for DisconnectCallButton.
 */
public class DisconnectCallButtonBeanInfo extends CallPathButtonBeanInfo {
	public static final String copyright = "\u00a9 Copyright IBM Corporation 1997,2002.";
	static Class    disconnectCallButtonClass;
/**
 * Returns the bean class associated with this BeanInfo.
 * 
 * @see java.beans.BeanInfo.getBeanClass
 */
public Class getBeanClass() {
	
	// Resolves the class on first use and caches it in a static field. Concurrent first calls may
	// each resolve it, which gives the same Class.
	return disconnectCallButtonClass == null ?
		disconnectCallButtonClass = classForName("com.ibm.telephony.beans.cpphone.DisconnectCallButton") :
		disconnectCallButtonClass;
}
/**
 * Returns the class name of the bean associated with this BeanInfo.
 */
public String getBeanClassName() {
	return "com.ibm.telephony.beans.cpphone.DisconnectCallButton";
}
/**
 * Returns the bean descriptor for this bean.  
 * 
 * @see java.beans.BeanInfo.getBeanDescriptor
 */
public java.beans.BeanDescriptor getBeanDescriptor() {
	BeanDescriptor bd = null;
	try {
		// Any failure while building the descriptor is swallowed, and null is returned.
		bd = new BeanDescriptor(
			disconnectCallButtonClass == null ?
			disconnectCallButtonClass = classForName("com.ibm.telephony.beans.cpphone.DisconnectCallButton") :
			disconnectCallButtonClass);
		bd.setDisplayName("DisconnectCallButton");

		bd.setShortDescription("Button to disconnect phone line associated with CPLineResource.");

		bd.setExpert(false);
		bd.setHidden(false);
	}
	catch (Throwable t) {
	}
	return bd;
}
/**
 * Returns an image object that can be used to represent the bean in toolboxes, 
 * toolbars, etc.
 * 
 * @see java.beans.BeanInfo.getIcon
 * @return  Image representing the bean
 * @param   kind Integer constant representing the type of icon being returned
 */
public java.awt.Image getIcon(int kind) {
	java.awt.Image icon = null;
	
	// Kinds other than the two color sizes return null, meaning no icon.
	if (kind == BeanInfo.ICON_COLOR_32x32) {
		icon = loadImage("Disconnect call (button) 32x32.gif");
	}
	else if (kind == BeanInfo.ICON_COLOR_16x16) {
		icon = loadImage("Disconnect call (button) 16x16.gif");
	}

	return icon;
}
private void handleException(Throwable exception) {
}
	/**
	 * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so the
	 * lookup can sit inside the conditional expressions above.
	 */
	static Class classForName(String className) {
		Class clazz = null;
		try {
			clazz = Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
		return clazz;
	}
}
