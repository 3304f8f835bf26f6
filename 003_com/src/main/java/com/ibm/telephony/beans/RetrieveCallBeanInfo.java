package com.ibm.telephony.beans;

/** This is a (run-time bound) 'Java Beans'-conformant BeanInfo
  * class for the associated class serving as a 'Java Beans'
  * component.
  */
public class RetrieveCallBeanInfo extends TwoCallActionBeanInfo
{
 /** Java Beans-related maintenance */
 public static final String copyright = "\u00A9 Copyright IBM Corporation 1997,2002.";

 /**
  * The bean class is loaded by name on first use and cached in a static field.
  */
 public java.lang.Class getBeanClass() 
    {
     return (retrieveCallClass == null)
          ? (retrieveCallClass = loadClass("com.ibm.telephony.beans.RetrieveCall"))
          : retrieveCallClass;
    }

 /**
  * Only the two color icon sizes have images; every other kind returns null.
  */
 public java.awt.Image getIcon(int iconKind) 
    {
     java.awt.Image iconImage = null;
     switch (iconKind) 
       {
        case java.beans.BeanInfo.ICON_COLOR_16x16 :
            iconImage = loadImage("Retrieve call 16x16.gif");
            break;

        case java.beans.BeanInfo.ICON_COLOR_32x32 :
            iconImage = loadImage("Retrieve call 32x32.gif");
            break;

        default :
        };
     return iconImage;
    }

 /** Java Beans-related maintenance */
  static Class retrieveCallClass;

  /** Loads the named class, reporting a missing class
    * as a NoClassDefFoundError.
    */

 static Class loadClass(java.lang.String className) 
    {
     // A missing class surfaces as an unchecked NoClassDefFoundError instead of a checked
     // exception.
     try 
        {
         return Class.forName(className);
        } 
     catch (ClassNotFoundException e) 
        {
         throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
