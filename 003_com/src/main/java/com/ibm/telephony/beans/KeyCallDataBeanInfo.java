/*
 * Describes the key call data action to JavaBeans tools. Five read-only, bound call properties are
 * appended to those inherited from the action base bean info, and the inherited
 * applicationCallDataToUse entry is removed. Each descriptor method reflects on the class from
 * getBeanClass and yields null if the lookup fails. The class is loaded lazily and cached in a
 * static field.
 */
package com.ibm.telephony.beans;

public class KeyCallDataBeanInfo extends ActionBaseBeanInfo {
	public static final java.lang.String copyright = "© Copyright IBM Corporation 1997,2002.";
public java.beans.PropertyDescriptor aNIPropertyDescriptor() {
	java.beans.PropertyDescriptor aANIPropertyDescriptor = null;

	try {
		// Read-only since no setter is named. Bound, matching the aNI property-change events the
		// bean fires when the calling number changes.
		aANIPropertyDescriptor = new java.beans.PropertyDescriptor("aNI", getBeanClass(), "getANI", null);
		aANIPropertyDescriptor.setBound(true);
		aANIPropertyDescriptor.setDisplayName("ANI");
		aANIPropertyDescriptor.setShortDescription("The calling party of an current incoming call at the LineResource");
		aANIPropertyDescriptor.setHidden(false);
	} catch (Exception e) {
		// skip property with exception
	}
	return aANIPropertyDescriptor;
}
public java.beans.PropertyDescriptor applicationCallDataPropertyDescriptor() {
	java.beans.PropertyDescriptor aApplicationCallDataPropertyDescriptor = null;
	try {
		// Bound like the others; the bean fires applicationCallData changes when a connection item
		// reports new data.
		aApplicationCallDataPropertyDescriptor = new java.beans.PropertyDescriptor("applicationCallData", getBeanClass(), "getApplicationCallData", null);
		aApplicationCallDataPropertyDescriptor.setBound(true);
		aApplicationCallDataPropertyDescriptor.setDisplayName("applicationCallData");
		aApplicationCallDataPropertyDescriptor.setShortDescription("The application specific information (i.e. data) that is associated with the current call at the LineResource");
		aApplicationCallDataPropertyDescriptor.setHidden(false);
	} catch (Exception e) {
		// skip property with exception
	}
	return aApplicationCallDataPropertyDescriptor;
}
public java.beans.PropertyDescriptor calledNumberPropertyDescriptor() {
	java.beans.PropertyDescriptor aCalledNumberPropertyDescriptor = null;

	try {
		aCalledNumberPropertyDescriptor = new java.beans.PropertyDescriptor("calledNumber", getBeanClass(), "getCalledNumber", null);
		aCalledNumberPropertyDescriptor.setBound(true);
		aCalledNumberPropertyDescriptor.setDisplayName("calledNumber");
		aCalledNumberPropertyDescriptor.setShortDescription("The called party of the current outgoing call at the LineResource");
		aCalledNumberPropertyDescriptor.setHidden(false);
	} catch (Exception e) {
		// skip property with exception
	}
	return aCalledNumberPropertyDescriptor;
}
public java.beans.PropertyDescriptor dNISPropertyDescriptor() {
	java.beans.PropertyDescriptor aDNISPropertyDescriptor = null;
	try {
		// The name dNIS must match the name the bean uses in its property-change events, or
		// listeners keyed on it would miss updates.
		aDNISPropertyDescriptor = new java.beans.PropertyDescriptor("dNIS", getBeanClass(), "getDNIS", null);
		aDNISPropertyDescriptor.setBound(true);
		aDNISPropertyDescriptor.setDisplayName("DNIS");
		aDNISPropertyDescriptor.setShortDescription("The called party of the current incoming call at the LineResource");
		aDNISPropertyDescriptor.setHidden(false);
	} catch (Exception e) {
		// skip property with exception
	}
	return aDNISPropertyDescriptor;
}
public java.lang.Class getBeanClass() {
	// Loaded once and cached in the static field; ClassNotFoundException is rethrown as
	// NoClassDefFoundError.
	if (keyCallDataClass == null)
		try {
			keyCallDataClass = java.lang.Class.forName("com.ibm.telephony.beans.KeyCallData");
		} catch (java.lang.ClassNotFoundException e) {
			throw new java.lang.NoClassDefFoundError(e.getMessage());
		}
	return keyCallDataClass;
}
public java.awt.Image getIcon(int iconType) {
	java.awt.Image icon = null;
	// Only 16x16 and 32x32 color icons exist; any other type yields null.
	switch (iconType) {
	case java.beans.BeanInfo.ICON_COLOR_16x16 :
		icon = loadImage("Key call data 16x16.gif");
		break;
	case java.beans.BeanInfo.ICON_COLOR_32x32 :
		icon = loadImage("Key call data 32x32.gif");
		break;
	default :
	}
	return icon;
}
public java.beans.MethodDescriptor[] getMethodDescriptors() {
	// Publishes exactly the inherited method descriptors, copied element by element into a new
	// array of the same length.
	java.beans.MethodDescriptor[] theActionBase = super.getMethodDescriptors();
	java.beans.MethodDescriptor[] methodDescriptors = new java.beans.MethodDescriptor[theActionBase.length];
	for (int i=0; i<theActionBase.length; i++) {
		methodDescriptors[i] = theActionBase[i];
	}
	return methodDescriptors;
}
public java.beans.PropertyDescriptor[] getPropertyDescriptors() {
	java.beans.PropertyDescriptor[] theActionBase = super.getPropertyDescriptors();
	// Room for every inherited descriptor plus the five added below.
	java.beans.PropertyDescriptor[] propertyDescriptors = new java.beans.PropertyDescriptor[theActionBase.length + 4];
	// Counts skipped applicationCallDataToUse entries so that later inherited descriptors shift
	// left and stay packed.
	int foundDups = 0;
	// copy the inherited descriptors, leaving out "applicationCallDataToUse"
	for (int i=0; i<theActionBase.length; i++) {
		if (!theActionBase[i].getName().equals("applicationCallDataToUse")){
			propertyDescriptors[i - foundDups] = theActionBase[i];
		} else {
			foundDups += 1;
		}
	}
	// The five additions start one slot before the inherited length. Example: with 10 inherited
	// descriptors, one of them applicationCallDataToUse, the copy fills slots 0 to 8. aNI,
	// calledNumber, dNIS, applicationCallData and key then fill slots 9 to 13 of the 14-slot
	// array.
	propertyDescriptors[theActionBase.length - 1] = aNIPropertyDescriptor();
	propertyDescriptors[theActionBase.length ] = calledNumberPropertyDescriptor();
	propertyDescriptors[theActionBase.length + 1] = dNISPropertyDescriptor();
	propertyDescriptors[theActionBase.length + 2] = applicationCallDataPropertyDescriptor();
	propertyDescriptors[theActionBase.length + 3] = keyPropertyDescriptor();
	return propertyDescriptors;
}
public java.beans.PropertyDescriptor keyPropertyDescriptor() {
	java.beans.PropertyDescriptor aKeyPropertyDescriptor = null;

	try {
		// Read-only and bound; key is the last entry of getPropertyDescriptors.
		aKeyPropertyDescriptor = new java.beans.PropertyDescriptor("key", getBeanClass(), "getKey", null);
		aKeyPropertyDescriptor.setBound(true);
		aKeyPropertyDescriptor.setDisplayName("key");
		aKeyPropertyDescriptor.setShortDescription("The key for the call at the LineResource");
		aKeyPropertyDescriptor.setHidden(false);
	} catch (Exception e) {
		// skip property with exception
	}
	return aKeyPropertyDescriptor;
}
/**
 * Static helper that loads a class by name, turning ClassNotFoundException into
 * NoClassDefFoundError; getBeanClass does its own loading rather than calling it.
 */
static java.lang.Class classForName(String className) {
	try {
		return java.lang.Class.forName(className);
	} catch (java.lang.ClassNotFoundException e) {
		throw new java.lang.NoClassDefFoundError(e.getMessage());
	}
}
/**
 * Shared cache for getBeanClass; null until the first call.
 */
static java.lang.Class keyCallDataClass;
}
