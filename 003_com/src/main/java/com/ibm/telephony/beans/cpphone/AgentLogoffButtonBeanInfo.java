/*
 * Bean info for AgentLogoffButton: it names the bean class, supplies a display name and
 * description, and returns colour icons in two sizes, while anything else comes from
 * CallPathAgentButtonBeanInfo. The Class is loaded by name on first use and cached in a static
 * field shared by getBeanClass and getBeanDescriptor.
 */
package com.ibm.telephony.beans.cpphone;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;

/**
 * <p>Bean info for <code>AgentLogoffButton</code></p>
 */
public class AgentLogoffButtonBeanInfo extends CallPathAgentButtonBeanInfo
{
  public static final String copyright = "© Copyright Example Works Ltd. 1997,2002.";
  
  static Class agentLogoffButtonClass;
  
  public Class getBeanClass()
  {
    return (agentLogoffButtonClass == null) ? (agentLogoffButtonClass = classForName("com.ibm.telephony.beans.cpphone.AgentLogoffButton")) : agentLogoffButtonClass;
  }
  public String getBeanClassName()
  {
    return "com.ibm.telephony.beans.cpphone.AgentLogoffButton";
  }
  public BeanDescriptor getBeanDescriptor()
  {
    BeanDescriptor bd = null;
    try
    {
      // Inlines the same cached lookup as getBeanClass; a missing class raises
      // NoClassDefFoundError, which the empty catch absorbs, so the method returns null.
      bd = new BeanDescriptor((agentLogoffButtonClass == null) ? (agentLogoffButtonClass = classForName("com.ibm.telephony.beans.cpphone.AgentLogoffButton")) : agentLogoffButtonClass);
        bd.setDisplayName("AgentLogoffButton");
        bd.setShortDescription("Button to enable logging off an agent from the associated CPAgentResource.");
        bd.setExpert(false);
        bd.setHidden(false);
    }
    catch (Throwable exc)
    {
    }
    return bd;
  }
  public Image getIcon(int iconKind)
  {
    Image iconImage = null;
    // Only the colour kinds have images; monochrome kinds return null.
    if (iconKind == BeanInfo.ICON_COLOR_32x32)
      iconImage = loadImage("Agent logoff (button) 32x32.gif");
    else if (iconKind == BeanInfo.ICON_COLOR_16x16)
      iconImage = loadImage("Agent logoff (button) 16x16.gif");
    return iconImage;
  }
  private void handleException(Throwable exc)
  {
  }
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch (java.lang.ClassNotFoundException exc) {
      // Throwing an Error rather than a checked exception lets this be called inside the
      // conditional expressions above.
      throw new java.lang.NoClassDefFoundError(exc.getMessage());
    }
  }
}
