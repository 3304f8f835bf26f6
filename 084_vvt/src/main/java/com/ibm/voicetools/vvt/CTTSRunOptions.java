/*
 * Collects the options for one ctts run in a fixed-size dialog, saves them to the plugin
 * preference store, and runs the job on a remote host when Run is pressed. okPressed drives the
 * flow: validatePage saves the fields and flattens the phrase into the static totalText, and
 * buildCTTSCommand uploads the phrase file and the audio file and builds the command line.
 * executeCTTSCommand sends that line and returns the output text, and getTestAudioFiles picks the
 * server audio paths out of it. getAudioFileFromServer then downloads each of those files next to
 * the chosen local file, and cleanUpFilesFromServer asks the server to delete what was
 * transferred. The steps pass their results through instance fields rather than parameters, so
 * they must run in this order.
 */
package com.ibm.voicetools.vvt;

import com.ibm.voicetools.audio.AudioFormatConverter;

import com.ibm.voicetools.ide.Log;
import com.ibm.voicetools.ide.utilities.ToolsBasicDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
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
import java.util.StringTokenizer;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.ITextListener;
import org.eclipse.jface.text.TextEvent;
import org.eclipse.jface.text.TextViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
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
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.help.WorkbenchHelp;

/**
 * The dialog registers itself as the Modify and Selection listener of its text fields and push
 * buttons, and as the text listener of the phrase viewer. Field values are read when Run is
 * pressed.
 */
public class CTTSRunOptions extends ToolsBasicDialog implements ITextListener,Listener{
		
	/**
	 * Enabled only while the utterance connect mode is selected. buildCTTSCommand also checks
	 * isEnabled, so a checked but disabled box adds nothing to the command.
	 */
	Button uniqueLog;  
	private Button audioFileBrowseButton;
	Combo connectMode;	
	private Text frameSize;
	private Text numberOfChannels;
	private Text stopDelay;
	private Text numberOfTrialsPerChannel;
	private Text engineType;
	private Text scriptFile;
	/**
	 * Not editable, so its text comes only from the stored preference or from the browse dialog.
	 */
	Text audioFileLocation; 
	private Text phraseText;
	private TextViewer tv;
	private Label audioFileLabel;
	private Label phraseLabel;
	private Label engineTypeLabel;
	private Label numberOfTrialsPerChannelLabel;
	private Label numberOfChannelsLabel;
	private Label label_textField;
	private Label frameSizeLabel;
	private Label stopDelayLabel;
	private Composite composite;
    private Composite buttonComposite;
	/**
	 * Set by buildCTTSCommand. A null value marks a failed upload, and executeCTTSCommand then
	 * returns an empty string.
	 */
	private String cttsCommand;
	private String filename, shortfilename;	
	/**
	 * hostname is the server that receives all four socket connections.
	 */
	private String ulawFileName = "", hostname = "";
			
	/**
	 * Static, so it is shared by every instance. validatePage stores the flattened phrase here,
	 * and buildCTTSCommand writes it to the phrase file.
	 */
	private static String totalText = "";
	
	/**
	 * One port for each kind of connection: upload, download, command and cleanup. Each operation
	 * opens a new socket to its port.
	 */
	final static int transferToPort = 8189, transferFromPort = 8187, commandServerPort =8188,
		cleanUpFilesPort = 8186;
	
	static final String WINDOW_TITLE = VVTToolsPlugin.getResourceString("CTTSApp.cttsRunOptionsTitle");
	/**
	 * Server-side paths handed to the cleanup request. buildCTTSCommand sets it to the uploaded
	 * audio file alone, and okPressed rebuilds it once audio files come back.
	 */
	private String[] transferredFileList;
	private Shell ourShell;
	private Display display;
	String encodingVTKCLIENTSERVER = "UTF-8";
	
	private String vvtPhraseListName = "vvtPhrase";
	/**
	 * Prefixed to the local temp file's name, both in the -i argument and in the cleanup list.
	 */
	private String vvtSrvDirectory = "/var/vvt/tmp/";
	/**
	 * Non-null only after a phrase has been written to a temp file. okPressed then adds its server
	 * path to the cleanup list and deletes the local copy.
	 */
	private File vvtPhraseListFile = null;
	
	/**
	 * Static; holds the last file chosen in the browse dialog, or null.
	 */
	public static IFile newFile = null;
	/**
	 * Filled by getAudioFileFromServer, with index i of both arrays referring to the same
	 * downloaded file, and passed to the results dialog.
	 */
	String[] auFileNames = null;
	String[] ulawFileNames = null;
	
	
	/**
	 * Only stores the host. No connection is opened until Run is pressed.
	 */
	public CTTSRunOptions(Shell shell, String hostname) 
	{
		super(shell,WINDOW_TITLE,shell.getImage());
		this.ourShell = shell;
		this.hostname = hostname;
	}
	
	/**
	 * Keeps the shell and its display before the superclass configures the shell.
	 */
	protected void configureShell(Shell shell) {
		this.ourShell = shell;
		this.display = this.ourShell.getDisplay();
		super.configureShell(this.ourShell);
	}
		
