/*
 * Holds the document provider, color provider and body scanner shared by all BNF editors. The
 * first connect creates them, and they are released when the count of connected editors returns to
 * zero. Also reads the six color preference strings from a store and converts the foreground part
 * of each into an RGB value.
 */
package com.ibm.voicetools.grammar.bnf;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.text.rules.RuleBasedScanner;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.eclipse.ui.texteditor.IDocumentProvider;

public class BNFSEFEditorEnvironment {

	private static IDocumentProvider fgDocumentProvider;

	private static BNFSEFColorProvider fgColorProvider;

	private static BNFSEFBodyScanner fgBodyScanner;

	private static int fgRefCount=0;

	/**
	 * Connects a stamp to its editor.
	 */
	public static void connect(Object stamp) {
		// Only the call that takes the count from 0 to 1 builds the shared objects; later calls
		// only count.
		fgRefCount++;
		if (fgRefCount == 1) {
			fgDocumentProvider = new BNFSEFDocumentProvider();
			fgColorProvider = new BNFSEFColorProvider();
			IPreferenceStore store = ((AbstractUIPlugin) BNFSEFPlugin.getInstance())
					.getPreferenceStore();
			Map pref = null;
			pref = getColorPreferences(store);

			// A blank comment color means no saved colors, so the scanner gets null instead of an
			// RGB map.
			if (pref.get("comments").equals("")) {
				System.out.println("There is no Preference Store!!!!!!");
				fgBodyScanner = new BNFSEFBodyScanner(fgColorProvider, null);
			} else {
				System.out.println("There is a Preference Store!!!!!");
				pref = convertToRGB(pref);
				fgBodyScanner = new BNFSEFBodyScanner(fgColorProvider, pref);

			}
		}
	}

	/**
	 * Disconnects a stamp from its editor.
	 */
	public static void disconnect(Object stamp) {
		fgRefCount--;
		if (fgRefCount == 0) {
			fgDocumentProvider = null;
			fgColorProvider.dispose();
			fgColorProvider = null;
		}
	}

	public static RuleBasedScanner getBNFSEFBodyScanner() {
		return fgBodyScanner;
	}

	/**
	 * Returns the shared color provider.
	 */
	public static BNFSEFColorProvider getBNFSEFColorProvider() {

		return fgColorProvider;

	}

	/**
	 * Reads the color preference strings from the store into a map
	 */

	public static Map getColorPreferences(IPreferenceStore store) {
		// The store returns an empty string for a key that has no value, which is what the
		// blank-comments tests depend on.
		Map pref = new HashMap();
		pref.put("comments", store.getString("comments"));
		pref.put("keyWords", store.getString("keyWords"));
		pref.put("nonTerm", store.getString("nonTerm"));
		pref.put("Annotations", store.getString("Annotations"));
		pref.put("Pub", store.getString("Pub"));
		pref.put("baseText", store.getString("baseText"));
		return pref;
	}

	/**
	 * Takes the foreground part of each color string and replaces the string
	 * with an RGB color made from it
	 */
	public static Map convertToRGB(Map pref) {
		// Values are replaced in place, so the map passed in comes back holding RGB objects
		// instead of strings. Each value must have a non-empty token before any $, or
		// getForeGround throws.
		String foreG = null;
		String backG = null;
		String fontSty = null;
		Set keys = pref.keySet();
		Iterator elements = keys.iterator();
		while (elements.hasNext()) {
			String name = (String) elements.next();
			String color = (String) pref.get(name);
			foreG = getForeGround(color);
			RGB rgb = getRGB(foreG);
			pref.put(name, rgb);
		}

		return pref;
	}

	/**
	 * Returns The Foreground color
	 */
	protected static String getForeGround(String colorString) {
		// Only the text before the first $ is used. An empty string has no token, so nextToken
		// throws NoSuchElementException.
		StringTokenizer tokenizer = new StringTokenizer(colorString, "$");
		String foreGround = tokenizer.nextToken();
		return foreGround;
	}

	/**
	 * Returns the RGB parameters
	 */

	protected static RGB getRGB(String Color) {
		Integer red, green, blue;
		String redD, greenD, blueD;
		// Expects at least six hex digits, two per channel: FF8000 gives red 255, green 128, blue
		// 0. Shorter input throws StringIndexOutOfBoundsException, and non-hex digits throw
		// NumberFormatException.
		redD = Color.substring(0, 2);
		greenD = Color.substring(2, 4);
		blueD = Color.substring(4, 6);
		red = Integer.valueOf(redD, 16);
		green = Integer.valueOf(greenD, 16);
		blue = Integer.valueOf(blueD, 16);
		return new RGB(red.intValue(), green.intValue(), blue.intValue());

	}

}
