package com.ibm.telephony.beans.cpphone;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;

/**
 * DoNotDisturbButtonBeanInfo is the BeanInfo class for DoNotDisturbButton.
 */
public class DoNotDisturbButtonBeanInfo extends CallPathButtonBeanInfo {
	public static final String copyright = "\u00a9 Copyright IBM Corporation 1997,2002.";
	static Class    doNotDisturbButtonClass;
/**
 * Returns the bean class associated with this BeanInfo.
 * 
 * @see java.beans.BeanInfo.getBeanClass
 */
public Class getBeanClass() {
	
	// Resolves the class on first use and caches it statically.
	return doNotDisturbButtonClass == null ?
		doNotDisturbButtonClass = classForName("com.ibm.telephony.beans.cpphone.DoNotDisturbButton") :
		doNotDisturbButtonClass;
}
/**
 * Returns the class name of the bean associated with this BeanInfo.
 */
public String getBeanClassName() {
	return "com.ibm.telephony.beans.cpphone.DoNotDisturbButton";
}
/**
 * Returns the bean descriptor for this bean.  
 * 
 * @see java.beans.BeanInfo.getBeanDescriptor
 */
public java.beans.BeanDescriptor getBeanDescriptor() {
	BeanDescriptor bd = null;
	try {
		// Any failure here leaves bd null, and null is returned.
		bd = new BeanDescriptor(
			doNotDisturbButtonClass == null ?
			doNotDisturbButtonClass = classForName("com.ibm.telephony.beans.cpphone.DoNotDisturbButton") :
			doNotDisturbButtonClass);
		bd.setDisplayName("DoNotDisturbButton");

		bd.setShortDescription("Button to toggle the Do Not Disturb feature on or off for a line.");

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
	
	if (kind == BeanInfo.ICON_COLOR_32x32) {
		// Both sizes use the "on" image for the toolbox icon.
		icon = loadImage("Do not disturb (button-on) 32x32.gif");
	}
	else if (kind == BeanInfo.ICON_COLOR_16x16) {
		icon = loadImage("Do not disturb (button-on) 16x16.gif");
	}

	return icon;
}
/**
 * Returns the property descriptors associated with this BeanInfo,
 * without the five properties that do not apply to this button.
 * 
 * @see java.beans.BeanInfo.getPropertyDescriptors
 */
public java.beans.PropertyDescriptor[] getPropertyDescriptors() {
	try {

		// Get the propertys
		PropertyDescriptor[] pd = super.getPropertyDescriptors();
		// Assumes each of the five names occurs exactly once in the superclass list. With fewer
		// matches, trailing slots stay null. With more, or fewer than five descriptors, an
		// exception is caught and null returned. Example: 12 descriptors give an array of 7.
		PropertyDescriptor[] properties = new PropertyDescriptor[pd.length - 5];

		// Copy the propertys
		int j = 0;
		for (int i =0; i < pd.length; i++) {
			// These five properties are hidden from builders for this button.
			if(pd[i].getName().equals("enabled") || 
			   pd[i].getName().equals("invisibleWhenDisabled") ||
			   pd[i].getName().equals("promptUser") ||
			   pd[i].getName().equals("applicationCallData") ||
			   pd[i].getName().equals("autoEnableDisable")) {
				continue;
			} else {
				properties[j++] = pd[i];
			}
		}
		return properties;
	}
	catch (Throwable t) {
		// A null return tells the Introspector to fall back to automatic property analysis.
		handleException(t);
	}
	return null;
}
private void handleException(Throwable exception) {
}
	/**
	 * Same unchecked conversion as the other BeanInfo classes, usable inside expressions.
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
