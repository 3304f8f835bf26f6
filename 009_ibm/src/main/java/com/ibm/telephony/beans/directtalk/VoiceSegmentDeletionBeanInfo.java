/*
 * Describes the VoiceSegmentDeletion bean to JavaBeans introspection: its descriptor, icons,
 * doing/done/failed event sets, methods and properties. Two BeanInfoSupport helpers supply the
 * display names and descriptions. One reads keys from the bean's own resource bundle, and the
 * other reads the VoiceAppBase bundle for inherited members. The constructor and the event, method
 * and property methods call getSupport first, so both helpers exist before they are used. Bean and
 * listener classes are looked up by name once and cached in static fields.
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

public class VoiceSegmentDeletionBeanInfo extends SimpleBeanInfo implements Serializable
{
  public static final String sccsid = "@(#) com/ibm/telephony/beans/directtalk/VoiceSegmentDeletionBeanInfo.java, Beans, Park, updtIY51179 SID=1.5 modified 00/02/18 14:42:50 extracted 04/01/14 20:03:20";
  public static final String copyright = "Licensed Materials - Property of Example Vendor 5648-A79 (C) Copyright Example Vendor 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

  private BeanInfoSupport support = null;
  /**
   * Helper for members declared by VoiceAppBase, bound to that class and its resource bundle.
   */
  private BeanInfoSupport voiceAppBaseSupport = null;

  public VoiceSegmentDeletionBeanInfo()
  {
    // Builds both helpers at once, so a missing bean or base class fails here with
    // NoClassDefFoundError.
    getSupport();
  }

  public BeanInfo[] getAdditionalBeanInfo()
  {
    // No extra BeanInfo is supplied, so the inherited members to expose are listed explicitly in
    // the descriptor methods below.
    return null;
  }

  public BeanDescriptor getBeanDescriptor()
  {
    BeanDescriptor bd = new BeanDescriptor(voiceSegmentDeletionClass==null?(voiceSegmentDeletionClass=loadClass("com.ibm.telephony.beans.directtalk.VoiceSegmentDeletion")):voiceSegmentDeletionClass);
    return bd;
  }

  public EventSetDescriptor[] getEventSetDescriptors()
  {
    getSupport();
    EventSetDescriptor[] es = {
      voiceAppBaseSupport.eventSet("doing","VoiceAppBase.doing.displayName","VoiceAppBase.doing.description",doingListenerClass==null?(doingListenerClass=loadClass("com.ibm.telephony.beans.DoingListener")):doingListenerClass),
      voiceAppBaseSupport.eventSet("done","VoiceAppBase.done.displayName","VoiceAppBase.done.description",doneListenerClass==null?(doneListenerClass=loadClass("com.ibm.telephony.beans.DoneListener")):doneListenerClass),
      voiceAppBaseSupport.eventSet("failed","VoiceAppBase.failed.displayName","VoiceAppBase.failed.description",failedListenerClass==null?(failedListenerClass=loadClass("com.ibm.telephony.beans.FailedListener")):failedListenerClass)
    };
    return es;
  }

  /**
   * Only the two color sizes have images; monochrome types fall through the switch and return
   * null, as does a GIF that loadImage cannot find.
   */
  public Image getIcon(int type)
  {
    Image image = null;
    switch (type)
    {
      case BeanInfo.ICON_COLOR_16x16:
        image = loadImage("VoiceSegmentDeletion16.gif");
        break;
      case BeanInfo.ICON_COLOR_32x32:
        image = loadImage("VoiceSegmentDeletion32.gif");
        break;
    }
    return image;
  }

  public MethodDescriptor[] getMethodDescriptors()
  {
    getSupport();
    // The integer matches each method's parameter count, 0 for getters and 1 for setters; the two
    // action entries share text keys and differ only in that count and the final flag. The
    // completion accessors are described through the VoiceAppBase helper.
    MethodDescriptor[] md = {
      support.method("getVoiceSegment","VoiceSegmentDeletion.getVoiceSegment.displayName","VoiceSegmentDeletion.getVoiceSegment.description",0,true),
      support.method("setVoiceSegment","VoiceSegmentDeletion.setVoiceSegment.displayName","VoiceSegmentDeletion.setVoiceSegment.description",1,true),
      support.method("getApplicationProperties","VoiceSegmentDeletion.getApplicationProperties.displayName","VoiceSegmentDeletion.getApplicationProperties.description",0,true),
      support.method("setApplicationProperties","VoiceSegmentDeletion.setApplicationProperties.displayName","VoiceSegmentDeletion.setApplicationProperties.description",1,true),
      support.method("action","VoiceSegmentDeletion.action.displayName","VoiceSegmentDeletion.action.description",0,true),
      support.method("action","VoiceSegmentDeletion.action.displayName","VoiceSegmentDeletion.action.description",1,false),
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
      // completionCode and resultingConnectionItem pass null where the other long-form entries
      // pass a setter name.
      PropertyDescriptor[] pd = {
        support.property("voiceSegment","VoiceSegmentDeletion.voiceSegment.displayName","VoiceSegmentDeletion.voiceSegment.description",false,null),
        support.property("applicationProperties","VoiceSegmentDeletion.applicationProperties.displayName","VoiceSegmentDeletion.applicationProperties.description","getApplicationProperties","setApplicationProperties",true,false,true,null),
        voiceAppBaseSupport.property("completionCode","VoiceAppBase.completionCode.displayName","VoiceAppBase.completionCode.description","getCompletionCode",null,false,null),
        voiceAppBaseSupport.property("connectionToUse","VoiceAppBase.connectionToUse.displayName","VoiceAppBase.connectionToUse.description","getConnectionToUse","setConnectionToUse",true,false,true,null),
        voiceAppBaseSupport.property("resultingConnectionItem","VoiceAppBase.resultingConnectionItem.displayName","VoiceAppBase.resultingConnectionItem.description","getResultingConnectionItem",null,true,false,true,null)
      };
      return pd;
    }
    catch (IntrospectionException e)
    {
      // One failing entry drops the whole array; a null return tells the Introspector to analyse
      // the bean class by reflection instead.
      return null;
    }
  }

  /**
   * Each helper is created only while its field is null, so later calls reuse them; callers reach
   * the second helper through its field, not through the return value.
   */
  public BeanInfoSupport getSupport()
  {
    if (support==null)
      support = new BeanInfoSupport("com.ibm.telephony.beans.directtalk.VoiceSegmentDeletionResources",voiceSegmentDeletionClass==null?(voiceSegmentDeletionClass=loadClass("com.ibm.telephony.beans.directtalk.VoiceSegmentDeletion")):voiceSegmentDeletionClass);
    if (voiceAppBaseSupport==null)
      voiceAppBaseSupport = new BeanInfoSupport("com.ibm.telephony.beans.directtalk.VoiceAppBaseResources",voiceAppBaseClass==null?(voiceAppBaseClass=loadClass("com.ibm.telephony.beans.directtalk.VoiceAppBase")):voiceAppBaseClass);
    return support;
  }

  /**
   * Rethrows the checked ClassNotFoundException as the unchecked NoClassDefFoundError, so the lazy
   * lookups inside expressions need no try blocks.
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
   * Shared by all instances and filled on first use; concurrent first calls may each do the
   * lookup, but they store the same class.
   */
  static Class voiceSegmentDeletionClass;
  static Class doingListenerClass;
  static Class doneListenerClass;
  static Class failedListenerClass;
  static Class voiceAppBaseClass;
}
