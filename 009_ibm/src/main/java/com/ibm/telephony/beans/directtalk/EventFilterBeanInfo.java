/*
 * Describes the event-filter bean to bean builders: its class and customizer, three event sets,
 * four methods, two properties and two icons. Two BeanInfoSupport helpers are made together in
 * getSupport, one over EventFilterResources and one over VoiceAppBaseResources. The done and
 * failed event sets take their text from the base bundle, and everything else uses the filter
 * bundle. Bean and listener classes are loaded by name on first use and cached in static fields,
 * and classForName turns a missing class into an unchecked error.
 */
package com.ibm.telephony.beans.directtalk;

import com.ibm.telephony.beans.media.BeanInfoSupport;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.io.Serializable;

public class EventFilterBeanInfo extends SimpleBeanInfo implements Serializable
{
	public static final String sccsid = "@(#) com/ibm/telephony/beans/directtalk/EventFilterBeanInfo.java, Beans, Park, updtIY51179 SID=1.4 modified 00/02/18 14:43:28 extracted 04/01/14 20:03:15"; 
	public static final String copyright = 
		"Licensed Materials - Property of IBM " +
		"5648-A79 " +
		"(C) Copyright IBM Corp. 1998, 2001 " +
		"All Rights Reserved. " +
		"US Government Users Restricted Rights - Use, duplication or disclosure " +
		"restricted by GSA ADP Schedule Contract with IBM Corp."; 

/** 
 * Support for BeanInfo classes.
 */

	private BeanInfoSupport   support            = null;
	/**
	 * Helper for the VoiceAppBase text keys; it is assigned only inside getSupport, alongside
	 * support, so it is set whenever support was created there.
	 */
	private BeanInfoSupport   voiceAppBaseSupport = null;

	public EventFilterBeanInfo()
	{
		// Builds both helpers at construction, so the descriptor methods later find
		// voiceAppBaseSupport already set.
		support = getSupport();
	}

	/**
	 * Class caches like this start null and are filled on first use by the conditional expressions
	 * below; being static, they are shared by all instances.
	 */
	static Class eventFilterClass;

	public BeanDescriptor getBeanDescriptor()
	{
		// Pairs the bean class with its customizer class, each loaded once and then reused from
		// its static field.
		return new BeanDescriptor(eventFilterClass == null
		                              ? (eventFilterClass = classForName("com.ibm.telephony.beans.directtalk.EventFilter"))
	                                  : eventFilterClass,
		                          eventFilterCustomizerClass == null
				                      ? (eventFilterCustomizerClass = classForName("com.ibm.telephony.beans.directtalk.EventFilterCustomizer"))
				                      : eventFilterCustomizerClass
		                         );
	}

	/**
	 * Listener interface classes for the three event sets, cached the same way as the bean class.
	 */
	static Class doneListenerClass;
	static Class failedListenerClass;
	static Class filteredListenerClass;

	public EventSetDescriptor[] getEventSetDescriptors()
	{
		// Makes sure both helpers exist before they are dereferenced below; once the constructor
		// has run this does nothing.
		getSupport();
		EventSetDescriptor array[] =
		{
			voiceAppBaseSupport.eventSet(
				"done",
				"VoiceAppBase.done.displayName",
				"VoiceAppBase.done.description",
				doneListenerClass    == null
			    ? (doneListenerClass =     classForName("com.ibm.telephony.beans.DoneListener"))
			    : doneListenerClass),
			voiceAppBaseSupport.eventSet(
				"failed",
				"VoiceAppBase.failed.displayName",
				"VoiceAppBase.failed.description",
				failedListenerClass  == null
			    ? (failedListenerClass =   classForName("com.ibm.telephony.beans.FailedListener"))
			    : failedListenerClass),
			support.eventSet(
				"filtered",
				"EventFilter.filtered.displayName",
				"EventFilter.filtered.description",
				filteredListenerClass  == null
			    ? (filteredListenerClass =   classForName("com.ibm.telephony.beans.directtalk.FilteredListener"))
			    : filteredListenerClass)
		};
		return array;
	}

	public Image getIcon(int iconType) {
		Image image = null;
		// Only the two color sizes have images; the monochrome sizes or any other value fall
		// through and return null.
		switch (iconType) {
			case BeanInfo.ICON_COLOR_16x16:
		      image = loadImage("EventFilter_16.gif");
		      break;
			case BeanInfo.ICON_COLOR_32x32:
        	  image = loadImage("EventFilter_32.gif");
        	  break;
    	}
    	return image;
  	}
	
	public MethodDescriptor[] getMethodDescriptors()
	{
		getSupport();
		MethodDescriptor array[] =
		{
			support.method("done",            "EventFilter.doneMethod.displayName",            "EventFilter.doneMethod.description"),
			support.method("failed",          "EventFilter.failedMethod.displayName",          "EventFilter.failedMethod.description"),
			support.method("getFilteredCodes","EventFilter.getFilteredCodes.displayName",      "EventFilter.getFilteredCodes.description", 
			                                                                                        0, true),
			support.method("setFilteredCodes","EventFilter.setFilteredCodes.displayName",      "EventFilter.setFilteredCodes.description",
			                                                                                        1, true)
		};
		return array;
	}
		
	public PropertyDescriptor[] getPropertyDescriptors()
	{
		getSupport();
		try
		{
			PropertyDescriptor fcb = support.property("filteredCodes",
				"EventFilter.filteredCodes.displayName",
				"EventFilter.filteredCodes.description",
				false,
				null);
			
			PropertyDescriptor descriptor = support.property("resultingConnectionItem",
			    "EventFilter.resultingConnectionItem.displayName",
			    "EventFilter.resultingConnectionItem.description",
			    "getResultingConnectionItem",
			    null,
			    true,
			    false,
			    true,
			    null);
						    
			PropertyDescriptor array[] = 
			{
				fcb,
				descriptor
			};
			return array;
		}
		catch (IntrospectionException bex)
			{
				// If either descriptor fails, no partial array is returned; a null result tells
				// the introspector to fall back to its own analysis of the bean's properties.
				return null;
			}
	}

	public BeanInfoSupport getSupport()
	{
		// Both helpers are created under this one null check, so later calls simply return the
		// existing filter helper.
		if (support == null)
		{
			support = new BeanInfoSupport("com.ibm.telephony.beans.directtalk.EventFilterResources", eventFilterClass == null
		                                                                        ? (eventFilterClass = classForName("com.ibm.telephony.beans.directtalk.EventFilter"))
		                                                                        : eventFilterClass);
			voiceAppBaseSupport = new BeanInfoSupport("com.ibm.telephony.beans.directtalk.VoiceAppBaseResources", voiceAppBaseClass == null
		                                                                                     ? (voiceAppBaseClass = classForName("com.ibm.telephony.beans.directtalk.VoiceAppBase"))
	                                                                                         : voiceAppBaseClass);
		}
		return support;
	}

	static Class voiceAppBaseClass;
	static Class eventFilterCustomizerClass;

    static Class classForName(String className)
    {
    	try
    		{
    			return Class.forName(className);
    		}
    	catch (ClassNotFoundException cnf)
    		{
    			// Rethrows as an unchecked Error so the descriptor methods need not declare
    			// ClassNotFoundException; a misspelled class name surfaces as NoClassDefFoundError
    			// at the first call that needs that class.
    			throw new NoClassDefFoundError(cnf.getMessage());
    		}
    }
}
