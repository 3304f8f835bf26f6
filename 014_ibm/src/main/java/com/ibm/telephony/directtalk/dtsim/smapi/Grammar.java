package com.ibm.telephony.directtalk.dtsim.smapi;

import com.ibm.telephony.directtalk.PlugIn;
import com.ibm.telephony.directtalk.PlugInException;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

import javax.speech.recognition.GrammarException;

/**
  * A grammar object.
  * Handles multiple grammar string types.
  */
public class Grammar {
  public final static String sccsid = "@(#) dtsim/com/ibm/telephony/directtalk/dtsim/smapi/Grammar.java, DTSim, Park, updtIY51179 SID=1.9 modified 02/09/03 11:53:28 extracted 04/01/14 20:10:26";
  public final static String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  /** The grammar string is a file name in BNF format */
  public final static int BNF = 1;
  
  /** The grammar string is a directory path */
  public final static int DIRECTORY = 2;
  
  /** The grammar string is in JSGF format */
  public final static int JSGF = 3;
  
  /** The grammar string is in BNF format */
  public final static int BNF_STRING = 4;

  /** The grammar string is a file name in FSG format */
  public final static int FSG = 5;
    
  /**
   * Which fields are set depends on type. BNF sets srcFile, srcModTime and fsgDir; BNF_STRING and
   * JSGF set grammarString and fsgDir; FSG sets fsgPath and fsgFile; DIRECTORY sets directory and
   * fsgDir.
   */
  protected int type;
  protected File fsgDir;
  protected String srcFile;
  protected long srcModTime;
  protected String grammarString;
  protected Locale locale;

  protected String[] publicRules;

  protected PlugIn pi;
  protected SRImpl engine;

  protected Vector fsgs;
  protected boolean dynamic;
  protected String directory;
  protected String toStringString;
  
  protected File fsgFile;
  
  protected String fsgPath;

