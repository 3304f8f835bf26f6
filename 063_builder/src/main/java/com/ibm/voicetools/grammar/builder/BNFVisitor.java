package com.ibm.voicetools.grammar.builder;

import com.ibm.speech.grammar.CompilerServiceException;
import com.ibm.speech.grammar.CompilerServiceGrammarException;
import com.ibm.voicetools.grammar.ConvertABNFToBNF;
import com.ibm.voicetools.grammar.IGrammarDocument;
import com.ibm.voicetools.grammar.abnf.srceditor.ABNFSEFPlugin;
import com.ibm.voicetools.grammar.converter.GramSyntax;
import com.ibm.voicetools.grammar.converter.SyntaxException;
import com.ibm.voicetools.grammar.editor.srgxml.SRGXMLEditorPlugin;
import com.ibm.voicetools.grammar.util.BNFCompiler;
import com.ibm.voicetools.grammar.util.BNFCompilerPlugin;
import com.ibm.voicetools.grammar.util.BNFError;
import com.ibm.voicetools.grammar.util.BNFWarning;
import com.ibm.voicetools.grammar.util.GrammarCompiler;
import com.ibm.voicetools.grammar.util.GrammarWarning;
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
import com.ibm.voicetools.ide.VoiceToolkitPlugin;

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
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class BNFVisitor implements IResourceDeltaVisitor, IResourceVisitor {
  private String type = "com.ibm.voicetools.grammar.builder.grammarmarker";
  private String grxmltype = "com.ibm.etools.validation.problemmarker";
  private String defaultType = "com.ibm.voicetools.grammar.builder.grammarmarker";
  private IProgressMonitor monitor;
  private Hashtable fileEditorTable = null;
  private String[] dbLocales = { "JA_JP", "Zh_CN" };
  private String grammarType;
  private final String TYPE_SRGXML = "srgxmltype";
  private final String ERROR = "error";
  private final String WARNING = "warning";
  private String encoding;
  private int encodingLineNum = -1;

  private boolean buildAIX = true;

  static Class builderPluginClass;

/**
 * AIX output stays on unless the toolkit plugin and its preference store are both present; then
 * the "AIX_BUILD" preference decides.
 */
public BNFVisitor(IProgressMonitor monitor, boolean clean) {
	  if (VoiceToolkitPlugin.getDefault() != null) {
		  IPreferenceStore pStore = VoiceToolkitPlugin.getDefault().getPreferenceStore();
		  if (pStore!=null) {
			  buildAIX = pStore.getBoolean("AIX_BUILD");
		  }
	  }
	  
	this.monitor = monitor;
  }
  

  /**
   * Just as it sounds, this returns the document of the IResource that is
   * passed in (first looks in editor, then returns null if not currently
   * opened).
   * 
   * @param IFile
   *            containing the desired document.
   * @return IDocument with document in editor, if opened. Null if not opened.
   */
  private IDocument getDocument(IFile file) {
    // Only editors already instantiated are asked; getEditor(false) does not restore others. An
    // editor that is not an IGrammarDocument fails the cast, is caught, and the result is null.
    IDocument doc = null;
    try {
      IWorkbenchWindow wins[] = PlatformUI.getWorkbench()
          .getWorkbenchWindows();
      for (int i = 0; i < wins.length; i++) {
        IWorkbenchPage pages[] = wins[i].getPages();
        for (int j = 0; j < pages.length; j++) {
          IEditorReference er[] = pages[j].getEditorReferences();
          for (int k = 0; k < er.length; k++) {
            IEditorPart editor = er[k].getEditor(false);
            if (editor != null) { // check to see if editor is instantiated
              IEditorInput ei = editor.getEditorInput();
              if (ei instanceof IFileEditorInput) {
                IResource resource = ((IFileEditorInput) ei).getFile();
                if (resource.equals(file)) {
                  doc = ((IGrammarDocument) editor).getDocument();
                  return doc;
                }
              }
            } // end if (editor != null)
          } // end for- traversing through all editors in a page
        } // end for- traversing through all pages in a window
      } // end for- traversing through all windows
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return doc;
  } // end of getDocument()

  /**
   * Using the document opened in an editor, the location of a string within
   * a document is found.
   * 
   * @param resource
   *            the document partition currently editing (inside Eclipse)
   * @param searchString
   *            the text to search for within resource
   * @param forward
   *            direction of the search (forward = true, reverse = false)
   * @param casesensitive
   *            whether the search is case sensitive
   * @return the line number at which searchString is found, 1 if the document
   *         is not opened in an editor, or -1 if nothing found or no search
   *         string
   */
  private int searchText(IResource resource, String searchString,
      boolean forward, boolean casesensitive) {
    // Returns 1 when the file is not open in an editor, so the marker still lands on the first
    // line.
    if (searchString == null) {
      return -1;
    }
    IDocument doc = null;
    int pos = 0;
    try {
      // assertion - resource is an IFile
      doc = getDocument((IFile) resource);
      if (doc == null) {
        return 1;
      }
      if (forward == false) {
        pos = doc.getLength() - 1;
      }
      int start = doc.search(pos, searchString, forward, casesensitive, false);
      if (start == -1) {
        return -1;
      }
      int line = doc.getLineOfOffset(start);
      // Document lines start at 0 and marker lines at 1.
      return line + 1;
    } catch (BadLocationException e) {
      Log.log(this, e);
    }
    return -1;
  } // end of searchText

  /**
   * Returns the first '<...>' span with its brackets, e.g. "rule <a> is not defined" gives "<a>".
   * Returns null when either bracket is missing.
   */
  private String getRule(String msg) {
    int start = msg.indexOf('<');
    int end = msg.indexOf('>');
    if ((start != -1) && (end != -1)) {
      return msg.substring(start, end + 1);
    } // end if the error message contains a valid rule
    return null;
  } // end of getRule

  /**
   * Only SRGXML files are handled; other extensions give null. The brackets are stripped, "<a>"
   * gives "a", and "#a" is returned when looking for a reference.
   */
  private String alterRule(IResource resource, String msg, boolean atRef) {
    if (!resource.getFileExtension().equals("grxml")
        && !resource.getFileExtension().equals("grx")) {
      return null;
    } // end if not an SRGXML grammar
    String rule = msg.substring(msg.indexOf("<") + 1, msg.indexOf(">"));
    if (atRef) {
      rule = "#" + rule;
    } // end if at basic rule check for reference as well
    return rule;
  } // end of alterRule

  /**
   * Reads the file from disk, not the editor buffer, so unsaved edits are not seen. Returns -1 for
   * non-SRGXML files, for a rule that is not found, or on a read error.
   */
  private int searchRule(IResource resource, String rule, boolean atRef) {
    FileReader fr = null;
    try {
      rule = alterRule(resource, rule, atRef);
      if (rule == null) {
        return -1;
      } // else
      fr = new FileReader(new File(resource.getLocation().toString()));
      SRGXMLRuleFinder finder = new SRGXMLRuleFinder(fr);
      if (!atRef) {
        finder.findRule(rule);
      } else {
        finder.findRuleRef(rule);
      } // end if at a multiply defined error
      if (finder.foundIt()) {
        fr.close();
        return finder.getLine();
      } // end if the rule was found
      fr.close();
    } catch (IOException ex) {
      Log.log(this, ex);
    } finally {
      try {
        if (fr != null) {
          fr.close();
        }
      } catch (IOException io) {
        Log.log(this, io);
      }
    }
    return -1;
  } // end of searchRule(resource, msg)

  /**
   * Finds a rule definition in the open editor's text, not in the file on disk. An occurrence
   * counts when an '=' appears anywhere after it, up to the end of the document. A backward search
   * starts at the last character and steps one offset back after each rejected hit. Returns 1 when
   * no editor has the file open, and -1 when nothing matches.
   */
  private int searchRule(IResource resource, String searchString,
      boolean forward, boolean casesensitive) {
    if (searchString == null) {
      return -1;
    }
    IDocument doc = null;
    int pos = 0;
    try {
      // assertion - resource is an IFile
      doc = getDocument((IFile) resource);
      if (doc == null) {
        return 1;
      }
      if (forward == false) {
        pos = doc.getLength() - 1;
      }
      int start = pos;
      boolean correct = false;
      while ((start != -1) && (start < doc.getLength())) {
        start = doc.search(start, searchString, forward, casesensitive, false);
        if (start != -1) { // i.e. if we found the rule
          for (int i = start + searchString.length(); i < doc.getLength(); i++) {
            char c = doc.getChar(i);
            if (!Character.isWhitespace(c) && c == '=') {
              correct = true;
              break;
            } // end if c is an equal sign
          } // end for looking ahead of current pointer
          if (correct == false) {
            // go on with the next occurrence
            start = forward ? start + 1 : start - 1;
          }
        } // end if we found the rule
        if (correct != false) {
          return doc.getLineOfOffset(start) + 1;
        } // end if correct rule definition found
      } // end while looking for the rule
      return -1;
    } catch (BadLocationException e) {
      Log.log(this, e);
    }
    return -1;
  } // end of searchRule

  /**
   * Used to add the compile errors and warnings of a BNF compile, together
   * with the given JSGF warnings, to the Tasks List.
   * 
   * @param IResource
   *            resourse error occurred on
   * @param BNFCompiler
   *            object that holds on to all of the error and warning messages
   *            that might occur
   * @return none
   */
  private void addToTaskLists(IResource resource, BNFCompiler b,
      JSGFWarning[] w) {
    trace("In: addToTaskLists(IResource resource, SIValidationException error)");
    try {
      // Every overload except the (msg, line, type) one removes this resource's markers of the
      // current type first, so each build replaces the previous set instead of adding to it.
      VoiceToolkit.cleanTaskLists(resource, type);
      if (w != null && w.length > 0) {
        for (int z = 0; z < w.length; z++) {
          IMarker mi = resource.createMarker(type);
          HashMap ni = new HashMap();
          ni.put(IMarker.SEVERITY, new Integer(IMarker.SEVERITY_WARNING));
          ni.put(IMarker.MESSAGE, w[z].message);
          ni.put(IMarker.LINE_NUMBER, new Integer(w[z].line));
          ni.put(IMarker.LOCATION, new String(""));
          mi.setAttributes(ni);
        }
      }
      // A result above 0 means the compiler reported something. 1000 means errors: only errors
      // become markers and warnings are ignored. Any other positive value turns the warnings into
      // markers.
      if (b.getResult() > 0) { // a result greater than 0 means errors or
        // warnings were reported
        if (b.getResult() == 1000) { // 1000 is result code for COMPILE ERROR
          BNFError[] err = b.getErrors();
          for (int j = 0; j < err.length; j++) {
            if (err[j].message.indexOf(BNFBuilder
                .getResourceString("error.syntax_error")) != -1) {
              err[j].message = BNFBuilder
                  .getResourceString("error.syntax_error_redef");
              // No reliable line exists for a syntax error, so -1 is stored in place of the
              // reported one.
              err[j].line = -1; // finding the correct line number require
              // more work, disregard for now
            } // end if a syntax error occurred
            if (err[j].message.indexOf(BNFBuilder
                .getResourceString("error.multiply_defined")) != -1) {
              int lineNum = -1;
              String errorString = getRule(err[j].message);
              if ((!resource.getFileExtension().equals("grxml"))
                  && (!resource.getFileExtension().equals("grx"))) {
                // A backward search finds the last definition in the file, so a multiply defined
                // rule is marked where it is defined again, not where it is first defined.
                lineNum = searchRule(resource, errorString, false, true);
              } else { // else an SRGXML grammar
                lineNum = searchRule(resource, errorString, false); // serves
                // as a
                // rule
                // declaration
                // finder
              } // end if not an SRGXML grammar
              if (lineNum != -1) {
                err[j].line = lineNum;
              } // end if the line number was found
            } // end if multiply defined
            if (err[j].message.indexOf(BNFBuilder
                .getResourceString("error.not_defined")) != -1) {
              int lineNum = -1;
              String errorString = getRule(err[j].message);
              if ((!resource.getFileExtension().equals("grxml"))
                  && (!resource.getFileExtension().equals("grx"))) {
                // An undefined rule is marked at its first occurrence in the text, which is
                // usually the first reference to it.
                lineNum = searchText(resource, errorString, true, true);
              } else { // else an SRGXML grammar
                lineNum = searchRule(resource, errorString, true); // serves as a
                // rule
                // reference
                // finder
              } // end if not an SRGXML grammar
              if (lineNum != -1) {
                err[j].line = lineNum;
              } // end if the line number was found
            } // end if not defined
          } // end for traversing through all compiler errors and forming them so
          // they can be displayed on the Tasks Panel
          for (int i = 0; i < err.length; i++) {
            IMarker mi = resource.createMarker(type);
            HashMap ni = new HashMap();
            ni.put(IMarker.SEVERITY, new Integer(IMarker.SEVERITY_ERROR));
            ni.put(IMarker.MESSAGE, err[i].message);
            ni.put(IMarker.LINE_NUMBER, new Integer(err[i].line));
            ni.put(IMarker.LOCATION, new String(""));
            mi.setAttributes(ni);
          } // end for adding all compiler errors to the Tasks Panel
        } // end if result code is compile error
        else { // result code isn't compile error, but is an overall error/warning
          BNFWarning[] warn = b.getWarnings();
          Vector vector = new Vector();
          for (int j = 0; j < warn.length; j++) {
            boolean add = false;
            if (warn[j].message.indexOf(BNFBuilder
                .getResourceString("warning.defined_not_used")) != -1) {
              int lineNum = -1;
              String errorString = getRule(warn[j].message);
              if ((!resource.getFileExtension().equals("grxml"))
                  && (!resource.getFileExtension().equals("grx"))) {
                lineNum = searchRule(resource, errorString, true, true);
              } else { // else an SRGXML grammar
                lineNum = searchRule(resource, errorString, false); // serves as a
                // rule
                // declaration
                // finder
              } // end if not an SRGXML grammar
              if (lineNum != -1) {
                warn[j].line = lineNum;
              } // end if the line number was found
            }
            // When JSGF warnings were passed in, "empty rule" warnings from the BNF compile are
            // dropped. Here add == true means the warning is skipped, not added.
            if (w != null
                && warn[j].message.indexOf(BNFBuilder
                    .getResourceString("empty rule")) != -1) {
              add = true;
            }
            if (add == false) {
              vector.add(warn[j]);
            }
          }
          BNFWarning[] warnings = new BNFWarning[vector.size()];
          vector.toArray(warnings);
          for (int i = 0; i < warnings.length; i++) {
            IMarker mi = resource.createMarker(type);
            HashMap ni = new HashMap();
            ni.put(IMarker.SEVERITY, new Integer(IMarker.SEVERITY_WARNING));
            ni.put(IMarker.MESSAGE, warnings[i].message);
            ni.put(IMarker.LINE_NUMBER, new Integer(warnings[i].line));
            ni.put(IMarker.LOCATION, new String(""));
            mi.setAttributes(ni);
          } // end for adding all compiler warnings to the Tasks Panel
        } // end if result code not 1000 = compile error
      } // end if errors or warnings occurred when compiling
    } // end try - catching all other device associated errors
    catch (CoreException ex) {
      Log.log(this, ex);
    } catch (Exception ex) {
      Log.log(this, ex);
    }
  } // end of addToTaskLists(IResource, BNFCompiler)

  /**
   * Adds an error to the Tasks Panel for the user to view what type of error
   * occurred in the parsing process.
   * 
   * @param IResource
   *            resource error occurred on
   * @param SyntaxError
   *            object that hold on to the error that occurred
   * @return none
   */
  private void addToTaskLists(IResource resource, SyntaxError s) {
    try {
      trace("In: addToTaskLists(IResource resource, SyntaxError s)");
      VoiceToolkit.cleanTaskLists(resource, type);
      if (s != null) {
        IMarker mi = resource.createMarker(type);
        if (mi.exists()) {
        }
        HashMap ni = new HashMap();
        // check severity - which determines the type for the marker: warning or
        // error
        if (s.errType == 'w') {
          ni.put(IMarker.SEVERITY, new Integer(IMarker.SEVERITY_WARNING));
        } else {
          ni.put(IMarker.SEVERITY, new Integer(IMarker.SEVERITY_ERROR));
        }
        ni.put(IMarker.MESSAGE, s.getMessage());
        ni.put(IMarker.LINE_NUMBER, new Integer(s.getLine()));
        ni.put(IMarker.LOCATION, new String(""));
        mi.setAttributes(ni);
      }
    } catch (CoreException ex) {
      Log.log(this, ex);
    } catch (Exception ex) {
      Log.log(this, ex);
    }
  } // end of addToTaskLists(IResource, SyntaxError s)

  private void addToTaskLists(IResource resource, SIValidationException error) {
    try {
      trace("In addToTaskLists(IResource resource, SIValidationException error)");
      if (!error.equals(null)) {
        // The loop ends only when hasMore turns false, so each pass has to consume one entry of
        // the exception.
        while (error.hasMore()) {
          IMarker marker = resource.createMarker(type);
          if (marker.exists()) {
          }
          HashMap map = new HashMap();
          map.put(IMarker.SEVERITY, new Integer(IMarker.SEVERITY_ERROR));
          int line = error.getLine();
          String message = error.getMessage();
          trace("##$$$addToTaskLists - Error Message and line info: ");
          map.put(IMarker.MESSAGE, message);
          map.put(IMarker.LINE_NUMBER, new Integer(line));
          map.put(IMarker.LOCATION, new String(""));
          marker.setAttributes(map);
        }
      }
    } catch (CoreException ex) {
      Log.log(this, ex);
    } catch (Exception ex) {
      Log.log(this, ex);
    }
  } // end of addToTaskLists(IResource, SIValidationException)

  private void addToTaskLists(IResource resource, String error) {
    try {
      trace("In: addToTaskLists(IResource resource, String error)");
      VoiceToolkit.cleanTaskLists(resource, type);
      if (!error.equals(null)) {
        IMarker mi = resource.createMarker(type);
        if (mi.exists()) {
        }
        HashMap ni = new HashMap();
        ni.put(IMarker.SEVERITY, new Integer(IMarker.SEVERITY_ERROR));
        int line = getLineNumber(error);
        ni.put(IMarker.MESSAGE, getMessage(error));
        ni.put(IMarker.LINE_NUMBER, new Integer(line));
        ni.put(IMarker.LOCATION, new String(""));
        mi.setAttributes(ni);
      }
    } catch (CoreException ex) {
      Log.log(this, ex);
    } catch (Exception ex) {
      Log.log(this, ex);
    }
  } // end of addToTaskLists(IResource, String error)

  /**
   * "Bad token in line: 12" gives 12. Without that marker the result is -1. Text after the marker
   * that is not a number throws, and the caller's catch then skips the marker. The marker at index
   * 0 is not recognised.
   */
  private int getLineNumber(String Error) {
    String Line = "-1";
    if (Error.indexOf("in line:") > 0) {
      Line = Error.substring(Error.indexOf("in line:") + "in line:".length());
    }
    Line = Line.trim();
    return Integer.valueOf(Line).intValue();
  } // end of getLineNumber(String Error)

  /**
   * "Bad token in line: 12" gives "Bad token ", trailing space kept.
   */
  private String getMessage(String Error) {
    if (Error.indexOf("in line:") > 0) {
      Error = Error.substring(0, Error.indexOf("in line:"));
    }
    return Error;
  } // end of getMessage(String Error)

  /**
   * Unlike the other overloads, this adds one marker without clearing existing ones, so several
   * calls in one build pile up. The parameter type is the severity ("warning", or anything else
   * for error). The marker type always comes from the field this.type.
   */
  private void addToTaskLists(IResource resource, String msg, int line,
      String type) {
    try {
      trace("addToTaskLists(IResource resource, String message, int line, String errType)");
      trace("Error message is: " + msg);
      trace("Line is: " + line);
      if (msg != null) {
        trace("Compile type = " + this.type);
        IMarker mi = resource.createMarker(this.type);
        if (mi.exists()) {
        }
        HashMap ni = new HashMap();
        if (type.equals(WARNING)) {
          ni.put(IMarker.SEVERITY, new Integer(IMarker.SEVERITY_WARNING));
        } else {
          ni.put(IMarker.SEVERITY, new Integer(IMarker.SEVERITY_ERROR));
        }
        ni.put(IMarker.MESSAGE, msg);
        ni.put(IMarker.LINE_NUMBER, new Integer(line));
        ni.put(IMarker.LOCATION, new String(""));
        mi.setAttributes(ni);
      }
    } catch (CoreException ex) {
      Log.log(this, ex);
    } catch (Exception ex) {
      Log.log(this, ex);
    }
  } // end of addToTaskLists(IResource, String, int line, String errType)

  /**
   * builds a table of IFile, IEditorPart and IWorkbenchPage mapping
   */
  private void buildTable() {
    // The first editor found for a file wins. Index 0 holds the editor and index 1 its page, which
    // visit uses to save it.
    fileEditorTable = new Hashtable();
    // builds the table that maps file to (editor, page)
    IWorkbenchWindow wins[] = PlatformUI.getWorkbench().getWorkbenchWindows();
    for (int i = 0; i < wins.length; i++) {
      IWorkbenchPage pages[] = wins[i].getPages();
      for (int j = 0; j < pages.length; j++) {
        IEditorReference er[] = pages[j].getEditorReferences();
        for (int k = 0; k < er.length; k++) {
          IEditorPart editor = er[k].getEditor(false);
          if (editor != null) { // check to see if editor is instantiated
            IEditorInput ei = editor.getEditorInput();
            if (ei instanceof IFileEditorInput) {
              Vector v = (Vector) fileEditorTable.get(((IFileEditorInput) ei)
                  .getFile());
              if (v == null) { // update the table, since this editor has
                // not been saved in the table
                v = new Vector(2);
                v.add(0, editor);
                v.add(1, pages[j]); // save the workbench page as well
                fileEditorTable.put(((IFileEditorInput) ei).getFile(), v);
              }
            } // end if editor is associated with a file in Eclipse
          }
        }
      }
    }
  }

  /**
   * Deletes only the files directly inside the target folder. A non-empty subfolder stays, because
   * File.delete does not remove it.
   */
  private void cleanTargetDir(IResource resource) {
    File f = new File(getWinTargetDirectory(resource));
    if (f.exists()) {
      try {
        File[] ff = f.listFiles();
        for (int i = 0; i < ff.length; i++) {
          ff[i].delete();
        }
      } catch (Exception ex) {
        Log.log(this, ex);
      }
    }
  }

  private void cleanAllTargetDirs(IResource resource) {
    File wf = new File(getWinTargetDirectory(resource));
    if (wf.exists()) {
      try {
        File[] ff = wf.listFiles();
        for (int i = 0; i < ff.length; i++) {
          ff[i].delete();
        }
      } catch (Exception ex) {
        Log.log(this, ex);
      }
    }
    // AIX binaries are removed only when AIX output is on, since only then are they built again.
    if (buildAIX) {
	    // we're also cleaning up the AIX files
	    File af = new File(getAIXTargetDirectory(resource));
	    if (af.exists()) {
	      try {
	        File[] ff = af.listFiles();
	        for (int i = 0; i < ff.length; i++) {
	          ff[i].delete();
	        }
	      } catch (Exception ex) {
	        Log.log(this, ex);
	      }
	    }
    }
  }

  /**
   * Only the first marker type in this order that has any markers is examined. The resource counts
   * as clean when that set has no marker of error severity.
   */
  private boolean taskListEmpty(IResource resource, String type)
      throws CoreException {
    IMarker[] mi = resource.findMarkers(type, false, IResource.DEPTH_ZERO);

    // make sure error log is clean
    if (mi.length == 0) {
      mi = resource.findMarkers("com.ibm.etools.validation.projectmarker",
          false, IResource.DEPTH_ZERO);
    }
    if (mi.length == 0) {
      mi = resource.findMarkers("org.eclipse.core.resources.problemmarker",
          false, IResource.DEPTH_ZERO);
    }
    if (mi.length == 0) {
      mi = resource.findMarkers(
          "com.ibm.etools.validation.preferencemarker", false,
          IResource.DEPTH_ZERO);
    }

    if (mi.length == 0) {
      return true;
    }
    for (int i = 0; i < mi.length; i++) {
      int severity = ((Integer) mi[i].getAttribute(IMarker.SEVERITY))
          .intValue();
      if (severity == IMarker.SEVERITY_ERROR) {
        return false;
      }
    }
    return true;
  }

  private void compileBNF(IResource resource, String fileName, String dir,
      JSGFWarning[] w, boolean compileMulti, boolean disregardExtension) {
    BNFCompiler b = new BNFCompiler();
    b.compile(fileName, dir, compileMulti, disregardExtension);
    Log.log(this, "build:" + fileName + " ;at " + dir);
    addToTaskLists(resource, b, w);
  }

  private void compileGrammar(IResource resource, String fileName) {
    compileGrammar(resource, fileName, null);
  } // end of compileGrammar(String)

  /**
   * The order matters. Old binaries are removed first, then the target folder is created and the
   * old markers cleared, then the compile runs. A thrown compiler exception or GrammarWarning
   * skips the refresh and the AIX byte-order copy, so the AIX target is rewritten only after a
   * clean compile.
   */
  private void compileGrammar(IResource resource, String fileName, String type) {
    String aixDir = null;
    File t = null;
    try {
      boolean disregardExtension = false;
      if (type != null) {
        if (type.equals("ABNF")) {
          disregardExtension = ABNFSEFPlugin.getInstance()
              .isCompiledGrammar(resource);
        } // end if srgs 
        else if (type.equals("GRXML")) {
          disregardExtension = SRGXMLEditorPlugin.getInstance()
              .isCompiledGrammar(resource);
        } // end if srgxml
      } // end if type has been passed
		cleanAllTargetDirs(resource); // clean out all old binaries before building
		// new ones
      String dir = getWinTargetDirectory(resource);
      if (buildAIX) {
        aixDir = getAIXTargetDirectory(resource);
		} // if AIX target build option selected.
      t = new File(dir);
		t.mkdirs(); // creating the target folder
		VoiceToolkit.cleanTaskLists(resource, this.type); //clears in tasklist the
		// related markers
		GrammarCompiler compiler = new GrammarCompiler(disregardExtension);
		compiler.compile(fileName, dir); //can throw an Exception
		resource.refreshLocal(3, null);
		// the AIX target gets the binaries with switched byte order
		if (buildAIX) {
			switchByteOrder(dir, aixDir);
		}
    } catch (CompilerServiceGrammarException ex) {
      Log.log(this, "Compiler Error A: " + ex.getMessage());
      addToTaskLists(resource, ex.getMessage(), ex.lineNumber,
          "error");
    } catch (CompilerServiceException ex) {
      String message = ex.getMessage();
      if (message == null) {
        // The fallback message is used when the compiler gives none, and the marker goes on line
        // 1.
        message = BNFBuilder.getResourceString("compilermessage"); // error
        // message
        // for
        // typos
        // and
        // other
        // errors
      }
      Log.log(this, "Compiler Error B: " + message);
      addToTaskLists(resource, message, 1, "error");
    } catch (GrammarWarning w) {
      Log.log(this, "Warning: " + w.getMessage());
      addToTaskLists(resource, w.getMessage(), w.line, "warning");
    } catch (CoreException ex) {
      Log.log(this, "Core Exception: " + ex);
      Log.log(this, ex);
    }
  } // end of compileGrammar(String, String)

  /**
   * fileName must contain the platform file separator; its folder becomes the compile output
   * location. ABNF errors are shifted by the VXML line offset because compiler lines start at 1 in
   * the extracted file.
   */
  private void syntaxCheckGrammar(String fileName, IResource resource,
      int vxmlLineOffset, int theTagOffset, int gramType) {
    final int GRXML = 1;
    try {
      String location = fileName.substring(0, fileName
          .lastIndexOf(System.getProperty("file.separator")));
      trace("####Syntax Checking Grammar");
      GrammarCompiler compiler = new GrammarCompiler();
      compiler.compile(fileName, location);
    } catch (CompilerServiceGrammarException ex) {
      if (gramType != GRXML) {
        addToTaskLists(resource, ex.getMessage(), ex.lineNumber
            + vxmlLineOffset, "error");
      } //For ABNF, the offset is used to "fix" the error line numbers
      // since
      //the exception's line number starts from 1 and doesn't know about
      // lines in VXML document.
      else {
        // Errors beyond the first three lines get the VXML line offset,
        // otherwise the line of the <grammar> tag in the VXML is used.
        if (ex.lineNumber > 3) {
          trace("VXMLOffset is: " + vxmlLineOffset);
          addToTaskLists(resource, ex.getMessage(), ex.lineNumber
              + vxmlLineOffset, "error");
        } else {
          trace("TagOffset is: " + theTagOffset);
          addToTaskLists(resource, ex.getMessage(), theTagOffset, "error");
        }
      } //end else
    } //end catch (CompilerServiceGrammarException ex)
    catch (CompilerServiceException ex) {
      trace(ex.getMessage());
      addToTaskLists(resource, ex.getMessage(), 1, "error");
    } catch (GrammarWarning w) {
      addToTaskLists(resource, w.getMessage(), w.line, "warning");
    } //end catch (GrammarWarning w)
  } //end syntaxCheckGrammar method

  /**
   * Converts the byte order of the compiled grammar binaries in bnf into dir,
   * using vvconv.
   */
  protected void switchByteOrder(String bnf, String dir) {
    try {
      File f = new File(dir);
      if (f.exists()) {
        f.delete();
      }
      String s = dir
          .substring(0,
              dir.lastIndexOf("\\") > dir.lastIndexOf("/") ? dir
                  .lastIndexOf("\\") : dir.lastIndexOf("/"));
      File s2 = new File(s);
      s2.mkdirs();
      String vvconvpath = VoiceToolkit
          .getPlatformURLPath("platform:/plugin/com.ibm.voicetools.engines.wvs/os/win32/x86/vvconv.exe");
      // Both paths are quoted so folders with spaces stay single arguments.
      String execString = vvconvpath + " " + "\"" + bnf + "\"" + " " + "\""
          + dir + "\"";
      Process p = VoiceToolkit.exec(new String[] {
          VoiceToolkit.getNoConsolePath(), execString });
      if (p == null) {
        return; // no launcher: exec returns null, as for a program it cannot run
      }
      InputStream errorStream = p.getErrorStream();
      InputStream outStream = p.getInputStream();
      BufferedReader reader = new BufferedReader(new InputStreamReader(
          outStream));
      BufferedReader errorReader = new BufferedReader(new InputStreamReader(
          errorStream));
      String line = null;
      while ((line = reader.readLine()) != null) {
      }
      while ((line = errorReader.readLine()) != null) {
      }
      reader.close();
      errorReader.close();
      p.getOutputStream().close();
      try {
        p.waitFor();
      } catch (InterruptedException ie) {
        Thread.currentThread().interrupt();
      }
    } catch (IOException e) {
      Log.log(this, "switchByteOrder() method:" + e.getMessage());
    }
  } //end switchByteOrder

  /**
   * Shortens the path segments that contain a space to their first six
   * characters followed by "~1"; such segments of six characters or less are
   * dropped.
   */
  private String formatVVConvPath(String toFormat) {
    StringBuffer result = new StringBuffer();
    StringTokenizer st = new StringTokenizer(toFormat, "\\/", true);
    String tok = null;
    while (st.hasMoreTokens()) {
      tok = st.nextToken();
      if (tok.indexOf(" ") > 0) {
        if (tok.length() > 6) {
          result.append(tok.substring(0, 6));
          result.append("~1");
        } else {
          continue;
        }
      } else {
        result.append(tok);
      }
    }
    return result.toString();
  } //end formatVVConvPath

  /**
   * Scrap the temporary directory used for the extracted inline grammars,
   * unless the KeepTempFile resource asks to keep it; then its location is
   * logged.
   * 
   * @param File    
   *            file to delete
   * @return void
   */
  private void deleteTempDir(File file) {
    // Only the exact text "true" (in any letter case) keeps the folder. Any other value deletes
    // the files directly inside it and then the folder itself.
    if (!new Boolean(BNFBuilder.getResourceString("KeepTempFile"))
        .booleanValue()) {
      File[] files = file.listFiles();
      for (int i = 0; i < files.length; i++) {
        files[i].delete();
      }
      file.delete();
    } else {
      Log.log(this, "tempDir=" + file);
    }
  } // end deleteTempDir

  /**
   * Get a temporary directory name
   * 
   * @param tmpbase
   *            temporary base name
   * @return File the temporary directory
   */
  protected File getTempDir(String tmpbase) {
    String dirname = System.getProperty("java.io.tmpdir").toString();
    StringBuffer tempdir = new StringBuffer();
    StringBuffer tmpbase1 = new StringBuffer();
    File tmpdir_file = null;
    boolean exit = true;
    int cnt = 1;
    while (exit) {
      tmpbase1.append(tmpbase + String.valueOf(cnt));
      tempdir.append(dirname + tmpbase1.toString());
      tmpdir_file = new File(tempdir.toString());
      if (!tmpdir_file.exists()) {
        exit = false;
        break;
      }
      cnt++;
      tempdir.delete(0, tempdir.length());
      tmpbase1.delete(0, tmpbase1.length());
    }
    return tmpdir_file;
  } // end getTempDir

  /**
   * The .bnf file is written beside the input with the extension replaced, e.g. "a/b.gram" gives
   * "a/b.bnf". filename must contain a '.'. Reading and writing use the same encoding. Both files
   * are closed before the compile reads the output.
   */
  private void convertABNFToBNF(IResource resource, String filename, String dir,
      String encoding, boolean disregardExtension, JSGFWarning[] w)
      throws IOException, SecurityException, CoreException,
      UnsupportedEncodingException {
    String nf = filename.substring(0, filename.lastIndexOf("."))
        + ".bnf";
    FileInputStream fis;
    FileOutputStream fos;
    fis = new FileInputStream(new File(filename));
    fos = new FileOutputStream(new File(nf));
    File s = new File(dir);
    InputStreamReader isReader = new InputStreamReader(fis, encoding);
    OutputStreamWriter outStream = new OutputStreamWriter(fos, encoding);
    ConvertABNFToBNF cb = new ConvertABNFToBNF(isReader, outStream,
        disregardExtension);
    cb.doConversion();
    fis.close();
    fos.close();
    s.mkdirs();
    compileBNF(resource, nf, dir, w, false, disregardExtension);
  } // end of convertABNFToBNF(String) 

  private String getWinTargetDirectory(IResource resource) {
    return BNFCompilerPlugin.getWinTargetDirectory(resource);
  }

  private String getAIXTargetDirectory(IResource resource) {
    return BNFCompilerPlugin.getAIXTargetDirectory(resource);
  }

  /**
   * Builds the given resource according to its file extension.
   */
  public void process(IResource resource, IContainer container) {
    monitor.subTask(BNFBuilder.getResourceString("monitor.information")
        + resource.getProject().getName() + " "
        + BNFBuilder.getResourceString("monitor.moreinformation")
        + resource.getName());
    // An empty file gets its markers cleared and is not built, and the project is not refreshed
    // either. Read failures are logged and the build goes on.
    if (resource instanceof IFile) {
      InputStream io = null;
      try {
        io = ((IFile) resource).getContents();
        if (io.available() == 0) { // if empty file, skip over
          Log.log(this, "resource is empty;not build");
          VoiceToolkit.cleanTaskLists(resource, type); // clear any latent markers
          return;
        }
      } catch (CoreException ce) {
        Log.log(this, ce);
      } catch (IOException ioex) {
      } finally {
        try {
          if (io != null) {
            io.close();
          }
        } catch (IOException ioe) {
        }
      } //end finally - all to close stream
    } //end if we have IFile to clear for empty contents

    String fileName = resource.getLocation().toOSString();
    String fileExt = resource.getFileExtension();
    if (fileExt.equals("jsgf") || fileExt.equals("jsg")) {
      processJSGF(resource, fileName);
    } else if (fileExt.equals("bnf")) {
      processBNF(resource, fileName);
    } else if (fileExt.equals("grxml") || fileExt.equals("grx")) {
      processGRXML(resource, fileName);
    }
    else if (fileExt.equals("gram") || fileExt.equals("gra")) {
      processABNF(resource, fileName);
    } else if (fileExt.equals("vxml") || fileExt.equals("vxm")) {
		trace("Building file type VXML");
		processVXML(resource, fileName);
    }
    // The whole project is refreshed so the workspace sees the binaries written outside the
    // Eclipse API.
    try {
      resource.getProject().refreshLocal(IResource.DEPTH_INFINITE, null);
    } catch (CoreException ex) {
      Log.log(this, ex);
    }
  } ////end process()

  /**
   * Grammar build processing for VXML files: the inline grammars are
   * extracted, syntax checked and their semantic interpretation validated.
   */
  private void processVXML(IResource resource, String filename) {
    trace("****************Processing VXML");
    Thread thread = Thread.currentThread();
    ClassLoader classLoader = thread.getContextClassLoader();
    // The plugin class is looked up once and cached in the static field for all later builds.
    final Class thisClass = builderPluginClass != null ? builderPluginClass
        : (builderPluginClass = loadClass("com.ibm.voicetools.grammar.builder.BuilderPlugin"));

    // Validation runs with the builder plugin's class loader as context loader. The finally block
    // below restores the caller's loader on every exit path.
    thread.setContextClassLoader(thisClass.getClassLoader());
    FileReader reader = null;
    FileReader tmpReader = null;
    File dir = null;
    boolean validationFailed = false;
    try {
      dir = getTempDir("com.ibm.voicetools.grammar.inline");
      dir.mkdirs(); //Java won't complain if directory already exists or not
      // VXML grammars are built only when the file's validation problem markers hold no error. The
      // marker type is reset to the default before its markers are cleared.
      if (!taskListEmpty(resource, "com.ibm.etools.validation.problemmarker")) {
        // if there are problems, don't run any further
      } else {
        type = defaultType;
        VoiceToolkit.cleanTaskLists(resource, type);
        reader = new FileReader(filename);
        InlineGramExtractor igex = new InlineGramExtractor(reader, dir);
        // Inline grammars are handled in document order, and the loop stops after the first one
        // that fails semantic validation. Later grammars in the same file are then not checked.
        while (!igex.finish() && (!validationFailed)) {
          if (igex.extractNextAsFile()) {
            try {
              syntaxCheckGrammar(igex.getFileName(), resource,
                  igex.getLineOffset(), igex.getTagOffset(), igex
                      .getGramType());
              //After that, the current inline grammar is now processed.
              //Create a reader for it.
              int gramType = igex.getGramType();
              if (gramType == 1) { // GRXML
                tmpReader = new FileReader(igex.getFileName());
                GRXMLExtractor gex = new GRXMLExtractor(tmpReader);
                //To get correct line info, I have to handle
                // SISVException's caught. Example:
                SIValidator val = new SIValidator(gex);
                try {
                  val.validate();
                } //Catch only the SISVE
                catch (SIValidationException siex) {
                  validationFailed = true;
                  // The GRXML offset is three lines less than the inline offset, matching the
                  // three-line rule in syntaxCheckGrammar.
                  siex.setVXMLOffset(igex.getLineOffset() - 3); // GRXML
                  // offset is 3 lines less than the inline line offset
                  addToTaskLists(resource, siex);
                  while (siex.hasMore()) {
                    System.out.println(siex.getMessage());
                    System.out.println("Line: "
                        + siex.getLine());
                  } //print to out stream
                } catch (IOException ioe) {
                  ioe.printStackTrace();
                }
              } //end if(GRXML)
              else { //ABNF
                tmpReader = new FileReader(igex.getFileName());
                ABNFExtractor abex = new ABNFExtractor(tmpReader);
                //To get correct line info, I have to handle
                // SISVException's caught.
                SIValidator val = new SIValidator(abex);
                try {
                  val.validate();
                } //Catch only the SISVE
                catch (SIValidationException siex) {
                  validationFailed = true;
                  siex.setVXMLOffset(igex.getLineOffset());
                  addToTaskLists(resource, siex);
                } catch (IOException ioe) {
                  ioe.printStackTrace();
                } //end catch IOException
              } //end else (ABNF)
            } //end finally
            finally {
              if (tmpReader != null) {
                tmpReader.close();
              }
            }
          } //end if successfull in creating the temporary file
        } //end while loop until no inline grammars are found in file being
        // built/compiled.
      } //end else we have no problems in error log and can run grammar tool
    } catch (Exception ex) {
      Log.log(this, ex);
      ex.printStackTrace();
    } finally {
      try {
        if (reader != null) {
          reader.close();
        }
        deleteTempDir(dir);
      } catch (IOException e) {
        e.printStackTrace();
      }
      thread.setContextClassLoader(classLoader);
    }
	// end processVXML
  }

  private void processABNF(IResource resource, String filename) {
    Log.log(this, "Processing ABNF");
    try {
      VoiceToolkit.cleanTaskLists(resource, type);
    } catch (CoreException ce) {
      Log.log(this, ce);
    }
    compileGrammar(resource, filename, "ABNF");
    //Now perform validation.  First make sure that there aren't any errors on
    // the task list already.
    Thread thread = Thread.currentThread();
    ClassLoader classLoader = thread.getContextClassLoader();
    final Class thisClass = builderPluginClass != null ? builderPluginClass
        : (builderPluginClass = loadClass("com.ibm.voicetools.grammar.builder.BuilderPlugin"));
    thread.setContextClassLoader(thisClass.getClassLoader());
    FileReader reader = null;
    try {
      trace("***************BNFVisitor processABNF");
      trace("File Name is: " + filename);
      reader = new FileReader(filename);
      // Semantic validation runs only when compiling left no error marker of this type. Warnings
      // do not block it.
      if (!taskListEmpty(resource, type)) {
        //If there are problems, don't continue
      } //else no problems clear error log for ABNF
      else {
        ABNFExtractor abex = new ABNFExtractor(reader);
        SIValidator val = new SIValidator(abex);
        try {
          val.validate();
        } //Catch only the SISVE
        catch (SIValidationException siex) {
          addToTaskLists(resource, siex);
        } catch (IOException ioe) {
          ioe.printStackTrace();
        }
      } //end else (i.e. no taskLists error markers on ABNF file)
    } //end try
    catch (FileNotFoundException ex) {
      ex.printStackTrace();
      return;
    } catch (CoreException ex) {
      Log.log(this, ex);
      return;
    } finally {
      try {
        if (reader != null) {
          reader.close();
        }
      } catch (IOException io) {
        io.printStackTrace();
      }
      thread.setContextClassLoader(classLoader);
    }
  } //end of processABNF(IResource, String)

  private void addToTaskLists(IResource resource, SyntaxException s) {
    try {
      trace("In: addToTaskLists(IResource resource, SyntaxException err)");
      VoiceToolkit.cleanTaskLists(resource, type);
      if ((s.hasErrors() == true) || (s.hasWarnings() == true)) {
        GramSyntax[] gs = s.getList();
        for (int z = 0; z < gs.length; z++) {
          IMarker mi = resource.createMarker(type);
          HashMap ni = new HashMap();
          if (gs[z].fWarning == true) {
            ni.put(IMarker.SEVERITY, new Integer(IMarker.SEVERITY_WARNING));
          } else {
            ni
                .put(IMarker.SEVERITY, new Integer(
                    IMarker.SEVERITY_ERROR));
          }
          ni.put(IMarker.MESSAGE, gs[z].text);
          ni.put(IMarker.LINE_NUMBER, new Integer(
              gs[z].startLine));
          ni.put(IMarker.LOCATION, new String(""));
          mi.setAttributes(ni);
        } //end forloop
      } //end if there are warnings
    }//end try
    catch (CoreException ex) {
      Log.log(this, ex);
    } catch (Exception ex) {
      Log.log(this, ex);
    }
  } //end AddtoTaskLIsts

  public void processGRXML(IResource resource, String filename) {
    try {
      VoiceToolkit.cleanTaskLists(resource, type);
    } catch (CoreException ce) {
      Log.log(this, ce);
    }
    compileGrammar(resource, filename, "GRXML");
    Thread thread = Thread.currentThread();
    ClassLoader classLoader = thread.getContextClassLoader();
    final Class thisClass = builderPluginClass != null ? builderPluginClass
        : (builderPluginClass = loadClass("com.ibm.voicetools.grammar.builder.BuilderPlugin"));

    ClassLoader cl = thisClass.getClassLoader();
    thread.setContextClassLoader(cl);
    FileReader reader = null;
    try {
      trace("***************processGRXML - Validating SISR");
      trace("File Name is: " + filename);
      reader = new FileReader(filename);
      // Same rule as for ABNF: validate only when compiling left no error marker. The return in
      // the catch still runs the finally block, so the class loader is restored.
      if (taskListEmpty(resource, type)) {
				// If there are problems, don't continue the validation.
        GRXMLExtractor abex = new GRXMLExtractor(reader);
        SIValidator val = new SIValidator(abex);
        try {
          val.validate();
        }
        catch (SIValidationException vex) {
          addToTaskLists(resource, vex);
          while (vex.hasMore()) {
            System.out.println(vex.getMessage());
            System.out.println("Line: "
                + vex.getLine());
          }
          return;
        } catch (IOException ioe) {
          ioe.printStackTrace();
        }
      }
    } //end try
    catch (FileNotFoundException ex) {
      ex.printStackTrace();
      return;
    } catch (CoreException ex) {
      Log.log(this, ex);
      return;
    } finally {
      try {
        if (reader != null) {
          reader.close();
        }
      } catch (IOException io) {
        io.printStackTrace();
      }
      thread.setContextClassLoader(classLoader);
    }
  } //end processGRXML method

  /**
   * Only the Windows target is emptied here. The AIX folder is handled by switchByteOrder, which
   * receives the Windows output folder as its input.
   */
  public void processBNF(IResource resource, String filename) {
    cleanTargetDir(resource);
    String name = getWinTargetDirectory(resource);
    File t = new File(name);
    t.mkdirs();
    compileBNF(resource, filename, name, null, true, false);
    Log.log(this, "build:" + filename + " ;at " + name);
    if (buildAIX) {
		switchByteOrder(name, getAIXTargetDirectory(resource));
	}
  } //end processBNF method

  public void processJSGF(IResource resource, String filename) {
    compileGrammar(resource, filename);
  }

  /**
   * Visits the resource
   */
  public boolean visit(IResource resource) throws CoreException {
    // Returning true keeps the traversal going into children. After cancellation each further
    // resource returns at once without building.
    if (resource.getFileExtension() == null) {
      return true;
    }
    int typeConstant = resource.getType();
    if (monitor.isCanceled()) {
      return true;
    }
    if (typeConstant == IResource.FILE) {
      if (resource.getFileExtension().equals("bnf")
          || resource.getFileExtension().equals("jsgf")
          || resource.getFileExtension().equals("jsg")
          || resource.getFileExtension().equals("gram")
          || resource.getFileExtension().equals("gra")
          || resource.getFileExtension().equals("grxml")
          || resource.getFileExtension().equals("grx")
          || resource.getFileExtension().equals("vxml")
          || resource.getFileExtension().equals("vxm")) {
        // A dirty editor is saved before the build so the compiler reads the current text. Without
        // the table built by buildTable, nothing is saved and the file on disk is built as it is.
        if (fileEditorTable != null) {
          Vector v = (Vector) fileEditorTable.get(resource);
          if (v != null) { // the editor is associated with the file, save
            // using the editor
            IEditorPart ep = (IEditorPart) v.get(0);
            if (ep.isDirty()) {
              IWorkbenchPage wp = (IWorkbenchPage) v.get(1);
              wp.saveEditor(ep, true);
            }
          }
        }
        process(resource, resource.getParent());
      }
    }
    return true;
  }

  /**
   * Visits the resource Delta
   */
  public boolean visit(IResourceDelta delta) throws CoreException {
    IResource resource = delta.getResource();
    int type = resource.getType();
    if (resource.getFileExtension() == null) {
      return true;
    }
    if (monitor.isCanceled()) {
      return true;
    }
    switch (delta.getKind()) {
      case IResourceDelta.ADDED :
        if (type == IResource.FILE) {
          if (resource.getFileExtension().equals("bnf")
              || resource.getFileExtension().equals("jsgf")
              || resource.getFileExtension().equals("jsg")
              || resource.getFileExtension().equals("gram")
              || resource.getFileExtension().equals("gra")
              || resource.getFileExtension().equals("grxml")
              || resource.getFileExtension().equals("grx")
              || resource.getFileExtension().equals("vxml")
              || resource.getFileExtension().equals("vxm")) {
            process(resource, resource.getParent());
          }
        }
        break;
      case IResourceDelta.CHANGED :
        if (type == IResource.FILE) {
          // CHANGED also accepts "abnf" and "abn", but process has no branch for them, so such
          // files only cause a project refresh.
          if (resource.getFileExtension().equals("bnf")
              || resource.getFileExtension().equals("jsgf")
              || resource.getFileExtension().equals("jsg")
              || resource.getFileExtension().equals("gram")
              || resource.getFileExtension().equals("abnf")
              || resource.getFileExtension().equals("abn")
              || resource.getFileExtension().equals("gra")
              || resource.getFileExtension().equals("grxml")
              || resource.getFileExtension().equals("grx")
              || resource.getFileExtension().equals("vxml")
              || resource.getFileExtension().equals("vxm")) {
            process(resource, resource.getParent());
          }
        }
        break;
      // Removed files are not processed here, so their markers and built binaries are left alone.
      case IResourceDelta.REMOVED :
        break;
      case IResourceDelta.ADDED_PHANTOM :
        break;
      case IResourceDelta.REMOVED_PHANTOM :
        break;
      default :
        break;
    }
    return true;
  }

  /**
   * True when any character is above 128, e.g. "abc" gives false and "日" gives true. Character 128
   * itself does not count.
   */
  public boolean hasDBChars(Object[] listOfOeDeclared) {
    for (int z = 0; z < listOfOeDeclared.length; z++) {
      String temp = listOfOeDeclared[z].toString();
      for (int y = 0; y < temp.length(); y++) {
        // 128 is the highest code counted as single-byte here.
        if (temp.charAt(y) > 128) {
          return true;
        }
      }
    }
    return false;
  } //end hasDBCHARS(Object[])

  /**
   * The locale is compared ignoring letter case, so "ja_jp" matches "JA_JP".
   */
  public boolean isDBLang() {
    String locale = BNFCompilerPlugin.getToolkitLocale();
    for (int z = 0; z < dbLocales.length; z++) {
      if (locale.equalsIgnoreCase(dbLocales[z])) {
        return true;
      }
    }
    return false;
  } // isDBLang()

  private void trace(String message) {
    com.ibm.voicetools.ide.Log.log(this, message);
  }

  /**
   * ClassNotFoundException is rethrown as an Error, so the catch (Exception) blocks of the callers
   * do not swallow a missing plugin class.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
} //end BNFVisitor
