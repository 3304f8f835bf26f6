package com.ibm.voicetools.browser.wvrsim;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * <p>An object which encapsulates a grammar.</p>
 * <p>The type of a grammar can be BNF, JSGF, BNF_STRING, FSG, or a directory
 * containing grammar files. BNF, FSG and directory grammars are bound to
 * files on disk when constructed.</p>
 * <p>A grammar is activated via activateRule() and deactivated via
 * deactivateAllRules(), both of which delegate to the engine.</p>
 */
public class WVSGrammarObj {

	public static final int BNF = 1;
	public static final int DIRECTORY = 2;
	public static final int JSGF = 3;
	public static final int BNF_STRING = 4;
	public static final int FSG = 5;
	public static int MAX_LEN_LOC_LANG = 2;
	public static int MAX_LEN_LOC_COUNTRY = 2;
	public static int MAX_LEN_LOC_VARIANT = 9;
	public static final String INVALID_VARIANT = "locale variant";	
	protected String srcFile;
	protected File fsgDir;
	protected File fsgFile; 		// for FSG
	protected String fsgPath;
	protected String directory; 	// dir containing grammar file(s)
	protected long srcModTime;
	protected String grammarString;
	protected String[] publicRules;
	protected int type;
	protected WVSSRImpl engine; 	// parent engine
	protected Vector fsgs;
	protected boolean dynamic;
	protected Locale locale;
	protected String toStringString;
	
	
	// ==========
	// Ctor/Dtor
	// ==========

 	static Hashtable loc2cp = new Hashtable(); 	// Locale -> codepage/converter name
 	/**
 	 * This path is resolved through the class loader, so it is a slash-separated classpath name,
 	 * not a file system path.
 	 */
 	public static final String cpTable = "com/ibm/voicetools/browser/wvrsim/VVGramCP.table";
   	private static final Class thisClass = WVSGrammarObj.class;
	/**
	 * This key, with empty language and country, holds the default entry that localeToCodePage
	 * falls back to. A table line whose locale column is the two-character "" maps to this same
	 * key and replaces the default.
	 */
	private static final Locale nullLocale = new Locale("","");
	static {
		// Prepare char code page lookup table.
		// Initialize with the default, which is Cp1252 = 1252
		loc2cp.put(nullLocale, new CodePageLookup("Cp1252", 1252));		
		// Any failure here, including a missing resource, is caught below. The class still
		// initializes, with only the default entry present.
		try
		{
			// getResourceAsStream returns null when the table is not on the classpath. The throw
			// sends that case to the catch below.
			InputStream in = thisClass.getClassLoader().getResourceAsStream(cpTable);
			if (in == null)
				throw new RuntimeException();
			
			// No charset is given, so the table is decoded with the platform default encoding.
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			for (String line = br.readLine(); line != null; line = br.readLine())
			{		// Skip empty or comment or malformed line
					line = line.trim();
					// The line is trimmed first, so indented comments and whitespace-only lines
					// are also skipped.
					if (line.startsWith("#"))
						continue;

					if (line.length() == 0)					
						continue;
				
				// Columns are separated by whitespace. Tokens after the third are ignored.
				StringTokenizer st = new StringTokenizer(line);
				try
				{		// locale
						String localeName =	st.nextToken();
						// Grammar converter name
						String gramConv =	st.nextToken();
						// VoiceTools codepage number
						String tempNum =	st.nextToken();
						// Validation is off, so table locales of any token length are accepted.
						Locale locale = makeLocale(localeName, false);
						CodePageLookup cpl = new CodePageLookup(gramConv, Integer.parseInt(tempNum));
						// If a locale appears more than once, the later line overwrites the
						// earlier one.
						loc2cp.put(locale, cpl);
				}
				catch (NoSuchElementException nsee)
				{
						// Rest of line is discarded
						System.out.println("Missing column: Malformed line ignored in " + cpTable + ": " + line);
				}
			    catch (NumberFormatException nfe)
			    {
                        // Rest of line is discarded
                        System.out.println("vtCodepage not a number: Malformed line ignored in " + cpTable + ": " + line);
			    }
			}
			br.close();
		}
		catch (Exception e) 
		{
			// Cannot read codepage to locale file
			System.out.println("ERROR: VV plug-in cannot load " + cpTable);
			e.printStackTrace();
		}
	}

