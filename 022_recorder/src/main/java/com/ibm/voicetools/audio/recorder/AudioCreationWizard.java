/*
 * Runs a new-audio-file wizard: the first page picks the name and folder of a .wav or .au file,
 * and a second source page is offered only when that page is complete and TTSOut reports
 * availability for the chosen project. On finish the workspace file is created, then either opened
 * in an editor for recording (source type 0) or filled by TTSOut from a text file value (type 1)
 * or a typed phrase (type 2) under a progress dialog. The source choice and recorder flags pass
 * through static fields of AudioSourceWizardPage and SWTAudioRecorder, not through parameters. A
 * wait cursor is set at the start of finishing and cleared on every path that returns false.
 */
package com.ibm.voicetools.audio.recorder;

import com.ibm.voicetools.audiomanager.TTSOut;
import com.ibm.voicetools.ide.Log;
import com.ibm.voicetools.lexicon.LexiconManager;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.resources.IFile;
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
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.wizards.newresource.BasicNewFileResourceWizard;

public class AudioCreationWizard extends BasicNewFileResourceWizard  {
	private IStructuredSelection selection;
	private IWorkbench workbench;
	private AudioWizardPage mainPage;
	private AudioSourceWizardPage selectionPage;
	private IPreferenceStore store;
	private SWTAudioRecorder recorder = null;
	/**
	 * Local file system view of the created resource, assigned in performFinish once the workspace
	 * file exists; abandonFile relies on it being set.
	 */
	public File afile = null;
	
	public AudioCreationWizard() {
		super();
	}
	

	/*
	 * @see Wizard#addPages
	 */
	public void addPages() {
		mainPage = 
			new AudioWizardPage(
				RecorderPlugin.getResourceString(
					"AudioWizardPage.pageType"), //$NON-NLS-1$
				selection);
		selectionPage =
			new AudioSourceWizardPage(
				RecorderPlugin.getResourceString(
					"AudioSourceWizardPage.pageType"), //$NON-NLS-1$
				selection);

		addPage(mainPage);
		addPage(selectionPage);
	}

	/*
	 * @see Wizard#init
	 */
	public void init(IWorkbench workbench, IStructuredSelection selection) {
		this.workbench = workbench;
		this.selection = selection;
		setWindowTitle(
			RecorderPlugin.getResourceString(
				"AudioCreationWizard.windowTitle")); //$NON-NLS-1$
	}

	/**
	 * Next is enabled only from a complete first page whose project has TTS available; in every
	 * other case null ends the page chain, so only the recording path can finish.
	 */
	public IWizardPage getNextPage(IWizardPage page) {
		if (page == mainPage && mainPage.isPageComplete() && TTSOut.isAvailable(mainPage.getProject()))
			return selectionPage;
		return null;
	}

	public IWizardPage getStartingPage() {
		return mainPage;
	}

	public boolean canFinish() {
		IWizardPage currentPage = getContainer().getCurrentPage();
		  
		// Finishing straight from the first page forces source type 0 (record), and this runs
		// whenever the container asks, so returning from the source page to the first page resets
		// any earlier choice.
		if (currentPage == mainPage && mainPage.validatePage()) {
			AudioSourceWizardPage.audioFileType = 0;
			return true;
		}
		else
		if (currentPage == selectionPage) {				
			return true;
		}
		else 
			return false;
	}

	public IWizardPage getPreviousPage(IWizardPage page) {
		if (page == selectionPage)
			return mainPage;
		else
			return null;
	}

	/**
	 * Deletes the file just created, refreshes the navigator, clears the wait cursor and shows the
	 * error, if there is one. Returns false, so the wizard stays open.
	 */
	private boolean abandonFile(Shell shell, String error) {
		if (afile.exists()) {
			afile.delete();
		}
		RecorderPlugin.doNavigatorRefresh();
		shell.setCursor(null);
		if (error != null) {
			MessageDialog.openError(shell,
				RecorderPlugin.getResourceString(
					"AudioCreationWizard.errorTitle"), //$NON-NLS-1$
				error);
		}
		return false;
	}

