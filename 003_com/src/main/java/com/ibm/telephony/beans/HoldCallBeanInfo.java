/*
 * Points introspection at the hold-call action class and supplies its tool icons, inheriting its
 * descriptors from the action base bean info.
 */
package com.ibm.telephony.beans;

public class HoldCallBeanInfo extends ActionBaseBeanInfo {
	public static final java.lang.String copyright = "© Copyright IBM Corporation 1997,2002.";
public java.lang.Class getBeanClass() {
	// Loaded once by name and cached in the static field; a missing class becomes
	// NoClassDefFoundError.
	if (holdCallClass == null)
		try {
			holdCallClass = java.lang.Class.forName("com.ibm.telephony.beans.HoldCall");
		} catch (java.lang.ClassNotFoundException e) {
			throw new java.lang.NoClassDefFoundError(e.getMessage());
		}
	return holdCallClass;
}
public java.awt.Image getIcon(int iconType) {
	java.awt.Image icon = null;
	// Only the two color sizes map to images; any other icon type returns null.
	switch (iconType) {
		case java.beans.BeanInfo.ICON_COLOR_16x16 :
			icon = loadImage("Hold call 16x16.gif");
			break;
		case java.beans.BeanInfo.ICON_COLOR_32x32 :
			icon = loadImage("Hold call 32x32.gif");
			break;
		default :
	}
	return icon;
}
static java.lang.Class classForName(String className) {
	try {
		return java.lang.Class.forName(className);
	} catch (java.lang.ClassNotFoundException e) {
		throw new java.lang.NoClassDefFoundError(e.getMessage());
	}
}
static java.lang.Class holdCallClass;
}