	/**
	 * <p>Initializes a Grammar.</p>
	 * @param engine engine that created this Grammar.
	 * @param grammar name of a BNF file, an FSG file, or a directory containing grammar files.
	 * @param type BNF, DIRECTORY or FSG.
	 * @param locale locale of the grammar.
	 */
	public WVSGrammarObj(WVSSRImpl engine, String grammar, int type, Locale locale)
		throws IOException
	{
		System.out.println("Grammar ctor: " + grammar + " " + type);
		this.type = type;
		this.engine = engine;
		srcModTime = 0;
		srcFile = null;
		grammarString = null;
		publicRules = null;
		fsgs = new Vector();
		dynamic = false;
		directory = null;
		this.locale = locale;

		// JSGF, BNF_STRING and unknown types set nothing beyond the fields above, so
		// toStringString stays null and toString() returns null.
		switch (type)
		{
			case BNF:
				srcFile = grammar.intern();
				// BNF has source file to track for freshness
				toStringString = "<file: " + srcFile + ">";
				File f = new File(grammar);
				if (!f.isFile())
				   throw new IOException(srcFile + " is not a BNF grammar file");
				// The modification time is kept for freshness tracking. It stays 0 for every other
				// type.
				srcModTime = f.lastModified();
				// Grammar name is also based on file name
				String gramName = f.getName();
				// Extract grammar name suffix from file name
				int lastDot = gramName.lastIndexOf('.');
				// This rejects names with no dot (-1) and names that start with a dot (0). For
				// example, "menu.bnf" gives lastDot 4, and the FSG dir is "menu" beside the file.
				if (lastDot < 1)
					throw new IOException("Illegal grammar file name: " + srcFile);
				// FSG dir sits next to the BNF file, named after it
				fsgDir = new File(new File(f.getCanonicalPath()).getParent(), gramName.substring(0, lastDot));
				System.out.println("FSG dir=" + fsgDir.getPath());
			  break;
				
			case DIRECTORY:
				toStringString = "<dir: " + grammar;
				directory = grammar;
				toStringString += ">";
				File currentDir = new File(grammar);
				// Absolute paths are kept as given. Relative ones are resolved to a canonical path
				// against the working directory.
				if (currentDir.isAbsolute())
				{
				   fsgDir = currentDir;
				}
				else
				   fsgDir = new File(currentDir.getCanonicalPath());
				System.out.println("FSG dir=" + fsgDir.getPath());
				break;

			case FSG:
				// matchFSG and getFsgName compare against this raw string, not against the
				// canonical fsgFile.
				fsgPath = grammar;
				currentDir = new File(grammar);
				fsgFile = new File(currentDir.getCanonicalPath());
				toStringString = "<fsg: " + fsgFile + ">";
				System.out.println("FSG fsg=" + fsgFile);
				break;
			default:
				break;
		}
		System.out.println("Grammar ctor");
	}

	/**
	 * <p>Returns grammar rule names marked public.</p>
	 * @return String[] array of names.
	 */
	public String[] getPublicRules() 
	{
		return publicRules;
	}

