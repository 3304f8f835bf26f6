/*
 * Supplies JavaBeans introspection data for AudioCurrency: a bean descriptor, getter and setter
 * method descriptors for currency, a currency property descriptor, and 16- and 32-pixel color
 * icons. Display texts are resource keys resolved by a BeanInfoSupport helper bound to the
 * MediaTypeBeans bundle. Features from the parent types come from MediaTypeBeanInfo and
 * AudioNumberBeanInfo, returned as additional bean info. Class objects are loaded by name on first
 * use and cached in static fields.
 */
package com.ibm.telephony.beans.media;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;

/**
 * <p>BeanInfo class for the base AudioCurrency MediaType bean.</p>
 *
 * @see AudioCurrency
 */

public class AudioCurrencyBeanInfo extends java.beans.SimpleBeanInfo implements java.io.Serializable {

    static final public String sccsid = "@(#) com/ibm/telephony/beans/media/AudioCurrencyBeanInfo.java, MediaBeans, Park, updtIY51179 SID=1.6 modified 00/02/18 14:42:54 extracted 04/01/14 20:04:12";
    final static public String copyright = "Licensed Materials - Property of IBM "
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
   * support is transient and is null after deserialization, so each descriptor method calls
   * getSupport again as well.
   */
  public AudioCurrencyBeanInfo() {
    getSupport();
  }

  public BeanInfo[] getAdditionalBeanInfo() {
    // Under the BeanInfo contract, higher-index entries win over lower ones, so
    // AudioNumberBeanInfo overrides MediaTypeBeanInfo where they overlap, and this class overrides
    // both.
    return new BeanInfo[] {
    	new MediaTypeBeanInfo(),
        new AudioNumberBeanInfo()
    };
  }

  public java.beans.BeanDescriptor getBeanDescriptor() {
      BeanDescriptor retVal = null;
      retVal = new BeanDescriptor(audioCurrencyClass == null ? (audioCurrencyClass = loadClass("com.ibm.telephony.beans.media.AudioCurrency")) : audioCurrencyClass);
      return retVal;
  }

private void getSupport(){
      if (support == null) support = new BeanInfoSupport("com.ibm.telephony.beans.media.MediaTypeBeans",audioCurrencyClass == null ? (audioCurrencyClass = loadClass("com.ibm.telephony.beans.media.AudioCurrency")) : audioCurrencyClass) ;
}

 
/* methods:
 void	setCurrency( Country currency )
	Set the currency for an AudioCurrency instance.
 Country	getCurrency()
	Retrieve the currency value.
*/

  public java.beans.MethodDescriptor[] getMethodDescriptors() {
      getSupport();

      // The numeric argument is 0 for the getter and 1 for the setter, matching their parameter
      // counts.
      return new MethodDescriptor[] {
          support.method("getCurrency","audioCurrency.getCurrency.displayName","audioCurrency.getCurrency.description",0,true),
          support.method("setCurrency","audioCurrency.setCurrency.displayName","audioCurrency.setCurrency.description",1,true)
      };
  }

/* properties:
 Country	- currency (no syntax specified, ref Country)
*/

  public java.beans.PropertyDescriptor[] getPropertyDescriptors() {
      PropertyDescriptor currency = null;

      getSupport();

  	  try {
         // Passes the CurrencyEditor class, loaded by name and cached, where AudioCalendarBeanInfo
         // passes null in the same position.
         currency = support.property("currency","audioCurrency.currency.displayName","audioCurrency.currency.description",false,currencyEditorClass == null ? (currencyEditorClass = loadClass("com.ibm.telephony.beans.media.CurrencyEditor")) : currencyEditorClass);
     	  return new PropertyDescriptor[] {
            currency
       	};
      }
      catch (IntrospectionException ex) {
         // A null result makes the Introspector fall back to reflection for properties.
         return null;
      }
  }
  public java.awt.Image getIcon(int iconType) {
     java.awt.Image image = null;

     // Only the two color sizes are handled; monochrome requests return null, meaning no icon.
     // SimpleBeanInfo.loadImage resolves each file name relative to this class.
     switch (iconType) {
       case BeanInfo.ICON_COLOR_16x16:
          image = loadImage("AudioCurrency-16.gif");
          break;
       case BeanInfo.ICON_COLOR_32x32:
          image = loadImage("AudioCurrency-32.gif");
          break;
     }

     return image ;
  }


    /**
     * Turns the checked ClassNotFoundException into an Error, so the lookup can be used inside the
     * inline caching expressions.
     */
    static Class loadClass(String s){
	  try {
		return Class.forName(s);
	  } catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	  }
	}

	static Class audioCurrencyClass;
	static Class currencyEditorClass;
 
}
