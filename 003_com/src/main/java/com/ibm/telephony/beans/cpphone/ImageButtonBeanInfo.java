package com.ibm.telephony.beans.cpphone;

import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.Method;

/**
 * BeanInfo for the com.ibm.telephony.beans.cpphone.ImageButton class
 */

public class ImageButtonBeanInfo 
extends SimpleBeanInfo 
{

	// static fields
	static Class actionListenerClass;
	/**
	 * Each Class field is loaded on first use and then cached for later calls.
	 */
	static Class imageButtonClass;
	static Class propertyChangeListenerClass;

	public static final String copyright = "© Copyright IBM Corporation 1997,2002.";

	/*
	 * Creates and returns the EventSetDescriptor for the
	 * <i>actionPerformed</i> event set.
	 */
public EventSetDescriptor actionEventSetDescriptor () {
	// Stays null if ImageButton lacks addActionListener/removeActionListener or the listener type
	// cannot be loaded. Every Throwable is caught, so callers get null rather than an exception.
	EventSetDescriptor esd = null;
	String [] listenerMethodNames = new String [1];
	// Each name must be a method of the listener interface, or the EventSetDescriptor constructor
	// throws and null is returned.
	listenerMethodNames[0] = "actionPerformed";
	String [] listenerMethodNames2 = listenerMethodNames;
	try {
		esd =
			new EventSetDescriptor (
				getBeanClass (),
				"actionPerformed",
				actionListenerClass == null ? actionListenerClass = loadClass ("java.awt.event.ActionListener") : actionListenerClass,
				listenerMethodNames2,
				"addActionListener",
				"removeActionListener");
	// These setters run only if construction succeeded. A failure above skips them inside the same
	// try.
	esd.setDisplayName("actionPerformed");
	esd.setShortDescription("Fires when button is clicked...");
	esd.setHidden(false);
	} catch (Throwable e) {
	}
	return esd;
}
	/*
	 * Creates and returns the PropertyDescriptor for the
	 * bevelHeight property.
	 */
public PropertyDescriptor bevelHeightPropertyDescriptor () {
	PropertyDescriptor pd = null;
	try {
		// The getter and setter are found by name through reflection. Renaming either method on
		// ImageButton makes this throw, and the method then returns null.
		pd =
			new PropertyDescriptor (
				"bevelHeight",
				getBeanClass (),
				"getBevelHeight",
				"setBevelHeight");
	// Unbound, so builders will not expect a propertyChange event when this property changes.
	pd.setBound(false);
	pd.setDisplayName("bevelHeight");
	pd.setShortDescription("Height in pixels of the button (3D effect)");
	pd.setHidden(false);
	} catch (Throwable e) {
	}
	return pd;
}
	/*
	 * Creates and returns the PropertyDescriptor for the
	 * buttonColor property.
	 */
public PropertyDescriptor buttonColorPropertyDescriptor () {
	PropertyDescriptor pd = null;
	try {
		pd =
			new PropertyDescriptor (
				"buttonColor",
				getBeanClass (),
				"getButtonColor",
				"setButtonColor");
	pd.setBound(false);
	pd.setDisplayName("buttonColor");
	pd.setShortDescription("Background color of the button.)");
	pd.setHidden(false);
	} catch (Throwable e) {
	}
	return pd;
}
	/*
	 * Creates and returns the PropertyDescriptor for the
	 * buttonImage property.
	 */
public PropertyDescriptor buttonImagePropertyDescriptor () {
	PropertyDescriptor pd = null;
	try {
		pd =
			new PropertyDescriptor (
				"buttonImage",
				getBeanClass (),
				"getButtonImage",
				"setButtonImage");
	pd.setBound(false);
	pd.setDisplayName("buttonImage");
	pd.setShortDescription("Image (.gif file) for the button.");
	pd.setHidden(false);
	} catch (Throwable e) {
	}
	return pd;
}
	/*
	 * Creates and returns the PropertyDescriptor for the
	 * buttonTextColor property.
	 */
public PropertyDescriptor buttonTextColorPropertyDescriptor () {
	PropertyDescriptor pd = null;
	try {
		pd =
			new PropertyDescriptor (
				"buttonTextColor",
				getBeanClass (),
				"getButtonTextColor",
				"setButtonTextColor");
	pd.setBound(false);
	pd.setDisplayName("buttonTextColor");
	pd.setShortDescription("Color of the button text.");
	pd.setHidden(false);
	} catch (Throwable e) {
	}
	return pd;
}
	/*
	 * Creates and returns the PropertyDescriptor for the
	 * buttonText property.
	 */
public PropertyDescriptor buttonTextPropertyDescriptor () {
	PropertyDescriptor pd = null;
	try {
		pd =
			new PropertyDescriptor (
				"buttonText",
				getBeanClass (),
				"getButtonText",
				"setButtonText");
	pd.setBound(false);
	pd.setDisplayName("buttonText");
	pd.setShortDescription("Text on button that appears below image.");
	pd.setHidden(false);
	} catch (Throwable e) {
	}
	return pd;
}
	/*
	 * Creates and returns the PropertyDescriptor for the
	 * clipText property.
	 */
public PropertyDescriptor clipTextPropertyDescriptor () {
	PropertyDescriptor pd = null;
	try {
		pd =
			new PropertyDescriptor (
				"clipText",
				getBeanClass (),
				"getClipText",
				"setClipText");
	pd.setBound(false);
	pd.setDisplayName("clipText");
	pd.setShortDescription("If button text is too large to fit, clip text on LEFT, RIGHT, or CENTER.");
	pd.setHidden(false);
	} catch (Throwable e) {
	}
	return pd;
}
	/*
	 * Creates and returns the PropertyDescriptor for the
	 * enabled property.
	 */
public PropertyDescriptor enabledPropertyDescriptor () {
	PropertyDescriptor pd = null;
	try {
		pd =
			new PropertyDescriptor (
				"enabled",
				getBeanClass (),
				"getEnabled",
				"setEnabled");
	// enabled is the only property marked bound. It pairs with the propertyChange event set this
	// BeanInfo exposes.
	pd.setBound(true);
	pd.setDisplayName("enabled");
	pd.setShortDescription("True if button is enabled, otherwise false.");
	pd.setHidden(false);
	} catch (Throwable e) {
	}
	return pd;
}
	/*
	 * Creates and returns the Class object for the bean class
	 * com.ibm.telephony.beans.cpphone.ImageButton.
	 */
public Class getBeanClass () {
	// Also used by every descriptor method. A missing class raises NoClassDefFoundError, which
	// those methods catch, so they return null.
	return imageButtonClass == null ? imageButtonClass = loadClass ("com.ibm.telephony.beans.cpphone.ImageButton") : imageButtonClass;
}
	/*
	 * Creates and returns the name of the bean class
	 * com.ibm.telephony.beans.cpphone.ImageButton.
	 */
public String getBeanClassName () {
	return "com.ibm.telephony.beans.cpphone.ImageButton";
}
	/*
	 * Creates and returns the EventSetDescriptors
	 * for the ImageButton Bean
	 */
@Override
public EventSetDescriptor[] getEventSetDescriptors () {
	try {
		// The descriptor methods swallow their own failures, so this array can hold null entries.
		// The catch here is reached only for errors outside those methods.
		EventSetDescriptor[] eventSets = { 
			actionEventSetDescriptor (),
			propertyChangeEventSetDescriptor () };
		return eventSets;
	} catch (Throwable e) {
		handleException (e);
		return null;
	}
}
	/*
	 * Creates and returns the MethodDescriptors
	 * for the ImageButton Bean
	 */
@Override
public MethodDescriptor[] getMethodDescriptors () {
	try {
		// Only the descriptors listed here are published to builders.
		MethodDescriptor[] methodDescriptors = { 
			startAnimation_intMethodDescriptor (),
			stopAnimationMethodDescriptor () };
		return methodDescriptors;
	} catch (Throwable e) {
		handleException (e);
		return null;
	}
}
	/*
	 * Creates and returns the PropertyDescriptors
	 * for the ImageButton Bean
	 */
@Override
public PropertyDescriptor[] getPropertyDescriptors () {
	try {
		// Order here is the order builders list the properties. Any entry may be null if its
		// accessors could not be resolved.
		PropertyDescriptor[] properties = { 
			bevelHeightPropertyDescriptor (),
			buttonColorPropertyDescriptor (),
			buttonImagePropertyDescriptor (),
			buttonTextColorPropertyDescriptor (),
			buttonTextPropertyDescriptor (),
			clipTextPropertyDescriptor (),
			enabledPropertyDescriptor (),
			invisibleWhenDisabledPropertyDescriptor (),
			showButtonTextPropertyDescriptor () };
		return properties;
	} catch (Throwable e) {
		handleException (e);
		return null;
	}
}
	/**
	 * Handles exceptions that are thrown while creating
	 * EventSetDescriptors, PropertyDescriptors, and MethodDescriptors.
	 */

	private void handleException (Throwable e) {
	}
	/*
	 * Creates and returns the PropertyDescriptor for the
	 * invisibleWhenDisabled property.
	 */
public PropertyDescriptor invisibleWhenDisabledPropertyDescriptor () {
	PropertyDescriptor pd = null;
	try {
		pd =
			new PropertyDescriptor (
				"invisibleWhenDisabled",
				getBeanClass (),
				"getInvisibleWhenDisabled",
				"setInvisibleWhenDisabled");
	pd.setBound(false);
	pd.setDisplayName("invisibleWhenDisabled");
	pd.setShortDescription("If true, button will disappear when disabled instead of graying out.");
	pd.setHidden(false);
	} catch (Throwable e) {
	}
	return pd;
}
	/*
	 * Creates and returns the EventSetDescriptor for the
	 * <i>propertyChange</i> event set.
	 */
public EventSetDescriptor propertyChangeEventSetDescriptor () {
	// Same pattern as the action event set. ImageButton must declare addPropertyChangeListener and
	// removePropertyChangeListener.
	EventSetDescriptor esd = null;
	String [] listenerMethodNames = new String [1];
	listenerMethodNames[0] = "propertyChange";
	String [] listenerMethodNames2 = listenerMethodNames;
	try {
		esd =
			new EventSetDescriptor (
				getBeanClass (),
				"propertyChange",
				propertyChangeListenerClass == null ? propertyChangeListenerClass = loadClass ("java.beans.PropertyChangeListener") : propertyChangeListenerClass,
				listenerMethodNames2,
				"addPropertyChangeListener",
				"removePropertyChangeListener");
	esd.setDisplayName("propertyChange");
	esd.setShortDescription("Event that fires when bound property changes.");
	esd.setHidden(false);
	} catch (Throwable e) {
	}
	return esd;
}
	/*
	 * Creates and returns the MethodDescriptor for the
	 * <i>setEnabled</i> method.
	 */
public MethodDescriptor setEnabledMethodDescriptor () {
	MethodDescriptor md = null;
	try {
		Method method = null;
		Class[] argClasses = null;
		argClasses = new Class[1];
		// getMethod matches parameter types exactly, so the primitive boolean class is needed here
		// rather than Boolean.
		argClasses[0] = boolean.class;
		Class[] argClasses2 = argClasses;
		Class objClass = getBeanClass ();
		method = objClass.getMethod ("setEnabled", argClasses2);
		// One ParameterDescriptor per argument, in the same order as argClasses.
		ParameterDescriptor [] parameterDescriptors = new ParameterDescriptor [1];
		ParameterDescriptor pd1 = new ParameterDescriptor ();
		pd1.setName("enableFlag");
		parameterDescriptors[0] = pd1;
		ParameterDescriptor [] parameterDescriptors2 = parameterDescriptors;
		md = new MethodDescriptor (method, parameterDescriptors2);
		md.setDisplayName("setEnabled(boolean enableFlag)");
		md.setShortDescription("Enable/Disable the button.");
		md.setHidden(false);
	} catch (Throwable e) {
	}
	return md;
}
	/*
	 * Creates and returns the PropertyDescriptor for the
	 * showButtonText property.
	 */
public PropertyDescriptor showButtonTextPropertyDescriptor () {
	PropertyDescriptor pd = null;
	try {
		pd =
			new PropertyDescriptor (
				"showButtonText",
				getBeanClass (),
				"getShowButtonText",
				"setShowButtonText");
	pd.setBound(false);
	pd.setDisplayName("showButtonText");
	pd.setShortDescription("If true, button text will appear below the image.");
	pd.setHidden(false);
	} catch (Throwable e) {
	}
	return pd;
}
	/*
	 * Creates and returns the MethodDescriptor for the
	 * <i>startAnimation</i> method.
	 */
public MethodDescriptor startAnimation_intMethodDescriptor () {
	MethodDescriptor md = null;
	try {
		Method method = null;
		Class[] argClasses = null;
		argClasses = new Class[1];
		// Must be the primitive int to match startAnimation(int); Integer would not be found.
		argClasses[0] = int.class;
		Class[] argClasses2 = argClasses;
		Class objClass = getBeanClass ();
		// Throws NoSuchMethodException if the signature differs. It is caught, so null is
		// returned.
		method = objClass.getMethod ("startAnimation", argClasses2);
		ParameterDescriptor [] parameterDescriptors = new ParameterDescriptor [1];
		ParameterDescriptor pd1 = new ParameterDescriptor ();
		pd1.setName("delay");
		parameterDescriptors[0] = pd1;
		ParameterDescriptor [] parameterDescriptors2 = parameterDescriptors;
		md = new MethodDescriptor (method, parameterDescriptors2);
		md.setDisplayName("startAnimation(int delay)");
		md.setShortDescription("Causes button to cycle through it's image list.");
		md.setHidden(false);
	} catch (Throwable e) {
	}
	return md;
}
	/*
	 * Creates and returns the MethodDescriptor for the
	 * <i>stopAnimation</i> method.
	 */
public MethodDescriptor stopAnimationMethodDescriptor () {
	MethodDescriptor md = null;
	try {
		Method method = null;
		Class[] argClasses = null;
		// Empty arrays describe a method that takes no arguments.
		argClasses = new Class[0];
		Class[] argClasses2 = argClasses;
		Class objClass = getBeanClass ();
		method = objClass.getMethod ("stopAnimation", argClasses2);
		// The parameter array length must equal the argument count, which is zero here.
		ParameterDescriptor [] parameterDescriptors = null;
		parameterDescriptors = new ParameterDescriptor [0];
		ParameterDescriptor [] parameterDescriptors2 = parameterDescriptors;
		md = new MethodDescriptor (method, parameterDescriptors2);
		md.setDisplayName("stopAnimation()");
		md.setShortDescription("Causes the button to stop cycling through image list.");
		md.setHidden(false);
	} catch (Throwable e) {
	}
	return md;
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
		// Turns the checked exception into an Error, so the lazy caching expressions need no try
		// block of their own.
		throw new NoClassDefFoundError(e.getMessage());
	}
}
}
