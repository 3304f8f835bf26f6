/*
 * Shows a dialog with two sample-rate radio buttons, 8000 and 11025 Hz, optionally preceded by a
 * message about raw audio. createContents builds the widgets through createDialogArea and only
 * then calls initializeSettings, so the buttons exist before a selection is made. The starting
 * selection comes from the recorder's current sampleRate, and okPressed writes the chosen rate
 * back through setSampleRate and sets the dialog result to "8000" or "11025".
 */
package com.ibm.voicetools.audio.recorder;

import com.ibm.voicetools.ide.utilities.ToolsBasicDialog;
import com.ibm.voicetools.lexicon.LexiconManager;

import javax.sound.sampled.AudioFormat;

import org.eclipse.core.resources.IFile;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.help.WorkbenchHelp;

/**
 * Dialog for choosing the sample rate of an audio file.
 */
public class AudioFormatSelectionDialog
	extends ToolsBasicDialog
	implements Listener {

  	private Button sampleRate8000Button;
	private Button sampleRate11025Button;
 	private IFile fileSelected;
	private Shell parentShell;
	/**
	 * Text form of the recorder's rate made by Float.toString, e.g. 8000.0F becomes "8000.0",
	 * which initializeSettings compares exactly.
	 */
	private String sampleRateString = null;
	
	/**
	 * Recorder whose sample rate is read in the constructor and replaced in okPressed; it must not
	 * be null, since the constructor dereferences it.
	 */
	SWTAudioRecorder swtRecorder = null;
	private String rawAudioMessage = null;
	/**
	 * @param shell
	 * @param dialogTitle
	 */
	public AudioFormatSelectionDialog(Shell shell, String dialogTitle, String rawAudioMessage, IFile selectedFile, SWTAudioRecorder sWTAudioRecorder) {
		super(shell, dialogTitle);
		setTitle(dialogTitle);
		fileSelected = selectedFile;
		swtRecorder = sWTAudioRecorder;
		sampleRateString = Float.toString(swtRecorder.sampleRate);
		this.rawAudioMessage = rawAudioMessage;
	}

	protected Control createDialogArea(final Composite parent) {
		Composite comp = (Composite) super.createDialogArea(parent);
		final Composite composite = comp;
		GridLayout compLayout = new GridLayout();
		comp.setLayout(compLayout);
		GridData compLayoutData = new GridData(GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_FILL);
		comp.setLayoutData(compLayoutData);
		// The raw-audio message is shown only when non-empty, followed by a second fixed line,
		// with an empty spacer row above and below.
		if (rawAudioMessage != null && ! rawAudioMessage.equals("")) { //$NON-NLS-1$
			Composite labelsComp = createComposite(comp, 1);

			tabForward(labelsComp);
			createLabel(labelsComp, rawAudioMessage);
			createLabel(labelsComp, RecorderPlugin.getResourceString("SWTAudioRecorder.rawFileMessage2")); //$NON-NLS-1$
			tabForward(labelsComp);
		}

		// The buttons sit in a titled group; the one-column layout set here replaces the two
		// columns from createButtonGroup, so the two buttons stack vertically.
		Composite buttonsComp = createButtonGroup(createGroup(comp, RecorderPlugin.getResourceString("AudioFormatSelectionDialog.sampleRate"))); //$NON-NLS-1$
		
		GridLayout layout2 = new GridLayout();
		layout2.numColumns = 1;
		buttonsComp.setLayout(layout2);
		GridData gdata = new GridData(GridData.GRAB_HORIZONTAL | GridData.HORIZONTAL_ALIGN_BEGINNING);
		buttonsComp.setLayoutData(gdata);

		sampleRate8000Button = createRadioButton(buttonsComp, RecorderPlugin.getResourceString("AudioFormatSelectionDialog.8000")); //$NON-NLS-1$
		sampleRate8000Button.setToolTipText(RecorderPlugin.getResourceString("AudioFormatSelectionDialog.8000Info")); //$NON-NLS-1$
		sampleRate11025Button = createRadioButton(buttonsComp, RecorderPlugin.getResourceString("AudioFormatSelectionDialog.11025")); //$NON-NLS-1$
		sampleRate11025Button.setToolTipText(RecorderPlugin.getResourceString("AudioFormatSelectionDialog.11025Info")); //$NON-NLS-1$
		
		WorkbenchHelp.setHelp(composite, "com.ibm.voicetools.audio.doc.audio_file_create");	 //$NON-NLS-1$
	
		return comp;
	}
	
	public void initializeSettings() {
		if (sampleRateString != null) {
			// Only an exact "8000.0" selects 8000; any other rate, e.g. 16000.0 giving "16000.0",
			// selects 11025.
			if (sampleRateString.equals("8000.0")) { //$NON-NLS-1$			
				sampleRate11025Button.setSelection(false);
				sampleRate8000Button.setSelection(true);
			}
			else 
				sampleRate11025Button.setSelection(true);
		}
		else {
			// When no rate string is available, the project's lexicon audio format decides: rates
			// of 11000 Hz and above, e.g. 11025, select 11025, and anything lower or a missing
			// format leaves 11025 unselected.
			if (fileSelected != null) {
				AudioFormat audioFormat = null;
				LexiconManager lexiconManager = new LexiconManager(fileSelected.getProject());
				audioFormat = lexiconManager.getAudioFormat();
				if (audioFormat != null) {
					if (audioFormat.getSampleRate() >= 11000.0F)
						sampleRate11025Button.setSelection(true);
					else
						sampleRate11025Button.setSelection(false);					
				}
				else {
					sampleRate11025Button.setSelection(false);
				}			
			}
			else {
				sampleRate11025Button.setSelection(false);
			}			
		}
	}
	
	/**
	 * The parent builds the dialog area first, which is what creates the buttons
	 * initializeSettings touches.
	 */
	protected Control createContents(Composite parent) {		
		Control c = super.createContents(parent);
		initializeSettings();
		return c;
	}
	
	private Composite createComposite(Composite parent, int numColumns) {
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = numColumns;
		layout.verticalSpacing = 2;
		composite.setLayout(layout);
		GridData data = new GridData();
		data.verticalAlignment = GridData.FILL;
		data.horizontalAlignment = GridData.FILL;
		composite.setLayoutData(data);
		return composite;
	}


	private Button createRadioButton(Composite parent, String label) {
		Button button = new Button(parent, SWT.RADIO | SWT.LEFT);
		button.setText(label);
		GridData data = new GridData();
		button.setLayoutData(data);
		return button;
	}
	
	
	protected void okPressed() {
		// Anything other than a selected 11025 button, including no selection at all, is taken as
		// 8000; the result is set before super.okPressed closes the dialog.
		if (sampleRate11025Button.getSelection()) {			
			setResult(new String("11025")); //$NON-NLS-1$
			swtRecorder.setSampleRate(11025.0F);			
		}
		else {
			setResult(new String("8000")); //$NON-NLS-1$
			swtRecorder.setSampleRate(8000.0F);
		}		
		super.okPressed();
	}	
	
	
	/**
	 * Two-column composite that holds the radio buttons inside the group.
	 */
	private Composite createButtonGroup(Composite parent) {
		Composite composite = new Composite(parent, SWT.LEFT);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		composite.setLayout(layout);
		GridData data = new GridData(GridData.GRAB_HORIZONTAL | GridData.HORIZONTAL_ALIGN_BEGINNING);
		parent.setData(data);
		return composite;
	}

	
	private Composite createGroup(Composite parent, String legend) {
		 Group group = new Group(parent, SWT.SHADOW_NONE);
		 group.setText(legend);
		 GridLayout layout = new GridLayout();
		 group.setLayout(layout);
		 GridData data = new GridData();
		 data.verticalAlignment = GridData.FILL;
		 data.horizontalAlignment = GridData.FILL;
		 data.grabExcessHorizontalSpace = true;
		 group.setLayoutData(data);
		 return group;
	}

	/**
	 * The label gets a fixed 350-pixel width hint; a null text leaves it empty.
	 */
	protected Label createLabel(Composite parent, String text) {
		Label label = new Label(parent, SWT.NONE);
		if (text != null) {
			label.setText(text);
		}
		GridData data = new GridData();
		data.horizontalAlignment = GridData.BEGINNING;
		data.grabExcessHorizontalSpace = false;
		data.widthHint = 350;
		label.setLayoutData(data);
		return label;
	}	
	
	/**
	 * Single-line bordered field whose Modify events are delivered to this dialog's handleEvent.
	 */
	private Text createTextField(Composite parent) {
		Text text = new Text(parent, SWT.SINGLE | SWT.BORDER);
		text.addListener(SWT.Modify, this);
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.grabExcessHorizontalSpace = true;
		data.verticalAlignment = GridData.CENTER;
		data.grabExcessVerticalSpace = false;
		data.widthHint = 300;
		text.setLayoutData(data);
		return text;
	}
	
	/**
	 * Adds an empty label that serves only as a spacer cell in the parent's grid.
	 */
	private void tabForward(Composite parent) {
		// tab forward 
		Label stabLabel = new Label(parent, SWT.LEFT);
		GridData gbGridData4 = new GridData();
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.BEGINNING;
		gridData.grabExcessHorizontalSpace = false;
		gridData.verticalAlignment = GridData.CENTER;
		gridData.grabExcessVerticalSpace = false;
		stabLabel.setLayoutData(gridData);
	}
	
	/**
	 * @see org.eclipse.swt.widgets.Listener#handleEvent(org.eclipse.swt.widgets.Event)
	 */
	public void handleEvent(Event event) {
		Widget widget = event.widget;
	}

}
