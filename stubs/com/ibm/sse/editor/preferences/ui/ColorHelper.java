/* Stand-in for the maker's structured-editor framework (no registry serves it): writes a color as a preference value. */
package com.ibm.sse.editor.preferences.ui;

import org.eclipse.jface.resource.StringConverter;
import org.eclipse.swt.graphics.RGB;

public class ColorHelper {

	/** "r,g,b", as jface's preference converters read it. */
	public static String getColorString(int r, int g, int b) {
		return StringConverter.asString(new RGB(r, g, b));
	}
}
