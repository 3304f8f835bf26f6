/* Stand-in for the maker's web-region wizard framework (not served by any registry): called members only. */
package com.ibm.etools.webtools.wizards.util;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.swt.widgets.Button;

public class DialogSettingsHelper {
	public static void saveButton(Button button, String key, IDialogSettings settings) {
		if (button != null && settings != null)
			settings.put(key, button.getSelection());
	}
	/** Restores the button only when the key was saved. */
	public static void restoreButton(Button button, String key, IDialogSettings settings) {
		if (button != null && settings != null && settings.get(key) != null)
			button.setSelection(settings.getBoolean(key));
	}
}
