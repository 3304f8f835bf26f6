package com.ibm.wvr.vxml2;

import com.ibm.hursley.trace.TraceLevel;
import com.ibm.hursley.trace.VRBETrace;
import com.ibm.speech.grammar.CompilerService;
import com.ibm.speech.grammar.CompilerServiceCreationException;
import com.ibm.speech.grammar.CompilerServiceException;
import com.ibm.speech.grammar.CompilerServiceManager;
import com.ibm.speech.grammar.CompilerServiceNotSupportedException;
import com.ibm.speech.grammar.GrammarDocumentService;
import com.ibm.speech.grammar.GrammarDocumentServiceException;
import com.ibm.vxi.srvc.GrammarException;
import com.ibm.vxi.srvc.GrammarFormatException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Locale;

/**
 * Performs compilation of grammars to associated FSG files and stores
 * the files in a cache.  A cache holds either DTMF grammars or
 * speech grammars.
 *
 */

public class DTGrammarCache implements GrammarDocumentService {

  public static final String copyright =
      "Licensed Materials - Property of Example Vendor 5648-A79 (C) Copyright Example Vendor 1998, 2003 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

  public static final String sccsid =
      "@(#) com/ibm/wvr/vxml2/DTGrammarCache.java, vxml2, Free, updtIY51400 SID=1.21 modified 03/09/11 17:51:00 extracted 04/02/11 23:10:45";

  private static VRBETrace trc = VRBETrace.getInstance();
  private static int compID = TraceLevel.getComponentID("VRBEvxml2");
  private long callID = 0L;

  /**
   * Hashes a <code>DTGrammarKey</code> object to the corresponding
   *  <code>DTFSG</code> object.
   */
  HashMap keyToFsg;

  HashMap localeToCompiler;

  /**
   * Root directory where compiler output files are stored.
   */
  String rootDir;

  /**
   * Index of top-level subdirectory under root.
   */
  int topIndex;

  /**
   * Index of next-level subdirectory under top-level subdirectory.
   */
  int midIndex;

  /**
   * File index within last subdirectory.
   */
  int fileIndex;

  /**
   * Grammar metadata from http-equiv declarations.
   */
  HashMap metaData;

  /**
   * Flag to indicate whether this cache is for DTMF or speech 
   * grammars.
   */
  private boolean dtmfCache;

  /**
   * Shared by every cache and created once, when the class loads.
   */
  static CompilerServiceManager compilerMgr;

  static {

    // If the manager cannot be created, the failure is traced unconditionally and the JVM exits
    // with status 1. No cache can therefore exist without compilerMgr.
    try {
      compilerMgr =
        CompilerServiceManager.newInstance(
                              "com.ibm.speech.grammar.IBMCompilerServiceManager"
					  );

    } catch(Exception ex) {
      trc.trace( 1007031, compID|0x100000|0x40000, 0L, 
		      VXML2BrowserLauncher.getStackTrace(ex) );
      System.exit(1);
    }
  }

  /**
   * @param rootDir Root directory under which FSG files are stored
   * @param dtmfCache Used to indicate DTMF's or speech
   *
   * @exception IOException if the root directory cannot be created.
   */
  public DTGrammarCache(String rootDir, boolean dtmfCache ) 
    throws IOException {
    
    if (trc.active[compID])
      trc.trace( 1001701, compID|0x800|0x4000, callID, rootDir );

    this.rootDir = rootDir;
    this.dtmfCache = dtmfCache;
    keyToFsg = new HashMap();
    localeToCompiler = new HashMap();
    topIndex = 0;
    midIndex = 0;
    fileIndex = 0;

    // mkdirs returns false both on failure and when the directory already exists, so only the
    // isDirectory check decides whether to throw.
    File dir = new File(rootDir);
    dir.mkdirs();
    if (!dir.isDirectory()) {
      if (trc.activeCE[compID])
	trc.trace( 1001702, compID|0x800|0x40000, callID, rootDir );

      throw new IOException("Cannot create directory: "+rootDir);
    }

    // Removes earlier output under rootDir before any grammar is compiled into it.
    deleteDir(dir);

    if (trc.active[compID])
      trc.trace( 1001703, compID|0x800|0x8000, callID );

  }

