package com.ibm.telephony.directtalk.dtsim.smapi;

import com.ibm.speech.recognition.IBMRecognizer;
import com.ibm.speech.recognition.IBMRuleGrammar;
import com.ibm.telephony.directtalk.FileFind;
import com.ibm.telephony.directtalk.FileFindProc;
import com.ibm.telephony.directtalk.PlugIn;
import com.ibm.telephony.directtalk.VoiceResponseLocale;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringReader;
import java.util.Hashtable;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.speech.EngineStateError;
import javax.speech.recognition.GrammarException;
import javax.speech.recognition.Recognizer;
import javax.speech.recognition.RuleGrammar;
import javax.speech.recognition.RuleName;

/**
 *	This class handles the conversion of a given speech grammar (which is
 *	a string containing a JSGF rulegrammar) into a specified codepage (which
 *	corresponds to the locale of the grammar), and the subsequent conversion
 *	into FSG form.  A cache is used to store previously requested grammars
 *	so that they can be recalled if requested again (avoiding the expense of
 *	re-converting them).  The FSG will be created at a tempory location
 *	in the filesystem.
 *
 *	Optionally, the string containing the original grammar can be
 *	loaded directly as a BNF grammar rather than as JSGF.
 */
public class JsgfToBNF {
/**
 *	SCCS @(#) dtsim/com/ibm/telephony/directtalk/dtsim/smapi/JsgfToBNF.java,
 *	DTSim, Park, updtIY51179 SID=1.5 modified 02/05/31 14:42:24
 *	extracted 04/01/14 20:10:26
 */
public static final String sccsid = "@(#) dtsim/com/ibm/telephony/directtalk/dtsim/smapi/JsgfToBNF.java, DTSim, Park, updtIY51179 SID=1.5 modified 02/05/31 14:42:24 extracted 04/01/14 20:10:26";

public static final String copyright = "Licensed Materials - Property of Example Corp 5648-A79 (C) Copyright Example Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

/**
 *	This value is used when new names for entries need to be created
 */
protected static int seq = 0;

/**
 *	Grammar files will be stored relative to this path
 */
protected static String tempFileDir;

/**
 *	Retrieved entries are saved in this object; the key is a
 *	{@link #GrammarKey GrammarKey} object; the value is a
 *	{@link #CacheItem CacheItem} containing the generated FSG format grammar
 */
static Hashtable cache = new Hashtable();

/**
 *	A string containing the grammar, as given to the smapi
 */
protected String grammar;

/**
 *	The recognizer used to load grammars and list public rule names.
 *	A dummy recognizer is used because we don't actually want to do
 *	recognition
 */
protected Recognizer recognizer = new RecoVVDummyReco(this);

/**
 *	The grammar loaded from JSGF
 */
protected RuleGrammar rg;

/**
 *	The names of the public rules defined by the grammar
 */
protected Vector publicRuleNames = new Vector();
	
/**
 *	Our plug-in, to which trace calls should be sent
 */
protected PlugIn pi;

/**
 *	The {@link #CacheItem CacheItem} containing the generated FSG format
 *	grammar
 */
protected CacheItem cacheItem;

/**
 *	The codepage information for the current grammar
 */
protected CodePage codepage;

/**
 *	The following hashtable converts a Locale object into a CodePage
 *	object.  It is initialized from a file resource,
 *	{@link #cpTable cpTable}
 */
static Hashtable loc2cp;

/**
 *	Name of a resource table used to convert locales into codepages
 *	The format is:  locale, Java converter name, codepage number
 */
public static final String cpTable =
	"com/ibm/telephony/directtalk/dtsim/smapi/VVGramCP.table";

/**
 *	Class object for our class
 */
private static final Class thisClass = JsgfToBNF.class;

/**
 *	Locale object representing {"", ""}
 */
private static final Locale nullLocale = new Locale("", "");

/******************************* Initializer *******************************/

static {
	// If the dtj.home property is unset, the string concatenation puts "null" at the start of this
	// path.
	tempFileDir = System.getProperty("dtj.home") +
		File.separator +
		"vvGrammarCache" +
		File.separator +
		"smapi";
	// make sure the cache directory exists
	new File(tempFileDir).mkdirs();

	// initialize loc2cp table
	InputStream inputStream = null;
	BufferedReader reader = null;
	// The empty locale is entered before the table is read, so lookups always have a Cp1252
	// fallback even when the resource cannot be loaded.
	loc2cp = new Hashtable();
	loc2cp.put(
		nullLocale,
		new CodePage("Cp1252", 1252));
	try {
		inputStream = thisClass.getClassLoader().getResourceAsStream(
			cpTable);
		if (inputStream == null) {
			// A missing resource goes to the outer catch, leaving only the fallback entry.
			throw new RuntimeException();
		}
		reader = new BufferedReader(new InputStreamReader(inputStream));
		String line = reader.readLine();
		while (line != null) {
			line = line.trim();
			if (line.startsWith("#") ||
				line.length() == 0) {
				line = reader.readLine();
				continue;
			}
			// Columns are separated by whitespace and extra columns are ignored; a later line for
			// the same locale replaces an earlier one.
			StringTokenizer tok = new StringTokenizer(line);
			String locale = null;
			String java4820 = null;
			String vtCodepageString = null;
			try {
				locale = tok.nextToken();
				java4820 = tok.nextToken();
				vtCodepageString = tok.nextToken();
				Locale l = VoiceResponseLocale.makeLocale(locale, false);
				int vtCodepage = Integer.parseInt(vtCodepageString);
				CodePage codepage = new CodePage(java4820, vtCodepage);
				loc2cp.put(l, codepage);
			} catch (NoSuchElementException ee) {
				System.out.println("Missing column: " +
					"Malformed line ignored in " +
					cpTable + ": " +
					line);
			} catch (NumberFormatException ee) {
				System.out.println("vtCodepage not a number: " +
					"Malformed line ignored in " +
					cpTable + ": " +
					line);
			}
			line = reader.readLine();
		}
		reader.close();
	} catch (Exception ee) {
		System.out.println("ERROR: " +
			"VV plug-in cannot load " + cpTable);
		ee.printStackTrace();
	}
						//	end of Initializer block
}						//	end of static Initializer

/**
 * Synchronized so the read and increment of seq happen as one step; the number names both the .BNF
 * file and the FSG directory, and counting restarts at 0 after the maximum.
 */
synchronized protected static int getNextSequence() {
	if (seq < Integer.MAX_VALUE) {
		return seq++;
	}
	seq = 0;
	return 0;
}

/**
 * Unknown locales map to the Cp1252 fallback; a null locale makes Hashtable.get throw
 * NullPointerException.
 */
public static CodePage localeToCodePage(Locale l) {
	CodePage result = (CodePage) loc2cp.get(l);
	if (result == null) {
		return (CodePage) loc2cp.get(nullLocale);
	}
	return result;
}

public JsgfToBNF() {
	rg = null;
	pi = null;
}

public void setPlugIn(PlugIn pi) {
	this.pi = pi;
}

/**
 * The cache key is the grammar text plus the converter name, so the same JSGF under two codepages
 * gives two entries. A null grammarStr throws NullPointerException from GrammarKey.
 * GrammarException from loadJSGF propagates, but IOException and EngineStateError are only
 * printed, which can leave rg null.
 */
public void setGrammar(
	String grammarStr,
	Locale locale) throws GrammarException {
	this.grammar = grammarStr;

	// What codepage is this grammar in?
	this.codepage = (CodePage) loc2cp.get(locale);
	if (this.codepage == null) {
		this.codepage = (CodePage) loc2cp.get(nullLocale);
	}

	GrammarKey key = new GrammarKey(this.grammar, this.codepage.bnfConverter);
	synchronized (cache) {
		// look to see if we've already gotten this grammar
		// and it's still there
		cacheItem = (CacheItem) cache.get(key);
		if (cacheItem != null && cacheItem.isValid()) {
			//	already have this grammar's details in the cache
        	return;
		}
		// An entry whose files are gone is dropped, so toFSG and getPublicRules regenerate instead
		// of returning missing paths.
		cacheItem = null;
	}

	try {
		// Get rid of the old grammar
		if (this.rg != null) {
			this.recognizer.deleteRuleGrammar(this.rg);
			this.rg = null;
			}

		// Let's load the grammar the user sent us...
		this.rg = recognizer.loadJSGF(new StringReader(grammar));

		// And enable it
		rg.setEnabled(true);
	} catch (IOException ee) {
		System.out.println("Internal error:");
		ee.printStackTrace();
	} catch (EngineStateError ee) {
		System.out.println("Internal error:");
		ee.printStackTrace();
	}
}

/**
 * No grammar is loaded; with rg null, toNativeSrc writes this text unchanged.
 */
public void setBNFGrammar(
	String grammarStr,
	Locale locale) {
	this.grammar = grammarStr;

	// Get rid of the old grammar
	if (this.rg != null) {
		this.recognizer.deleteRuleGrammar(this.rg);
		this.rg = null;
	}

	// What codepage is this grammar in?
	this.codepage = (CodePage) loc2cp.get(locale);
	if (this.codepage == null) {
		this.codepage = (CodePage) loc2cp.get(nullLocale);
	}

	GrammarKey key = new GrammarKey(this.grammar, this.codepage.bnfConverter);
	synchronized (cache) {
		// look to see if we've already gotten this grammar
		// and it's still there
		cacheItem = (CacheItem) cache.get(key);
		if (cacheItem != null && cacheItem.isValid()) {
			//	already have this grammar's details in the cache
        	return;
		}
		cacheItem = null;
	}
}

public String getGrammar() {
	return this.grammar;
}

/**
 * Both branches close out. A cache hit copies the already encoded BNF bytes, so no converter is
 * applied.
 */
public void toNativeSrc(OutputStream out)
	throws GrammarException, IOException {
	if (cacheItem != null) {
		byte[] data = new byte[(int) cacheItem.srcFile.length()];
		FileInputStream fin = new FileInputStream(cacheItem.srcFile);
		fin.read(data);
		fin.close();
		out.write(data);
		out.close();
	} else {
		PrintWriter pw = new PrintWriter(
			new OutputStreamWriter(out, this.codepage.bnfConverter)
			);
		if (rg != null) {
			((IBMRuleGrammar)rg).toBNF(pw, true, new Hashtable());
		} else {
			pw.write(grammar);
		}
		pw.close();
		}
	}

/** Writes the grammar as a BNF file and compiles it into an FSG
 *	directory, reusing the cached result when there is one
 */
public File toFSG() throws GrammarException, IOException {
	if (pi != null && pi.isTracing()) {
		pi.traceEntry(0, "JsgfToBNF.toFSG");
	}
	// Generation runs under the cache lock, so two instances never compile at once; a hit is
	// returned without checking isValid again.
	synchronized (cache) {
		if (cacheItem != null) {
			if (pi != null && pi.isTracing()) {
				pi.traceInfo(0, "cache hit");
			}
			if (pi != null && pi.isTracing()) {
				pi.traceExit(0, "JsgfToBNF.toFSG " +
					cacheItem.fsgDir.getPath());
			}
			return cacheItem.fsgDir;
		}
	
		// need to generate a different filename on each invocation
		int seqNum = getNextSequence();
		File srcFile = new File(tempFileDir,
			String.valueOf(seqNum) + ".BNF");
		// toNativeSrc closes this stream when it completes; the finally below closes it again
		// (a no-op then) and also when toNativeSrc throws.
		FileOutputStream fOut = new FileOutputStream(srcFile);

		//	Convert JSGF grammar to BNF
		try {
			this.toNativeSrc(fOut);
		} finally {
			fOut.close();
		}

		// now write out the grammar in FSG format

		File fsgDir = new File(tempFileDir, String.valueOf(seqNum));

		// If compilation throws, nothing is cached and cacheItem stays null.
		BNFCompiler.compileToFSG(pi, srcFile, fsgDir, codepage.vtCodepage);
	
		// Must run before cacheItem is set, since getPublicRules returns cacheItem.publicRules
		// when cacheItem is not null.
		String publicRules[] = this.getPublicRules();

		// add this FSG file to the cache before returning it
		cacheItem = new CacheItem();
		cacheItem.srcFile = srcFile;
		cacheItem.fsgDir = fsgDir;
		cacheItem.publicRules = publicRules;
		GrammarKey key = new GrammarKey(this.grammar, this.codepage.bnfConverter);
		cache.put(key, cacheItem);
		if (pi != null && pi.isTracing()) {
			pi.traceExit(0, "JsgfToBNF.toFSG " +
				fsgDir.getPath());
		}
		return fsgDir;
	}
}						//	end of toFSG()

/**
 * Returns an empty array when no JSGF grammar is loaded and nothing is cached.
 */
public String[] getPublicRules() {
	if (pi != null && pi.isTracing()) {
		pi.traceEntry(0, "JsgfToBNF.getPublicRules");
	}
	if (cacheItem != null) {
		if (pi != null && pi.isTracing()) {
			pi.traceInfo(0, "cache hit");
		}
		if (pi != null && pi.isTracing()) {
			pi.traceExit(0, "JsgfToBNF.getPublicRules");
		}
		return cacheItem.publicRules;
	}
	// The vector is reused across calls, so it is cleared first to stop names accumulating.
	publicRuleNames.removeAllElements();
	if (rg != null) {
		String[] ruleNames = rg.listRuleNames();
	
		for (int i = 0 ; i < ruleNames.length; i++) {
			if (rg.isRulePublic(ruleNames[i])) {
				try {
					// resolve yields the qualified rule name; a rule that fails to resolve is
					// printed and left out.
					publicRuleNames.addElement(
						rg.resolve(new RuleName(ruleNames[i])).getRuleName());
					} catch (GrammarException ee) {
					ee.printStackTrace();
					}
				}
			}
		}

	String[] ruleNames = new String[publicRuleNames.size()];
	publicRuleNames.copyInto(ruleNames);
	
	if (pi != null && pi.isTracing()) {
		pi.traceExit(0, "JsgfToBNF.getPublicRules");
	}
	return ruleNames;
}

/**
 * Files of old entries are deleted only when their finalize runs, which needs them unreachable; a
 * cacheItem field in a live instance keeps its entry alive.
 */
public static void clearCache() {
	synchronized (cache) {
		cache.clear();
	}
	System.runFinalization();
}

/**
 * Lifecycle methods do nothing, so grammars can be loaded and queried without a running engine.
 */
static class RecoVVDummyReco extends IBMRecognizer {
	private final JsgfToBNF owner;

