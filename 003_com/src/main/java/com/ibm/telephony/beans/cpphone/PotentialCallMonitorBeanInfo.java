package com.ibm.telephony.beans.cpphone;

import java.beans.BeanInfo;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.Method;

public class PotentialCallMonitorBeanInfo extends SimpleBeanInfo {

    public static final String copyright = "\u00a9 Copyright IBM Corporation 1997,2002.";

/**
 * Class lookups are cached on first use and shared by all instances.
 */
static Class lineResourceDataEventClass;
static Class potentialCallMonitorClass;
/**
 * Method descriptor for associate
 * @return The Method Descriptor for associate().
 */
public MethodDescriptor associateMethodDescriptor() {
	MethodDescriptor methodDescriptor = null;

	try {
		Method oMethod = null;
		try {
			// First tries the exact signature. If that fails, it falls back to any public method
			// named associate that takes one parameter.
			Class oType = lineResourceDataEventClass == null ? (lineResourceDataEventClass = classForName("com.ibm.telephony.beans.LineResourceDataEvent")) : lineResourceDataEventClass;
			Class[] oTypes = {oType};
			oMethod = getBeanClass().getMethod("associate",oTypes);
		} catch (Throwable oTargeted) {
			handleException(oTargeted);
			oMethod = findMethod(getBeanClass(),"associate",1);
		}
		try {
			ParameterDescriptor parameter = new ParameterDescriptor();
			parameter.setName("arg1");
			parameter.setDisplayName("LineResourceDataEvent");
			ParameterDescriptor[] aParms = {parameter};
			methodDescriptor = new MethodDescriptor(oMethod,aParms);
		} catch (Throwable oTargetEx) {
			handleException(oTargetEx);
			// Use default descriptor
			methodDescriptor = new MethodDescriptor(oMethod);
		}
		methodDescriptor.setDisplayName("associate(LineResourceDataEvent lrde)");
		methodDescriptor.setShortDescription("Associates a CPAgentResource with this bean.");
	} catch (Throwable e) {
		handleException(e);
	}

	return methodDescriptor;
}
/**
 * Finds a public method by name and parameter count.
 */
public static Method findMethod(Class objectClass,String methodName,int parmCount) {
	try {
		Method methods[] = objectClass.getMethods();
		for (int i = 0; i < methods.length; i++) {
			Method method = methods[i];

			Class[] parameters = method.getParameterTypes();
			if (parameters.length == parmCount) {
				if (method.getName().equals(methodName))
					return (method);
			}
		}
		return (null);
	} catch (Throwable oException) {
		// return null in case of any problems
		return (null);
	}
}
public static Class getBeanClass() {
	return potentialCallMonitorClass == null ? (potentialCallMonitorClass = classForName("com.ibm.telephony.beans.cpphone.PotentialCallMonitor")) : potentialCallMonitorClass;
}
/**
 * Returns a bean name for the source.
 *
 * @return The bean name for the source.
 */
public static String getBeanClassName() {
	return "com.ibm.telephony.beans.cpphone.PotentialCallMonitor";
}

/**
 * Only the color icon sizes are supplied. Monochrome requests return null.
 */
public java.awt.Image getIcon(int iconType) {
	java.awt.Image icon = null;
	if (iconType == BeanInfo.ICON_COLOR_32x32) {
		icon = loadImage("Query potential calls (button) 32x32.gif");
	} else if (iconType == BeanInfo.ICON_COLOR_16x16) {
		icon = loadImage("Query potential calls (button) 16x16.gif");
	}
	return icon;
}
/**
 * Get the method descriptors for a bean.
 * @return MethodDescriptor[] The method descriptors.
 */
public MethodDescriptor[] getMethodDescriptors() {
	try {
		return new MethodDescriptor[] {associateMethodDescriptor()};
	} catch (Throwable exception) {
		handleException(exception);
	}
	// Returning null lets the introspector fall back to its default reflection.
	return null;
}
/**
 * Get the descriptors for bean properties.
 * @return PropertyDescriptor[] The property descriptors.
 */
public PropertyDescriptor[] getPropertyDescriptors() {
	try {
		return new PropertyDescriptor[] {maxCallsInQueuePropertyDescriptor()};
	} catch (Throwable exception) {
		handleException(exception);
	}
	return null;
}
/**
 * Called whenever the bean info throws an exception.
 * @param exception java.lang.Throwable
 */
private void handleException(Throwable exception) {}
/**
 * PropertyDescriptor.
 * @return The PropertyDescriptor for maxCallsInQueue.
 */
public PropertyDescriptor maxCallsInQueuePropertyDescriptor() {
    PropertyDescriptor pd = null;
    try {
	// The inner catch falls back to a descriptor built from the standard get/set names. The outer
	// catch handles a failure there or in setShortDescription, and in that case pd may be null.
	try {
		Method oGetter = null;
		try {
			Class oType[] = new Class[0];
			oGetter = getBeanClass().getMethod("getMaxCallsInQueue",oType);
		} catch (Throwable e) {
			handleException(e);
			oGetter = findMethod(getBeanClass(),"getMaxCallsInQueue",0);
		}
		Method oSetter = null;
		try {
			Class oType[] = {int.class}; 
			oSetter = getBeanClass().getMethod("setMaxCallsInQueue",oType);
		} catch (Throwable e) {
			handleException(e);
			oSetter = findMethod(getBeanClass(),"setMaxCallsInQueue",1);
		}
		pd = new PropertyDescriptor("maxCallsInQueue",oGetter,oSetter);
	} catch (Throwable e) {
			handleException(e);
			// Use default property descriptor
			pd = new PropertyDescriptor("maxCallsInQueue",getBeanClass());
	}
	pd.setShortDescription("Max value for calls in queue,  used to scale gauge.");
	} catch (Throwable e) {
		handleException(e);
		// Take care of any other problems
	}
	return pd;
}

/**
 * Loads a class by name, turning a missing class into an error.
 * @return java.lang.Class
 * @param s java.lang.String
 */
static Class classForName(String s) {
	try {
		return Class.forName(s);
	} catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	}
}
}
