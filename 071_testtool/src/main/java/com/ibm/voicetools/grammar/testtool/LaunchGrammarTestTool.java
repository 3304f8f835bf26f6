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
import org.eclipse.core.resources.IResource;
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
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * 
 *  The purpose of this class is to 
 *  	provide a means for the Grammar Test Tool to launch from the Platform UI picklist.
 *  It does this by serving as an entry point to the GrammarTestTool.  
 *  
 *  This class spawns the View class and passes into it all the information it needs to 
 *  create a "run" -- project relative path, the list of FSGs and their directory, etc.
 * 
 */
public class LaunchGrammarTestTool implements IActionDelegate 
{

	// the most recently selected objects
	private IStructuredSelection selection = null;
	
	// fsg FilenameFilter
	private static final FilterExt FSGFILTER = new FilterExt("fsg");
  
	// current action
	private static IAction currAction = null;
	
	private boolean ready=true;
	
	private boolean fail=false;

	//  toolStarted -- used to determine of the GTTview is opened.
	public static boolean toolStarted = false;
  
	// The grammar file.
	public static IFile grammarFile = null;
  
	// The FSG files associated with the grammar.
  	public static File[] fsgFiles = null;
  
  	// List of selected grammars.
  	public static Hashtable selGrams = new Hashtable();
  
  	// Flag that indicates test is launched
  	public static boolean fromLGT = false;
  	/*
  	 * filename filter
  	 */
  	static class FilterExt implements FilenameFilter {
  	  private String ext;

  	  /**
  	   * Matches by plain suffix, case-sensitively and without a dot. "a.fsg" and "afsg" are
  	   * accepted, but "a.FSG" is not.
  	   */
  	  public FilterExt(String ext) {
  	    this.ext = ext;
  	  }
  	  public boolean accept(File file, String name) {
  	    return (name.endsWith(ext));
  	  }
  	}

  /**
  * Returns the FSG files for a resource, null if there are none. 
  * @param theFile the grammar file
  */
  	public static File[] getFsgFiles(IFile theFile) {
  	  // Returns null when the target directory is missing. It can also return an empty array, so
  	  // callers treat null and length 0 the same way.
  	  File dir = new File(BNFCompilerPlugin.getTargetDirectory(theFile));
  	  if (!dir.exists()) {
  	    return null;
  	  }
  	  else {
  	    File[] fsgfiles = dir.listFiles(FSGFILTER);    	
  	    return fsgfiles;
  	  }
  	}

/*
 * If the selected file is open in a dirty editor, ask the user whether to save it.
 */
private static void promptForModifiedFile(IFile theFile) {
    //check if modified
    IWorkbenchWindow[] windows = PlatformUI.getWorkbench()
            .getWorkbenchWindows();
    // Walks every window, page and editor. getEditor(true) restores editors that are not yet
    // created. Only the first dirty editor on the file is offered for saving, and the search
    // continues past clean editors on the same file.
    for (int i = 0; i < windows.length; i++) {
        IWorkbenchWindow window = windows[i];
        IWorkbenchPage[] pages = window.getPages();
        for (int j = 0; j < pages.length; j++) {
            IWorkbenchPage page = pages[j];
            IEditorReference[] editors = page.getEditorReferences();
            for (int k = 0; k < editors.length; k++) {
                IEditorReference ref = (IEditorReference) editors[k];
                IEditorPart part = ref.getEditor(true);
                IEditorInput input = part.getEditorInput();
                if (input instanceof IFileEditorInput) {
                    IFileEditorInput fileEditor = (IFileEditorInput) input;
                    IFile file = fileEditor.getFile();
                    if (file.equals(theFile)) {
                        if (ref.isDirty()) {
                            page.saveEditor(part, true);
                            return; // break out of all 3 loops over 1 file                     
                        }
                        
                    }
                }
            }
        }
    }
}

  /*
  * This run method takes an IFile, known to be a grammar file, and
  *  get the associated project fullpath and filename which is metadata required
  *  by the table view 
  */