	/**
	 * <p>Activates the grammar's FSG on the engine.
	 * The deactivateAllRules() method in this class must be called
	 * to deactivate it.
	 * </p> 
	 * @param name name of rule.
	 * @param enabled flag, currently ignored.
	 */
	public synchronized void activateRule(String name, boolean enabled)
		throws IOException, WVSNativeRecoException
	{
		System.out.println("Grammar.activateRule: " + name);

		File fsg;
		// An FSG grammar passes its own file and is never added to fsgs, so deactivateAllRules
		// does not deactivate it. The name and enabled arguments are used only for logging.
		switch (type) 
		{
	        case FSG:	// fsgFile
		       fsg = fsgFile;
                break;
					
			case BNF:
			case BNF_STRING:
			case JSGF:
			default:
			// All other types pass null to the engine. The contains check keeps at most one null
			// entry in fsgs.
			fsg = null;
				if (!fsgs.contains(fsg))
					fsgs.addElement(fsg);
			  break;
		}
		engine.activateFSG(this, fsg);
		System.out.println("Grammar.activateRule");
	}

	/**
	 * <p>Returns the list of FSGs for this grammar.
	 * @return Vector list.
	 */
	public Vector getFSGs() {
		// This returns the live Vector, so caller changes affect matchFSG and deactivateAllRules.
		return fsgs;
	}

	/**
	 * <p>Deactivates all FSGs recorded for this grammar.</p>
	 */
	public void deactivateAllRules() throws WVSNativeRecoException
	{
		System.out.println("Grammar.deactivateAllRules");
		// Entries are not removed after deactivation, so a second call deactivates them again.
		for (int i = 0; i < fsgs.size(); i++)
			engine.deactivateFSG(this, (File) fsgs.elementAt(i));
		System.out.println("Grammar.deactivateAllRules");
	}

	/**
	 * <p>Returns whether this grammar has dynamic tokens, i.e., tokens
	 * that can be expanded/modified at run time.</p>
	 * @return boolean true if so.
	 */
	public boolean isDynamic() {
		return dynamic;
	}

	/**
	 * <p>Sets whether a grammar has dynamic tokens, i.e., tokens which
	 * the native recognition engine can expand/modify at run time.</p>
	 * @param dynamic tokens can be expanded.
	 */
	public void setDynamic(boolean dynamic) {
		this.dynamic = dynamic;
	}

	/**
	 * <p>Get BNF source as text string. If an FSG grammar, always returns
	 * null.</p>
	 * @return String source, or null.
	 */
	public String getGrammarString() {
		return grammarString;
	}

	/**
	 * <p>Return BNF FSG, JSGF, or DIRECTORY.</p>
	 * @return the grammar type.
	 */
	public int getType() {
		return type;
	}

	/**
	 * <p>Return the grammar directory name for a DIRECTORY grammar, or null.</p>
	 * @return String directory, or null.
	 */
	public String getDirectory() {
		return directory;
	}

	/**
	 * <p>Return BNF file name, or null.</p>
	 * @return String BNF or null.
	 */
	public String getSrcFile() {
		return srcFile;
	}

	/**
	 * <p>Text description of this grammar:
	 * &lt;file:&nbsp;x&gt; or &lt;dir: x&gt; or &lt;fsg: x&gt.</p>
	 * @return String toString description.
	 */
	public String toString() {
		return toStringString;
	}

	// =================
	// Package services
	// =================

	/**
	 * <p>Package method to invoke from engine</p>
	 * @param fsgName the FSG name to match.
	 * @return boolean true if so.
	 */
	public boolean matchFSG(String fsgName) {
		boolean matched = false;
		switch (type) 
		{
			case WVSGrammarObj.FSG:
				// This is an exact string match on the path passed to the constructor. A
				// differently spelled path to the same file does not match.
				matched = fsgName.equals(fsgPath);
				break;
			case BNF_STRING:
			case BNF:
			default:
				// This compares the file name only, without its directory, against every recorded
				// FSG.
				for (Enumeration it = fsgs.elements(); it.hasMoreElements();)
				{
					File f = (File) it.nextElement();
					if (f.getName().equals(fsgName)) 
					{
						matched = true;
						break;
					}
				}
				break;
		}
		return matched;
	}

