/*
 * Supplies BeanInfo metadata for the AlternateCallButton bean, extending CallPathButtonBeanInfo.
 * The bean Class is looked up by name once through class$ and held in a static field that
 * getBeanClass and getBeanDescriptor share. getBeanDescriptor sets a fixed display name and a
 * short description, and getIcon returns one of two color GIFs or null for other kinds.
 */
package com.ibm.telephony.beans.cpphone;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;

/**
 * This class represents the BeanInfo for CallPath AlternateCallButton bean.
 */
public class AlternateCallButtonBeanInfo extends CallPathButtonBeanInfo
{
  public static final String copyright = "\u00a9 Copyright Sample Vendor 1997,2002.";

  // cached bean class, resolved on first use
  static Class alternateCallButtonClass;

  public Class getBeanClass()
  {
    // Lazily filled and static, so all instances share the one Class found by the first call; a
    // lookup failure propagates as NoClassDefFoundError.
    if ( alternateCallButtonClass == null )
    {
      alternateCallButtonClass =
          class$("com.ibm.telephony.beans.cpphone.AlternateCallButton");
    }
    return alternateCallButtonClass;
  }

  public String getBeanClassName()
  {
    return "com.ibm.telephony.beans.cpphone.AlternateCallButton";
  }

  public BeanDescriptor getBeanDescriptor()
  {
    BeanDescriptor beanDesc = null;
    // A Throwable from the lookup or from the descriptor setters reaches handleException, which
    // ignores it, and the method then returns null.
    try {
      if ( alternateCallButtonClass == null )
       alternateCallButtonClass =
          class$("com.ibm.telephony.beans.cpphone.AlternateCallButton");
      beanDesc = new BeanDescriptor(alternateCallButtonClass);
      beanDesc.setDisplayName("AlternateCallButton");
      beanDesc.setShortDescription("Button to alternate between two calls on the same line.");
      beanDesc.setExpert(false); // change values here to adjust properties display
      beanDesc.setHidden(false);
    } catch ( Throwable i ) {
      handleException(i);
    }
    return beanDesc;
  }


  public Image getIcon(int iconKind)
  {
    Image icon = null;
    // Kinds other than ICON_COLOR_32x32 and ICON_COLOR_16x16, such as the monochrome ones, skip
    // both branches and return null.
    if (iconKind == BeanInfo.ICON_COLOR_32x32) {
      icon = loadImage("Alternate call (button) 32x32.gif");
    } else if (iconKind == BeanInfo.ICON_COLOR_16x16) {
      icon = loadImage("Alternate call (button) 16x16.gif");
    }
    return icon;
  }


  private void handleException(Throwable i) {}

  static Class class$(String className)
  {
    try {
      // ClassNotFoundException is checked, so it is rethrown as an unchecked NoClassDefFoundError
      // with the same message.
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
