/*
 * Drives a two-page new-file wizard that creates an audio file in the workspace and then fills it.
 * The file is either opened in its editor for recording, or filled by text-to-speech from text in
 * a file or from a typed phrase. The first page names the file and the second chooses the source,
 * and the pages always run in that order. Finishing from the first page forces the record choice.
 * performFinish checks both pages, creates the file, picks a sample rate from the project nature,
 * and branches on the static AudioSourceWizardPage.audioFileType. For speech, it runs a TTSOut job
 * under a progress dialog, and it deletes the file and shows an error if the job reports one or
 * leaves no file.
 */
package com.ibm.voicetools.audio.recorder;

import com.ibm.voicetools.ide.Log;
import com.ibm.voicetools.lexicon.LexiconManager;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.WizardNewFileCreationPage;
import org.eclipse.ui.wizards.newresource.BasicNewFileResourceWizard;

public class AudioCreationWizard extends BasicNewFileResourceWizard { 

    private IStructuredSelection selection;
    private IWorkbench workbench; 
    private AudioWizardPage mainPage;  
    private AudioSourceWizardPage selectionPage;
    private IPreferenceStore store; 
    private SWTAudioRecorder recorder = null;
    /**
     * Set in performFinish from the project nature: 11025 Hz for multimodal projects, 8000 Hz
     * otherwise. If the nature check throws, it keeps its previous value, which is 0 the first
     * time.
     */
    float sampleRate;
    /**
     * java.io view of the created workspace file. It is used to delete the file when speech is
     * declined or fails, and to check that synthesis produced output.
     */
    public File afile = null;
      
    /** Creates a new wizard. */      
    public AudioCreationWizard() {
        super();
    } 
    public void addPages() 
    {
        
        // Both pages take the selection stored by init, so init has to run before addPages.
        mainPage =
            new AudioWizardPage( RecorderPlugin.getResourceString("AudioWizardPage.pageType"), selection); 
        
        selectionPage =
            new AudioSourceWizardPage( RecorderPlugin.getResourceString("AudioSourceWizardPage.pageType"), selection); 
        addPage(mainPage); 
        addPage(selectionPage); 
    
    }
    public void init(IWorkbench workbench, IStructuredSelection selection)  
    {   
        this.workbench = workbench; 
        this.selection = selection; 
        setWindowTitle(RecorderPlugin.getResourceString("AudioCreationWizard.windowTitle")); 
    }

    /**
     * Only the main page has a next page, and only once it is complete. The source page is the
     * last page.
     */
    public IWizardPage getNextPage(IWizardPage page)      
    {       
        if (page == mainPage) {
          if (mainPage.isPageComplete())
            return selectionPage;
          else
             return null;
          }  
        return null;     
}
    public IWizardPage getStartingPage() 
    {
      return mainPage;
    }

    /**
     * Clears the shell cursor before disposing the wait cursor, so the shell never holds a
     * disposed cursor.
     */
    private void resetCursor(Shell shell, Cursor cursor) {
        shell.setCursor(null);
        cursor.dispose();
    }

    /**
     * Deletes the new file if it exists, refreshes the navigator, shows the error if there is
     * one, resets the cursor and returns false, which keeps the wizard open.
     */
    private boolean abandonFile(Shell shell, Cursor cursor, String error) {
        // afile is only set after the resource has been created, so this is only reached from the
        // speech branches of performFinish.
        if (afile.exists()) {
            afile.delete();
        }
        RecorderPlugin.doNavigatorRefresh();
        if (error != null) {
            MessageDialog.openError(shell,
                   RecorderPlugin.getResourceString("AudioCreationWizard.errorTitle"), error);
        }
        resetCursor(shell, cursor);
        return false;
    }
    
