/*
 * Describes the LineSelector bean to JavaBeans introspection. One builder method per property
 * creates a PropertyDescriptor against the class returned by getBeanClass. getPropertyDescriptors
 * then appends these descriptors to the superclass list, after filtering two inherited entries out
 * of that list. The bean class is loaded by name once and cached in a static field that every
 * builder reads through getBeanClass. Each builder swallows any failure and returns null, so an
 * accessor missing from the bean yields a null entry rather than an exception. The single method
 * descriptor, the icons and the bean descriptor are supplied in the same style.
 */
package com.ibm.telephony.beans.cpphone;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;

// ===========================================================================
//! This class provides annotated bean information for the LineSelector bean.
/**
  * CLASSPATH: This class contained in com.ibm.telephony.beans.cpphone package.
  *
  */
// ===========================================================================

public class LineSelectorBeanInfo extends ImageButtonBeanInfo
{
	public static final String copyright =
	    "© Copyright IBM Corporation 1997,2002.";
    // Property descriptors

    // ======================================================
    // applicationCallDataPropertyDescriptor
    // ======================================================
    public PropertyDescriptor applicationCallDataPropertyDescriptor()
    {
	// Stays null if the PropertyDescriptor constructor throws, for instance when
	// getApplicationCallData cannot be found on the bean class; the empty catch then makes this
	// method return null.
	PropertyDescriptor result = null;
	try
	{
	    // Passing null as the write method name makes the property read-only; marking it bound
	    // tells tools to expect a PropertyChangeEvent from the bean when the value changes.
	    PropertyDescriptor descriptor =
		new PropertyDescriptor("applicationCallData",
		    getBeanClass(),
		    "getApplicationCallData",
		    null );
	    result = descriptor;
	    descriptor.setBound( true );
	    descriptor.setDisplayName("applicationCallData");
	    descriptor.setShortDescription("Data associated with the call at this button.");
	    descriptor.setHidden( false );
	}
	catch (Throwable t)
	{
	}
	return result;
    }

    // ======================================================
    // cpLineResourcePropertyDescriptor
    // ======================================================
    public PropertyDescriptor cpLineResourcePropertyDescriptor()
    {
	PropertyDescriptor result = null;
	try
	{
	    // Read-write and unbound: both accessor names must resolve on the bean class with matching
	    // types, otherwise the constructor throws and the method returns null.
	    PropertyDescriptor descriptor =
		new PropertyDescriptor("cpLineResource",
		    getBeanClass(),
		    "getCpLineResource",
		    "setCpLineResource" );
	    result = descriptor;
	    descriptor.setBound( false );
	    descriptor.setDisplayName("cpLineResource");
	    descriptor.setShortDescription("CPLineResource object associated with this button.");
	    descriptor.setHidden( false );
	}
	catch (Throwable t)
	{
	}
	return result;
    }

    // ======================================================
    // conferencedImagesPropertyDescriptor
    // ======================================================
    public PropertyDescriptor conferencedImagesPropertyDescriptor()
    {
	PropertyDescriptor result = null;
	try
	{
	    // This and the image properties for the other line states below all use the same
	    // read-write, unbound pattern, differing only in names and description text.
	    PropertyDescriptor descriptor =
		new PropertyDescriptor("conferencedImages",
		    getBeanClass(),
		    "getConferencedImages",
		    "setConferencedImages" );
	    result = descriptor;
	    descriptor.setBound( false );
	    descriptor.setDisplayName("conferencedImages");
	    descriptor.setShortDescription("Image(s) associated with this button when line has been conferenced.");
	    descriptor.setHidden( false );
	}
	catch (Throwable t)
	{
	}
	return result;
    }

    // ======================================================
    // dialingImagesPropertyDescriptor
    // ======================================================
    public PropertyDescriptor dialingImagesPropertyDescriptor()
    {
	PropertyDescriptor result = null;
	try
	{
	    PropertyDescriptor descriptor =
		new PropertyDescriptor("dialingImages",
		    getBeanClass(),
		    "getDialingImages",
		    "setDialingImages" );
	    result = descriptor;
	    descriptor.setBound( false );
	    descriptor.setDisplayName("dialingImages");
	    descriptor.setShortDescription("Image(s) associated with this button when line is dialing.");
	    descriptor.setHidden( false );
	}
	catch (Throwable t)
	{
	}
	return result;
    }

