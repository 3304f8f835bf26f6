/*
 * Converts a grammar file chosen in the workbench between BNF, JSGF and GSL formats, writing the
 * result into a subfolder beside the source and opening it in an editor. The workbench feeds the
 * current selection through selectionChanged, and run(IAction) passes the first selected file to
 * run(IFile). run(IFile) requires workspace auto-build, then runs a progress operation that saves
 * any dirty editor, checks error markers, picks the target name and converter, writes the output,
 * refreshes the workspace and asks the new editor to format the grammar.
 */
package com.ibm.voicetools.grammar;

import com.ibm.voicetools.grammar.util.BNFCompilerPlugin;
import com.ibm.voicetools.ide.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IActionDelegate;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public class ConvertAction implements IActionDelegate
{
	/**
	 * Last structured selection reported by the workbench; stays null until selectionChanged
	 * receives one.
	 */
	private IStructuredSelection selection = null;
	private final static String SEPARATOR = System.getProperty("file.separator");
	/**
	 * File being converted, set by each run(IFile) call before any other work.
	 */
	private IFile file=null;
	
	/**
	 * Returns true as soon as one grammar marker on this file alone (DEPTH_ZERO) has error
	 * severity; a null marker array or no error-severity marker yields false.
	 */
	public boolean checkForErrors(IFile file) throws CoreException
	{
	   	// look for problem markers
		int k=0;
        IMarker[] grammarMarkers = file.findMarkers(
            "com.ibm.voicetools.grammar.builder.grammarmarker",
            false,
            IResource.DEPTH_ZERO);
        
        if (grammarMarkers == null) return false;
        
		for(int i=0;i<grammarMarkers.length;i++) {
			int severity = ((Integer)grammarMarkers[i].getAttribute(IMarker.SEVERITY)).intValue();
			if(severity==IMarker.SEVERITY_ERROR) {
				return true;						
			}
		}
        return false;
	}

	/**
	 * Searches every editor on every page of every workbench window for one showing this file. The
	 * first dirty match prompts the user: yes saves it and returns true, no returns false so the
	 * caller stops. If no editor is dirty, it returns true.
	 */
	private boolean promptForModifiedFile(IFile file) {
		// if file is being edited and dirty, offer to save
		int k=0;
		IWorkbenchWindow[] wins = PlatformUI.getWorkbench().getWorkbenchWindows();
		for( int i=0; i<wins.length; i++ ) {
			IWorkbenchPage[] pages = wins[i].getPages();
			for( int j=0; j<pages.length; j++ ) {
				IEditorPart[] parts = pages[j].getEditors();
				for( int kEd=0; kEd<parts.length; kEd++ ) {
					IEditorInput ei = parts[kEd].getEditorInput();
					if( ei instanceof IFileEditorInput ) {
						if( ((IFileEditorInput)ei).getFile().equals( file ) ) {
							if( parts[kEd].isDirty() ) {
								if( MessageDialog.openQuestion( (Shell) null,
								   BNFCompilerPlugin.getResourceString("conversion.dialogname"),
								   BNFCompilerPlugin.getResourceString("conversion.savemsg")) ) {
									pages[j].saveEditor(parts[kEd],false);
									return	true;
								}
								else return false;
							}
						}
					}
				}
			}
		}		
		return true;
	}


	public void run (final IFile file)
	{
	    this.file = file;

	    if(this.file==null) return;
	    
	    // Conversion is refused while workspace auto-build is off; the error text joins two
	    // resource strings with a space.
	    if(!this.file.getWorkspace().isAutoBuilding()) {
	        
	      	  String msg = BNFCompilerPlugin.getResourceString("Conversion.error.error.message")+" "+
			  BNFCompilerPlugin.getResourceString("AutoBuilder.notOn.message");
	        MessageDialog.openError(null,BNFCompilerPlugin.getResourceString("conversion.dialogname"),msg);
	        return;
	    }

				
        IRunnableWithProgress op = new IRunnableWithProgress() { 
            
         public void run(IProgressMonitor monitor)  {
			try {
			    String ext = file.getFullPath().getFileExtension();
				if (!promptForModifiedFile(file)) return;
				boolean anyErrs = checkForErrors( file );
				
				// GSL sources bypass the error prompt; other files go ahead if they have no error
				// markers or the user confirms converting despite errors.
				if(ext.equals("gsl") || ! anyErrs || MessageDialog.openQuestion((Shell) null,
				BNFCompilerPlugin.getResourceString("conversion.dialogname"),
				BNFCompilerPlugin.getResourceString("conversion.errmsg"))){
					// Three work units, one each at the writer opening, the workspace refresh and
					// the editor opening.
					monitor.beginTask(BNFCompilerPlugin.getResourceString("monitor.converting"),3);
					File infile = new File(file.getLocation().toString());
					// Output folder is sourceFolder/<conversion.dirname>/<source file name>, for
					// example dir/<conversion.dirname>/menu.bnf, created if absent.
					StringBuffer dirBuf = new StringBuffer(file.getLocation().toFile().getParent());
					dirBuf.append(SEPARATOR).append(
						BNFCompilerPlugin.getResourceString("conversion.dirname"));
					dirBuf.append(SEPARATOR).append(file.getName());
					(new File(dirBuf.toString())).mkdirs(); 
					StringBuffer fileName = new StringBuffer(file.getName());
					// Only the extension is replaced and the dot is kept: "menu.bnf" becomes
					// "menu." then "menu.jsgf", and "menu.jsgf" becomes "menu.bnf".
					fileName.delete(fileName.length()-ext.length(),fileName.length());
					if(ext.equals("bnf") || ext.equals("gsl")){
						fileName.append("jsgf");						
					}else{
						fileName.append("bnf");
					}
					IContainer containerParent = file.getParent();
					
					// Workspace handle for the same output path, relative to the source's parent
					// container; used to test for an earlier result and to open the editor.
					IFile convertedFile = containerParent.getFile(new Path(
				         BNFCompilerPlugin.getResourceString("conversion.dirname") + 
				         SEPARATOR + file.getName() + 
						 SEPARATOR + fileName.toString()));
						 
					boolean convert = true;
					// ask whether to convert if target exists
         			if (convertedFile.exists()) convert = 
 				    	MessageDialog.openQuestion((Shell) null,
					    BNFCompilerPlugin.getResourceString("conversion.dialogname"),
					    BNFCompilerPlugin.getResourceString("conversion.convertagain"));
					if (convert) {
						// Output is written at the file system location, not through the workspace
						// API, so the refresh below is what makes the new file visible.
						StringBuffer pathToConverted = new StringBuffer(dirBuf.toString()+SEPARATOR+fileName.toString());
						File outfile = new File(pathToConverted.toString());
						FileReader in = new FileReader(infile);
						FileWriter out = null;
						try {
						out = new FileWriter(outfile);
						monitor.worked(1);
						if(ext.equals("bnf")){
							StringBuffer grammarName = new StringBuffer(fileName.toString());
							// Removes ".jsgf" (five characters) from the target name, so
							// "menu.jsgf" gives the grammar name "menu".
							grammarName.delete(grammarName.length()-5,grammarName.length());
							new ConvertToJSGF(in,out,grammarName.toString()).doConversion();
						}else if(ext.equals("jsgf")){
							new ConvertToBNF(in,out,false).doConversion();
						}else if(ext.equals("gsl")){
						    StringBuffer grammarName = new StringBuffer(fileName.toString());
							grammarName.delete(grammarName.length()-5,grammarName.length());
						    // The GSL converter takes path strings rather than the reader and
						    // writer, so the reader opened above is unused on this branch but
						    // still closed in finally.
						    new ConvertGSLToJSGF(infile.toString(),outfile.toString(),grammarName.toString()).doConversion();
						}
						} finally {
							in.close();
							if (out != null) out.close();
						}
						IFile convFile = file;
						// Refresh must come before openEditor, otherwise the workspace may not yet
						// know convertedFile.
						containerParent.refreshLocal(IResource.DEPTH_INFINITE,null);
						monitor.setTaskName(BNFCompilerPlugin.getResourceString("monitor.formatting"));
						monitor.worked(1);
						
		    	  	// The editor opened for the converted file is cast to IGrammarFormatter; a
		    	  	// failed cast falls into the general Exception handler and is logged.
		    	  	IGrammarFormatter convertedFormatter = 
						(IGrammarFormatter) IDE.openEditor(((AbstractUIPlugin)BNFCompilerPlugin.getInstance()).getWorkbench().
						getActiveWorkbenchWindow().
						getActivePage(),
						convertedFile);
						monitor.worked(1);
						convertedFormatter.formatGrammar();														
					}
				}
				
			}catch(CoreException ce){
			    Log.log( this, ce );
			}catch(FileNotFoundException fnfe){
			    Log.log( this, fnfe );
		    }catch(IOException ioe){
			    Log.log( this, ioe );
		    }catch(GSLSyntaxError gslse){
		        // GSL syntax errors are shown to the user; all other failures are logged only.
		        MessageDialog.openError((Shell) null,"GSL Syntax Error",gslse.getMessage());
			} catch (Exception e) {
			    Log.log( this, e );
			} finally {
			    monitor.done();
			}
							         }			    				         
		};
		ProgressMonitorDialog pmd = new ProgressMonitorDialog(Display.getDefault().getActiveShell());
		try{
		    // fork=false runs the operation in the UI thread, which the dialogs opened inside it
		    // depend on; cancelable=false gives no cancel button.
		    pmd.run(false,false,op);
		}catch(InvocationTargetException ite) {
		}catch(InterruptedException ie) {		    					
		}
	}
    public void run(IAction action) {
    	IFile file = null;

		// Only the first selected element is used, and only when it is an IFile.
		if ((selection!=null) && selection.getFirstElement() instanceof IFile) {
		    file = (IFile) selection.getFirstElement();
			run(file);
		}
   	}
    
    public void selectionChanged(IAction action, ISelection selection) {
    	// Selections that are not structured leave the previously stored selection in place.
    	if (selection instanceof IStructuredSelection) 
			this.selection = (IStructuredSelection) selection;
   	}
}
