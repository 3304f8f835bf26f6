/*
 * Supplies JavaBeans introspection data for the EventFilter bean: a bean descriptor naming its
 * customizer, three event sets, four methods, two properties and two icons. Display names and
 * descriptions are resource keys that one of two BeanInfoSupport helpers resolves. One helper
 * reads the EventFilter resources and the other reads the VoiceAppBase resources, which cover the
 * done and failed event sets. Class objects are loaded through classForName and cached in static
 * fields that all instances share. getSupport must run before either helper is used, so the
 * constructor and each descriptor method that needs them call it first.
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

public class EventFilterBeanInfo
   extends SimpleBeanInfo implements java.io.Serializable
{
   // Identifier strings
   public static final String sccsid =
      "@(#) com/ibm/telephony/beans/directtalk/EventFilterBeanInfo.java, Beans, Free, updtIY51400 SID=1.4 modified 00/02/18 14:43:28 extracted 04/02/11 22:33:26";
   public static final String copyright =
      "Licensed Materials - Property of Sample Vendor 5648-A79 (C) Copyright Sample Vendor 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

   // Bean info support for this bean and for VoiceAppBase
   private BeanInfoSupport support = null;
   /**
    * Helper for the VoiceAppBaseResources keys. getSupport sets it together with support, so it
    * stays null until that has run.
    */
   private BeanInfoSupport va = null;

   /**
    * Default constructor.
    */
   public EventFilterBeanInfo ()
   {
      super();
      // Builds both helpers at once, so later descriptor calls find them ready.
      getSupport();
   }

   /**
    * Get the bean descriptor.
    *
    * @return the bean descriptor for the EventFilter bean
    */
   public BeanDescriptor getBeanDescriptor ()
   {
      // Each class is loaded on the first call and then reused from the static cache. A missing
      // class surfaces as NoClassDefFoundError from classForName.
      return new BeanDescriptor(
         (eventFilterClass == null) ?
            (eventFilterClass=
               classForName(
                  "com.ibm.telephony.beans.directtalk.EventFilter")) :
            eventFilterClass,
         (eventFilterCustomizerClass == null) ?
            (eventFilterCustomizerClass=
               classForName(
                  "com.ibm.telephony.beans.directtalk.EventFilterCustomizer")) :
            eventFilterCustomizerClass);
   }

    /**
    * Get the event set descriptors.
    *
    * @return the event set descriptors for the EventFilter bean
    */
   public EventSetDescriptor[] getEventSetDescriptors ()
   {
      // Needed because va is only assigned inside getSupport.
      getSupport();
      // done and failed use VoiceAppBase keys through va. filtered uses this bean's keys and
      // FilteredListener as its listener type.
      return new EventSetDescriptor[] {
            va.eventSet(
               "done",
               "VoiceAppBase.done.displayName",
               "VoiceAppBase.done.description",
               (doneListenerClass == null) ?
                  (doneListenerClass=classForName("com.ibm.telephony.beans.DoneListener")) :
                  doneListenerClass),
	
            va.eventSet(
               "failed",
               "VoiceAppBase.failed.displayName",
               "VoiceAppBase.failed.description",
               (failedListenerClass == null) ?
                  (failedListenerClass=classForName("com.ibm.telephony.beans.FailedListener")) :
                  failedListenerClass),
		  
            support.eventSet(
               "filtered",
               "EventFilter.filtered.displayName",
               "EventFilter.filtered.description",
               (filteredListenerClass == null) ?
                  (filteredListenerClass=classForName("com.ibm.telephony.beans.directtalk.FilteredListener")) :
                  filteredListenerClass) };
   }

   /**
    * Get the icon.
    *
    * @param iconType icon type requested
    * @return the icon image requested
    */
   public Image getIcon (int iconType)
   {
      // Any iconType other than the two colour sizes, such as a monochrome request, falls through
      // and returns null.
      Image image = null;

      switch(iconType)
      {
      case BeanInfo.ICON_COLOR_16x16:
         // SimpleBeanInfo.loadImage resolves the file name as a resource relative to this class.
         image = loadImage("EventFilter_16.gif");
         break;
      case BeanInfo.ICON_COLOR_32x32:
         image = loadImage ("EventFilter_32.gif");
         break;
      }
      return image;
   }

   /**
    * Get the method descriptors.
    * 
    * @return the method descriptors for the EventFilter
    */
   public MethodDescriptor[] getMethodDescriptors ()
   {
      getSupport();
      return new MethodDescriptor[] {
         support.method(
            "done",
            "EventFilter.doneMethod.displayName",
            "EventFilter.doneMethod.description"),
         support.method(
            "failed",
            "EventFilter.failedMethod.displayName",
            "EventFilter.failedMethod.description"),
         support.method(
            "getFilteredCodes",
            "EventFilter.getFilteredCodes.displayName",
            "EventFilter.getFilteredCodes.description",
            0, true),
         support.method(
            "setFilteredCodes",
            "EventFilter.setFilteredCodes.displayName",
            "EventFilter.setFilteredCodes.description",
            1, true) };
   }

   /**
    * Get the property descriptors.
    *
    * @return the property descriptors for the EventFilter
    */
   public PropertyDescriptor[] getPropertyDescriptors() {
      getSupport();
      // support.property can throw IntrospectionException.
      try
      {
         return new PropertyDescriptor[]
         { 
            support.property(
               "filteredCodes",
               "EventFilter.filteredCodes.displayName",
               "EventFilter.filteredCodes.description",
               false, null),

	    support.property(
               "resultingConnectionItem",
               "EventFilter.resultingConnectionItem.displayName",
               "EventFilter.resultingConnectionItem.description",
               "getResultingConnectionItem", 
               null, 
               true, 
               false, 
               true, 
               null)
         };
      }
      catch(IntrospectionException e)
      {
         // Under the BeanInfo contract, a null return tells introspection to work out the
         // properties automatically instead.
         return null;
      }
   }
  
   /**
    * Get the support of this bean
    *
    * @return the BeanInfoSupport for the EventFilter class
    */
   public BeanInfoSupport getSupport ()
   {
      // Only support is tested, because va is always created in the same block.
      if (support == null)
      {
         support =
            new BeanInfoSupport(
               "com.ibm.telephony.beans.directtalk.EventFilterResources",
               eventFilterClass == null ?
                  (eventFilterClass= classForName("com.ibm.telephony.beans.directtalk.EventFilter")) :
                  eventFilterClass
            );

	 // Uses the VoiceAppBase class and its own bundle, separate from the EventFilter helper above.
	 va = new BeanInfoSupport(
		"com.ibm.telephony.beans.directtalk.VoiceAppBaseResources",
		voiceAppBaseClass == null ?
		  (voiceAppBaseClass= classForName("com.ibm.telephony.beans.directtalk.VoiceAppBase")) :
		  voiceAppBaseClass);
		}
      return support;
   }

   /* 
    *  Loads the named class, reporting a missing class as NoClassDefFoundError
    */
  static Class classForName( String aClassName )
  {
    try
    {
      // Class.forName also runs the class's static initialisation if it has not yet happened.
      return Class.forName( aClassName );
    }
    catch ( ClassNotFoundException e )
    { 
      // Rethrows the checked exception as an Error, so callers need no try block. A missing bean
      // class then fails the descriptor call outright.
      throw new NoClassDefFoundError( e.getMessage() );
    }
  }

   /**
    * These caches are filled lazily by the ternaries above and are shared by every instance.
    */
   static Class eventFilterClass;
   static Class eventFilterCustomizerClass;
   static Class doneListenerClass;
   static Class failedListenerClass;
   static Class filteredListenerClass;
   static Class voiceAppBaseClass;
}
