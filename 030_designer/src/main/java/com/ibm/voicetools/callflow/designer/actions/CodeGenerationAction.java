/*
 * Base action for generating code from the active call flow editor. After the user saves any
 * unsaved changes, it writes a text report, builds an intermediate XML file from the diagram's
 * parts and hands over to a subclass's generateFinalCode, with both of the last two steps running
 * inside a progress dialog. The editor, the intermediate file and the run counter are static, so
 * all instances share them, and each method that asks the workbench for the active editor
 * overwrites the shared editor. The intermediate file is stored before generateFinalCode runs, so
 * a subclass can fetch it through getIntermediateFile.
 */
package com.ibm.voicetools.callflow.designer.actions;

import com.ibm.voicetools.callflow.designer.CodeGenerator;
import com.ibm.voicetools.callflow.designer.IdGenerator;
import com.ibm.voicetools.callflow.designer.LogicEditor;
import com.ibm.voicetools.callflow.designer.generation.GenerateIntermediateXMLFile;
import com.ibm.voicetools.callflow.designer.generation.VoiceEncoding;
import com.ibm.voicetools.callflow.designer.model.LogicSubpart;
import com.ibm.voicetools.callflow.designer.model.Start;
import com.ibm.voicetools.callflow.designer.nls.CallFlowResourceHandler;

import java.io.ByteArrayInputStream;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorRegistry;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.part.FileEditorInput;

