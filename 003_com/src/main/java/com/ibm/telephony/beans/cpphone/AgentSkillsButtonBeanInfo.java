/*
 * Gives builder tools the descriptor and icons for the AgentSkillsButton bean. A static field
 * caches the bean Class, filled by class$ on the first call to either getBeanClass or
 * getBeanDescriptor. The descriptor's short description spans two joined string literals. getIcon
 * returns an image only for the two color sizes, loaded by loadImage.
 */
package com.ibm.telephony.beans.cpphone;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;

/**
 * This class represents the BeanInfo for CallPath AgentSkillsButton bean.
 */

public class AgentSkillsButtonBeanInfo extends CallPathAgentButtonBeanInfo
{
	public static final String copyright = "\u00a9 Copyright Sample Vendor 1997,2002.";

	// cached bean class, resolved on first use
	static Class agentSkillsButtonClass;

	public Class getBeanClass()
	{
		// Cached in a static field, so the lookup by name runs once per loaded class; failure
		// escapes as NoClassDefFoundError.
		if ( agentSkillsButtonClass == null )
		{
			agentSkillsButtonClass =
					class$("com.ibm.telephony.beans.cpphone.AgentSkillsButton");
		}
		return agentSkillsButtonClass;
	}

	public String getBeanClassName()
	{
		return "com.ibm.telephony.beans.cpphone.AgentSkillsButton";
	}

	public BeanDescriptor getBeanDescriptor()
	{
		BeanDescriptor beanDesc = null;
		// Every Throwable is caught and passed to handleException, which takes no action, so a
		// failed lookup makes this method return null.
		try {
			if ( agentSkillsButtonClass == null )
				agentSkillsButtonClass =
						class$("com.ibm.telephony.beans.cpphone.AgentSkillsButton");
			beanDesc = new BeanDescriptor(agentSkillsButtonClass);
			beanDesc.setDisplayName("AgentSkillsButton");
			// The two literals are concatenated into one description with a single space between
			// "skills" and "and/or".
			beanDesc.setShortDescription("Button to enable an agent to view his current configured skills " +
					                 "and/or select a subset of those skills to become active.");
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
		// Requests for ICON_MONO_16x16, ICON_MONO_32x32 or any unknown kind leave the icon null.
		if (iconKind == BeanInfo.ICON_COLOR_32x32) {
			icon = loadImage("Agent preferences (button) 32x32.gif");
		} else if (iconKind == BeanInfo.ICON_COLOR_16x16) {
			icon = loadImage("Agent preferences (button) 16x16.gif");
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
			// Because this is an Error, the catch in getBeanDescriptor still intercepts it, while
			// getBeanClass lets it through.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