	/*
	 * @see Wizard#performFinish
	 */
	public boolean performFinish() {
		// Both message strings are initialised to empty and are not read later in this method.
		String message = ""; //$NON-NLS-1$
		String secondMessage = ""; //$NON-NLS-1$
		TTSOut out = null;
		Shell shell = getContainer().getShell();
		// Every later return false either clears this cursor itself or does so through
		// abandonFile.
		shell.setCursor(shell.getDisplay().getSystemCursor(SWT.CURSOR_WAIT));	
		// The first page's finish checks the container and the file name, appending .wav to a name
		// that has no extension, before the file is created.
		if (!mainPage.finish()) {
			shell.setCursor(null);
			return false;
		}
		if (!selectionPage.finish()) {
			shell.setCursor(null);
			return false;
		}

		// Creates the resource in the workspace; null means creation failed and nothing exists to
		// clean up.
		final IFile file = mainPage.createNewFile();

		if (file == null) {
			shell.setCursor(null);
			return false;
		}

		String filePath = file.getLocation().toString();
		afile = new File(filePath);
		IPreferenceStore preferences = RecorderPlugin.getDefault().getPreferenceStore();
		// Set for every source type before branching, so the recorder sees a new-file flag even on
		// the text-to-speech paths.
		SWTAudioRecorder.createFile = true;

		// Recording path: the empty file is opened in its editor after a navigator refresh; an
		// editor failure is only printed and the wizard still closes.
		if (AudioSourceWizardPage.audioFileType == 0) {
			SWTAudioRecorder.createAudioFile = true;
			RecorderPlugin.doNavigatorRefresh();
			IWorkbenchPage page =
				PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
			try {
				IDE.openEditor(page, file);
			} catch (PartInitException e) {
				e.printStackTrace();
			}
			return true;
		}
		else {
			boolean proceed = true;
			if (AudioSourceWizardPage.audioFileType == 1) {
				try {
					
					// Values longer than 512 characters need confirmation; declining deletes the
					// new file and keeps the wizard open without an error dialog.
					if (AudioSourceWizardPage.audioInputTextFile.length() > 512) {
						proceed = MessageDialog.openQuestion(getContainer().getShell(), 
							RecorderPlugin.getResourceString(
									"AudioCreationWizard.textInputFileTitle"), //$NON-NLS-1$
							RecorderPlugin.getResourceString(
									"AudioCreationWizard.textInputFileMessage")); //$NON-NLS-1$
					}
					if (!proceed)
						return abandonFile(shell, null);
					// If TTSOut cannot be constructed, the exception is logged, the file is
					// deleted and its text is shown as the error.
					out = new TTSOut(AudioSourceWizardPage.audioInputTextFile, filePath, file); 
				} catch (Exception ex) {
					Log.log(this, ex);
					return abandonFile(shell, ex.toString());
				}
			}
			else
			if (AudioSourceWizardPage.audioFileType == 2) {
				try {
					if (AudioSourceWizardPage.audioInputPhrase.length() > 512) {
						proceed = MessageDialog.openQuestion(getContainer().getShell(), 
							RecorderPlugin.getResourceString(
								"AudioCreationWizard.textInputTitle"), //$NON-NLS-1$
								RecorderPlugin.getResourceString(
								"AudioCreationWizard.textInputMessage")); //$NON-NLS-1$
					}
					if (!proceed)
						return abandonFile(shell, null);
					out = new TTSOut(AudioSourceWizardPage.audioInputPhrase, filePath, file);
				} catch (Exception ex) {
					Log.log(this, ex);
					return abandonFile(shell, ex.toString());
				}
			}
		
			
			// A final copy is needed so the anonymous runnable below can capture it.
			final TTSOut finalTTSOut = out;
			if (out != null) {
				IRunnableWithProgress op = new IRunnableWithProgress() {
					public void run(IProgressMonitor monitor)
						throws InvocationTargetException, InterruptedException {
	
						// UNKNOWN work gives an indeterminate progress bar because synthesis
						// reports no steps.
						monitor.beginTask(RecorderPlugin.getResourceString("AudioCreationWizard.processingMessage"), IProgressMonitor.UNKNOWN); //$NON-NLS-1$
	
						finalTTSOut.start();
						
						try {
							// Keeps the progress dialog up for at least one second after start
							// returns; an interrupt is ignored.
							Thread.sleep(1000);
						} catch (Exception ex) {
						}
					}
				};
	
				try {
					// fork true runs the operation off the UI thread and cancelable true shows a
					// Cancel button; failures are only logged, and the outcome is judged below
					// from the error message and the file.
					new ProgressMonitorDialog(null).run(true, true, op);
				} catch (Exception ex) {
					Log.log(this, ex);
				}
				
				// Three outcomes: an error text deletes the file; no error with the file present
				// opens it; no error with no file becomes the no-TTS-engine message.
				String ttsErrorMessage = out.getErrorMessage();
				
				if (ttsErrorMessage != null && !ttsErrorMessage.equals("")) {  //$NON-NLS-1$
					if (afile.exists()) {
						afile.delete();
					}
				
					RecorderPlugin.doNavigatorRefresh();
				}
				else
				if (afile.exists()) {			
					IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
					try {
						IDE.openEditor(page, file);
					} catch (PartInitException e) {
						e.printStackTrace();
					}			
					RecorderPlugin.doNavigatorRefresh();
				}
				else {
					ttsErrorMessage = LexiconManager.getResourceString(
									"LexiconManager.exceptionNoTTSEngine"); //$NON-NLS-1$
				}
				
				// Any error from the outcomes above is shown and the wizard stays open for another
				// attempt.
				if (ttsErrorMessage != null && !ttsErrorMessage.equals("")) {  //$NON-NLS-1$
					MessageDialog.openError(
							getContainer().getShell(),
							RecorderPlugin.getResourceString(
								"AudioCreationWizard.errorTitle"), //$NON-NLS-1$
							ttsErrorMessage);
					shell.setCursor(null);
					return false;
				}
			}
		}
		return true;
	}
}
