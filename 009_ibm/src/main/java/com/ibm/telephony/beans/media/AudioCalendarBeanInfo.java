/*
 * Supplies JavaBeans introspection data for AudioCalendar: a bean descriptor, four method
 * descriptors and two property descriptors. Their display names and descriptions are resource keys
 * resolved by a BeanInfoSupport helper bound to the MediaTypeBeans bundle. Inherited media-type
 * features come from MediaTypeBeanInfo, returned as additional bean info. The AudioCalendar class
 * is loaded by name once and cached in a static field shared by all instances.
 */
package com.ibm.telephony.beans.media;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;

/**
 * <p>BeanInfo class for the base AudioCalendar MediaType bean.</p>
 *
 * @see AudioCalendar
 */

public class AudioCalendarBeanInfo extends java.beans.SimpleBeanInfo implements java.io.Serializable {

    // @(#) 1.4 com/ibm/telephony/beans/media/AudioCalendarBeanInfo.java, MediaBeans, Park, updtIY51179 00/02/18 14:43:50 [ 04/01/14 20:04:16 ]
    public final static String sccsid = "@(#) com/ibm/telephony/beans/media/AudioCalendarBeanInfo.java, MediaBeans, Park, updtIY51179 SID=1.4 modified 00/02/18 14:43:50 extracted 04/01/14 20:04:16";

    public final static String copyright = "Licensed Materials - Property of IBM "
	+ "5648-A79 "
	+ "(C) Copyright IBM Corp. "
	+ "1998, 2001 All Rights Reserved. "
	+ "US Government Users Restricted Rights "
	+ "- Use, duplication or disclosure restricted "
	+ "by GSA ADP Schedule Contract with IBM Corp.";

    /*
	 * BeanInfoSupport Object
	 */

  private transient BeanInfoSupport support = null;

  /**
   * support is transient, so a deserialized instance starts with it null; for that reason each
   * descriptor method calls getSupport again instead of relying on this constructor.
   */
  public AudioCalendarBeanInfo() {
    getSupport();
  }

  /**
   * Under the BeanInfo contract, this class's own descriptors take precedence over
   * MediaTypeBeanInfo's wherever they overlap.
   */
  public BeanInfo[] getAdditionalBeanInfo() {
    return new BeanInfo[] {
       new MediaTypeBeanInfo()
    };
  }

  public java.beans.BeanDescriptor getBeanDescriptor() {
      BeanDescriptor retVal = null;
      retVal = new BeanDescriptor(audioCalendarClass == null ? (audioCalendarClass = loadClass("com.ibm.telephony.beans.media.AudioCalendar")) : audioCalendarClass);
      return retVal;
  }

private void getSupport(){
      if (support == null) support = new BeanInfoSupport("com.ibm.telephony.beans.media.MediaTypeBeans",audioCalendarClass == null ? (audioCalendarClass = loadClass("com.ibm.telephony.beans.media.AudioCalendar")) : audioCalendarClass) ;
}


  public java.beans.MethodDescriptor[] getMethodDescriptors() {
      getSupport();

      // The numeric argument is 0 for each getter and 1 for each setter, matching their parameter
      // counts.
      return new MethodDescriptor[] {
          support.method("getValue","audioCalendar.getValue.displayName","audioCalendar.getValue.description",0,true),
          support.method("setValue","audioCalendar.setValue.displayName","audioCalendar.setValue.description",1,true),
          support.method("getTimeZone","audioCalendar.getTimeZone.displayName","audioCalendar.getTimeZone.description",0,true),
          support.method("setTimeZone","audioCalendar.setTimeZone.displayName","audioCalendar.setTimeZone.description",1,true)
      };
  }

  public java.beans.PropertyDescriptor[] getPropertyDescriptors() {
      PropertyDescriptor value = null;
      PropertyDescriptor timeZone = null;

      getSupport();

  	  try {
	     value = support.property("value","audioCalendar.value.displayName","audioCalendar.value.description",false,null);
         timeZone = support.property("timeZone","audioCalendar.timeZone.displayName","audioCalendar.timeZone.description",false,null);

     	  return new PropertyDescriptor[] {
            value,
            timeZone
       	};
      }
      catch (IntrospectionException ex) {
         // Returning null tells the Introspector to work out the properties itself by reflection,
         // as BeanInfo specifies.
         return null;
      }
  }
  /**
   * Turns the checked ClassNotFoundException into an Error, so the lookup can sit inside the
   * inline caching expressions without a throws clause.
   */
  static Class loadClass(String s) {
	    try {
			return Class.forName(s);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	} 
   
  static Class audioCalendarClass;
 
}
