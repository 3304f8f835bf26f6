/*
 * Launches the grammar test tool from a workbench-window action, using either the navigator
 * selection or the file in the active editor. selectionChanged keeps the latest structured
 * selection, and run reads it only when the resource navigator is the active part. In that case,
 * selected files that pass isGrammarFile go to the IFile[] launcher; when the editor is active,
 * its single file goes to the IFile launcher; other cases call ShowError. init must come first,
 * because run does nothing while myWindow is null.
 */
package com.ibm.voicetools.grammar.testtool;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IPartService;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.eclipse.ui.views.navigator.ResourceNavigator;

public class RunTestGrammarAction implements IWorkbenchWindowActionDelegate {

  private IWorkbenchWindow myWindow = null;
  private IStructuredSelection selection = null;

  /**
   * Filled lazily on the first ShowError call through loadClass, and used only as the anchor for
   * resolving the dialog image.
   */
  static Class testWithTextDialogClass;
  public void dispose() {
  }

  public void init(IWorkbenchWindow theWorkbenchWindow) {
    myWindow = theWorkbenchWindow;
  }

  public void run(IAction action) {
    if (myWindow != null) {
      // The active part of the active page picks the branch; the stored selection is read only in
      // the navigator branch.
      IWorkbenchPart wbPage = ((IPartService)((AbstractUIPlugin)GrammarTestToolPlugin.getDefault()).getWorkbench().getActiveWorkbenchWindow().getActivePage()).getActivePart();

      boolean notGrammar = true;
		if (wbPage instanceof ResourceNavigator) {
			IFile[] files = null;
	      	if (selection!=null) {
	      		ArrayList grammarList = new ArrayList();
	      		Object obj;

		        Iterator iter = selection.iterator();

		        while (iter.hasNext()) {
		        	obj = iter.next();
		        	// Filtering is by extension only: selecting a.bnf and b.txt passes just a.bnf
		        	// to the launcher.
		        	if (obj instanceof IFile && isGrammarFile(((IFile)obj).getFileExtension())) {
		        		grammarList.add(obj);
		        		notGrammar = false;
		            }
		        }
		        
		        if (!grammarList.isEmpty()) {
		        	files = new IFile[grammarList.size()];
	        		files = (IFile[])grammarList.toArray(files);
		        	LaunchGrammarTestTool.run(files);
		        	return ;
		        }
		        
		        // notGrammar stays true unless some file was added, so an empty selection or one
		        // without grammar files shows the error; a null selection shows nothing.
		        if (notGrammar) {
		     		ShowError(); // no grammar file selected
		      		return;
		        }		        
	      		
	       }
		}		
		else if (wbPage instanceof IEditorPart) {
			// launch the test tool on the file in the active editor
			IEditorInput input =((AbstractUIPlugin)GrammarTestToolPlugin.getDefault()).getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor().getEditorInput();
			if (input != null) {
		        // An editor whose input is not file-based falls through with no dialog.
		        if (input instanceof IFileEditorInput) {
		            IResource theResourceFile = ((IFileEditorInput)input).getFile();
		            notGrammar = !(isGrammarFile(((IResource)theResourceFile).getFileExtension()));
		            if (!notGrammar) {
		            	LaunchGrammarTestTool.run((IFile)theResourceFile);
		 			} else {
		 				ShowError(); // not a grammar file
		 			}
		        }
			}
		} else {
			// if not, set the flag to true -- not grammar
			notGrammar = true;
 		    ShowError(); // neither the navigator nor an editor is active
 		}
      
    }
  }

private void ShowError() {
	// if not a grammar file, then show message
	Image testImg = null;
	// "images/gtt.gif" is resolved relative to the TestWithTextDialog class.
	ImageDescriptor descriptor = ImageDescriptor.createFromFile(RunTestGrammarAction.testWithTextDialogClass == null ? RunTestGrammarAction.testWithTextDialogClass = RunTestGrammarAction.loadClass("com.ibm.voicetools.grammar.testtool.TestWithTextDialog") : RunTestGrammarAction.testWithTextDialogClass, "images/gtt.gif");
	testImg = descriptor.createImage();
	MessageDialog gtmsg = new MessageDialog(myWindow.getShell(), GrammarTestToolPlugin.getResourceString("GrammarTesttool.title"), testImg, GrammarTestToolPlugin.getResourceString("GrammarTesttool.noGrammarRunMenu"),
			MessageDialog.ERROR,	new String[] {IDialogConstants.OK_LABEL}, 0);
	((Window) gtmsg).open();
	// MessageDialog opens blocking, so the image is disposed only after the user closes the
	// dialog.
	testImg.dispose();
}

  public void selectionChanged(IAction action, ISelection theSelection) {
    if (theSelection instanceof IStructuredSelection) {
      this.selection = (IStructuredSelection)theSelection;
    }
  }
  
  /**
   * Case-insensitive check against seven extensions, so "BNF" gives true and "txt" gives false; a
   * null extension, as for a file with no dot, gives false.
   */
  public boolean isGrammarFile(String extension) 
  {
	if(extension == null)
		return false;
	if(extension.equalsIgnoreCase("jsgf"))
		return true;
	if(extension.equalsIgnoreCase("grxml"))
		return true;
	if(extension.equalsIgnoreCase("bnf"))
		return true;
	if(extension.equalsIgnoreCase("jsg"))
		return true;
	if(extension.equalsIgnoreCase("gram"))
		return true;
	if(extension.equalsIgnoreCase("gra"))
		return true;
	if(extension.equalsIgnoreCase("fsg"))
		return true;
	return false;
  }
  /**
   * Turns ClassNotFoundException into NoClassDefFoundError, an unchecked Error, so the caller's
   * inline expression needs no try block.
   */
  static Class loadClass(String className){
	    try {
	      return Class.forName(className);
	    } catch (ClassNotFoundException e) {
	  		throw new NoClassDefFoundError(e.getMessage());
	    }
	  }
  
}
