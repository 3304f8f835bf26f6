/*
 * Narrows the inherited action-base bean description for feature actions by removing entries that
 * do not apply and adding a mode property. Each filtering method copies the superclass array,
 * minus the named entries, into a smaller array whose size assumes each removed name occurs
 * exactly once.
 */
package com.ibm.telephony.beans;

/** This is (run-time bound) 'Java Beans'-conformant BeanInfo
  * class for the associated class serving as a 'Java Beans' component. 
  * It is organized to return information on this class, combined with the
  * parent class from which it is derived.
  *
  * @see SimpleFeatureAction
  * @see ActionBaseBeanInfo
  * @see ActionBase
  **/
public abstract class SimpleFeatureActionBeanInfo extends ActionBaseBeanInfo
{
 /** Java Beans-related maintenance */
 public static final String copyright = "\u00A9 Copyright IBM Corporation 1997,2002.";

 public abstract java.lang.Class getBeanClass();

 public java.beans.EventSetDescriptor[] getEventSetDescriptors() 
    {
     java.beans.EventSetDescriptor[] superdesc = super.getEventSetDescriptors();
     // Sized for exactly one propertyChange event set among the inherited ones, and the remaining
     // sets keep their relative order.
     java.beans.EventSetDescriptor[] retVal = new java.beans.EventSetDescriptor[superdesc.length - 1];

     int currentlocation = 0;
     for (int i = 0; i < superdesc.length; i++)
       {
         if (!superdesc[i].getName().equals("propertyChange"))
         {
           retVal[currentlocation] = superdesc[i];
           currentlocation++;
         }
       }
     return retVal;
    }

 public java.beans.MethodDescriptor[] getMethodDescriptors() 
    {
     java.beans.MethodDescriptor[] superdesc = super.getMethodDescriptors();
     java.beans.MethodDescriptor[] retVal = new java.beans.MethodDescriptor[superdesc.length - 1];
     int nextLocation = 0;

     for (int i = 0; i < superdesc.length; i++)
     {
       // Matched by the display name text rather than by the Method object, and exactly one
       // inherited entry is expected to carry this name.
       if (!superdesc[i].getDisplayName().equals("associate(com.ibm.telephony.beans.ConnectionItem)"))
       {
        retVal[nextLocation] = superdesc[i];
        nextLocation++;
       }
     }

     return retVal;
    }

  public java.beans.PropertyDescriptor[] getPropertyDescriptors() 
    {
     java.beans.PropertyDescriptor[] superdesc = super.getPropertyDescriptors();
     // Three inherited properties are removed and mode is added, hence two fewer slots. With ten
     // inherited descriptors, seven survive into indexes 0 to 6, and mode fills index 7, the last
     // slot of an eight-element array.
     java.beans.PropertyDescriptor[] retVal = new java.beans.PropertyDescriptor[superdesc.length - 2];
     int storeindex = 0;

     for (int i = 0; i < superdesc.length; i++)
       {
         if (!superdesc[i].getName().equals("connectionToUse") && 
            !superdesc[i].getName().equals("usableConnectionItems") &&
            !superdesc[i].getName().equals("applicationCallDataToUse"))
         { 
           retVal[storeindex] = superdesc[i];
           storeindex++;
        }
       }

     retVal[superdesc.length - 3] = modePropertyDescriptor();
     return retVal;
    }

  public java.beans.PropertyDescriptor modePropertyDescriptor() 
    {
     java.beans.PropertyDescriptor retVal = null;
     try 
        {
         // The property is read-only and bound. The getter getMode must exist on the bean class,
         // and setMode in the action fires the matching "mode" change.
         retVal = new java.beans.PropertyDescriptor("mode",
                                                    getBeanClass(),
                                                    "getMode",
                                                    null);

         retVal.setBound(true);
         retVal.setDisplayName("mode");
         retVal.setShortDescription("The mode of this simple feature");
         retVal.setHidden(false);
        } 
     catch (Exception e) {}
     return retVal;
    }
}
