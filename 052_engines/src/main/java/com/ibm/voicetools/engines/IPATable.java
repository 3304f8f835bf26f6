/*
 * Converts phonetic strings between IPA and an engine's synthesizer and recognizer notations,
 * using four lookup tables built from a UTF-8 text table. Every public accessor first calls parse,
 * which rereads the table only when the engine or its locale differs from the last load. All state
 * is static, so every caller in the JVM shares the tables of the most recently loaded engine.
 * Conversion is a greedy longest-match scan, with optional right-to-left matching and a float
 * prefix that carries one match into the next lookup.
 */
package com.ibm.voicetools.engines;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

public class IPATable {

	/**
	 * The ipa2 tables are keyed by IPA, synth2ipa and reco2ipa by engine notation; all four are
	 * replaced on each load.
	 */
	private static ConversionTable ipa2synth;
	private static ConversionTable ipa2reco;
	private static ConversionTable synth2ipa;
	private static ConversionTable reco2ipa;
	/**
	 * Example entries in file order, with a null element for each "---" separator line.
	 */
	private static Vector examples;
	private static String sprinitial;
	private static boolean syllables;
	private static String floatString;
	private static EngineInterface engine = null;
	private static Locale locale = null; 

	public static String ipa2synth(String ipa, EngineInterface engine) {
		// With a null engine parse never short-circuits, so each such call rereads the resource
		// table for the stored locale.
		parse(engine);
		return ipa2synth.convert(ipa);
	}

	public static String ipa2reco(String ipa, EngineInterface engine) {
		parse(engine);
		return ipa2reco.convert(ipa);
	}

	public static String synth2ipa(String ipa, EngineInterface engine) {
		parse(engine);
		return synth2ipa.convert(ipa);
	}

	public static String reco2ipa(String ipa, EngineInterface engine) {
		parse(engine);
		return reco2ipa.convert(ipa);
	}
	public static Vector getExamples() throws Exception {
		return getExamples(null);
	}
	public static Vector getExamples(EngineInterface engine) throws Exception {
		parse(engine);
		return examples;
	}

	public static String sprinitial(EngineInterface engine) {
		parse(engine);
		return sprinitial;
	}

	public static boolean syllables(EngineInterface engine) {
		parse(engine);
		return syllables;
	}

	/**
	 * Reload is skipped only for the same non-null engine whose getLocale() returns the very
	 * Locale object stored last time; an equal but distinct Locale forces a reload.
	 */
	private static void parse(EngineInterface newEngine) {
		// if the engine doesn't change, probably the locale doesn't
		// (though engines may deal with multiple locales)
		if (newEngine != null && newEngine == engine && 
newEngine.getLocale() == locale){ 
			return;
		}
		// Defaults are restored first so a directive absent from the new table does not carry over
		// from the previous one.
		sprinitial = "`[";
		syllables = true;
		floatString = "float";
		try {
			parseWithExceptions(newEngine);
		} catch (Exception e) {
			// Checked failures, such as no table for the locale, become unchecked so accessors
			// need no throws clause; only the message is kept.
			throw new RuntimeException(e.getMessage());
		}
	}

	private static void parseWithExceptions(EngineInterface newEngine) throws Exception {
		ipa2synth = new ConversionTable();
		ipa2reco = new ConversionTable();
		synth2ipa = new ConversionTable();
		reco2ipa = new ConversionTable();
		examples = new Vector();
		char space = '_';
    	InputStream ipaStream;
    	
    	
    	if (newEngine != null) {
    		locale =  newEngine.getLocale();
		ipaStream = newEngine.getIPATable();
	} else {
		String tableName = "com/ibm/voicetools/engines/table";
        String lang = locale.getLanguage();
	    String country = locale.getCountry();
	    // With a locale of language fr and country CA this tries table_fr_CA.utf8, then
	    // table_fr.utf8.
	    ipaStream = ClassLoader.getSystemResourceAsStream(tableName + "_" + lang + "_" + country + ".utf8");
		if (ipaStream == null) {
		  ipaStream = ClassLoader.getSystemResourceAsStream(tableName + "_" + lang + ".utf8");
	    }
    }
	if (ipaStream == null) {
		throw new Exception("IPA not supported for locale " + locale);
	}
	InputStreamReader isr = new InputStreamReader(ipaStream, "UTF8");
        BufferedReader r = new BufferedReader(isr);
        try {
        String s = r.readLine();
        while (s != null) {
            s = s.trim();
            if (s.startsWith("#") || s.equals("")) { // comment
                ;
            } else if (s.startsWith("---")) { // mark end of example
                examples.addElement(null);
            } else {
                StringTokenizer tok = new StringTokenizer(s);
                if (s.startsWith("@space")) { // define "space" character that represents " "
                    tok.nextToken(); // skip "@space"
                    space = tok.nextToken().charAt(0);
                } else if (s.startsWith("@sprinitial")) { // define initial SPR string
                    tok.nextToken(); // skip "@sprinitial"
                    sprinitial = tok.nextToken();
                } else if (s.startsWith("@syllables")) { // define whether syllables exist in spr
                    tok.nextToken(); // skip "@syllables"
                    syllables = tok.nextToken().equalsIgnoreCase("true");
                } else if (s.startsWith("@float")) { // set float prefix used by table
                    tok.nextToken(); // skip "@float"
                    floatString = tok.nextToken();
                } else if (s.startsWith("@reverse")) { // set reverse-matching
                    tok.nextToken(); // skip "@reverse"
			while (tok.hasMoreTokens()) {
				String dir = tok.nextToken();
				if (dir.equals("reco2ipa")) {
					reco2ipa.reverse = true;
				}
				if (dir.equals("synth2ipa")) {
					synth2ipa.reverse = true;
				}
				if (dir.equals("ipa2reco")) {
					ipa2reco.reverse = true;
				}
				if (dir.equals("ipa2synth")) {
					ipa2synth.reverse = true;
				}
			}

                } else if (s.startsWith("@ipaprepend")) { // set prefix prepended to IPA input
                    tok.nextToken(); // skip "@ipaprepend"
                    	ipa2reco.prepend = tok.nextToken();
                    	ipa2synth.prepend = ipa2reco.prepend;
                } else {
                    // Entry line: separator or example word, IPA, synth and reco, with the space
                    // placeholder turned into real spaces. Fewer than four tokens throw
                    // NoSuchElementException, which parse rewraps.
                    String sep = tok.nextToken().replace(space, ' ');
                    String ipa = tok.nextToken().replace(space, ' ');
                    String synth = tok.nextToken().replace(space, ' ');
                    // Every reco value gets a trailing space, so reco output keeps words apart and
                    // reco2ipa keys end with that space.
                    String reco = tok.nextToken().replace(space, ' ') + " ";
                    if (sep.equals("-->")) { // IPA --> synth,reco
                        right(ipa, synth, reco);
                    } else if (sep.equals("<--")) { // IPA <-- synth,reco
                        left(ipa, synth, reco);
                    } else if (sep.equals("<->")) { // both directions
                        right(ipa, synth, reco);
                        left(ipa, synth, reco);
                    } else {
                        // store ex. string as sep, and use both directions
                        Example x = new Example();
                        x.example = sep;
                        x.ipa = ipa;
                        examples.addElement(x);
                        right(ipa, synth, reco);
                        left(ipa, synth, reco);
                    }
                }
            }
            s = r.readLine();
        }
        } finally {
            r.close();
        }

	engine = newEngine;
	}

/**
 *  methods for helping fill tables from the IPA table
 */