  public static void run(IFile theFile) {
  	String projRelativeName;
  	String msg = null;
  	
  	//  If the autobuilder is not on, issue error and finish.
    if (!ResourcesPlugin.getWorkspace().isAutoBuilding()) {
          // The run is refused while workspace autobuilding is off, before anything is saved or
          // collected.
          msg = BNFCompilerPlugin.getResourceString("GrammarTestTool.error.message") + " " + BNFCompilerPlugin.getResourceString("AutoBuilder.notOn.message");
          MessageDialog.openError(null, GrammarTestToolPlugin.getResourceString("GrammarTesttool.title" ) , msg);
          return;
  	} 
    // The save prompt comes before the FSG directory is listed.
    promptForModifiedFile(theFile);
  	LaunchGrammarTestTool.grammarFile = theFile;
  	fsgFiles = LaunchGrammarTestTool.getFsgFiles(theFile);
  	
  	// If no FSG files, then tell the user
  	if ( (fsgFiles == null) || (fsgFiles.length==0) )
  	{	
  		msg = GrammarTestToolPlugin.getResourceString("GrammarTesttool.nofsg");
	    MessageDialog.openError(null, 
	    		GrammarTestToolPlugin.getResourceString("GrammarTesttool.title" ), msg);
	   	return;
  	} 

    //  If the tool has already been opened, then... 
    if (toolStarted)
    {  
    	//  set these variables for GTT use
    	GrammarToolView.myfsgfiles = fsgFiles; // set global wrt to view;
    	IPath BNFloc = ((IResource) LaunchGrammarTestTool.grammarFile).getLocation();
    	projRelativeName = (GrammarTestToolPlugin.getWorkspace().getRoot().getFileForLocation(BNFloc)).toString();
    	GrammarToolView.mygrammarfile = (((IResource) LaunchGrammarTestTool.grammarFile).getLocation()).toString();
    	// Drops the first two characters of the workspace file's string form to get the
    	// project-relative name.
    	GrammarToolView.projRelativeName = projRelativeName.substring(2, projRelativeName.length());
          	
    	// populate this into the table
    	GrammarToolView.populateTheTable();
    	GrammarToolView.table.setFocus();
  }
    else
    {
    	fromLGT = true;
    	selGrams.put( ((IResource) LaunchGrammarTestTool.grammarFile).getLocation(), fsgFiles);
  	  }
    //  Open the view.
  	    IWorkbenchWindow workbenchwindow;
  	    // The view is shown in both branches. A PartInitException ends the run without any
  	    // message.
  	    try 
        {
  	    	workbenchwindow = null;
  	        workbenchwindow = ((AbstractUIPlugin)VoiceToolkitPlugin.getDefault()).getWorkbench().getActiveWorkbenchWindow();
            IWorkbenchPage workbenchpage = workbenchwindow.getActivePage();
            workbenchpage.showView("com.ibm.voicetools.grammar.testtool.GrammarToolView");
        	}
  	    catch (PartInitException e) 
  	    {
  	    }
  	    return;
  }
  
  /*
   * This run method takes an IFile array, assumes all are BNFs, and get the associated 
   * project fullpath and filename that is metadata required by the table view 
   */

