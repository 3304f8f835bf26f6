/*
 * Hands out SWT colours for the RGB constants below. getColor makes the Color for an RGB the first
 * time it is asked for and caches it, so later calls share that one instance. dispose frees every
 * cached Color at once.
 */
package com.ibm.voicetools.grammar.bnf;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;

/**
 * The colours of the BNF, JSGF and ABNF editors; each RGB gets one Color, released by dispose.
 */
public class BNFSEFColorProvider {
	public static final RGB DEFAULT = new RGB(0, 0, 0);
	public static final RGB KEYWORD = new RGB(127, 0, 85);
	public static final RGB NONTERMINAL = new RGB(0, 0, 192);
	public static final RGB ROOTTERMINAL = new RGB(128, 0, 128);
	public static final RGB COMMENT = new RGB(63, 127, 95);
	public static final RGB ANNOTATION = new RGB(42, 0, 255);

	/**
	 * Keys are RGB values, which compare by their components, so two equal RGB objects map to one
	 * Color.
	 */
	protected Map fColorTable = new HashMap(10);

	public Color getColor(RGB rgb) {
		Color color = (Color) fColorTable.get(rgb);
		if (color == null) {
			// A miss makes the Color on the display of the calling thread.
			color = new Color(Display.getCurrent(), rgb);
			fColorTable.put(rgb, color);
		}
		return color;
	}

	public void dispose() {
		for (Iterator e = fColorTable.values().iterator(); e.hasNext();)
			((Color) e.next()).dispose();
		// Clearing after disposing makes a later getColor create fresh colours instead of
		// returning disposed ones.
		fColorTable.clear();
	}
}
