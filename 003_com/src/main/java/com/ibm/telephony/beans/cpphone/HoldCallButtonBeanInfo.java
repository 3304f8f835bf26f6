package com.ibm.telephony.beans.cpphone;

import java.awt.Image;
import java.beans.BeanDescriptor;

/**
 * Bean info for HoldCallButton: class, descriptor and icons for builder tools.
 */
public class HoldCallButtonBeanInfo extends CallPathButtonBeanInfo {
  public static final String copyright = "© Copyright IBM Corporation 1997,2002.";

  /**
   * Cached across instances and loaded on first request. Concurrent first calls can only load the
   * same class twice.
   */
  static Class holdCallButtonClass;

/**
 * Returns the bean class, loading it on first use.
 */

  public Class getBeanClass() {
    if (holdCallButtonClass == null)
      holdCallButtonClass = classForName("com.ibm.telephony.beans.cpphone.HoldCallButton");
    return holdCallButtonClass;
}  
/**
 * Returns the fully qualified bean class name.
 */
public String getBeanClassName()
{
  return "com.ibm.telephony.beans.cpphone.HoldCallButton";
}
/**
 * Returns the bean descriptor for HoldCallButton 
 */
public BeanDescriptor getBeanDescriptor() {

  BeanDescriptor descriptor = null;
  try {
    // Uses the same lazy load as getBeanClass. If the class is missing, the NoClassDefFoundError
    // is caught below and null is returned.
    descriptor = new BeanDescriptor( (holdCallButtonClass == null) ? 
      (holdCallButtonClass = classForName("com.ibm.telephony.beans.cpphone.HoldCallButton")) : holdCallButtonClass);
    descriptor.setDisplayName("HoldCallButton");
    descriptor.setShortDescription("Button to hold call at a phone line associated with CPLineResource.");
    descriptor.setExpert(false);
    descriptor.setHidden(false);
  } catch (Throwable toss) {
  }
  return descriptor;
}
/**
 * Hold Call button icon
 * Method BeanInfo.getIcon arguments: iconType
 */
public Image getIcon(int iconType) {
  Image retValue = null;
  // Only the two colour sizes have images; every other icon type returns null.
  if( iconType == java.beans.BeanInfo.ICON_COLOR_32x32 )
    retValue = loadImage("Hold call (button) 32x32.gif");
  else if ( iconType == java.beans.BeanInfo.ICON_COLOR_16x16 )
    retValue = loadImage("Hold call (button) 16x16.gif");
   return retValue;
}
/**
 * Exceptions are ignored.
 */
private void handleException(Throwable description) {
}
/**
 * Loads a class by name.
 * @param className java.lang.String
 */
static Class classForName(String className) {
  // ClassNotFoundException becomes NoClassDefFoundError, an unchecked Error, so callers need no
  // throws clause. getBeanClass lets it propagate, while getBeanDescriptor swallows it.
  try {
    return Class.forName(className);
  } catch (ClassNotFoundException e) {
    throw new NoClassDefFoundError(e.getMessage());
  }
}
}
