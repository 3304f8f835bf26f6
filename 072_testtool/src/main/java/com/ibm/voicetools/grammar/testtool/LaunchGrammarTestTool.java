/*
 * Opens the grammar test tool view for one or more grammar files. The action's run gathers the
 * IFile elements of the last structured selection and passes them to the static run(IFile[]);
 * run(IFile) takes a single file. Both refuse to work unless the workspace auto-builds. Both save
 * a dirty editor for each file and look up the compiled .fsg files in the compiler's target
 * directory. They then either load the files straight into GrammarToolView when toolStarted is
 * set, or leave them queued in selGrams with fromLGT set, and finally show the view.
 */
package com.ibm.voicetools.grammar.testtool;

import com.ibm.voicetools.grammar.util.BNFCompilerPlugin;
import com.ibm.voicetools.ide.Log;
import com.ibm.voicetools.ide.VoiceToolkitPlugin;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IActionDelegate;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

public class LaunchGrammarTestTool implements IActionDelegate  {

	private IStructuredSelection selection = null;
	
	/**
	 * Shared by every getFsgFiles call; it selects names by a case-sensitive suffix test only.
	 */
	private static final FilterExt FSGFILTER = new FilterExt("fsg");
	private static IAction currAction = null;
	private boolean ready=true;;
	private boolean fail = false;
	/**
	 * Decides which branch run takes: true pushes data into GrammarToolView's static fields at
	 * once, false queues it in selGrams.
	 */
	static public boolean toolStarted = false;
	static public IFile grammarFile = null;
	static public File[] fsgFiles = null;
	/**
	 * Maps a grammar's location IPath to the File[] of .fsg files to test for it.
	 */
	static public Hashtable selGrams = new Hashtable();
	
	/**
	 * Set whenever run leaves files queued instead of loading the view itself.
	 */
	static public boolean fromLGT = false;

	static class FilterExt implements FilenameFilter {

		private String ext;

		public FilterExt(String ext) {
			this.ext = ext;
		}

		/**
		 * The directory argument is ignored, so any name ending in the extension text is accepted.
		 */
		public boolean accept(File file, String s) {
			return s.endsWith(ext);
		}
	}
	
	/**
	 * Returns null when the target directory does not exist; otherwise listFiles yields an empty
	 * array when nothing matches, or null if the path is not a readable directory.
	 */
	static public File[] getFsgFiles(IFile aFile) {
		String location = BNFCompilerPlugin.getTargetDirectory(aFile);
		File f = new File(location);
		if (!f.exists()) {
			return null;
		}
		return f.listFiles(FSGFILTER);
	}
	
	/**
	 * Walks every editor of every page in every window, and getEditor(true) restores editors that
	 * were not yet created. The first dirty editor showing aFile is saved with a confirmation
	 * prompt, and the search then stops; a clean or unopened file is left as is.
	 */
	private static void promptForModifiedFile(IFile aFile) {
		IEditorPart editorPart = null;
		IEditorReference[] editorReferences;
		IWorkbenchWindow[] workbenchWindows = PlatformUI.getWorkbench()
				.getWorkbenchWindows();
		for (int iWkbnchWns = 0; iWkbnchWns<workbenchWindows.length; iWkbnchWns++) {
			IWorkbenchPage[] workbenchPages = workbenchWindows[iWkbnchWns]
					.getPages();
			for (int iWkbnchPgs = 0; iWkbnchPgs<workbenchPages.length; iWkbnchPgs++) {
				editorReferences = workbenchPages[iWkbnchPgs]
						.getEditorReferences();
				for (int iEditorRefs = 0; iEditorRefs<editorReferences.length; iEditorRefs++) {
					editorPart = editorReferences[iEditorRefs].getEditor(true);
					IEditorInput input = editorPart.getEditorInput();
					if (input instanceof IFileEditorInput)
						if (((IFileEditorInput) input).getFile().equals(aFile))
							if (editorReferences[iEditorRefs].isDirty()) {
								workbenchPages[iWkbnchPgs].saveEditor(
										editorReferences[iEditorRefs]
												.getEditor(true), true);
								return;
							}
				}
			}
		}
	}

