/*
 * Describes the answer-call button to bean builders: it gives the bean class, a display name with
 * a short description, and icon images chosen by the requested kind. The class object is loaded by
 * name on first use and cached in a static field that getBeanClass and getBeanDescriptor share.
 */
package com.ibm.telephony.beans.cpphone;

import java.awt.Image;
import java.beans.BeanDescriptor;

/**
 * BeanInfo class for AnswerCallButton.
 */
public class AnswerCallButtonBeanInfo extends CallPathButtonBeanInfo
{

  /** Copyright statement. */
  public static final String copyright = "© Copyright IBM Corporation 1997,2002.";


  public AnswerCallButtonBeanInfo() {}


  private void handleException(Throwable t) {}


  /**
   * Wraps the checked ClassNotFoundException in the unchecked NoClassDefFoundError so the lazy
   * lookups can stay inside single expressions.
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


  static Class answerCallButtonClass;


  public Class getBeanClass()
  {
    return answerCallButtonClass != null ? answerCallButtonClass : (answerCallButtonClass = class$("com.ibm.telephony.beans.cpphone.AnswerCallButton"));
  }


  public String getBeanClassName()
  {
    return "com.ibm.telephony.beans.cpphone.AnswerCallButton";
  }


  public BeanDescriptor getBeanDescriptor()
  {
    BeanDescriptor descriptor = null;
    try
    {
      // If the class lookup or the constructor throws, descriptor stays null and null is returned;
      // if a later setter throws, the partly filled descriptor is returned.
      descriptor = new BeanDescriptor(answerCallButtonClass != null ? answerCallButtonClass : (answerCallButtonClass = class$("com.ibm.telephony.beans.cpphone.AnswerCallButton")));
      descriptor.setDisplayName("AnswerCallButton");
      descriptor.setShortDescription("Button to answer phone line associated with CPLineResource.");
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
    // Under java.beans.BeanInfo, 2 is ICON_COLOR_32x32 and 1 is ICON_COLOR_16x16; the monochrome
    // kinds 3 and 4 match neither branch and give null.
    if (property == 2)
    {
      image = loadImage("Answer call (button) 32x32.gif");
    }
    else if (property == 1)
    {
      image = loadImage("Answer call (button) 16x16.gif");
    }

    return image;
  }


}
