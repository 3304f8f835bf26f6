/*
 * Builds and checks speech grammar files when the workspace changes, and reports the results as
 * markers on each file. Both visit methods filter resources by file extension and pass matches to
 * process. process skips empty files and hands the rest to a per-format method, which compiles the
 * grammar (compileGrammar, compileBNF or syntaxCheckGrammar) and then may run semantic
 * interpretation validation through SIValidator. Every outcome ends in one of the addToTaskLists
 * overloads, which create markers of the type held in the shared `type` field; validation runs
 * only when taskListEmpty finds no error marker left by the compile step. While a validator runs,
 * the thread's context class loader is switched to the builder plugin's loader and then put back.
 */
package com.ibm.voicetools.grammar.builder;

import com.ibm.speech.grammar.CompilerServiceException;
import com.ibm.speech.grammar.CompilerServiceGrammarException;
import com.ibm.voicetools.grammar.ConvertABNFToBNF;
import com.ibm.voicetools.grammar.IGrammarDocument;
import com.ibm.voicetools.grammar.abnf.srceditor.ABNFSEFPlugin;
import com.ibm.voicetools.grammar.converter.GramSyntax;
import com.ibm.voicetools.grammar.converter.SyntaxException;
import com.ibm.voicetools.grammar.srgxml.editor.SRGXMLEditorPlugin;
import com.ibm.voicetools.grammar.util.BNFCompiler;
import com.ibm.voicetools.grammar.util.BNFCompilerPlugin;
import com.ibm.voicetools.grammar.util.BNFError;
import com.ibm.voicetools.grammar.util.BNFWarning;
import com.ibm.voicetools.grammar.util.GrammarCompiler;
import com.ibm.voicetools.grammar.util.JSGFWarning;
import com.ibm.voicetools.grammar.util.SRGXMLRuleFinder;
import com.ibm.voicetools.grammar.util.SyntaxError;
import com.ibm.voicetools.grammar.validator.InlineGramExtractor;
import com.ibm.voicetools.grammar.validator.sisr.ABNFExtractor;
import com.ibm.voicetools.grammar.validator.sisr.GRXMLExtractor;
import com.ibm.voicetools.grammar.validator.sisr.SIValidationException;
import com.ibm.voicetools.grammar.validator.sisr.SIValidator;
import com.ibm.voicetools.ide.Log;
import com.ibm.voicetools.ide.VoiceToolkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.IResourceDeltaVisitor;
import org.eclipse.core.resources.IResourceVisitor;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * Notification Visitor class used by BNF builder.  
 *
 */

public class BNFVisitor implements IResourceDeltaVisitor, IResourceVisitor {

	/**
	 * Marker type that every addToTaskLists overload creates and that cleanTaskLists deletes;
	 * processVXML sets it back to defaultType before it starts marking a file.
	 */
	private String type = "com.ibm.voicetools.grammar.builder.grammarmarker";
	private String grxmltype = "com.ibm.etools.validation.problemmarker";
	private String defaultType = "com.ibm.voicetools.grammar.builder.grammarmarker";
	private IProgressMonitor monitor;
	private Hashtable fileEditorTable = null;
	/**
	 * Locale codes that isDBLang compares, ignoring case, with the toolkit locale.
	 */
	private String[] dbLocales = {"JA_JP", "Zh_CN"};
	private String grammarType;
	private final String TYPE_SRGXML = "srgxmltype";
	private final String ERROR = "error";
	/**
	 * The four-argument addToTaskLists compares its flag with this constant by reference; string
	 * literals are interned, so only the literal "warning" or this field gives warning severity.
	 */
	private final String WARNING = "warning";
	private String encoding;
	private int encodingLineNum = -1;

	/**
	 * Constructor for BNFVisitor.
	 * 
	 * @param monitor IProgress Monitor - Java Progress Monitor
	 * @param buildAll boolean - currently unused
	 */
	public BNFVisitor(IProgressMonitor monitor, boolean buildAll) {
		super();

		// The buildAll argument is not kept; only the monitor is stored, and visit and process
		// call it for cancel checks and subtask text, so it must not be null.
		this.monitor=monitor;
		
	}
	
