/*
 * Bean info for the do-not-disturb action. It inherits its descriptors from
 * SimpleFeatureActionBeanInfo, resolves the DoNotDisturb class by name once, and returns its icons
 * in two color sizes.
 */
package com.ibm.telephony.beans;

import java.awt.Image;

public class DoNotDisturbBeanInfo extends SimpleFeatureActionBeanInfo {
	public final static String copyright = Copyright.SHORT_STRING;
	static Class doNotDisturbClass;
	/**
	 * get the bean class.
	 */
	public Class getBeanClass() {
		// Lazy lookup: the static field is null until the first call stores the loaded class.
		return doNotDisturbClass == null ? doNotDisturbClass = loadClass ("com.ibm.telephony.beans.DoNotDisturb") : doNotDisturbClass;
	}
	/**
	 * get the icon for the action.
	 */
	public Image getIcon(int iconKind) {
		Image i = null;

	    // Only ICON_COLOR_16x16 and ICON_COLOR_32x32 map to images; every other kind yields null.
	    switch(iconKind) {
 			case ICON_COLOR_16x16:
			i = loadImage("Do not disturb 16x16.gif");
			break;
 			case ICON_COLOR_32x32:
			i = loadImage("Do not disturb 32x32.gif");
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
			throw new java.lang.NoClassDefFoundError(z.getMessage());
		}
	}
}
