/*
 * Describes the AudioString bean to JavaBeans introspection: its class, one string property with
 * no custom editor, the getString and setString methods, and icons in two sizes. Descriptors for
 * the parent type come from MediaTypeBeanInfo, returned as additional bean info. Display names and
 * descriptions are looked up by key through a BeanInfoSupport built lazily for the MediaTypeBeans
 * bundle. Each describing method calls getSupport before using it.
 */
package com.ibm.telephony.beans.media;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.io.Serializable;

public class AudioStringBeanInfo extends SimpleBeanInfo
	implements Serializable
{
public static final String sccsid = "@(#) com/ibm/telephony/beans/media/AudioStringBeanInfo.java, MediaBeans, Park, Park_L030305 SID=1.4 modified 00/02/18 14:43:55 extracted 03/03/11 20:34:41";
public static final String copyright = "Licensed Materials - Property of Example Vendor 5648-A79 " +
					  "(C) Copyright Example Vendor 1998, 2001 " +
					  "All Rights Reserved. " +
					  "US Government Users Restricted Rights - " +
					  "Use, duplication or disclosure restricted by " +
					  "GSA ADP Schedule Contract with Example Vendor.";

/**
 * Transient, so it is null again after deserialization; getSupport rebuilds it on next use.
 */
private transient BeanInfoSupport support = null;

public AudioStringBeanInfo ()
{
	getSupport();
}

@Override
public BeanInfo[] getAdditionalBeanInfo ()
{
	// The Introspector merges this, so members of the parent type appear without being listed
	// here.
	BeanInfo[] beanInfos = {
		new MediaTypeBeanInfo(),
	};
	return beanInfos;
}
	

@Override
public BeanDescriptor getBeanDescriptor ()
{
	// The AudioString class is resolved by name the first time it is needed and cached.
	return new BeanDescriptor(
	    audioStringClass == null ? (audioStringClass = classForName("com.ibm.telephony.beans.media.AudioString")) : audioStringClass);
}

@Override
public MethodDescriptor[] getMethodDescriptors ()
{
	getSupport();
	// The counts 0 and 1 match the parameter lists of getString and setString.
	return new MethodDescriptor[] {
		support.method("getString", "audioString.getString.displayName", "audioString.getString.description", 0, true),
		support.method("setString", "audioString.setString.displayName", "audioString.setString.description", 1, true),
	};
}

// Class object, resolved by name on first use.
static Class audioStringClass;

// private void getSupport ()
//
//	Make sure that the support object is properly initialized, and is
//	ready to be used.
private void getSupport ()
{
	if (support == null) {
		support = new BeanInfoSupport(
							  "com.ibm.telephony.beans.media.MediaTypeBeans",
							  audioStringClass == null ? (audioStringClass = classForName("com.ibm.telephony.beans.media.AudioString")) : audioStringClass);
	}
}

/***
 * public PropertyDescriptor[] getPropertyDescriptors ()
 *
 * This must list all of the bean's properties.
 */
@Override
public PropertyDescriptor[] getPropertyDescriptors ()
{
	getSupport();

 	try {
		PropertyDescriptor pd[] = new PropertyDescriptor[] {
			support.property("string", "audioString.string.displayName",
				"audioString.string.description", false, null),
		};
		return pd;
	} catch (IntrospectionException e) {
		// Null tells the Introspector to discover the properties by reflection instead.
		return null;
	}

}

@Override
public Image getIcon (int iconKind)
{
	Image img = null;

	// Only the colour 16x16 and 32x32 kinds load a GIF resource; any other kind returns null,
	// meaning no icon.
	switch (iconKind) {
	case BeanInfo.ICON_COLOR_16x16:
		img = loadImage("AudioString-16.gif");
		break;
	case BeanInfo.ICON_COLOR_32x32:
		img = loadImage("AudioString-32.gif");
		break;
	default:
		break;
	}
	return img;
}

	static Class classForName (String className)
{
	try {
		// A ClassNotFoundException becomes a NoClassDefFoundError, so the cached lookups need no
		// try blocks.
		return Class.forName(className);
	} catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	}
}


}
