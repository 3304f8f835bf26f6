/*
 * Asks for the sample rate and sample format of a raw audio file, showing the parent window's file
 * name above two radio groups. Each radio click goes through RadioListener to radioSelected, which
 * updates the public static rate and format fields. Pressing OK reads the buttons again, sets
 * those statics, passes both values to the parent window and closes the dialog. Because the fields
 * are static, their last values outlive the dialog and are shared by every instance.
 */
package com.ibm.voicetools.audio.analysis;

import com.ibm.voicetools.ide.utilities.ToolsBasicDialog;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.help.WorkbenchHelp;

public class RawFormatDialog extends ToolsBasicDialog {

	// Data members
	private AudioAnalysisToolWindow parent = null;
	private Shell myShell;

	private String title;
	private String m_sFileName;
	private Button rate1 = null,rate2 = null, rate3 = null;
	private Label pcm = null;
	private Button intelpcm = null, Motorolapcm = null, ALaw8Bit = null,
			muLaw8Bit = null;

	/**
	 * Radio ids that radioSelected matches against the Integer RadioListener reads from each
	 * button's data, so the ids must stay distinct.
	 */
	private static final int ID_8K = 1001;
	private static final int ID_11K = 1002;
	private static final int ID_22K = 1003;
	private static final int ID_PCM = 1004;
	private static final int ID_INTELPCM = 1005;
	private static final int ID_MOTOROLAPCM = 1006;
	private static final int ID_ALAW = 1007;
	private static final int ID_MULAW = 1008;

	/**
	 * Shared rate in hertz. The default of 8000 matches the 8K button selected at start; the other
	 * two buttons give 11025 and 22050.
	 */
	public static int m_iRawSampleRate = 8000;
	/**
	 * Shared format code as set in buttonPressed and radioSelected: Intel PCM 100, Motorola PCM
	 * 101, mu-law 102, A-law 103. The default of 100 matches the preselected Intel PCM button.
	 */
	public static int m_iRawFormat = 100;

	private static final String PLUGIN_ID = "com.ibm.voicetools.audio.doc";
	private static final String PREFIX = PLUGIN_ID + ".";
	private static final String RAWAUDIO = PREFIX + "raw_audio";

	// Constructor
	public RawFormatDialog(AudioAnalysisToolWindow parent) {

		super(parent.getShell());
		this
				.setTitle(AnalysisPlugin
						.getResourceString("RawFormatDialog.title"));
		m_sFileName = parent.getFileName();
		this.parent = parent;
		try {
			// The AudioAnalysisToolWindow Class is loaded once through class$ and cached in the
			// static field, and images/audqual.gif is resolved relative to that class. Any failure
			// is ignored and leaves the dialog without an image.
			setImage(ImageDescriptor
					.createFromFile(
							(class$com$ibm$voicetools$audio$analysis$AudioAnalysisToolWindow == null ? (class$com$ibm$voicetools$audio$analysis$AudioAnalysisToolWindow = class$("com.ibm.voicetools.audio.analysis.AudioAnalysisToolWindow"))
									: class$com$ibm$voicetools$audio$analysis$AudioAnalysisToolWindow),
							"images/audqual.gif").createImage());
		} catch (Exception e) {
		}
	}

