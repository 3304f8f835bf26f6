/*
 * Supplies JavaBeans introspection data for the conference call button: its class, descriptor,
 * icons and property list. The property list reuses the parent's descriptors, drops the inherited
 * promptUser property and adds consultRetrieveDialog in its place. The bean class is resolved once
 * by name and cached in a static field shared by getBeanClass and getBeanDescriptor.
 */
package com.ibm.telephony.beans.cpphone;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;

public class ConferenceCallButtonBeanInfo extends CallPathDestinationButtonBeanInfo {
	public static final String copyright = "© Copyright Sample Vendor 1997,2002.";
    static Class conferenceCallButtonClass;
	
	/**
	 * Any failure while building the descriptor, such as a missing getter or setter, is swallowed
	 * and null is returned.
	 */
	public PropertyDescriptor consultRetrieveDialogPropertyDescriptor() {
		PropertyDescriptor property = null;
		try {
			property = new PropertyDescriptor("consultRetrieveDialog", getBeanClass(), "getConsultRetrieveDialog", "setConsultRetrieveDialog");
			property.setBound(false);
			property.setDisplayName("consultRetrieveDialog");
			property.setShortDescription("Optionally associate a dialog with this button to replace the default dialog.");
			property.setHidden(false);
		}
		catch (Throwable e) {
		}
		return property;
	}
	public Class getBeanClass() {
		// Loads the class on first use and caches it; a missing class surfaces as
		// NoClassDefFoundError from classForName.
		return (conferenceCallButtonClass == null) ?
			   (conferenceCallButtonClass = (classForName("com.ibm.telephony.beans.cpphone.ConferenceCallButton"))) :
			    conferenceCallButtonClass;
	}
	public String getBeanClassName() {
		return "com.ibm.telephony.beans.cpphone.ConferenceCallButton";
	}
	public BeanDescriptor getBeanDescriptor() {
		BeanDescriptor beanDescriptor = null;
		
		try {
			Class beanClass = (conferenceCallButtonClass == null) ?
			   (conferenceCallButtonClass = (classForName("com.ibm.telephony.beans.cpphone.ConferenceCallButton"))) :
			    conferenceCallButtonClass;
			beanDescriptor = new BeanDescriptor(beanClass);
			beanDescriptor.setDisplayName("ConferenceCallButton");
			beanDescriptor.setShortDescription("Initiates a two step (consult-complete) conference.");
			beanDescriptor.setExpert(false);
			beanDescriptor.setHidden(false);
		} catch (Throwable e) {
		}
		
		return beanDescriptor;
	}
	public Image getIcon(int iconKind) {
		Image icon  = null;
		// Only the two color sizes have images; any other icon kind returns null.
		if (iconKind == BeanInfo.ICON_COLOR_32x32) {
			icon = loadImage("Conference call (button) 32x32.gif");
			
		} else if (iconKind == BeanInfo.ICON_COLOR_16x16) {
			icon = loadImage("Conference call (button) 16x16.gif");
		}
		return icon;
	}
	public PropertyDescriptor[] getPropertyDescriptors() {
		PropertyDescriptor descriptors[];
		
		try {
			PropertyDescriptor pd[] = super.getPropertyDescriptors();
			// Sized to the inherited count: with 5 inherited entries including promptUser, 4 are
			// copied into slots 0 to 3 and the dialog property takes slot 4.
			descriptors = new PropertyDescriptor[pd.length];
			int counter = 0;
			// Copy the inherited properties except "promptUser", then append the dialog property
			for (int i = 0; i < pd.length; i++) {
				if (!(pd[i].getName()).equals("promptUser")) {
					descriptors[counter++] = pd[i];
				}
			}
			descriptors[counter] = consultRetrieveDialogPropertyDescriptor();
			return descriptors;
		} catch (Throwable e) {
			// Errors reach an empty handler, so the caller gets null.
			handleException(e);
		}
		return null;
	}
	private void handleException(Throwable e) {
	}
	static Class classForName(String cls) {
		Class c = null;
		try {
			c = Class.forName(cls);
		} catch (ClassNotFoundException e) {
			// Turns the checked exception into an Error so callers need no throws clause.
			throw new NoClassDefFoundError(e.getMessage());
		}
		return c;
	}
}
