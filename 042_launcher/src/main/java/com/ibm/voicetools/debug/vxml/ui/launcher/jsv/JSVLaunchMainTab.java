/*
 * A launch configuration tab that edits a JSV launch: the application URL, one of three
 * speech-input modes (audio, text or script file) with an optional script path, and, in debug mode
 * only, a checkbox that hides aggregator source. createControl builds the widgets. initializeFrom
 * copies stored attributes into them, and performApply writes them back together with fixed values
 * for local mode, break-on-new-file and temporary workspace settings. Every edit or selection
 * calls updateLaunchConfigurationDialog. isValid then checks the URL and script file, sets the
 * error message and caches the result that canSave returns. The widgets must exist before
 * initializeFrom, performApply or isValid run.
 */
package com.ibm.voicetools.debug.vxml.ui.launcher.jsv;

import com.ibm.voicetools.debug.vxml.launcher.IVXMLLaunchConfigConstants;
import com.ibm.voicetools.debug.vxml.ui.DebugUIMessages;
import com.ibm.voicetools.debug.vxml.ui.VoiceXMLDebugImages;
import com.ibm.voicetools.debug.vxml.ui.launcher.LauncherMessages;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.core.ILaunchManager;
import org.eclipse.debug.ui.AbstractLaunchConfigurationTab;
import org.eclipse.debug.ui.ILaunchConfigurationDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.help.WorkbenchHelp;

/**
 * The main tab of the JSV launch configuration
 */
