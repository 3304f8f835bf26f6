/*
 * Lazily creates one hidden Frame, gives it a native peer through addNotify, and returns that same
 * instance to every later caller that needs a Component.
 */
package com.ibm.hci.toolkit.graphics;

import java.awt.Component;
import java.awt.Frame;

class ComponentProvider 
{	
	static Component component;

	public static String copyright() {
		return "\n\n(c) Copyright Northwind Works 1997 (1996).\n\n";
	}
	
	private ComponentProvider() {}

	/**
	  * Return a component.
	  */
	public static Component getComponent() {
		if(component == null) {
			component = new Frame((String) null);
			// addNotify creates the frame's native peer without making the frame visible.
			component.addNotify();
		}
		return component;
	}
	
}