	/**
	 * Package method to invoke from engine
	 * @param f the FSG file.
	 * @return String name of recognition grammar FSG.
	 */
	public String getFsgName(File f) {
		   String fsgName = f.getName();
		// For FSG grammars the constructor path is returned whatever f is. For all other types the
		// bare file name of f is returned.
		switch (type) 
		{
			case WVSGrammarObj.FSG:
				fsgName = fsgPath;
				break;
			case DIRECTORY:
				break;
		}
		return fsgName;
	}
	
	/**
	 * Returns a converter name and VoiceTools codepage number.
	 * An FSG grammar and encoding are associated with each locale. The text
	 * characters used in the grammar must conform to the right locale code page.
	 * <p>Locales are looked up in the table loaded from the VVGramCP.table file.
	 * If the locale is not in the table, the default entry (Cp1252, codepage
	 * 1252) is used.</p>
	 * @return a CodePageLookup containing translator name and codepage number,
	 * or a default if locale not found. 
	 */
	public static CodePageLookup localeToCodePage(Locale loc)
	{
		// The lookup requires exact Locale equality. For example, en_US_X does not fall back to
		// en_US; it gets the default entry. Hashtable.get throws NullPointerException for a null
		// locale.
		CodePageLookup cpl = (CodePageLookup) loc2cp.get(loc);
		// Fall back to the default entry
		if (cpl == null)
			cpl = (CodePageLookup) loc2cp.get(nullLocale);
		return cpl;
	}

	/**
	 * <p>Converts a locale string to a Locale object
	 * according to the language_country_variant syntax.</p>
	 * @param localeString a locale string containing a language codestring,
	 * a country codestring, and a variant string.
	 * @param validateLocale turns on or off validation of the lengths of
	 * the locale tokens.
	 */
	public static Locale makeLocale(String localeString, boolean validateLocale) 
	{
		Locale locale = null;
		// A null string yields a null Locale instead of an exception.
		if (localeString != null) 
		{
			String localeComponent[] = tokenizeLocaleString(localeString);
			if (validateLocale) 
				validate(localeComponent[0], localeComponent[1], localeComponent[2]);
			// The Locale constructor normalizes case. For example, "EN_us" becomes en_US.
			locale = new Locale(localeComponent[0], localeComponent[1], localeComponent[2]);
		}
		return locale;
	}
	 
	/**
	 * <p>Tokenize a locale string using underscore as the delimiter.</p>
	 * @param localeString a string represeting a locale.
	 * @return <code>String[3]</code>
	 */
	private static String[] tokenizeLocaleString(String localeString)
	{
		String[] strs = new String[] {"", "", "" };
		// The two-character literal "" stands for the empty locale.
		if (!localeString.equals("\"\""))
		{
			// StringTokenizer skips empty tokens, so "en__X" yields language "en" and country "X",
			// not variant "X". Tokens after the third are dropped.
			StringTokenizer strTok = new StringTokenizer(localeString, "_");

			for (int i = 0; i < strs.length && strTok.hasMoreTokens(); i++) 
				strs[i] = strTok.nextToken();
		}
		return strs;
	}

	/**
	 * <p>Validate a locale string.</p>
	 * @param language a string specifying an empty or two char language code.
	 * @param country a string specifying an empty or two char country code.
	 * @param variant a string specifying the locale variant.
	 */
	private static boolean validate(String language, String country, String variant)
	{
		boolean valid = true;
		// An empty language or country is allowed. Otherwise the length must match exactly. The
		// limits are mutable statics, so changing them alters validation everywhere.
		if (language.length() > 0 && language.length() != MAX_LEN_LOC_LANG)
			throw new IllegalArgumentException("Invalid language: " + language);
		if (country.length() > 0 && country.length() != MAX_LEN_LOC_COUNTRY)
			throw new IllegalArgumentException("Invalid country: " + country);
		if (variant.length() > MAX_LEN_LOC_VARIANT)
			throw new IllegalArgumentException(INVALID_VARIANT);	
		// This returns true or throws. makeLocale ignores the result.
		return valid;
	}	
}
