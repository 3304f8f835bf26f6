/*
 * Collects settings for a run of the ctsm tool, copies the chosen audio file and every listed
 * grammar file to a server over sockets, runs the assembled command there and shows its text
 * output. createDialogArea builds the widgets and ends with initializeValues, which restores saved
 * preferences and seeds either the audio field or the ASR data list from the file the dialog was
 * opened with. When Run is pressed, okPressed calls validatePage, then buildCTSMCommand, then
 * executeCTSMCommand, then cleanUpFilesFromServer. That order matters because buildCTSMCommand
 * fills ctsmCommand and transferredFileList, which the later two calls send. Each ASR list entry
 * is a quoted path followed by a weight, and several methods parse it back by its first and last
 * quote.
 */
package com.ibm.voicetools.vvt;

import com.ibm.voicetools.grammar.util.BNFCompilerPlugin;
import com.ibm.voicetools.ide.Log;
import com.ibm.voicetools.ide.VoiceToolkitPlugin;
import com.ibm.voicetools.ide.utilities.ToolsBasicDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.net.Socket;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.help.WorkbenchHelp;

/**
 * Modal dialog whose OK button is relabelled Run; text fields and push buttons register the dialog
 * itself as their SWT listener, while the real button actions are attached as separate
 * SelectionAdapters.
 */
public class CTSMRunOptions extends ToolsBasicDialog implements Listener {
	
	// Checkboxes
	Button uniqueLog;
	/**
	 * Each checkbox maps to one command switch: event loop adds -e, recycle channels adds -r, and
	 * play flag always adds -P with 1 or 0.
	 */
	private Button eventLoopMode,
				recycleChannels,
				playFlag;

	// Buttons
	private Button audioFileBrowseButton,   /**< Browse for available audio files */
				grammarFileBrowseButton, /**< Browse for available BNF files */
				asrDataAddButton,  		 /**< add ASR data filenames to list */
				asrDataWeightAddButton;  /**< add weights to selected data filenames in list*/
				
	// Combo boxes
	Combo connectMode;
	/**
	 * Read-only combo holding the items "0" to "10", so the selection index equals the value; the
	 * selected text is sent as -b.
	 */
	private Combo nbest;

	// Textfields
	Text audioFileLocation;

	/**
	 * Sent as -c and -f when not empty; validatePage accepts a clone id from 0 to 9998 and a frame
	 * size of 0 or at least 80.
	 */
	private Text cloneId,
				frameSize;	
	// ASR Data 
	Text asrDataWeight; /**< weight to be added to ASR data file */
	/**
	 * Sent as -i when not empty; validatePage requires a whole number of 0 or more.
	 */
	private Text idleCounter;
	/**
	 * Sent as -n; the field takes at most three characters and validatePage accepts 1 to 512.
	 */
	private Text numberOfChannels;
	/**
	 * Sent as -o; initializeValues and validatePage both set it to AUDIO_OFFSET_AUFILE for .au
	 * audio.
	 */
	private Text audioOffset;
	/**
	 * Sent as -O when not empty; must parse as an integer of 0 or more.
	 */
	private Text promptOffset;
	
	/**
	 * Sent as -p when not empty; must parse as an integer of 0 or more.
	 */
	private Text pollTime;
	/**
	 * Sent as -s when not empty; must parse as an integer of 0 or more.
	 */
	private Text stopTime;
	/**
	 * Sent as -t when not empty; must parse as an integer of 0 or more.
	 */
	private Text numberOfTrialsPerChannel;
	
	/**
	 * Required; validatePage rejects an empty value or one not starting with "asr", and
	 * buildCTSMCommand sends it as -T.
	 */
	private Text engineType;

	/**
	 * Sent quoted as -q when not empty.
	 */
	private Text poolPath;
	/**
	 * Sent quoted as -Q when not empty.
	 */
	private Text appPath;

	// Labels
	private Label poolPathLabel;
	private Label appPathLabel;
	private Label engineTypeLabel;
	private Label audioFileLabel;
	/**
	 * Reused for two labels, first the connect mode label and later the asterisk note at the
	 * bottom.
	 */
	private Label label_textField;
	private Label cloneIdLabel;
	private Label frameSizeLabel;
	private Label audioOffsetLabel;
	private Label promptOffsetLabel;
	private Label pollTimeLabel;
	private Label idleCounterLabel;
	private Label stopTimeLabel;
	private Label nbestLabel;
	private Label numberOfTrialsPerChannelLabel;
	private Label numberOfChannelsLabel;
	
	private Label asrDataListLabel;	/**< displays "DATA FILE" */
	/**
	 * Entries have the form "path" weight, for example "/g/a.fsg" 10, or a trailing space with no
	 * weight; the weight handler and buildCTSMCommand split entries at the first and last double
	 * quote, so a path must not contain a quote.
	 */
	List asrDataList;
	
	// Composites
	private Composite composite;
	private Composite buttonComposite;
	
	/**
	 * Full command line written by buildCTSMCommand and sent unchanged by executeCTSMCommand.
	 */
	private String ctsmCommand;
	
	// max number of entries allowed in asrDataList
	private int ASRDATALISTMAX = 20; 

	// general
	private String filename = "";
	/**
	 * Name part of the file the dialog was opened with; empty when it was opened without one.
	 */
	private String shortfilename = "";
	/**
	 * Title read once from the plugin's resource bundle when the class is loaded.
	 */
	static final String WINDOW_TITLE =
		VVTToolsPlugin.getResourceString("CTSMApp.ctsmRunOptionsTitle");

	// constants
	static final String AUDIO_OFFSET_AUFILE = "24";
	/**
	 * Each server operation uses its own port: file transfer, command execution and cleanup, so
	 * the server side must listen on all three.
	 */
	static final int transferToPort = 8189;
	static final int commandServerPort = 8188;
	static final int cleanUpFilesPort = 8186;
	/**
	 * First word inside every quoted -g argument built by buildCTSMCommand.
	 */
	static final String asrDataType = "gram";
	/**
	 * Server host used by all three socket connections and shown in the connection error message.
	 */
	private String hostname = "";

	/**
	 * Working arrays overwritten by each addAsrDataToList call that expands a grammar source into
	 * its fsg files.
	 */
	private File[] fsgFiles;
	private String[] fsgFileNames;
	
	// grammar file the dialog was opened with, or the one last added
	IFile grammarFile = null;

	/**
	 * Server-side names of the files sent by buildCTSMCommand: index 0 is the audio file and index
	 * i+1 is ASR list entry i, so its length is the list size plus one; cleanUpFilesFromServer
	 * sends it back.
	 */
	private String[] transferredFileList; /** list of files transferred to server */
		
	/**
	 * Replaced by configureShell with the dialog's own shell, which then parents the connection
	 * error dialog.
	 */
	private Shell ourShell;
	private Display display;

	// Predefined grammar file filter
	private static final FilterExt FSGFILTER = new FilterExt("fsg");

	/**
	 * Accepts any name that ends with the given text; no dot is required, so with "fsg" both
	 * "a.fsg" and "afsg" pass.
	 */
	static class FilterExt implements FilenameFilter {
		private String ext;
		public FilterExt(String ext) { 
			this.ext = ext;
		}
		public boolean accept(File dir, String name) {
			return name.endsWith(ext);
		}
	}

    // Condition to check if AIX build or not
    boolean AIXfsg = true;

	/**
	 * CTSMRunOptions constructor
	 * @param shell
	 * @param filename
	 * @param hostname
	 */	
	public CTSMRunOptions(Shell shell, IFile filename, String hostname) {
		// Uses the parent shell's image as the dialog icon.
		super(shell, WINDOW_TITLE, shell.getImage());
		ourShell = shell;
		// With no file the name fields stay empty, and initializeValues then adds nothing to
		// either the audio field or the list.
		if (filename != null) {
			// Concatenating with an empty string turns the IPath into text; a null location would
			// become the text "null".
			this.filename = filename.getLocation()+"";
			this.shortfilename = filename.getName();
			this.grammarFile = filename;
		}
		this.hostname = hostname;
		
		// Check if the ctsm build is for AIX or Linux

		if (VoiceToolkitPlugin.getDefault()!= null) {
			IPreferenceStore ps = VoiceToolkitPlugin.getDefault().getPreferenceStore();
			if (ps!=null) {
				AIXfsg = ps.getBoolean("AIX_BUILD");
			}
		}
	}

