/*
 * Supplies JavaBeans introspection data for MakeCallButton: its class, class name, icons and bean
 * descriptor. Property and method descriptors come from the CallPathDestinationButtonBeanInfo
 * superclass. The bean class is loaded by name on first request and cached in a static field.
 */
package com.ibm.telephony.beans.cpphone;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;

// ===========================================================================
//! This class provides annotated bean information for the MakeCallButton bean.
/**
  * CLASSPATH: This class contained in com.ibm.telephony.beans.cpphone package.
  *
  */
// ===========================================================================
public class MakeCallButtonBeanInfo extends CallPathDestinationButtonBeanInfo
{
    public static final String copyright =
	"© Copyright IBM Corporation 1997,2002.";
    
    // Bean related descriptors
    
    
    // ======================================================
    // handleException
    // ======================================================
    private void handleException( Throwable t )
    {
    }
    
    // ======================================================
    // getBeanClass
    // ======================================================
    static Class makeCallButtonClass;

    public Class getBeanClass()
    {
	// The first call loads the class and caches it; later calls return the cached Class. A missing
	// class surfaces as NoClassDefFoundError thrown by loadClass.
	return (makeCallButtonClass == null) ?
		makeCallButtonClass = loadClass("com.ibm.telephony.beans.cpphone.MakeCallButton") : makeCallButtonClass;
    }
    
    // ======================================================
    // getBeanClassName
    // ======================================================
    public String getBeanClassName()
    {
	// Must match the name passed to loadClass in getBeanClass.
	return "com.ibm.telephony.beans.cpphone.MakeCallButton";
    }

    // ======================================================
    // getIcon
    // ======================================================
    public java.awt.Image getIcon(int kind)
    {
	Image img = null;
	// Only the two color sizes have images; mono and other icon kinds return null.
	if (kind == BeanInfo.ICON_COLOR_32x32) {
	    img = loadImage("Make call (button) 32x32.gif");
	} else if (kind == BeanInfo.ICON_COLOR_16x16) {
	    img = loadImage("Make call (button) 16x16.gif");
	}
	return img;
    }
    
    // loadClass
    static Class loadClass(String name)
    {
	try
	{
	    return Class.forName(name);
	}
	catch (ClassNotFoundException e)
	{
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }
    
    // ======================================================
    // getBeanDescriptor
    // ======================================================
    public BeanDescriptor getBeanDescriptor()
    {
	// Stays null only if building the descriptor throws, because the catch below is empty.
	BeanDescriptor result = null;
	try
	{
	    BeanDescriptor descriptor =
		new BeanDescriptor( MakeCallButton.class );
	    result = descriptor;
	    descriptor.setDisplayName("MakeCallButton");
	    descriptor.setShortDescription("Places a call to another party.");
	    descriptor.setExpert( false );
	    descriptor.setHidden( false );
	}
	catch (Throwable t)
	{
	}
	return result;
    }
    
}
