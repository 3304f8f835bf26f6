package com.ibm.voicetools.manager.pool;

import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;

/**
 * The colours of the editor's syntax highlighting; each colour is made once
 * and freed by dispose().
 */
public class PBSSEFColorProvider {
	public static final RGB WORD = new RGB(0, 0, 128);

	private HashMap colors = new HashMap();

	public Color getColor(RGB rgb) {
		Color color = (Color) colors.get(rgb);
		if (color == null) {
			color = new Color(Display.getCurrent(), rgb);
			colors.put(rgb, color);
		}
		return color;
	}

	public void dispose() {
		for (Iterator i = colors.values().iterator(); i.hasNext();)
			((Color) i.next()).dispose();
		colors.clear();
	}
}