	public static void run(IFile aFile) {
		// The error text is two resource strings joined by a single space.
		if (!ResourcesPlugin.getWorkspace().isAutoBuilding()) {
			String errormes = BNFCompilerPlugin
					.getResourceString("GrammarTestTool.error.message");
			errormes = errormes
					+ " "
					+ BNFCompilerPlugin
							.getResourceString("AutoBuilder.notOn.message");

			MessageDialog.openError(
					null, GrammarTestToolPlugin.getResourceString("GrammarTesttool.title"),
					errormes);
			return;
		}
		
		// The save prompt comes before the target directory is listed, so the listing is taken
		// after any save the user accepts.
		promptForModifiedFile(aFile);
		grammarFile = aFile;
		fsgFiles = getFsgFiles(grammarFile);
				
		if (fsgFiles == null || fsgFiles.length == 0) {
			MessageDialog.openError(
					null, GrammarTestToolPlugin.getResourceString("GrammarTesttool.title"),
					GrammarTestToolPlugin.getResourceString("GrammarTesttool.nofsg"));
			return;
		}
		
		if (toolStarted) {
			GrammarToolView.myfsgfiles = fsgFiles;
			IPath path = grammarFile.getLocation();
			IFile actualFile = GrammarTestToolPlugin.getWorkspace().getRoot()
					.getFileForLocation(path);
			String relname = actualFile.toString();
			GrammarToolView.mygrammarfile = grammarFile.getLocation()
					.toString();
			// An IFile's toString is a type letter, a slash and the full path, so "L/proj/g.bnf"
			// becomes "proj/g.bnf".
			GrammarToolView.projRelativeName = relname.substring(2, relname
					.length());
			GrammarToolView.populateTheTable();
			GrammarToolView.table.setFocus();								
		} else {
			fromLGT = true;
			// Keyed by location, so launching the same grammar again before the view opens
			// replaces its earlier entry.
			selGrams.put(grammarFile.getLocation(), fsgFiles);		
		} 
		// showView opens or activates the view by its id; a PartInitException is caught and
		// ignored, so nothing is reported.
		try {
			IViewPart part = null;
			part = VoiceToolkitPlugin.getDefault().
			getWorkbench().getActiveWorkbenchWindow().
			getActivePage().showView("com.ibm.voicetools.grammar.testtool.GrammarToolView");
		} catch (PartInitException e) {
		}
	}
	
	
	public static void run(IFile[] fileArray) {
		if (!ResourcesPlugin.getWorkspace().isAutoBuilding()) {
			String errormes = BNFCompilerPlugin
					.getResourceString("GrammarTestTool.error.message");
			errormes = errormes
					+ " "
					+ BNFCompilerPlugin
							.getResourceString("AutoBuilder.notOn.message");

			MessageDialog.openError(
					null, GrammarTestToolPlugin.getResourceString("GrammarTesttool.title"),
					errormes);
			return;
		}


		// fileArray must hold at least one file.
		grammarFile = fileArray[0];
		IPath path;
		
		
		for( int l = 0; l < fileArray.length; l++ ) {
			
			path = fileArray[l].getLocation();
			
			promptForModifiedFile(fileArray[l]);
			
			// A grammar source such as "g.bnf" maps to all .fsg files in its target directory,
			// while "g.fsg" maps to a one-element array holding itself.
			if ( ! "fsg".equalsIgnoreCase(path.getFileExtension()) ) {			
		
				fsgFiles = getFsgFiles(fileArray[l]);
			
				if (fsgFiles == null || fsgFiles.length == 0) {
					MessageDialog.openError(
								null, GrammarTestToolPlugin.getResourceString("GrammarTesttool.title"),
								GrammarTestToolPlugin.getResourceString("GrammarTesttool.nofsg"));
					// This aborts the whole launch, and entries added for earlier files stay in
					// selGrams.
					return;
				}
				selGrams.put(path, fsgFiles);		
			} else {
				fsgFiles = new File[1];
				fsgFiles[0] = path.toFile();
				selGrams.put(path, fsgFiles);		
			}
			
			
		}
		
		
		if (toolStarted) {
			path = null;
			// Every queued entry is loaded in turn, including ones left by earlier launches made
			// before the view started, with populateTheTable called once per grammar. Hashtable
			// key order is unspecified.
			for (Enumeration e = selGrams.keys(); e.hasMoreElements(); ) {
				path = (IPath) e.nextElement();
				GrammarToolView.myfsgfiles = (File[]) selGrams.get(path);
				IFile actualFile = GrammarTestToolPlugin.getWorkspace().getRoot()
				.getFileForLocation(path);
				String relname = actualFile.toString();
				GrammarToolView.mygrammarfile = path.toString();
				GrammarToolView.projRelativeName = relname.substring(2, relname
						.length());
				GrammarToolView.populateTheTable();
				
			}
			GrammarToolView.table.setFocus();								
			// Cleared only here; in the other branch the entries remain queued.
			selGrams.clear();
		} else {
			fromLGT = true;
		} 
		try {
			IViewPart part = null;
			part = VoiceToolkitPlugin.getDefault().
			getWorkbench().getActiveWorkbenchWindow().
			getActivePage().showView("com.ibm.voicetools.grammar.testtool.GrammarToolView");
		} catch (PartInitException e) {
		}
	}

	
	
	public void run(IAction action) {
		
		Log.log(this, "entering GrammarTestTool.run");
		ArrayList array = null;
		if (!selection.isEmpty()) {
			array = new ArrayList();
			for ( Iterator iterator = selection.iterator(); iterator.hasNext(); ) {
				Object element = iterator.next();
				if ( element instanceof IFile ) {
					array.add((IFile)element);
				}
				
			}	
		}	
	
		// Nothing happens when the selection holds no IFile.
		if (array==null || array.isEmpty()) return;
		
		IFile[] fileArray = new IFile[array.size()];
		array.toArray(fileArray);
		
		run(fileArray);
		
	
	}
	


	/**
	 * @see org.eclipse.ui.IActionDelegate#selectionChanged(IAction, ISelection)
	 */
	public void selectionChanged(IAction action, ISelection sel) {
		Log.log(this, "entering GrammarTestTool.selectionChanged" + sel.getClass().getName());
		// Any other kind of selection leaves the previous one in place.
		if (sel instanceof IStructuredSelection) {
			selection = (IStructuredSelection) sel;
		}

	}

}
