package com.ibm.speech.util;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Support for IPA table processing.
 * The tables used by this class are found in the resources files
 * "com/ibm/speech/util/table_LANGUAGE_COUNTRY.utf8",
 * where LANGUAGE and COUNTRY are derived from the Locale provided.
 * <p>
 * Note that this class does its own parsing of the translation file
 * that provide the pronunciation tables.
 */
public class Table {
    public static final String sccsid = "@(#) com/ibm/speech/util/Table.java, Browser, Free, updtIY51400 SID=1.1 modified 02/05/28 18:18:16 extracted 04/02/11 23:08:07";
    public static final String SHORT_STRING =
	"Licensed Materials - Property of IBM 5648-A79 "+
	"(C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. "+
	"US Government Users Restricted Rights - Use, duplication or "+
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /** The locale. */
    private static Locale locale = null;
    /** The table used to convert IPA into the synthesizer's text. */
    private static Mapping ipa2synth;
    /** The table used to convert IPA into the recognizer's text. */
    private static Mapping ipa2reco;
    /** The table used to convert synthesizer's text into IPA. */
    private static Mapping synth2ipa;
    /** The table used to convert recognizer's text into IPA. */
    private static Mapping reco2ipa;

    /** The words (with IPA) used for documentation. */
    private static Vector examples;
    /** The leading character when SPRs are converted to SE (<code>`[</code> for the LH synthesizers). */
    private static String sprinitial;
    /** Whether to support syllables (<code>true</code> for the LH synthesizers). */
    private static boolean syllables;
    /*
     * The string used to flag ambiguous grapheme/phone mappings
     * (<code>float</code> for the LH synthesizers).
     */
    private static String floatString;

    /** Converts IPA into the synthesizer's text. */
    public static String ipa2synth(String ipa, Locale locale) {
	parse(locale);
	return ipa2synth.convert(ipa); 
    }

    /** Converts IPA into the recognizer's text. */
    public static String ipa2reco(String ipa, Locale locale) {
	parse(locale);
	return ipa2reco.convert(ipa); 
    }

    /** Converts synthesizer's text into IPA. */
    public static String synth2ipa(String synth, Locale locale) {
	parse(locale);
	return synth2ipa.convert(synth); 
    }

    /** Converts recognizer's text into IPA. */
    public static String reco2ipa(String reco, Locale locale) {
	parse(locale);
	return reco2ipa.convert(reco); 
    }

    /** Returns the table of examples. */
    public static Vector getExamples() throws Exception {return getExamples(Locale.getDefault());}
    /** Returns the table of examples, for the specified locale. */
    public static Vector getExamples(Locale locale) throws Exception  {
	parse(locale);
	return examples;
    }

    /** Returns the leading character when SPRs are converted to SE. */
    public static String sprinitial(Locale locale) {
	parse(locale);
	return sprinitial;
    }

    /** Returns whether to support syllables. */
    public static boolean syllables(Locale locale) {
	parse(locale);
	return syllables;
    }

    /**
     * Reads the table for the specified locale.
     */
    private static void parse(Locale locale) {
	// Locales are compared by identity, not equals(), so a different Locale object with the same
	// language and country causes a full reparse.
	if (locale==Table.locale) return; // already loaded

	// Defaults are reset before each parse so that directives from the previous locale's file do
	// not carry over.
	sprinitial = "`[";
	syllables = true;
	floatString = "float";

	try {
	    parseWithExceptions(locale); // throws
	} catch(Exception ex) {
	    // Checked exceptions are wrapped so the public converters need no throws clause. Only the
	    // message is carried over.
	    throw new RuntimeException(ex.getMessage());
	}
    }