  /**
   * Deletes the entries of dir whose names end in ".fsg". Any such entry that is a directory is
   * emptied first, because File.delete cannot remove a non-empty directory.
   */
  protected void deleteDir(File dir) {

    /* clean out the old files */

    if (trc.active[compID])
      trc.trace( 1001704, compID|0x800|0x4000, callID, dir );

    File kiddieFiles[] = dir.listFiles(
           new FilenameFilter() {
             public boolean accept(File dir, String name) {
		 return (name.endsWith(".fsg"));
	     }
       }
				       );
    
    for (int i = 0; i < kiddieFiles.length; ++i) {
      if (kiddieFiles[i].isDirectory())
	deleteDir(kiddieFiles[i]);
      kiddieFiles[i].delete();
    }

    if (trc.active[compID])
      trc.trace( 1001705, compID|0x800|0x8000, callID );

  }

  /**
   * Returns an FSG file object for the specified grammar.
   *
   * @param uri URI of grammar
   * @param base base URI (for resolving relative grammar URI)
   * @param locale Locale per VXML 2.0 processing rules
   * @param parms String containing the grammar source
   * @exception GrammarException if the grammar source cannot be read.
   * @exception GrammarFormatException if the grammar is invalid.
   * @exception CompilerServiceCreationException if a compiler instance
   *  cannot be created.
   * @exception CompilerServiceNotSupportedException if the compiler
   *  service is not supported.
   * @exception CompilerServiceException if compilation fails.
   *
   */
  public DTFSG getFSG(String uri, String base, Locale locale, String parms)
    throws GrammarException, GrammarFormatException,
    CompilerServiceCreationException, CompilerServiceNotSupportedException,
    CompilerServiceException {

    if (trc.activeCE[compID])
      trc.trace( 1001706, compID|0x1000|0x4000, callID );
    if (trc.active[compID])
      trc.trace( 1001707, compID|0x1000|0x2000, callID,
		      new Object[] { uri, base, locale } );

    String key;
    DTGrammarKey gramKey;
    DTFSG fsg;

    // MalformedURLException is a subclass of IOException, so its catch must come first. Both reach
    // the caller as GrammarException.
    try {

      // For a URI such as "g.grxml#a#" the URI is left out of the key. All such URIs with the same
      // locale and source then share one FSG. "builtin:" URIs and URIs with a single '#' keep
      // their URI in the key.
      if (uri.endsWith("#")&&
	  uri.indexOf('#')!=uri.lastIndexOf('#')&&!
	  uri.toLowerCase().startsWith("builtin:")) {
	/* Non-builtin URIs ending in '#' with several '#' characters
	   are cached by grammar source only */
	key = "";
      } else {
	key = uri;
      }

      gramKey = new DTGrammarKey(key, locale, parms);

      // Lookup, compilation and insertion all happen under this lock, so concurrent callers
      // compile a given key once. The lock also serializes use of the shared metaData field.
      synchronized(keyToFsg) {

	fsg = (DTFSG)keyToFsg.get(gramKey);

	if (fsg==null) {

	  // Every compiler taken here is released in the finally below, whether compilation succeeds
	  // or fails.
	  CompilerService compiler = compilerMgr.createService(locale);
	  try {

            String [] strId;
	    FileOutputStream ostream = null;
	    StringReader strdr = new StringReader(parms);
	    // metaData collects the http-equiv values passed to setMetaData on this object, which is
	    // handed to loadGrammar as the document service. Clearing it first keeps values from the
	    // previous grammar off this FSG.
	    metaData = null;
	    // A null base selects the loadGrammar overload that takes no base URI.
	    if(base == null)
            strId = compiler.loadGrammar(uri, strdr, this);
            else
	    strId = compiler.loadGrammar(uri, strdr, base, this);

	    // Checked before a file name is taken, so a grammar of the wrong kind uses up no index and
	    // writes no file.
	    verifyGrammarMode(compiler, uri);

            String sourceFileName = getFSGFileName();
	    try {
	      ostream  = new FileOutputStream(new File(rootDir, sourceFileName));
	      // Only the first ID returned by loadGrammar is compiled.
	      compiler.compileRule(strId[0],ostream);
	      ostream.close();
	      fsg	= new DTFSG(rootDir, sourceFileName, metaData);
	      // Cached only after the file is written. On any failure nothing is stored, so the next
	      // request compiles again.
	      keyToFsg.put(gramKey, fsg);
	    } catch (java.io.IOException ioEx) {
	      if (trc.activeCE[compID])
		trc.trace( 1001716, compID|0x800|0x40000, callID, ioEx );
	      // Wrapped so that the catch below traces it like any other compile failure.
	      throw new CompilerServiceException(
                    uri,
		    "IOException: "+ioEx.getMessage()
		);
	    } finally {
	      if (ostream != null) {
		try { ostream.close(); } catch (java.io.IOException closeEx) {}
	      }
	    }

	  } catch (CompilerServiceException esex) {
	    if (trc.activeCE[compID]) {
	      trc.trace( 1001712, compID|0x800|0x40000, callID, parms );
	    }
	    if (trc.activeCE[compID]) {
	      trc.trace( 1001720, compID|0x800|0x40000, callID, 
		      VXML2BrowserLauncher.getStackTrace(esex) );
	    }
	    // This record is written whether or not tracing is active for the component.
	    trc.trace( 1007030, compID|0x100000|0x40000, callID,
	    	       new Object[] {esex.getMessage(), uri,
			     locale, base, parms});
	    // fillInStackTrace resets the rethrown exception's stack trace to this point.
	    throw (CompilerServiceException)esex.fillInStackTrace();
	  } finally {
	    compilerMgr.releaseService(compiler);
	  }
	}
	
      }

    } catch (MalformedURLException muEx) {
      trc.trace( 1007032, compID|0x100000|0x40000, callID,
                      new Object[] {muEx, 
				    VXML2BrowserLauncher.getStackTrace(muEx)
      } );
      if (trc.activeCE[compID])
	trc.trace( 1001714, compID|0x800|0x40000, callID, muEx );
      throw new GrammarException(
         "DTGrammarCache.getFSG: MalformedURLException: "+muEx.getMessage());
    } catch (java.io.IOException ioEx) {
      trc.trace( 1007032, compID|0x100000|0x40000, callID,
                      new Object[] {ioEx, 
				    VXML2BrowserLauncher.getStackTrace(ioEx)
      } );
      ioEx.printStackTrace();
      if (trc.activeCE[compID])
	trc.trace( 1001715, compID|0x800|0x40000, callID, ioEx );
      throw new GrammarException(
        "DTGrammarCache.getFSG: IOException: "+ioEx.getMessage());
    }

    if (trc.active[compID])
      trc.trace( 1001708, compID|0x1000|0x8000, callID );
    return fsg;
  }