	private static void right(String ipa, String synth, String reco) {
		ipa2synth.put(ipa, synth);
		ipa2reco.put(ipa, reco);
	}

	private static void left(String ipa, String synth, String reco) {
		synth2ipa.put(synth, ipa);
		reco2ipa.put(reco, ipa);
	}

	public static class Example {
		public String example;
		public String ipa;
	}

/**
 * convenience method
 */

	private static String reverse(String s) {
		return (new StringBuffer(s)).reverse().toString();
	}
	

/**
 * A ConversionTable is the dynamic table built up by parsing
 * the table and used to do conversions
 */
 
 	private static class ConversionTable{
 		Hashtable table;
 		int maxLen = 0;
   		boolean reverse = false; 
   		String prepend = null; 
 		
		ConversionTable() {
			table = new Hashtable();
		}

		// could save memory by deleting autoconversions
		void put(String from, String to) {
			// if elided (not yet an input string to change)
			if (from.startsWith("-") || to.startsWith("-")) {
			    return;
			}
			if (from.length() > maxLen) {
				maxLen = from.length();
			}
			if (reverse) {
				from = reverse(from);
			}
			table.put(from, to);
		}

		public String convert(String s) {
			// Prefix and trailing space are added before reversal, so in reverse mode the space is
			// matched first and the prefix last.
			if (prepend != null) {
				s = prepend + s;
			}
			s = s + " ";
			if (reverse) {
				s = reverse(s);
			}
			// Greedy longest match: with keys "a" and "ab" (maxLen 2), "ab" becomes "ab ", "ab"
			// matches at 0, then at 2 only " " fits and, if not a key, is skipped, so unmatched
			// characters are dropped.
			int start = 0;
			String result = "";
			String float1 = null;
			while (start < s.length()) {
				int max = maxLen;
				boolean match = false;
				while ( max > 0) {
					if (start+max > s.length()) {
						max--;
						continue;
					}
					String in = s.substring(start, start+max);
					String buildString = null;
					String out = null;
					// A pending float key is tried as a prefix first: after a float entry for "k",
					// the next step looks up "k"+in before in alone. float1 stays set until such a
					// combined key matches or another float entry replaces it.
					if (float1 != null) {
						buildString = float1+in; 
						out = (String) table.get(buildString);
						if (out != null) {
							float1 = null;
						}
					}
					if (out == null) {
						buildString = in;
						out = (String) table.get(buildString);
					}
					if (out != null) {
						if (dbg) dbg(buildString + "->" + out + "/" + float1);
						// The float prefix is stripped from the output, and the key just matched
						// becomes the pending prefix.
						if (out.startsWith(floatString)) {
							float1 = buildString;
							out = out.substring(floatString.length());
						}
						if (!reverse) {
							result += out;
						} else {
							// In reverse mode matching runs from the end of the original string,
							// so each output goes in front to keep the original order.
							result = out + result;
						}
						start += max;
						match = true;
						break;
					}
					max--;
				}
				if (!match) {
					start++;
				}
			}
			return result.trim();
		}
	}
    /**
     * Loads the class-path table for the default locale, or for the language given as the first
     * argument, and prints a fixed sample converted to synth notation.
     */
    public static void main(String argv[]) {
    	try {
    		engine = null;
    		locale = Locale.getDefault();
    		if (argv.length > 0) {
	    		locale = new Locale(argv[0],"");
	    	}
			parse(engine);
		} catch (Exception e) {
			e.printStackTrace();
		}
	cvt(".x'ay");
    }
    
    private static void cvt(String s) {
    	String result = ipa2synth.convert(s);
	System.out.println(s + "->" + result);
    }
    /**
     * Tracing is on whenever this system property is set, to any value, when the class is
     * initialized.
     */
    static boolean dbg = System.getProperty("com.ibm.speech.util.table.debug") != null;
	static void dbg(String s) {
		if (dbg) System.out.println(s);
	}

}