  /**
   * @param type  one of the allowed constants
   * @param srcFile  the grammar file, directory, FSG file or grammar
   * string, depending on type
   * @throws IOException  if a file access error occurred
   * @throws GrammarException  if a BNF compilation error occurred
   */
  public Grammar (PlugIn pi, SRImpl engine, String srcFile, int type,
	   Locale locale)
    throws IOException, GrammarException {
    // An unrecognised type leaves every type-specific field null, including toStringString.
    if (pi.isTracing ())
      pi.traceEntry (0, "Grammar ctor: " +
		     srcFile + " " + type);    
    this.type = type;
    this.engine = engine;
    this.srcModTime = 0;
    this.srcFile = null;
    this.grammarString = null;
    this.publicRules = null;
    this.pi = pi;
    this.fsgs = new Vector ();
    this.dynamic = false;
    this.directory = null;
    
    this.locale = locale;

    switch (type) {
    case BNF: {
      // Interned so every Grammar for the same path shares one String object, which activateRule
      // locks to serialise compiles of that file.
      this.srcFile = srcFile.intern ();
      this.toStringString = "<file: " + this.srcFile + ">";
      
      // The FSGs are placed in a directory next to the grammar file,
      // named after the grammar file without its extension.
      //
      // gets the grammar file - create the File object and check that it
      // is a "file" and not a directory.
      File grammarFile = new File (srcFile);
      if (! grammarFile.isFile ())
	throw new IOException (this.srcFile +
			       " is not a BNF grammar file");

      // remember mod time of grammar file
      this.srcModTime = grammarFile.lastModified ();

      // replace extension with nothing (eg "test.gram" becomes "test")
      String filename = grammarFile.getName ();
      int lastDot = filename.lastIndexOf ('.');
      // Rejects "test" (index -1) and ".gram" (index 0); "a.b.gram" gives the directory name
      // "a.b".
      if (lastDot < 1) // must also have at least one char before "."
	throw new IOException ("Illegal grammar file name: " + this.srcFile);
      
      // For example /g/test.gram compiles into the directory /g/test.
      this.fsgDir = new File (new File (grammarFile.getCanonicalPath()).getParent(),
				filename.substring(0, lastDot));
      
      if (pi.isTracing ())
	pi.traceInfo (1, "FSG dir=" + this.fsgDir.getPath ());
      break;
    }

    case BNF_STRING: {
      // the grammar
      this.grammarString = srcFile;
      this.toStringString = srcFile;

      JsgfToBNF converter = new JsgfToBNF ();

      converter.setPlugIn(pi);
      converter.setBNFGrammar (this.grammarString, locale);

      // compile BNF to FSG
      this.fsgDir = converter.toFSG();
      if (pi.isTracing())
        pi.traceInfo (1, "FSG dir=" + this.fsgDir.getPath());

      // Grammars built from strings are flagged dynamic; only the JSGF case below also records
      // public rules.
      this.dynamic = true;    
 
      break;
    }

	case JSGF : {
		 // the grammar
		 this.grammarString = srcFile;
		 this.toStringString = srcFile;

		 JsgfToBNF converter = new JsgfToBNF ();

		 converter.setPlugIn(pi);
		 converter.setGrammar (this.grammarString, locale);

		 // compile JSGF to FSG
		 this.fsgDir = converter.toFSG();
		 if (pi.isTracing())
			 pi.traceInfo (1, "FSG dir=" + this.fsgDir.getPath());

		 this.publicRules = converter.getPublicRules();

		 this.dynamic = true;        
		 
		 break;
	   }
    case FSG: {
      	this.fsgPath = srcFile;
      	File grammarFile = new File (srcFile);
      	// The file is held in canonical form, but fsgPath keeps the string as given, and matchFSG
      	// compares against that.
      	this.fsgFile = new File (grammarFile.getCanonicalPath ());
      	this.toStringString = "<fsg: " + fsgFile + ">";
	    if (pi.isTracing ())
	      pi.traceInfo (1, "FSG fsg=" + this.fsgFile);
		 break;
    }

    case DIRECTORY: {
      this.directory = srcFile;
      this.toStringString = "<dir: " + this.directory + ">";
      File f = new File (srcFile);
      
      // A relative directory is resolved against the current working directory.
      if (f.isAbsolute ())
	this.fsgDir = f;
      else
	this.fsgDir = new File (f.getCanonicalPath ());
      if (pi.isTracing ())
	pi.traceInfo (1, "FSG dir=" + this.fsgDir.getPath ());
      break;
    }
    }
        
    if (pi.isTracing ())
      pi.traceExit (0, "Grammar ctor");    
  }
  
 public String[] getPublicRules ()
  {
    return publicRules;
  }

  /**
   * Method to turn a given rule name into a "portable" filename, i.e.
   * one which preserves bytes of a given code point across locales.
   * This function is necessarily locale-specific.
   */
  protected String getPortableFSGName (String rule, CodePage cp) {
    // Encodes rule.fsg with the code page converter, lets native code map the bytes, and decodes
    // with the same converter. An unsupported converter falls back to the plain name, e.g.
    // "digits.fsg".
    String res;
    try {
      res = new String
	(BNFCompiler.ruleNameToFSGName
	 ((rule + ".fsg").getBytes (cp.bnfConverter)),
	 cp.bnfConverter) ;
    }
    catch (UnsupportedEncodingException x) {
      res = rule + ".fsg";
    }
    
    return res;
  }
	   
