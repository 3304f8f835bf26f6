/*
 * Compiles a grammar file into one finite-state grammar file per rule, using a speech compiler
 * service obtained through a manager created by class name. compile gets the manager and service,
 * loads the grammar with this object as the document service, writes each returned rule to destDir
 * as name.fsg, and releases the service afterwards even on failure. While loading, the compiler
 * calls back into getDocument and releaseDocument to open and close referenced files, resolving
 * relative locations against the referring document's path. A native library is loaded when the
 * class initialises, and dbg prints timestamped trace lines to standard output.
 */
package com.ibm.voicetools.grammar.util;

import com.ibm.speech.grammar.CompilerService;
import com.ibm.speech.grammar.CompilerServiceCreationException;
import com.ibm.speech.grammar.CompilerServiceException;
import com.ibm.speech.grammar.CompilerServiceManager;
import com.ibm.speech.grammar.CompilerServiceNotSupportedException;
import com.ibm.speech.grammar.GrammarDocumentService;
import com.ibm.speech.grammar.GrammarDocumentServiceException;
import com.ibm.speech.grammar.IBMCompilerService;
import com.ibm.voicetools.ide.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GrammarCompiler implements GrammarDocumentService {

	/**
	 * When false, public rules are activated before loading; when true, that property is left
	 * unset.
	 */
	private boolean compiledGrammar = false;
	
	public GrammarCompiler() {
		super();
		compiledGrammar = false;
	}
	
	public GrammarCompiler(boolean compiledGrammar) {
		super();
		this.compiledGrammar = compiledGrammar;
	}
	
	public void compile(String sourceFile, String destDir) throws CompilerServiceException, GrammarWarning {
		compileFile(sourceFile, destDir);
	}
	
	/**
	 * If the manager or service cannot be created, the error is printed and nothing is compiled or
	 * thrown. The service is released whether or not compilation throws.
	 */
	private void compileFile(String sourceURI, String destDir) 
	throws CompilerServiceException, GrammarWarning {
		CompilerServiceManager	mgr = createCompilerServiceManager();
		if (null == mgr) {
			return;
		}
		IBMCompilerService		cs = (IBMCompilerService) createCompilerService(mgr);
		if (null == cs) {
			return;
		}
		try {
			compileGrammar(cs, sourceURI, destDir);
		} finally {
			releaseCompilerService(mgr, cs);
		}
	}
	
	/**
	 * Each rule's output stream is opened under destDir, so that directory must already exist; if
	 * it does not, the FileNotFoundException handler turns the failure into a
	 * CompilerServiceException.
	 */
	private void compileGrammar(IBMCompilerService cs, String sourceURI, String destDir) 
		throws CompilerServiceException, GrammarWarning {
		String[]		ruleNames = null;
		try {
			if (!compiledGrammar) {
				cs.setProperty("IBMCompilerService.activatePublicRules", "true");
			}
			// The compiler reads the source, and anything it references, through this object's
			// getDocument methods and returns the names of the rules to build.
			ruleNames=cs.loadGrammar(sourceURI,this);
			for (int i = 0; i < ruleNames.length; i++) {
				dbg("Building FSG for `" + ruleNames[i] + "`");
				// Null or empty rule names produce no file.
				if (ruleNames[i] != null && !ruleNames[i].equals("")) {
					// For example, destDir "out" and rule "digits" give out/digits.fsg, joined
					// with the platform separator.
					File	outFile = new File(destDir+File.separator+ruleNames[i]+".fsg");
					FileOutputStream fosOut = new FileOutputStream(outFile);
					try {
						cs.compileRule(ruleNames[i], fosOut );
					} catch (CompilerServiceException cse) {
						fosOut.close();
						outFile.delete();
						throw cse;
					}
					fosOut.close();
				}
			}
			// A single empty name means the grammar has no public rules; the loop wrote nothing
			// for it, and this turns it into a warning with no line or column (-1, -1).
			if (ruleNames.length == 1 && ruleNames[0].equals("")) {
				String error = BNFCompilerPlugin.getResourceString("GrammarCompiler.warning.no_pub"); 
				throw new com.ibm.voicetools.grammar.util.GrammarWarning(error, -1, -1);
			}
		} catch (FileNotFoundException e) {
			Log.log(this, e);
			throw new CompilerServiceException(e.getMessage());
		} catch (IOException e) {
			Log.log(this, e);
			throw new CompilerServiceException(e.getMessage());
		}
	}

	/**
	 * Each reflective-creation failure is printed to standard error and yields null, which
	 * compileFile treats as nothing to compile.
	 */
	CompilerServiceManager createCompilerServiceManager() {
		CompilerServiceManager	mgr = null;
		try {
			mgr = CompilerServiceManager.newInstance( "com.ibm.speech.grammar.IBMCompilerServiceManager");
		} catch ( ClassNotFoundException e ) {
			System.err.println( e );
		} catch ( IllegalAccessException e ) {
			System.err.println( e );
		} catch ( InstantiationException e ) {
			System.err.println( e );
		} catch ( ClassCastException e ) {
			System.err.println( e );
		}
		return mgr;
	}
	
	CompilerService createCompilerService(CompilerServiceManager mgr) {
		CompilerService	compSvc = null;
		try {
			// Creation failures are printed to standard error and yield null.
			compSvc = mgr.createService(null);
		} catch ( CompilerServiceCreationException e ) {
			System.err.println( e );
		} catch ( CompilerServiceNotSupportedException e ) {
			System.err.println( e );
		}
		return compSvc;
	}
	
	/**
	 * Returns an InputStream for reading the named document.
	 * Implements GrammarDocumentService interface.
	 */
	public InputStream getDocument(String name) throws GrammarDocumentServiceException {
		try {
			String filename = name;
			dbg("getting document '" + filename + "'");
			// The name is used as a plain file path; the caller closes the stream through
			// releaseDocument.
			return new FileInputStream(filename);
		} catch (FileNotFoundException e) {
			throw new GrammarDocumentServiceException(e.getMessage());			
		}
	}
	
	/**
	 * Returns an InputStream for reading the named document.
	 * Implements GrammarDocumentService interface.
	 */
	public InputStream getDocument(String baseURI, String location, 
		String mediaType) throws GrammarDocumentServiceException {
		// A baseURI that is a directory is used as the folder for location; otherwise an existing
		// location is used as it is; otherwise the last path segment of baseURI is dropped and
		// location is joined to that folder.
		String cl = location;
		if (null != baseURI) {
			dbg("baseURI is '" + baseURI + "'");
			if (new File(baseURI).isDirectory()) {
				String dir = baseURI;
				if (!baseURI.endsWith("\\") && !baseURI.endsWith("/"))
					dir += File.separator;
			 	cl = dir + location;
			}
		 	else if ( new File(location).exists()) {
		 		cl = location;
		 	}
			else {
			 	// Example: baseURI "/g/main.gram" with location "sub/x.gram" is cut to "/g", which
			 	// gives "/g/sub/x.gram" with the platform separator.
			 	if (baseURI.indexOf('\\') > -1) {
					baseURI = baseURI.substring(0, baseURI.lastIndexOf('\\'));
			 	}
			 	else if (baseURI.indexOf('/') > -1) {
					baseURI = baseURI.substring(0, baseURI.lastIndexOf('/'));
			 	}
			 	if (new File(baseURI).isDirectory()) {
			 		if (!baseURI.endsWith("\\") && !baseURI.endsWith("/")) {
					 	// strip one parent directory per leading ".."
					 	while ( location.startsWith("..")) {
							location = location.substring(2);
							if (baseURI.indexOf('\\') > -1) {
								baseURI = baseURI.substring(0, baseURI.lastIndexOf('\\'));
						 	}
						 	else if (baseURI.indexOf('/') > -1) {
								baseURI = baseURI.substring(0, baseURI.lastIndexOf('/'));
						 	}
					 	}
			 			cl = baseURI + File.separator;
			 		}
					cl += location;
			 	}
		 	}
		}
		dbg("mediaType is '" + mediaType + "'");
		// A path that still does not exist gets ".jsgf" appended when the media type is JSGF, so
		// "/g/digits" becomes "/g/digits.jsgf"; the one-argument getDocument then opens the
		// result.
		if (!new File(cl).exists() &&
			null != mediaType && 0 == mediaType.compareTo("application/x-jsgf"))
		{
			cl += ".jsgf";
		}
		return getDocument(cl);
	}
	
	/**
	 * Resolves the path the same way but with no media type, so ".jsgf" is never appended.
	 */
	public InputStream getDocument(String baseURI, String location) throws GrammarDocumentServiceException {
		return getDocument(baseURI, location, null);
	}
	
	/**
	 * Called from compileFile's finally block, so it runs even when compilation throws.
	 */
	void releaseCompilerService(CompilerServiceManager mgr, CompilerService cs) {
		mgr.releaseService(cs);
	}
	
	/**
	 * Implements GrammarDocumentService interface.
	 */
	public void releaseDocument(String docid, InputStream doc) {
		// A failure to close is printed and otherwise ignored.
		try {
			doc.close();
		} catch (IOException e) {
			System.err.println( e );
		}
	}
	
	/**
	 * Grammar metadata is only traced, not stored.
	 */
	public void setMetaData(String scope, String name, String property, String content) {
		dbg("<" + scope + "> " + name + " \"" + property + "\" is \"" + content + "\";");
	}
	//////////////////////////////////////////
	// DEBUGGING AND HELPER FUNCTIONS
	//////////////////////////////////////////
	static boolean _fVerbose = true;
	
	/**
	 * Shared by every dbg call; formats the time as hours, minutes, seconds and milliseconds.
	 */
	static SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss.SSS");

	/**
	 * Prints only while _fVerbose is true, which is its initial value.
	 */
	static void dbg(String msg) {
		if (_fVerbose) {
			String time = formatter.format(new Date());
			System.out.println(time + ": " + "V" + " " + msg );
		}	
	}
	
	/**
	 * Main routine
	 *
	 */
	public static void main(String[] args) {
		// Takes the source grammar path and the destination directory as the first two arguments;
		// compile errors and warnings are printed rather than thrown.
		try {
			System.out.println("Inputs " + args[0] + " and " + args[1]);
			new GrammarCompiler().compile(args[0],args[1]);
			dbg("done!!");
		} catch (CompilerServiceException e1) {
			System.out.println(e1.getMessage());
		} catch (GrammarWarning e1) {
			System.out.println(e1.getMessage());
		}
	}
	
	static {
	      // The native grammar library is loaded once when the class initialises; if it cannot be
	      // found, the error is printed and logged and the class still loads.
	      try {
	           System.loadLibrary("ibmgram");
	       } catch (UnsatisfiedLinkError e) {
	           System.err.println("Can't find ibmgram :" + e);
				Log.log("GrammarCompiler", e);
	       }
	}
}
