/*
 * Holds the document provider, color provider and two scanners shared by the ABNF grammar editors,
 * guarded by a reference count. connect builds them when the count rises from zero to one;
 * disconnect drops the provider and disposes the color provider when it falls back to zero. The
 * scanners get RGB colors from the plugin's preference store, or null for defaults when no
 * comments color is stored. getColorPreferences and convertToRGB also let the editor turn stored
 * hex strings into RGB values.
 */
package com.ibm.voicetools.grammar.abnf.srceditor;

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

/**
 *  This class provides access to objects associated with this application. 
 * 
 * <p>This may be used by other classes and includes the following:
 * <ul>
 * <li>The doc provider</li>
 * <li>the color provider</li>
 * <li>the body scanner</li>
 * <li>the headder scanner</li> 
 * </ul>
 */
public class GrammarSEFEditorEnvironment {
    
    private static IDocumentProvider fgDocumentProvider;

    private static BNFSEFColorProvider fgColorProvider;
    private static GrammarSEFBodyScanner fgBodyScanner;
    private static GrammarSEFHeaderScanner fgHeaderScanner;
    /**
     * Example: two open editors give 2; closing one leaves 1 and keeps everything, and closing the
     * last reaches 0 and releases the providers.
     */
    private static int fgRefCount = 0;

    public static void connect(Object instance)
    {
        if (++fgRefCount == 1) {
            // The document provider is recreated on the first connect
            fgDocumentProvider = new GrammarSEFDocumentProvider();
            
            fgColorProvider = new BNFSEFColorProvider();
            // Color preferences of the ABNF preference store
            IPreferenceStore store = ((AbstractUIPlugin) ABNFSEFPlugin.getInstance()).getPreferenceStore();
            Map pref = null;
            pref = getColorPreferences(store);
            // An empty comments value is treated as no saved colors at all, so both scanners get a
            // null map and use provider defaults.
            if(((String)pref.get("comments")).equals("")) {
                
                System.out.println("There is no Preference Store!!!!!!");
                fgBodyScanner = new GrammarSEFBodyScanner(fgColorProvider, null);    
                fgHeaderScanner = new GrammarSEFHeaderScanner(fgColorProvider, null);
            } else {
                System.out.println("There is a Preference Store!!!!!");
                Map colorPref = convertToRGB(pref);
                fgBodyScanner = new GrammarSEFBodyScanner(fgColorProvider, colorPref);
                fgHeaderScanner = new GrammarSEFHeaderScanner(fgColorProvider,colorPref);
            }
        }
    }

    public static void disconnect(Object instance)
    {
        if (--fgRefCount == 0) {
            // The scanners are left in place, and the next first connect replaces them with new
            // ones.
            fgDocumentProvider = null;

            fgColorProvider.dispose();
            fgColorProvider = null;
        }
    }

    /**
     * Returns the body scanner.
     *
     * @return the body scanner
     */
    public static RuleBasedScanner getGrammarSEFBodyScanner()
    {
        return (RuleBasedScanner) fgBodyScanner;
    }

    public static BNFSEFColorProvider getGrammarSEFColorProvider()
    {
        return fgColorProvider;
    }

    public static RuleBasedScanner getGrammarSEFHeaderScanner()
    {
        return (RuleBasedScanner) fgHeaderScanner;
    }
 
    public static Map getColorPreferences(IPreferenceStore store){
        // getString returns an empty string for a key the store lacks, so all six keys are always
        // present with String values.
        Map pref = new HashMap();
        pref.put("comments",store.getString("comments"));
        pref.put("keyWords",store.getString("keyWords"));
        pref.put("nonTerm",store.getString("nonTerm"));
        pref.put("Tags", store.getString("Tags"));
        pref.put("Pub",store.getString("Pub"));
        pref.put("baseText",store.getString("baseText"));
        return pref;
    }    
   
    /**
     * Replaces each value of the given map in place and returns the same map. Its values must
     * still be Strings, so the same map cannot be converted twice.
     */
    public static Map convertToRGB(Map pref) {
        String key = null;
        String color = null;
        for(Iterator ite = pref.keySet().iterator();ite.hasNext();) {
                key = (String)ite.next();
                color = GrammarSEFEditorEnvironment.getForeGround((String)pref.get(key));
                pref.put(key,GrammarSEFEditorEnvironment.getRGB(color));

            }
        
        return pref;
    }   
   
    /**
     * Returns the text before the first '$'; an empty string, or one made only of '$', has no
     * token, and nextToken throws NoSuchElementException.
     */
    protected static String getForeGround(String color) {
        StringTokenizer st = new StringTokenizer(color,"$");
        return st.nextToken();
    }
       
    protected static RGB getRGB(String color) {
        int red = 0;
        int blue = 0;
        int green = 0;
        // Reads the first six characters as three two-digit hex pairs: "FF8000" gives red 255,
        // green 128, blue 0. Fewer than six characters or a non-hex digit makes this throw.
        String hex1 = color.substring(0,2);
        String hex2 = color.substring(2,4);
        String hex3 = color.substring(4,6);
        red = Integer.valueOf(hex1,16);
        green = Integer.valueOf(hex2,16);
        blue = Integer.valueOf(hex3,16);
        return new RGB(red,green,blue);
    }
}