    // ======================================================
    // heldImagesPropertyDescriptor
    // ======================================================
    public PropertyDescriptor heldImagesPropertyDescriptor()
    {
	PropertyDescriptor result = null;
	try
	{
	    PropertyDescriptor descriptor =
		new PropertyDescriptor("heldImages",
		    getBeanClass(),
		    "getHeldImages",
		    "setHeldImages" );
	    result = descriptor;
	    descriptor.setBound( false );
	    descriptor.setDisplayName("heldImages");
	    descriptor.setShortDescription("Image(s) associated with this button when line is held.");
	    descriptor.setHidden( false );
	}
	catch (Throwable t)
	{
	}
	return result;
    }

    // ======================================================
    // idleImagesPropertyDescriptor
    // ======================================================
    public PropertyDescriptor idleImagesPropertyDescriptor()
    {
	PropertyDescriptor result = null;
	try
	{
	    PropertyDescriptor descriptor =
		new PropertyDescriptor("idleImages",
		    getBeanClass(),
		    "getIdleImages",
		    "setIdleImages" );
	    result = descriptor;
	    descriptor.setBound( false );
	    descriptor.setDisplayName("idleImages");
	    descriptor.setShortDescription("Image(s) associated with this button when line is idle.");
	    descriptor.setHidden( false );
	}
	catch (Throwable t)
	{
	}
	return result;
    }

    // ======================================================
    // initiatedImagesPropertyDescriptor
    // ======================================================
    public PropertyDescriptor initiatedImagesPropertyDescriptor()
    {
	PropertyDescriptor result = null;
	try
	{
	    PropertyDescriptor descriptor =
		new PropertyDescriptor("initiatedImages",
		    getBeanClass(),
		    "getInitiatedImages",
		    "setInitiatedImages" );
	    result = descriptor;
	    descriptor.setBound( false );
	    descriptor.setDisplayName("initiatedImages");
	    descriptor.setShortDescription("Image(s) associated with this button when line is initiated (offhook).");
	    descriptor.setHidden( false );
	}
	catch (Throwable t)
	{
	}
	return result;
    }

    // ======================================================
    // lineStatusTextPropertyDescriptor
    // ======================================================
    public PropertyDescriptor lineStatusTextPropertyDescriptor()
    {
	PropertyDescriptor result = null;
	try
	{
	    // Read-only and bound like applicationCallData: the status string can only be observed,
	    // and its changes are announced to listeners.
	    PropertyDescriptor descriptor =
		new PropertyDescriptor("lineStatusText",
		    getBeanClass(),
		    "getLineStatusText",
		    null );
	    result = descriptor;
	    descriptor.setBound( true );
	    descriptor.setDisplayName("lineStatusText");
	    descriptor.setShortDescription("String representing current line state (eg, Call from ....)");
	    descriptor.setHidden( false );
	}
	catch (Throwable t)
	{
	}
	return result;
    }

    // ======================================================
    // ringingImagesPropertyDescriptor
    // ======================================================
    public PropertyDescriptor ringingImagesPropertyDescriptor()
    {
	PropertyDescriptor result = null;
	try
	{
	    PropertyDescriptor descriptor =
		new PropertyDescriptor("ringingImages",
		    getBeanClass(),
		    "getRingingImages",
		    "setRingingImages" );
	    result = descriptor;
	    descriptor.setBound( false );
	    descriptor.setDisplayName("ringingImages");
	    descriptor.setShortDescription("Image(s) associated with this button when line is ringing.");
	    descriptor.setHidden( false );
	}
	catch (Throwable t)
	{
	}
	return result;
    }

    // ======================================================
    // selectManagerPropertyDescriptor
    // ======================================================
    public PropertyDescriptor selectManagerPropertyDescriptor()
    {
	PropertyDescriptor result = null;
	try
	{
	    PropertyDescriptor descriptor =
		new PropertyDescriptor("selectManager",
		    getBeanClass(),
		    "getSelectManager",
		    "setSelectManager" );
	    result = descriptor;
	    descriptor.setBound( false );
	    descriptor.setDisplayName("selectManager");
	    descriptor.setShortDescription("Optionally associate a SelectManager object with this button.");
	    descriptor.setHidden( false );
	}
	catch (Throwable t)
	{
	}
	return result;
    }