	/**
	 * Keeps the shell and its display before the base class configures it, so later calls use the
	 * actual dialog shell.
	 */
	protected void configureShell(Shell newShell) {
		ourShell = newShell;
		this.display = ourShell.getDisplay();
		super.configureShell(ourShell);
	}

	/**
	 * Two-column composite; the grid data is set on the parent rather than on the new composite.
	 */
	private Composite createButtonGroup(Composite parent) {
		Composite g = new Composite(parent, SWT.LEFT);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		g.setLayout(layout);
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING | GridData.GRAB_HORIZONTAL);
		parent.setData(data);
		return g;
	}

	/**
	 * Titled group with a one-column grid that fills its cell and takes extra horizontal space.
	 */
	private Composite createGroup(Composite parent, String title) {
		Group g = new Group(parent, SWT.SHADOW_NONE);
		g.setText(title);
		g.setLayout(new GridLayout());
		GridData data = new GridData();
		data.verticalAlignment = GridData.FILL;
		data.horizontalAlignment = GridData.FILL;
		data.grabExcessHorizontalSpace = true;
		g.setLayoutData(data);
		return g;
	}

	/**
	 * Plain composite with the given column count that fills horizontally and vertically.
	 */
	private Composite createSliderGroup(Composite parent, int numColumns) {
		Composite control = new Composite(parent, SWT.NONE);
	
		GridLayout layout = new GridLayout();
		layout.numColumns = numColumns;
		control.setLayout(layout);
		
		GridData data = new GridData(GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_FILL);
		control.setLayoutData(data);
			
		return control;
		}
	
	/**
	 * Left-aligned radio button with default grid data.
	 */
	private Button createRadioButton(Composite parent, String text) {
		Button button= new Button(parent, SWT.RADIO | SWT.LEFT);
		button.setText(text);
		button.setLayoutData(new GridData());
		return button;
	}

	/**
	 * Grid composite with tight vertical spacing of 2 pixels that fills its cell without claiming
	 * extra space; several callers replace the layout data where a section must stretch.
	 */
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

	/**
	 * Single-line bordered field that takes any spare horizontal space; the dialog listens for its
	 * Modify events through handleEvent.
	 */
	private Text createTextField(Composite parent) {
		Text field = new Text (parent, SWT.SINGLE | SWT.BORDER );
		field.addListener(SWT.Modify, this);
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.grabExcessHorizontalSpace = true;
		data.verticalAlignment = GridData.CENTER;
		data.grabExcessVerticalSpace = false;
		field.setLayoutData(data);
		return field;
	}

	/**
	 * Push button filling its cell horizontally, with the dialog registered for its Selection
	 * events.
	 */
	private Button createPushButton(Composite parent, String label) {
		Button button = new Button(parent, SWT.PUSH);
		button.setText(label);
		button.addListener(SWT.Selection, this);
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		button.setLayoutData(data);
		return button;
	}

	/**
	 * Adds an empty label that fills one grid cell, pushing the next widget to the following
	 * column so labels and fields line up in the two-column rows.
	 */
	private void tabForward(Composite parent){
		Label gram_label2_textField = new Label (parent, SWT.LEFT);
		GridData gd = new GridData() ;
		gd = new GridData();
		gd.horizontalAlignment = GridData.BEGINNING;
		gd.grabExcessHorizontalSpace = false;
		gd.verticalAlignment = GridData.CENTER;
		gd.grabExcessVerticalSpace = false;
		gram_label2_textField.setLayoutData (gd);
	}

	/**
	 * Builds the rows from top to bottom inside one single-column composite; initializeValues must
	 * run last because it writes into every widget created here.
	 */
	protected Control createDialogArea(Composite parent) {
		
		// Links the dialog area to its context help topic.
		WorkbenchHelp.setHelp(parent, "com.ibm.voicetools.telephony.doc.ctsmapp");
		Composite mainComposite = createComposite(parent,1);
		Composite composite;
		
		// audio file
		composite = createComposite(mainComposite,2);
		// Audio row: label, filler cell, path field and a Browse button that fills the field.
		audioFileLabel = createLabel(composite,
				VVTToolsPlugin.getResourceString("CTSMApp.audioFileLocation"));
		audioFileLabel.setToolTipText(VVTToolsPlugin.getResourceString("CTSMApp.audioFileInfo"));				
		tabForward(composite);
		audioFileLocation = createTextField(composite);
		audioFileLocation.setToolTipText(VVTToolsPlugin.getResourceString("CTSMApp.audioFileInfo"));				
		audioFileBrowseButton =
			createPushButton(composite, VVTToolsPlugin.getResourceString("VVTTools.browseButton"));
		audioFileBrowseButton.setToolTipText(VVTToolsPlugin.getResourceString("CTSMApp.audioFileBrowse"));				
		// Browses with type 0, which limits the choice to .ulw and .mulaw files, and writes the
		// chosen file's OS path into the field; cancelling leaves the field unchanged.
		audioFileBrowseButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				IFile f = browsePressed(
					VVTToolsPlugin.getResourceString("CTSMApp.chooseAudioFile"), 0);
				if (f != null) {
					String fileLoc = f.getLocation().toOSString();
					audioFileLocation.setText(fileLoc);
				}
			}
		});
		
		// ASR data list
		composite = createComposite(mainComposite,2);
		// This section stretches across the dialog, with the list on the left and the weight
		// controls on the right.
		composite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_FILL));
		// The field this.composite is reused as the current container for each section and is
		// overwritten each time a new section starts.
		this.composite = createComposite(composite,1);
		this.composite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_FILL));
		asrDataListLabel = createLabel(this.composite,
				VVTToolsPlugin.getResourceString("CTSMApp.asrDataList"));	
		asrDataListLabel.setToolTipText(VVTToolsPlugin.getResourceString("CTSMApp.asrDataListInfo"));				
		// Single selection, so the change-weight and delete buttons act on at most one entry.
		asrDataList = new List(this.composite, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL| SWT.SINGLE);
		asrDataList.setToolTipText(VVTToolsPlugin.getResourceString("CTSMApp.asrDataListInfo"));				
		GridData data = new GridData(GridData.FILL_BOTH);
		// Size hints give the list a usable area before it holds any entries.
		data.widthHint = 400;
		data.heightHint = 80;
		asrDataList.setLayoutData(data);
		
		// asr data weight
		this.composite = createComposite(composite,1);
		this.composite.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_END | GridData.VERTICAL_ALIGN_FILL));
		createLabel(this.composite, VVTToolsPlugin.getResourceString("CTSMApp.asrDataWeight")).
				setToolTipText(VVTToolsPlugin.getResourceString("CTSMApp.asrDataWeightInfo"));
		asrDataWeight = createTextField(this.composite);
		asrDataWeight.setToolTipText(VVTToolsPlugin.getResourceString("CTSMApp.asrDataWeightInfo"));				
		// Three characters fit the largest weight verifyDataWeight accepts, 100.
		asrDataWeight.setTextLimit(3);
		
		// asr data weight change button		
		asrDataWeightAddButton =
			createPushButton(this.composite, VVTToolsPlugin.getResourceString("CTSMApp.changeDataWeightButton"));
		asrDataWeightAddButton.setToolTipText(VVTToolsPlugin.getResourceString("CTSMApp.changeDataWeightButtonInfo"));				
		// Replaces the weight of the selected entry and keeps its position in the list.
		asrDataWeightAddButton.addSelectionListener(new SelectionAdapter() {
			/**
			 * Handle the weight update for the ASR data file selected.
			 * @param e
			 */			
			public void widgetSelected(SelectionEvent e) {
				// An empty weight passes verifyDataWeight, so the entry keeps its quoted path
				// followed by a trailing space and no weight.
				String weight = (asrDataWeight.getText()).trim();
				boolean validWeight = verifyDataWeight(weight);
				String asrListItem = "";
				int selectionIndex = asrDataList.getSelectionIndex();
				String errorTitle = VVTToolsPlugin.getResourceString("VVTTools.errorTitle");
				if(validWeight) {
					// With a valid weight but no selection, only the error dialog appears and the
					// list is unchanged.
					if(selectionIndex == -1) {
						MessageDialog.openError(getShell(), errorTitle,        
							VVTToolsPlugin.getResourceString("CTSMApp.selectGrammarFile")); 
					}
					else {
						asrListItem = asrDataList.getItem(selectionIndex);
						// Keeps the path together with both quotes, for example "/g/a.fsg" from
						// the entry "/g/a.fsg" 5; with weight 20 the new entry is "/g/a.fsg" 20.
						String filename = asrListItem.substring(asrListItem.indexOf('\"'),
											asrListItem.lastIndexOf('\"') + 1);
						// Removing and then adding at the same index keeps the entry in its place.
						asrDataList.remove(selectionIndex);
						asrDataList.add(filename + " " + weight, selectionIndex);
					}
				}
			}
		});
		
		// asr data add Button
		tabForward(this.composite);
		asrDataAddButton =
			createPushButton(this.composite, VVTToolsPlugin.getResourceString("CTSMApp.addButton"));
		asrDataAddButton.setToolTipText(VVTToolsPlugin.getResourceString("CTSMApp.addButtonInfo"));				
		// Checks the typed weight first, then browses for a grammar and adds its entries with the
		// weight.
		asrDataAddButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				String filename = "";
				
				// check weight validity...
				String weight = asrDataWeight.getText().trim();
				boolean validWeight = verifyDataWeight(weight);
				if(validWeight) {					
					// get the grammar to add
					grammarFile = browsePressed(
						VVTToolsPlugin.getResourceString("CTSMApp.chooseGrammarFile"), 1);
					// Read again because browsePressed writes the browse dialog's data weight into
					// the weight field.
					weight = asrDataWeight.getText().trim();
					if (grammarFile != null) {
						filename = grammarFile.getLocation().toOSString();
						addAsrDataToList(weight, filename, grammarFile);
					}
				}
			}
		});
		
		// asr data delete button
		Button button;
		button =
			createPushButton(this.composite, VVTToolsPlugin.getResourceString("CTSMApp.deleteButton"));
		button.setToolTipText(VVTToolsPlugin.getResourceString("CTSMApp.deleteButtonInfo"));				
		// Removes the selected entry; with nothing selected the index array is empty and nothing
		// is removed.
		button.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				int[] selectionIndices = asrDataList.getSelectionIndices();
				asrDataList.remove(selectionIndices);
			}
		});
		
		
		// pool path
		this.composite = createComposite(mainComposite,2);
		poolPathLabel = createLabel(this.composite,
				VVTToolsPlugin.getResourceString("CTSMApp.poolPath"));
		poolPathLabel.setToolTipText(VVTToolsPlugin.getResourceString("CTSMApp.poolPath"));				
		tabForward(this.composite);
		poolPath = createTextField(this.composite);
		poolPath.setToolTipText(VVTToolsPlugin.getResourceString("CTSMApp.poolPath"));				
		tabForward(this.composite);
		
		// app path
		this.composite = createComposite(mainComposite,2);
		appPathLabel = createLabel(this.composite,
				VVTToolsPlugin.getResourceString("CTSMApp.appPath"));
		appPathLabel.setToolTipText(VVTToolsPlugin.getResourceString("CTSMApp.appPath"));				
		tabForward(this.composite);
		appPath = createTextField(this.composite);
		appPath.setToolTipText(VVTToolsPlugin.getResourceString("CTSMApp.appPath"));				
		
		// checkboxes for settings
		// Unique log, play flag, event loop, recycle channels
		// the first column of checkboxes...
		Composite settingsComp;
		// Three columns of checkboxes: the first holds unique log, recycle channels and play flag,
		// the second stays empty, and the third holds event loop mode.
		settingsComp = createComposite(mainComposite, 3);
		this.composite = createComposite(settingsComp, 1);
		uniqueLog = new Button(this.composite, SWT.CHECK);
		uniqueLog.setText(VVTToolsPlugin.getResourceString("CTSMApp.uniqueLog"));
		recycleChannels = new Button(this.composite, SWT.CHECK);
		recycleChannels.setText(VVTToolsPlugin.getResourceString("CTSMApp.recycleChannels"));
		playFlag = new Button(this.composite, SWT.CHECK);
		playFlag.setText(VVTToolsPlugin.getResourceString("CTSMApp.playFlag"));
		
		// the second column of checkboxes...
		this.composite = createComposite(settingsComp, 1);
		
		//the third column of checkboxes...
		this.composite = createComposite(settingsComp, 1);	
		eventLoopMode = new Button(this.composite, SWT.CHECK);
		eventLoopMode.setText(VVTToolsPlugin.getResourceString("CTSMApp.eventLoopMode"));

		// settings for:
		// nBest, connectMode, cloneId, idleCounter,
		// frameSize, audioOffset, promptOffset
			// composite 1 of 7
		settingsComp = createComposite(mainComposite, 7);
		// nbest
		this.composite = createComposite(settingsComp, 2);	
		nbestLabel = createLabel(this.composite, 
						VVTToolsPlugin.getResourceString("CTSMApp.nbest"));
		tabForward(this.composite);
		// Read-only, so only the listed values can be chosen.
		nbest = new Combo(this.composite, SWT.DROP_DOWN | SWT.READ_ONLY);
		for(int i = 0; i < 11; i++)
			nbest.add(Integer.toString(i));
		tabForward(this.composite);
		
		// composite 2 of 7
		this.composite = createComposite(settingsComp, 2);
		label_textField = createLabel(this.composite, 
			VVTToolsPlugin.getResourceString("CTSMApp.connectMode"));
		tabForward(this.composite);
		// The item order matters: validatePage saves the selection index and initializeValues
		// restores it by index, so inserting or reordering items changes what a saved preference
		// selects.
		connectMode = new Combo(this.composite, SWT.DROP_DOWN | SWT.READ_ONLY);
		connectMode.add(VVTToolsPlugin.getResourceString("CTSMApp.connectModeCall"));
		connectMode.add(VVTToolsPlugin.getResourceString("CTSMApp.connectModeSpeech"));
		connectMode.add(VVTToolsPlugin.getResourceString("CTSMApp.connectModeUtterance"));
		connectMode.add(VVTToolsPlugin.getResourceString("CTSMApp.connectModeDt"));
		// Enables unique log only in utterance mode; buildCTSMCommand also checks isEnabled, so a
		// checked but disabled box adds no -d.
		connectMode.addSelectionListener(
			new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					String connectModeString =
						connectMode.getItem(connectMode.getSelectionIndex());
					if(connectModeString.equals
						(VVTToolsPlugin.getResourceString("CTSMApp.connectModeUtterance"))) {
						uniqueLog.setEnabled(true);
					}
					else {
						uniqueLog.setEnabled(false);
					}
				}
			}
		);	
		tabForward(this.composite);
		
		// composite 3 of 7
		this.composite = createComposite(settingsComp, 2);	
		cloneIdLabel = createLabel(this.composite, 
					VVTToolsPlugin.getResourceString("CTSMApp.cloneId"));
		cloneIdLabel.setToolTipText(VVTToolsPlugin.getResourceString("CTSMApp.cloneIdInfo"));			
		tabForward(this.composite);
		cloneId = createTextField(this.composite);
		cloneId.setToolTipText(VVTToolsPlugin.getResourceString("CTSMApp.cloneIdInfo"));			
		// Four characters allow 9999, but validatePage still rejects anything above 9998.
		cloneId.setTextLimit(4);
		tabForward(this.composite);
		
		// composite 4 of 7
		this.composite = createComposite(settingsComp, 2);	
		idleCounterLabel = createLabel(this.composite, 
			VVTToolsPlugin.getResourceString("CTSMApp.idleCounter"));
		idleCounterLabel.setToolTipText(VVTToolsPlugin.getResourceString("CTSMApp.idleCounterInfo"));			
		tabForward(this.composite);
		idleCounter = createTextField(this.composite);
		idleCounter.setToolTipText(VVTToolsPlugin.getResourceString("CTSMApp.idleCounterInfo"));		
		idleCounter.setTextLimit(10);
		tabForward(this.composite);
		
		// composite 5 of 7
		this.composite = createComposite(settingsComp, 2);	
		frameSizeLabel = createLabel(this.composite, 
			VVTToolsPlugin.getResourceString("CTSMApp.frameSize"));
		frameSizeLabel.setToolTipText(VVTToolsPlugin.getResourceString("CTSMApp.frameSizeInfo"));			
		tabForward(this.composite);
		frameSize = createTextField(this.composite);
		frameSize.setToolTipText(VVTToolsPlugin.getResourceString("CTSMApp.frameSizeInfo"));		
		frameSize.setTextLimit(10);
		tabForward(this.composite);
		
		// composite 6 of 7
		this.composite = createComposite(settingsComp, 2);	
		audioOffsetLabel = createLabel(this.composite, 
			VVTToolsPlugin.getResourceString("CTSMApp.audioOffset"));
		audioOffsetLabel.setToolTipText(VVTToolsPlugin.getResourceString("CTSMApp.audioOffsetInfo"));			
		tabForward(this.composite);
		audioOffset = createTextField(this.composite);
		audioOffset.setToolTipText(VVTToolsPlugin.getResourceString("CTSMApp.audioOffsetInfo"));		
		audioOffset.setTextLimit(10);
		tabForward(this.composite);
		
		// composite 7 of 7
		this.composite = createComposite(settingsComp, 2);	
		promptOffsetLabel = createLabel(this.composite, 
			VVTToolsPlugin.getResourceString("CTSMApp.promptOffset"));
		promptOffsetLabel.setToolTipText(VVTToolsPlugin.getResourceString("CTSMApp.promptOffsetInfo"));			
		tabForward(this.composite);
		promptOffset = createTextField(this.composite);
		promptOffset.setToolTipText(VVTToolsPlugin.getResourceString("CTSMApp.promptOffsetInfo"));
		promptOffset.setTextLimit(10);

		// composite of 6 for pollTime, stopTime, numberOfChannels, trials, engineType
		settingsComp = createComposite(mainComposite, 6);
		// composite 1 of 6
		this.composite = createComposite(settingsComp, 2);	
		stopTimeLabel = createLabel(this.composite, 
			VVTToolsPlugin.getResourceString("CTSMApp.stopTime"));
		stopTimeLabel.setToolTipText (VVTToolsPlugin.getResourceString("CTSMApp.stopTimeInfo"));			
		tabForward(this.composite);
		stopTime = createTextField(this.composite);
		stopTime.setToolTipText (VVTToolsPlugin.getResourceString("CTSMApp.stopTimeInfo"));			
		stopTime.setTextLimit(10);
		tabForward(this.composite);
		
		// composite 2 of 6
		this.composite = createComposite(settingsComp, 2);	
		pollTimeLabel = createLabel(this.composite, 
			VVTToolsPlugin.getResourceString("CTSMApp.pollTime"));
		pollTimeLabel.setToolTipText (VVTToolsPlugin.getResourceString("CTSMApp.pollTimeInfo"));			
		tabForward(this.composite);
		pollTime = createTextField(this.composite);
		pollTime.setToolTipText (VVTToolsPlugin.getResourceString("CTSMApp.pollTimeInfo"));		
		pollTime.setTextLimit(10);
		tabForward(this.composite);
		
		// composite 3 of 6
		this.composite = createComposite(settingsComp, 2);	
		numberOfChannelsLabel = createLabel(this.composite, 
			VVTToolsPlugin.getResourceString("CTSMApp.numberOfChannels"));
		numberOfChannelsLabel.setToolTipText (VVTToolsPlugin.getResourceString("CTSMApp.numberOfChannelsInfo"));			
		tabForward(this.composite);
		numberOfChannels = createTextField(this.composite);
		numberOfChannels.setToolTipText (VVTToolsPlugin.getResourceString("CTSMApp.numberOfChannelsInfo"));		
		numberOfChannels.setTextLimit(3);
		tabForward(this.composite);
		
		// composite 4 of 6
		this.composite = createComposite(settingsComp, 2);	
		numberOfTrialsPerChannelLabel = createLabel(this.composite, 
				VVTToolsPlugin.getResourceString("CTSMApp.numberOfTrialsPerChannel"));
		numberOfTrialsPerChannelLabel.setToolTipText(VVTToolsPlugin.getResourceString("CTSMApp.numberOfTrialsPerChannelInfo"));	
		tabForward(this.composite);
		numberOfTrialsPerChannel = createTextField(this.composite);
		numberOfTrialsPerChannel.setToolTipText(VVTToolsPlugin.getResourceString("CTSMApp.numberOfTrialsPerChannelInfo"));
		numberOfTrialsPerChannel.setTextLimit(10);
		tabForward(this.composite);
		
		// composite 5 of 6
		this.composite = createComposite(settingsComp, 2);	
		engineTypeLabel = createLabel (this.composite, 
							VVTToolsPlugin.getResourceString("CTSMApp.engineType"));
		engineTypeLabel.setToolTipText (VVTToolsPlugin.getResourceString("CTSMApp.engineTypeInfo"));			
		tabForward(this.composite);
		engineType = createTextField(this.composite);
		engineType.setToolTipText (VVTToolsPlugin.getResourceString("CTSMApp.engineTypeInfo"));			
		tabForward(this.composite);
		
		// the asterisk
		this.composite = createComposite(mainComposite, 1);
		// Bottom note using the plugin's asterisk resource text.
		label_textField = createLabel(this.composite, VVTToolsPlugin.getResourceString("VVTTools.asterisk"));
		
		// Must follow widget creation, since it fills the fields created above.
		initializeValues();
		return mainComposite;
	}

	/**
	 * Keeps the base button bar and only renames the OK button to Run, whose press reaches
	 * okPressed.
	 */
	protected Control createButtonBar(Composite parent) {
		Composite composite = (Composite) super.createButtonBar(parent);
		Button runButton = getButton(IDialogConstants.OK_ID);
		runButton.setText(VVTToolsPlugin.getResourceString("VVTTools.runButton"));
		return composite;
	}

	/**
	 * ASR data weight check 
	 */
	public boolean verifyDataWeight(String weight){
		String errorTitle = VVTToolsPlugin.getResourceString("VVTTools.errorTitle");
		String errorMessage = "";
		if(weight != null && !weight.equals("")) {
			try{
				if(Integer.parseInt(weight) < 1 || 
					Integer.parseInt(weight) > 100) {
					errorMessage = VVTToolsPlugin.getResourceString("CTSMApp.asrDataWeightError"); 
				}
			}
			catch(Exception e){
				// set error message
				errorMessage = VVTToolsPlugin.getResourceString("CTSMApp.asrDataWeightError");
			}
		}
		if(!errorMessage.equals("")) {
			MessageDialog.openError(getShell(), errorTitle, errorMessage);
			return false;
		}
		return true; 
	}	
	
	/**
	 * Restores each field from the preference store; an integer key that was never saved reads as
	 * 0, which selects the first connect mode and nbest "0".
	 */
	private void initializeValues() {
		IPreferenceStore ps =
			VVTToolsPlugin.getDefault().getPreferenceStore();
			appPath.setText(ps.getString("CTSM_APP_PATH").trim());
			poolPath.setText(ps.getString("CTSM_POOL_PATH").trim());
			engineType.setText(ps.getString("CTSM_ENGINE_TYPE").trim());
			audioOffset.setText(ps.getString("CTSM_AUDIO_OFFSET").trim());
			promptOffset.setText(ps.getString("CTSM_PROMPT_OFFSET").trim());
			cloneId.setText(ps.getString("CTSM_CLONE_ID").trim());
			frameSize.setText(ps.getString("CTSM_FRAME_SIZE").trim());
			numberOfTrialsPerChannel.setText(ps.getString("CTSM_NUMBER_OF_TRIALS").trim());
			numberOfChannels.setText(ps.getString("CTSM_NUMBER_OF_CHANNELS").trim());
			idleCounter.setText(ps.getString("CTSM_IDLE_COUNTER").trim());
			pollTime.setText(ps.getString("CTSM_POLL_TIME").trim());
			stopTime.setText(ps.getString("CTSM_STOP_TIME").trim());
			connectMode.select(ps.getInt("CTSM_CONNECT_MODE"));
			nbest.select(ps.getInt("CTSM_NBEST"));
			eventLoopMode.setSelection(ps.getBoolean("CTSM_EVENT_LOOP_MODE"));
			uniqueLog.setSelection(ps.getBoolean("CTSM_UNIQUE_LOG"));
			recycleChannels.setSelection(ps.getBoolean("CTSM_RECYCLE_CHANNELS"));
			playFlag.setSelection(ps.getBoolean("CTSM_PLAY_FLAG"));
		// Only the extension of the location is tested. A path ending in an audio extension
		// fills the audio field instead of the ASR list.
		if(filename.endsWith(".ulw") ||
			filename.endsWith(".au") || //$NON-NLS-1$
			filename.endsWith(".mulaw")){ //$NON-NLS-1$
			// Only the audio extensions reach this field, so other names fall through to the ASR
			// list.
			audioFileLocation.setText(filename);
		}
		else {
			// Added without a weight; an empty name matches no grammar extension and adds nothing.
			addAsrDataToList("", filename, grammarFile);
		}

		// set up audio offset
		if (filename.endsWith(".au")) {
			audioOffset.setText(AUDIO_OFFSET_AUFILE);
		}
		
		// enable unique log based on connect mode
		String connectModeString = connectMode.getItem(connectMode.getSelectionIndex());
		if(connectModeString.
			equals(VVTToolsPlugin.getResourceString("CTSMApp.connectModeUtterance"))) {
			uniqueLog.setEnabled(true);
		}
		else {
			uniqueLog.setEnabled(false);
		}
	}

	/**
	 * Add an ASR data file to the asrDataList list. Grammar sources
	 * (.bnf, .jsg, .jsgf, .gram, .grxml) are added as their compiled
	 * fsg files; .fsg files are added directly.
	 * @param weight - weight associated with ASR data file
	 * @param asrFilenameName - name of ASR data file
	 * @param grammarFile - workspace file of the ASR data
	 */
	public void addAsrDataToList(String weight, String asrFilenameName, IFile grammarFile){
		// Nothing is added past ASRDATALISTMAX entries; the count is checked once, before any
		// entries are added.
		String errorTitle = VVTToolsPlugin.getResourceString("VVTTools.errorTitle");
		String errorMessage = "";

		File newASRFile = new File(asrFilenameName);
		
		// check # of files in asrDataList
		if(asrDataList.getItemCount() >= ASRDATALISTMAX) {			
			errorMessage = VVTToolsPlugin.getResourceString("CTSMApp.reachedDataListMax");
		}
		else if ((asrFilenameName.endsWith(".bnf")) ||
				(asrFilenameName.endsWith(".jsg")) || 
				(asrFilenameName.endsWith(".jsgf")) ||
				(asrFilenameName.endsWith(".gram")) || 
				(asrFilenameName.endsWith(".grxml"))) {
			// Grammar sources are not added themselves; every .fsg file in the compiled target
			// directory is added, each as its own entry with the same weight.
			if (AIXfsg) {
				fsgFiles = getAIXFsgFiles(grammarFile);
			}
			else {
				fsgFiles = getFsgFiles(grammarFile);
			}
			// A missing directory gives null and an empty one gives length 0; both show the
			// fsg-not-found error together with the source name.
			if(!(fsgFiles==null) &&  !(fsgFiles.length == 0)) {
				fsgFileNames = new String[fsgFiles.length];
				for (int i = 0; i < fsgFiles.length; i++) {
					fsgFileNames[i] = fsgFiles[i].getAbsolutePath();
					asrDataList.add("\"" + fsgFileNames[i] + "\" " + weight);
				} 
			} else {
				Log.log(this, "fsgFiles.length ==0"); //$NON-NLS-1$
				errorMessage = VVTToolsPlugin.getResourceString("CTSMApp.fsgGrammarNotFound") + " " +
				asrFilenameName;
			}
		}
		else if(asrFilenameName.endsWith(".fsg")) {
			// Names ending in none of the listed extensions add nothing and show no error.
			asrDataList.add("\"" + asrFilenameName + "\" " + weight);	// prebuilt fsg file
		}
		if(!errorMessage.equals("")){
			MessageDialog.openError(getShell(), errorTitle, errorMessage);
		}
	}


	/**
	 * Returns the fsg files in the grammar's target directory,
	 * or null if that directory does not exist.
	 */
	public static File[ ] getFsgFiles(IFile file) {
		// The target directory comes from the grammar compiler plugin; the result is null when
		// that directory is absent and empty when it holds no matching file.
		String dir = BNFCompilerPlugin.getTargetDirectory(file);
		File   fsgDir   = new File( dir );
		if (!fsgDir.exists()) return null;
		File[ ] fsgFiles = fsgDir.listFiles(FSGFILTER);
		return fsgFiles;
	}

    // Same as getFsgFiles, using the AIX build target directory
    public static File[ ] getAIXFsgFiles(IFile file) {
        // Same lookup in the directory the grammar compiler plugin gives for AIX builds; chosen
        // when AIXfsg is true.
        String dir = BNFCompilerPlugin.getAIXTargetDirectory(file);
        File   fsgDir   = new File( dir );
        if (!fsgDir.exists()) return null;
        File[ ] fsgFiles = fsgDir.listFiles(FSGFILTER);
        return fsgFiles;
    }

	/**
	 * Builds a CTSM command by stringing together all of the input from the dialog.
	 */
	public void buildCTSMCommand(){

		// get audio data
		File audioDataFile = null;
		// Starts from "ctsm ", so the command reads, for example: ctsm  -a "s.ulw" -g "gram
		// "g.fsg"  5" -l 3 -b 0 -m mode -P 0; the doubled spaces come from the leading space in
		// the appended pieces and in the stored weight.
		Socket socket = null;
		String response = "";
		String engineTypeString = "";
		String lastDataMessage = "";
		
		// One slot for the audio file plus one per list entry, in list order.
		transferredFileList = new String[asrDataList.getItemCount()+1];
		
		// start building command
		ctsmCommand = "ctsm "; //$NON-NLS-1$

		//transfer audio file to server
		Log.log(this,"transferring audio file"); //$NON-NLS-1$
		// The command names the server-side copy returned by fileTransfer, not the local path.
		FileInfo newAudioDataFile = fileTransfer(audioFileLocation.getText().trim());
		transferredFileList[0] = newAudioDataFile.sFileName;
		ctsmCommand = ctsmCommand + " -a "+"\"" +newAudioDataFile.sFileName + "\""; //$NON-NLS-1$ //$NON-NLS-2$
		
		//transfer grammar files to server
		int inputFileLen = asrDataList.getItemCount();
		Log.log(this,"transferring grammar files: " + inputFileLen); //$NON-NLS-1$
		// Sends each list entry's file in order; an exception leaves out that entry's -g argument
		// and the loop moves on to the next entry.
		for (int i = 0; i < inputFileLen; i++) {
			try {
				Log.log(this,"file: " + i); //$NON-NLS-1$
				// get proper values...
				String asrItem = asrDataList.getItem(i);
				Log.log(this,"asrItem: " + asrItem); //$NON-NLS-1$
				Log.log(this,"getting weight"); //$NON-NLS-1$
				// Everything after the last quote, including the separating space; for the entry
				// "/g/a.fsg" 5 this gives " 5".
				String weight = asrItem.substring(asrItem.lastIndexOf('\"')+1, asrItem.length());
				Log.log(this,"getting filename"); //$NON-NLS-1$
				// Text between the first and last quote, here /g/a.fsg.
				String filename = asrItem.substring(asrItem.indexOf('\"')+1, asrItem.lastIndexOf('\"'));
				Log.log(this,"weight: " + weight); //$NON-NLS-1$
				Log.log(this,"filename: " + filename); //$NON-NLS-1$
				FileInfo grammarFile = fileTransfer(filename);
				transferredFileList[i+1] = grammarFile.sFileName;
				Log.log(this,"new filename: " + grammarFile.sFileName); //$NON-NLS-1$
				// The server name is quoted inside an outer quoted argument together with the type
				// word and the weight.
				ctsmCommand = ctsmCommand + " -g " + "\"" + asrDataType + " " + "\"" + 
					grammarFile.sFileName +"\""+" "+ weight + "\"";
			} catch(Exception e) {
				Log.log(this,"buildCTSMCommand(): " + e); //$NON-NLS-1$
			}
		}

		// Always adds -l 3; the optional switches below are added only for non-empty fields.
		ctsmCommand = ctsmCommand + " -l 3";
		
		// add the optional values that are set
		// app path
		String appPathString = appPath.getText().trim();
		if(appPathString != null && !appPathString.equals("")){
			ctsmCommand = ctsmCommand + " -Q \"" + appPathString + "\"";
		}
		// pool path
		String poolPathString = poolPath.getText().trim();
		if(poolPathString != null && !poolPathString.equals("")){
			ctsmCommand=ctsmCommand + " -q \"" + poolPathString + "\"";
		}
		// clone id
		String cloneIdString = cloneId.getText().trim();
		if(cloneIdString != null && !cloneIdString.equals("")){
			ctsmCommand=ctsmCommand + " -c "+cloneIdString;
		}
		// frame size
		String frameSizeString = frameSize.getText().trim();
		if(frameSizeString != null && !frameSizeString.equals("")){
			ctsmCommand=ctsmCommand + " -f "+frameSizeString;
		}
		// idle counter
		String idleCounterString = idleCounter.getText().trim();
		if(idleCounterString != null && !idleCounterString.equals("")){
			ctsmCommand=ctsmCommand + " -i "+idleCounterString;
		}
		// poll time
		String pollTimeString = pollTime.getText().trim();
		if(pollTimeString != null && !pollTimeString.equals("")){
			ctsmCommand=ctsmCommand + " -p "+pollTimeString;
		}
		// stop time
		String stopTimeString = stopTime.getText().trim();
		if(stopTimeString != null && !stopTimeString.equals("")){
			ctsmCommand=ctsmCommand + " -s "+stopTimeString;
		}
		// number of channels
		String numberOfChannelsString = numberOfChannels.getText().trim();
		if(numberOfChannelsString != null && !numberOfChannelsString.equals("")){
			ctsmCommand=ctsmCommand + " -n "+numberOfChannelsString;
		}
		// trials per channel
		String trialsString = numberOfTrialsPerChannel.getText().trim();
		if(trialsString != null && !trialsString.equals("")){
			ctsmCommand=ctsmCommand + " -t "+trialsString;
		}	
		// nbest
		String nbestString = nbest.getItem(nbest.getSelectionIndex());
		ctsmCommand=ctsmCommand + " -b "+nbestString;

		// connect mode
		String connectModeString = connectMode.getItem(connectMode.getSelectionIndex());
		ctsmCommand=ctsmCommand + " -m "+ connectModeString;

		// engine type
		engineTypeString = engineType.getText().trim();
		if((engineTypeString != null) && !engineTypeString.equals("")) {
			ctsmCommand = ctsmCommand + " -T " + engineTypeString;
		}

		// audio offset
		String audioOffsetString = audioOffset.getText().trim();
		if((audioOffsetString != null) && !audioOffsetString.equals("")) {
			ctsmCommand = ctsmCommand + " -o " + audioOffsetString;
		}

		//prompt offset
		String promptOffsetString = promptOffset.getText().trim();
		if ((promptOffsetString != null) && !promptOffsetString.equals("")) {
			ctsmCommand = ctsmCommand + " -O " + promptOffsetString;
		}

		// play flag
		if(playFlag.getSelection()) {
			ctsmCommand = ctsmCommand + " -P 1";
		}
		else {
			ctsmCommand = ctsmCommand + " -P 0";
		}

		// recycle channel ?
		if(recycleChannels.getSelection()) {
			ctsmCommand = ctsmCommand + " -r ";
		}

		// event loop ?
		if(eventLoopMode.getSelection()) {
			ctsmCommand = ctsmCommand + " -e ";
		}

		// unique log ?
		if(uniqueLog.getSelection() && uniqueLog.isEnabled()) {
			ctsmCommand = ctsmCommand + " -d ";
		}

		Log.log(this,"ctsm command: " + ctsmCommand); //$NON-NLS-1$
		
	}
	
	/**
	 * Reads the whole local file into a FileInfo, sends it to the transfer port followed by two
	 * text lines with its path and short name, then reads back a FileInfo and two lines holding
	 * the server's names. Returns null if the local file cannot be opened, and the FileInfo with
	 * local names if a later step fails; failures are only logged.
	 */
	public FileInfo fileTransfer( String sFileName) {
		
		FileInfo newFile = null;
		File file = null;
		FileInputStream inStream = null;
		byte abData[] = null;
		int iFileLength = 0;
		int iBytesRead = -1;
		String shortFileName = "";
		String separator = "/";
		int index;
		Socket socket = null;
		ObjectOutputStream outputToClient = null;
		ObjectInputStream  inputFromClient = null;
		PrintStream os = null;
		PrintWriter pw = null;
		BufferedReader br = null;
	
		try {
			// change path to proper path separator
			while ( File.separatorChar != '/' && (index = sFileName.indexOf(separator)) != -1 ) {
				sFileName = sFileName.substring(0, index) + File.separatorChar +
									sFileName.substring(index + 1);
			}
			file = new File( sFileName );
			inStream = new FileInputStream( sFileName );
			// The byte buffer is sized from the file length cast to int, so the whole file is held
			// in memory.
			iFileLength = (int)file.length();
			Log.log(this,"The file length ==" + iFileLength);
			newFile = new FileInfo();
			newFile.sFileName = sFileName;
			newFile.shortFileName = file.getName();
			newFile.iFileLength = iFileLength;
			abData = new byte[iFileLength];
			newFile.abData = abData;
			iBytesRead = inStream.read(abData);
			Log.log(this,"iBytesRead ==" + iBytesRead);

			//Create a socket connection.
			socket = null;
			outputToClient = null;
			inputFromClient = null;
			os = null;
			pw = null;
			br = null;
			socket =  new Socket(hostname, transferToPort);
			outputToClient = new ObjectOutputStream (socket.getOutputStream());
			inputFromClient = createServerInputStream(socket.getInputStream());
			// The text lines go through the same object stream after the FileInfo, so the server
			// must read the object first and then the two lines.
			os = new PrintStream(outputToClient, true);
			pw = new PrintWriter(new OutputStreamWriter(os), true);
			br = new BufferedReader(new InputStreamReader(inputFromClient));
			outputToClient.writeObject(newFile);
			outputToClient.flush();
			pw.println(newFile.sFileName);
			pw.println(newFile.shortFileName);
			// Fixed five-second pause before reading the reply, added to every file sent.
			Thread.sleep(5000);
					
			//get back fileinfo
			newFile = (FileInfo) inputFromClient.readObject();	
			// The reply object's names are replaced by the two lines that follow it, which carry
			// the server-side names used in the command.
			newFile.sFileName = br.readLine();
			newFile.shortFileName = br.readLine();
			Log.log(this,"new filename == " + newFile.sFileName);
					
			//close streams
			inputFromClient.close();
			outputToClient.close();
			os.close();
			pw.close();
			br.close();
			socket =  null;
			inStream.close();
			
		} catch ( Exception e ) {
			Log.log(this,"fileTransfer(): " + e);
		} finally {
			// Closes the file and socket even when an exception ended the transfer early.
			try { if (inStream != null) inStream.close(); } catch (IOException ex) { }
			try { if (socket != null) socket.close(); } catch (IOException ex) { }
		}					
		return newFile;
	}

	/**
	 * Object stream for server replies; only FileInfo objects and their
	 * byte data are read from it.
	 */
	private static ObjectInputStream createServerInputStream(InputStream in) throws IOException {
		return new ObjectInputStream(in) {
			protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
				String name = desc.getName();
				if (!name.equals(FileInfo.class.getName()) && !name.equals("[B")) {
					throw new InvalidClassException(name, "unexpected class in server reply");
				}
				return super.resolveClass(desc);
			}
		};
	}

	/**
	 * Sends ctsmCommand as one line to the command port, reads back a FileInfo and two name lines,
	 * and decodes its bytes as UTF-8. Any exception returns an empty string, and an empty output
	 * from the server also returns an empty string, which okPressed treats as a lost connection.
	 */
	public String executeCTSMCommand(){
		
		String result = "";
		FileInfo newFile = null;
		String shortFileName = "";
		Socket socket = null;
		PrintStream os = null;
		ObjectInputStream  inputFromClient = null;
		BufferedReader br = null;
		String outputFileContent = "";
		String outputCharset = "";

		// get output file encoding
		outputCharset = "UTF-8"; //$NON-NLS-1$

		try {
			socket = null;
			os = null;
			inputFromClient = null;
			// ctsmCommand must already be built; before buildCTSMCommand runs it is null and the
			// server receives the line "null".
			socket =  new Socket(hostname, commandServerPort);
			os = new PrintStream(socket.getOutputStream(), true);
			inputFromClient = createServerInputStream(socket.getInputStream());
			br = new BufferedReader(new InputStreamReader(inputFromClient));
			Log.log(this,"ctsm command: " + ctsmCommand); //$NON-NLS-1$
			os.println(ctsmCommand);
			newFile = (FileInfo) inputFromClient.readObject();
			newFile.sFileName = br.readLine();
			newFile.shortFileName = br.readLine();
					
			//get back abData & output file content
			if(newFile == null){
				outputFileContent = "";
			}
			else { 
				// A reply whose abData is null throws here and ends up as an empty result.
				outputFileContent = new String (newFile.abData, outputCharset);
			}
			result = outputFileContent;
			Log.log(this,"ctsm output: " + result); //$NON-NLS-1$ 
			// Fixed two-second pause before the streams are closed.
			Thread.sleep(2000);
			os.close();
			br.close();
			inputFromClient.close();
		} catch( Exception e){
			result = "";	// initialize to nothing
			Log.log(this,"executeCTSMCommand(): " + e);
		} finally {
			try { if (socket != null) socket.close(); } catch (IOException ex) { }
		}
		return result;
		
	}
	
	/**
	 * Cleanup of all files transferred to the server for the ctsm command.
	 */
	public void cleanUpFilesFromServer() {

		String cleanupCommand = "cleanupfiles";
		CommandInfo cleanupFileList = null;
		
		Socket socket = null;
		PrintStream os = null;
		ObjectOutputStream  outputToClient = null;
		ObjectInputStream inputFromClient = null;
		BufferedReader br = null;
		
		try{
			cleanupFileList = new CommandInfo();
			cleanupFileList.sCommand = cleanupCommand;
			cleanupFileList.fileList = transferredFileList;	// file list for cleanup
			// The count sent equals the array length, including the audio slot, so it is the
			// number of list entries plus one.
			cleanupFileList.iNumberOfFiles = transferredFileList.length;	// size file list
			socket = null;
			outputToClient = null;
			inputFromClient = null;
			os = null;
			br = null;
			socket =  new Socket(hostname, cleanUpFilesPort);
			outputToClient = new ObjectOutputStream(socket.getOutputStream());
			inputFromClient = createServerInputStream(socket.getInputStream());
			os = new PrintStream(outputToClient, true);
			br = new BufferedReader(new InputStreamReader(inputFromClient));
			outputToClient.writeObject(cleanupFileList);
			outputToClient.flush();
			os.println(cleanupFileList.sCommand); //send command name to server
			int count = 0;
			for(count = 0; count < cleanupFileList.iNumberOfFiles; count++) {
				os.println(cleanupFileList.fileList[count]); // send each filename
			}
			// Fixed five-second pause before closing, so the server can read every line first.
			Thread.sleep(5000);
			inputFromClient.close();
			outputToClient.close();
			br.close();	
			os.close();
			socket = null;
		} catch( Exception e) {
			Log.log(this,"cleanUpFilesFromServer(): " + e);
		} finally {
			try { if (socket != null) socket.close(); } catch (IOException ex) { }
		}
	}

	/**
	 * Does not call the base okPressed, so the dialog stays open after a run and can be run again.
	 * Cleanup runs after both a failed and a successful command.
	 */
	protected void okPressed() {
		if (validatePage()) {		
			Cursor cursor = getShell().getDisplay().getSystemCursor(SWT.CURSOR_WAIT);
			getShell().setCursor(cursor);
			buildCTSMCommand();
			String result = executeCTSMCommand(); // result of CTSM command
			// Any exception in executeCTSMCommand and an empty command output both arrive here as
			// an empty string.
			if(result == null || result.equals("")){	
				// server connection broken during process, show error dialog
				cleanUpFilesFromServer();
				MessageDialog.openError(ourShell, VVTToolsPlugin.getResourceString("VVTTools.serverConnectionErrorTitle"), 
				VVTToolsPlugin.getResourceString("VVTTools.serverConnectionErrorMsg1") + " " + hostname + 
				VVTToolsPlugin.getResourceString("VVTTools.serverConnectionErrorMsg2"));
			}
			else { // good response from server
				// display results of command
				CTSMResultsDialog ctsmResults = new CTSMResultsDialog(getShell(), result);
				ctsmResults.open();
				// Shows the wait cursor again while the cleanup connection runs after the results
				// dialog closes.
				getShell().setCursor(cursor);
				cleanUpFilesFromServer(); // remove all the files transferred to server
			}
			// Restores the default cursor once the run is over.
			getShell().setCursor(null);
		}
		// The workspace navigator is refreshed after every press, including one that fails
		// validation.
		VVTToolsPlugin.doNavigatorRefresh();
	}


	/*
	 * Saves the dialog values as preferences and validates them.
	 * @return boolean
	 */
	public boolean validatePage() {

		boolean result = true;
		String errors = "";
		File newAudioDataFile;

		// store the entered values in the preferences
		IPreferenceStore ps =
			VVTToolsPlugin.getDefault().getPreferenceStore();
			
		// audio data file
		String inputAudioString = audioFileLocation.getText().trim();
		// Built from the trimmed field text; only used for the existence check below.
		newAudioDataFile = new File(inputAudioString);
		
		// engine type
		String engineTypeString = engineType.getText().trim();
		ps.setValue("CTSM_ENGINE_TYPE", engineTypeString);

		// audio offset
		String audioOffsetString = audioOffset.getText().trim();
		ps.setValue("CTSM_AUDIO_OFFSET", audioOffsetString);

		// prompt offset
		String promptOffsetString = promptOffset.getText().trim();
		ps.setValue("CTSM_PROMPT_OFFSET", promptOffsetString);
		
		// clone id
		String cloneIdString = cloneId.getText().trim();
		ps.setValue("CTSM_CLONE_ID", cloneIdString);
		
		// frame size
		String frameSizeString = frameSize.getText().trim();
		ps.setValue("CTSM_FRAME_SIZE", frameSizeString);
		
		// trials per channel
		String trialsString = numberOfTrialsPerChannel.getText().trim();
		ps.setValue("CTSM_NUMBER_OF_TRIALS", trialsString);
		
		// number of channels
		String numberOfChannelsString = numberOfChannels.getText().trim();
		ps.setValue("CTSM_NUMBER_OF_CHANNELS", numberOfChannelsString);
				
		// idle counter
		String idleCounterString = idleCounter.getText().trim();
		ps.setValue("CTSM_IDLE_COUNTER", idleCounterString);
		
		// poll time
		String pollTimeString = pollTime.getText().trim();
		ps.setValue("CTSM_POLL_TIME", pollTimeString);
		
		// stop time
		String stopTimeString = stopTime.getText().trim();
		ps.setValue("CTSM_STOP_TIME", stopTimeString);

		// set connect mode
		ps.setValue("CTSM_CONNECT_MODE", connectMode.getSelectionIndex());
		
		// set nbest
		ps.setValue("CTSM_NBEST", nbest.getSelectionIndex());

		// set unique log
		ps.setValue("CTSM_UNIQUE_LOG", uniqueLog.getSelection());
		
		// set event loop mode
		ps.setValue("CTSM_EVENT_LOOP_MODE", eventLoopMode.getSelection());

		// set recycle channels
		ps.setValue("CTSM_RECYCLE_CHANNELS", recycleChannels.getSelection());

		// set play flag
		ps.setValue("CTSM_PLAY_FLAG", playFlag.getSelection());
		
		// put in check for empty audio file location
		if(inputAudioString != null && !inputAudioString.equals("")){
			// check for valid audio file extensions
			if(!inputAudioString.endsWith(".ulw") && !inputAudioString.endsWith(".au") && !inputAudioString.endsWith(".mulaw")) { //$NON-NLS-1$ //$NON-NLS-2$
				// .au is accepted here even though the audio browse filter offers only .ulw and
				// .mulaw.
				errors = errors + "\n" + VVTToolsPlugin.getResourceString("CTSMApp.invalidAudioFileName") + "\n";
				result = false;
			}
			// au requires audio offset
			if(inputAudioString.endsWith(".au") && (audioOffset == null || audioOffset.getText().trim().equals(""))) {
				// Confirming fills the offset field with 24, which buildCTSMCommand then sends;
				// the preference saved above keeps the empty value, and the offset check below
				// still sees the empty string captured earlier.
				if(!MessageDialog.openConfirm(getShell(), VVTToolsPlugin.getResourceString("CTSMApp.audioOffsetNeededTitle"),
							    VVTToolsPlugin.getResourceString("CTSMApp.audioOffsetNeededMsg") + "\n")) {
					result = false;
				}
				else {
					audioOffset.setText(AUDIO_OFFSET_AUFILE);
				}
			}

			// audio file must exist
			if(!newAudioDataFile.exists()) {
				errors = errors + "\n" + VVTToolsPlugin.getResourceString("CTSMApp.audioFileNotFound") + "\n";
				result = false;
			}
		}
		else {
			// An empty audio path replaces any message gathered so far instead of appending to it.
			errors = VVTToolsPlugin.getResourceString("CTSMApp.audioFileRequired") + "\n";
			result = false;
		}

		// make sure audioOffsetString doesnt contain invalid values
		if(audioOffsetString != null && !audioOffsetString.equals("")){
			try{
				if(Integer.parseInt(audioOffsetString) < 0) {
					errors = errors + "\n" + VVTToolsPlugin.getResourceString("CTSMApp.invalidAudioOffset") + "\n";
					result = false;
				}
			}
			catch(Exception e){
				// set error message
				errors = errors + "\n" + VVTToolsPlugin.getResourceString("CTSMApp.invalidAudioOffset") + "\n";
				result = false;
			}
		}

		// make sure promptOffsetString doesnt contain invalid values
		if(promptOffsetString != null && !promptOffsetString.equals("")){
			try{
				if(Integer.parseInt(promptOffsetString) < 0) {
					errors = errors + "\n" + VVTToolsPlugin.getResourceString("CTSMApp.invalidPromptOffset") + "\n";
					result = false;
				}
			}
			catch(Exception e){
				// set error message
				errors = errors + "\n" + VVTToolsPlugin.getResourceString("CTSMApp.invalidPromptOffset") + "\n";
				result = false;
			}
		}

		// engine type is not null
		if(engineTypeString != null && !engineTypeString.equals("")){
			// engine type should start with "asr"
			if(!engineTypeString.startsWith("asr")){
				errors = errors + "\n" + VVTToolsPlugin.getResourceString("CTSMApp.invalidEngineType") + "\n";
				result = false;
			}
		}
		else { // missing engine type
			errors = errors + "\n" + VVTToolsPlugin.getResourceString("VVTTools.missingEngineType") + "\n";
			result = false;
		}

		// make sure ASR Data is not empty
		if(asrDataList.getItemCount() < 1){
			errors = errors + "\n" + VVTToolsPlugin.getResourceString("CTSMApp.asrDataListEmpty") + "\n";
			result = false; 
		}
		
		// cloneId must be numeric & within range
		if(cloneIdString != null && !cloneIdString.equals("")){
			try{
				// Accepted range is 0 to 9998; for example 9999 or -1 is rejected.
				if(Integer.parseInt(cloneIdString) < 0 || 
					Integer.parseInt(cloneIdString) > 9998) {
						errors = errors + "\n" + VVTToolsPlugin.getResourceString("CTSMApp.invalidCloneId") + "\n";
					result = false;
				}
			}
			catch(Exception e){
				// set error message
				errors = errors + "\n" + VVTToolsPlugin.getResourceString("CTSMApp.invalidCloneId") + "\n";
				result = false;
			}
		}
		
		// frameSizeString must be numeric && either 0 or at least 80
		if(frameSizeString != null && !frameSizeString.equals("")){
			try{
				// Zero passes and so does anything from 80 up; 40 is rejected and 160 passes.
				if(Integer.parseInt(frameSizeString) != 0 && 
					Integer.parseInt(frameSizeString) < 80) {
					errors = errors + "\n" + VVTToolsPlugin.getResourceString("CTSMApp.invalidFrameSize") + "\n";
					result = false;
				}
			}
			catch(Exception e){
				// set error message
				errors = errors + "\n" + VVTToolsPlugin.getResourceString("CTSMApp.invalidFrameSize") + "\n";
				result = false;
			}
		}


		// trials must be numeric
		if(trialsString != null && !trialsString.equals("")) {
				try {
					if(Integer.parseInt(trialsString)<0) {
						errors = errors + "\n" + VVTToolsPlugin.getResourceString("VVTTools.invalidTrials") + "\n";
						result = false;
					}
				}
				catch(Exception e) {
						errors = errors + "\n" + VVTToolsPlugin.getResourceString("VVTTools.invalidTrials") + "\n";
						result = false;
				}
			}
			
		// numberOfChannels must be numeric && 1 <= # <= 512
		if(numberOfChannelsString != null && !numberOfChannelsString.equals("")) {
				try {
					// Accepted range is 1 to 512; the field's three-character limit allows up to
					// 999.
					if(Integer.parseInt(numberOfChannelsString) < 1 ||
						Integer.parseInt(numberOfChannelsString) > 512) {
						errors = errors + "\n" + VVTToolsPlugin.getResourceString("CTSMApp.invalidChannels") + "\n";
						result = false;
					}
				}
				catch(Exception e) {
						// set error message
						errors = errors + "\n" + VVTToolsPlugin.getResourceString("CTSMApp.invalidChannels") + "\n";
						result = false;
				}
			}

		// idleCounter must be numeric
		if(idleCounterString != null && !idleCounterString.equals("")){
			try {
				if(Integer.parseInt(idleCounterString) < 0) {
					errors = errors + "\n" + VVTToolsPlugin.getResourceString("CTSMApp.invalidIdleCounter") + "\n";
					result = false;
				}
			}
			catch(Exception e) {
					// set error message
					errors = errors + "\n" + VVTToolsPlugin.getResourceString("CTSMApp.invalidIdleCounter") + "\n";
					result = false;
			}
		}
		
		// stopTime must be numeric
		if(stopTimeString != null && !stopTimeString.equals("")){
			try {
				if(Integer.parseInt(stopTimeString) < 0) {
					errors = errors + "\n" + VVTToolsPlugin.getResourceString("CTSMApp.invalidStopTime") + "\n";
					result = false;
				}
			}
			catch(Exception e) {
					// set error message
					errors = errors + "\n" + VVTToolsPlugin.getResourceString("CTSMApp.invalidStopTime") + "\n";
					result = false;
			}				
		}
		
		// pollTime must be numeric
		if(pollTimeString != null && !pollTimeString.equals("")){
			try {
				if(Integer.parseInt(pollTimeString) < 0) {
					errors = errors + "\n" + VVTToolsPlugin.getResourceString("CTSMApp.invalidPollTime") + "\n";
					result = false;
				}
			}
			catch(Exception e) {
					// set error message
					errors = errors + "\n" + VVTToolsPlugin.getResourceString("CTSMApp.invalidPollTime") + "\n";
					result = false;
			}		
				
		}
		
		
		if(!result){
			MessageDialog.openError(getShell(), VVTToolsPlugin.getResourceString("VVTTools.errorTitle"), errors);
		}
		
		return result;
	}

	
	/**
	 * Receives the Modify and Selection events registered in createTextField and createPushButton
	 * and does nothing with them.
	 */
	public void handleEvent(Event event) {
	}

	/**
	 * Type 0 offers the audio extensions and any other value offers the grammar extensions. On OK
	 * the chosen workspace file is returned and the weight field is set to the dialog's data
	 * weight, also when browsing for audio; on cancel null is returned and the weight field is
	 * unchanged.
	 */
	protected IFile browsePressed(String title, int dataType) {
		IFile f = null;
		Shell shell = null;
		String filterExt[] = null;

		if(dataType == 0) {
			// audio files
			filterExt = new String[] { "*.ulw","*.mulaw" }; //$NON-NLS-1$ //$NON-NLS-2$
		}
		else {
			filterExt = new String[] { "*.bnf","*.jsg","*.jsgf","*.gram","*.fsg","*.grxml" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		}

		GrammarFileDialog dfd = 
			new GrammarFileDialog(getShell(),filterExt,dataType,title);
		dfd.allowFileCreation(false);
		dfd.open();
		// Return code 0 is the OK code of a JFace window.
		if (dfd.getReturnCode() == 0) {
			f = (IFile) dfd.getSelection();
			// Set weight to scale factor in GrammarFileDialog (if applicable)
			asrDataWeight.setText(dfd.getDataWeight());
  		}
		if (f != null) {
			return f;
		} else {
			return null;
		}
	}	

	// Helper stuff
	
	protected int getShellStyle() {
		// Removes maximize and resize from the base style, so the dialog keeps the size its layout
		// gives it.
		return super.getShellStyle() & ~(SWT.MAX | SWT.RESIZE);
	}

	/**
	 * Delegates to the base open, which returns the dialog's return code.
	 */
	public int open(){
		return super.open();
	}
}
