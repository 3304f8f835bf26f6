/*
 * Describes the VoiceXMLBrowser bean to JavaBeans introspection: its descriptor, icons,
 * doing/done/failed event sets, URI and applicationData accessors, the two action overloads and
 * the inherited VoiceAppBase members. Names and descriptions come from two BeanInfoSupport helpers
 * that getSupport creates lazily. One works over VoiceXMLBrowserResources and the other over
 * VoiceAppBaseResources. The event, method and property methods call getSupport before using
 * either helper. Class objects are resolved by name on first use and kept in static fields.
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

public class VoiceXMLBrowserBeanInfo extends SimpleBeanInfo implements Serializable
{
  public static final String sccsid = "@(#) com/ibm/telephony/beans/directtalk/VoiceXMLBrowserBeanInfo.java, Browser, Park, updtIY51179 SID=1.5 modified 02/09/04 18:20:23 extracted 04/01/14 20:12:22";
  public static final String copyright = "Licensed Materials - Property of Example Vendor 5648-A79 (C) Copyright Example Vendor 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

  /**
   * Helper for this bean's own members; this field is what getSupport returns.
   */
  private BeanInfoSupport support = null;
  private BeanInfoSupport voiceAppBaseSupport = null;

  public VoiceXMLBrowserBeanInfo()
  {
    // Creates both helpers eagerly; if either named class cannot be found, construction fails with
    // NoClassDefFoundError.
    getSupport();
  }

  public BeanInfo[] getAdditionalBeanInfo()
  {
    return null;
  }

  public BeanDescriptor getBeanDescriptor()
  {
    // Uses the same cached Class as getSupport, loading it only if neither has run yet.
    BeanDescriptor bd = new BeanDescriptor(voiceXMLBrowserClass==null?(voiceXMLBrowserClass=loadClass("com.ibm.telephony.beans.directtalk.VoiceXMLBrowser")):voiceXMLBrowserClass);
    return bd;
  }

  public EventSetDescriptor[] getEventSetDescriptors()
  {
    getSupport();
    // The comma after the last entry is legal Java and adds no element, so the array holds three
    // event sets.
    EventSetDescriptor[] es = {
      voiceAppBaseSupport.eventSet("doing","VoiceAppBase.doing.displayName","VoiceAppBase.doing.description",doingListenerClass==null?(doingListenerClass=loadClass("com.ibm.telephony.beans.DoingListener")):doingListenerClass),
      voiceAppBaseSupport.eventSet("done","VoiceAppBase.done.displayName","VoiceAppBase.done.description",doneListenerClass==null?(doneListenerClass=loadClass("com.ibm.telephony.beans.DoneListener")):doneListenerClass),
      voiceAppBaseSupport.eventSet("failed","VoiceAppBase.failed.displayName","VoiceAppBase.failed.description",failedListenerClass==null?(failedListenerClass=loadClass("com.ibm.telephony.beans.FailedListener")):failedListenerClass),
    };
    return es;
  }

  public Image getIcon(int type)
  {
    // Stays null for monochrome icon types, which the switch does not handle.
    Image image = null;
    switch (type)
    {
      case BeanInfo.ICON_COLOR_16x16:
        image = loadImage("VoiceXMLBrowser16.gif");
        break;
      case BeanInfo.ICON_COLOR_32x32:
        image = loadImage("VoiceXMLBrowser32.gif");
        break;
    }
    return image;
  }

  public MethodDescriptor[] getMethodDescriptors()
  {
    getSupport();
    // action appears twice with the same keys: count 0 for action() and count 1 for
    // action(ActionStatusEvent), the overload that first takes the connection from the event. Only
    // the completion accessors are described through the base-class helper.
    MethodDescriptor[] md = {
      support.method("getURI","VoiceXMLBrowser.getURI.displayName","VoiceXMLBrowser.getURI.description",0,true),
      support.method("setURI","VoiceXMLBrowser.setURI.displayName","VoiceXMLBrowser.setURI.description",1,true),
      support.method("getApplicationData","VoiceXMLBrowser.getApplicationData.displayName","VoiceXMLBrowser.getApplicationData.description",0,true),
      support.method("setApplicationData","VoiceXMLBrowser.setApplicationData.displayName","VoiceXMLBrowser.setApplicationData.description",1,true),
      support.method("action","VoiceXMLBrowser.action.displayName","VoiceXMLBrowser.action.description",0,true),
      support.method("action","VoiceXMLBrowser.action.displayName","VoiceXMLBrowser.action.description",1,false),
      voiceAppBaseSupport.method("getCompletionCode","VoiceAppBase.getCompletionCode.displayName","VoiceAppBase.getCompletionCode.description",0,true),
      voiceAppBaseSupport.method("getCompletionText","VoiceAppBase.getCompletionText.displayName","VoiceAppBase.getCompletionText.description",0,true)
    };
    return md;
  }

  public PropertyDescriptor[] getPropertyDescriptors()
  {
    getSupport();
    try
    {
      // URI and applicationData use the short overload, which names no accessors; the three
      // base-class properties name theirs, with null where no setter is given.
      PropertyDescriptor[] pd = {
        support.property("URI","VoiceXMLBrowser.URI.displayName","VoiceXMLBrowser.URI.description",false,null),
        support.property("applicationData","VoiceXMLBrowser.applicationData.displayName","VoiceXMLBrowser.applicationData.description",true,null),
        voiceAppBaseSupport.property("completionCode","VoiceAppBase.completionCode.displayName","VoiceAppBase.completionCode.description","getCompletionCode",null,false,null),
        voiceAppBaseSupport.property("connectionToUse","VoiceAppBase.connectionToUse.displayName","VoiceAppBase.connectionToUse.description","getConnectionToUse","setConnectionToUse",true,false,true,null),
        voiceAppBaseSupport.property("resultingConnectionItem","VoiceAppBase.resultingConnectionItem.displayName","VoiceAppBase.resultingConnectionItem.description","getResultingConnectionItem",null,true,false,true,null)
      };
      return pd;
    }
    catch (IntrospectionException e)
    {
      // A failure on any entry discards all five; null makes the Introspector derive properties by
      // reflection.
      return null;
    }
  }

  /**
   * Returns the bean's own helper; the base-class helper is reachable only through its field,
   * which this call also ensures is set.
   */
  public BeanInfoSupport getSupport()
  {
    if (support==null)
      support = new BeanInfoSupport("com.ibm.telephony.beans.directtalk.VoiceXMLBrowserResources",voiceXMLBrowserClass==null?(voiceXMLBrowserClass=loadClass("com.ibm.telephony.beans.directtalk.VoiceXMLBrowser")):voiceXMLBrowserClass);
    if (voiceAppBaseSupport==null)
      voiceAppBaseSupport = new BeanInfoSupport("com.ibm.telephony.beans.directtalk.VoiceAppBaseResources",voiceAppBaseClass==null?(voiceAppBaseClass=loadClass("com.ibm.telephony.beans.directtalk.VoiceAppBase")):voiceAppBaseClass);
    return support;
  }

  /**
   * Converts ClassNotFoundException into the unchecked NoClassDefFoundError so the caching
   * ternaries can call it without try blocks.
   */
  private static Class loadClass(String name)
  {
    Class c = null;
    try
    {
      c = Class.forName(name);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
    return c;
  }

  /**
   * Static caches shared by every instance of this BeanInfo and separate from those in the other
   * BeanInfo class.
   */
  static Class voiceXMLBrowserClass;
  static Class doingListenerClass;
  static Class doneListenerClass;
  static Class failedListenerClass;
  static Class voiceAppBaseClass;
}
