/*
 * Describes the auto-answer toggle button to bean builders: its class, its name and description,
 * its icons, and a property list with five inherited entries removed. The class object is loaded
 * by name on first use and cached in a static field that getBeanClass and getBeanDescriptor share.
 */
package com.ibm.telephony.beans.cpphone;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;

/**
 * BeanInfo class for AutoAnswerButton.
 */
public class AutoAnswerButtonBeanInfo extends CallPathButtonBeanInfo
{

  /** Copyright statement. */
  public static final String copyright = "© Copyright IBM Corporation 1997,2002.";


  public AutoAnswerButtonBeanInfo() {}


  private void handleException(Throwable t) {}


  /**
   * Turns ClassNotFoundException into NoClassDefFoundError so the caching lookups can stay inside
   * expressions.
   */
  static Class class$(String s)
  {
    try
    {
      return Class.forName(s);
    }
    catch (ClassNotFoundException _ex)
    {
      throw new NoClassDefFoundError(_ex.getMessage());
    }
  }


  static Class autoAnswerButtonClass;


  public Class getBeanClass()
  {
    return autoAnswerButtonClass != null ? autoAnswerButtonClass : (autoAnswerButtonClass = class$("com.ibm.telephony.beans.cpphone.AutoAnswerButton"));
  }


  public String getBeanClassName()
  {
    return "com.ibm.telephony.beans.cpphone.AutoAnswerButton";
  }


  public BeanDescriptor getBeanDescriptor()
  {
    BeanDescriptor descriptor = null;
    try
    {
      // If the lookup or constructor throws, null is returned; a throw from a later setter returns
      // the descriptor as far as it was filled.
      descriptor = new BeanDescriptor(autoAnswerButtonClass != null ? autoAnswerButtonClass : (autoAnswerButtonClass = class$("com.ibm.telephony.beans.cpphone.AutoAnswerButton")));
      descriptor.setDisplayName("AutoAnswerButton");
      descriptor.setShortDescription("Button to toggle auto answer on or off for a line.");
      descriptor.setExpert(false);
      descriptor.setHidden(false);
    }
    catch (Throwable t)
    {
    }
    return descriptor;
  }


  public Image getIcon(int property)
  {
    Image image = null;
    // Kind 2 is the 32x32 colour icon and kind 1 the 16x16 one; any other kind gives null.
    if (property == 2)
    {
      image = loadImage("Auto answer (button-on) 32x32.gif");
    }
    else if (property == 1)
    {
      image = loadImage("Auto answer (button-on) 16x16.gif");
    }

    return image;
  }


  public PropertyDescriptor[] getPropertyDescriptors()
  {

    // Precondition: the superclass list holds each of the five names exactly once, because the
    // result is sized to the inherited length minus 5, e.g. 20 inherited descriptors give 15. Any
    // Throwable in here is passed to handleException and null is returned.
    try
    {
      // Get the original property Descriptors
      PropertyDescriptor[] allPDs = super.getPropertyDescriptors();

      // Create a new list with 5 fewer propertyDescriptors
      PropertyDescriptor[] myPDs = new PropertyDescriptor[allPDs.length - 5];

      // counter is the next free slot in myPDs, so the kept descriptors keep their inherited
      // order.
      int counter = 0;

      for (int i = 0; i < allPDs.length; i++)
      {
        // Names are matched exactly, with case.
        if (allPDs[i].getName().equals("enabled") || allPDs[i].getName().equals("invisibleWhenDisabled") || allPDs[i].getName().equals("promptUser")
            || allPDs[i].getName().equals("applicationCallData") || allPDs[i].getName().equals("autoEnableDisable"))
        {

          // Dont add this to the new list since we dont want it displayed
          continue;
        }
        else
        {
          myPDs[counter] = allPDs[i];
          counter++;
        }

      }

      return myPDs;

    }
    catch (Throwable t)
    {
      handleException(t);
      return null;
    }
  }


}