	/**
	 * Walks every editor on every page of every workbench window and returns the text of the first
	 * editor whose input is this file. It returns null when the file is not open, so searchText
	 * and the '=' scanning searchRule can only find lines in files open in an editor. An editor
	 * that is not an IGrammarDocument makes the cast throw; the exception is printed and null
	 * comes back.
	 */
	private IDocument getDocument(IFile file) {
		try {
			IWorkbenchWindow[] windows = PlatformUI.getWorkbench()
					.getWorkbenchWindows();
			for (int i = 0; i < windows.length; i++) {
				IWorkbenchPage[] pages = windows[i].getPages();
				for (int p = 0; p < pages.length; p++) {
					IEditorPart[] editors = pages[p].getEditors();
					for (int e = 0; e < editors.length; e++) {
						IEditorInput input = editors[e].getEditorInput();
						if (input instanceof IFileEditorInput) {
							IFileEditorInput fi = (IFileEditorInput) input;
							IResource resource = (IResource) fi.getFile();
							if (resource.equals(file)) {
								IGrammarDocument doc = (IGrammarDocument)editors[e];
								return doc.getDocument();
							}
						}
					}
				}
			}
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * Finds the first occurrence of text (searching forward from offset 0) or the last one
	 * (searching backward from the final character) and turns its character offset into a
	 * one-based line. A match on the document's third line, index 2, gives 3. The result is -1
	 * when text is null, the file is not open, nothing matches or the offset is bad.
	 */
	private int searchText(IResource file, String text, boolean forward,
			boolean caseSensitive) {
		if (text == null)
			return -1;
		IDocument iDoc = getDocument((IFile) file);
		if (iDoc == null)
			return -1;
		int offset = 0;
		if (!forward)
			offset = iDoc.getLength() - 1;
		try {
			int count = iDoc.search(offset, text, forward, caseSensitive, false);
			if (count != -1) {
				int line = iDoc.getLineOfOffset(count);
				return line + 1;
			}

		} catch (BadLocationException e) {
			Log.log(this, e);
		}
		return -1;
	}

	/**
	 * Returns the span from the first '<' through the first '>' inclusive; for example "rule
	 * <city> is not defined" gives "<city>". The result is null when either bracket is missing.
	 */
	private String getRule(String text) {
		int ind0 = text.indexOf('<');
		int ind1 = text.indexOf('>');
		if (ind0 != -1 && ind1 != -1)
			return text.substring(ind0, ind1 + 1);
		return null;
	}

	/**
	 * Applies only to grxml and grx files and returns null for any other extension. It strips the
	 * angle brackets from a rule such as "<city>", giving "city" for a definition and "#city" for
	 * a reference, the form an XML rule reference uses.
	 */
	private String alterRule(IResource file, String text, boolean reference) {
		String result;
		if (!file.getFileExtension().equals("grxml") && !file.getFileExtension().equals("grx"))
			return null;
		String rule = text.substring(text.indexOf("<") + 1, text.indexOf(">"));
		if (reference)
			result = new StringBuffer().append("#").append(rule).toString();
		else
			result = rule;
		return result;
	}

	/**
	 * XML variant: reads the saved file from disk, not the editor buffer, and asks
	 * SRGXMLRuleFinder for the rule's definition or, when reference is true, for a reference to
	 * it. It returns the finder's line, or -1 when the file is not XML, the rule is not found or
	 * reading fails.
	 */
	private int searchRule(IResource file, String text, boolean reference) {
		FileReader fReader = null;
		try {
			String rule = alterRule(file, text, reference);
			if (rule == null)
				return -1;
			File f = new File(file.getLocation().toString());
			fReader = new FileReader(f);
			SRGXMLRuleFinder finder = new SRGXMLRuleFinder(fReader);
			if (!reference)
				finder.findRule(rule);
			else
				finder.findRuleRef(rule);
			if (finder.foundIt()) {
				fReader.close();
				return finder.getLine();
			} else {
				fReader.close();
				return -1;
			}
		} catch (IOException e) {
			Log.log(this, e);
			return -1;
		} finally {
			// The earlier close calls cover the normal paths; this one also closes the reader when
			// findRule or findRuleRef throws.
			if (fReader != null) {
				try {
					fReader.close();
				} catch (IOException closeEx) {
					Log.log(this, closeEx);
				}
			}
		}
	}

	private int searchRule(IResource file, String text, boolean forward,
			boolean caseSensitive) {
		if (text == null)
			return -1;
		IDocument iDoc = getDocument((IFile) file);
		if (iDoc == null)
			return -1;
		int offset = 0;
		if (!forward)
			offset = iDoc.getLength() - 1;
		try {
			int count = 0;
			int index = 0;
			boolean WhiteOrEqual = false;
			char temp;
			// The loop ends when search returns -1 or a backward step goes below 0; a forward step
			// goes one character past the last match so that match is not found again.
			while (offset != -1 && offset < iDoc.getLength()) {
				index = iDoc.search(offset, text, forward, caseSensitive, false);
				offset = index;
				if (index != -1) {
					for (count = index + text.length(); count < iDoc.getLength(); ++count) {
						temp = iDoc.getChar(count);
						if (!Character.isWhitespace(temp) && temp == '=') {
							WhiteOrEqual = true;
							break;
						}
					}
					if (WhiteOrEqual) {
						int line = iDoc.getLineOfOffset(index);
						return line + 1;
					} else
						// continue searching past this match
						offset = forward ? index + 1 : index - 1;
				}
			}
		} catch (BadLocationException e) {
			Log.log(this, e);
		}
		return -1;
	}

	/**
	 * Replaces this resource's markers with the JSGF warnings passed in plus the BNF compiler's
	 * results. A result of 1000 means errors; any other positive result means warnings; zero or
	 * less adds no compiler markers. Before the markers are created, messages naming a rule get
	 * their line moved to where that rule is defined or referenced.
	 */
	private void addToTaskLists(IResource resource, BNFCompiler comp,
			JSGFWarning[] warn) {
			trace(new StringBuffer("In: addToTaskLists(IResource resource, SIValidationException error)").toString());			

		try {
			// Old markers are removed first; without this, each build would add a second copy of
			// every marker.
			cleanTaskLists(resource);
			if (warn != null){
				if (warn.length > 0) {
					for (int i = 0; i < warn.length; i++) {
						IMarker marker = resource.createMarker(type);
						HashMap map = new HashMap();
						map.put("severity", new Integer(IMarker.SEVERITY_WARNING));
						map.put("message", (warn[i].message));
						map.put("lineNumber", new Integer(warn[i].line));
						map.put("location", new String(""));
						marker.setAttributes(map);
					}
				}
			}
			if (comp.getResult() > 0) {
				if (comp.getResult() == 1000) {
					BNFError[] errs = comp.getErrors();
					for (int i = 0; i < errs.length; i++) {
						// A syntax error message is replaced by the redefined text and given line
						// -1, so its marker carries no usable line.
						if (errs[i].message.indexOf(BNFBuilder
								.getResourceString("error.syntax_error")) != -1) {
							errs[i].message = BNFBuilder
									.getResourceString("error.syntax_error_redef");
							errs[i].line = -1;
						}
						int line = -1;
						if (errs[i].message.indexOf(BNFBuilder
								.getResourceString("error.multiply_defined")) != -1) {
							// For a multiply defined rule, XML files are searched for a
							// definition; other grammars get the first forward match followed by
							// '='. If nothing is found, the compiler's own line stays.
							String rule = getRule(errs[i].message);
							if (resource.getFileExtension().equals("grxml") || resource.getFileExtension().equals("grx"))
								line = searchRule(resource, rule, false);
							else
								line = searchRule(resource, rule, false, true);
							if (line != -1)
								errs[i].line = line;
						}
						if (errs[i].message.indexOf(BNFBuilder
								.getResourceString("error.not_defined")) != -1) {
							line = -1;
							// For an undefined rule, XML files are searched for a reference; other
							// grammars get the first textual occurrence of the rule name.
							String rule = getRule(errs[i].message);
							if (resource.getFileExtension().equals("grxml") || resource.getFileExtension().equals("grx"))
								line = searchRule(resource, rule, true);
							else
								line = searchText(resource, rule, true, true);
							System.out.println(new StringBuffer().append("Line is : ").append(line).toString());
							if (line != -1)
								errs[i].line = line;

						}
					}
					// One error marker is made per compiler error, after all line corrections are
					// done.
					for (int i = 0; i < errs.length; i++) {
						IMarker marker = resource.createMarker(type);
						HashMap map = new HashMap();
						map.put("severity", new Integer(IMarker.SEVERITY_ERROR));
						map.put("message", (errs[i].message));
						map.put("lineNumber", new Integer(errs[i].line));
						map.put("location", new String(""));
						marker.setAttributes(map);
					}
				} else {
					BNFWarning[] warnings = comp.getWarnings();
					Vector vec = new Vector();
					boolean remove = false;
					for (int i = 0; i < warnings.length; i++) {
						remove = false;
						if (warnings[i].message.indexOf(BNFBuilder
								.getResourceString("warning.defined_not_used")) != -1) {
							String rule = getRule(warnings[i].message);
							int line = -1;
							if (resource.getFileExtension().equals("grxml") || resource.getFileExtension().equals("grx"))
								line = searchRule(resource, rule, false);
							else
								line = searchRule(resource, rule, true, true);
							if (line != -1)
								warnings[i].line = line;
						}	
						// Only when JSGF warnings came in are warnings matching the "empty rule"
						// resource string dropped; for plain BNF builds (warn is null) they are
						// kept.
						if (warn != null){
							if (warnings[i].message.indexOf(BNFBuilder
								.getResourceString("empty rule")) != -1) 
								remove = true;
						}
						if (!remove)
							vec.add(warnings[i]);						
					}
					// The kept warnings are copied into a new array so that filtered entries get
					// no marker.
					warnings = new BNFWarning[vec.size()];
					vec.toArray(warnings);
					for (int i = 0; i < warnings.length; i++) {
						IMarker marker = resource.createMarker(type);
						HashMap map = new HashMap();
						map.put("severity", new Integer(IMarker.SEVERITY_WARNING));
						map.put("message", (warnings[i].message));
						map.put("lineNumber", new Integer(warnings[i].line));
						map.put("location", new String(""));
						marker.setAttributes(map);
					}
				}
			}
		} catch (CoreException e) {
			Log.log(this, e);
		} catch (Exception e) {
			Log.log(this, e);
		}
	}

	/**
	 * Clears this resource's markers and adds at most one for the syntax error. An errType of 'w'
	 * makes a warning, and any other value makes an error. A null error only clears the markers.
	 */
	private void addToTaskLists(IResource resource, SyntaxError s) {
		try {
trace("In: addToTaskLists(IResource resource, SyntaxError s)");			
			cleanTaskLists(resource);
			if (s != null) {
				IMarker marker = resource.createMarker(type);
				if (marker.exists()){
				} else {
				}
				HashMap map = new HashMap();
				if (s.errType == 'w')
					map.put("severity", new Integer(IMarker.SEVERITY_WARNING));
				else
					map.put("severity", new Integer(IMarker.SEVERITY_ERROR));
				map.put("message", s.getMessage());
				map.put("lineNumber", new Integer(s.getLine()));
				map.put("location", new String(""));
				marker.setAttributes(map);
			}
		} catch (CoreException e) {
			Log.log(this, e);
		} catch (Exception e) {
			Log.log(this, e);
		}
	}

	/*
	 * addToTaskLists method to add the validation errors of an exception to Task List
	 */

	private void addToTaskLists(IResource resource, SIValidationException error) {
		// Unlike most overloads, this one does not clear markers, so validation errors are added
		// next to whatever the compile step left. It creates one error marker per pass of the
		// hasMore loop, using the exception's current line and message.
		SIValidationException piErr = error;
		try {
			System.out.println("Adding Error Marker to Task List");
			trace("In addToTaskLists(IResource resource, SIValidationException error)");						

			if (!piErr.equals(null)) {
				while (piErr.hasMore()) {
					IMarker marker = resource.createMarker(type);
					if (marker.exists())
			{
				}
			else
			{
				}
					HashMap map = new HashMap();
					map.put("severity", new Integer(IMarker.SEVERITY_ERROR));
					int line = piErr.getLine();
					String msg = piErr.getMessage();
				trace("##$$$addToTaskLists - Error Message and line info: ");
				System.out.println("The error line is: " + line);
				System.out.println("The error message is: " + msg);
					map.put("message", msg);
					map.put("lineNumber", new Integer(line));
					map.put("location", new String(""));
					marker.setAttributes(map);
				}
			}
		} catch (CoreException e) {
			Log.log(this, e);
        } catch (Exception e) {
			Log.log(this, e);
		}
	}

	/*
	 * addToTaskLists method to add a run-time exception message to Task List
	 */

	private void addToTaskLists(IResource resource, String error) {

		// Clears the markers, then splits a message of the form "text in line: N" into message and
		// line for a single error marker.
		try {
			System.out.println("Adding Error Marker to Task List");
trace("In: addToTaskLists(IResource resource, String error)");						
														
			cleanTaskLists(resource);

			if (!error.equals(null)) {
				IMarker marker = resource.createMarker(type);
				if (marker.exists()){
				} else {
					}
				HashMap map = new HashMap();
				map.put("severity", new Integer(IMarker.SEVERITY_ERROR));
				int line = getLineNumber(error);
				String msg = getMessage(error);
				System.out.println("The error line is: " + line);
				System.out.println("The error message is: " + msg);
				map.put("message", msg);
				map.put("lineNumber", new Integer(line));
				map.put("location", new String(""));
				marker.setAttributes(map);
			}
		} catch (CoreException e) {
			Log.log(this, e);
		} catch (Exception e) {
			Log.log(this, e);
		}

	}

	/**
	 * Parses the text after "in line:" as the line; for example "Bad token in line: 12" gives 12.
	 * Without that phrase, or when it starts the string, the result is -1. Text after it that is
	 * not a number throws NumberFormatException; the caller's catch logs it and no marker is
	 * added.
	 */
	private int getLineNumber(String error) {
		String s = "-1";
		if (error.indexOf("in line:") > 0) {
			s = error.substring((error.indexOf("in line:") + "in line:".length()));
		}
		s = s.trim();
		return java.lang.Integer.valueOf(s).intValue();
	}

	/**
	 * Keeps the text before "in line:"; "Bad token in line: 12" gives "Bad token " with its
	 * trailing space.
	 */
	private String getMessage(String error) {
		if (error.indexOf("in line:") > 0) {
			error = error.substring(0, error.indexOf("in line:"));
		}
		return error;
	}

	/**
	 * Does not clear markers, so repeated calls add up; callers clear beforehand. Callers in this
	 * class pass "Error", which is not the WARNING constant, so they get error severity.
	 */
	private void addToTaskLists(
		IResource resource,
		String errMsg,
		int line,
		String flag) {

		try {
trace("addToTaskLists(IResource resource, String message, int line, String errType)");			
trace("Error message is: " + errMsg);
trace("Line is: " + line);

			if (errMsg != null) {
trace("Compile type = " + type);

				IMarker marker = resource.createMarker(type);
				if (marker.exists()){
				}
				else{
					}

				HashMap map = new HashMap();
				
				if (flag == WARNING)
					map.put("severity", new Integer(IMarker.SEVERITY_WARNING));
				else
					map.put("severity", new Integer(IMarker.SEVERITY_ERROR));
				map.put("message", errMsg);
				map.put("lineNumber", new Integer(line));
				map.put("location", new String(""));
				marker.setAttributes(map);
			}
		} catch (CoreException e) {
			Log.log(this, e);
		} catch (Exception e) {
			Log.log(this, e);
		}
	}

	/**
	 * Maps each open file to a two-element Vector: the editor at index 0 and its page at index 1.
	 * Only the first editor found for a file is recorded. visit(IResource) reads this table to
	 * save unsaved editors, and skips that step while the table is null.
	 */
	private void buildTable() {
		fileEditorTable = new Hashtable();
		IWorkbenchWindow[] windows =
			PlatformUI.getWorkbench().getWorkbenchWindows();
		for (int i = 0; i < windows.length; i++) {
			IWorkbenchPage[] pages = windows[i].getPages();
			for (int p = 0; p < pages.length; p++) {
				IEditorPart[] editors = pages[p].getEditors();
				for (int e = 0; e < editors.length; e++) {
					IEditorInput input = editors[e].getEditorInput();
					if (input instanceof IFileEditorInput) {
						Vector vec = (Vector) fileEditorTable.get(
								((IFileEditorInput) input).getFile());
						if (vec == null) {
							Vector list = new Vector(2);
							list.add(0, editors[e]);
							list.add(1, pages[p]);
							fileEditorTable.put(
								((IFileEditorInput) input).getFile(),
								list);
						}
					}
				}
			}
		}
	}

	/**
	 * Deletes the entries directly inside the Windows target directory. File.delete fails on
	 * directories that are not empty, so nested content stays.
	 */
	private void cleanTargetDir(IResource resource) {
		File f = new File(getWinTargetDirectory(resource));
		if (f.exists())
			try {
				File[] files = f.listFiles();
				for (int i = 0; i < files.length; i++) {
					files[i].delete();
				}
			} catch (Exception e) {
				Log.log(this, e);
			}
	}

	/**
	 * Same as cleanTargetDir, applied to both the Windows and the AIX target directories.
	 */
	private void cleanAllTargetDirs(IResource resource) {
		File f = new File(getWinTargetDirectory(resource));
		if (f.exists())
			try {
				File[] files = f.listFiles();
				for (int i = 0; i < files.length; i++) {
					files[i].delete();
				}
			} catch (Exception e) {
				Log.log(this, e);
			}
		
		File f1 = new File(getAIXTargetDirectory(resource));
		if (f1.exists())
			try {
				File[] files1 = f1.listFiles();
				for (int i = 0; i < files1.length; i++) {
					files1[i].delete();
				}
			} catch (Exception e) {
				Log.log(this, e);
			}
	}

	/**
	 * Looks for markers of the given type on the resource alone, without subtypes. If it finds
	 * none, it tries three other validation and problem marker types in turn and stops at the
	 * first type that has any. It returns false as soon as one marker found has error severity, so
	 * a resource with only warnings counts as empty.
	 */
	private boolean taskListEmpty(IResource resource, String markerType)
		throws CoreException {
		System.out.println("in taskListEmpty");
		
		IMarker[] markers =	resource.findMarkers(markerType, false, IResource.DEPTH_ZERO);
		
		if(markers.length == 0){
			markers =	resource.findMarkers("com.ibm.etools.validation.projectmarker", false, IResource.DEPTH_ZERO);
			System.out.println("Problem");
		}
		
		if(markers.length == 0){
			markers =	resource.findMarkers("org.eclipse.core.resources.problemmarker", false, IResource.DEPTH_ZERO);
			System.out.println("Project");

		}

		if(markers.length == 0){
			markers =	resource.findMarkers("com.ibm.etools.validation.preferencemarker", false, IResource.DEPTH_ZERO);
			System.out.println("Text");

		}
		
		
		System.out.println("Marker Length is: " + markers.length);
		if (markers.length == 0)
			return true;
		else {
			for (int i = 0; i < markers.length; i++) {
				int severity = ((java.lang.Integer)markers[i].getAttribute(IMarker.SEVERITY)).intValue();
				if ( severity== IMarker.SEVERITY_ERROR){
					System.out.println("Marker Severity = " + severity);

					return false;
					}
			}
		}
		return true;
	}

	/**
	 * Deletes only markers of exactly the current `type` on this resource; markers of other types,
	 * including those taskListEmpty falls back to, stay.
	 */
	private void cleanTaskLists(IResource resource) throws CoreException {
		IMarker[] markers = resource.findMarkers(type, false, IResource.DEPTH_ZERO);
		if (markers == null)
			return;
		for (int i = 0; i < markers.length; i++) {
			markers[i].delete();
		}
	}

	/**
	 * Compiles a BNF source into the target directory and always turns the compiler's result into
	 * markers, including the JSGF warnings passed in.
	 */
	private void compileBNF(
		IResource resource,
		String source,
		String target,
		JSGFWarning[] warn,
		boolean linkCommand,
		boolean showWarnings) {
		System.out.println("In CompileBNF");	
		System.out.println("Source Dir = " + source);	
		System.out.println("targetDir = " + target);	

		BNFCompiler comp = new BNFCompiler();
		comp.compile(source, target, linkCommand, showWarnings);
		Log.log(this, new StringBuffer("build:").append(source).append(" ;at ").append(target).toString());
		addToTaskLists(resource, comp, warn);

	}

	private void compileGrammar(IResource resource, String source) {

		compileGrammar(resource, source, null);

	}

	/**
	 * The sourceType picks which editor plugin reports whether the grammar is compiled; null, as
	 * for JSGF, leaves that flag false. The steps run in this order: clear both target
	 * directories, create the Windows one, clear markers, compile, refresh, then convert the
	 * output into the AIX directory. A compiler exception skips the refresh and the conversion.
	 */
	private void compileGrammar(IResource resource, String source, String sourceType) {
				
		int linenumber = 1;
		try {
			String target;
			
			boolean dim = false;

			if (sourceType != null) {
				if (sourceType.equals("ABNF")) {
					dim = ABNFSEFPlugin.getInstance().isCompiledGrammar(resource);
				} else if (sourceType.equals("GRXML")) {
					dim = SRGXMLEditorPlugin.getInstance().isCompiledGrammar(resource);
				}
			}
			cleanAllTargetDirs(resource);
			target = getWinTargetDirectory(resource);
			String aixtarget = getAIXTargetDirectory(resource);
			
			File targetDir = new File(target);
			targetDir.mkdirs();
			System.out.println("####Compiling Grammar");
			cleanTaskLists(resource);
			GrammarCompiler compiler = new GrammarCompiler(dim);		
			compiler.compile(source, target);
			resource.refreshLocal(3,null);
			switchByteOrder(target, aixtarget);	
		} catch (CompilerServiceGrammarException cse) {		
			Throwable exc = cse;
			System.out.println("Compiler Error A: " + exc.getMessage());
			linenumber = cse.lineNumber;
			addToTaskLists(resource, exc.getMessage(), linenumber, "Error");		
		} catch (CompilerServiceException cs) {
			// A general compiler exception has no line field, so the String overload reads the
			// line from "in line:" in its message, or uses -1.
			Throwable exc = cs;
			System.out.println("Compiler Error B: " + exc.getMessage());
			addToTaskLists(resource, exc.getMessage());
		} catch (CoreException e) {
		System.out.println("Core Exception: " + e);
			Log.log(this, e);
		}
	}


	/*
	 * Run the grammar through the compiler only to check for syntax errors.  
	 * The result is written to the grammar file's own directory. 
	 */					
	private void syntaxCheckGrammar(String fileName, IResource resource, int vXMLOffset, int tagOffset, int gramType) {
		
		// Matches case 1 of the gram type switch in processVXML.
		int GRXML = 1;  //grammar type of GRXML grammars
		
		try {
			String target;			
			target = fileName.substring(0, fileName.lastIndexOf(System.getProperty("file.separator")));
			trace("####Syntax Checking Grammar");
			GrammarCompiler compiler = new GrammarCompiler();							
			compiler.compile(fileName, target);
		} catch (CompilerServiceGrammarException cse) {
			Throwable exc = cse;
			System.out.println("Compiler Error: " + exc.getMessage());
				int line;
				//cse.lineNumber is line number within grammar doc
				if (gramType != GRXML)
				{
					int linenumber = cse.lineNumber + vXMLOffset;
					addToTaskLists(resource, exc.getMessage(), linenumber, "Error");
				} 
				else
				{	//special case for GRXML grammars
					line = cse.lineNumber;
					if (line > 3)
					{	//error is in the grammar body, return doc-relative line number
						trace(new StringBuffer("VXMLOffset is: ").append(vXMLOffset).toString());
						addToTaskLists(resource, exc.getMessage(), 
								cse.lineNumber + vXMLOffset, "Error");
					}
					else
					{	//error is in the generated header, return tag-relative line number
						trace(new StringBuffer("TagOffset is: ").append(tagOffset).toString());
						addToTaskLists(resource, exc.getMessage(), tagOffset, "Error");
					}
				}
		} catch (CompilerServiceException cs) {
			Throwable exc = cs;
			System.out.println("Compiler Error: " + exc.getMessage());
			trace(exc.getMessage());
			trace(exc.getMessage());
			addToTaskLists(resource, exc.getMessage());
		}
	}

	/**
	 * Runs the vvconv converter on the compiled Windows output to produce the AIX copy. It first
	 * deletes any existing AIX target (File.delete only removes a file or an empty directory) and
	 * makes sure the parent directory exists. The whole command line is passed as a single second
	 * element after the no-console launcher path.
	 */
	protected void switchByteOrder(String targetDir, String aixTargetDir) {
		String senginepath = null;
		try
		{
			File targetDirFile = new File(aixTargetDir);
			if(targetDirFile.exists())
			{
				targetDirFile.delete();				
			}			
		Process swpProc = null;	
		
		String directoeyname = null;
		// The parent folder is cut at whichever separator comes last, so both slash styles work;
		// "C:\work\aix" gives "C:\work".
		if(aixTargetDir.lastIndexOf("\\") > aixTargetDir.lastIndexOf("/"))
			directoeyname = aixTargetDir.substring(0,aixTargetDir.lastIndexOf("\\"));
		else
			directoeyname = aixTargetDir.substring(0,aixTargetDir.lastIndexOf("/"));
		
		File dir = new File(directoeyname);
		dir.mkdirs();
		
		URL srurl = null;
		try { 
			srurl = new URL("platform:/plugin/com.ibm.voicetools.engines.wvs/os/win32/x86/vvconv.exe");
			srurl = Platform.resolve(srurl);	
			}catch (Exception ex) {
			ex.printStackTrace();
			 }
		// Only a URL resolved to the file protocol gives a local path; its '/' separators are
		// changed to the platform separator.
		if(srurl != null && srurl.getProtocol().equals("file")) {
			senginepath = srurl.getFile();
			senginepath = senginepath.replace('/', File.separatorChar);
			}
		
		
		// Both directory arguments are quoted so that paths with spaces stay single arguments.
		String convcmd = senginepath + " " +"\""+ targetDir + "\""+ " "+"\""+ aixTargetDir +"\""; 			
		String[] convcmdarray = new String[2];
		convcmdarray[0] = VoiceToolkit.getNoConsolePath();
		convcmdarray[1] = convcmd;
		System.out.println("The command is: " + convcmd);
		
	{		
		swpProc = VoiceToolkit.exec(convcmdarray);
		
		InputStream err = swpProc.getErrorStream();
		InputStream orgstream = swpProc.getInputStream();

		BufferedReader inreader = null;
		BufferedReader errreader = null;
		
		inreader = new BufferedReader(new InputStreamReader(orgstream));
		errreader = new BufferedReader(new InputStreamReader(err));					
		String readline = null;	
			
		
		System.out.println("###Read Input:");		
		// Standard output is read to its end before standard error, then the process is awaited;
		// all its output is echoed to the console.
		while ((readline = inreader.readLine()) != null) {
			System.out.println(readline);
			}
		System.out.println("###Read  Errors:");	
		while ((readline = errreader.readLine()) != null) {
			System.out.println(readline);						
			}
		inreader.close();
		errreader.close();
		swpProc.getOutputStream().close();
		try {
			swpProc.waitFor();
		} catch (InterruptedException ie) {
			// Restores the interrupt flag so callers can still see the interruption.
			Thread.currentThread().interrupt();
		}
		}
	}	
		catch (IOException w) {
			System.out.println("switchByteOrder() method:" + w.getMessage());
		}
	}

	/**
	 * Splits a path on '/' and '\', keeping the separators. A component with a space after its
	 * first character and more than six characters is shortened to its first six characters plus
	 * "~1"; for example "C:\Program Files\x" gives "C:\Progra~1\x".
	 */
	private String formatVVConvPath(String thePath) {
		StringBuffer buffer = new StringBuffer();
		StringTokenizer st = null;
		st = new StringTokenizer(thePath, "\\/", true);
		while (st.hasMoreTokens()) {
			String pathComponent = st.nextToken();
			if (pathComponent.indexOf(" ") > 0) {
				if (pathComponent.length() > 6) {
					buffer.append(pathComponent.substring(0, 6)); 
					buffer.append("~1");
				}
			}else
				buffer.append(pathComponent);
		}
		return buffer.toString();
	}

	/**
	 * The "KeepTempFile" resource string is read with Boolean parsing, so only "true" in any case
	 * keeps the folder, and its path is then logged. Otherwise the entries directly inside are
	 * deleted and then the folder itself.
	 */
	private void deleteTempDir(File tempDir) {
		Boolean b = new Boolean(BNFBuilder.getResourceString("KeepTempFile")).booleanValue();
	
		if (!b) {
			int i = 0;
			// Each pass relists the directory and deletes entry i; i advances past entries that
			// cannot be deleted.
			while (i < tempDir.listFiles().length) {
				File f = tempDir.listFiles()[i];
				if (!f.delete())
					i++;
			}
			tempDir.delete();
		} else {
			Log.log(this, new StringBuffer("tempDir=").append(tempDir).toString());
		}
	}

	/**
	 * Gets a unique temporary directory object based on a base name passed in.
	 * This is used for inline grammar extraction and validation.
	 * 
	 * @param dirName String - This should be a directory name not a file
	 * @return File
	 * 
	 * @see java.io.File
	 */
	protected File getTempDir(String dirName) {
		// Appends the base name and a counter starting at 1 straight onto java.io.tmpdir, with no
		// separator added, and increases the counter until the path does not exist. With a tmpdir
		// of "/tmp/", the first free name would be "/tmp/com.ibm.voicetools.grammar.inline1". The
		// folder is not created here; the caller calls mkdirs.
		boolean done = false;
		String tmp = System.getProperty("java.io.tmpdir").toString();
		StringBuffer tmpDir = new StringBuffer();
		File tempDir = null;
		int t = 1;
		
		while (!done) {
			tmpDir.append(new StringBuffer().append(tmp).append(dirName).append(String
							.valueOf(t)).toString());
			tempDir = new File(tmpDir.toString());
			
			if (!tempDir.exists()) {
				done = true;
			} else {
				tmpDir.delete(0, tmpDir.length());
				t++;
			}
		}

		return tempDir;
	}

	/**
	 * Converts an ABNF source file to BNF and compiles the result.
	 */
	private void convertABNFToBNF(
		IResource resource,
		String abnfSource,
		String toolkitTarget,
		String charSet,
		boolean showWarnings,
		JSGFWarning[] warn)
		throws
			IOException,
			SecurityException,
			CoreException,
			UnsupportedEncodingException {

		// The BNF file is written next to the source with its last extension replaced;
		// "/g/city.gram" gives "/g/city.bnf". Reading and writing both use charSet.
		String bnfSource = abnfSource.substring(0, abnfSource.lastIndexOf(".")) + ".bnf";
		FileInputStream abnfStream = new FileInputStream(new File(abnfSource));
		FileOutputStream bnfStream = new FileOutputStream(new File(bnfSource));
		File targetDir = new File(toolkitTarget);
		// convert file to bnf
		InputStreamReader abnfReader = new InputStreamReader(abnfStream, charSet);
		OutputStreamWriter bnfWriter = new OutputStreamWriter(bnfStream, charSet);
		ConvertABNFToBNF a2b = new ConvertABNFToBNF(abnfReader, bnfWriter, showWarnings);
		a2b.doConversion();
		abnfStream.close();
		bnfStream.close();
		System.out.println("ConvertABNFToBNF  - bnfSource = " + bnfSource);	
		System.out.println("ConvertABNFToBNF  - abnfSource = " + abnfSource);	
		System.out.println("ConvertABNFToBNF  - toolkitTarget = " + toolkitTarget);	
		
	//compile resulting bnf
		targetDir.mkdirs();
		// The BNF is compiled without the link step; compileBNF then turns the result and the JSGF
		// warnings into markers.
		compileBNF(resource, bnfSource, toolkitTarget, warn, false, showWarnings);
	}

	private String getWinTargetDirectory(IResource input) {
		String target = BNFCompilerPlugin.getWinTargetDirectory(input);
		return target;
	}
	
	private String getAIXTargetDirectory(IResource input) {
		String target1 = BNFCompilerPlugin.getAIXTargetDirectory(input);
		return target1;
	}	
		
	/**
	 * Builds the given grammar resource according to its file extension.
	 * 
	 * @param resource IResource - the resource to build
	 * @param parent IContainer - the resource's parent
	 */

	public void process(final IResource resource, IContainer parent) {
		// Shows the project and file name in the progress monitor while this resource builds.
		monitor.subTask(
			new StringBuffer(BNFBuilder.getResourceString("monitor.information"))
				.append(resource.getProject().getName())
				.append(" ")
				.append(
				BNFBuilder.getResourceString("monitor.moreinformation"))
				.append(resource.getName())
				.toString());
		InputStream m_in = null;		
		if (resource instanceof IFile) {
			try {
			// check if the resource is empty - if it is, do not build it.
						m_in = ((IFile)resource).getContents();
						// A file with no available bytes is not built; only its markers are
						// cleared. A read failure is ignored and the build goes on.
						if (m_in.available() == 0){
							Log.log(this, "resource is empty;not build");
							cleanTaskLists(resource);						
							return;
						}														
					}
					catch(CoreException e){
						Log.log(this, e);
					}
				catch(IOException ie){
				}
				finally {
					try{
						if (m_in!=null)
							m_in.close();
					}
					catch(IOException ie){
					}
				}
		}	
		String fileName = resource.getLocation().toOSString();
	
		// Extensions are compared case-sensitively, so "BNF" is not built; an extension with no
		// branch here only gets the project refresh below.
		String extType = resource.getFileExtension();
		if (extType.equals("jsgf") || extType.equals("jsg"))
			processJSGF(resource, fileName);
		else if (extType.equals("bnf"))
			processBNF(resource, fileName);
		else if (
			extType.equals("grxml") 
			|| extType.equals("grx"))
			processGRXML(resource, fileName);
			else if (extType.equals("gram") || extType.equals("gra"))
			processABNF(resource, fileName);
			else if (extType.equals("vxml") || extType.equals("vxm"))
		{
				{		
			
				trace("Building file type VXML");
				processVXML(resource,fileName);
		}
			}
		// The whole project is refreshed after any build so the compiled output written outside
		// the workspace API shows up.
		try{
			(resource.getProject()).refreshLocal(IResource.DEPTH_INFINITE, null);
		} catch (CoreException e){
			Log.log(this, e);
		}		
	}
	
	/**
	 * Extracts each inline grammar of a VoiceXML file into a temporary folder, syntax-checks it,
	 * and then validates its semantic interpretation with the GRXML extractor for gram type 1 and
	 * the ABNF extractor for all others. Compile errors do not stop the loop; the first validation
	 * failure does. The temporary folder is deleted and the class loader restored in finally, even
	 * after an exception.
	 */
	private void processVXML(IResource resource, String fileName) {
		InputStreamReader vxmlReader = null, fileReader = null;
		int gramType = -1;
		File tempDir = null;
		boolean errorFound = false;
trace(new StringBuffer("****************Processing VXML").toString());			
		//use this plugin's class loader as the context class loader while validating
		Thread currentThread = Thread.currentThread();
		ClassLoader save = currentThread.getContextClassLoader();
		// The plugin class is loaded once through class$ and cached in a static field shared by
		// all instances.
		Class temp = (builderPluginClass != null) ?
				builderPluginClass :			
				(builderPluginClass = class$("com.ibm.voicetools.grammar.builder.BuilderPlugin"));
		ClassLoader use = temp.getClassLoader();
		//set plugin's classloader
		currentThread.setContextClassLoader(use);
		try {
			//the inline validator and grammar extractor
			//will use this temp directory for all of its work
			tempDir = getTempDir("com.ibm.voicetools.grammar.inline");
			tempDir.mkdirs();	
			// do a quick check to see if we already have errors
			if (taskListEmpty(resource, "com.ibm.etools.validation.problemmarker"))
			{
				type = defaultType;
				cleanTaskLists(resource);
				vxmlReader = new FileReader(fileName);
				InlineGramExtractor extractor =	new InlineGramExtractor(vxmlReader, tempDir);	
				
				while (!extractor.finish() && !errorFound) {
					if (extractor.extractNextAsFile()) {
						try{
						syntaxCheckGrammar(
							extractor.getFileName(),
							resource, extractor.getLineOffset(),
							extractor.getTagOffset(),
							extractor.getGramType());
						
            
						switch (gramType = extractor.getGramType()) {
							case 1 :
								fileReader = new FileReader(extractor.getFileName());
								GRXMLExtractor gramExtractor = new GRXMLExtractor(fileReader);
								SIValidator piVal = new SIValidator(gramExtractor);
				
								try {
									piVal.validate();
								} catch (SIValidationException s) {
									//all we need to know is if the grammar had errors or not here.
									errorFound = true;
									// For GRXML grammars the offset is reduced by 3, matching the
									// three header lines that syntaxCheckGrammar treats on their
									// own.
									s.setVXMLOffset(extractor.getLineOffset() - 3);
									addToTaskLists(resource, s);
									// print error messages and line numbers
									while (s.hasMore()) {
										
										System.out.println(s.getMessage());
										System.out.println("Line: " + s.getLine());
									}
								} catch (IOException i) {

									i.printStackTrace();
								}
								break;
							default:
								fileReader = new FileReader(extractor.getFileName());
								ABNFExtractor abnfExtractor = new ABNFExtractor(fileReader);
				
								SIValidator abnfValidtor = new SIValidator(abnfExtractor);
								try {
									abnfValidtor.validate();
								} catch (SIValidationException abnfEx) {
									errorFound = true;
									abnfEx.setVXMLOffset(extractor.getLineOffset());
									addToTaskLists(resource, abnfEx);
								} catch (IOException ioEx) {
									ioEx.printStackTrace();
								}
								break;
						}//end switch statement
						}finally{
							if(fileReader != null){
								fileReader.close();
							}
						}
					}//end if
				}//end while extractor.finish						
			}//end if
		} catch (Exception e) {
			Log.log(this, e);
			e.printStackTrace();
			return;
		} finally {
			try {
				if (vxmlReader != null) {
					vxmlReader.close();
				}
				deleteTempDir(tempDir);
			} catch (IOException ex) {
				ex.printStackTrace();
			}
			//restore the previous context class loader
			currentThread.setContextClassLoader(save);
		}
	}	
	
	/**
	 * Clears markers and compiles the grammar, which also clears and then records compile markers.
	 * Semantic interpretation is validated only when no error marker of `type` or the fallback
	 * types remains. The context class loader is set to the plugin's loader for validation and
	 * restored at the end.
	 */
	private void processABNF(IResource resource, String fileName) {
		InputStreamReader abnfReader = null;
trace(new StringBuffer("Processing ABNF").toString());
		try {
			cleanTaskLists(resource);
		} catch (CoreException e) {
			Log.log(this, e);
		}	
		compileGrammar(resource,fileName,"ABNF");
		
		// use this plugin's class loader as the context class loader while validating
		Thread currentThread = Thread.currentThread();
		ClassLoader save = currentThread.getContextClassLoader();
		Class temp = (builderPluginClass != null) ?
				builderPluginClass :			
				(builderPluginClass = class$("com.ibm.voicetools.grammar.builder.BuilderPlugin"));

		ClassLoader use = temp.getClassLoader();
		currentThread.setContextClassLoader(use);
		
		try {	
trace(new StringBuffer("***************BNFVisitor processABNF").toString());
trace(new StringBuffer("File Name is: ").append(fileName).toString());
			if (taskListEmpty(resource, type)) {

				abnfReader = new FileReader(fileName);
				ABNFExtractor extractor =
					new ABNFExtractor(abnfReader);
				SIValidator piVal = new SIValidator(extractor);
				try {
					piVal.validate();
				} catch (SIValidationException e) {
					addToTaskLists(resource, e);
					
				} catch (IOException ioEx) {
					ioEx.printStackTrace();
				} finally {
					try {
						abnfReader.close();
					} catch (IOException closeEx) {
						closeEx.printStackTrace();
					}
				}
			}
		} catch (FileNotFoundException fnEx) {
			fnEx.printStackTrace();
		} catch (CoreException e) {
			Log.log(this, e);
		}
		// reset classloader
		currentThread.setContextClassLoader(save);

	}
	/**
	 * Clears the markers and returns when there are neither errors nor warnings. Otherwise it
	 * creates one marker per entry, with warning or error severity taken from fWarning and the
	 * entry's start line.
	 */
	private void addToTaskLists(IResource resource, SyntaxException err) {
		try {								  
				trace(new StringBuffer("In: addToTaskLists(IResource resource, SyntaxException err)").toString());			
				
				cleanTaskLists(resource);
				if (!err.hasErrors() && !err.hasWarnings())
					return; //no warning and no error, no need to create a marker
				GramSyntax[] errors = err.getList();
				for (int i = 0; i < errors.length; i++) {
					IMarker marker = resource.createMarker(type);
					if (marker.exists())
			{
				}
			else
			{
						}
			HashMap map = new HashMap();
					if (errors[i].fWarning)
						map.put("severity", new Integer(IMarker.SEVERITY_WARNING));
					else
						map.put("severity", new Integer(IMarker.SEVERITY_ERROR));
					map.put("message", errors[i].text);
					map.put("lineNumber", new Integer(errors[i].startLine));
					map.put("location", new String(""));
					marker.setAttributes(map);
				}
			} catch (CoreException e) {
				Log.log(this, e);
			} catch (Exception e) {
				Log.log(this, e);
			}
	}	
	
	/**
	 * Compiles a GRXML grammar and validates its semantic interpretation.
	 */
	public void processGRXML(IResource resource, String fileName) {
		try{
			cleanTaskLists(resource);
		}catch (CoreException e){
			Log.log(this, e);
		}
		compileGrammar(resource,fileName,"GRXML");
		// use this plugin's class loader as the context class loader while validating
		Thread currentThread = Thread.currentThread();
		ClassLoader save = currentThread.getContextClassLoader();
		Class temp = (builderPluginClass != null) ?
			builderPluginClass :			
			(builderPluginClass = class$("com.ibm.voicetools.grammar.builder.BuilderPlugin"));
		
		ClassLoader use = temp.getClassLoader();
		currentThread.setContextClassLoader(use);
		
		try {
trace(new StringBuffer("***************processGRXML - Validating SISR").toString());
trace(new StringBuffer("File Name is: ").append(fileName).toString());
			//check if there are any syntax errors before validating the file.
			if (taskListEmpty(resource, type)) {
				FileReader abnfReader = new FileReader(fileName);
				GRXMLExtractor extractor = new GRXMLExtractor(abnfReader);
				SIValidator piVal = new SIValidator(extractor);
				try {
					piVal.validate();
				} catch (SIValidationException e) {	
					addToTaskLists(resource, e);
					// print error messages and line numbers
					while (e.hasMore()) {
						
						System.out.println(e.getMessage());
						System.out.println("Line: " + e.getLine());
					}
				} catch (IOException ioEx) {
						ioEx.printStackTrace();
				} finally {
					try {
						abnfReader.close();
					} catch (IOException closeEx) {
						closeEx.printStackTrace();
					}
				}
			}
		}catch (FileNotFoundException fnEx) {
							fnEx.printStackTrace();
		}catch (CoreException e) {
			Log.log(this, e);
		}
		currentThread.setContextClassLoader(save);
	}

/**
 * Clears only the Windows target directory. It compiles with the link step enabled and warnings
 * off; compileBNF clears and sets the markers. The output is then converted into the AIX
 * directory.
 */
public void processBNF(IResource resource, String fileName) {
		cleanTargetDir(resource);
		String targetDir = getWinTargetDirectory(resource);
			
		File targDir = new File(targetDir);
		targDir.mkdirs();		
		compileBNF(resource, fileName, targetDir, null,true,false);
		Log.log(this, new StringBuffer("build:").append(fileName).append(" ;at ").append(targetDir).toString());

		String targetDir1 = getAIXTargetDirectory(resource);
		switchByteOrder(targetDir,targetDir1);			
		
	}
	
	/**
	 * Compiles a JSGF grammar.
	 */
	public void processJSGF(IResource resource, String fileName) {

		// A null source type leaves the compiled-grammar flag false.
		compileGrammar(resource, fileName);
	}

	/**
	 * Full-build visitor: it always returns true, so folders and files without an extension are
	 * passed over but their children are still visited. After cancel, each resource returns before
	 * being built.
	 */
	public boolean visit(IResource resource) throws CoreException {
		if (resource.getFileExtension() == null)
			return true;
		// This local shadows the marker type field inside this method.
		int type = resource.getType();
		if (monitor.isCanceled())
			return true;
		if (type == IResource.FILE
			&& (
				resource.getFileExtension().equals("bnf")
					|| resource.getFileExtension().equals("jsgf")
					|| resource.getFileExtension().equals("jsg")
					|| resource.getFileExtension().equals("gram")
					|| resource.getFileExtension().equals("gra")
					|| resource.getFileExtension().equals("grxml")
					|| resource.getFileExtension().equals("grx")
					|| resource.getFileExtension().equals("vxml")
					|| resource.getFileExtension().equals("vxm"))) {
			// A grammar open in an editor with unsaved changes is saved first, so the build reads
			// the edited text from disk.
			if (fileEditorTable != null) {
				Vector vec = (Vector) fileEditorTable.get(resource);
				if (vec != null) {
					// save the open editor before building
					if ( ((IEditorPart) vec.get(0)).isDirty() )
						((IWorkbenchPage)  vec.get(1)).saveEditor((IEditorPart)vec.get(0) ,true);
				}
			}

			process(resource, resource.getParent());
		}
		return true;
	}

	/**
	 * Incremental visitor: only added and changed files with a grammar extension are built;
	 * removed resources and other delta kinds are ignored.
	 */
	public boolean visit(IResourceDelta rDelta) throws CoreException {
		IResource resource = rDelta.getResource();
		int type = resource.getType();
		if (resource.getFileExtension() == null)
			return true;
		if (monitor.isCanceled())
			return true;
		switch (rDelta.getKind()) {
			case IResourceDelta.ADDED:
				// handle added resource
				if (type
					== IResource.FILE
					&& (resource.getFileExtension().equals("bnf")
						|| resource.getFileExtension().equals("jsgf")
						|| resource.getFileExtension().equals("jsg")
						|| resource.getFileExtension().equals("gram")
						|| resource.getFileExtension().equals("gra")
						|| resource.getFileExtension().equals("grxml")
						|| resource.getFileExtension().equals("grx")
						|| resource.getFileExtension().equals("vxml")
						|| resource.getFileExtension().equals("vxm")))
					process(resource, resource.getParent());
				break;

			case IResourceDelta.CHANGED:

				// handle changed resource
				if (type
					== IResource.FILE
					&& (resource.getFileExtension().equals("bnf")
						|| resource.getFileExtension().equals("jsgf")
						|| resource.getFileExtension().equals("jsg")
						|| resource.getFileExtension().equals("gram")
						|| resource.getFileExtension().equals("abnf")
						|| resource.getFileExtension().equals("abn")
						|| resource.getFileExtension().equals("gra")
						|| resource.getFileExtension().equals("grxml")
						|| resource.getFileExtension().equals("grx")
						|| resource.getFileExtension().equals("vxml")
						|| resource.getFileExtension().equals("vxm")))
					process(resource, resource.getParent());
				break;
		}
		return true;
	}

	/**
	 * Returns true when any character of any word's string form has a code above 0x80; for example
	 * "café" has 0xE9 and gives true, while 0x80 itself does not count.
	 */
	public boolean hasDBChars(Object[] words) {
		String phoneticValue = null;
		int len = 0;
		for (int i = 0; i < words.length; i++) {
			phoneticValue = words[i].toString();
			len = phoneticValue.length();
			for (int j = 0; j < len; j++) {
				if ((int) phoneticValue.charAt(j) > 0x80)
					return true;
			}
		}
		return false;
	}

	/**
	 * Compares the toolkit locale with each entry ignoring case, so "ja_jp" matches "JA_JP".
	 */
	public boolean isDBLang() {
		boolean retValue = false;
		String locale = BNFCompilerPlugin.getToolkitLocale();
		for (int i = 0; i < dbLocales.length; i++)
			if (locale.equalsIgnoreCase(dbLocales[i])) {
				retValue = true;
				break;
			}
		return retValue;
	}
	
	/**
	 * Trace text goes to standard output, not the plugin log.
	 */
	private void trace(String msg) {
		System.out.println(msg);
	}
	
	/**
	 * Cache filled on first use by the validation methods; it is not synchronized, so two threads
	 * may both load the class, and both get the same result.
	 */
	static Class builderPluginClass;

	/**
	 * Turns the checked ClassNotFoundException into a NoClassDefFoundError with the same message,
	 * so callers need no catch.
	 */
	static Class class$(String s) {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
