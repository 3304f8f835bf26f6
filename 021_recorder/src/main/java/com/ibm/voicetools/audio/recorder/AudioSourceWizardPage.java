package com.ibm.voicetools.audio.recorder;

import java.io.File;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.TextViewer;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.help.WorkbenchHelp;

/**
 * Wizard page for choosing one of three audio sources. The choice and its input are kept in static
 * fields, so every instance shares them and they outlive the page.
 */
public class AudioSourceWizardPage extends WizardPage implements Listener {
	private Button radioAudioRecord;
	private Button radioAudioFromTextFile;
	private Button radioAudioFromTextField;
	Button browseButton;
	Text fileLocation;
	TextViewer tv;
	
	// the chosen audio source: 0 = record, 1 = txt phrase list file, 2 = textfield
	public static int audioFileType;
	/**
	 * Set by finish() before the existence check, so it holds the path even when finish() then
	 * fails. It is never cleared, so a value from an earlier run stays when another source is
	 * chosen.
	 */
	public static File audioInputTextFile = null;
	public static String audioInputPhrase = null;

	public AudioSourceWizardPage(String pageName, IStructuredSelection selection) {
		super(pageName);
		// Only a successful finish() marks the page complete.
		setPageComplete(false);
		// set dialog text
		setTitle(RecorderPlugin.getResourceString("AudioSourceWizardPage.title")); //$NON-NLS-1$
		setDescription(RecorderPlugin.getResourceString("AudioSourceWizardPage.description")); //$NON-NLS-1$
		setImageDescriptor(ImageDescriptor.createFromFile(AudioSourceWizardPage.class, "images/new_wizard.gif")); //$NON-NLS-1$
	}

