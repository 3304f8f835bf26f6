/*
 * Describes to bean tools the properties shared by connection items: the getter and setter method
 * names, display names and descriptions. The bean class comes from the abstract getBeanClass,
 * which each subclass supplies. Each factory method builds one descriptor against that class.
 * getPropertyDescriptors gathers seven of them in a fixed order. A factory catches any exception
 * from building or configuring its descriptor and returns null, so the assembled array can hold
 * null entries for properties whose accessors the bean class lacks.
 */
package com.ibm.telephony.beans;

import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public abstract class ConnectionItemBeanInfo extends SimpleBeanInfo {
	public final static String copyright = Copyright.SHORT_STRING;

	/**
	 * create the applicationCallData property descriptor.
	 */
	public PropertyDescriptor applicationCallDataPropertyDescriptor() {
		// Stays null if the descriptor cannot be built, for example when the named getter or
		// setter is missing from the bean class.
		PropertyDescriptor result = null;					   
		try {
			// applicationCallData is the only property in this class given a setter; the others
			// pass null for the write method and are read-only to bean tools.
			result = new PropertyDescriptor("applicationCallData", getBeanClass(), "getApplicationCallData", "setApplicationCallData");
        	// Unbound: tools are told that changing this property fires no PropertyChangeEvent.
        	result.setBound(false);	    
        	result.setDisplayName("applicationCallData");
        	result.setShortDescription("The application specific information (i.e. data) associated with the Call");
        	result.setHidden(false);
		} catch (Exception e) {}
		
		return result;
	}
	/**
	 * create the dateCreated property descriptor.
	 */
	public PropertyDescriptor dateCreatedPropertyDescriptor() {
		PropertyDescriptor result = null;
		
		try {
			// The null setter name makes dateCreated read-only.
			result = new PropertyDescriptor("dateCreated", getBeanClass(), "getDateCreated", null);
        	result.setBound(false);	    
        	result.setDisplayName("dateCreated");
        	result.setShortDescription("The date the Connection was created.");
        	result.setHidden(false);
		} catch (Exception e) {}

		return result;
	}
	/**
	 * get the bean class associated with this beaninfo.
	 */

	public abstract Class getBeanClass();
	/**
	 * get the method descriptors for the bean.
	 */
	public MethodDescriptor[] getMethodDescriptors() {
		// An empty array is returned rather than null, so no method descriptors are offered for
		// the bean.
		MethodDescriptor doingMDArray[] = null;

		try {
			// This could contain the bean's methods.
			doingMDArray = new MethodDescriptor[0];
	   	} catch (Throwable e) {
		}

		return doingMDArray;
	}
	/**
	 * get the property descriptors for the bean.
	 */
	public java.beans.PropertyDescriptor[] getPropertyDescriptors() {
		java.beans.PropertyDescriptor pdArray[] = null;

 		try {
	    	// Order here sets the order tools see: name, key, dateCreated, applicationCallData,
	    	// otherPartiesInCall, state, lineResource. A factory that failed contributes a null
	    	// element rather than shortening the array.
	    	pdArray = new java.beans.PropertyDescriptor[] {
	    		namePropertyDescriptor(),
	    		keyPropertyDescriptor(),
	    		dateCreatedPropertyDescriptor(),
	    		applicationCallDataPropertyDescriptor(),
	    		otherPartiesInCallPropertyDescriptor(),
	    		statePropertyDescriptor(),
	    		lineResourcePropertyDescriptor()
	    	};
  		} catch (java.lang.Throwable e) {
  		}

    	return pdArray;
	}
	/**
	 * create the key property descriptor.
	 */
	public PropertyDescriptor keyPropertyDescriptor() {
		PropertyDescriptor result = null;

		try {
			// Read-only, like every property below; each follows the same pattern with a null
			// setter and setBound(false).
			result = new PropertyDescriptor("key", getBeanClass(), "getKey", null);
    		result.setBound(false);	    
    		result.setDisplayName("key");
    		result.setShortDescription("The key associated with the Connection");
    		result.setHidden(false);
		} catch (Exception e) {}
		
		return result;
	}
	/**
	 * create the lineResource property descriptor.
	 */
	public PropertyDescriptor lineResourcePropertyDescriptor() {
		PropertyDescriptor result = null;

		try {
			result = new PropertyDescriptor("lineResource", getBeanClass(), "getLineResource", null);
    		result.setBound(false);	    
    		result.setDisplayName("lineResource");
    		result.setShortDescription("The LineResource associated with the Connection");
    		result.setHidden(false);
		} catch (Exception e) {}
		
		return result;
	}
	/**
	 * create the name property descriptor.
	 */
	public PropertyDescriptor namePropertyDescriptor() {
		PropertyDescriptor result = null;

		try {
			result = new PropertyDescriptor("name", getBeanClass(), "getName", null);
    		result.setBound(false);	    
    		result.setDisplayName("name");
    		result.setShortDescription("The name (e.g. telephony number) associated with the Connection");
    		result.setHidden(false);
		} catch (Exception e) {}
		
		return result;
	}
	/**
	 * create the otherPartiesInCall property descriptor.
	 */
	public PropertyDescriptor otherPartiesInCallPropertyDescriptor() {
		PropertyDescriptor result = null;

		try {
			result = new PropertyDescriptor("otherPartiesInCall", getBeanClass(), "getOtherPartiesInCall", null);
    		result.setBound(false);	    
    		result.setDisplayName("otherPartiesInCall");
    		result.setShortDescription("The other parties in the call with the Connection");
    		result.setHidden(false);
		} catch (Exception e) {}
		
		return result;
	}
	/**
	 * create the state property descriptor.
	 */
	public PropertyDescriptor statePropertyDescriptor() {
		PropertyDescriptor result = null;

		try {
			result = new PropertyDescriptor("state", getBeanClass(), "getState", null);
    		result.setBound(false);	    
    		result.setDisplayName("state");
    		result.setShortDescription("The state of the Connection in the call.");
    		result.setHidden(false);
		} catch (Exception e) {}
		
		return result;
	}
}
