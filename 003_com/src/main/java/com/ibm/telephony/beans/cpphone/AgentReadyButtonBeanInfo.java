/*
 * Provides the BeanInfo for the AgentReadyButton bean. getBeanClass and getBeanDescriptor share
 * one static, lazily filled Class reference obtained through class$. The descriptor sets a fixed
 * display name and short description, and getIcon returns a color GIF for the 16x16 or 32x32 kind.
 */
package com.ibm.telephony.beans.cpphone;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;

/**
 * This class represents the BeanInfo for CallPath AgentReadyButton bean.
 */

public class AgentReadyButtonBeanInfo extends CallPathAgentButtonBeanInfo
{
  public static final String copyright = "\u00a9 Copyright Sample Vendor 1997,2002.";

  // cached bean class, resolved on first use
  static Class agentReadyButtonClass;


  public Class getBeanClass()
  {
    // A null field means the class has not been looked up yet; after the first success the cached
    // Class is returned directly.
    if ( agentReadyButtonClass == null )
    {
     agentReadyButtonClass =
        class$("com.ibm.telephony.beans.cpphone.AgentReadyButton");
    }
    return agentReadyButtonClass;
  }

  public String getBeanClassName()
  {
    return "com.ibm.telephony.beans.cpphone.AgentReadyButton";
  }

  public BeanDescriptor getBeanDescriptor()
  {
	  BeanDescriptor beanDesc = null;
	  // If class$ or the descriptor setup throws, the catch hands it to handleException, which
	  // does nothing, and null is returned.
	  try {
		  if ( agentReadyButtonClass == null )
			  agentReadyButtonClass =
				  class$("com.ibm.telephony.beans.cpphone.AgentReadyButton");
		  beanDesc = new BeanDescriptor(agentReadyButtonClass);
		  beanDesc.setDisplayName("AgentReadyButton");
		  beanDesc.setShortDescription("Button to make an agent ready to accept calls.");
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
	  // Monochrome icon requests get no image; only the two color kinds map to files.
	  if (iconKind == BeanInfo.ICON_COLOR_32x32) {
		  icon = loadImage("Agent ready (button) 32x32.gif");
	  } else if (iconKind == BeanInfo.ICON_COLOR_16x16) {
		  icon = loadImage("Agent ready (button) 16x16.gif");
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
		 // Converting to NoClassDefFoundError keeps the original message while making the failure
		 // unchecked.
		 throw new NoClassDefFoundError(e.getMessage());
	  }
  }
}
