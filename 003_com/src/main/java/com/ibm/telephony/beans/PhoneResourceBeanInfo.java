/*
 * Extends the inherited line-resource property list with two phone properties, forwardItemChoices
 * and DND, both read-only and bound. The bean class comes from a subclass through getBeanClass.
 */
package com.ibm.telephony.beans;

/** This is a (run-time bound) 'Java Beans'-conformant BeanInfo
  * class for the associated class serving as a 'Java Beans'
  * component.
  */
public abstract class PhoneResourceBeanInfo extends LineResourceBeanInfo
{
 /** Java Beans-related maintenance */
 public static final String copyright = "\u00A9 Copyright IBM Corporation 1997,2002.";

  /**
   * Marked bound, so tools expect a property change named DND when the setting changes. With no
   * setter named, the property is read-only, and a failed getter lookup yields null.
   */
  public java.beans.PropertyDescriptor DNDPropertyDescriptor() 
    {
     java.beans.PropertyDescriptor retVal = null;
     try 
        { 
         retVal = new java.beans.PropertyDescriptor("DND",
                                                    getBeanClass(),
                                                    "getDND",
                                                    null);
         retVal.setBound(true);
         retVal.setDisplayName("DND");
         retVal.setShortDescription("The Do Not Disturb setting for the LineResource");
         retVal.setHidden(false);
        } 
     catch (Exception e) {}
     return retVal;
    }

  /**
   * Unlike the DND descriptor, this catches any Throwable, so even an Error raised during the
   * lookup results in a null descriptor.
   */
  public java.beans.PropertyDescriptor forwardItemChoicesPropertyDescriptor() 
    {
     java.beans.PropertyDescriptor retVal = null;
     try 
        {
         retVal = new java.beans.PropertyDescriptor("forwardItemChoices",
                                                    getBeanClass(),
                                                    "getForwardItemChoices",
                                                    null);
         retVal.setBound(true);
         retVal.setDisplayName("forwardItemChoices");
         retVal.setShortDescription("The Forward Item choices associated with the LineResource");
         retVal.setHidden(false);
        } 
     catch (Throwable t) {}
     return retVal;
    }

 public abstract java.lang.Class getBeanClass();

 public java.beans.PropertyDescriptor[] getPropertyDescriptors() 
    {
     java.beans.PropertyDescriptor[] superdesc = super.getPropertyDescriptors();
     // Copies the superclass descriptors unchanged and adds two slots. For example, five inherited
     // entries give a seven-element array with forwardItemChoices at index 5 and DND at index 6.
     java.beans.PropertyDescriptor[] pDs = new java.beans.PropertyDescriptor[superdesc.length + 2];
     for (int i = 0; i < superdesc.length; i++)
       {
         pDs[i] = superdesc[i];
       }
     pDs[superdesc.length]     = forwardItemChoicesPropertyDescriptor();
     pDs[superdesc.length + 1] = DNDPropertyDescriptor();
     return pDs;
    }
}
