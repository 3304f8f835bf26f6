/*
 * Describes to Java Beans introspection a party bean's three read-only properties, name,
 * connectionItem and state, and exposes no methods. Each descriptor method builds one
 * PropertyDescriptor against the class a subclass returns from getBeanClass, and
 * getPropertyDescriptors gathers them in a fixed order.
 */
package com.ibm.telephony.beans;

/** This is a (run-time bound) 'Java Beans'-conformant BeanInfo
  * class for the associated class serving as a 'Java Beans'
  * component.
  */
public abstract class PartyItemBeanInfo extends java.beans.SimpleBeanInfo 
{
 /** Java Beans-related maintenance */
 public static final String copyright = "\u00A9 Copyright IBM Corporation 1997,2002.";

 /**
  * Passing null as the write method name leaves the property without a setter, and the getter
  * getConnectionItem must exist on the bean class. If that lookup throws, the exception is
  * swallowed and null is returned, so callers may receive a null descriptor.
  */
 public java.beans.PropertyDescriptor connectionItemPropertyDescriptor() 
    {
     java.beans.PropertyDescriptor retVal = null;
     try 
        {
         retVal = new java.beans.PropertyDescriptor("connectionItem",
                                                    getBeanClass(),
                                                    "getConnectionItem",
                                                    null);
         retVal.setBound(false);
         retVal.setDisplayName("connectionItem");
         retVal.setShortDescription("The Connection associated with the Party");
         retVal.setHidden(false);
        } 
     catch (Exception e) {}
     return retVal;
    }

 /**
  * Subclasses supply the concrete bean class, and every descriptor here is resolved against it by
  * reflection.
  */
 public abstract java.lang.Class getBeanClass();

 /**
  * Returns an empty array, so introspection lists no methods for this bean; the null return is
  * reached only if building the array throws.
  */
 public java.beans.MethodDescriptor[] getMethodDescriptors() 
    {
     try 
        {
         java.beans.MethodDescriptor[] mDs = new java.beans.MethodDescriptor[] 
            {
            };
         return mDs;
        } 
     catch (Throwable t) 
        {
        }
     return null;
    }

 public java.beans.PropertyDescriptor[] getPropertyDescriptors() 
    {
     try 
        {
         // The order fixes the array positions: name at 0, connectionItem at 1 and state at 2. A
         // descriptor whose creation failed stays in the array as a null element rather than being
         // dropped.
         java.beans.PropertyDescriptor[] pDs = new java.beans.PropertyDescriptor[] 
            {
             namePropertyDescriptor(),
             connectionItemPropertyDescriptor(),
             statePropertyDescriptor()
            };
         return pDs;
        } 
     catch (Throwable t) 
        {
        }
     return null;
    }

 public java.beans.PropertyDescriptor namePropertyDescriptor() 
    {
     java.beans.PropertyDescriptor retVal = null;
     try 
        {
         retVal = new java.beans.PropertyDescriptor("name",
                                                    getBeanClass(),
                                                    "getName",
                                                    null);
         retVal.setBound(false);
         retVal.setDisplayName("name");
         retVal.setShortDescription("The name (e.g. telephone number) of the Party.");
         retVal.setHidden(false);
        } 
     catch (Exception e) {}
     return retVal;
    }

 public java.beans.PropertyDescriptor statePropertyDescriptor() 
    {
     java.beans.PropertyDescriptor retVal = null;
     try 
        {
         retVal = new java.beans.PropertyDescriptor("state",
                                                    getBeanClass(),
                                                    "getState",
                                                    null);
         retVal.setBound(false);
         retVal.setDisplayName("state");
         retVal.setShortDescription("The state of the Party in the call.");
         retVal.setHidden(false);
        } 
     catch (Exception e) {}
     return retVal;
    }
}