public abstract class CodeGenerationAction
  extends Action
{
  public static LogicEditor editor = null;
  public static IFile intermediateFile = null;
  /**
   * Starts at 1, is passed to every persistentSave call, and grows by one after each generation
   * run.
   */
  static int runCount = 1;

  public IFile getEditorFile()
  {
    // The active editor must be a LogicEditor opened on a workspace file, or the casts throw.
    this.editor = (LogicEditor) PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
    return ((IFileEditorInput) editor.getEditorInput()).getFile();
  }

  public Shell getEditorShell()
  {
    this.editor = (LogicEditor) PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
    return this.editor.getSite().getShell();
  }
  
  public IFile getIntermediateFile()
  {
    return intermediateFile;
  }
  
  public LogicEditor getLogicEditor()
  {
    this.editor = (LogicEditor) PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
    return this.editor;
  }

  /**
   * Writes the code generation results text to a txt file.
   */
  public void createReportFile()
  {
    try
    {
      // Uses the shared editor field, so that field must already be set, as run does.
      IFile currentFile = ((IFileEditorInput) editor.getEditorInput()).getFile();
      IFile reportFile = editor.getTxtFile(currentFile);

      // list is called before getCode is read.
      CodeGenerator.list();

      // create the report file if needed, otherwise replace its contents
      if (!reportFile.exists())
        reportFile.create(new ByteArrayInputStream(CodeGenerator.getCode().getBytes()), true, null);
      else
        reportFile.setContents(new ByteArrayInputStream(CodeGenerator.getCode().getBytes()), false, false, null);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

    public IFile generateIntermediateFile(IProgressMonitor monitor) {

		List logicSubparts = editor.getLogicDiagram().getChildren();
		StringBuffer xmlFile = new StringBuffer("");
		
		// The header takes its encoding from the preferences.
		String header = CallFlowResourceHandler.getString("XMLHeaderStart") + VoiceEncoding.getEncodingFromPreferences() + CallFlowResourceHandler.getString("XMLHeaderEnd");
		String forms = "<" + CallFlowResourceHandler.getString("RootElement") + " version=\"" + CallFlowResourceHandler.getString("Version") + "\" >";
		xmlFile.append(header + "\n" + forms +"\n");

		// The first Start child is written ahead of the others so it leads the document, and only
		// the first one found is handled here.
		for (int ii = 0; ii < logicSubparts.size(); ii++)
		  {
			Object obj = logicSubparts.get(ii);
			if (obj instanceof Start)
			  {
				xmlFile.append(((Start) obj).persistentSave(runCount));
				break;
			  }
		  }
		// Every LogicSubpart child is then written in diagram order, each stamped with the current
		// run count.
		for (int ii = 0; ii < logicSubparts.size(); ii++)
		{
		  Object obj = logicSubparts.get(ii);
		  if (obj instanceof LogicSubpart)
			{
			  xmlFile.append(((LogicSubpart) obj).persistentSave(runCount));
			}
		}
		forms = "</" + CallFlowResourceHandler.getString("RootElement") +">";
		xmlFile.append("\n" + forms +"\n");

		String xmlFileAsString = xmlFile.toString();
		
		String intermediateFileExt = CallFlowResourceHandler.getString("IntermediateFileExtension");

		// Keeps the edited file's folder and name and changes only the extension. For example,
		// /proj/a.cfx with the extension xml gives /proj/a.xml.
		IPath path = ((IFileEditorInput) editor.getEditorInput()).getFile().getFullPath().removeFileExtension().addFileExtension(intermediateFileExt);
		intermediateFile = ResourcesPlugin.getWorkspace().getRoot().getFile(path);
		// The XML text is handed to GenerateIntermediateXMLFile together with the target file, and
		// the stored file handle is what this method returns.
		GenerateIntermediateXMLFile giTFile = new GenerateIntermediateXMLFile(intermediateFile, xmlFileAsString);
		return intermediateFile;
	}
   
  public void openFileInEditor(IFile intermediateFile) {
		// A null or not yet existing file is skipped without any message.
		if (intermediateFile != null && intermediateFile.exists()) {
			try {
				IEditorPart editor = null;
				IEditorDescriptor editorDescriptor = null;
				String var = null;
				IWorkbenchPage activePage = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
	
				editorDescriptor = IDE.getDefaultEditor(intermediateFile);
	
				// Falls back to the system external editor when the file type has no default
				// editor.
				if (editorDescriptor == null) // couldn't find the default get
												// the system editor
					var = PlatformUI.getWorkbench().getEditorRegistry()
							.findEditor(IEditorRegistry.SYSTEM_EXTERNAL_EDITOR_ID)
							.getId();
				else
					var = IDE.getDefaultEditor(intermediateFile).getId();
	
				editor = activePage.findEditor(new FileEditorInput(intermediateFile));
	
				// An editor already showing this file is brought to the front instead of opening a
				// second one.
				if (editor != null)
					activePage.bringToTop(editor);
				else
					activePage.openEditor(new FileEditorInput(intermediateFile), var, true);
	
			} catch (PartInitException except) {
				except.printStackTrace();
			} catch (Exception except) {
				except.printStackTrace();
			}
		}
	}

  public void run()
  {
    this.editor = (LogicEditor) PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
    
    // A dirty diagram must be saved first. If the user declines, a notice is shown and the run
    // ends with no report and no code.
    if ( editor.isDirty() )
    {
      Shell shell = editor.getSite().getShell();
      boolean doSave = MessageDialog.openQuestion(shell, CallFlowResourceHandler.getString("PersistentSaveSaveEditor"), CallFlowResourceHandler.getString("PersistentSaveDoSaveMessage"));
      if ( !doSave )
      {
        MessageDialog.openInformation(shell, CallFlowResourceHandler.getString("PersistentSaveSaveEditor"), CallFlowResourceHandler.getString("PersistentSaveDoSaveCancelled"));
        return;
      }
      editor.doSave(null);
    }
    
    // The report is written before the progress dialog starts.
    createReportFile();
    process(editor);
  }

  private void process(LogicEditor editor)
  {
    IRunnableWithProgress runnable = new IRunnableWithProgress()
    {
      public void run(IProgressMonitor monitor)
      {
        // The intermediate file is built first so that it exists when generateFinalCode runs.
        CodeGenerationAction.this.generateIntermediateFile(monitor);
        CodeGenerationAction.this.generateFinalCode(monitor);
      }

    };
    try
    {
      // Runs in the UI thread because fork is false, and it cannot be cancelled. Exceptions from
      // the runnable are only printed.
      new ProgressMonitorDialog(editor.getSite().getShell()).run(false, false, runnable);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    // The counter grows even when generation failed.
    runCount = runCount + 1;
  }

  public IdGenerator getIdGenerator()
  {
    return LogicEditor.getActiveIdGenerator();
  }

/**
 * Subclasses produce the final output here. It is called after the intermediate file has been
 * built.
 */
public abstract void generateFinalCode(IProgressMonitor monitor);
}