public class JSVLaunchMainTab
	extends AbstractLaunchConfigurationTab {

	/**
	 * Result of the last isValid call. It starts false, so canSave refuses until validation has
	 * run and passed.
	 */
	protected boolean fValidConfiguration = false;

	/**
	 * Lower-case suffixes a file: URL must end with, compared against the lower-cased URL string
	 * in isValidURL.
	 */
	private String[] allowableExtensions =
		{
		 ".jsv",
		 ".jsp"
		};

	// A label inviting the user to select the Project where the application resides
	protected Label fProjLabel;
	// A label inviting the user to select the .vxml (or .jsv) file
	protected Label fLocalFileLabel;
	// A Text widget into which the VXML file is typed
	protected Text fLocalFileText;
	// A Text widget into which the Project is typed
	protected Text fLocalProjText;
	// Click this button to bring up the Project picker
	protected Button fProjButton;
	
	// the label for your URL file
	protected Label fMainLabel;
	// A Text widget into which the user should type the URL
	protected Text fURLFileText;
	
	// a checkbox for displaying the aggregated code or the original source code
	protected Button fHideAggregatorSourceButton;
	
	// radio button: speech input from audio
	protected Button fSpeechInputAudioButton;
	// radio button: speech input from text
	protected Button fSpeechInputTextButton;
	// radio button: speech input from script file
	protected Button fSpeechInputScriptButton;
	// speech input script file text
	protected Text fSpeechInputScript;
	// button for speech input script file
	protected Button fSpeechInputBrowseButton;	

	protected static final String EMPTY_STRING =
		"";

	/**
	 * @see ILaunchConfigurationTab#createControl(Composite)
	 */
	public void createControl(Composite parent) {
		// Attaches the "debug_main" help context to the parent so context help works anywhere in
		// the tab.
		WorkbenchHelp.setHelp(parent, "debug_main");
		Composite mainComposite = new Composite(parent, SWT.NONE);
		// Registers mainComposite as this tab's control; every widget below is created inside it.
		setControl(mainComposite);

		mainComposite.setLayout(new GridLayout());
		createVerticalSpacer(mainComposite, 1);

		Label urlLabel = new Label(mainComposite, SWT.NONE);
		urlLabel.setText(LauncherMessages.getString("VXMLMainTab.JSV_URL"));

		fURLFileText = new Text(mainComposite, SWT.SINGLE | SWT.BORDER);
		fURLFileText.setToolTipText(LauncherMessages.getString("JSVMainTab.URLPathEditControl.tooltip"));
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalIndent = 15;
		fURLFileText.setLayoutData(gridData);
		// Any keystroke in the URL field refreshes the dialog, which re-runs isValid, so the error
		// message follows the text as it is typed.
		fURLFileText.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent evt) {
				updateLaunchConfigurationDialog();
			}
		});
		createVerticalSpacer(mainComposite, 1);
		
		// The three speech-input radios share this parent so SWT makes them mutually exclusive;
		// the script row below has no radios and does not join the group.
		Composite speechComposite = new Composite(mainComposite, SWT.NONE);
		GridLayout speechLayout = new GridLayout();
		speechLayout.numColumns = 1;
		speechLayout.marginHeight = 0;
		speechLayout.marginWidth = 0;
		speechComposite.setLayout(speechLayout);
		speechComposite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		fSpeechInputAudioButton = createRadioButton(speechComposite, LauncherMessages.getString("VXMLMainTab.Speech_Input_Audio"));
		fSpeechInputAudioButton.setToolTipText(LauncherMessages.getString("VXMLMainTab.Speech_Input_Audio.tooltip"));
		GridData gd4 = new GridData(GridData.FILL_HORIZONTAL);
		fSpeechInputAudioButton.setLayoutData(gd4);
		// Both selection callbacks route to the same handler so keyboard default selection behaves
		// like a click.
		fSpeechInputAudioButton.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				handleSpeechInputAudioSelected();
			}

			public void widgetDefaultSelected(SelectionEvent e) {
				handleSpeechInputAudioSelected();
			}
		});

		fSpeechInputTextButton = createRadioButton(speechComposite, LauncherMessages.getString("VXMLMainTab.Speech_Input_Text"));
		fSpeechInputTextButton.setToolTipText(LauncherMessages.getString("VXMLMainTab.Speech_Input_Text.tooltip"));
		GridData gd5 = new GridData(GridData.FILL_HORIZONTAL);
		fSpeechInputTextButton.setLayoutData(gd5);
		fSpeechInputTextButton.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				handleSpeechInputTextSelected();
			}

			public void widgetDefaultSelected(SelectionEvent e) {
				handleSpeechInputTextSelected();
			}
		});

		fSpeechInputScriptButton = createRadioButton(speechComposite, LauncherMessages.getString("VXMLMainTab.Speech_Input_File"));
		fSpeechInputScriptButton.setToolTipText(LauncherMessages.getString("VXMLMainTab.Speech_Input_File.tooltip"));
		GridData gd6 = new GridData(GridData.FILL_HORIZONTAL);
		fSpeechInputScriptButton.setLayoutData(gd6);
		fSpeechInputScriptButton.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				handleSpeechInputScriptSelected();
			}

			public void widgetDefaultSelected(SelectionEvent e) {
				handleSpeechInputScriptSelected();
			}
		});

		// Two-column row placing the script path field beside its Browse button, nested so it
		// lines up under the script radio.
		Composite scriptSubComposite = new Composite(speechComposite, SWT.NONE);
		GridLayout scriptSubLayout = new GridLayout();
		scriptSubLayout.numColumns = 2;
		scriptSubLayout.marginHeight = 0;
		scriptSubLayout.marginWidth = 0;
		scriptSubComposite.setLayout(scriptSubLayout);
		scriptSubComposite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		fSpeechInputScript = new Text(scriptSubComposite, SWT.SINGLE | SWT.BORDER);
		fSpeechInputScript.setToolTipText(LauncherMessages.getString("VXMLMainTab.SpeechInputFileEditControl.tooltip"));
		GridData gd7 = new GridData(GridData.FILL_HORIZONTAL);
		gd7.horizontalIndent = 15;
		fSpeechInputScript.setLayoutData(gd7);
		// Editing the script path re-validates, because isValidSpeechScript checks that the file
		// exists.
		fSpeechInputScript.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent evt) {
				updateLaunchConfigurationDialog();
			}
		});
		
		fSpeechInputBrowseButton = createPushButton(scriptSubComposite, LauncherMessages.getString("VXMLMainTab.BrowseSpeechInputFile"), null);
		fSpeechInputBrowseButton.setToolTipText(LauncherMessages.getString("VXMLMainTab.SpeechInputFileBrowseButton.tooltip"));
		fSpeechInputBrowseButton.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent evt) {
				chooseSpeechInputFile();
			}

			public void widgetDefaultSelected(SelectionEvent evt) {
				chooseSpeechInputFile();
			}
		});

		createVerticalSpacer(scriptSubComposite, 1);
		
		Composite emptyComposite = new Composite(mainComposite, SWT.NONE);
		GridLayout emptyLayout = new GridLayout();
		emptyLayout.numColumns = 1;
		emptyLayout.marginHeight = 0;
		emptyLayout.marginWidth = 0;
		emptyComposite.setLayout(emptyLayout);
		emptyComposite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		
		// Checked by default, matching the true written by setDefaults for
		// ATTR_HIDE_AGGREGATOR_SOURCE.
		fHideAggregatorSourceButton = new Button(emptyComposite, SWT.CHECK);
		fHideAggregatorSourceButton.setText(LauncherMessages.getString("JSVMainTab.HideAggregatorSource"));
		fHideAggregatorSourceButton.setToolTipText(LauncherMessages.getString("JSVMainTab.HideAggregatorSource.tooltip"));
		fHideAggregatorSourceButton.setSelection(true);
		fHideAggregatorSourceButton.setEnabled(true);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalIndent = 15;
		fHideAggregatorSourceButton.setLayoutData(gridData);
		fHideAggregatorSourceButton.addSelectionListener(new SelectionAdapter() {
			/**
			 * @see SelectionListener#widgetSelected(SelectionEvent)
			 */
			public void widgetSelected(SelectionEvent evt) {
				updateLaunchConfigurationDialog();
			}
		});	
		// In run mode the checkbox is only hidden, not removed, so performApply still saves its
		// selection (true unless a stored value changed it).
		if (!isDebugMode()) {
			fHideAggregatorSourceButton.setVisible(false);
		}
	}

	/**
	 * @see ILaunchConfigurationTab#setDefaults(ILaunchConfigurationWorkingCopy)
	 */
	public void setDefaults(ILaunchConfigurationWorkingCopy config) {
		
		config.setAttribute(IVXMLLaunchConfigConstants.ATTR_MODE_AUDIO, true);
		
		config.setAttribute(IVXMLLaunchConfigConstants.ATTR_MODE_LOCAL, false);

		config.setAttribute(IVXMLLaunchConfigConstants.ATTR_BREAK_ON_NEW_FILE, true);

		config.setAttribute(
			IVXMLLaunchConfigConstants.ATTR_DELETE_TEMP_WORKSPACE_ON_TERMINATE,
			true);

		config.setAttribute(
			IVXMLLaunchConfigConstants.ATTR_TEMP_WORKSPACE_DIR,
			LauncherMessages.getString("tempWorkspaceBaseDirectory"));

		config.setAttribute(IVXMLLaunchConfigConstants.ATTR_VXML_SOURCE, EMPTY_STRING);
		
		config.setAttribute(IVXMLLaunchConfigConstants.ATTR_HIDE_AGGREGATOR_SOURCE, true);

	}

	/**
	 * @see ILaunchConfigurationTab#initializeFrom(ILaunchConfiguration)
	 */
	public void initializeFrom(ILaunchConfiguration configuration) {
		// Locals start at the same defaults getAttribute falls back to, so the widgets get
		// sensible values even if reading stops early.
		String source = EMPTY_STRING;
		boolean hideAggregatorSource = true;
		// 0 = audio, 1 = text, 2 = script file
		int speechInputMode = 0;
		String speechInputFile = "";
		try {
			configuration.getAttribute(
				IVXMLLaunchConfigConstants.ATTR_MODE_LOCAL,
				true);

			source =
				configuration.getAttribute(
					IVXMLLaunchConfigConstants.ATTR_VXML_SOURCE,
					EMPTY_STRING);
					
			configuration.getAttribute(
				IVXMLLaunchConfigConstants.ATTR_DELETE_TEMP_WORKSPACE_ON_TERMINATE,
				true);
			
			configuration.getAttribute(
				IVXMLLaunchConfigConstants.ATTR_BREAK_ON_NEW_FILE,
				true);
			
			hideAggregatorSource =
				configuration.getAttribute(
					IVXMLLaunchConfigConstants.ATTR_HIDE_AGGREGATOR_SOURCE,
					true);
			
			// Stored as an int: 0 audio, 1 text, 2 script file; a missing attribute yields 0, so
			// audio is selected.
			speechInputMode =
				configuration.getAttribute(
					IVXMLLaunchConfigConstants.ATTR_SPEECH_INPUT_MODE,
					0);

			speechInputFile =
				configuration.getAttribute(
					IVXMLLaunchConfigConstants.ATTR_SPEECH_INPUT_FILE,
					EMPTY_STRING);
					
		} catch (CoreException ce) {
			// The return does not skip the finally block, so the widgets still receive whatever
			// was read before the failure plus the defaults for the rest.
			setErrorMessage(LauncherMessages
							.getString("VXMLMainTab.Exception_reading_configuration")); //$NON-NLS-1$
			return;

		} finally {
			fURLFileText.setText(source);
			fHideAggregatorSourceButton.setSelection(hideAggregatorSource);
			// Exactly one radio is turned on for modes 0 to 2; any other stored number, for
			// example 5, leaves all three off.
			fSpeechInputAudioButton.setSelection(speechInputMode == 0);
			fSpeechInputTextButton.setSelection(speechInputMode == 1);
			fSpeechInputScriptButton.setSelection(speechInputMode == 2);
			fSpeechInputScript.setText(speechInputFile);
			// Called whatever the mode, because it reads the script radio's current state and
			// enables or disables the path field and Browse button to match.
			handleSpeechInputScriptSelected();
		}
	}

	/**
	 * @see ILaunchConfigurationTab#performApply(ILaunchConfigurationWorkingCopy)
	 */
	public void performApply(ILaunchConfigurationWorkingCopy config) {
		// it has to be the url mode now
		boolean mode_local = false;

		config.setAttribute(IVXMLLaunchConfigConstants.ATTR_MODE_LOCAL, mode_local);

		config.setAttribute(IVXMLLaunchConfigConstants.ATTR_VXML_SOURCE, fURLFileText.getText());

		config.setAttribute(IVXMLLaunchConfigConstants.ATTR_BREAK_ON_NEW_FILE, true);

		config.setAttribute(
			IVXMLLaunchConfigConstants.ATTR_TEMP_WORKSPACE_DIR,
			LauncherMessages.getString("tempWorkspaceBaseDirectory"));

		config.setAttribute(
			IVXMLLaunchConfigConstants.ATTR_DELETE_TEMP_WORKSPACE_ON_TERMINATE,
			true);

		config.setAttribute(
			IVXMLLaunchConfigConstants.ATTR_HIDE_AGGREGATOR_SOURCE,
			fHideAggregatorSourceButton.getSelection());
			
		// 0 = audio, 1 = text, 2 = script file
		int speechInputMode = -1;
		// The order decides the mode: audio wins, then text, and anything else, including no radio
		// selected, is saved as 2 (script file).
		if (fSpeechInputAudioButton.getSelection()) {
			speechInputMode = 0;
		} else if (fSpeechInputTextButton.getSelection()) {
			speechInputMode = 1;
		} else {
			speechInputMode = 2;
		} 
		config.setAttribute(IVXMLLaunchConfigConstants.ATTR_SPEECH_INPUT_MODE, speechInputMode);
		// The path is saved even when another mode is selected, so switching back to script mode
		// restores it.
		config.setAttribute(IVXMLLaunchConfigConstants.ATTR_SPEECH_INPUT_FILE, fSpeechInputScript.getText());
	}
	/**
	 * @see ILaunchConfigurationTab#getName()
	 */
	public String getName() {
		return LauncherMessages.getString("VXMLMainTab.TabName");
	}
	/**
	 * @see ILaunchConfigurationTab#getImage()
	 */
	public Image getImage() {
		return VoiceXMLDebugImages.getImage("com.ibm.voicetools.debug.vxml.ui.jsv_obj.gif");
	}
	/**
	 * Call super's dispose method.
	 * @see ILaunchConfigurationTab#dispose()
	 */	
	public void dispose() {
		// nothing done here because code from super does what we need
		super.dispose();
	}
	
	/**
	 * @see AbstractLaunchConfigurationTab#isValid(ILaunchConfiguration)
	 */
	public boolean isValid(ILaunchConfiguration config) {
		// Cached because canSave takes no configuration and can only report the last validation
		// result.
		fValidConfiguration = isValidConfiguration(config);		
		return fValidConfiguration;
	}
	/**
	 * A test for whether a launch configuration is valid or not.
	 * @param config Configuration being validated
	 * @return true if the configuration is valid, false otherwise
	 */
	public boolean isValidConfiguration(ILaunchConfiguration config) {
		String source;

		// Clears old messages first so a problem fixed since the last check no longer shows; each
		// failure below sets its own message and stops further checks.
		setErrorMessage(null);
		setMessage(null);

		// Only the trimmed text is checked, so a field of spaces counts as empty; performApply
		// still saves the untrimmed text.
		source = fURLFileText.getText().trim();
		if (source.length() == 0) {
			setErrorMessage(LauncherMessages.getString("VXMLMainTab.Invalid_VoiceXML_URL"));
			return false;
		}
		String errorMessage = isValidURL(source);
		if (errorMessage != null) {
			setErrorMessage(errorMessage);
			return false;			
		}		
		errorMessage = isValidSpeechScript(fSpeechInputScript.getText());
		if (errorMessage != null) {
			setErrorMessage(errorMessage);
			return false;			
		}		
		return true;
	}
	/**
	 * A test for whether a URL is valid for the JSV debugger or not.
	 * File URLs must have an allowed extension and must be readable;
	 * other well-formed URLs are accepted without further checks.
	 * @param url URL string to be verified
	 * @return null if the URL is valid, the error message otherwise
	 */
	protected String isValidURL(String url) {
		try {
			// Throws MalformedURLException for text without a known protocol; for example
			// "c:\app\main.jsv" reads "c" as the protocol and fails.
			URL theUrl = new URL(url);
			// only file URLs are checked further
			if(url.startsWith("file:")) {
			boolean extensionIsOK = false;
			for (int i = 0 ; i < allowableExtensions.length ; i++ ) {
				// Example: "file:/app/Main.JSP" lower-cases to end in ".jsp" and passes, while
				// "file:/app/main.vxml" returns the invalid filename message.
				if (url.toLowerCase().endsWith(allowableExtensions[i])) {
					extensionIsOK = true;
					break;
				}
			}
			
			if (!extensionIsOK) {
				return LauncherMessages.getString("VXMLMainTab.Invalid_VoiceXML_Filename");
			}
			// Opening the stream proves the file can be read; it is closed at once, and an
			// IOException such as a missing file returns the invalid URL message.
			InputStream is = theUrl.openStream();
			if (is != null) {
				is.close();
			} else {
				return LauncherMessages.getString("VXMLMainTab.Invalid_VoiceXML_URL");				
			}
			} /* endif of checking file mode */
		} catch (MalformedURLException me) {
			return LauncherMessages.getString("VXMLMainTab.Invalid_VoiceXML_URL");
		} catch (IOException ie) {
			return LauncherMessages.getString("VXMLMainTab.Invalid_VoiceXML_URL");
		}
		return null;
	}
	
	/**
	 * Returns null when the script radio is off, so the path only matters in script mode;
	 * otherwise it returns the invalid script message unless the path names an existing file or
	 * directory.
	 */
	protected String isValidSpeechScript(String scriptFile) {
		try {
			if(fSpeechInputScriptButton.getSelection()) {
				File target = new File(scriptFile);
				if (!target.exists()) {
					return LauncherMessages.getString("VXMLMainTab.Invalid_Speech_Script");
				}
			}
		} catch (Exception e) {
			return LauncherMessages.getString("VXMLMainTab.Invalid_Speech_Script");
		}
		return null;
	}
	
	/**
	 * Sets this page to be complete when the validate operation succeeds.
	 * @see ILaunchConfigurationTab#canSave()
	 */
	public boolean canSave() {
		// Reflects only the most recent isValid call, so it is false until validation has run.
		return fValidConfiguration;
	}
	/**
	 * @return true if this tab is in debug mode, false if this tab is in run mode
	 */
	protected boolean isDebugMode() {		
		// Compares the dialog's launch mode with DEBUG_MODE; createControl relies on it, so
		// getLaunchConfigurationDialog must be non-null before the tab's controls are built.
		ILaunchConfigurationDialog dialog = getLaunchConfigurationDialog();
		return dialog.getMode().equals(ILaunchManager.DEBUG_MODE);
	}
	
	protected void chooseSpeechInputFile(){
		FileDialog fDialog= new FileDialog(getShell(), SWT.OPEN);
		fDialog.setText(DebugUIMessages.getString("Open_10")); //$NON-NLS-1$
		// open returns null when the dialog is cancelled, which keeps the old path; a chosen path
		// goes through setText, and the field's modify listener re-validates.
		String answer = fDialog.open();
		if (answer != null) {
			fSpeechInputScript.setText(answer);
		}
	}
	
	/**
	 * Audio input needs no script, so the path field and Browse button are disabled; the dialog
	 * refresh re-validates with the new mode.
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
	
	/**
	 * Unlike the other two handlers it checks the radio's state, because SWT also fires a
	 * selection event on the radio that is turned off, and initializeFrom calls it for every mode.
	 */
	protected void handleSpeechInputScriptSelected() {
		if (fSpeechInputScriptButton.getSelection()) {
			fSpeechInputScript.setEnabled(true);
			fSpeechInputBrowseButton.setEnabled(true);
		} else {
			fSpeechInputScript.setEnabled(false);
			fSpeechInputBrowseButton.setEnabled(false);
		}
		updateLaunchConfigurationDialog();
	}
	
}