    /**
     * Does the actual work of parsing the table.
     */
    private static void parseWithExceptions(Locale loc) throws Exception {
	Table.locale = null;
	ipa2synth = new Mapping();
	ipa2reco = new Mapping();
	synth2ipa = new Mapping();
	reco2ipa = new Mapping();
	examples = new Vector();

	char ch = '_'; // Default space character
	StringTokenizer st;
	String base = "com/ibm/speech/util/table";
	String lang = loc.getLanguage();
	String country = loc.getCountry();
	// Try country
	InputStream s = ClassLoader.getSystemResourceAsStream(base+"_"+lang+"_"+country+".utf8");
	// Try language
	if (s==null) {
	    s = ClassLoader.getSystemResourceAsStream(base+"_"+lang+".utf8");
	}
	// Neither table_LANG_COUNTRY.utf8 nor table_LANG.utf8 was found. Table.locale stays null,
	// so the next call tries again.
	if (s==null) {
	    throw new Exception("IPA not supported for locale " + loc);
	}

	// Read file
	InputStreamReader r = new InputStreamReader(s,"UTF8");
	BufferedReader br = new BufferedReader(r);	
	// Directives apply only to the lines after them. A data line holds four whitespace-separated
	// tokens: set, IPA, synthesizer text and recognizer text.
	try {
	for (String line=br.readLine(); line != null; line = br.readLine()) {
	    
	    // Get rid of spaces
	    line = line.trim();

	    // Ignore comments and empty lines
	    if (line.startsWith("#") || line.equals(""))
		continue;

	    // Check for section separator
	    if (line.startsWith("---"))
		{
		    // A null entry marks a section break, so users of getExamples must expect nulls in the
		    // vector.
		    examples.addElement(null);
		    continue;
		}

	    // Tokenise its components
	    st = new StringTokenizer(line);

	    if (line.startsWith("@space")){
		st.nextToken();
		// Only the first character of the token is used. It stands for a real space inside later
		// tokens.
		ch = st.nextToken().charAt(0);
		continue;
	    }

	    if (line.startsWith("@sprinitial")){
		st.nextToken();
		sprinitial = st.nextToken();
		continue;
	    }

	    if (line.startsWith("@syllables")){
		st.nextToken();
		// Any value other than "true", in any case, turns syllables off.
		syllables = st.nextToken().equalsIgnoreCase("true");
		continue;
	    }

	    if (line.startsWith("@float")){
		st.nextToken();
		floatString = st.nextToken();
		continue;
	    }

	    // This must come before the entries of the named mappings, because put reverses a key only
	    // if the flag is already set.
	    if (line.startsWith("@reverse")){
		st.nextToken();
		while (st.hasMoreTokens()) {
		    String name = st.nextToken();
		    if (name.equals("reco2ipa")) reco2ipa.reverse = true;
		    if (name.equals("synth2ipa")) synth2ipa.reverse = true;
		    if (name.equals("ipa2reco")) ipa2reco.reverse = true;
		    if (name.equals("ipa2synth")) ipa2synth.reverse = true;
		}
		continue;
	    }

	    if (line.startsWith("@ipaprepend")){
		st.nextToken();
		// The prefix applies only to the mappings that start from IPA.
		String prepend = st.nextToken();
		ipa2reco.prepend = prepend;
		ipa2synth.prepend = prepend;
		continue;
	    }

	    // Replace space characters by spaces
	    String set = st.nextToken().replace(ch,' ');
	    // A data line with fewer than four tokens makes nextToken throw, and parse rethrows that
	    // as a RuntimeException. With '_' as the space character, "a_b" becomes "a b".
	    String ipa = st.nextToken().replace(ch,' ');
	    String txt = st.nextToken().replace(ch,' ');

	    // Ensure spaces come through
	    String rec = st.nextToken().replace(ch,' ') + " ";

	    // Tidy up according to set
	    if (set.equals("-->"))
		right(ipa,txt,rec);
	    else if (set.equals("<--"))
		left(ipa,txt,rec);
	    else if (set.equals("<->"))
		{
		    right(ipa,txt,rec);
		    left(ipa,txt,rec);
		}
	    else
		{
		    // Keep example list
		    Example eg = new Example();
		    // Any first token other than the three arrows is an example word, and its entry goes
		    // into both directions.
		    eg.example = set;
		    eg.ipa = ipa;
		    examples.addElement(eg);

		    right(ipa,txt,rec);
		    left(ipa,txt,rec);
		}
	}
	} finally {
	    br.close();
	}
	// The locale is recorded only after the whole file has been read without error.
	Table.locale = loc;
    }

    /** Inserts an entry in the IPA conversion tables. */
    private static void right(String ipa, String txt, String rec) {
	ipa2synth.put(ipa,txt);
	ipa2reco.put(ipa,rec);
    }