	public RecoVVDummyReco(JsgfToBNF owner) {
		this.owner = owner;
	}

	public void allocate() {
	}

	public void deallocate() {
	}

	public void pause() {
	}

	public void resume() {
	}

}						//	end of inner class RecoVVDummyReco

/** Entry in the cache */
class CacheItem implements FileFindProc {
	RuleGrammar rg;
	File srcFile;
	File fsgDir;
	String publicRules[];

	/** Default constructor */
	public CacheItem() {
	}


	/** see whether this cached grammar is still valid
	 */
	public boolean isValid() {
		// Deleting either file outside this class makes the entry invalid, so setGrammar
		// regenerates it.
		return srcFile.exists() && fsgDir.isDirectory();
	}

	/** Deletes the cached BNF source file and the FSG directory
	 */
	synchronized public void finalize() {
		if (srcFile.exists()) {
			srcFile.delete();
		}
		// remove the files in the FSG directory, then the directory
		if (fsgDir.isDirectory()) {
			FileFind.find(fsgDir.getPath(), this);
			// File.delete fails on a directory that is not empty, so its files are removed first.
			fsgDir.delete();
		}
	}

	/** Delete the file filefrom in directory fileto
	 */
	public void processFile(String fileto, String filefrom) {
		new File(fileto, filefrom).delete();
	}
	/** Directories are left alone
	 */
	public void processDirectory(String src) {
	}

}						//	end of inner class CacheItem


public static class GrammarKey {
	public String grammar;
	public String codepage;
	public int hash;
	
	public GrammarKey(String grammar, String codepage) {
		if (grammar == null || codepage == null) {
			throw new NullPointerException(
				"Null parameter in GrammarKey ctor. " +
				"grammar=" + grammar + " codepage=" + codepage);
		}
		// Interning lets equals compare with == instead of calling String.equals.
		this.grammar = grammar.intern();
		this.codepage = codepage.intern();
		// Computed once because the fields are not expected to change after construction.
		hash = grammar.hashCode() ^ codepage.hashCode();
	}

	public boolean equals(Object o) {
		return (o instanceof GrammarKey) &&
			((GrammarKey) o).grammar == grammar &&
			((GrammarKey) o).codepage == codepage;
	}

	public int hashCode() {
		return hash;
	}

	public String toString() {
		return "(grammar=" + grammar + ",codepage=" + codepage + ")";
	}
}						//	end of inner class GrammarKey

}						//	end of class JsgfToBNF