	/**
	 * Create a composite that contains some control widgets(radio buttons )
	 * to manage the states of the other items in the composite.
	 * @param parent	Composite
	 */
	private Composite createButtonGroup(Composite parent) {
		Composite container = new Composite(parent, SWT.LEFT);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		container.setLayout(layout);
		GridData fd = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING | GridData.GRAB_HORIZONTAL);
		parent.setData(fd);
		return container;
	}

	/**
	 * This method should be called when the browse button is pressed in order to
	 * allow users to input the location of the file
	 * 
	 * @return String
	 */
	protected String changePressed() {
		String text = fileLocation.getText();
		String newText = ""; //$NON-NLS-1$
		File file = new File(text);
		String selected = null;
		String selectedFileLocation = text;
		if (!file.exists()){
			selected = null;
			// A path that does not exist is treated as relative to the workspace location. For
			// example, "a.txt" seeds the dialog with the workspace location, a backslash, then
			// "a.txt".
			selectedFileLocation =  Platform.getLocation().toString() + "\\" + text;
		} else {
			selected = file.getPath();
			selectedFileLocation = selected;
		}	
		File temp = getFile(selectedFileLocation, RecorderPlugin.getResourceString("AudioSourceWizardPage.browseTitle"));
		// On cancel this returns the typed text. The browse listener writes the result straight
		// into the field, so cancelling keeps whatever was typed.
		if (temp == null)
			return text;
		return temp.getAbsolutePath();
	}

	public void createControl(Composite parent) {
		Composite outsideContainer = new Composite(parent, SWT.NONE);
		outsideContainer.setLayout(new GridLayout());
		outsideContainer.setLayoutData(new GridData(GridData.FILL_HORIZONTAL|GridData.VERTICAL_ALIGN_FILL));
		
		// two empty spacer rows at the top of the page
		tabForward(outsideContainer);
		tabForward(outsideContainer);
		
		Composite container = createButtonGroup(outsideContainer);
		container.setLayoutData(new GridData(GridData.FILL_HORIZONTAL|GridData.VERTICAL_ALIGN_FILL));
		
	    // record option 	
		radioAudioRecord = new Button(container, SWT.RADIO);
		radioAudioRecord.setText(RecorderPlugin.getResourceString("AudioSourceWizardPage.audioRecord"));
		tabForward(container);
		tabForward(container);

		// from text file option
		radioAudioFromTextFile = new Button(container, SWT.RADIO);
		radioAudioFromTextFile.setText(RecorderPlugin.getResourceString("AudioSourceWizardPage.audioFromTextFile"));

		Composite rowContainer = createComposite(container,2);
		rowContainer.setLayoutData(new GridData(GridData.FILL_HORIZONTAL|GridData.VERTICAL_ALIGN_FILL));
		this.fileLocation = createTextField(rowContainer);
		this.browseButton = new Button(rowContainer, SWT.PUSH);
		this.browseButton.setText(RecorderPlugin.getResourceString("AudioPreferencePage.browseButton"));
		tabForward(container);

		tabForward(container);
		// from text phrase option
		radioAudioFromTextField = new Button(container, SWT.RADIO);
		radioAudioFromTextField.setText(RecorderPlugin.getResourceString("AudioSourceWizardPage.audioFromTextField"));

		Composite rowContainer2 = createComposite(container,2);
		rowContainer2.setLayoutData(new GridData(GridData.FILL_HORIZONTAL|GridData.VERTICAL_ALIGN_FILL));
		this.tv = new TextViewer(rowContainer2, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
		// The nine newlines give the viewer ten lines of initial content height. finish() trims
		// them away, so an untouched viewer still counts as an empty phrase.
		Document doc = new Document("\n\n\n\n\n\n\n\n\n");
		tv.setDocument(doc);
		GridData gd = new GridData(GridData.FILL_BOTH);
		tv.getControl().setLayoutData(gd);

		// Enables context-sensitive help.
		WorkbenchHelp.setHelp(parent, "com.ibm.voicetools.audio.doc.audio_file_create"); //$NON-NLS-1$

		// Listeners must exist before initializeFields(). SWT does not fire selection events for
		// setSelection(), so initializeFields() has to set the enable states itself.
		setListeners();
		initializeFields();
		setControl(outsideContainer);
	}
	
	/**
	 * Create a single-line text field that fills the row horizontally
	 * @param rowContainer	Composite
	 */
	private Text createTextField(Composite rowContainer) {
		Text text = new Text(rowContainer, SWT.BORDER | SWT.SINGLE);
		// Modify events go to handleEvent(), which ignores them. Validation happens only in
		// finish().
		text.addListener(SWT.Modify, this);
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.grabExcessHorizontalSpace = true;
		data.verticalAlignment = GridData.CENTER;
		data.grabExcessVerticalSpace = false;
		text.setLayoutData(data);
		return text;
	}	

	/**
	 * Adds an empty label as a spacer cell
	 * @param parent	Composite
	 */
	private void tabForward(Composite parent) {
		Label dummy = new Label(parent, SWT.LEFT);
		GridData tmp = new GridData();
		tmp = new GridData();
		tmp.horizontalAlignment = GridData.BEGINNING;
        tmp.grabExcessHorizontalSpace = false;
        tmp.verticalAlignment = GridData.CENTER;
        tmp.grabExcessVerticalSpace = false;
		dummy.setLayoutData(tmp);
	}

	/**
	 * Create a composite with a grid layout and N number of columns	
	 * @param parent	Composite
	 * @param columnCount	int	
	 */
	private Composite createComposite(Composite parent, int columnCount) {
		Composite container = new Composite(parent, SWT.NULL);
		GridLayout layout = new GridLayout();
		layout.numColumns = columnCount;
		layout.verticalSpacing = 2;
		container.setLayout(layout);
		GridData data = new GridData();
		data.verticalAlignment = GridData.FILL;
		data.horizontalAlignment = GridData.FILL;
		container.setLayoutData(data);
		return container;
	}

	/**
	 * Set the listeners
	 */
	private void setListeners() {

		this.radioAudioRecord.addSelectionListener(new SelectionAdapter() {
			//@see SelectionListener#widgetSelected(SelectionEvent)
			public void widgetSelected(SelectionEvent e) {
				fileLocation.setEnabled(false);
				browseButton.setEnabled(false);
				tv.getControl().setEnabled(false);
			}
		});

		this.radioAudioFromTextFile.addSelectionListener(new SelectionAdapter() {
			//@see SelectionListener#widgetSelected(SelectionEvent)
			public void widgetSelected(SelectionEvent e) {
				fileLocation.setEnabled(true);
				browseButton.setEnabled(true);
				tv.getControl().setEnabled(false);
			}
		});
		
		this.radioAudioFromTextField.addSelectionListener(new SelectionAdapter() {
			//@see SelectionListener#widgetSelected(SelectionEvent)
			public void widgetSelected(SelectionEvent e) {
				fileLocation.setEnabled(false);
				browseButton.setEnabled(false);
				tv.getControl().setEnabled(true);
			}
		});
		
		this.browseButton.addSelectionListener(new SelectionAdapter() {
			//@see SelectionListener#widgetSelected(SelectionEvent)
			public void widgetSelected(SelectionEvent e) {
				fileLocation.setText(changePressed());
			}
		});
		
		
	}

	/**
	 * Initialize the radio field buttons incl. default setting and enable state
	 */
	private void initializeFields() {
		// initial default field views
		this.radioAudioRecord.setSelection(true);
		fileLocation.setEnabled(false);
		browseButton.setEnabled(false);
		tv.getControl().setEnabled(false);
	}

	/*
	 * Modify events of the text field need no handling.
	 * 
	 * @see Listener#handleEvent(Event)
	 */
	public void handleEvent(Event event) {
	}
	
	/**
	 * Stores the chosen audio source; shows an error and returns false
	 * if the required input is missing.
	 */
	public boolean finish() {
		// The buttons are checked in order. Anything that is neither record nor file falls through
		// to the phrase source. audioFileType is assigned before validation, so it changes even
		// when finish() returns false.
		if (radioAudioRecord.getSelection()) {
			audioFileType = 0;
		} else if (radioAudioFromTextFile.getSelection()){
			audioFileType = 1;
			// Trimming makes a whitespace-only path count as missing.
			String fileLocationPath = fileLocation.getText().trim();
			if ((fileLocationPath == null) || fileLocationPath.equals("")){ //$NON-NLS-1$
				MessageDialog.openError(getContainer().getShell(),RecorderPlugin.getResourceString("SWTAudioRecorder.errorTitle"), RecorderPlugin.getResourceString("AudioSourceWizardPage.fileMissing"));
				return false;
			} else {
				audioInputTextFile = new File(fileLocationPath);
				if (!audioInputTextFile.exists()){
					MessageDialog.openError(getContainer().getShell(),RecorderPlugin.getResourceString("SWTAudioRecorder.errorTitle"), RecorderPlugin.getResourceString("AudioSourceWizardPage.fileNotFound"));
					return false;
				}
			}
		} else {
			audioFileType = 2;
			// The phrase is stored trimmed. Leading and trailing blank lines, including the
			// initial newlines, are dropped.
			String phrase = tv.getDocument().get().trim();
			if ((phrase == null) || phrase.equals("")){ //$NON-NLS-1$
				MessageDialog.openError(getContainer().getShell(),RecorderPlugin.getResourceString("SWTAudioRecorder.errorTitle"), RecorderPlugin.getResourceString("AudioSourceWizardPage.phraseMissing"));
				return false;
			} else {
				audioInputPhrase = phrase;
			}
		}
		// Nothing sets the page back to incomplete once this is reached.
		this.setPageComplete(true);
		return true;
	}
	
	/**
	 * Returns null when the dialog is cancelled or yields a blank path. The given path is passed
	 * as the initial file name, and all files are listed.
	 */
	private File getFile(String selected, String title) {
		FileDialog dialog = new FileDialog(getShell(), SWT.OPEN);
		dialog.setText(title);
		if (selected != null)
			dialog.setFileName(selected);

		dialog.setFilterExtensions(new String[] { "*.*"}); //$NON-NLS-1$
							
		selected = dialog.open();
		if (selected != null) {
			selected = selected.trim();
			if (selected.length() > 0)
				return new File(selected);
		}
		return null;
	}
	
		
}