  /**
   * Returns an FSG file object for the specified grammar.
   *
   * @param uri URI of grammar
   * @param base base URI (for resolving relative grammar URI)
   * @param locale Locale per VXML 2.0 processing rules
   * @param parms Byte array containing the grammar source.
   *
   * @return DTFSG compilation result.
   *
   * @exception GrammarException if the grammar source cannot be read.
   * @exception GrammarFormatException if the grammar is invalid.
   * @exception CompilerServiceCreationException if a compiler instance
   *  cannot be created.
   * @exception CompilerServiceNotSupportedException if the compiler
   *  service is not supported.
   * @exception CompilerServiceException if compilation fails.
   */

  public DTFSG getFSG(String uri, String base, Locale locale,
                           byte[] parms ) 
    throws GrammarException, GrammarFormatException,
    CompilerServiceCreationException, CompilerServiceNotSupportedException,
    CompilerServiceException {

    if (trc.activeCE[compID])
      trc.trace( 1001709, compID|0x400|0x1000|0x4000, callID );
    if (trc.active[compID])
      trc.trace( 1001710, compID|0x1000|0x2000,  callID, 
      	      new Object[] { uri, base, locale } );

    String key;
    DTFSG fsg;
    DTGrammarKey gramKey;

    // The caching and compile steps match the String form. Here the source is read through a
    // ByteArrayInputStream instead of a StringReader.
    try {

      if (uri.endsWith("#")&&
	  uri.indexOf('#')!=uri.lastIndexOf('#')&&
	  !uri.toLowerCase().startsWith("builtin:")) {
	/* Non-builtin URIs ending in '#' with several '#' characters
	   are cached by grammar source only */
	key = "";
      } else {
	key = uri;
      }

      gramKey = new DTGrammarKey(key, locale, parms);

      synchronized(keyToFsg) {

	fsg = (DTFSG)keyToFsg.get(gramKey);

	if (fsg==null) {

	  CompilerService compiler = compilerMgr.createService(locale);
	  try {

            String [] strId;
	    FileOutputStream ostream = null;
	    ByteArrayInputStream iStream = new ByteArrayInputStream(parms);
	    metaData = null;
	    if(base == null)
            strId = compiler.loadGrammar(uri, iStream, this);
            else
	    strId = compiler.loadGrammar(uri, iStream, base, this);

	    verifyGrammarMode(compiler, uri);

            String sourceFileName = getFSGFileName();
	    try {
	      ostream  = new FileOutputStream(new File(rootDir, sourceFileName));
	      compiler.compileRule(strId[0],ostream);
	      ostream.close();
              fsg	= new DTFSG(rootDir, sourceFileName, metaData);
	      keyToFsg.put(gramKey, fsg);
	    } catch (java.io.IOException ioEx) {
	      // Written whether or not tracing is active.
	      trc.trace( 1007029, compID|0x100000|0x40000, callID,
			      new Object[] { 
				ioEx,VXML2BrowserLauncher.getStackTrace(ioEx)
	      } );
	      if (trc.activeCE[compID])
		trc.trace( 1001718, compID|0x800|0x40000, callID, ioEx );
	      throw new CompilerServiceException(
		     uri,
		     "IOException: "+ioEx.getMessage()
		);
	    } finally {
	      if (ostream != null) {
		try { ostream.close(); } catch (java.io.IOException closeEx) {}
	      }
	    }

	  } catch (CompilerServiceException esex) {

	    if (trc.activeCE[compID])
	      trc.trace( 1001713, compID|0x800|0x40000, callID, parms );
	    if (trc.activeCE[compID])
	      trc.trace( 1001721, compID|0x800|0x40000, callID, 
	                 VXML2BrowserLauncher.getStackTrace(esex) );
	    throw (CompilerServiceException)esex.fillInStackTrace();
	  } finally {
	    compilerMgr.releaseService(compiler);
	  }
	}
	
      }

    } catch (MalformedURLException muEx) {
      if (trc.activeCE[compID])
	trc.trace( 1001719, compID|0x800|0x40000, callID, muEx );
      throw new GrammarException("DTGrammarCache.getFSG: "+muEx.getMessage());
    } catch (java.io.IOException ioEx) {
      if (trc.activeCE[compID])
	trc.trace( 1001717, compID|0x800|0x40000, callID, ioEx );
      throw new GrammarException("DTGrammarCache.getFSG: IOException: "+ioEx.getMessage());
    }

    if (trc.active[compID])
      trc.trace( 1001711, compID|0x1000|0x8000, callID );

    return fsg;
  }


