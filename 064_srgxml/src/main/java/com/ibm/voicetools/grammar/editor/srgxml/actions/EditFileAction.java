/*
 * Opens the file named by an attribute of the element at the caret, 'src' by default. The path is
 * resolved relative to the folder of the file being edited, inside the same project. run reads and
 * checks the value, builds the project-relative path, confirms the file exists, then opens it in
 * the workbench. Each failure shows an error dialog through an overridable hook and ends the run.
 * Subclasses can override those protected hooks to change the attribute, the plugin and the
 * messages.
 */
package com.ibm.voicetools.grammar.editor.srgxml.actions;

import com.ibm.sse.editor.StructuredTextEditor;
import com.ibm.sse.editor.StructuredTextViewer;
import com.ibm.voicetools.grammar.editor.srgxml.SRGXMLEditorPlugin;
import com.ibm.voicetools.grammar.editor.srgxml.nls.SRGXMLResourceHandler;

import java.util.ResourceBundle;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.eclipse.ui.texteditor.ITextEditor;
import org.eclipse.ui.texteditor.TextEditorAction;

public class EditFileAction extends TextEditorAction {
	/**
	 * Apart from textEditor and textViewer, these fields are scratch state that each call to run
	 * overwrites.
	 */
	private IWorkbenchPage workbenchPage;
	private IProject[] arrayOfProjects;
	private IProject currentProject;
	private String currentProjectName;
	private IFile editorFile;
	private IFile fullFileLoaded;
	private IPath editorFilePath;
	private IPath editorFileLocatedPath;
	private IEditorPart editorToLoad;
	private IFileEditorInput fileEditorInput;
	private String attrValueLoaded;
	private String streditorFileLocatedPath;
	private StructuredTextEditor textEditor;
	private StructuredTextViewer textViewer;
	
	public EditFileAction(ResourceBundle bundle, String prefix,
			ITextEditor editor) {
		super(bundle, prefix, editor);
		
		// The editor passed in must be a StructuredTextEditor, or the constructor throws
		// ClassCastException.
		textEditor = (StructuredTextEditor)editor;
		textViewer = textEditor.getTextViewer();
	}

	public void run() {
		// Get grammar or audio from user

		attrValueLoaded = ActionSupport.currentPosGetAttributeValue(textViewer, editorUniqueAttributeToGet());
		// A null value covers a missing node, a missing attribute and a blank value alike.
		if (attrValueLoaded == null) {
			editorUniqueDisplayAttributeError();
			return;
		}
		if (attrValueLoaded.toLowerCase().startsWith("file:") ||
			attrValueLoaded.toLowerCase().startsWith("http:")  ||
			attrValueLoaded.toLowerCase().startsWith("https:") ||
			attrValueLoaded.toLowerCase().startsWith("ftp:")   ||
			attrValueLoaded.startsWith("/") ||
			attrValueLoaded.startsWith("\\")) {
			editorUniqueDisplayPathError();
			return;
		}

		workbenchPage = editorUniqueGetPlugin().getWorkbench().getActiveWorkbenchWindow().getActivePage();

		/* Purpose:
		 *  1. get IFile for workbench page
		 *  2. get current project
		 *  3. get path of file
		 */
		fileEditorInput = (IFileEditorInput) textEditor.getEditorInput();
		editorFile = fileEditorInput.getFile();
		currentProject = editorFile.getProject();
		editorFilePath = editorFile.getFullPath();

	    /* Purpose:
		 *  1. remove the project segment
		 *  2. remove the name of the file
		 *  3. append attrValueLoaded value to the remaining folder path
		 */
		editorFilePath = editorFilePath.removeFirstSegments(1);
		editorFilePath = editorFilePath.removeLastSegments(1);
		editorFileLocatedPath = editorFilePath.append(attrValueLoaded);
		streditorFileLocatedPath = editorFileLocatedPath.toString();
		fullFileLoaded = currentProject.getFile(streditorFileLocatedPath);
		if (!fullFileLoaded.exists()) {
			editorUniqueDisplayAttributeError();
			return;
		}
		
		// Open text editor to the referenced file
        try {
			// The last argument, true, activates the opened editor. A PartInitException shows the
			// not-open dialog instead.
			editorToLoad = IDE.openEditor(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage(), fullFileLoaded, true);
		} catch (PartInitException e) {
			editorUniniqueEditorNotOpen();
		}
			
	}

	/**
	 * Default attribute holding the relative path. Subclasses override it to read a different
	 * attribute.
	 */
	protected String editorUniqueAttributeToGet() {
		return "src"; //$NON-NLS-1$
	}
	protected void editorUniqueDisplayAttributeError() {
		SRGXMLResourceHandler.displayErrorDialog("", ""); //$NON-NLS-1$
	}
	protected void editorUniqueDisplayPathError() {
		SRGXMLResourceHandler.displayErrorDialog("", ""); //$NON-NLS-1$
	}
	protected void editorUniniqueEditorNotOpen() {
		SRGXMLResourceHandler.displayErrorDialog("", ""); //$NON-NLS-1$
	}
	protected AbstractUIPlugin editorUniqueGetPlugin() {
		return
		SRGXMLEditorPlugin.getInstance();
	}
}
