/*
 * Holds static state shared by every JSGF source editor, counted by reference: the first connect
 * creates a document provider, a colour provider and the body and header scanners, and the last
 * disconnect disposes the colour provider. The scanners get colours only when the preference store
 * has a non-empty "comments" value. Preference strings are reduced to their text before the first
 * "$" and parsed as six hex digits into RGB values.
 */
package com.ibm.voicetools.grammar.jsgf.srceditor;

import com.ibm.voicetools.grammar.bnf.BNFSEFColorProvider;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.text.rules.RuleBasedScanner;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.eclipse.ui.texteditor.IDocumentProvider;

public class GrammarSEFEditorEnvironment {

  private static IDocumentProvider fgDocumentProvider;
  private static BNFSEFColorProvider fgColorProvider;
  private static GrammarSEFBodyScanner fgBodyScanner;
  private static GrammarSEFHeaderScanner fgHeaderScanner;
  /**
   * Number of connect calls minus disconnect calls.
   */
  private static int fgRefCount = 0;

  /**
   * Connects this connector to its document provider.
   * 
   * @param element the object for which to establish the connection
   */
  public static void connect(Object element) {
    // Only the call that raises the count from 0 to 1 builds the shared objects; later editors
    // reuse them.
    if (++fgRefCount == 1) {
      fgDocumentProvider = new GrammarSEFDocumentProvider();
      fgColorProvider = new BNFSEFColorProvider();

      IPreferenceStore store = ((AbstractUIPlugin) JSGFSEFPlugin.getInstance()).getPreferenceStore();

      Map pref = null;

      pref = getColorPreferences(store);

      // An empty "comments" value means no colours were stored, so both scanners get a null colour
      // map.
      if (((String) pref.get("comments")).equals("")) { //$NON-NLS-1$ //$NON-NLS-2$

        System.out.println("There is no Preference Store!!!!!!");

        fgBodyScanner = new GrammarSEFBodyScanner(fgColorProvider, null);

        fgHeaderScanner = new GrammarSEFHeaderScanner(fgColorProvider, null);

      } else {
        System.out.println("There is a Preference Store!!!!!");
        pref = convertToRGB(pref);
        fgBodyScanner = new GrammarSEFBodyScanner(fgColorProvider, pref);

        fgHeaderScanner = new GrammarSEFHeaderScanner(fgColorProvider, pref);

      }
    }
  }

  /**
   * Disconnects this connector from its document provider.
   * 
   * @param element the object for which to close the connection
   */
  public static void disconnect(Object element) {
    // Only the colour provider and document provider are released; the scanner fields keep their
    // last objects.
    if (--fgRefCount == 0) {
      fgDocumentProvider = null;
      fgColorProvider.dispose();
      fgColorProvider = null;
    }
  }

  public static RuleBasedScanner getGrammarSEFBodyScanner() {
    return fgBodyScanner;
  }

  public static BNFSEFColorProvider getGrammarSEFColorProvider() {
    return fgColorProvider;
  }

  public static RuleBasedScanner getGrammarSEFHeaderScanner() {
    return fgHeaderScanner;
  }

  /**
   * Method getColorPreferences
   * 
   * @param store
   * @return Map
   */
  public static Map getColorPreferences(IPreferenceStore store) {

    // Reads six keys; JFace returns an empty string for a key with no stored value.
    Map map = new HashMap();
    map.put("comments", store.getString("comments")); //$NON-NLS-1$ //$NON-NLS-2$
    map.put("keyWords", store.getString("keyWords")); //$NON-NLS-1$ //$NON-NLS-2$
    map.put("nonTerm", store.getString("nonTerm")); //$NON-NLS-1$ //$NON-NLS-2$
    map.put("Tags", store.getString("Tags"));
    map.put("Pub", store.getString("Pub"));
    map.put("baseText", store.getString("baseText")); //$NON-NLS-1$ //$NON-NLS-2$

    return map;

  }

  /**
   * Method convertToRGB
   * 
   * @param map
   * @return Map
   */
  public static Map convertToRGB(Map map) {

    Iterator i = null;
    String key = null;
    String value = null;

    // Replaces each value in the same map and returns it; every value must hold at least six hex
    // digits before any "$".
    for (i = map.keySet().iterator(); i.hasNext();) {
      key = (String) i.next();
      value = getForeGround((String) map.get(key));
      map.put(key, getRGB(value));
    }

    return map;

  }

  /**
   * Method getForeGround
   * 
   * @param fgColor
   * @return String
   */
  protected static String getForeGround(String fgColor) {
    StringTokenizer tk = new StringTokenizer(fgColor, "$"); //$NON-NLS-1$
    // For "FF8000$x" this returns "FF8000"; an empty or all-"$" string has no token and throws
    // NoSuchElementException.
    return tk.nextToken();
  }

  /**
   * Method getRGB
   * 
   * @param value
   * @return RGB
   */
  protected static RGB getRGB(String value) {

    // For "FF8000" this gives r=255, g=128, b=0; fewer than six characters throw
    // StringIndexOutOfBoundsException, and non-hex text throws NumberFormatException.
    int r = Integer.valueOf(value.substring(0, 2), 16).intValue();
    int g = Integer.valueOf(value.substring(2, 4), 16).intValue();
    int b = Integer.valueOf(value.substring(4, 6), 16).intValue();

    return new RGB(r, g, b);

  }

}
