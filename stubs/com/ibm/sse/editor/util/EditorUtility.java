/* Stand-in for the maker's structured-editor framework (no registry serves it): editor helpers. */
package com.ibm.sse.editor.util;

import org.eclipse.jface.action.Action;

public class EditorUtility {

	/** The SWT state mask of modifier names such as "Shift+Ctrl"; 0 for none, -1 for an unknown name. */
	public static int computeStateMask(String modifiers) {
		if (modifiers == null || modifiers.trim().length() == 0)
			return 0;
		int mask = 0;
		String[] names = modifiers.split("[+\\s]+");
		for (int i = 0; i < names.length; i++) {
			int m = Action.findModifier(names[i]);
			if (m == 0)
				return -1;
			mask |= m;
		}
		return mask;
	}
}
