/*
 * Bean info for the forward action. It takes the feature-action descriptors from its parent and
 * appends a read-only, unbound "forwardItemChoices" property. The bean class is loaded lazily by
 * name and cached, and 16x16 and 32x32 color icons are provided.
 */
package com.ibm.telephony.beans;

import java.awt.Image;
import java.beans.PropertyDescriptor;

public class ForwardBeanInfo extends SimpleFeatureActionBeanInfo {
	public final static String copyright = Copyright.SHORT_STRING;
	static Class forwardClass;
	/**
	 * create the ForwardItemChoices property descriptor.
	 */
	public PropertyDescriptor forwardItemChoicesPropertyDescriptor() {
		PropertyDescriptor result = null;
		
		try {
			// No setter is named, so the choices are exposed read-only. They reflect whatever the
			// bean's getForwardItemChoices returns.
			result = new PropertyDescriptor("forwardItemChoices", getBeanClass(), "getForwardItemChoices", null);
        	// Unbound: tools are told that no change events are fired for this property.
        	result.setBound(false);	    
        	result.setDisplayName("forwardItemChoices");
        	result.setShortDescription("The forward Item Choices for this feature");
      		result.setHidden(false);
		} catch (Exception e) {}

		return result;
	}
	/**
	 * get the bean class.
	 */
	public Class getBeanClass() {
		// Resolved on first use and cached. A missing class becomes NoClassDefFoundError.
		return forwardClass == null ? forwardClass = loadClass ("com.ibm.telephony.beans.Forward") : forwardClass;
	}
	/**
	 * get the icon for the action.
	 */
	public Image getIcon(int iconKind) {
		Image i = null;

	    switch(iconKind) {
 			case ICON_COLOR_16x16:
			i = loadImage("Forward 16x16.gif");
			break;
 			case ICON_COLOR_32x32:
			i = loadImage("Forward 32x32.gif");
			break;
		}
		
		return i;
	}
	/**
	 * get the property descriptors.
	 */
	public java.beans.PropertyDescriptor[] getPropertyDescriptors() {
		PropertyDescriptor[] oldStuff = super.getPropertyDescriptors();
		
		// One extra slot is reserved for the forward item choices.
		PropertyDescriptor newStuff[] = new PropertyDescriptor[oldStuff.length + 1];
		int newStuffIdx = 0;
		// newStuffIdx always equals idx, so the inherited descriptors are copied to the same
		// positions.
		for (int idx = 0; idx < oldStuff.length; ++idx) {
			newStuff[newStuffIdx] = oldStuff[idx];
			++newStuffIdx;
		}
		// Appended after the inherited entries. With 3 inherited descriptors, the result has 4
		// elements and this one sits at index 3.
		newStuff[oldStuff.length] = forwardItemChoicesPropertyDescriptor();
		return newStuff;
	}
	/**
	 * load the forward class.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException z) {
			throw new java.lang.NoClassDefFoundError(z.getMessage());
		}
	}
}