  public static void run(IFile[] files) {
  	// files must hold at least one element, because files[0] becomes grammarFile.
  	String msg = null;
  	
  	//  If the autobuilder is not on, issue error and finish.
    if (!ResourcesPlugin.getWorkspace().isAutoBuilding()) {
          msg = BNFCompilerPlugin.getResourceString("GrammarTestTool.error.message") + " " + BNFCompilerPlugin.getResourceString("AutoBuilder.notOn.message");
          MessageDialog.openError(null, GrammarTestToolPlugin.getResourceString("GrammarTesttool.title" ) , msg);
          return;
  	} 
  	
    //  Loop over each selected Grammar, get its FSG files, and add it to the selGrams hashtable.  
    LaunchGrammarTestTool.grammarFile = files[0];
    
    // Each file is offered for saving in turn. The first grammar with no FSG files ends the whole
    // run.
    for(int i=0; i<files.length; i++)
    {
    	IPath BNFloc = ((IResource) files[i]).getLocation();
    	promptForModifiedFile(files[i]);
    	
    	// The extension test is case-insensitive, unlike FilterExt. A file with no extension gives
    	// null, which does not match, so it is handled as a grammar.
    	if(!("fsg".equalsIgnoreCase(BNFloc.getFileExtension())))
    	{   
    		fsgFiles = LaunchGrammarTestTool.getFsgFiles(files[i]);  		
		
    		// If no FSG files, then tell the user
            if ( (fsgFiles == null) || (fsgFiles.length==0) )
            {	
            	msg = GrammarTestToolPlugin.getResourceString("GrammarTesttool.nofsg");
	    		MessageDialog.openError(null, 
	    				GrammarTestToolPlugin.getResourceString("GrammarTesttool.title" ) , msg);
	    		return;
	  		}
	  		
            // add FSG files to the selGrams hashtable
            selGrams.put( BNFloc, fsgFiles );
    	}
    	else
    	{   //if it is .fsg file, get the *.fsg file
    		// A file that is itself an .fsg becomes its own single-entry FSG list, without looking
    		// in the target directory.
    		fsgFiles = new File[1];
    		fsgFiles[0] = BNFloc.toFile();
    		// add it to the selGrams hashtable
    		selGrams.put( BNFloc, fsgFiles);
    	}    	
    } // end of for loop    
 	
    //  If the tool has already been opened, then... 
    if (toolStarted)
    {	
  	    // Hashtable keys come back in no fixed order, so rows need not follow the selection order.
  	    // Selecting the same location twice leaves one entry, holding the later value.
  	    Enumeration en = selGrams.keys();
  	    IPath BNFloc;
  	    String projRelLoc;
  	  
  	    while(en.hasMoreElements())
  	    {
  	    	BNFloc =(IPath) en.nextElement();
  	    	GrammarToolView.myfsgfiles = (File[]) selGrams.get(BNFloc);
  	    	projRelLoc = (GrammarTestToolPlugin.getWorkspace().getRoot().getFileForLocation(BNFloc)).toString();
  	    	GrammarToolView.mygrammarfile = BNFloc.toString();
  	    	GrammarToolView.projRelativeName = projRelLoc.substring(2, projRelLoc.length());
  	    	// populate into the table
  	    	GrammarToolView.populateTheTable();
    }  	
    GrammarToolView.table.setFocus();
    // selGrams is cleared only in this branch. When the view is not open, the entries stay for
    // later.
    selGrams.clear();
      } //end of if
    else // tool has not been started
    {
    	// selGrams was already filled by the loop, so unlike the single-file run nothing is added
    	// here.
    	fromLGT = true;
      }
    // Open the view.
    IWorkbenchWindow workbenchwindow;

    try 
    {
 	    workbenchwindow = null;
        workbenchwindow = ((AbstractUIPlugin)VoiceToolkitPlugin.getDefault()).getWorkbench().getActiveWorkbenchWindow();
        IWorkbenchPage workbenchpage = workbenchwindow.getActivePage();
             
        workbenchpage.showView("com.ibm.voicetools.grammar.testtool.GrammarToolView");
     }
     catch (PartInitException e) 
     {
     }      
     return;
  } 
  
  /*
  * This method is only called by the platform.  It determines whether there are 
  * any IFiles selected, and if so, invokes the IFile[] run() method.
  */
  public void run(IAction action)
  {
  	Log.log(this, "entering GrammarTestTool.run");
    
    ArrayList grammarList = null;
  
    // selection is set only by selectionChanged with a structured selection, so that call must
    // come before this one.
    if ( !selection.isEmpty() )
    {
    	// get all files selected in navigator list box 
    	grammarList = new ArrayList();
    	for (Iterator it = selection.iterator(); it.hasNext();)
    	{
    		Object object = it.next();
    		// Only IFile objects are kept, and extensions are not checked here. Any selected file
    		// is passed on as a grammar.
    		if (object instanceof IFile)
    			grammarList.add(object);
    	}
    }
    
    if (grammarList!=null && !grammarList.isEmpty())
    {
    	//  Convert the ArrayList to an IFile[].
    	IFile[] subjectFile = new IFile[grammarList.size()];
    	subjectFile = (IFile[]) grammarList.toArray(subjectFile);
    	LaunchGrammarTestTool.run(subjectFile);
     }
 	return;
  }

  /*
  * This method is only called by the platform.
  */
  public void selectionChanged(IAction action, ISelection selection) {
    Log.log(this, "entering GrammarTestTool.selectionChanged" + selection.getClass().getName());
    System.out.println("=*=* entering GrammarTestTool.selectionChanged" + selection.getClass().getName());

    //	set the selection
    if (selection instanceof IStructuredSelection) {
      // A selection that is not structured leaves the previous one in place.
      this.selection = (IStructuredSelection)selection;
    }
  }
 
}