    /** Inserts an entry in the IPA conversion tables. */
    private static void left(String ipa, String txt, String rec) {
	synth2ipa.put(txt,ipa);
	// rec already ends with a space, so the reco2ipa keys include that trailing space.
	reco2ipa.put(rec,ipa);
    }

    /**
     * An example of an IPA string.
     * @see getExamples
     */
    public static class Example {
	/** The sample word, spelled as in the locale's language. */
	public String example;
	/** The IPA representation of this word. */
	public String ipa;
    }

    /**
     * Returns the text reversed.
     */
    private static String reverse(String s) {
	// Reverses by char, so a surrogate pair comes out swapped.
	return new StringBuffer(s).reverse().toString();
    }

    /**
     * Greedy conversion table. maxLen is the length of the longest key, and it bounds the match
     * tried at each position.
     */
    private static class Mapping {
	Hashtable table;
	int maxLen = 0;
	boolean reverse = false;
	String prepend = null;

	Mapping() {
	    table = new Hashtable();
	}

	void put(String from, String to) {
	    // Don't use nonexistant symbols
	    if (from.startsWith("-") || to.startsWith("-"))
		return;
	    if (from.length() > maxLen)
		maxLen = from.length();
	    // Keys are stored reversed so that they match the reversed input in convert.
	    if (reverse) from = reverse(from);
	    table.put(from, to);
	}

	/**
	 * Converts text using this table, longest match first.
	 */
	public String convert(String ipa) {
	    // The prefix is added before reversal, so in reverse mode it is matched last.
	    if (prepend!=null) ipa = prepend + ipa;
	    // The added space lets keys that end in a space match at the end of the input. trim()
	    // removes it again.
	    ipa = ipa+" "; // To avoid array overruns
	    if (reverse) ipa = reverse(ipa);
	    int start = 0;
	    String result = "";
	    String txt;
	    String ambiguous = null;
	    // At each position the longest substring is tried first, down to one char.
	    while (start < ipa.length()) {
		boolean matched = false;
		for (int n = maxLen; n>0 && !matched; n--) {
		    if (start+n > ipa.length()) continue;
		    String substr = ipa.substring(start,start+n);
		    String key = null;
		    txt = null;
		    // After a key whose value began with floatString, the previous key plus the current
		    // substring is tried first. If "a" maps to "floatX", then at "b" the key "ab" is
		    // looked up before "b".
		    if (ambiguous!=null) {
			key = ambiguous+substr;
			txt = (String)table.get(key);
			if (txt!=null) ambiguous = null;
		    }
		    if (txt == null) {
			key = substr;
			txt = (String)table.get(key);
		    }
		    if (txt != null) {
			dbg(key+"->"+txt+"/"+ambiguous);
			// The floatString marker is stripped, so only the text after it is emitted.
			if (txt.startsWith(floatString)) {
			    ambiguous = key;
			    txt = txt.substring(floatString.length());
			} else {
			    ambiguous = null;
			}
			if (!reverse) {
			    result += txt;
			} else {
			    // In reverse mode the output is prepended, so the result reads in the original
			    // order.
			    result = txt + result;
			}
			start += n;
			matched = true;
		    }
		}
		// A char with no matching key is dropped from the output.
		if (!matched) {
		    start++;
		}
	    }

	    return result.trim(); // Strip trailing space
	}
    }

    //
    // For debugging
    //
    public static void main(String args[]) {
	try {
	    Locale lapy = Locale.getDefault();
	    if (args.length>0) {
		// With an empty country the first lookup is table_LANG_.utf8, so normally the
		// language-only file is used.
		lapy = new Locale(args[0],"");
	    }
	    parse(lapy);
	} catch(Exception ex) {
	    ex.printStackTrace();
	}
	cvt(".x'ay");
    }

    private static void cvt(String s) {
	String result = ipa2synth.convert(s);
	System.out.println(s+"->"+result);
    }

    /**
     * Any value of the property turns debug output on.
     */
    static boolean dbg = System.getProperty("com.ibm.speech.util.table.debug") != null;

    static void dbg(String s) {
	if (dbg) System.out.println(s);
    }
}
