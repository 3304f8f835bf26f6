/*
 * Describes the AgentWorkingButton bean for builder tools. Both getBeanClass and getBeanDescriptor
 * read a static Class field that class$ fills by name on first use. The descriptor sets a fixed
 * display name and short description, and getIcon chooses between two color GIFs through
 * loadImage.
 */
package com.ibm.telephony.beans.cpphone;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;

/**
 * This class represents the BeanInfo for CallPath AgentWorkingButton bean.
 */

public class AgentWorkingButtonBeanInfo extends CallPathAgentButtonBeanInfo
{
	public static final String copyright = "\u00a9 Copyright Sample Vendor 1997,2002.";

	// cached bean class, resolved on first use
	static Class agentWorkingButtonClass;


	public Class getBeanClass()
	{
		// The first caller triggers the name lookup; every later call reuses the stored Class.
		if ( agentWorkingButtonClass == null )
		{
			agentWorkingButtonClass =
					class$("com.ibm.telephony.beans.cpphone.AgentWorkingButton");
		}
		return agentWorkingButtonClass;
	}

	public String getBeanClassName()
	{
		return "com.ibm.telephony.beans.cpphone.AgentWorkingButton";
	}

	public BeanDescriptor getBeanDescriptor()
	{
		BeanDescriptor beanDesc = null;
		// Errors from the lookup or descriptor setup are swallowed by handleException, so the
		// method returns null in that case.
		try {
			if ( agentWorkingButtonClass == null )
				agentWorkingButtonClass =
						class$("com.ibm.telephony.beans.cpphone.AgentWorkingButton");
			beanDesc = new BeanDescriptor(agentWorkingButtonClass);
			beanDesc.setDisplayName("AgentWorkingButton");
			beanDesc.setShortDescription("Button to set an agent to working state.");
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
		// Only the 32x32 and 16x16 color kinds have files; other kinds return null.
		if (iconKind == BeanInfo.ICON_COLOR_32x32) {
			icon = loadImage("Agent working (button) 32x32.gif");
		} else if (iconKind == BeanInfo.ICON_COLOR_16x16) {
			icon = loadImage("Agent working (button) 16x16.gif");
		}
		return icon;
	}


	private void handleException(Throwable i) {}


	static Class class$(String className)
	{
		try {
			// A missing class turns into an unchecked NoClassDefFoundError that keeps the lookup's
			// message.
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