    // ======================================================
    // talkingImagesPropertyDescriptor
    // ======================================================
    public PropertyDescriptor talkingImagesPropertyDescriptor()
    {
	PropertyDescriptor result = null;
	try
	{
	    PropertyDescriptor descriptor =
		new PropertyDescriptor("talkingImages",
		    getBeanClass(),
		    "getTalkingImages",
		    "setTalkingImages" );
	    result = descriptor;
	    descriptor.setBound( false );
	    descriptor.setDisplayName("talkingImages");
	    descriptor.setShortDescription("Image(s) associated with this button when line is connected.");
	    descriptor.setHidden( false );
	}
	catch (Throwable t)
	{
	}
	return result;
    }

    // ======================================================
    // talkTimePropertyDescriptor
    // ======================================================
    public PropertyDescriptor talkTimePropertyDescriptor()
    {
	PropertyDescriptor result = null;
	try
	{
	    // Read-only like lineStatusText but unbound, so no change event is advertised for it.
	    PropertyDescriptor descriptor =
		new PropertyDescriptor("talkTime",
		    getBeanClass(),
		    "getTalkTime",
		    null );
	    result = descriptor;
	    descriptor.setBound( false );
	    descriptor.setDisplayName("talkTime");
	    descriptor.setShortDescription("Represents time this line is in use.");
	    descriptor.setHidden( false );
	}
	catch (Throwable t)
	{
	}
	return result;
    }

    // ======================================================
    // enablePreviewCallPropertyDescriptor
    // ======================================================
    public PropertyDescriptor enablePreviewCallPropertyDescriptor()
    {
	PropertyDescriptor result = null;
	try
	{
	    // Built last in getPropertyDescriptors, so this descriptor occupies the final slot of the
	    // returned array.
	    PropertyDescriptor descriptor =
		new PropertyDescriptor("enablePreviewCall",
		    getBeanClass(),
		    "getEnablePreviewCall",
		    "setEnablePreviewCall");
	    result = descriptor;
	    descriptor.setBound( false );
	    descriptor.setDisplayName("enablePreviewCall");
	    descriptor.setShortDescription("enable the preview call dialog.");
	    descriptor.setHidden( false );
	}
	catch (Throwable t)
	{
	}
	return result;
    }



    // =====================================================================
    //
    // Method Descriptors
    //
    // =====================================================================

    // =====================================================================
    // associateMethodDescriptor
    // =====================================================================
    public MethodDescriptor associateMethodDescriptor()
    {
	MethodDescriptor result = null;
	try
	{
	    Method method = null;
	    // getMethod finds only a public method named associate taking exactly one
	    // LineResourceDataEvent; if none exists, NoSuchMethodException is swallowed and null is
	    // returned.
	    Class pt[] =
		  new Class[] { com.ibm.telephony.beans.LineResourceDataEvent.class };
	    Class c = getBeanClass();
	    method = c.getMethod( "associate", pt );
	    // One ParameterDescriptor per parameter in declaration order; the name set here is only
	    // the label tools show for the argument.
	    ParameterDescriptor pd[] = {
				new ParameterDescriptor() };
	    pd[0].setName( "LineResourceDataEvent" );
	    MethodDescriptor descriptor =
		new MethodDescriptor( method, pd );
	    result = descriptor;
	    descriptor.setDisplayName("associate(LineResourceDataEvent lrde)");
	    descriptor.setShortDescription("Associates a CPLineResource with this bean.");
	    descriptor.setHidden( false );
	}
	catch (Throwable t)
	{
	}
	return result;
    }




    // Bean related descriptors

    public MethodDescriptor[] getMethodDescriptors()
    {
	try
	{
	    // Holds only associate; the superclass's method descriptors are not merged in, so
	    // introspection sees this single method, and a failed builder leaves a null element.
	    MethodDescriptor result[] = {
		associateMethodDescriptor()
		};
	    return result;
	}
	catch (Throwable t)
	{
	    handleException(t);
	}
	return null;
    }

