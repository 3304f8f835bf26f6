/*
 * Bean info for the disconnect action. It extends ActionBaseBeanInfo directly, so it adds no
 * destination property. It only resolves the DisconnectCall class lazily and supplies its 16x16
 * and 32x32 icons.
 */
package com.ibm.telephony.beans;

import java.awt.Image;

public class DisconnectCallBeanInfo extends ActionBaseBeanInfo {
	static Class disconnectCallClass;
	public final static String copyright = Copyright.SHORT_STRING;
	/**
	 * get the bean class.
	 */
	public Class getBeanClass() {
		// The class is loaded by name on the first call and cached in the static field for later
		// calls.
		return disconnectCallClass == null ? disconnectCallClass = loadClass ("com.ibm.telephony.beans.DisconnectCall") : disconnectCallClass;
	}
	/**
	 * get the icon for the action.
	 */
	public Image getIcon(int iconKind) {
		Image i = null;

	    // Icon kinds other than the two color sizes return null.
	    switch(iconKind) {
 			case ICON_COLOR_16x16:
			i = loadImage("Disconnect call 16x16.gif");
			break;
 			case ICON_COLOR_32x32:
			i = loadImage("Disconnect call 32x32.gif");
			break;
		}
		
		return i;
	}
	/**
	 * load the class.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException z) {
			// The checked lookup failure is rethrown as an unchecked Error carrying the same
			// message.
			throw new java.lang.NoClassDefFoundError(z.getMessage());
		}
	}
}
