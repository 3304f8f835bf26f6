/*
 * Supplies JavaBeans introspection metadata for the MediaType class: a bean descriptor, four
 * accessor method descriptors, two property descriptors and an empty event set. Display names and
 * descriptions come through a BeanInfoSupport helper built lazily over the MediaTypeBeans bundle,
 * whose mediaType keys match the strings passed here. Class objects are resolved by name on first
 * use and cached in static fields, and each construction registers LocaleTextEditor as the editor
 * for java.util.Locale.
 */
package com.ibm.telephony.beans.media;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditorManager;
import java.beans.SimpleBeanInfo;
import java.io.Serializable;

public class MediaTypeBeanInfo extends SimpleBeanInfo 
                               implements Serializable {
    public static final String copyright =
	"Licensed Materials - Property of ExampleCo " +
	"5648-A79 " +
	"(C) Copyright ExampleCo 1998, 2001 " +
	"All Rights Reserved. " +
	"US Government Users Restricted Rights - " +
	"Use, duplication or disclosure restricted by " +
	"GSA ADP Schedule Contract with ExampleCo.";
    public static final String sccsid =
	"@(#) com/ibm/telephony/beans/media/MediaTypeBeanInfo.java, " +
	"MediaBeans, Park, updtIY51179 SID=1.5 modified 00/02/18 14:43:02 " +
	"extracted 04/01/14 20:04:09";
    
    /**
     * Transient, so it is not serialized and is null after deserialization; each getter that needs
     * it calls getSupport first so it is rebuilt on demand.
     */
    private transient BeanInfoSupport support = null;

    /**
     * Creates the helper only while the field is null, naming the bundle class and the MediaType
     * class; later calls reuse it.
     */
    private void getSupport() {
	if (support == null) {
	    support = new BeanInfoSupport("com.ibm.telephony.beans.media." +
					  "MediaTypeBeans", mediaTypeClass == null
					  ? (mediaTypeClass = loadClass("com.ibm.telephony.beans.media.MediaType"))
					  : mediaTypeClass);
	}
    }

    // Add registration for the property editor
    public MediaTypeBeanInfo() {
	// The registration is global to PropertyEditorManager and is repeated with the same pair by
	// every instance.
	getSupport();
	PropertyEditorManager.registerEditor(localeClass == null
					     ? (localeClass = loadClass("java.util.Locale"))
					     : localeClass, 
					     localeTextEditorClass == null
					     ? (localeTextEditorClass = loadClass("com.ibm.telephony.beans.media.LocaleTextEditor"))
					     : localeTextEditorClass);
    }

    public BeanDescriptor getBeanDescriptor() { 
	// Builds the descriptor straight from the cached MediaType class, so it does not need the
	// helper.
	return new BeanDescriptor(mediaTypeClass == null
				  ? (mediaTypeClass = loadClass("com.ibm.telephony.beans.media.MediaType"))
				  : mediaTypeClass);
    }


    public MethodDescriptor[] getMethodDescriptors() { 
	getSupport();
	// Each entry pairs a MediaType method name with displayName and description keys defined in
	// MediaTypeBeans.
	MethodDescriptor methodDescriptors[] = 
  	{ support.method("getLocale", "mediaType.getLocale.displayName",
			 "mediaType.getLocale.description", 0, true),
  	  support.method("setLocale", "mediaType.setLocale.displayName",
			 "mediaType.setLocale.description", 1, true),
 	  support.method("getStyle", "mediaType.getStyle.displayName",
			 "mediaType.getStyle.description", 0, true),
  	  support.method("setStyle", "mediaType.setStyle.displayName",
			 "mediaType.setStyle.description", 1, true)
  	};
  	return	methodDescriptors;
    }


    public PropertyDescriptor[] getPropertyDescriptors() { 
  	getSupport();
  	try {
    	    PropertyDescriptor properties[] = 
  	    {
	    
  		support.property("locale", "mediaType.locale.displayName",
			       "mediaType.locale.description", false,
			       localeTextEditorClass == null
			       ? (localeTextEditorClass = loadClass("com.ibm.telephony.beans.media.LocaleTextEditor"))
			       : localeTextEditorClass), 
		// nonexpert mode, with editor for Locale objects
  		support.property("style", "mediaType.style.displayName", 
			       "mediaType.style.description", false, null)
		// nonexpert mode, with no editor
  	    };
    	    return properties;
  	} catch (IntrospectionException e) { ;}
  	return	null;
    }

    public EventSetDescriptor[] getEventSetDescriptors() {
	// An empty array states that the bean has no events, whereas null from SimpleBeanInfo would
	// leave event discovery to the Introspector.
	return new EventSetDescriptor[0];
    }

    /**
     * Each stays null until its class is first needed, then holds the loaded class.
     */
    static Class mediaTypeClass, localeClass, localeTextEditorClass;
    static Class loadClass(String name) {
	try {
	    return Class.forName(name);
	} catch (ClassNotFoundException e) {
	    // A missing class is rethrown as an Error, so callers need no checked-exception handling.
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }
}
