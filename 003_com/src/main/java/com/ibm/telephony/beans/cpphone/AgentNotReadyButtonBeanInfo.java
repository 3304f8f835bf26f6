/*
 * Supplies builder-tool metadata for the AgentNotReadyButton bean. The bean Class is resolved by
 * name on first need and cached in a static field that getBeanClass and getBeanDescriptor share.
 * The descriptor carries a fixed name and description and is neither expert nor hidden, and
 * getIcon maps the two color icon kinds to GIF files loaded through loadImage.
 */
package com.ibm.telephony.beans.cpphone;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;

/**
 * This class represents the BeanInfo for CallPath AgentNotReadyButton bean.
 */

public class AgentNotReadyButtonBeanInfo extends CallPathAgentButtonBeanInfo
{
  public static final String copyright = "\u00a9 Copyright Sample Vendor 1997,2002.";

  // cached bean class, resolved on first use
  static Class agentNotReadyButtonClass;


  public Class getBeanClass()
  {
    // Only the first call pays for Class.forName; if the class is absent, the NoClassDefFoundError
    // from class$ propagates out of this method.
    if ( agentNotReadyButtonClass == null )
     agentNotReadyButtonClass =
        class$("com.ibm.telephony.beans.cpphone.AgentNotReadyButton");
    return agentNotReadyButtonClass;
  }

  public String getBeanClassName()
  {
    return "com.ibm.telephony.beans.cpphone.AgentNotReadyButton";
  }

  public BeanDescriptor getBeanDescriptor()
  {
    BeanDescriptor beanDesc = null;
    // Wrapping the lookup in the try means a missing class yields a null descriptor rather than an
    // error, since handleException discards what it is given.
    try {
      if ( agentNotReadyButtonClass == null )
        agentNotReadyButtonClass =
           class$("com.ibm.telephony.beans.cpphone.AgentNotReadyButton");
      beanDesc = new BeanDescriptor(agentNotReadyButtonClass);
      beanDesc.setDisplayName("AgentNotReadyButton");
      beanDesc.setShortDescription("Button to make an agent not ready to accept calls.");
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
    // A request for ICON_COLOR_16x16 loads the smaller GIF; any kind other than the two color
    // sizes falls through and returns null.
    if (iconKind == BeanInfo.ICON_COLOR_32x32) {
      icon = loadImage("Agent not ready (button) 32x32.gif");
    } else if (iconKind == BeanInfo.ICON_COLOR_16x16) {
      icon = loadImage("Agent not ready (button) 16x16.gif");
    }
    return icon;
  }


  private void handleException(Throwable i) {}


  static Class class$(String className)
  {
	  try {
		 return Class.forName(className);
	  }
	  catch (ClassNotFoundException e) {
		 // The checked ClassNotFoundException is rethrown as an Error so both callers can use
		 // class$ without declaring it.
		 throw new NoClassDefFoundError(e.getMessage());
	  }
  }
}
