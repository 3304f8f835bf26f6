package com.ibm.voicetools.grammar.graphical.actions;

import org.eclipse.swt.events.MenuEvent;
import org.eclipse.swt.events.MenuListener;
import org.eclipse.swt.widgets.Menu;

/**
 * Added to the diagram's context menu each time it is about to show; it leaves the menu when the
 * menu is hidden, so the listeners do not pile up.
 */
public class ContextMenuListener implements MenuListener {
	public void menuHidden(MenuEvent e) {
		((Menu) e.widget).removeMenuListener(this);
	}

	public void menuShown(MenuEvent e) {
	}
}
