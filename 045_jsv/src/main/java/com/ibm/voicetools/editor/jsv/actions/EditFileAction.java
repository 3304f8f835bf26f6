package com.ibm.voicetools.editor.jsv.actions;

import com.ibm.sse.editor.StructuredTextEditor;
import com.ibm.sse.editor.StructuredTextViewer;
import com.ibm.voicetools.editor.jsv.JSVEditorPlugin;
import com.ibm.voicetools.editor.vxml.nls.VoiceXMLResourceHandler;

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

/**
 * Opens a file named by an attribute of the element at the caret, resolved relative to the edited
 * file's folder within its project. Subclasses choose the attribute, plugin and error messages.
 */
public class EditFileAction extends TextEditorAction{

	private IWorkbenchPage workbenchPage;
    
    private IProject currentProject;
    private IProject     [] arrayOfProjects;
   
    private IFile        fullFileLoaded;
    private IFile        editorFile;
    
    private IEditorPart  editorToLoad;
    
    private IFileEditorInput fileEditorInput;
	
	private String currentProjectName;
	private String streditorFileLocatedPath;
	private String attrValueLoaded;

	private StructuredTextEditor textEditor;
	
	private StructuredTextViewer textViewer; 
	
	private IPath editorFilePath;
	private IPath editorFileLocatedPath;
	
	/**
	 * Constructor for EditFileAction
	 */
	public
	EditFileAction(ResourceBundle bundle, String prefix, ITextEditor editor) {
		super(bundle,prefix,editor);
		// Only structured text editors are accepted; any other ITextEditor fails this cast.
		textEditor = (StructuredTextEditor)editor;
		textViewer = textEditor.getTextViewer();
	}

   /* Called when the action has been triggered
    */
	public void run() {
		
		attrValueLoaded = ActionSupport.currentPosGetAttributeValue(textViewer, editorUniqueAttributeToGet());
    	
		// Null also covers a blank value or no node at the caret.
		if (attrValueLoaded == null){                           
			editorUniqueDisplayAttributeError();
		}
		else if (attrValueLoaded.toLowerCase().startsWith("file:")
				|| attrValueLoaded.toLowerCase().startsWith("http:")
				|| attrValueLoaded.toLowerCase().startsWith("https:")
				|| attrValueLoaded.toLowerCase().startsWith("ftp:")
				|| attrValueLoaded.startsWith("/")
				|| attrValueLoaded.startsWith("\\")){
			// URLs with these schemes and absolute paths are refused; only paths relative to the
			// edited file are resolved. The scheme test ignores case, so "HTTP:" is refused too.
			editorUniqueDisplayPathError();
		}
		else{
			workbenchPage = editorUniqueGetPlugin().getWorkbench().getActiveWorkbenchWindow().getActivePage();
			
			// The editor input must be a workspace file; other inputs fail this cast.
			fileEditorInput = (IFileEditorInput)textEditor.getEditorInput();
			editorFile      = fileEditorInput.getFile();
            
            currentProject = editorFile.getProject();
            
            editorFilePath = editorFile.getFullPath();
            
            // project-relative folder of the edited file
            editorFilePath = editorFilePath.removeFirstSegments(1);
            editorFilePath = editorFilePath.removeLastSegments(1);
           
			
            // Example: /proj/vxml/main.vxml leaves vxml, and with src "audio/hi.wav" the file
            // looked up is vxml/audio/hi.wav in proj.
            editorFileLocatedPath = editorFilePath.append(attrValueLoaded);
            
			streditorFileLocatedPath = editorFileLocatedPath.toString();
	        
			fullFileLoaded = currentProject.getFile(streditorFileLocatedPath);
          
			// A missing file gets the same message as a missing attribute.
			if (fullFileLoaded.exists()){
				try {
					editorToLoad = IDE.openEditor(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage(),fullFileLoaded,true);
				} catch (PartInitException e) {
					editorUniniqueEditorNotOpen();
				}
			}
			else{
				editorUniqueDisplayAttributeError();
			}
		}
	}

	/** This method returns the specific attribute that is to be created for
     *  an action extending this class.
     *  This method is implemented by the derived classes.
     */	
	protected String editorUniqueAttributeToGet() {
		return "src";
	}

    /** This method displays an error for the associated action.
     *  This method is implemented by the derived classes.
     */
    protected void editorUniqueDisplayAttributeError() {
		// This default uses empty keys; the audio and grammar subclasses override all three
		// message methods.
		VoiceXMLResourceHandler.displayErrorDialog("", "");
    }

    /** This method displays an error that the path has not been resolved.
    *  This method is implemented by the derived classes.
    */
   protected void editorUniqueDisplayPathError() {
       VoiceXMLResourceHandler.displayErrorDialog("", "");
   }

    
	/** This method displays an error when the editor is not open.
     *  This method is implemented by the derived classes.
     */
	protected void editorUniniqueEditorNotOpen() {
		VoiceXMLResourceHandler.displayErrorDialog("", "");
	}

	/** This method returns a plugin for the action depending on the action
     *  that extends this class. It may be overridden by the derived classes
     *  to specify the plugin of the derived class.
     */	
	protected AbstractUIPlugin editorUniqueGetPlugin() {
		return JSVEditorPlugin.getInstance(); 
	}
		
}