    public PropertyDescriptor[] getPropertyDescriptors()
    {
	try
	{
	    // The array fits exactly only when the superclass list contains enabled and
	    // invisibleWhenDisabled once each; otherwise the last stores run past its end, the
	    // exception is caught and null is returned. Example: 20 inherited entries leave 18 after
	    // filtering, and 18 + 13 = 31 = 20 + 11.
	    int HowManyX = 13 - 2;	// 13 added, 2 inherited ones removed
	    PropertyDescriptor superList[] =
		super.getPropertyDescriptors();
	    PropertyDescriptor myList[] =
		new PropertyDescriptor[ superList.length + HowManyX ];
	    int i,j;
	    // i walks the inherited list while j counts the entries kept, so j ends at the first free
	    // slot for the new descriptors.
	    for (i = j = 0; i < superList.length; i++)
	    {
		// Names are compared exactly and case-sensitively; descriptors with either name are
		// dropped so they do not appear for this bean.
		if (!(superList[i].getName().equals("enabled") ||
		    superList[i].getName().equals("invisibleWhenDisabled")))
		{
		myList[j++] = superList[i];
		}
	    }
	    // A builder that failed contributes a null element here instead of stopping the list.
	    myList[j++] = applicationCallDataPropertyDescriptor();
	    myList[j++] = conferencedImagesPropertyDescriptor();
	    myList[j++] = cpLineResourcePropertyDescriptor();
	    myList[j++] = dialingImagesPropertyDescriptor();
	    myList[j++] = heldImagesPropertyDescriptor();
	    myList[j++] = idleImagesPropertyDescriptor();
	    myList[j++] = initiatedImagesPropertyDescriptor();
	    myList[j++] = lineStatusTextPropertyDescriptor();
	    myList[j++] = ringingImagesPropertyDescriptor();
	    myList[j++] = selectManagerPropertyDescriptor();
	    myList[j++] = talkingImagesPropertyDescriptor();
	    myList[j++] = talkTimePropertyDescriptor();
	    myList[j++] = enablePreviewCallPropertyDescriptor();
	    return myList;
	}
	catch (Throwable t)
	{
	    handleException(t);
	}
	// Reached only after an exception; handleException has an empty body, so the caller simply
	// receives null.
	return null;
    }

    // ======================================================
    // handleException
    // ======================================================
    private void handleException( Throwable t )
    {
    }

    // ======================================================
    // getBeanClass
    // ======================================================
    static Class LineSelectorClass;

    /**
     * The first call loads the class and stores it in the static LineSelectorClass; later calls
     * reuse that Class. A missing class surfaces as NoClassDefFoundError from loadClass, which
     * nothing here catches.
     */
    public Class getBeanClass()
    {
	return (LineSelectorClass == null) ?
	    LineSelectorClass = loadClass("com.ibm.telephony.beans.cpphone.LineSelector") : LineSelectorClass;
    }

    // ======================================================
    // getBeanClassName
    // ======================================================
    public String getBeanClassName()
    {
	// Must name the same class that getBeanClass loads; the two strings have to be kept in step.
	return "com.ibm.telephony.beans.cpphone.LineSelector"; 
    }

    // getIcon
    // Description:  Return an icon image for this BeanInfo
    // Input:	    int kind
    // Output:	    image
    public java.awt.Image getIcon( int kind )
    {
	Image img = null;
	// Only the two color sizes have images; mono kinds and any other value return null.
	if (kind == BeanInfo.ICON_COLOR_32x32) {
	    img = loadImage("Line 32x32.gif");
	} else if (kind == BeanInfo.ICON_COLOR_16x16) {
	    img = loadImage("Line 16x16.gif");
	}
	return img;
    }

    // loadClass
    static Class loadClass(String name)
    {
	try
	{
	    // Class.forName with one argument resolves the name through the class loader of this
	    // class.
	    return Class.forName(name);
	}
	catch (ClassNotFoundException e)
	{
	    // Rethrown as an Error so callers need not declare a checked exception; the message is
	    // carried over from the ClassNotFoundException.
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }

    // getBeanDescriptor
    // Description:  Return the BeanDescriptor for the bean.
    // Input:	    void
    // Output:		BeanDescriptor
    public BeanDescriptor getBeanDescriptor()
    {
	BeanDescriptor result = null;
	try
	{
	    // Uses the LineSelector class literal directly rather than getBeanClass, so this
	    // descriptor does not go through the cached name lookup; no customizer class is given.
	    BeanDescriptor descriptor =
		new BeanDescriptor( LineSelector.class );
	    result = descriptor;
	    descriptor.setDisplayName("LineSelector");
	    descriptor.setShortDescription("Button to select a line to perform operations on.");
	    descriptor.setExpert( false );
	    descriptor.setHidden( false );
	}
	catch (Throwable t)
	{
	}
	return result;
    }

}
