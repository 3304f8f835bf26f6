/*
 * Describes the AudioDate bean to JavaBeans introspection: its class, one value property edited
 * with DateEditor, no methods of its own and icons in two sizes. Descriptors for the parent types
 * come from MediaTypeBeanInfo and AudioCalendarBeanInfo, returned as additional bean info. Display
 * names and descriptions are looked up by key through a BeanInfoSupport built lazily for the
 * MediaTypeBeans bundle.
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

public class AudioDateBeanInfo extends SimpleBeanInfo
    implements Serializable
{
public static final String sccsid = "@(#) com/ibm/telephony/beans/media/AudioDateBeanInfo.java, MediaBeans, Park, Park_L030305 SID=1.5 modified 98/07/10 10:04:16 extracted 03/03/11 20:34:37";
public static final String copyright = "Licensed Materials - Property of Example Vendor 5648-A79 " +
					  "(C) Copyright Example Vendor 1998, 2001 " +
					  "All Rights Reserved. " +
					  "US Government Users Restricted Rights - " +
					  "Use, duplication or disclosure restricted by " +
					  "GSA ADP Schedule Contract with Example Vendor.";

/**
 * Transient, so it is null again after deserialization; this is why each describing method calls
 * getSupport before using it.
 */
private transient BeanInfoSupport support = null;

public AudioDateBeanInfo ()
{
	getSupport();
}

@Override
public BeanInfo[] getAdditionalBeanInfo ()
{
	// The Introspector merges these, so properties and methods of the parent types appear without
	// being listed here.
	BeanInfo[] beanInfos = {new MediaTypeBeanInfo(), new AudioCalendarBeanInfo()};
	return beanInfos;
}
	

@Override
public BeanDescriptor getBeanDescriptor ()
{
	return new BeanDescriptor(
	    audioDateClass == null ? (audioDateClass = classForName("com.ibm.telephony.beans.media.AudioDate")) : audioDateClass);
}

@Override
public MethodDescriptor[] getMethodDescriptors ()
{
	getSupport();
	// An empty array rather than null, so no reflection-based method analysis is done for this
	// class.
	return new MethodDescriptor[0];
}

// Class objects, resolved by name on first use.
static Class audioDateClass, dateEditorClass;

// private void getSupport ()
//
//	Make sure that the support object is properly initialized, and is
//	ready to be used.
private void getSupport ()
{
	if (support == null) {
		support = new BeanInfoSupport(
							  "com.ibm.telephony.beans.media.MediaTypeBeans",
							  audioDateClass == null ? (audioDateClass = classForName("com.ibm.telephony.beans.media.AudioDate")) : audioDateClass);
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
		// The value property reuses the audioCalendar resource keys and names DateEditor, resolved
		// on first call and cached, as its editor.
		PropertyDescriptor pd[] = new PropertyDescriptor[] {
			support.property("value", "audioCalendar.value.displayName", "audioCalendar.value.description",
				false, dateEditorClass == null ? (dateEditorClass = classForName("com.ibm.telephony.beans.media.DateEditor")) : dateEditorClass)
		};
		return pd;
	} catch (IntrospectionException e) {
		// Null tells the Introspector to discover the properties by reflection instead.
		return null;
	}

}

@Override
public Image getIcon(int iconKind)
{
	Image img = null;

	// Only the two colour kinds have images; monochrome kinds fall to default and yield null,
	// meaning no icon.
	switch (iconKind) {
	case BeanInfo.ICON_COLOR_16x16:
		img = loadImage("AudioDate-16.gif");
		break;
	case BeanInfo.ICON_COLOR_32x32:
		img = loadImage("AudioDate-32.gif");
		break;
	default:
		break;
	}
	return img;
}

	static Class classForName (String className)
{
	try {
		// A ClassNotFoundException becomes a NoClassDefFoundError, an Error, so the cached lookups
		// need no try blocks.
		return Class.forName(className);
	} catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	}
}


}
