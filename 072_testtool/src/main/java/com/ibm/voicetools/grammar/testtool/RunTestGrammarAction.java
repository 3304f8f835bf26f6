/*
 * Workbench-window action that starts the grammar test tool from whatever part is active. In the
 * Resource Navigator it keeps the selected files with a grammar extension and passes them to
 * LaunchGrammarTestTool.run(IFile[]). In an editor it passes the edited file to run(IFile). In any
 * other part, or when no grammar file is found, it shows an error dialog. The window comes from
 * init and the selection from selectionChanged.
 */
package com.ibm.voicetools.grammar.testtool;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.views.navigator.ResourceNavigator;

public class RunTestGrammarAction implements IWorkbenchWindowActionDelegate {
	/**
	 * The workbench window; or <code>null</code> if not in a workbench window.
	 * 
	 * @see #init
	 */
	private IWorkbenchWindow myWindow = null;

	private IStructuredSelection selection = null;

	/**
	 * The constructor.
	 */
	public RunTestGrammarAction() {
		
	}

	public void dispose() {
	   
	}

	public void init(IWorkbenchWindow window) {
		this.myWindow = window;
	}
	
	/**
	 * Does nothing until init has supplied a window. The page is taken from the active window
	 * rather than from myWindow.
	 */
	public void run(IAction action) {
		
		if (myWindow != null) {
			IWorkbenchPage page = GrammarTestToolPlugin
					.getDefault().getWorkbench().getActiveWorkbenchWindow()
					.getActivePage();
			IWorkbenchPart part = page.getActivePart();
			
			if ( part instanceof ResourceNavigator ) {
				
				IEditorInput input = null;
				
				ArrayList array = null;
				// With no selection received yet, the navigator case ends silently.
				if (selection != null) {
					array = new ArrayList();
					for ( Iterator iterator = selection.iterator(); iterator.hasNext(); ) {
						Object element = iterator.next();
						if ( element instanceof IFile && isGrammarFile(((IFile) element).getFileExtension()) ) {
							array.add((IFile)element);
						}
						
					}	
					if (array.isEmpty() ) {
						ShowError();
						return;
					} 
					
					IFile[] fileArray = new IFile[array.size()];
					array.toArray(fileArray);
					
					LaunchGrammarTestTool.run(fileArray);
				}	
				
				
		
			} else if (part instanceof IEditorPart) {
					
					
				/* We'll process the right editor input */
				IEditorInput input = null;
				// Reads the active editor again rather than using part, and an input that is not
				// file-based ends without a message.
				input = GrammarTestToolPlugin.getDefault()
					.getWorkbench().getActiveWorkbenchWindow()
					.getActivePage().getActiveEditor().getEditorInput();
				if (input != null && input instanceof IFileEditorInput) {
					IFile gramFile = ((IFileEditorInput) input).getFile();
					if (isGrammarFile(gramFile.getFileExtension())) {
						LaunchGrammarTestTool.run(gramFile);
					} else {
						ShowError();
					}
				}
			} else {
				ShowError();
			}
			
		}
		
	}  
	
	/**
	 * Caches the class whose location ImageDescriptor uses to find "images/gtt.gif", so the lookup
	 * by name runs only once.
	 */
	static Class testWithTextDialogClass;
	private void ShowError(){
			
			Class selfClass = testWithTextDialogClass;
			if(selfClass == null){
			    try {
					selfClass = testWithTextDialogClass = Class.forName("com.ibm.voicetools.grammar.testtool.TestWithTextDialog");
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			Image img = ImageDescriptor.createFromFile(selfClass, "images/gtt.gif").createImage();
		    // open blocks until the dialog closes, so the image can be disposed right after it.
		    new MessageDialog(this.myWindow.getShell(), GrammarTestToolPlugin.getResourceString("GrammarTesttool.title"), img,
		    		GrammarTestToolPlugin.getResourceString("GrammarTesttool.noGrammarRunMenu"), MessageDialog.ERROR, new String[] { IDialogConstants.OK_LABEL }, 0).open();
		    img.dispose();
	}
	
	/**
	 * Selection in the workbench has been changed. We 
	 * re-target the selection to the new IFile.
	 * <p>
	 *
	 * @see IActionDelegate
	 */
	public void selectionChanged(IAction action, ISelection sel) {
		
		if (sel instanceof IStructuredSelection) {
			selection = (IStructuredSelection) sel;
		}

	}
	
	/**
	 * Case-insensitive match against seven extensions, so "GRXML" passes, "xml" fails and null
	 * fails.
	 */
	public boolean isGrammarFile(String fileExt){
		if (fileExt == null)
			return false;
		if (fileExt.equalsIgnoreCase("jsgf") || fileExt.equalsIgnoreCase("grxml") || 
				fileExt.equalsIgnoreCase("bnf") || fileExt.equalsIgnoreCase("jsg") || 
					fileExt.equalsIgnoreCase("gram") || fileExt.equalsIgnoreCase("gra") || fileExt.equalsIgnoreCase("fsg")) 
			return true;		
		return false;
	}
	
	/**
	 * Turns the checked ClassNotFoundException into a NoClassDefFoundError.
	 */
	static Class classForName(String name){
		try{
			return Class.forName(name);
		}catch(ClassNotFoundException e){
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