  /**
   * Activates the named rule in this grammar
   * Synchronised so activations are not interleaved.
   * @param ruleName  the rule name without the angle brackets
   */
  public synchronized void activateRule (String ruleName, boolean doCompile)
    throws GrammarException, IOException, PlugInException {
    if (pi.isTracing ())
      pi.traceEntry (0, "Grammar.activateRule: " + ruleName);
    
    // For FSG grammars the fixed file is used and ruleName is ignored. DIRECTORY grammars try the
    // plain name first and fall back to the portable name; other types use the portable name only.
    File file = null;
    if (type == FSG) {
      file = fsgFile;
    } else {
      if (type == DIRECTORY) {
        file = new File (this.fsgDir, ruleName + ".fsg");
      }
      CodePage cp = JsgfToBNF.localeToCodePage (locale);
      if (type != DIRECTORY || ! file.exists ()) {
        // attempt "portable" FSG name
        file = new File (this.fsgDir, getPortableFSGName (ruleName, cp));
      }
      
      // Recompile when the file is missing, compilation is forced, or the file is older than the
      // source. srcModTime is 0 for non-BNF types, so the age test only matters for BNF.
      if (! file.exists () ||
	  doCompile ||
	  file.lastModified () < this.srcModTime) {
        // only BNF grammar files are (re)compiled here
        if (type == BNF) {
	  // Locks on the interned path, so two grammars over the same file never compile into its
	  // directory at once.
	  synchronized (srcFile) {
	    BNFCompiler.compileToFSG (pi, this.srcFile, this.fsgDir,
			  cp.vtCodepage);
	  }
        }
      }
    }
    
    // Each file is recorded once; deactivateAllRules and matchFSG rely on this list.
    if (! fsgs.contains (file))
      fsgs.addElement(file);

    engine.activateFSG (this, file);
    
    if (pi.isTracing ())
      pi.traceExit (0, "Grammar.activateRule");
  }
  
  /**
   * Deactivates the named rule in this grammar
   * @param ruleName  the rule name without the angle brackets
   */
  public void deactivateRule (String ruleName)
    throws PlugInException {
    if (pi.isTracing ())
      pi.traceEntry (0, "Grammar.deactivateRule: " + ruleName);
    
    // attempt "portable" FSG name
    CodePage cp = JsgfToBNF.localeToCodePage (locale);
    // The file is always derived from the portable name, whatever the type. fsgs keeps the entry,
    // so matchFSG still matches it afterwards.
    File file = new File (this.fsgDir, getPortableFSGName (ruleName, cp));
    
    engine.deactivateFSG (this, file);
    
    if (pi.isTracing ())
      pi.traceExit (0, "Grammar.deactivateRule");
  }
  
    /**
     * Returns the live list, not a copy.
     */
    public Vector getFSGs ()
    {
	return fsgs;
    }

  /**
   * Deactivates all rules in this grammar
   */
  public void deactivateAllRules ()
    throws PlugInException {
    if (pi.isTracing ())
      pi.traceEntry (0, "Grammar.deactivateAllRules");
    
    // fsgs is not cleared, so a later deactivateAllRules visits the same files again.
    for (int i=0; i<fsgs.size (); i++) {
      engine.deactivateFSG (this, (File) fsgs.elementAt(i));
    }
    
    if (pi.isTracing ())
      pi.traceExit (0, "Grammar.deactivateAllRules");
  }
  
  public boolean isDynamic ()
  {
    return dynamic;
  }
  
  public void setDynamic (boolean b)
  {
    dynamic = b;
  }
  
    public String getGrammarString ()
    {
	return grammarString;
    }

    public int getType ()
    {
	return type;
    }

    public String getDirectory ()
    {
	return directory;
    }

    public String getSrcFile ()
    {
	return srcFile;
    }

  public String toString ()
  {
    return toStringString;
  }

  public boolean matchFSG (String fsgname)
  {
    boolean result = false;
    // Non-FSG grammars match on the bare file name only; FSG grammars match on the full path
    // exactly as passed to the constructor.
    if (type != FSG) {
	// search list of known fsg names until find a match.
    	Enumeration e = fsgs.elements ();
    	for (; e.hasMoreElements (); ) {
		if (((File) e.nextElement()).getName().equals(fsgname)) {
		  result = true;
		  break;
		}
    	}
    }
    else {
    	result =  fsgname.equals (this.fsgPath);
    }
    return result;
  }

  public String getFsgName(File grammarFile)
  {
    String name = grammarFile.getName();
    // For FSG grammars the path as given is returned, pairing with the comparison in matchFSG.
    if (type == FSG) {
      name = this.fsgPath;
    }
    return name;
  }
}
