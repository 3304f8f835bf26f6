/*
 * Describes UnholdCallButton to bean builder tools. The bean class is loaded by name on first use
 * and cached in a static field, getBeanDescriptor supplies the display name and description, and
 * getIcon picks a 32x32 or 16x16 color image, returning null for any other kind.
 */
package com.ibm.telephony.beans.cpphone;

import java.awt.Image;
import java.beans.BeanDescriptor;

/**
 * BeanInfo class for UnholdCallButton
 */
public class UnholdCallButtonBeanInfo extends CallPathButtonBeanInfo {

  public static final String copyright = "\u00a9 Copyright Sample Vendor 1997,2002.";

  static Class unholdCallButtonClass;

  public Class getBeanClass() {
    return unholdCallButtonClass == null ? unholdCallButtonClass = loadClass ("com.ibm.telephony.beans.cpphone.UnholdCallButton") : unholdCallButtonClass;
  }

  public String getBeanClassName() {
    return "com.ibm.telephony.beans.cpphone.UnholdCallButton";
  }

  public BeanDescriptor getBeanDescriptor() {
    BeanDescriptor constructor = null;
    // Any failure, such as the bean class not loading, is swallowed and leaves the descriptor
    // null.
    try {
      constructor = new BeanDescriptor(getBeanClass());
        constructor.setDisplayName("UnholdCallButton");
        constructor.setShortDescription("Button to unhold call at a phone line associated with CPLineResource.");
      constructor.setExpert(false);
      constructor.setHidden(false);
    } catch (Throwable exception) {} 
    return constructor;
  }

  public Image getIcon(int iconKind) 
  {
    Image img = null;
    if (iconKind == ICON_COLOR_32x32)
      img = loadImage("Unhold call (button) 32x32.gif");
    if (iconKind == ICON_COLOR_16x16)
      img = loadImage("Unhold call (button) 16x16.gif");
    return img;
  }


  private void handleException(Throwable exception) {
  }

  // L O A D   C L A S S

  static Class loadClass (String className) {
    try {
      // A missing class surfaces as NoClassDefFoundError, an unchecked Error, so getBeanClass
      // declares nothing.
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
