/*
 * Bean info for the consult-call action. It reuses the destination-aware descriptors of its parent
 * and appends two bound properties: the consultation purpose and the wait-for-answer flag. It
 * resolves the bean class by name once, caches it in a static field, and supplies 16x16 and 32x32
 * icons.
 */
package com.ibm.telephony.beans;

import java.awt.Image;
import java.beans.PropertyDescriptor;

public class ConsultCallBeanInfo extends DestinationRequiredBeanInfo {
	public final static String copyright = Copyright.SHORT_STRING;
	/**
	 * Cache for getBeanClass; null until the first call loads the class.
	 */
	static Class consultCallClass;
	/**
	 * create the consultPurpose property descriptor.
	 */
	public PropertyDescriptor consultPurposePropertyDescriptor() {
		PropertyDescriptor result = null;
		
		try {
			// Read/write and bound, because the bean's setConsultPurpose fires a "consultPurpose"
			// property change.
			result = new PropertyDescriptor("consultPurpose", getBeanClass(), "getConsultPurpose", "setConsultPurpose");
        	result.setBound(true);	    
        	result.setDisplayName("consultPurpose");
        	result.setShortDescription("The purpose of the consultation (e.g. to Transfer, to Conference, etc.)");
        	result.setHidden(false);
		} catch (Exception e) {}

		return result;
	}
	/**
	 * get the bean class.
	 */
	public Class getBeanClass() {
		// Loads the class on the first call and reuses the cached value afterwards. A missing
		// class surfaces as NoClassDefFoundError, an Error, which the catch (Exception) blocks in
		// the descriptor methods do not intercept.
		return consultCallClass == null ? consultCallClass = loadClass ("com.ibm.telephony.beans.ConsultCall") : consultCallClass;
	}
	/**
	 * get the icon for the action.
	 */
	public Image getIcon(int iconKind) {
		Image i = null;

	    // Any other icon kind, such as a monochrome one, leaves i null, meaning no icon.
	    switch(iconKind) {
 			case ICON_COLOR_16x16:
			i = loadImage("Consult call 16x16.gif");
			break;
 			case ICON_COLOR_32x32:
			i = loadImage("Consult call 32x32.gif");
			break;
		}
		
		return i;
	}
	/**
	 * get the PropertyDescriptors for the action.
	 */
	public java.beans.PropertyDescriptor[] getPropertyDescriptors() {
		// The parent list already ends with the destination descriptor.
		PropertyDescriptor[] oldOnes = super.getPropertyDescriptors();

		// If the parent returns n descriptors, the result holds n + 2: consultPurpose at index n
		// and waitForAnswer at index n + 1.
		PropertyDescriptor newOnes[] = new PropertyDescriptor[oldOnes.length + 2];
		for (int ctr = 0; ctr < oldOnes.length; ++ctr)
			newOnes[ctr] = oldOnes[ctr];
		newOnes[oldOnes.length] = consultPurposePropertyDescriptor();
		newOnes[oldOnes.length + 1] = waitForAnswerPropertyDescriptor();
		return newOnes;
	}
	/**
	 * create the waitForAnswer property descriptor.
	 */
	public PropertyDescriptor waitForAnswerPropertyDescriptor() {
		PropertyDescriptor result = null;
		
		try {
			// Bound, because setWaitForAnswer fires a "waitForAnswer" property change.
			result = new PropertyDescriptor("waitForAnswer", getBeanClass(), "getWaitForAnswer", "setWaitForAnswer");
        	result.setBound(true);	    
        	result.setDisplayName("waitForAnswer");
        	result.setShortDescription("Wait for called party to answer before completing ConsultCall action");
			result.setHidden(false);
		} catch (Exception e) {}
		
		return result;
	}
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException z) {
			throw new java.lang.NoClassDefFoundError(z.getMessage());
		}
	}
}