  /**
   * Returns the next FSG file name, unique within this cache.
   *
   */
  protected String getFSGFileName() throws java.io.IOException {

    // Directories are created on the very first call and whenever an index rolls over. Otherwise
    // the directory from the previous name is reused.
    boolean needMkDirs = (fileIndex==0&&midIndex==0&&topIndex==0);

    // The test sees fileIndex before the increment. From all zeros, the first name is "0/0/1.fsg"
    // and "0/0" ends at 1001.fsg. The rollover then gives "0/1/0.fsg", so later directories hold 0
    // through 1001.
    if (fileIndex++>1000) { /* roll over to the next subdirectory */
      fileIndex = 0;
      needMkDirs = true;
      ++midIndex;
    }

    // midIndex takes values 0 to 1000 before topIndex advances and midIndex returns to 0.
    if (midIndex>1000) { /* roll over to the next top-level subdirectory */
      midIndex = 0;
      needMkDirs = true;
      ++topIndex;
    }

    File dir = new File(rootDir, topIndex+File.separator+midIndex+File.separator);

    if (needMkDirs) {
      dir.mkdirs();
    }

    // The name is relative to rootDir and uses the platform separator, e.g. "0/0/1.fsg" where it
    // is '/'.
    return
      topIndex+File.separator+midIndex+File.separator+fileIndex+".fsg";
  }