    public boolean canFinish() {
        // Finishing from the main page sets the source type to 0 (record), so performFinish opens
        // the editor and skips speech. From the source page, any choice may finish.
        if ((getContainer().getCurrentPage()) == mainPage) {
            if (mainPage.validatePage()) {
                AudioSourceWizardPage.audioFileType = 0;
                return true;
            }
        }
        else {
            if ((getContainer().getCurrentPage() == selectionPage))
            return true;
        }
        return false;
    }  
    public IWizardPage getPreviousPage(IWizardPage page)    
    {         
      if (page == selectionPage) 
        return mainPage;
      return null;
    }   
    public boolean performFinish()  
    {
      IFile file;
      String sampleRateString = "";
      String fileLocation = "";
      TTSOut ttsOut = null;
      String errorString;
      String audioDataString;
      boolean shouldSpeak = true;
          
      Shell shell = getContainer().getShell();
      // The wait cursor is created here. Every return below must pass through resetCursor,
      // directly or through abandonFile, so that it is disposed.
      Cursor waitCursor = new Cursor(null,SWT.CURSOR_WAIT);
      shell.setCursor(waitCursor);
      
      if (! mainPage.finish()) {
          resetCursor(shell, waitCursor);
          return false; 
      }
      if (! selectionPage.finish()) {
          resetCursor(shell, waitCursor);
          return false; 
      }
      // Creates the workspace resource. A null result means creation failed, and returning false
      // keeps the wizard open.
      file = ((WizardNewFileCreationPage)mainPage).createNewFile(); 
      if (file == null) {
          resetCursor(shell, waitCursor);
          return false; 
      }   
      try {
          IProject proj = file.getProject();
          // For example, a project with the multimodal nature gives 11025f, and any other project
          // gives 8000f. This rate is passed to TTSOut.
          if (proj.hasNature("com.ibm.voicetools.mmide.MultimodalNature"))
              sampleRate = 11025f;
          else sampleRate = 8000f;
      }
      catch ( Exception e ) {
          Log.log( this, e );
      }
       
      // Absolute file-system path of the new resource. It becomes both afile and the output target
      // for TTSOut.
      fileLocation = file.getLocation().toString();
      afile = new File(fileLocation); 
      RecorderPlugin.getDefault().getPreferenceStore();
      // Static flag on SWTAudioRecorder, so it is shared by every recorder rather than passed to
      // one. It is set before any editor is opened.
      SWTAudioRecorder.createFile = true;

      // Type 0 leaves ttsOut null, so the synthesis block below is skipped and the wizard finishes
      // after opening the editor.
      if(AudioSourceWizardPage.audioFileType == 0) { // record or create raw file
          SWTAudioRecorder.createAudioFile = true; // open Audio Recorder
          RecorderPlugin.doNavigatorRefresh();
          IWorkbench workBench = PlatformUI.getWorkbench();
          IWorkbenchWindow workBenchWindow = workBench.getActiveWorkbenchWindow();
          IWorkbenchPage workBenchPage = workBenchWindow.getActivePage();
          try {
              workBenchPage.openEditor( file );
          }
          catch ( PartInitException e ) {
              e.printStackTrace();
          }
        }
      
      else shouldSpeak = true;
      
      if (AudioSourceWizardPage.audioFileType == 1) { // text from file
          try {
              // Input longer than 512 characters asks for confirmation first. A 600-character
              // input shows the question and a 512-character one does not. Declining deletes the
              // new file and keeps the wizard open.
              if (AudioSourceWizardPage.audioInputTextFile.length() > 512) {
                  shouldSpeak = MessageDialog.openQuestion(this.getContainer().getShell(),
                                RecorderPlugin.getResourceString("AudioCreationWizard.textInputFileTitle"),
                                RecorderPlugin.getResourceString("AudioCreationWizard.textInputFileMessage"));
              }
              if (!shouldSpeak) {
                  return abandonFile(shell, waitCursor, null); // abort
              }
              // Any exception from building TTSOut is logged and shown as the error, and the file
              // is removed.
              ttsOut = new TTSOut(AudioSourceWizardPage.audioInputTextFile, fileLocation, sampleRate);
         }
      catch (Exception ex) {
          Log.log(this,ex);
          return abandonFile(shell, waitCursor, ex.toString());
      }
      }
      
      else if (AudioSourceWizardPage.audioFileType == 2) { // text from a phrase
          try {
              // Same 512-character confirmation as for file input, applied to the typed phrase.
              if (AudioSourceWizardPage.audioInputPhrase.length() > 512) {
                  shouldSpeak = MessageDialog.openQuestion(this.getContainer().getShell(), 
                                RecorderPlugin.getResourceString("AudioCreationWizard.textInputTitle"),
                                RecorderPlugin.getResourceString("AudioCreationWizard.textInputMessage"));
              }
              if (!shouldSpeak) {
                  return abandonFile(shell, waitCursor, null); // abort
              }
              ttsOut = new TTSOut(AudioSourceWizardPage.audioInputPhrase, fileLocation, sampleRate);
          }
          catch (Exception ex) {
              Log.log(this,ex);
              return abandonFile(shell, waitCursor, ex.toString());
          }
      }
      
      
      // A final copy lets the anonymous runnable use it. With no TTSOut (type 0), synthesis and
      // error reporting are skipped and the wizard finishes.
      final TTSOut finalTTSOut = ttsOut;
      if (finalTTSOut != null)
      {
          // Run with fork true in a worker thread, with an indeterminate task (-1). It calls start
          // on TTSOut and then sleeps one second before the progress dialog closes.
          IRunnableWithProgress queryOperation = new IRunnableWithProgress() {
              public void run(IProgressMonitor monitor)
                  throws InvocationTargetException, InterruptedException
            {
                monitor
                   .beginTask(
                      RecorderPlugin.getResourceString("AudioCreationWizard.processingMessage"), 
                     -1);
                finalTTSOut.start();
                try { Thread.sleep(1000); }catch (Exception ex){}
            } };
      
      
          try {
              // Any exception, including cancellation, is only logged. The error check below still
              // runs.
              new ProgressMonitorDialog(null).run( true, true, queryOperation );
          }catch ( Exception e ){Log.log(this, e);}
      
          // Three outcomes follow. An error message deletes the file. No error and a file on disk
          // opens it in the editor. No error and no file is reported as a missing speech engine.
          errorString = ttsOut.getErrorMessage();
                 
          if (errorString != null && ! errorString.equals("")) { 
              if (afile.exists()) {
                  afile.delete();
              }
              RecorderPlugin.doNavigatorRefresh();
          }
          else if (afile.exists()) {
              IWorkbench workBench = PlatformUI.getWorkbench();
              IWorkbenchWindow workBenchWindow = workBench.getActiveWorkbenchWindow();
              IWorkbenchPage workBenchPage = workBenchWindow.getActivePage();
              try {
                  workBenchPage.openEditor( file );
              }
              catch ( PartInitException e ) {
                  e.printStackTrace();
              }
              RecorderPlugin.doNavigatorRefresh();
          }
          else errorString = LexiconManager.getResourceString("LexiconManager.exceptionNoTTSEngine"); 
          audioDataString = null;

      // Any error from the outcomes above is shown, and false keeps the wizard open. In the
      // error-message case the file has already been deleted.
      if (errorString != null && ! errorString.equals("")){
          MessageDialog.openError(this.getContainer().getShell(), 
                 RecorderPlugin.getResourceString("AudioCreationWizard.errorTitle"), errorString);
          resetCursor(shell, waitCursor);
          return false;
      }
          
      
      }
      resetCursor(shell, waitCursor);
      return true;
      
    }
           
}
