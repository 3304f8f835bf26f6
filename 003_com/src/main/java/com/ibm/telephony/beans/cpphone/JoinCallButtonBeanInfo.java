package com.ibm.telephony.beans.cpphone;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;

/**
 * BeanInfo for the com.ibm.telephony.beans.cpphone.JoinCallButton class
 */

public class JoinCallButtonBeanInfo 
extends CallPathButtonBeanInfo 
{

	// static fields
	static Class joinCallButtonClass;

	public static final String copyright = "© Copyright IBM Corporation 1997,2002.";

	/*
	 * Creates and returns the Class object for the bean class
	 * com.ibm.telephony.beans.cpphone.JoinCallButton.
	 */
public Class getBeanClass () {
	// Cached after the first call. A missing class raises NoClassDefFoundError.
	return joinCallButtonClass == null ? joinCallButtonClass = loadClass ("com.ibm.telephony.beans.cpphone.JoinCallButton") : joinCallButtonClass;
}
	/*
	 * Creates and returns the name of the bean class
	 * com.ibm.telephony.beans.cpphone.JoinCallButton.
	 */
public String getBeanClassName () {
	return "com.ibm.telephony.beans.cpphone.JoinCallButton";
}
	/*
	 * Provides the BeanDescriptor for this BeanInfo.
	 */
@Override
public BeanDescriptor getBeanDescriptor () {
	// Returns null if the descriptor cannot be built, because every Throwable is caught.
	BeanDescriptor bd = null;
	try {
		bd = new BeanDescriptor (getBeanClass ());
	bd.setDisplayName("JoinCallButton");
	bd.setShortDescription("Button to join two calls into a conference.");
	bd.setExpert(false);
	bd.setHidden(false);
	} catch (Throwable e) {
	}
	return bd;
}
	/*
	 * Provides an image for this bean.
	 */
@Override
public Image getIcon (int iconKind) {
	Image image = null;
	// Only the two color sizes are provided. Monochrome icon kinds return null.
	if (iconKind == BeanInfo.ICON_COLOR_32x32) {
		// loadImage resolves the name as a resource relative to this class and yields null if it
		// is absent.
		image = loadImage("Conference call (button) 32x32.gif");
	} else if (iconKind == BeanInfo.ICON_COLOR_16x16) {
		image = loadImage("Conference call (button) 16x16.gif");
	}
	return image;
}
	/**
	 * Handles exceptions that are thrown while creating
	 * EventSetDescriptors, PropertyDescriptors, and MethodDescriptors.
	 */

	private void handleException (Throwable e) {
	}
/**
 * Returns a class object corresponding to the class or interface with the given string name.
 * 
 * A ClassNotFoundException is rethrown as a NoClassDefFoundError.
 */

static Class loadClass (String s) {
	try {
		return Class.forName (s);
	} catch (ClassNotFoundException e) {
		// The checked exception becomes an Error, so getBeanClass needs no try block.
		throw new NoClassDefFoundError(e.getMessage());
	}
}
}