	protected Control createDialogArea(Composite parent) {
		// Set composite
		Composite composite = (Composite) super.createDialogArea(parent);

		Control control = null;

		Group interior = createGroup(composite, AnalysisPlugin
				.getResourceString("RawFormatDialog.audiofile"), 2, GridData.FILL_BOTH);

		// Casts the label's layout data to GridData, so the label must be created with GridData.
		// It then spans both columns and three rows of the group.
		control = createLabel(interior, m_sFileName);
		GridData gridData = (GridData) control.getLayoutData();
		gridData.horizontalSpan = 2;
		gridData.verticalSpan = 3;
		control.setLayoutData(gridData);

		Composite interior2 = createComposite(composite, 0, 2);

		Group audioSampLabel = createGroup(interior2, AnalysisPlugin
				.getResourceString("RawFormatDialog.samplerate"), 1, 1);

		rate1 = createRadioButton(audioSampLabel, ID_8K, AnalysisPlugin
				.getResourceString("RawFormatDialog.8K"), radioListener);
		// The dialog always opens with 8K selected, whatever the static field held before, so
		// pressing OK without a click resets the rate to 8000.
		rate1.setSelection(true);
		rate2 = createRadioButton(audioSampLabel, ID_11K, AnalysisPlugin
				.getResourceString("RawFormatDialog.11K"), radioListener);

		rate3 = createRadioButton(audioSampLabel, ID_22K, AnalysisPlugin
				.getResourceString("RawFormatDialog.22K"), radioListener);

		Group interior3 = createGroup(interior2, AnalysisPlugin
				.getResourceString("RawFormatDialog.format"), 1, 1);

		pcm = createLabel(interior3, AnalysisPlugin
				.getResourceString("RawFormatDialog.PCMLabel"));

		intelpcm = createRadioButton(interior3, ID_INTELPCM, AnalysisPlugin
				.getResourceString("RawFormatDialog.intelPcmLabel"),
				radioListener);
		// Likewise, Intel PCM always starts selected, so OK without a click resets the format to
		// 100.
		intelpcm.setSelection(true);

		Motorolapcm = createRadioButton(interior3, ID_MOTOROLAPCM,
						AnalysisPlugin
								.getResourceString("RawFormatDialog.motorolaPcmLabel"),
						radioListener);
		
		ALaw8Bit = createRadioButton(interior3, ID_ALAW, AnalysisPlugin
				.getResourceString("RawFormatDialog.aLawLabel"), radioListener);
		
		muLaw8Bit = createRadioButton(interior3, ID_MULAW, AnalysisPlugin
				.getResourceString("RawFormatDialog.muLawLabel"),
				radioListener);

		WorkbenchHelp.setHelp(parent, RAWAUDIO);
		
		return composite;

	}

	protected void createButtonsForButtonBar(Composite composite) {
		// Casts the button bar's layout data to GridData and centers it. Only an OK button is
		// added, so buttonPressed handles only OK_ID.
		GridData gData = (GridData) composite.getLayoutData();
		gData.horizontalAlignment = GridData.CENTER;
		composite.setLayoutData(gData);
		createButton(composite, IDialogConstants.OK_ID,
				IDialogConstants.OK_LABEL, true);
	}

	protected void buttonPressed(int buttonId) {
		switch (buttonId) {
		case IDialogConstants.OK_ID: {
			// check values
			if (rate1.getSelection()) {
				m_iRawSampleRate = 8000;
			} else if (rate2.getSelection()) {
				m_iRawSampleRate = 11025;
			} else if (rate3.getSelection()) {
				m_iRawSampleRate = 22050;
			}
			
			// A-law maps to 103 and mu-law to 102, the same as in radioSelected; keep both tables
			// in step.
			if (intelpcm.getSelection()) {
				m_iRawFormat = 100;
			} else if (Motorolapcm.getSelection()) {
				m_iRawFormat = 101;
			} else if (ALaw8Bit.getSelection()) {
				m_iRawFormat = 103;
			} else if (muLaw8Bit.getSelection()) {
				m_iRawFormat = 102;
			}
			
			// Only here does the parent window receive the values. Radio clicks change the statics
			// but not the parent.
			parent.setM_iRawSampleRate(m_iRawSampleRate);
			parent.setM_iRawFormat(m_iRawFormat);
			this.close();
			break;

		}
		}
	}

	/**
	 * Keeps the statics in step with each radio click using the same id-to-value tables as
	 * buttonPressed, and ignores unknown ids. The values passed on OK come from reading the
	 * buttons again, not from this method.
	 */
	protected void radioSelected(int radioId) {
		switch (radioId) {
		case ID_8K:
			m_iRawSampleRate = 8000;
			break;
		case ID_11K:
			m_iRawSampleRate = 11025;
			break;
		case ID_22K:
			m_iRawSampleRate = 22050;
			break;
		case ID_INTELPCM:
			this.intelpcm.setEnabled(true);
			m_iRawFormat = 100;
			break;
		case ID_MOTOROLAPCM:
			m_iRawFormat = 101;
			break;
		case ID_ALAW:
			m_iRawFormat = 103;
			break;
		case ID_MULAW:
			m_iRawFormat = 102;
			break;
		default:
			break;
		}
	}
	
	/**
	 * These initializers run after the superclass constructor returns, so radioListener is set
	 * before createDialogArea builds the radio buttons when the dialog opens.
	 */
	private SelectionAdapter buttonListener = new ButtonListener(this);
	private SelectionAdapter radioListener = new RadioListener(this);

	/**
	 Loads a class by name, turning a missing class into a NoClassDefFoundError.
	*/
	static Class class$(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException x) {
			throw new NoClassDefFoundError(x.getMessage());
		}
	}

	/**
	 Cache of the Class instance for AudioAnalysisToolWindow.
	*/
	static Class class$com$ibm$voicetools$audio$analysis$AudioAnalysisToolWindow;
}