	// Opens an object stream that only accepts the file transfer structure.
	private ObjectInputStream createFileInfoInputStream(InputStream in) throws IOException {
		// Every class descriptor is checked before resolution, and any class other than FileInfo,
		// String or a byte array fails with InvalidClassException. Callers also wrap the same
		// stream in a BufferedReader to read text lines that follow the object.
		return new ObjectInputStream(in) {
			protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
				String name = desc.getName();
				// "[B" is the JVM class name of byte[], which is needed for the abData array
				// inside FileInfo.
				if (!name.equals(FileInfo.class.getName()) && !name.equals(String.class.getName()) && !name.equals("[B")) {
					throw new InvalidClassException(name, "unexpected class in stream");
				}
				return super.resolveClass(desc);
			}
		};
	}
	
	private Button createRadioButton(Composite parent, String message) {
		Button radioButton = new Button(parent,SWT.RADIO|SWT.LEFT);
		radioButton.setText(message);
		radioButton.setLayoutData(new GridData());
		return radioButton;
	}
	
	
	/**
	 * Grid of numColumns columns with a vertical spacing of 2. It fills its cell but does not take
	 * extra space.
	 */
	private Composite createComposite(Composite parent, int numColumns) {
		Composite composite = new Composite(parent,SWT.NONE);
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
	 * A titled Group with a one-column grid that takes extra horizontal space.
	 */
	private Composite createGroup(Composite parent, String message) {
		Group group = new Group(parent,SWT.SHADOW_NONE);
		group.setText(message);
		GridLayout layout = new GridLayout();
		group.setLayout(layout);	
		GridData data = new GridData();
		data.verticalAlignment = GridData.FILL;
		data.horizontalAlignment = GridData.FILL;
		data.grabExcessHorizontalSpace = true;
		group.setLayoutData(data);
		return group;
	}
	
	// Create a text field.
	private Text createTextField(Composite parent) {
		// Single-line bordered text that stretches horizontally, with Modify events sent to
		// handleEvent.
		Text text = new Text(parent,SWT.BORDER | SWT.SINGLE);
		text.addListener(SWT.Modify, this);
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.grabExcessHorizontalSpace = true;
		data.verticalAlignment = GridData.CENTER;
		data.grabExcessVerticalSpace = false;
		text.setLayoutData(data);
		return text;
	}
	
	// Creates a push button.
	private Button createPushButton(Composite parent, String text) {
		// Selection events go to handleEvent in addition to any listener the caller adds.
		Button button = new Button(parent, SWT.PUSH);
		button.setText(text);
		button.addListener(SWT.Selection,this);
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		button.setLayoutData(data);
		return button;
	}
	
	// Create a non-grabbing label to tab forward.
	private void tabForward(Composite parent) {
		// An empty label fills one grid cell, so the next widget moves on a column. In the
		// two-column audio composite, label plus blank makes row 1, text plus Browse makes row 2,
		// and the last blank starts row 3.
		Label label = new Label(parent,SWT.LEFT);
		GridData data = new GridData();
		data = new GridData();
		data.horizontalAlignment = GridData.BEGINNING;
		data.grabExcessHorizontalSpace = false;
		data.verticalAlignment = GridData.CENTER;
		data.grabExcessVerticalSpace = false;
		label.setLayoutData(data);
		return;
	}
	
	 /**
	  * Builds the widgets with their dialog defaults, then initializeValues overwrites them from
	  * the preference store.
	  */
	 protected Control createDialogArea(Composite parent) {
		 
		// Attaches the context help id to the dialog area.
		WorkbenchHelp.setHelp(parent,"com.ibm.voicetools.telephony.doc.cttsapp");
	 			 
		Composite super_composite = createComposite(parent,1);
		tabForward(super_composite);
		
		// Create the audio file composite.
		Composite audio_composite = createComposite(super_composite,2);
		
		// Create the Audio File Location label.
		audioFileLabel =	createLabel(audio_composite,VVTToolsPlugin.getResourceString("CTTSApp.audioFileLocation"));
		audioFileLabel.setToolTipText(VVTToolsPlugin.getResourceString("CTTSApp.audioFileInfo"));
		
		// tab forward
		tabForward(audio_composite);
		
		// Create the Audio File Location text field.
		audioFileLocation = createTextField(audio_composite);
		audioFileLocation.setToolTipText(VVTToolsPlugin.getResourceString("CTTSApp.audioFileInfo"));
		audioFileLocation.setEditable(false);
		
		// Create the Audio File Location browse button.
		audioFileBrowseButton = createPushButton(audio_composite,VVTToolsPlugin.getResourceString("VVTTools.browseButton"));
		audioFileBrowseButton.setToolTipText(VVTToolsPlugin.getResourceString("CTTSApp.audioFileBrowse"));
		audioFileBrowseButton.addSelectionListener(new SelectionListener() {
						
			public void widgetSelected(SelectionEvent event) {
		
				// Open the file browser so the user can pick the audio file
				String phrase = CTTSRunOptions.this.audioFileLocation.getText().trim();
				// The current path is passed as the dialog title. If the user cancels,
				// browsePressed hands that path back unchanged.
				CTTSRunOptions.this.audioFileLocation.setText(CTTSRunOptions.this.browsePressed(CTTSRunOptions.this.audioFileLocation,phrase));
				return;		
			}
			public void widgetDefaultSelected(SelectionEvent event) {
			}
		
		});
		
		// tab forward
		tabForward(audio_composite);
		
		// Create the phrase to be rendered label.
		Composite phrase_composite = createComposite(super_composite,1);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_FILL);
		phrase_composite.setLayoutData(gd);
		phraseLabel = createLabel(phrase_composite,VVTToolsPlugin.getResourceString("CTTSApp.phrase"));
		phraseLabel.setToolTipText(VVTToolsPlugin.getResourceString("CTTSApp.phraseInfo"));
		
		// Create the text window text field (phrase to be rendered.)
		tv = new TextViewer(phrase_composite, 	SWT.BORDER| SWT.H_SCROLL| SWT.V_SCROLL);
		tv.getControl().setToolTipText(VVTToolsPlugin.getResourceString("CTTSApp.phraseInfo"));
		// Placeholder text only; initializeValues replaces the document with the stored phrase.
		Document doc = new Document("test 1 2 3");
		tv.setDocument(doc);
		GridData gdData = new GridData(GridData.FILL_BOTH);
		gdData.widthHint = 200; // Set the desired widthHint here.
		gdData.heightHint = 100; // Set the desired heightHint here.
		tv.getControl().setLayoutData(gdData);
		tv.addTextListener(this);
		
		// Create the unique log check box.
		composite = createComposite(super_composite,2);
		// tab forward
		tabForward(composite);

		uniqueLog = new Button(composite,SWT.CHECK);
		uniqueLog.setText(VVTToolsPlugin.getResourceString("CTTSApp.uniqueLog"));
		
		
		//创建 engineTypeLabel  connectModeLabel frameSizeLabel stopDelayLabel 区域
		
		Composite fieldGroup =createComposite(super_composite,4);
		composite = createComposite(fieldGroup,2);
		// Create the connect mode label.
		label_textField = createLabel(composite,VVTToolsPlugin.getResourceString("CTTSApp.connectMode"));
							
		// tab forward
		tabForward(composite);
		
		// Create the connect mode combo box
		connectMode = new Combo(composite, SWT.DROP_DOWN | SWT.READ_ONLY);
		// Item order matters because the preference store keeps the selection index, not the text.
		connectMode.add(VVTToolsPlugin.getResourceString("CTTSApp.connectModeCall"));
		connectMode.add(VVTToolsPlugin.getResourceString("CTTSApp.connectModeUtterance"));
		connectMode.add(VVTToolsPlugin.getResourceString("CTTSApp.connectModeDt"));
		// Enable/disable the Unique Log check box based on the selection made
		connectMode.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent event) {
				// Compares the item text with the utterance resource string, so it works whatever
				// position that item has.
				if (connectMode.getItem(connectMode.getSelectionIndex()).
					equals(VVTToolsPlugin.getResourceString("CTTSApp.connectModeUtterance")))
				{
					uniqueLog.setEnabled(true);
				}
				
				else 
				{
					uniqueLog.setEnabled(false);				
				}
			}
				});
		// tab forward
		tabForward(composite);
										
		// Create the text field for the frame size.
		composite = createComposite(fieldGroup,2);
				// Create the frame size label.
		frameSizeLabel = createLabel(composite,VVTToolsPlugin.getResourceString("CTTSApp.frameSize"));
		frameSizeLabel.setToolTipText(VVTToolsPlugin.getResourceString("CTTSApp.frameSizeInfo"));
					
		// tab forward
		tabForward(composite);
				
		frameSize = createTextField(composite);
		frameSize.setToolTipText(VVTToolsPlugin.getResourceString("CTTSApp.frameSizeInfo"));
		// Character limits only; the numeric checks are in validatePage.
		frameSize.setTextLimit(10);
		// tab forward
		tabForward(composite);	

         composite = createComposite(fieldGroup,2);

		// Create the stop delay label.
		stopDelayLabel = createLabel(composite,VVTToolsPlugin.getResourceString("CTTSApp.stopDelay"));
		stopDelayLabel.setToolTipText(VVTToolsPlugin.getResourceString("CTTSApp.stopDelayInfo"));			
		// tab forward
		tabForward(composite);

		// Create the stop delay text field.
		stopDelay = createTextField(composite);
		stopDelay.setToolTipText(VVTToolsPlugin.getResourceString("CTTSApp.stopDelayInfo"));
		stopDelay.setTextLimit(10);
			
		// tab forward
		tabForward(composite);
		
		
		 composite = createComposite(fieldGroup,2);

		// Create the engine type label.
		engineTypeLabel = createLabel(composite,VVTToolsPlugin.getResourceString("CTTSApp.engineType"));
		engineTypeLabel.setToolTipText(VVTToolsPlugin.getResourceString("CTTSApp.engineTypeInfo"));
		// tab forward
		tabForward(composite);
		
		// Create the engine text field.
		engineType = createTextField(composite);
		engineType.setToolTipText(VVTToolsPlugin.getResourceString("CTTSApp.engineTypeInfo"));
		// tab forward
		tabForward(composite);
		 
		//Create the number of channels and number of trials labels and text fields.
	    Composite numberGroup =createComposite(super_composite,2);
		
        composite = createComposite(numberGroup,2);

        numberOfChannelsLabel = createLabel(composite,VVTToolsPlugin.getResourceString("CTTSApp.numberOfChannels"));
		numberOfChannelsLabel.setToolTipText(VVTToolsPlugin.getResourceString("CTTSApp.numberOfChannelsInfo"));
		// tab forward
		tabForward(composite);
		
		// Create the number of channels text field.
		numberOfChannels = createTextField(composite);
		numberOfChannels.setToolTipText(VVTToolsPlugin.getResourceString("CTTSApp.numberOfChannelsInfo"));
		// Two digits are enough, since validatePage accepts only 1 to 32 channels.
		numberOfChannels.setTextLimit(2);
		// tab forward
		tabForward(composite);	
		
		composite = createComposite(numberGroup,2);

		numberOfTrialsPerChannelLabel = createLabel(composite,VVTToolsPlugin.getResourceString("CTTSApp.numberOfTrialsPerChannel"));
		numberOfTrialsPerChannelLabel.setToolTipText(VVTToolsPlugin.getResourceString("CTTSApp.numberOfTrialsPerChannelInfo"));
		// tab forward
		tabForward(composite);
		
		// Create the number of trials text field.
		numberOfTrialsPerChannel = createTextField(composite);
		numberOfTrialsPerChannel.setToolTipText(VVTToolsPlugin.getResourceString("CTTSApp.numberOfTrialsPerChannelInfo"));
		numberOfTrialsPerChannel.setTextLimit(10);
		// tab forward
		tabForward(composite);
		
		
		// tab forward
		tabForward(composite);	
				
		composite = createComposite(super_composite,1);
		label_textField =	createLabel(composite,VVTToolsPlugin.getResourceString("VVTTools.asterisk"));
		
		// Must run after every widget above exists, because it writes into all of them.
		initializeValues();
		
		return super_composite;
	}	
	
	
	// This method is fired when the browse button is selected.
	protected String browsePressed(Text textWidget, String dialogTitle) 
	{
		// A non-zero return code (anything but OK) keeps the current text. OK with no created file
		// gives an empty string.
		String filename = "";
		CTTSResourceDialog fileDialog = new CTTSResourceDialog (this.getShell(),dialogTitle);
		fileDialog.open(); 
		if (fileDialog.getReturnCode() != 0)
			return textWidget.getText().trim();
		newFile = fileDialog.getFileCreated();
		if (newFile != null)
			filename = newFile.getLocation().toString().trim();
		else	
			filename = "";		
		return filename;		
	}
	
	protected Control createButtonBar(Composite parent) {
		Composite barComposite = (Composite) super.createButtonBar(parent);
		// The OK button exists only after the superclass builds the bar, so its label is changed
		// to Run here.
		this.getButton(IDialogConstants.OK_ID).setText(VVTToolsPlugin.getResourceString("VVTTools.runButton"));
		return barComposite;
	}
	
	/**
	 * Restores every field from the keys that validatePage writes. An unset int key reads as 0,
	 * which selects the first connect mode.
	 */
	private void initializeValues() 
	{		
		// Get the preferences store.
		IPreferenceStore cttsOptionsStore = VVTToolsPlugin.getDefault().getPreferenceStore();
				
		
		Document doc = new Document(cttsOptionsStore.getString("CTTS_PHRASE").trim());
		tv.setDocument(doc);
		audioFileLocation.setText(cttsOptionsStore.getString("CTTS_AUDIO_FILE").trim());
		
		engineType.setText(cttsOptionsStore.getString("CTTS_ENGINE_TYPE").trim());
		frameSize.setText(cttsOptionsStore.getString("CTTS_FRAME_SIZE").trim());
		numberOfTrialsPerChannel.setText(cttsOptionsStore.getString("CTTS_NUMBER_OF_TRIALS").trim());
		numberOfChannels.setText(cttsOptionsStore.getString("CTTS_NUMBER_OF_CHANNELS").trim());
		stopDelay.setText(cttsOptionsStore.getString("CTTS_STOP_DELAY").trim());
		connectMode.select(cttsOptionsStore.getInt("CTTS_CONNECT_MODE"));
		uniqueLog.setSelection(cttsOptionsStore.getBoolean("CTTS_UNIQUE_LOG"));

		// Calling select from code sends no selection event, so the listener's enable rule is
		// repeated here.
		if (connectMode.getItem(connectMode.getSelectionIndex()).
			equals(VVTToolsPlugin.getResourceString("CTTSApp.connectModeUtterance")))
		{
				uniqueLog.setEnabled(true);
		}
		else 
		{
				uniqueLog.setEnabled(false);				
		}	

			
		return;
	}
	
	/**
	 * Example: phrase "hi", frame size 2000, two channels, engine "ttsX" and no audio file give:
	 * ctts  -i "/var/vvt/tmp/vvtPhraseNNN.vvt" -E utf-8 -l 3 -f 2000 -n 2 -m <mode item text> -T
	 * ttsX. Empty optional fields add no flag.
	 */
	public void buildCTTSCommand()
	{			
		cttsCommand = "ctts ";
				
		String encodingType = "UTF-8";	
		// check if text has been entered
		if (!(totalText == null || totalText.equals("")))
		{			
			try
			{
				// create the file, make it a .vvt file such that it shows in the navigator
				vvtPhraseListFile = File.createTempFile(vvtPhraseListName,".vvt");
				// write out the phrase speech list
				OutputStreamWriter tempWriter = new OutputStreamWriter(new FileOutputStream(vvtPhraseListFile), encodingType);
				tempWriter.write(totalText);
				tempWriter.close();
				// The returned FileInfo is not used; the -i argument is built from the local file
				// name.
				fileTransfer(vvtPhraseListFile.getPath());
                
				cttsCommand += " -i "+"\""+vvtSrvDirectory+vvtPhraseListFile.getName()+"\"" +" -E "+encodingType.toLowerCase();
			} 
			catch (IOException e)
			{
				e.printStackTrace();
				cttsCommand = null;
				return;
			}
			
		}
		// check if an audio file will be read in
		String audioFile = audioFileLocation.getText().trim();
		if (!(audioFile == null || audioFile.equals("")))
		{
			// Null only if the upload failed before the file was read. Later failures return the
			// local FileInfo.
			FileInfo returnedFile = fileTransfer(audioFile);
			if (returnedFile == null)
			{
				cttsCommand = null;
				return;
			}
			// The name the server reported, kept so the cleanup request can remove it.
			transferredFileList = new String[]{returnedFile.sFileName};
			// Keeps the text before the first dot. For example, "/srv/out.wav" becomes "/srv/out".
			StringTokenizer st = new StringTokenizer(returnedFile.sFileName,".");
			if (st.countTokens() > 0)
			returnedFile.sFileName = st.nextToken();
			cttsCommand +=" -a "+ "\"" +  returnedFile.sFileName + "\"";
		}
		
		// Always added, whatever the fields hold.
		cttsCommand+=" -l 3";
		// Add the optional fields
		if(!frameSize.getText().trim().equals(""))
		cttsCommand+=" -f "+frameSize.getText().trim();
		if(!stopDelay.getText().trim().equals(""))
		cttsCommand+=" -s "+stopDelay.getText().trim();		
		if(!numberOfChannels.getText().trim().equals(""))
		cttsCommand+=" -n "+numberOfChannels.getText().trim();	
		if(!numberOfTrialsPerChannel.getText().trim().equals(""))
		cttsCommand+=" -t "+numberOfTrialsPerChannel.getText().trim();
		// Sends the item's displayed text rather than its index.
		cttsCommand +=" -m "+connectMode.getItem(connectMode.getSelectionIndex());
		if(!(engineType.getText().trim().equals("")))
		cttsCommand +=" -T "+engineType.getText().trim();
		// Both conditions are needed because the check state stays set while the box is disabled.
		if (uniqueLog.getSelection() && uniqueLog.isEnabled())
			cttsCommand +=" -d ";

		
		return;
	}
	
	/**
	 * Opens one socket to the command port and sends the command as one text line. It then reads a
	 * FileInfo whose abData holds the output, followed by two name lines, and decodes abData as
	 * UTF-8. Any failure gives an empty string.
	 */
	public String executeCTTSCommand()
	{
		Socket commandServerSocket = null;
		if (cttsCommand == null)
			return "";
		String retVal = "";				
		String encodingType = "UTF-8";	
		StringBuffer buffTestString = null;	
		
	
		try {	
				buffTestString = null;
				commandServerSocket = new Socket(this.hostname, commandServerPort);	
				PrintStream osWriteChannelData = new PrintStream(commandServerSocket.getOutputStream(), true);
			
				ObjectInputStream obInStream =	createFileInfoInputStream(commandServerSocket.getInputStream());
				// The reader shares the object stream, so the name lines must be read after
				// readObject, in the order the server writes them.
				BufferedReader buffReadChannelData = new BufferedReader(new InputStreamReader(obInStream));
				
				Log.log(this,"ctts command: "+cttsCommand);
				osWriteChannelData.println(cttsCommand);
				
				// Read back the ctts output from the server
				FileInfo rcvdTestFile = (FileInfo)obInStream.readObject();
				rcvdTestFile.sFileName = buffReadChannelData.readLine();	
				rcvdTestFile.shortFileName = buffReadChannelData.readLine();				
				if(rcvdTestFile == null)
					retVal = "";
				else
					buffTestString = new StringBuffer(new String(rcvdTestFile.abData, encodingType));
				
				Log.log(this,"ctts output: "+buffTestString.toString());
				// wait before closing the streams
				Thread.sleep(2000);			
				osWriteChannelData.close();
				obInStream.close();
				
		} 
		catch (Exception e) {
				Log.log(this,"executeCTTSCommand(): "+e);
				buffTestString = null;
		}
		finally {
				if (commandServerSocket != null)
				{
					try
					{
						commandServerSocket.close();
					}
					catch (IOException e)
					{
						Log.log(this,"executeCTTSCommand(): "+e);
					}
				}
		}
		
		if (buffTestString == null)
			retVal = "";
		else
			retVal = buffTestString.toString();
	
		return retVal;
	}
	
	/**
	 * Example: "Opened file C:/t/a.ulw--x" is cut to "Opened file C:/t/a.ulw"; it contains a
	 * colon, so the path starts one character before it, giving "C:/t/a.ulw". Without a colon,
	 * "Opened file /v/b.ulw--" gives "/v/b.ulw".
	 */
	public String[] getTestAudioFiles(String cttsOutput)
	{	
		StringTokenizer outTokenizer;
		String[] audioFiles = new String[0];
		int tokenCount = 0;
		String currentLine = "";
		String parsedTest = "";
		audioFiles = new String[tokenCount];
		try
		{
			outTokenizer = new StringTokenizer(cttsOutput,"\n");
			while (outTokenizer.hasMoreTokens())
			{
				currentLine = outTokenizer.nextToken();
				
				// Only lines that start with "Opened file " and contain ".ulw--" count. The +4 at
				// the cut keeps ".ulw" and drops "--".
				if (currentLine.startsWith("Opened file ") && currentLine.indexOf(".ulw--") != -1)
				{
					String textToadd =  currentLine.substring(currentLine.indexOf("Opened file "), 
								currentLine.indexOf(".ulw--")+4);		
	
					if (textToadd.indexOf(":") != -1)
					{
					parsedTest+=textToadd.substring(
						textToadd.indexOf(":")-1,textToadd.length())+"\n"; 
					}
					
					else
					parsedTest+=textToadd.substring(textToadd.indexOf("/")
				,textToadd.length())+"\n"; 
				tokenCount++;	
				}			
			}
			
			// First pass counts the matches and joins them with newlines; this second pass copies
			// them into an array of exactly that size.
			audioFiles = new String[tokenCount];
			outTokenizer = new StringTokenizer(parsedTest,"\n");
			int arrayIndex = 0;	
			while (outTokenizer.hasMoreTokens())
			{
				audioFiles[arrayIndex] = outTokenizer.nextToken();
				arrayIndex++;
			}
			
		}
		
		catch (Exception e)
		{
			audioFiles = new String[0];
			Log.log(this,"getTestAudioFiles(): "+e);
		}
		return audioFiles;
	}	
	
	// This method will handle the transfer from the client to the server.
	public FileInfo  fileTransfer(String clientFilename)
	{	
		FileInfo retVal = null;
		FileInputStream fileInputStream = null;
		Socket transferToSocket = null;
		String encodingType = "UTF-8";
		try
		{			
			int sepCharLocation = 0;
			String separatorChar = "/";	
			// Converts each '/' to the platform separator, for example "C:/a/b.wav" to
			// "C:\a\b.wav" on Windows. Where the separator is '/', the loop condition is false at
			// once.
			while (File.separatorChar != '/' && (sepCharLocation = clientFilename.indexOf(separatorChar)) != -1)
			{
				clientFilename = clientFilename.substring(0,sepCharLocation)+File.separatorChar+
					clientFilename.substring(sepCharLocation+1);
			}		
			
			
			File requestFile = new File(clientFilename);
			fileInputStream = new FileInputStream(clientFilename);
			
			// Create a data structure to containing file name data	
			FileInfo transFile = new FileInfo();
			transFile.sFileName = clientFilename;
			transFile.shortFileName = requestFile.getName();
			// The length is cast to int, so the whole file is held in one array.
			transFile.iFileLength = (int)requestFile.length();
			transFile.abData = new byte[transFile.iFileLength];	
			retVal = transFile;
			fileInputStream.read(transFile.abData);	
			fileInputStream.close();			
			ObjectOutputStream objectOutStream = null;
			ObjectInputStream objectInStream = null;
			PrintStream writeChannelStream = null;
			PrintWriter out = null;
			BufferedReader in = null;			
			transferToSocket = new Socket	(this.hostname, transferToPort);
			objectOutStream = new ObjectOutputStream (transferToSocket.getOutputStream());
			objectInStream = createFileInfoInputStream (transferToSocket.getInputStream());
			// The name lines go through the same object stream, after the object, so the server
			// must read them in that order.
			writeChannelStream = new PrintStream(objectOutStream, true);
			out = new PrintWriter(new OutputStreamWriter(writeChannelStream), true);					
			in = new BufferedReader(new InputStreamReader(objectInStream));			
			objectOutStream.writeObject(transFile);
			out.println(transFile.sFileName);
			out.println(transFile.shortFileName);
			// Waits five seconds before reading the reply.
			Thread.sleep(5000);			
			FileInfo returnTransFile = null;
			returnTransFile = (FileInfo)objectInStream.readObject();
			retVal = returnTransFile;
			returnTransFile.sFileName = in.readLine();	
			returnTransFile.shortFileName = in.readLine();			
			objectInStream.close();
			objectOutStream.close();
			writeChannelStream.close();
			in.close();
			out.close();
		}
		catch (Exception e)
		{
			Log.log(this,"fileTransfer(): "+e);
		}
		finally
		{
			if (fileInputStream != null)
			{
				try
				{
					fileInputStream.close();
				}
				catch (IOException e)
				{
					Log.log(this,"fileTransfer(): "+e);
				}
			}
			if (transferToSocket != null)
			{
				try
				{
					transferToSocket.close();
				}
				catch (IOException e)
				{
					Log.log(this,"fileTransfer(): "+e);
				}
			}
		}
		
		return retVal;
	}
	
	/**
	 * For each server file it opens a new connection and sends a request FileInfo that carries the
	 * server path and the local directory. It writes the returned bytes to a .au path and to a
	 * ulaw path in the local audio file's directory, then runs AudioFormatConverter from the ulaw
	 * file to the au file.
	 */
	public void getAudioFileFromServer(String[] filenames, String audiofile) 
	{
		Socket transferFromSocket = null;
		ObjectOutputStream objectOutStream = null;
		ObjectInputStream objectInStream = null;
		PrintStream writeChannelStream = null;
		BufferedReader in = null;
		String encodingType = "UTF-8";
		FileInfo transFile;
		FileInfo returnTransFile;
		AudioFormatConverter voiceConverter;
		auFileNames = new String[filenames.length];
		ulawFileNames = new String[filenames.length];
		Log.log(this,"client filename: "+audiofile);
		File audiofileObject = new File(audiofile);
		// audiofile must have a parent directory, because that parent is where the downloads are
		// written.
		Log.log(this,"client path: "+audiofileObject.getParentFile().toString());
		try
		{
			for (int i=0; i < filenames.length; i++) 
			{	
				// Create a data structure to containing file name data	
				transFile = new FileInfo();
				transFile.sFileName = filenames[i];
				transFile.shortFileName = audiofileObject.getParentFile().toString();
				transFile.iFileLength = 0;	
				transFile.abData = null;

				Log.log(this,"server file name: "+filenames[i]);
				transferFromSocket = new Socket	(this.hostname, transferFromPort);
				objectOutStream = new ObjectOutputStream (transferFromSocket.getOutputStream());
				objectInStream = createFileInfoInputStream (transferFromSocket.getInputStream());
				writeChannelStream = new PrintStream(objectOutStream, true);
				in = new BufferedReader(new InputStreamReader(objectInStream));	
				objectOutStream.writeObject(transFile);
				objectOutStream.flush();
				
				writeChannelStream.println(transFile.sFileName);
				writeChannelStream.println(transFile.shortFileName);
				
				Thread.sleep(5000);				
				returnTransFile = (FileInfo)objectInStream.readObject();		
				
				returnTransFile.sFileName = in.readLine();	
				returnTransFile.shortFileName = in.readLine();	
					
				String tmpu = new File(filenames[i]).getName();		
				Log.log(this,"tmpfilename: "+tmpu);
	
				String tmpVoice = returnTransFile.sFileName;		
				Log.log(this,"tmpfilename2: "+tmpVoice);
				// Example: audiofile "C:\out\a.wav" and server name "/tmp/x.ulw" give
				// "C:\out\x.ulw".
				tmpVoice = new File(audiofileObject.getParentFile(), new File(tmpVoice).getName()).getPath();
				// save the file name		
				auFileNames[i] = 
					tmpVoice.substring(0,tmpVoice.length()-3)
										+"au";		
	
				FileOutputStream newAudioFileStream;
				newAudioFileStream = new FileOutputStream(auFileNames[i]);
				newAudioFileStream.write(returnTransFile.abData, 0, returnTransFile.iFileLength);			
				newAudioFileStream.flush();
				newAudioFileStream.close();
				Log.log(this,"au file ("+i+"): "+auFileNames[i]);
				// write the ulaw copy and save its file name
				ulawFileNames[i] = tmpVoice;				
	
				Log.log(this,"ulaw file ("+i+"): "+ulawFileNames[i]);							
				newAudioFileStream = new FileOutputStream(ulawFileNames[i]);
				newAudioFileStream.write(returnTransFile.abData, 0, returnTransFile.iFileLength);			
				newAudioFileStream.flush();
				newAudioFileStream.close();				
				objectInStream.close();
				objectOutStream.close();
				in.close();
				writeChannelStream.close();	
				// convert this file to a local au file.
				voiceConverter = new AudioFormatConverter(ulawFileNames[i], auFileNames[i], AudioFormatConverter.AUDIO_AU_FORMAT);
				voiceConverter.convert();				
			}
		}
		catch (Exception e)
		{
			Log.log(this,"getAudioFileFromServer(): "+e);
		}
		finally
		{
			if (transferFromSocket != null)
			{
				try
				{
					transferFromSocket.close();
				}
				catch (IOException e)
				{
					Log.log(this,"getAudioFileFromServer(): "+e);
				}
			}
		}	
	}	
	
	/**
	 * Sends a CommandInfo object, then the command and each file path as text lines, waits five
	 * seconds and closes without reading a reply. If transferredFileList is still null, the length
	 * access throws inside the try, and the failure is only logged before any connection is made.
	 */
	public void cleanUpFilesFromServer() 
	{
		String cleanupCommand = "cleanupfiles";
		Socket cleanUpFilesSocket = null;
		ObjectOutputStream objectOutStream = null;
		ObjectInputStream objectInStream = null;
		PrintStream writeChannelStream = null;
		BufferedReader in = null;
		
		try
		{			
			// Create a data structure to containing file name data
			CommandInfo cmdInfo = new CommandInfo();
			cmdInfo.sCommand = cleanupCommand;
			cmdInfo.fileList = this.transferredFileList;
			cmdInfo.iNumberOfFiles = this.transferredFileList.length;			
			cleanUpFilesSocket = new Socket	(this.hostname, cleanUpFilesPort);			
			objectOutStream = new ObjectOutputStream (cleanUpFilesSocket.getOutputStream());
			objectInStream = createFileInfoInputStream (cleanUpFilesSocket.getInputStream());
			writeChannelStream = new PrintStream(objectOutStream, true);
			in = new BufferedReader(new InputStreamReader(objectInStream));			
			objectOutStream.writeObject(cmdInfo);
			objectOutStream.flush();
			
			writeChannelStream.println(cmdInfo.sCommand);
			for (int i=0; i < cmdInfo.iNumberOfFiles; i++)
				writeChannelStream.println(cmdInfo.fileList[i]);			
			Thread.sleep(5000);			
			objectInStream.close();
			objectOutStream.close();
			writeChannelStream.close();
			in.close();			
		}
		catch (Exception e)
		{
			Log.log(this,"cleanUpFilesFromServer(): "+e);
		}
		finally
		{
			if (cleanUpFilesSocket != null)
			{
				try
				{
					cleanUpFilesSocket.close();
				}
				catch (IOException e)
				{
					Log.log(this,"cleanUpFilesFromServer(): "+e);
				}
			}
		}			
	}
	
	/**
	 * Validates and saves the fields, then uploads, runs the command, downloads the results,
	 * requests cleanup and opens the results dialog. Validation failure skips all of the server
	 * work. The navigator refresh and cursor reset at the end run either way.
	 */
	protected void okPressed() 
	{
		String clientFilename = null;
		// capture the file name of the output audio file
		clientFilename = this.audioFileLocation.getText().trim();
		// validatePage must run before buildCTTSCommand, because it sets the static totalText that
		// becomes the phrase file.
		if(this.validatePage()) 
		{
			// set the cursor for the plugin ...
			this.getShell().setCursor(this.getShell().getDisplay().getSystemCursor(SWT.CURSOR_WAIT));
			// The parameters and files have been set up
			// Now build commands and execute them			
			buildCTTSCommand();		
			// Execute the ctts command
			String testVar = executeCTTSCommand();		
			
			// An empty result covers both a failed upload and a failed command connection.
			if(testVar != null && !testVar.equals(""))
			{			
				// Refresh the VVT Navigator.
				VVTToolsPlugin.doNavigatorRefresh();
			
				// now parse the returned file names								
				String[] audioFileNames = getTestAudioFiles(testVar);
				if (audioFileNames != null && !(audioFileNames.length == 0))
				{
					getAudioFileFromServer(audioFileNames, clientFilename);
										
					// Index 0 is the uploaded audio name set in buildCTTSCommand. The list is
					// rebuilt as the server audio files, then that name, then the phrase file. For
					// example, 2 audio files plus a phrase give 4 entries.
					String outputFile = this.transferredFileList[0];
					if (vvtPhraseListFile != null)
					{
						transferredFileList = new String[audioFileNames.length+2];
					}
					else
					{
						transferredFileList = new String[audioFileNames.length+1];
					}
					int arrayCount = 0;
					for (int i = 0; i< audioFileNames.length; i++)
					{
						transferredFileList[i] = audioFileNames[i];
						arrayCount++;
					}
		
					transferredFileList[arrayCount] = outputFile;
					
					if (vvtPhraseListFile != null)
					{
						transferredFileList[arrayCount+1] = 
							vvtSrvDirectory+vvtPhraseListFile.getName();
						// remove the local phrase list file since it has been transferred
						// to the server
						vvtPhraseListFile.delete();
					}				
				}				
				
				// Clean up the transferred files on the server.
				cleanUpFilesFromServer();
				// open the results dialog.
				new CTTSResultsDialog(getShell(),testVar, ulawFileNames, auFileNames).open();
			}
			else
			{
				cleanUpFilesFromServer();
				MessageDialog.openError(this.ourShell, VVTToolsPlugin.getResourceString("VVTTools.serverConnectionErrorTitle"),
				VVTToolsPlugin.getResourceString("VVTTools.serverConnectionErrorMsg1")+" "+
				hostname+
				VVTToolsPlugin.getResourceString("VVTTools.serverConnectionErrorMsg2"));
			}			
		}
		// Refresh the VVT Navigator.
		VVTToolsPlugin.doNavigatorRefresh();	
		// set the cursor back.
		this.getShell().setCursor(null);
	}
	
	/**
	 * validatePage creates the output file when it is missing, so an empty file at that path is
	 * deleted on cancel. A non-empty file is kept and its path logged.
	 */
	protected void cancelPressed() 
	{				
		 		
		String clientFilename = this.audioFileLocation.getText().trim();
		File wavFile = new File(clientFilename);		
		try 
		{
			if (wavFile.exists() && wavFile.length() == 0)
			  wavFile.delete();
			if (wavFile.exists())
			  {
				Log.log(this,"couldn't remove file: "+clientFilename);						  	
			  }
		}
		catch(Exception e)
		{
			Log.log(this,"error removing file: "+clientFilename);				
			Log.log(this,e);						
		}
		super.cancelPressed();		
		return;							

	}	
	/**
	 * Saves every field to the preference store before checking any of them, so invalid values are
	 * saved too. It collects all errors into one message shown once, and returns false if any
	 * check failed.
	 */
	public boolean validatePage() 
	{
		
		IPreferenceStore cttsOptionsStore = VVTToolsPlugin.getDefault().getPreferenceStore();
		
		boolean retVal = true;
		String errorMsg = "";
		totalText = tv.getDocument().get().trim();
		int count = 0;
		String totalText1 = "";
		// Example: "hi\n  there \n" is trimmed and split on newlines into "hi" and "there". Joined
		// with spaces, they give "hi there".
		StringTokenizer tokens = new StringTokenizer(totalText,"\n");
		String everything[] = new String[tokens.countTokens()];
		tokens = new StringTokenizer(totalText,"\n");
		while(tokens.hasMoreTokens())
		{
			everything[count] = tokens.nextToken();
			everything[count] = everything[count].replace('\n',' ');
			everything[count] = everything[count].trim();
			totalText1 += " "+everything[count];
			count++;			
		}
		totalText = totalText1.trim();
		cttsOptionsStore.setValue("CTTS_PHRASE", totalText);
		String outFile = audioFileLocation.getText().trim();
		cttsOptionsStore.setValue("CTTS_AUDIO_FILE", outFile);
		String engineTypeStringVar = engineType.getText().trim();
		cttsOptionsStore.setValue("CTTS_ENGINE_TYPE", engineTypeStringVar);
		String frameSizeStringVar = frameSize.getText().trim();
		cttsOptionsStore.setValue("CTTS_FRAME_SIZE", frameSizeStringVar);
		String numberOfTrialsPerChannelStringVar = numberOfTrialsPerChannel.getText().trim();
		cttsOptionsStore.setValue("CTTS_NUMBER_OF_TRIALS", numberOfTrialsPerChannelStringVar);
		String numberOfChannelsStringVar = numberOfChannels.getText().trim();
		cttsOptionsStore.setValue("CTTS_NUMBER_OF_CHANNELS", numberOfChannelsStringVar);
		String stopDelayStringVar = stopDelay.getText().trim();
		cttsOptionsStore.setValue("CTTS_STOP_DELAY", stopDelayStringVar);
		cttsOptionsStore.setValue("CTTS_CONNECT_MODE", connectMode.getSelectionIndex());
		cttsOptionsStore.setValue("CTTS_UNIQUE_LOG", uniqueLog.getSelection());
		
		
		if (totalText == null || totalText.equals("")) 
		{
			retVal = false;
			errorMsg += "\n"+VVTToolsPlugin.getResourceString("VVTTools.CTTSApp.noPhraseEntered");
		}
		
		//check if the output audio file is provided
		if(outFile == null || outFile.equals("")) 
		{
			retVal = false;
			errorMsg += "\n"+VVTToolsPlugin.getResourceString("VVTTools.missingOutputAudioFile");
		}
		
		//create the output audio file if it does not exist
		File outFileObj = new File(outFile);
		if (!outFileObj.exists())
		{
			try {
			outFileObj.createNewFile();
			} 
			catch (Exception e)
			{
				Log.log(this,e);
			}
		}
		
		//check engine type
		if(engineTypeStringVar == null || engineTypeStringVar.equals("")) 
		{
			retVal = false;
			errorMsg += "\n"+VVTToolsPlugin.getResourceString("VVTTools.missingEngineType");
		}
		else
		{
			// Any non-empty engine type that does not start with "tts" is rejected.
			if (!engineTypeStringVar.startsWith("tts"))
			{
				errorMsg += "\n"+VVTToolsPlugin.getResourceString("CTTSApp.invalidEngineType")+"\n";
				retVal = false;
			}		
		}
		// Check frame size
		if(!(frameSizeStringVar == null || frameSizeStringVar.equals("")))
		{
			try 
			{
				// 0 is allowed, otherwise the value must be at least 1000. For example, 500 and -1
				// fail, while 0 and 1600 pass; non-numeric text fails through the catch.
				if (Integer.parseInt(frameSizeStringVar) != 0 && 
					Integer.parseInt(frameSizeStringVar) < 1000)
				{
					errorMsg += "\n"+VVTToolsPlugin.getResourceString("CTTSApp.invalidFrameSize")+"\n";
					retVal = false;
				}				
			}
			catch (Exception e)
			{
				errorMsg += "\n"+VVTToolsPlugin.getResourceString("CTTSApp.invalidFrameSize")+"\n";
				retVal = false;				
			}				
		}

		// Check stop delay
		if(!(stopDelayStringVar == null || stopDelayStringVar.equals("")))
		{
			try 
			{
				// Negative or non-numeric values fail; 0 passes.
				if (Integer.parseInt(stopDelayStringVar) < 0)
				{
					errorMsg += "\n"+VVTToolsPlugin.getResourceString("CTTSApp.invalidStopDelay")+"\n";
					retVal = false;
				}				
			}
			catch (Exception e)
			{
				errorMsg += "\n"+VVTToolsPlugin.getResourceString("CTTSApp.invalidStopDelay")+"\n";
				retVal = false;				
			}				
		}
		// Check number of trials
		if(!(numberOfTrialsPerChannelStringVar == null || numberOfTrialsPerChannelStringVar.equals("")))
		{
			try 
			{
				// Negative or non-numeric values fail; 0 passes.
				if (Integer.parseInt(numberOfTrialsPerChannelStringVar) < 0)
				{
					errorMsg += "\n"+VVTToolsPlugin.getResourceString("VVTTools.invalidTrials")+"\n";
					retVal = false;
				}				
			}
			catch (Exception e)
			{
				errorMsg += "\n"+VVTToolsPlugin.getResourceString("VVTTools.invalidTrials")+"\n";
				retVal = false;				
			}				
		}
		// Check number of channels
		if(!(numberOfChannelsStringVar == null || numberOfChannelsStringVar.equals("")))
		{
			try 
			{
				// Accepts 1 to 32 inclusive. For example, 0 and 33 fail.
				if (Integer.parseInt(numberOfChannelsStringVar) < 1 || 
					Integer.parseInt(numberOfChannelsStringVar) > 32)
				{
					errorMsg += "\n"+VVTToolsPlugin.getResourceString("CTTSApp.invalidChannels")+"\n";
					retVal = false;
				}				
			}
			catch (Exception e)
			{
				errorMsg += "\n"+VVTToolsPlugin.getResourceString("CTTSApp.invalidChannels")+"\n";
				retVal = false;				
			}				
		}
		if (retVal == false)		
		    MessageDialog.openError(this.getShell(),VVTToolsPlugin.getResourceString("VVTTools.errorTitle"),errorMsg);
		    	
		 return retVal;
	}
		
	public void handleEvent(Event event) {
		Widget widget = event.widget;
	}
		
	// Ensures this is not resizable.
	protected int getShellStyle() {
		int createStyle = super.getShellStyle();
		createStyle = createStyle  & ~SWT.RESIZE; 
		createStyle = createStyle  & ~SWT.MAX;
		return createStyle;
	}
		
	public void textChanged(TextEvent te) {
	}
		
	public int open() {
		return super.open();
	}	
}
