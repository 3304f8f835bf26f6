/*
 * Describes MenuItem to JavaBeans introspection: the bean class, its menu event set, eight
 * accessor methods, four properties and two icon sizes. Display names and descriptions go through
 * one BeanInfoSupport built over the MenuItemResources bundle, so each key string passed here must
 * exist in that bundle. Class objects are resolved by name on first use through class$ and then
 * cached in static fields.
 */
package com.ibm.telephony.beans.directtalk;

import com.ibm.telephony.beans.media.BeanInfoSupport;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.io.Serializable;

// File Name=com/ibm/telephony/beans/directtalk/MenuItemBeanInfo.java
public class MenuItemBeanInfo extends SimpleBeanInfo implements Serializable {

	public static final String sccsid = "@(#) com/ibm/telephony/beans/directtalk/MenuItemBeanInfo.java, Beans, Park, updtIY51179 SID=1.11 modified 00/02/18 14:43:36 extracted 04/01/14 20:02:48";
	public static final String copyright = "Licensed Materials - Property of Example Vendor 5648-A79 (C) Copyright Example Vendor Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";

	private BeanInfoSupport support = null;

	/**
	 * Each cache is null until first needed, then filled by class$ and reused on later calls.
	 */
	static Class class$com$ibm$telephony$beans$directtalk$MenuItem;
	static Class class$com$ibm$telephony$beans$directtalk$MenuListener;
	static Class class$com$ibm$telephony$beans$directtalk$KeyStringEditor;

	/**
	 * The support object is built here, and every descriptor method calls getSupport again, which
	 * returns the cached instance.
	 */
	public MenuItemBeanInfo() {
		getSupport();
	}

	public BeanDescriptor getBeanDescriptor() {
		return new BeanDescriptor((class$com$ibm$telephony$beans$directtalk$MenuItem == null
				? (class$com$ibm$telephony$beans$directtalk$MenuItem = class$("com.ibm.telephony.beans.directtalk.MenuItem"))
				: class$com$ibm$telephony$beans$directtalk$MenuItem));
	}

	public EventSetDescriptor[] getEventSetDescriptors() {
		getSupport();
		// The keys MenuItem.menu.displayName and MenuItem.menu.description resolve in
		// MenuItemResources to "MenuEventSet" and "The MenuEventSet".
		return new EventSetDescriptor[] { support.eventSet("menu", "MenuItem.menu.displayName", "MenuItem.menu.description", (class$com$ibm$telephony$beans$directtalk$MenuListener == null
				? (class$com$ibm$telephony$beans$directtalk$MenuListener = class$("com.ibm.telephony.beans.directtalk.MenuListener"))
				: class$com$ibm$telephony$beans$directtalk$MenuListener)) };
	}

	public Image getIcon(int iconKind) {
		Image img = null;

		// Only the two colour kinds map to images. Monochrome or unknown kinds return null, which
		// introspection reads as no icon for that kind.
		switch (iconKind) {
		case BeanInfo.ICON_COLOR_16x16:
			img = loadImage("Menuitem16.gif");
			break;
		case BeanInfo.ICON_COLOR_32x32:
			img = loadImage("Menuitem.gif");
			break;
		}

		return img;
	}

	public MethodDescriptor[] getMethodDescriptors() {
		MethodDescriptor[] md = null;

		getSupport();

		// The integer argument is 0 for each getter and 1 for each setter, matching how many
		// parameters each method takes.
		md = new MethodDescriptor[] {
				support.method("getMessage", "MenuItem.getMessage.displayName", "MenuItem.getMessage.description", 0, true),
				support.method("setMessage", "MenuItem.setMessage.displayName", "MenuItem.setMessage.description", 1, true),
				support.method("getSelectorKey", "MenuItem.getSelectorKey.displayName", "MenuItem.getSelectorKey.description", 0, true),
				support.method("setSelectorKey", "MenuItem.setSelectorKey.displayName", "MenuItem.setSelectorKey.description", 1, true),
				support.method("getSelectorWord", "MenuItem.getSelectorWord.displayName", "MenuItem.getSelectorWord.description", 0, true),
				support.method("setSelectorWord", "MenuItem.setSelectorWord.displayName", "MenuItem.setSelectorWord.description", 1, true),
				support.method("getEnabled", "MenuItem.getEnabled.displayName", "MenuItem.getEnabled.description", 0, true),
				support.method("setEnabled", "MenuItem.setEnabled.displayName", "MenuItem.setEnabled.description", 1, true) };

		return md;
	}

	public PropertyDescriptor[] getPropertyDescriptors() {
		PropertyDescriptor[] pd = null;

		getSupport();

		try {
			pd = new PropertyDescriptor[] {
					support.property("message", "MenuItem.message.displayName", "MenuItem.message.description", false, null),
					support.property("selectorKey", "MenuItem.selectorKey.displayName", "MenuItem.selectorKey.description", false, (class$com$ibm$telephony$beans$directtalk$KeyStringEditor == null
							? (class$com$ibm$telephony$beans$directtalk$KeyStringEditor = class$("com.ibm.telephony.beans.directtalk.KeyStringEditor"))
							: class$com$ibm$telephony$beans$directtalk$KeyStringEditor)),
					support.property("selectorWord", "MenuItem.selectorWord.displayName", "MenuItem.selectorWord.description", false, null),
					support.property("enabled", "MenuItem.enabled.displayName", "MenuItem.enabled.description", false, null) };

		} catch (IntrospectionException ie) {
			// If any single property fails, the whole array becomes null, which SimpleBeanInfo
			// callers treat as a request to fall back to automatic introspection.
			pd = null;
		}

		return pd;
	}

	public BeanInfoSupport getSupport() {
		if (support == null) {
			// The bundle is named by its fully qualified class name, so moving or renaming
			// MenuItemResources requires changing this string.
			support = new BeanInfoSupport("com.ibm.telephony.beans.directtalk.MenuItemResources", (class$com$ibm$telephony$beans$directtalk$MenuItem == null
					? (class$com$ibm$telephony$beans$directtalk$MenuItem = class$("com.ibm.telephony.beans.directtalk.MenuItem"))
					: class$com$ibm$telephony$beans$directtalk$MenuItem));
		}
		return support;
	}

	/**
	 * Converts a missing class into NoClassDefFoundError, an Error, so the descriptor methods need
	 * no checked-exception handling for it.
	 */
	static Class class$(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
