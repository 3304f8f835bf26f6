/*
 * Describes Voicelet to the JavaBeans introspector through one bean descriptor, one event set,
 * seven method descriptors and one property. Each descriptor except the bean descriptor is built
 * by a BeanInfoSupport instance, which is given the VoiceletResources bundle name and the Voicelet
 * Class, so display names and descriptions are passed as bundle keys, not text. That support
 * instance is created lazily by getSupport and kept in a field. Class objects are resolved by name
 * once and cached in static fields, so later calls reuse them.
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
 * The VoiceletBeanInfo class is the BeanInfo class for a Voicelet.
 *
 */

public class VoiceletBeanInfo extends SimpleBeanInfo implements Serializable {

  static public final String copyright = 
    "Licensed Materials - Property of Sample Vendor " + 
    "5648-A79" + 
    " (C) Copyright Sample Vendor Inc. 1998, 2001 " + 
    "All Rights Reserved." + 
    " US Government Users Restricted Rights - " + 
    "Use, duplication or disclosure restricted " + 
    "by GSA ADP Schedule Contract with Sample Vendor Inc.";
  static public final String sccsid = "@(#) com/ibm/telephony/beans/directtalk/VoiceletBeanInfo.java, Beans, Park, updtIY51179 SID=1.12 modified 00/02/18 14:42:47 extracted 04/01/14 20:02:59";

  /**
   * Stays null until the first getSupport call; every descriptor method except getBeanDescriptor
   * reads it.
   */
  private BeanInfoSupport support = null;

  public VoiceletBeanInfo() {
    // This call is required because getPropertyDescriptors uses support without calling getSupport
    // itself, so it relies on the constructor having filled the field.
    getSupport(); // Initialize the support instance
  }


  public BeanDescriptor getBeanDescriptor() {
    // The assignment inside the conditional caches the Voicelet Class on the first call, so later
    // calls skip Class.forName.
    return new BeanDescriptor((voicelet$Class == null) ? 
     (voicelet$Class = classForName("com.ibm.telephony.beans.directtalk.Voicelet")) 
     : voicelet$Class);
  }

  public EventSetDescriptor[] getEventSetDescriptors() {
    getSupport();
    // The single event set is named voicelet and typed by VoiceletListener, whose startApplication
    // and stopApplication are what Voicelet calls from run and voiceAppStop.
    return new EventSetDescriptor[] {
      support.eventSet("voicelet", 
       "Voicelet.voiceletEvent.displayName", 
       "Voicelet.voiceletEvent.description",
       (voicelet$Listener$Class == null) ? 
       (voicelet$Listener$Class = classForName("com.ibm.telephony.beans.directtalk.VoiceletListener")) 
       : voicelet$Listener$Class)

    };
  }

  public MethodDescriptor[] getMethodDescriptors() {
    getSupport();
    // The number in each entry matches the parameter count of the Voicelet method of that name:
    // action() has 0 and action(ActionStatusEvent) has 1, so the two action entries differ only
    // there and share the same resource keys.
    return new MethodDescriptor[] {

       support.method("action", 
                      "Voicelet.action.displayName", 
                      "Voicelet.action.description",
                      0, false),

       support.method("getApplicationProperties", 
                      "Voicelet.getApplicationProperties.displayName",
                      "Voicelet.getApplicationProperties.description",
                      0, true),

       support.method("action", "Voicelet.action.displayName", 
                                "Voicelet.action.description",
                      1, false),

      support.method("debug", "Voicelet.debug.displayName", 
                               "Voicelet.debug.description",
                      1, false),

      support.method("debugDone", "Voicelet.debugDone.displayName",
                                  "Voicelet.debugDone.description",
                      1, false),

      support.method("debugDoing", "Voicelet.debugDoing.displayName", 
                                    "Voicelet.debugDoing.description",
                      1, false),


      support.method("debugFailed", "Voicelet.debugFailed.displayName", 
                                    "Voicelet.debugFailed.description",
                      1, false)

    };
  }

  public PropertyDescriptor[] getPropertyDescriptors() {
    try {
      // Only applicationProperties is exposed, and the setter slot is null even though Voicelet
      // has setApplicationProperties.
      return new PropertyDescriptor[] {
          support.property("applicationProperties",
             "Voicelet.applicationProperties.displayName",
             "Voicelet.applicationProperties.description",
             "getApplicationProperties",
             null,
             true,
             null)
      };
    } catch (IntrospectionException e) {
      // An empty array, not null, is returned, so introspection still proceeds with no properties
      // listed.
      return(new PropertyDescriptor[0]);
    }
  }



  public BeanInfoSupport getSupport() {
    if(support == null) {
      // The bundle base name must match the VoiceletResources class name exactly for its keys to
      // resolve.
      support = new BeanInfoSupport(
                  "com.ibm.telephony.beans.directtalk.VoiceletResources", 
                  (voicelet$Class == null) ? 
                  (voicelet$Class = classForName("com.ibm.telephony.beans.directtalk.Voicelet")) 
                  : voicelet$Class);
    }
    return support;
  }

  /**
   * Load a class by name, converting java.lang.ClassNotFoundException to
   * java.lang.NoClassDefFoundError(e.getMessage())
   *
   * @param   name   class Name
   */

  static Class classForName(String name)
  {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      // Turns the checked exception into an Error, so callers that use this inside conditional
      // expressions need no throws clause; only the message is carried over.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  // Cached Class objects, loaded on first use.
  static Class voicelet$Class;

  /**
   * Filled on the first getEventSetDescriptors call, like voicelet$Class is on first use.
   */
  static Class voicelet$Listener$Class;



}