  /**
   * A mode of "dtmf" is accepted only by a DTMF cache, and any other mode only by a speech cache.
   * A grammar with no mode is accepted by either cache when its mediaType is "application/x-jsgf".
   * Otherwise it counts as speech.
   */
  private final void verifyGrammarMode(CompilerService compiler, String uri)
          throws CompilerServiceException {
  /*This method will verify if the grammar that is being added to the cache is a valid grammar*/
    String value = compiler.getGrammarProperty("mode");
    /*jsgf grammars don't have a mode associated with them*/
    if(value == null) {
      String mediaType = compiler.getGrammarProperty("mediaType");
      if(trc.active[compID])
        trc.trace( 1001724, compID|0x1000|0x2000, callID, mediaType );
      if("application/x-jsgf".equals(mediaType))
        return;
    }
    boolean isDtmf = "dtmf".equals(value);
    if(isDtmf && !dtmfCache) {
      if (trc.activeCE[compID])
          trc.trace( 1001722, compID|0x800|0x40000, callID );
      throw new CompilerServiceException(
                               uri,
                               "DTMF grammar added to speech grammar cache");
    }
    else if (!isDtmf && dtmfCache) {
      if (trc.activeCE[compID])
          trc.trace( 1001723, compID|0x800|0x40000, callID );
      throw new CompilerServiceException(
                               uri,
                               "Speech grammar added to DTMF grammar cache");
    }
    
  }
  /**
   * Every getDocument overload refuses, so a grammar cannot pull in another document through this
   * cache.
   */
  public java.io.InputStream getDocument(String uri)
    throws GrammarDocumentServiceException {
    throw new GrammarDocumentServiceException(
				"External grammar references not supported");
  }
  public java.io.InputStream getDocument(String uri, String base)
    throws GrammarDocumentServiceException {
    throw new GrammarDocumentServiceException(
				"External grammar references not supported");
  }
  public java.io.InputStream getDocument(String uri, String base, String mediaType) 
    throws GrammarDocumentServiceException {
    throw new GrammarDocumentServiceException(
				"External grammar references not supported");
  }
  /**
   * getDocument never hands out a stream, so there is nothing to release.
   */
  public void releaseDocument(String uri,java.io.InputStream is)
    {}
  /**
   * Only "http-equiv" entries are kept, keyed by name, and a repeated name overwrites the earlier
   * value. grammarId is not used.
   */
  public void setMetaData(String grammarId, String metaType, 
		  		String metaName, String metaValue ) {
      if("http-equiv".equals(metaType)) {
        if (metaData == null) 
            metaData = new HashMap();
        metaData.put(metaName, metaValue);
      }
   }
}
