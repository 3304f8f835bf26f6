/*
 * Describes the VoiceAppBase bean to JavaBeans introspection: a bean descriptor, four event sets,
 * two methods and three properties. Each descriptor except the bean descriptor is built through
 * one BeanInfoSupport object that resolves display-name and description keys against the
 * VoiceAppBaseResources bundle. Every descriptor getter calls getSupport first, so support exists
 * before use. Class objects are looked up by name on first use and cached in static fields, and a
 * missing class surfaces as NoClassDefFoundError.
 */
package com.ibm.telephony.beans.directtalk;

import com.ibm.telephony.beans.media.BeanInfoSupport;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.io.Serializable;

/**
 *  BeanInfo information for this VoiceAppBase base class.
 * <p>
 */
public class VoiceAppBaseBeanInfo extends SimpleBeanInfo implements Serializable 
{
  /** Used by the application to identify the version of this file. */
  public static final String
    sccsid = "@(#) com/ibm/telephony/beans/directtalk/VoiceAppBaseBeanInfo.java, Beans, Park, updtIY51179 SID=1.16 modified 00/02/18 14:43:38 extracted 04/01/14 20:02:44";
  
  /** Copyright statement. */
  public static final String copyright = "Licensed Materials - Property of Example Corp 5648-A79 (C) Copyright Example Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
  
  /**
   * Created lazily by getSupport; null until the first call.
   */
  private BeanInfoSupport support = null;
  /**
   * Shared by all instances and filled on first use by getBeanDescriptor or getSupport, so later
   * calls skip the Class.forName lookup.
   */
  static Class voiceAppBaseClass = null;
  
  static Class doingListenerClass = null;
  
  static Class doneListenerClass = null;
  
  static Class failedListenerClass = null;
  
  static Class hungupListenerClass = null;
  
/**
 * This constructor initializes the BeanInfo support.
 */  
public VoiceAppBaseBeanInfo() 
{
  // Creates support up front, so a bundle or class failure shows up when the BeanInfo is
  // constructed.
  getSupport();
}

/** Identify BeanDescriptor. */
public BeanDescriptor getBeanDescriptor()
{
  // The assignment inside the conditional stores the loaded class, so the lookup runs at most once
  // per field unless two threads race.
  return new BeanDescriptor((voiceAppBaseClass != null ?  voiceAppBaseClass :
      (voiceAppBaseClass=loadClass("com.ibm.telephony.beans.directtalk.VoiceAppBase"))));
}

/** Identify EventSetDescriptor for each event corresponding to each
    Listener, along with the listener method name associated with each EventSetDescriptor. */
public EventSetDescriptor[] getEventSetDescriptors()
{
  getSupport();
  // Each event set pairs a name with keys of the form VoiceAppBase.<name>.displayName and
  // .description, which must match entries in VoiceAppBaseResources or the support lookup cannot
  // find the text.
  EventSetDescriptor[] retval =
  { 
    support.eventSet(
      "doing", 
      "VoiceAppBase.doing.displayName", 
      "VoiceAppBase.doing.description", 
      (doingListenerClass != null ?  doingListenerClass :
      (doingListenerClass=loadClass("com.ibm.telephony.beans.DoingListener")))),
      
    support.eventSet(
      "done", 
      "VoiceAppBase.done.displayName", 
      "VoiceAppBase.done.description", 
      (doneListenerClass != null ?  doneListenerClass :
      (doneListenerClass=loadClass("com.ibm.telephony.beans.DoneListener")))),
      
    support.eventSet(
      "failed", 
      "VoiceAppBase.failed.displayName", 
      "VoiceAppBase.failed.description", 
      (failedListenerClass != null ?  failedListenerClass :
      (failedListenerClass=loadClass("com.ibm.telephony.beans.FailedListener")))),
      
    support.eventSet(
      "hungup", 
      "VoiceAppBase.hungup.displayName", 
      "VoiceAppBase.hungup.description", 
      (hungupListenerClass != null ?  hungupListenerClass :
      (hungupListenerClass=loadClass("com.ibm.telephony.beans.directtalk.HungupListener"))))
  };
  return retval;
}

/** Identify the MethodDescriptor for each VoiceAppBase method. */
public MethodDescriptor[] getMethodDescriptors()
{
  getSupport();
  // Only the two completion getters are published as methods; the 0 and true arguments are passed
  // to support.method unchanged.
  MethodDescriptor[] retval =
  { 
    support.method(
      "getCompletionCode", 
      "VoiceAppBase.getCompletionCode.displayName", 
      "VoiceAppBase.getCompletionCode.description", 
      0, 
      true),
      
    support.method(
      "getCompletionText", 
      "VoiceAppBase.getCompletionText.displayName", 
      "VoiceAppBase.getCompletionText.description", 
      0, 
      true),
  };
  return retval;
}

/** Identify the PropertyDescriptor's for each VoiceAppBase property.
    Add appropriate attribute information where required. */
public PropertyDescriptor[] getPropertyDescriptors()
{
  getSupport();
  // support.property can throw IntrospectionException, so building the array is guarded here.
  try 
  {
    // completionCode and resultingConnectionItem are given a null setter name, making them
    // read-only, while connectionToUse names both accessors.
    PropertyDescriptor[] retval =
    { 
      support.property(
        "completionCode", 
        "VoiceAppBase.completionCode.displayName", 
        "VoiceAppBase.completionCode.description", 
        "getCompletionCode",  
        null, 
        false, 
        null),
        
      support.property(
        "connectionToUse",
        "VoiceAppBase.connectionToUse.displayName", 
        "VoiceAppBase.connectionToUse.description", 
        "getConnectionToUse", 
        "setConnectionToUse", 
        true, 
        false, 
        true,
        null),
        
      support.property(
        "resultingConnectionItem", 
        "VoiceAppBase.resultingConnectionItem.displayName", 
        "VoiceAppBase.resultingConnectionItem.description", 
        "getResultingConnectionItem", 
        null, 
        true, 
        false, 
        true, 
        null)
    };

    return retval;
  }
  catch (IntrospectionException e) 
  {
    // Under the BeanInfo contract a null array tells the Introspector to discover properties by
    // reflection instead.
    return null;
  }
}

/**
 *  Get the BeanInfoSupport object for VoiceAppBase, creating it on first use.
 */
public BeanInfoSupport getSupport()
{
  // Lazy creation is not synchronized; concurrent first calls may each build a support object, and
  // the last assignment wins.
  if (support == null)
    support = new BeanInfoSupport("com.ibm.telephony.beans.directtalk.VoiceAppBaseResources",
      (voiceAppBaseClass != null ?  voiceAppBaseClass :
      (voiceAppBaseClass=loadClass("com.ibm.telephony.beans.directtalk.VoiceAppBase"))));
  
  return support;
}

/**
 * Simplify the code by consolidating the trapping of the exception to this one place.
 */
static Class loadClass(String className) 
{
  try 
  {
    return Class.forName(className);
  } catch (ClassNotFoundException e) {
    // Turns the checked exception into an Error, so the conditional expressions that call
    // loadClass need no try block.
    throw new NoClassDefFoundError(e.getMessage());
  }
}

} // End of VoiceAppBaseBeanInfo class file
