/*
 * Supplies JavaBeans introspection data for the DirectTalk bean, so that builder tools can show
 * its properties, methods, event sets and icons. Each descriptor getter first makes sure a lazily
 * created BeanInfoSupport exists. That helper is bound to the DirectTalkResources bundle name and
 * the DirectTalk class, and it builds each descriptor from a member name plus a displayName key
 * and a description key that have entries in that bundle. Class objects that descriptors need are
 * loaded by name through loadClass on first use and cached in static fields shared by every
 * instance. getAdditionalBeanInfo chains in a VoiceAppBaseBeanInfo so that the Introspector also
 * merges the descriptors it supplies.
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

/**
 * Describes the DirectTalk component.  
 * 
 * <p>This class should rarely be used directly.  It is automatically called 
 * by builders when visually manipulating beans.</p>
 */
public class DirectTalkBeanInfo
 extends SimpleBeanInfo
 implements Serializable
{
    /**
     * Contains the sccsid for this class. 
     */

    public static final String sccsid =
        "@(#) com/ibm/telephony/beans/directtalk/DirectTalkBeanInfo.java, Beans, Park, updtIY51179 SID=1.9 modified 00/09/29 13:54:21 extracted 04/01/14 20:03:07";

    /**
     * Contains this product's copyright information. 
     * @see #sccsid
     */

    public static final String copyright =
        "Licensed Materials - Property of IBM " +
        "5648-A79 " +
        "(C) Copyright IBM Corp. 1998, 2001 " +
        "All Rights Reserved. " +
        "US Government Users Restricted Rights - " +
        "Use, duplication or disclosure restricted by GSA ADP Schedule " +
        "Contract with IBM Corp.";

    /**
     * Turns resource keys into descriptors. It is null until getSupport first runs, which the
     * constructor does, and is then reused for the life of this instance.
     */
    private BeanInfoSupport support = null;

    /**
     * Creates the support helper eagerly so the descriptor getters find it ready. Construction
     * fails with NoClassDefFoundError if the DirectTalk class cannot be loaded by name, because
     * getSupport resolves that class through loadClass.
     */
    public DirectTalkBeanInfo()
    {
        super();
        getSupport();
    }

    /**
     * Retrieves additional <CODE>BeanInfo</CODE> classes. Refer to 
     * the JavaBeans specification documents for further details 
     * on this method.
     *
     * @return Always an array of length 1 containing a 
     * <CODE>VoiceAppBaseBeanInfo</CODE> instance.
     */
    public BeanInfo[] getAdditionalBeanInfo()
    {
        // A fresh one-element array is built on every call. Under the JavaBeans Introspector
        // rules, descriptors returned by this class take precedence over those from
        // VoiceAppBaseBeanInfo when the two are merged.
        BeanInfo[] info = new BeanInfo[1];
        info[0] = new VoiceAppBaseBeanInfo();
        return info;
    }

    public BeanDescriptor getBeanDescriptor()
    {
        // Describes the bean as the DirectTalk class with no customizer. The ternary is the lazy
        // class cache used throughout: the first call loads the class by name and stores it in the
        // static field, and later calls from any instance reuse the stored Class without another
        // lookup.
        return new BeanDescriptor(DirectTalkBeanInfo.directTalkClass == null ? (DirectTalkBeanInfo.directTalkClass = loadClass("com.ibm.telephony.beans.directtalk.DirectTalk")) : DirectTalkBeanInfo.directTalkClass);
    }

    public java.beans.EventSetDescriptor[] getEventSetDescriptors()
    {
        // Repeats the lazy creation so that support is non-null before it is dereferenced below.
        getSupport();
        // Declares three event sets, each tied to a listener interface that is loaded by name and
        // cached like the bean class. The two keys, such as DirectTalk.uncaughtDone.displayName,
        // have matching entries in DirectTalkResources, so renaming a set means changing both
        // places. None of these calls sits in a try block and the method has no throws clause, so
        // they can raise no checked IntrospectionException here.
        return new EventSetDescriptor[]
        {
            support.eventSet(
                "uncaughtDone", 
                "DirectTalk.uncaughtDone.displayName",
                "DirectTalk.uncaughtDone.description",
                uncaughtDoneListenerClass == null ? (uncaughtDoneListenerClass = loadClass("com.ibm.telephony.beans.directtalk.UncaughtDoneListener")) : uncaughtDoneListenerClass
            ),
            support.eventSet(
                "uncaughtFailed", 
                "DirectTalk.uncaughtFailed.displayName",
                "DirectTalk.uncaughtFailed.description",
                uncaughtFailedListenerClass == null ? (uncaughtFailedListenerClass = loadClass("com.ibm.telephony.beans.directtalk.UncaughtFailedListener")) : uncaughtFailedListenerClass
            ),
            support.eventSet(
                "uncaughtHungup", 
                "DirectTalk.uncaughtHungup.displayName",
                "DirectTalk.uncaughtHungup.description",
                uncaughtHungupListenerClass == null ? (uncaughtHungupListenerClass = loadClass("com.ibm.telephony.beans.directtalk.UncaughtHungupListener")) : uncaughtHungupListenerClass
            )
        };
    }
    /**
     * <p>Loads any number of icons that can be viewed by a builder.</p>  
     *
     * @return An image for the specified type
     * @param iconType Type of icon
     * @see java.beans.BeanInfo#ICON_COLOR_16x16
     * @see java.beans.BeanInfo#ICON_COLOR_32x32
     * @see java.beans.BeanInfo#ICON_MONO_16x16
     * @see java.beans.BeanInfo#ICON_MONO_32x32
     */
    public java.awt.Image getIcon(int iconType)
    {
        java.awt.Image image = null;

        // Only the two colour sizes have images. Each is loaded by SimpleBeanInfo.loadImage as a
        // resource relative to this class, which yields null if the GIF cannot be found.
        switch (iconType)
        {
            case BeanInfo.ICON_COLOR_16x16:
                image = loadImage("Directtalk16.gif");
                break;
            case BeanInfo.ICON_COLOR_32x32:
                image = loadImage("Directtalk.gif");
                break;
            case BeanInfo.ICON_MONO_16x16:
            // Both monochrome sizes and any unrecognised iconType fall through to null, which
            // JavaBeans treats as having no icon of that kind.
            case BeanInfo.ICON_MONO_32x32:
            default:
                break;
        }
        return image;
    }

    public java.beans.MethodDescriptor[] getMethodDescriptors()
    {
        getSupport();
        // The array is rebuilt on every call. Accessor entries pass a number and a flag: 0 for
        // each get entry and 1 for each set entry. getParameter and cancelWait use the shorter
        // form without them. Overloads are separate entries sharing one pair of keys:
        // invokeApplication and returnCall differ only by that number and flag, while makeCall and
        // waitForCall give explicit parameter type arrays. DirectTalkResources keys those
        // arguments by type name, for example DirectTalk.makeCall.int.displayName. String and
        // ActionStatusEvent come from the static cache; int.class is a primitive literal that
        // needs no loading.
        return new MethodDescriptor[]
        {
            support.method(
                "getApplicationData", 
                "DirectTalk.getApplicationData.displayName",
                "DirectTalk.getApplicationData.description", 0, true),
            support.method(
                "setApplicationData", 
                "DirectTalk.setApplicationData.displayName",
                "DirectTalk.setApplicationData.description", 1, true),
            support.method(
                "getSystemProperties", 
                "DirectTalk.getSystemProperties.displayName",
                "DirectTalk.getSystemProperties.description", 0, true),
            support.method(
                "setSystemProperties", 
                "DirectTalk.setSystemProperties.displayName",
                "DirectTalk.setSystemProperties.description", 1, true),
            support.method(
                "getCallIdentifier", 
                "DirectTalk.getCallIdentifier.displayName",
                "DirectTalk.getCallIdentifier.description", 0, true),
            support.method(
                "setCallIdentifier", 
                "DirectTalk.setCallIdentifier.displayName",
                "DirectTalk.setCallIdentifier.description", 1, true),
            support.method(
                "setApplicationToInvoke", 
                "DirectTalk.setApplicationToInvoke.displayName",
                "DirectTalk.setApplicationToInvoke.description", 1, true),
            support.method(
                "getApplicationToInvoke", 
                "DirectTalk.getApplicationToInvoke.displayName",
                "DirectTalk.getApplicationToInvoke.description", 0, true),
            support.method(
                "setWaitForReturn", 
                "DirectTalk.setWaitForReturn.displayName",
                "DirectTalk.setWaitForReturn.description", 1, true),
            support.method(
                "getWaitForReturn", 
                "DirectTalk.getWaitForReturn.displayName",
                "DirectTalk.getWaitForReturn.description", 0, true),
            support.method(
                "setWaitTime", 
                "DirectTalk.setWaitTime.displayName",
                "DirectTalk.setWaitTime.description", 1, true),
            support.method(
                "getWaitTime", 
                "DirectTalk.getWaitTime.displayName",
                "DirectTalk.getWaitTime.description", 0, true),
            support.method(
                "setMakeCallRingTime", 
                "DirectTalk.setMakeCallRingTime.displayName",
                "DirectTalk.setMakeCallRingTime.description", 1, true),
            support.method(
                "getMakeCallRingTime", 
                "DirectTalk.getMakeCallRingTime.displayName",
                "DirectTalk.getMakeCallRingTime.description", 0, true),
            support.method(
                "setApplicationProperties", 
                "DirectTalk.setApplicationProperties.displayName",
                "DirectTalk.setApplicationProperties.description", 1, true),
            support.method(
                "getApplicationProperties", 
                "DirectTalk.getApplicationProperties.displayName",
                "DirectTalk.getApplicationProperties.description", 0, true),
            support.method(
                "setCurrentLocale", 
                "DirectTalk.setCurrentLocale.displayName",
                "DirectTalk.setCurrentLocale.description", 1, true),
            support.method(
                "getCurrentLocale", 
                "DirectTalk.getCurrentLocale.displayName",
                "DirectTalk.getCurrentLocale.description", 0, true),
            support.method(
                "getParameters", 
                "DirectTalk.getParameters.displayName",
                "DirectTalk.getParameters.description", 0, true),
            support.method("getParameter", 
                "DirectTalk.getParameter.displayName",
                "DirectTalk.getParameter.description"),
            support.method("cancelWait", 
                "DirectTalk.cancelWait.displayName",
                "DirectTalk.cancelWait.description"),
            support.method("invokeApplication", 
                "DirectTalk.invokeApplication.displayName",
                "DirectTalk.invokeApplication.description", 0, true),
            support.method("invokeApplication", 
                "DirectTalk.invokeApplication.displayName",
                "DirectTalk.invokeApplication.description", 1, false),
            support.method("returnCall", 
                "DirectTalk.returnCall.displayName",
                "DirectTalk.returnCall.description", 0, true),
            support.method("returnCall", 
                "DirectTalk.returnCall.displayName",
                "DirectTalk.returnCall.description", 1, false),
            support.method("makeCall", 
                "DirectTalk.makeCall.displayName",
                "DirectTalk.makeCall.description", new Class[] {stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass}, 
                true),
            support.method("makeCall", 
                "DirectTalk.makeCall.displayName",
                "DirectTalk.makeCall.description", new Class[] {stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass, int.class}, 
                true
            ),
            support.method("makeCall", 
                "DirectTalk.makeCall.displayName",
                "DirectTalk.makeCall.description", new Class[] {actionStatusEventClass == null ? (actionStatusEventClass = loadClass("com.ibm.telephony.beans.ActionStatusEvent")) : actionStatusEventClass, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass}, 
                false
            ),
            support.method("waitForCall", 
                "DirectTalk.waitForCall.displayName",
                "DirectTalk.waitForCall.description", 0, true),
            support.method("waitForCall", 
                "DirectTalk.waitForCall.displayName",
                "DirectTalk.waitForCall.description", new Class[] {int.class}, 
                true
            ),
            support.method("waitForCall", 
                "DirectTalk.waitForCall.displayName",
                "DirectTalk.waitForCall.description", new Class[] {actionStatusEventClass == null ? (actionStatusEventClass = loadClass("com.ibm.telephony.beans.ActionStatusEvent")) : actionStatusEventClass}, 
                false
            )
        };
    }

    public java.beans.PropertyDescriptor[] getPropertyDescriptors()
    {
        getSupport();
        try
        {
            // Each property names its getter and setter alongside its resource keys. parameters
            // passes null as the setter name, and applicationProperties and currentLocale use a
            // shorter form that names no accessors. The three boolean flags are not uniform:
            // callIdentifier and parameters set the first, and waitTime and parameters clear the
            // third, so check BeanInfoSupport.property before changing them. Because this block
            // catches IntrospectionException, property must declare that checked exception.
            return new PropertyDescriptor[]
            {
                support.property(
                    "applicationData", 
                    "DirectTalk.applicationData.displayName",
                    "DirectTalk.applicationData.description",
                    "getApplicationData",
                    "setApplicationData",
                    false, 
                    false,
                    true,
                    null
                ),
                support.property(
                    "systemProperties", 
                    "DirectTalk.systemProperties.displayName",
                    "DirectTalk.systemProperties.description",
                    "getSystemProperties",
                    "setSystemProperties",
                    false, 
                    false,
                    true,
                    null
                ),
                support.property(
                    "callIdentifier", 
                    "DirectTalk.callIdentifier.displayName",
                    "DirectTalk.callIdentifier.description",
                    "getCallIdentifier",
                    "setCallIdentifier",
                    true, 
                    false,
                    true,
                    null
                ),
                support.property(
                    "applicationToInvoke", 
                    "DirectTalk.applicationToInvoke.displayName",
                    "DirectTalk.applicationToInvoke.description",
                    "getApplicationToInvoke",
                    "setApplicationToInvoke",
                    false, 
                    false,
                    true,
                    null
                ),
                support.property(
                    "waitForReturn", 
                    "DirectTalk.waitForReturn.displayName",
                    "DirectTalk.waitForReturn.description",
                    "getWaitForReturn",
                    "setWaitForReturn",
                    false, 
                    false,
                    true,
                    null
                ),
                support.property(
                    "waitTime", 
                    "DirectTalk.waitTime.displayName",
                    "DirectTalk.waitTime.description",
                    "getWaitTime",
                    "setWaitTime",
                    false, 
                    false,
                    false,
                    null
                ),
                support.property(
                    "makeCallRingTime", 
                    "DirectTalk.makeCallRingTime.displayName",
                    "DirectTalk.makeCallRingTime.description",
                    "getMakeCallRingTime",
                    "setMakeCallRingTime",
                    false, 
                    false,
                    true,
                    null
                ),
                support.property(
                    "applicationProperties", 
                    "DirectTalk.applicationProperties.displayName",
                    "DirectTalk.applicationProperties.description",
                    false, 
                    null
                ),
                support.property(
                    "currentLocale", 
                    "DirectTalk.currentLocale.displayName",
                    "DirectTalk.currentLocale.description",
                    false, 
                    null
                ),
                support.property(
                    "parameters", 
                    "DirectTalk.parameters.displayName",
                    "DirectTalk.parameters.description",
                    "getParameters",
                    null,
                    true, 
                    false,
                    false,
                    null
                )
            };
        }
        catch (IntrospectionException ie)
        {
            // A failure in any single entry discards the whole array. Returning null tells the
            // Introspector to find the properties by reflection on the bean class instead, so the
            // bundle's display names and descriptions for these properties are not applied.
            return null;
        }
    }

    public BeanInfoSupport getSupport()
    {
        // The helper is built once per instance from the bundle's fully qualified base name and
        // the bean class, which comes from the shared static cache.
        if (support == null)
        {
            support = 
                new BeanInfoSupport("com.ibm.telephony.beans.directtalk.DirectTalkResources", 
                                    DirectTalkBeanInfo.directTalkClass == null ? (DirectTalkBeanInfo.directTalkClass = loadClass("com.ibm.telephony.beans.directtalk.DirectTalk")) : DirectTalkBeanInfo.directTalkClass);
        }
        return support;
    }
    
    /**
     * Utility method to load a named class from a Java package and
     * trap any exceptions with a <CODE>NoClassDefFoundError</CODE>
     *
     * @return Named Java class
     * @param className Named Java class to be loaded.
     */
    static Class loadClass(String className)
    {
        try
        {
            // Class.forName resolves the name with the loader that defined this class, and
            // initialises the class if it has not been initialised already.
            return Class.forName(className);
        }
        catch (java.lang.ClassNotFoundException e)
        {
            // Rethrowing as an Error lets the cache ternaries call this inside expressions and
            // array initialisers without try blocks. Only the message of the
            // ClassNotFoundException is carried over.
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * A lazily filled Class cache shared by all instances. Each field stays null until the first
     * ternary that needs it calls loadClass, and that value is reused afterwards. directTalkClass
     * serves the bean descriptor and the support helper; stringClass and actionStatusEventClass
     * serve the method signatures; the listener fields serve the event sets.
     */
    static Class directTalkClass;
    static Class uncaughtDoneListenerClass;
    static Class uncaughtFailedListenerClass;
    static Class uncaughtHungupListenerClass;
    static Class stringClass;
    static Class actionStatusEventClass;
    

}
