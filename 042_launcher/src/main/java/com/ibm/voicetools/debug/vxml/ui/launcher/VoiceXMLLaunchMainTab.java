/*
 * Builds and drives the main tab of an Eclipse launch configuration dialog for VoiceXML documents.
 * createControl lays out a local-file/remote-URL radio pair with their input fields, three
 * speech-input radios with a script path and browse button, and a break-on-new-file checkbox that
 * is shown only in debug mode. initializeFrom copies configuration attributes into the widgets,
 * and performApply writes the widget state back. isValid checks the widgets rather than the
 * configuration it is given, and stores the outcome in fValidConfiguration, which canSave returns.
 * Speech input mode travels as an int: 0 for audio, 1 for text, 2 for a script file.
 */
package com.ibm.voicetools.debug.vxml.ui.launcher;

import com.ibm.voicetools.debug.vxml.launcher.IVXMLLaunchConfigConstants;
import com.ibm.voicetools.debug.vxml.ui.DebugUIMessages;
import com.ibm.voicetools.debug.vxml.ui.VXMLUIModelPlugin;
import com.ibm.voicetools.debug.vxml.ui.VoiceXMLDebugImages;
import com.ibm.voicetools.ide.utilities.ToolsURIProcessor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.core.ILaunchManager;
import org.eclipse.debug.ui.AbstractLaunchConfigurationTab;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.ISelectionStatusValidator;
import org.eclipse.ui.help.WorkbenchHelp;

/**
 * The main tab used for launching VoiceXML documents.
 */
public class VoiceXMLLaunchMainTab extends AbstractLaunchConfigurationTab {
	// main tab controls
	protected boolean fValidConfiguration = false;
	/**
	 * Lowercase suffixes that a local path or a file: URL must end with; matching runs on the
	 * lowercased string, so "/app/Main.VXML" passes and "/app/main.xml" fails.
	 */
	private String [] allowableExtensions = new String [] {".vxm", ".vxml"};
	protected Label fProjLabel;
	protected Label fLocalFileLabel;
	protected Text fLocalFileText;
	protected Text fLocalProjText;
	protected Button fProjButton;
	protected Label fMainLabel;

	protected Text fRemoteFileText;
	protected Button fProjBrowseButton;
	protected Button fFileBrowseButton;

	protected Button fLocalFileButton;
	protected Button fRemoteFileButton;
	protected Button fBreakOnNewFileButton;
	protected Button fSpeechInputAudioButton;
	protected Button fSpeechInputTextButton;
	protected Text fSpeechInputScript;
	protected Button fSpeechInputScriptButton;
	protected Button fSpeechInputBrowseButton;
	
	/**
	 * Fallback used in initializeFrom and performApply when no source or script text is available.
	 */
	protected static final String EMPTY_STRING=""; //$NON-NLS-1$

	public void createControl(Composite parent) {
		// Attaches the "debug_main" help context to the parent before any child widgets are built.
		WorkbenchHelp.setHelp(parent, "debug_main"); //$NON-NLS-1$
		Composite comp = new Composite(parent, SWT.NONE);
		// The top composite must be registered with setControl so the dialog has something to show
		// for this tab.
		setControl(comp);
		GridLayout topLayout = new GridLayout();
		comp.setLayout(topLayout);
		createVerticalSpacer(comp, 1);

		//************ START MAIN LOCAL FILE SECTION

		fLocalFileButton = createRadioButton(comp, LauncherMessages.getString("VXMLMainTab.LocalFile")); //$NON-NLS-1$
		fLocalFileButton.setToolTipText(LauncherMessages.getString("VXMLMainTab.LocalFileRadioButton.tooltip")); //$NON-NLS-1$
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		fLocalFileButton.setLayoutData(gd);
		fLocalFileButton.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent e) {
				widgetSelected(e);
			}

