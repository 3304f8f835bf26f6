/*
 * Supplies Java Beans metadata for PreviewCall: its class, toolbox icons, and two properties
 * appended to those inherited from the action base. The class is loaded by name on first request
 * and cached in a static field, and each property descriptor is resolved against it.
 */
package com.ibm.telephony.beans;

/** This is a (run-time bound) 'Java Beans'-conformant BeanInfo
  * class for the associated class serving as a 'Java Beans'
  * component.
  */
public class PreviewCallBeanInfo extends ActionBaseBeanInfo
{
 /** Java Beans-related maintenance */
 public static final String copyright = "\u00A9 Copyright IBM Corporation 1997,2002.";

 public java.lang.Class getBeanClass() 
    {
     // The first call loads the class and stores it, and later calls return the cached reference
     // without another lookup.
     return (previewCallClass == null)
          ? (previewCallClass = loadClass("com.ibm.telephony.beans.PreviewCall"))
          : previewCallClass;
    }

 public java.awt.Image getIcon(int iconKind) 
    {
     java.awt.Image iconImage = null;
     // Only the 16x16 and 32x32 color kinds have images; any other kind, including the monochrome
     // ones, falls through to the default and returns null.
     switch (iconKind) 
       {
        case java.beans.BeanInfo.ICON_COLOR_16x16 :
            iconImage = loadImage("Query potential calls (button) 16x16.gif");
            break;

        case java.beans.BeanInfo.ICON_COLOR_32x32 :
            iconImage = loadImage("Query potential calls (button) 32x32.gif");
            break;

        default :
        };
     return iconImage;
    }
    
    public java.beans.PropertyDescriptor[] getPropertyDescriptors() 
    {
     java.beans.PropertyDescriptor[] superdesc = super.getPropertyDescriptors();
     // Inherited descriptors keep their positions, resultChoices goes at index superdesc.length
     // and result directly after it.
     java.beans.PropertyDescriptor[] retVal = new java.beans.PropertyDescriptor[superdesc.length + 2];
     for (int i = 0; i < superdesc.length; i++)
       {
         retVal[i] = superdesc[i];
       }
     retVal[superdesc.length]     = resultChoicesPropertyDescriptor();
     retVal[superdesc.length + 1] = resultPropertyDescriptor();
     return retVal;
    }

  public java.beans.PropertyDescriptor resultChoicesPropertyDescriptor() 
    {
     java.beans.PropertyDescriptor retVal = null;
     try 
        {
         // With a null write method name, tools can show the list of choices but cannot edit it.
         retVal = new java.beans.PropertyDescriptor( "resultChoices",
                                                     getBeanClass(),
                                                     "getResultChoices",
                                                     null);
         retVal.setBound(false);
         retVal.setDisplayName("resultChoices");
         retVal.setShortDescription("The list of result choices");
         retVal.setHidden(false);
        } 
     catch (Exception e) {}

     return retVal;
    }
    
    public java.beans.PropertyDescriptor resultPropertyDescriptor() 
    {
     java.beans.PropertyDescriptor retVal = null;
     try 
        {
         // Unlike resultChoices, this names both getResult and setResult, so the property is
         // editable. It is marked bound because setResult fires a "result" property change.
         retVal = new java.beans.PropertyDescriptor( "result",
                                                     getBeanClass(),
                                                     "getResult",
                                                     "setResult");
         retVal.setBound(true);
         retVal.setDisplayName("result");
         retVal.setShortDescription("The result associated with the call");
         retVal.setHidden(false);
        } 
     catch (Exception e) {}

     return retVal;
    }
    
 /** Java Beans-related maintenance */
  static Class previewCallClass;

  /** Loads the named class, reporting a missing class
    * as a NoClassDefFoundError.
    */

 static Class loadClass(java.lang.String className) 
    {
     try 
        {
         // Class.forName loads and initializes the class through this class's loader. A missing
         // class is rethrown as an Error carrying the original message, so callers need not handle
         // a checked exception.
         return Class.forName(className);
        } 
     catch (ClassNotFoundException e) 
        {
         throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
