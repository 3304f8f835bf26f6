/*
 * Describes the forward item bean's properties to JavaBeans tools for whichever class a subclass
 * returns from getBeanClass. Each descriptor method looks up that class's getter, and setter where
 * one is named, by method name. It marks the property unbound and visible, and returns null if the
 * lookup fails. getPropertyDescriptors gathers the six properties in a fixed order and
 * getMethodDescriptors publishes no methods.
 */
package com.ibm.telephony.beans;

public abstract class ForwardItemBeanInfo extends java.beans.SimpleBeanInfo {
	public static final java.lang.String copyright = "© Copyright IBM Corporation 1997,2002.";
	/**
	 * Read-only: null is passed as the setter name, so only getCallFilter is looked up.
	 */
	public java.beans.PropertyDescriptor callFilterPropertyDescriptor() {
		java.beans.PropertyDescriptor aCallFilterPropertyDescriptor = null;
		try {
			// Throws when the bean class has no matching getCallFilter method; the catch below
			// then leaves the result null.
			aCallFilterPropertyDescriptor = new java.beans.PropertyDescriptor("callFilter", getBeanClass(), "getCallFilter", null);
			// Unbound tells builder tools not to expect PropertyChangeEvents for this property.
			aCallFilterPropertyDescriptor.setBound(false);
			aCallFilterPropertyDescriptor.setDisplayName("callFilter");
			aCallFilterPropertyDescriptor.setShortDescription("The call filter associated with this Forward");
			aCallFilterPropertyDescriptor.setHidden(false);
		} catch (Exception e) {
			// skip property with exception
		}
		return aCallFilterPropertyDescriptor;
	}

	public java.beans.PropertyDescriptor destinationPropertyDescriptor() {
		java.beans.PropertyDescriptor aDestinationPropertyDescriptor = null;

		try {
			// Both a getter and a setter are named, so destination is writable; construction fails
			// if either method is missing from the bean class.
			aDestinationPropertyDescriptor = new java.beans.PropertyDescriptor("destination", getBeanClass(), "getDestination", "setDestination");
			aDestinationPropertyDescriptor.setBound(false);
			aDestinationPropertyDescriptor.setDisplayName("destination");
			aDestinationPropertyDescriptor.setShortDescription("The destination for the Forward");
			aDestinationPropertyDescriptor.setHidden(false);
		} catch (Exception e) {
			// skip property with exception
		}
		return aDestinationPropertyDescriptor;
	}

	/**
	 * Supplied by each concrete subclass; every descriptor method below reflects on the class
	 * returned here.
	 */
	public abstract java.lang.Class getBeanClass();

	/**
	 * An empty array, rather than SimpleBeanInfo's default null, tells introspection that no
	 * methods are exposed, instead of letting it find them by automatic analysis.
	 */
	public java.beans.MethodDescriptor[] getMethodDescriptors() {
		try {
			java.beans.MethodDescriptor[] methodDescriptors = new java.beans.MethodDescriptor[0];
			return methodDescriptors;
		} catch (Throwable e) {
			return null;
		}
	}

	/**
	 * The array order is the order tools list the properties. Because the descriptor methods
	 * return null rather than throw, an entry is null wherever its lookup failed.
	 */
	public java.beans.PropertyDescriptor[] getPropertyDescriptors() {
		try {
			java.beans.PropertyDescriptor[] propertyDescriptors = new java.beans.PropertyDescriptor[] {
				typePropertyDescriptor(),
			    callFilterPropertyDescriptor(),
			    destinationPropertyDescriptor(),
			    specificCallerPropertyDescriptor(),
			    modePropertyDescriptor(),
			    lineResourcePropertyDescriptor()};
			return propertyDescriptors;
		} catch (Throwable e) {
			return null;
		}
	}

	public java.beans.PropertyDescriptor lineResourcePropertyDescriptor() {
		java.beans.PropertyDescriptor aLineResourcePropertyDescriptor = null;

		try {
			// Read-only: only getLineResource is looked up.
			aLineResourcePropertyDescriptor = new java.beans.PropertyDescriptor("lineResource", getBeanClass(), "getLineResource", null);
			aLineResourcePropertyDescriptor.setBound(false);
			aLineResourcePropertyDescriptor.setDisplayName("lineResource");
			aLineResourcePropertyDescriptor.setShortDescription("The LineResource associated with the Agent");
			aLineResourcePropertyDescriptor.setHidden(false);
		} catch (Exception e) {
			// skip property with exception
		}
		return aLineResourcePropertyDescriptor;
	}

	public java.beans.PropertyDescriptor modePropertyDescriptor() {
		java.beans.PropertyDescriptor aModePropertyDescriptor = null;

		try {
			// Only getMode is named, so tools see mode as read-only.
			aModePropertyDescriptor = new java.beans.PropertyDescriptor("mode", getBeanClass(), "getMode", null);
			aModePropertyDescriptor.setBound(false);
			aModePropertyDescriptor.setDisplayName("mode");
			aModePropertyDescriptor.setShortDescription("The mode of this Forward");
			aModePropertyDescriptor.setHidden(false);
		} catch (Exception e) {
			// skip property with exception
		}
		return aModePropertyDescriptor;
	}

	public java.beans.PropertyDescriptor specificCallerPropertyDescriptor() {
		java.beans.PropertyDescriptor aSpecificCallerPropertyDescriptor = null;

		try {
			// Writable like destination: both getSpecificCaller and setSpecificCaller must exist
			// on the bean class.
			aSpecificCallerPropertyDescriptor = new java.beans.PropertyDescriptor("specificCaller", getBeanClass(), "getSpecificCaller", "setSpecificCaller");
			aSpecificCallerPropertyDescriptor.setBound(false);
			aSpecificCallerPropertyDescriptor.setDisplayName("specificCaller");
			aSpecificCallerPropertyDescriptor.setShortDescription("The Specific Caller for the Forward");
			aSpecificCallerPropertyDescriptor.setHidden(false);
		} catch (Exception e) {
			// skip property with exception
		}
		return aSpecificCallerPropertyDescriptor;
	}

	public java.beans.PropertyDescriptor typePropertyDescriptor() {
		java.beans.PropertyDescriptor aTypePropertyDescriptor = null;
		try {
			// Read-only, and listed first by getPropertyDescriptors.
			aTypePropertyDescriptor = new java.beans.PropertyDescriptor("type", getBeanClass(), "getType", null);
			aTypePropertyDescriptor.setBound(false);
			aTypePropertyDescriptor.setDisplayName("type");
			aTypePropertyDescriptor.setShortDescription("The type of the Forward");
			aTypePropertyDescriptor.setHidden(false);
		} catch (Exception e) {
			// skip property with exception
		}
		return aTypePropertyDescriptor;
	}
}