			public void widgetSelected(org.eclipse.swt.events.SelectionEvent evt) {
				handleLocalFileSelected();
			}
		});

		// Two-column row with zero margins, so the path field and its browse button line up under
		// the local radio.
		Composite comp2 = new Composite(comp, SWT.NONE);
		GridLayout gl2 = new GridLayout();
		gl2.numColumns = 2;
		gl2.marginHeight = 0;
		gl2.marginWidth = 0;
		comp2.setLayout(gl2);
		comp2.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		fLocalFileText = new Text(comp2, SWT.BORDER | SWT.SINGLE);
		fLocalFileText.setToolTipText(LauncherMessages.getString("VXMLMainTab.LocalFileEditControl.tooltip")); //$NON-NLS-1$
		GridData gd2 = new GridData(GridData.FILL_HORIZONTAL);
		// The 15-pixel indent sets the field visually beneath its radio button.
		gd2.horizontalIndent = 15;
		fLocalFileText.setLayoutData(gd2);
		// Each edit asks the dialog to refresh, which leads to isValid running again against the
		// current text.
		fLocalFileText.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent evt) {
				updateLaunchConfigurationDialog();
			}
		});

		fFileBrowseButton = createPushButton(comp2, LauncherMessages.getString("VXMLMainTab.BrowseLocal"), null); //$NON-NLS-1$
		fFileBrowseButton.setToolTipText(LauncherMessages.getString("VXMLMainTab.LocalFileBrowseButton.tooltip")); //$NON-NLS-1$
		fFileBrowseButton.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent e) {
				widgetSelected(e);
			}

			public void widgetSelected(org.eclipse.swt.events.SelectionEvent evt) {
				chooseVoiceXMLResource();
			}
		});

		//************ END MAIN LOCAL FILE SECTION

		//************ START REMOTE FILE SECTION
		createVerticalSpacer(comp, 1);
		fRemoteFileButton = createRadioButton(comp, LauncherMessages.getString("VXMLMainTab.RemoteFile")); //$NON-NLS-1$
		fRemoteFileButton.setToolTipText(LauncherMessages.getString("VXMLMainTab.RemoteFileRadioButton.tooltip")); //$NON-NLS-1$
		fRemoteFileButton.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent e) {
				widgetSelected(e);
			}

			public void widgetSelected(org.eclipse.swt.events.SelectionEvent evt) {
				handleRemoteFileSelected();
			}
		});

		// The URL field sits directly in the one-column top composite; remote mode has no browse
		// button.
		fRemoteFileText = new Text(comp, SWT.BORDER | SWT.SINGLE);
		fRemoteFileText.setToolTipText(LauncherMessages.getString("VXMLMainTab.RemoteFileEditControl.tooltip")); //$NON-NLS-1$
		GridData gd4 = new GridData(GridData.FILL_HORIZONTAL);
		gd4.horizontalIndent = 15;
		fRemoteFileText.setLayoutData(gd4);
		fRemoteFileText.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent evt) {
				updateLaunchConfigurationDialog();
			}
		});

		//************ END REMOTE FILE SECTION
		
		//************ START SPEECH INPUT SECTION
		createVerticalSpacer(comp, 1);
		// SWT makes radio buttons exclusive within one parent. Giving the speech radios their own
		// composite keeps them a separate group from the local/remote pair in comp.
		Composite comp5 = new Composite(comp, SWT.NONE);
		GridLayout gl5 = new GridLayout();
		gl5.numColumns = 1;
		gl5.marginHeight = 0;
		gl5.marginWidth = 0;
		comp5.setLayout(gl5);
		comp5.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		

		
		fSpeechInputAudioButton = createRadioButton(comp5, LauncherMessages.getString("VXMLMainTab.Speech_Input_Audio")); //$NON-NLS-1$
		fSpeechInputAudioButton.setToolTipText(LauncherMessages.getString("VXMLMainTab.Speech_Input_Audio.tooltip")); //$NON-NLS-1$
		GridData gd5audio = new GridData(GridData.FILL_HORIZONTAL);
		fSpeechInputAudioButton.setLayoutData(gd5audio);
		fSpeechInputAudioButton.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent e) {
				widgetSelected(e);
			}

			public void widgetSelected(org.eclipse.swt.events.SelectionEvent evt) {
				handleSpeechInputAudioSelected();
			}
		});
		
		fSpeechInputTextButton = createRadioButton(comp5, LauncherMessages.getString("VXMLMainTab.Speech_Input_Text")); //$NON-NLS-1$
		fSpeechInputTextButton.setToolTipText(LauncherMessages.getString("VXMLMainTab.Speech_Input_Text.tooltip")); //$NON-NLS-1$
		GridData gd5text = new GridData(GridData.FILL_HORIZONTAL);
		fSpeechInputTextButton.setLayoutData(gd5text);
		fSpeechInputTextButton.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent e) {
				widgetSelected(e);
			}

			public void widgetSelected(org.eclipse.swt.events.SelectionEvent evt) {
				handleSpeechInputTextSelected();
			}
		});
		
		fSpeechInputScriptButton = createRadioButton(comp5, LauncherMessages.getString("VXMLMainTab.Speech_Input_File")); //$NON-NLS-1$
		fSpeechInputScriptButton.setToolTipText(LauncherMessages.getString("VXMLMainTab.Speech_Input_File.tooltip")); //$NON-NLS-1$
		GridData gd5script = new GridData(GridData.FILL_HORIZONTAL);
		fSpeechInputScriptButton.setLayoutData(gd5script);
		fSpeechInputScriptButton.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent e) {
				widgetSelected(e);
			}

			public void widgetSelected(org.eclipse.swt.events.SelectionEvent evt) {
				handleSpeechInputScriptSelected();
			}
		});
		
		
				
		// Nested two-column row inside the speech group holding the script path field and its
		// browse button.
		Composite comp6 = new Composite(comp5, SWT.NONE);
		GridLayout gl6 = new GridLayout();
		gl6.numColumns = 2;
		gl6.marginHeight = 0;
		gl6.marginWidth = 0;
		comp6.setLayout(gl6);
		comp6.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		fSpeechInputScript = new Text(comp6, SWT.BORDER | SWT.SINGLE);
		fSpeechInputScript.setToolTipText(LauncherMessages.getString("VXMLMainTab.SpeechInputFileEditControl.tooltip")); //$NON-NLS-1$
		GridData gd6 = new GridData(GridData.FILL_HORIZONTAL);
		gd6.horizontalIndent = 15;
		fSpeechInputScript.setLayoutData(gd6);
		fSpeechInputScript.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent evt) {
				updateLaunchConfigurationDialog();
			}
		});

		fSpeechInputBrowseButton = createPushButton(comp6, LauncherMessages.getString("VXMLMainTab.BrowseSpeechInputFile"), null); //$NON-NLS-1$
		fSpeechInputBrowseButton.setToolTipText(LauncherMessages.getString("VXMLMainTab.SpeechInputFileBrowseButton.tooltip")); //$NON-NLS-1$
		fSpeechInputBrowseButton.addSelectionListener(new SelectionListener() {
	
			public void widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent e) {
				widgetSelected(e);
			}

			public void widgetSelected(org.eclipse.swt.events.SelectionEvent evt) {
				chooseSpeechInputFile();
			}
		});
		
		createVerticalSpacer(comp6, 1);
		
		//************ END SPEECH INPUT SECTION
		
		//************ START BREAK ON NEW FILE SECTION
		Composite comp7 = new Composite(comp, SWT.NONE);
		GridLayout gl7 = new GridLayout();
		gl7.numColumns = 1;
		gl7.marginHeight = 0;
		gl7.marginWidth = 0;
		comp7.setLayout(gl7);
		comp7.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// The checkbox gets its own composite so it spans the full width below the speech section.
		fBreakOnNewFileButton = new Button(comp7, SWT.CHECK);
		fBreakOnNewFileButton.setToolTipText(LauncherMessages.getString("VXMLMainTab.BreakOnNewFileButton.tooltip")); //$NON-NLS-1$
		fBreakOnNewFileButton.setText(LauncherMessages.getString("VXMLMainTab.BreakOnNewFile")); //$NON-NLS-1$
		fBreakOnNewFileButton.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent e) {
				widgetSelected(e);
			}

			public void widgetSelected(org.eclipse.swt.events.SelectionEvent evt) {
				updateLaunchConfigurationDialog();
			}
		});
		//************ END BREAK ON NEW FILE SECTION

		if (!isDebugMode())
		{
			// In run mode the checkbox is only hidden, not removed, so performApply still writes
			// its selection state.
			fBreakOnNewFileButton.setVisible(false);
		}
	}
	public void setDefaults(ILaunchConfigurationWorkingCopy configuration) {
		// Defaulting to:
		// a. local file mode.
		// b. breakOnNewFile mode.
		configuration.setAttribute(IVXMLLaunchConfigConstants.ATTR_MODE_LOCAL, true);
		configuration.setAttribute(IVXMLLaunchConfigConstants.ATTR_BREAK_ON_NEW_FILE, true);
		configuration.setAttribute(IVXMLLaunchConfigConstants.ATTR_DELETE_TEMP_WORKSPACE_ON_TERMINATE, true);
		// The temporary workspace directory comes from the message bundle key
		// "tempWorkspaceBaseDirectory", not from any widget.
		configuration.setAttribute(IVXMLLaunchConfigConstants.ATTR_TEMP_WORKSPACE_DIR, 
								   LauncherMessages.getString("tempWorkspaceBaseDirectory")); //$NON-NLS-1$
		configuration.setAttribute(IVXMLLaunchConfigConstants.ATTR_VXML_SOURCE, ""); //$NON-NLS-1$
		configuration.setAttribute(IVXMLLaunchConfigConstants.ATTR_HIDE_AGGREGATOR_SOURCE, false);
		// 0 selects audio input, matching the encoding used by initializeFrom and performApply.
		configuration.setAttribute(IVXMLLaunchConfigConstants.ATTR_SPEECH_INPUT_MODE, 0);
		configuration.setAttribute(IVXMLLaunchConfigConstants.ATTR_SPEECH_INPUT_FILE, ""); //$NON-NLS-1$
	}
	
	public void initializeFrom(ILaunchConfiguration configuration) {
		// These local defaults mirror setDefaults, so any attribute missing from the configuration
		// behaves as it would in a fresh configuration.
		int mode = 1;
		boolean breakOnNewFile = true;
		boolean localMode = true;
		String vxmlSource = EMPTY_STRING;
		int speechInputMode = 0;
		String speechScript = EMPTY_STRING;
		try
		{
			breakOnNewFile = configuration.getAttribute(IVXMLLaunchConfigConstants.ATTR_BREAK_ON_NEW_FILE, true);
			localMode = configuration.getAttribute(IVXMLLaunchConfigConstants.ATTR_MODE_LOCAL, true);
			configuration.getAttribute(IVXMLLaunchConfigConstants.ATTR_DELETE_TEMP_WORKSPACE_ON_TERMINATE, true);
			vxmlSource = configuration.getAttribute(IVXMLLaunchConfigConstants.ATTR_VXML_SOURCE, EMPTY_STRING);
			speechInputMode = configuration.getAttribute(IVXMLLaunchConfigConstants.ATTR_SPEECH_INPUT_MODE, 0);
			speechScript = configuration.getAttribute(IVXMLLaunchConfigConstants.ATTR_SPEECH_INPUT_FILE, EMPTY_STRING);
		}
		catch ( CoreException e)
		{
			// The finally block still runs before this return. The widgets are therefore filled
			// with whatever attributes were read before the failure and the local defaults for the
			// rest.
			this.setErrorMessage(LauncherMessages.getString("VXMLMainTab.Exception_reading_configuration")); //$NON-NLS-1$
			return;
		}
		finally
		{
			// SWT setSelection sends no selection events, so each branch calls its handler
			// directly to enable or disable the dependent fields.
			if (localMode)
			{
				fLocalFileButton.setSelection(true);
				fRemoteFileButton.setSelection(false);
				// Only the field for the active mode receives the source; the other field keeps
				// its previous text.
				fLocalFileText.setText(vxmlSource);
				handleLocalFileSelected();
			}
			else
			{
				// must be remote.
				fRemoteFileButton.setSelection(true);
				fLocalFileButton.setSelection(false);
				fRemoteFileText.setText(vxmlSource);
				handleRemoteFileSelected();
			}
			
			// A stored mode outside 0–2 leaves all three radios unselected. performApply then
			// falls into its final branch and stores 2; for example, a stored mode of 5 is saved
			// back as 2.
			fSpeechInputAudioButton.setSelection(speechInputMode == 0 ? true : false);
			fSpeechInputTextButton.setSelection(speechInputMode == 1 ? true : false);
			fSpeechInputScriptButton.setSelection(speechInputMode == 2 ? true : false);
			fSpeechInputScript.setText(speechScript);
			// This is called whatever mode was loaded, because the handler itself tests the script
			// radio and enables or disables the script controls to match.
			handleSpeechInputScriptSelected();
			
			// This runs after handleRemoteFileSelected, so in remote mode the stored value
			// replaces the forced check, while the box stays disabled.
			fBreakOnNewFileButton.setSelection(breakOnNewFile);
		}		
	}
	
	public void performApply(ILaunchConfigurationWorkingCopy configuration) {
		boolean localMode = true;
		String vxmlFilename = EMPTY_STRING;
		// Only the local radio is tested; any other state counts as remote mode.
		if ( fLocalFileButton.getSelection() ) {
			localMode = true;
			vxmlFilename = fLocalFileText.getText(); 
		}
		else {
			localMode = false;
			vxmlFilename = fRemoteFileText.getText();
		}
			
		configuration.setAttribute(IVXMLLaunchConfigConstants.ATTR_MODE_LOCAL, localMode);
		configuration.setAttribute(IVXMLLaunchConfigConstants.ATTR_VXML_SOURCE, vxmlFilename);
		configuration.setAttribute(IVXMLLaunchConfigConstants.ATTR_BREAK_ON_NEW_FILE, fBreakOnNewFileButton.getSelection());
		// The temp directory and delete-on-terminate flag are rewritten to fixed values on every
		// apply, replacing whatever the configuration held.
		configuration.setAttribute(IVXMLLaunchConfigConstants.ATTR_TEMP_WORKSPACE_DIR,
								   LauncherMessages.getString("tempWorkspaceBaseDirectory")); //$NON-NLS-1$
		configuration.setAttribute(IVXMLLaunchConfigConstants.ATTR_DELETE_TEMP_WORKSPACE_ON_TERMINATE, true);
		int speechInputMode = 0;
		// Maps the radios to 0, 1 or 2, the same encoding initializeFrom reads back.
		if (fSpeechInputAudioButton.getSelection())
			speechInputMode = 0;
		else if (fSpeechInputTextButton.getSelection())
			speechInputMode = 1;
		else // must be fSpeechInputScriptButton
			speechInputMode = 2;
		configuration.setAttribute(IVXMLLaunchConfigConstants.ATTR_SPEECH_INPUT_MODE, speechInputMode);
		// The script path is saved even when script mode is off, so it is still there if the user
		// switches back.
		configuration.setAttribute(IVXMLLaunchConfigConstants.ATTR_SPEECH_INPUT_FILE, fSpeechInputScript.getText());
	}
	public String getName() {
		return LauncherMessages.getString("VXMLMainTab.TabName"); //$NON-NLS-1$
	}
	public Image getImage() {
		// Registry key looked up through VoiceXMLDebugImages to get the tab's icon.
		String imageID = "com.ibm.voicetools.debug.vxml.ui.vxml_obj.gif"; //$NON-NLS-1$
		return VoiceXMLDebugImages.getImage(imageID);
	}
	// event handlers
	protected void chooseVoiceXMLResource() {
		// The dialog returns null when cancelled, which leaves the field unchanged. Setting the
		// text fires the modify listener and so triggers revalidation.
		FileDialog dialog = new FileDialog(getShell(), SWT.OPEN);
		dialog.setText(DebugUIMessages.getString("Open_10"));  //$NON-NLS-1$
		String path = dialog.open();
		if (path != null) {
			// The raw OS path is stored, which is the form isValid later checks with File.exists.
			fLocalFileText.setText(path);
		}
	}
	
	protected void chooseSpeechInputFile() {
		FileDialog dialog = new FileDialog(getShell(), SWT.OPEN);
		dialog.setText(DebugUIMessages.getString("Open_10"));  //$NON-NLS-1$
		String path = dialog.open();
		if (path != null) {
			// The path is passed through ToolsURIProcessor before it is stored.
			// isValidSpeechScript parses the field with new URL, and a bare path such as
			// /tmp/a.txt has no scheme and fails that parse.
			String path2 = ToolsURIProcessor.encodeURIFromFilename(path);
			fSpeechInputScript.setText(path2);
		}
	}


	protected void handleLocalFileSelected() {
		// The guard tests whether the radio is enabled, not whether it is selected. The checkbox
		// is re-enabled but keeps whatever checked state it had.
		if (fLocalFileButton.getEnabled()) {
			fLocalFileText.setEnabled(true);
			fFileBrowseButton.setEnabled(true);
			fRemoteFileText.setEnabled(false);
			fBreakOnNewFileButton.setEnabled(true);
			updateLaunchConfigurationDialog();
		}
	}	

	protected void handleRemoteFileSelected() {
		if ( fRemoteFileButton.getEnabled() ) {
			fLocalFileText.setEnabled(false);
			fFileBrowseButton.setEnabled(false);
			fRemoteFileText.setEnabled(true);
			// Remote mode forces break-on-new-file on and locks it, so a user switch to remote
			// makes performApply store true.
			fBreakOnNewFileButton.setSelection(true);
			fBreakOnNewFileButton.setEnabled(false);
			updateLaunchConfigurationDialog();
		}
	}
	/**
	 * Audio and text modes both need no script, so both disable the script path and browse
	 * controls.
	 */
	protected void handleSpeechInputAudioSelected() {
		fSpeechInputScript.setEnabled(false);
		fSpeechInputBrowseButton.setEnabled(false);
		updateLaunchConfigurationDialog();
	}
	
	protected void handleSpeechInputTextSelected() {
		fSpeechInputScript.setEnabled(false);
		fSpeechInputBrowseButton.setEnabled(false);
		updateLaunchConfigurationDialog();
	}
	
	protected void handleSpeechInputScriptSelected() {
		// The controls follow the script radio's actual selection, so this is also correct when
		// called for the non-script modes.
		if (fSpeechInputScriptButton.getSelection()) {
			fSpeechInputScript.setEnabled(true);
			fSpeechInputBrowseButton.setEnabled(true);
		}
		else {
			fSpeechInputScript.setEnabled(false);
			fSpeechInputBrowseButton.setEnabled(false);
		}
		updateLaunchConfigurationDialog();
	}
	
	public void dispose() {
		super.dispose();
	}
	
	// validation methods
	public boolean isValid(ILaunchConfiguration config) {
		// main ("aggregator") attributes.
		// read into local variables.
		fValidConfiguration = false;
		// The widgets are read instead of the config parameter, so the result reflects edits that
		// have not been applied yet.
		boolean localMode = false;
		String localFile = ""; //$NON-NLS-1$
		// Old messages are cleared first so an error from an earlier pass does not linger. Each
		// failure path sets one message, returns false and leaves fValidConfiguration false.
		this.setErrorMessage(null);
		this.setMessage(null);

		localMode = fLocalFileButton.getSelection();
		if (localMode) {
			
			// Trimming makes a whitespace-only entry count as empty, which leads to the error in
			// the final else.
			localFile = fLocalFileText.getText().trim();
		}
		else {
			localFile = fRemoteFileText.getText().trim();
		}

		if (localFile.length() > 0) {
			if (localMode) {
				boolean acceptableFilename = false;
				for (int i = 0; i < allowableExtensions.length; i++) {
					// The extension check uses a lowercased copy, but the unmodified trimmed text
					// is what gets checked for existence.
					if (localFile.toLowerCase().endsWith(allowableExtensions[i])) {
						acceptableFilename = true;
						break;
					}
				} //for
				if ( ! acceptableFilename ) {
					this.setErrorMessage(LauncherMessages.getString("VXMLMainTab.Invalid_VoiceXML_Filename")); //$NON-NLS-1$
					return false;
				}

				// java.io.File resolves a relative path against the process working directory, not
				// the workspace.
				File f = new File(localFile);
				if (!f.exists()) {
					setErrorMessage(LauncherMessages.getString("VXMLMainTab.Invalid_VoiceXML_Filename")); //$NON-NLS-1$
					return false;
				}
			}
			else {
				// return null if URL is valid.
				String message = isValidURL(localFile);
				// isValidURL returns null on success, or the localized error text to show.
				if ( message != null ) {
					setErrorMessage(message);
					return false;
				}
			}
			// The speech script is checked only after the source passes, and that check returns
			// null at once unless the script radio is selected.
			String message = isValidSpeechScript(fSpeechInputScript.getText());
			if ( message != null ) {
				setErrorMessage(message);
				return false;
			}
			else
			{
				fValidConfiguration = true;
			}
					
		} 
		else {
			setErrorMessage(LauncherMessages.getString("VXMLMainTab.Invalid_VoiceXML_Filename")); //$NON-NLS-1$
			return false;
		}
		// This is true here only when the source and the speech script both passed.
		return fValidConfiguration;

	}
	
	/**
	 * Returns the outcome of the most recent isValid call instead of checking again, so it depends
	 * on isValid having run.
	 */
	public boolean canSave() {
		return fValidConfiguration;
	}
	
	protected class SelectionValidator implements ISelectionStatusValidator {
		/**
		 * Every element must be an IFile; the first other element yields an ERROR status. An empty
		 * array passes the loop and yields OK.
		 */
		public IStatus validate(Object[] selection) {
			for (int i = 0; i < selection.length; i++) {
				if (!(selection[i] instanceof IFile))
					return new Status(
						IStatus.ERROR,
						VXMLUIModelPlugin.getUniqueIdentifier(),
						IStatus.ERROR,
						DebugUIMessages.getString("Invalid_selection_15"), //$NON-NLS-1$
						null);
			}
			return new Status(IStatus.OK, VXMLUIModelPlugin.getUniqueIdentifier(), IStatus.OK, DebugUIMessages.getString("Click_OK_to_continue._16"), null); //$NON-NLS-1$
		}
	}
	protected String isValidURL(String URL_String) {
		try {
			URL url = new URL(URL_String);
			// The prefix test is case-sensitive. new URL accepts "FILE:/x.xml" as a file URL, but
			// that text skips the checks below.
			if ( URL_String.startsWith("file:")) { //$NON-NLS-1$
				boolean acceptableFilename = false;
				for (int i = 0; i < allowableExtensions.length; i++) {
					if (URL_String.toLowerCase().endsWith(allowableExtensions[i])) {
						acceptableFilename = true;
						break;
					}
				} //for
				if ( ! acceptableFilename ) {
					return LauncherMessages.getString("VXMLMainTab.Invalid_VoiceXML_Filename"); //$NON-NLS-1$
				}
				// The stream is opened only to prove the file is readable, then closed. A missing
				// file such as "file:/tmp/none.vxml" throws IOException and yields the URL error.
				InputStream in = url.openStream();
				if ( in != null
				) {
					in.close();
				}
				else {
					return LauncherMessages.getString("VXMLMainTab.Invalid_VoiceXML_URL"); //$NON-NLS-1$ 
				}
			}
		}
		catch (MalformedURLException mue) {
			return LauncherMessages.getString("VXMLMainTab.Invalid_VoiceXML_URL"); //$NON-NLS-1$
		}
		catch (IOException ie) {
			return LauncherMessages.getString("VXMLMainTab.Invalid_VoiceXML_URL"); //$NON-NLS-1$
		}
		return null;
	}
	
	protected String isValidSpeechScript(String speech_script_URL) {
		try {
			// With the script radio off there is nothing to validate, so success is returned
			// without reading the field.
			if (!fSpeechInputScriptButton.getSelection())
				return null;
			try {
				URL url = new URL(speech_script_URL);
				// As in isValidURL, only file: URLs are opened; other schemes pass once they
				// parse.
				if ( speech_script_URL.startsWith("file:")) { //$NON-NLS-1$
					InputStream in = url.openStream();
					if ( in != null
							){
							in.close();
					}
					else {
						return LauncherMessages.getString("VXMLMainTab.Invalid_Speech_Script"); //$NON-NLS-1$ 
					}
				}
			}
			catch (MalformedURLException mue) {
				return LauncherMessages.getString("VXMLMainTab.Invalid_Speech_Script"); //$NON-NLS-1$
			}
			catch (IOException ie) {
				return LauncherMessages.getString("VXMLMainTab.Invalid_Speech_Script"); //$NON-NLS-1$
			}
		}
		catch (Exception e) {
			// The outer catch turns any remaining exception into the same speech-script error
			// message.
			return LauncherMessages.getString("VXMLMainTab.Invalid_Speech_Script"); //$NON-NLS-1$
		}
		return null;
	}

	
	protected String getPathToWorkspaceFile(String wsFile) {
		// Looks up a workspace-relative path without including phantom resources, and returns null
		// if no member exists there.
		IResource res = ResourcesPlugin.getWorkspace().getRoot().findMember(wsFile, false);
		if ( res == null ) {
			return null;
		}
		IPath path = res.getLocation();
		// getLocation returns null when the resource has no local file-system location, and that
		// null is passed on to the caller.
		if ( path == null ) {
			return null;
		}
		else {
			return path.toOSString();
		}
	}

	protected String replace(String orig, String match, String replacement) {
		StringBuffer sb = new StringBuffer(orig);
		int index = 0;
		boolean complete = false;
		while ( ! complete ) {
			// Each search starts after the previous replacement, so inserted text is never
			// rescanned. For example, replace("aa", "a", "aa") goes "aaa" (index 2), then "aaaa"
			// (index 4), then stops.
			if ((index = sb.toString().indexOf(match, index)) >= 0 ) {
				sb.replace(index, index+match.length(), replacement);
				index = index + replacement.length();
			}
			else {
				complete = true;
			}
		}
		return sb.toString();
	}
	
	/**
	 * Determine if this is being run in debug mode
	 */
	protected boolean isDebugMode() {
		// Compares the dialog's launch mode with DEBUG_MODE. createControl calls this, so the tab
		// must already have its dialog set by then.
		return getLaunchConfigurationDialog().getMode().equals(ILaunchManager.DEBUG_MODE);
	}

}
