/*
 * Collects a CTSM script path and an optional Tcl command, prefilled from the plugin preference
 * store, and runs them on a command server. Pressing the run button stores both values, builds a
 * ctsm command line, and sends it over a new TCP connection to the given host. The reply is read
 * back as a serialized FileInfo whose bytes are decoded into the output text, and that text is
 * shown in CTSMResultsDialog. An empty reply is reported as a connection error. Every edit in the
 * two text fields reaches handleEvent, which enables the run button only while the script path is
 * non-blank.
 */
package com.ibm.voicetools.vvt;

import com.ibm.voicetools.ide.Log;
import com.ibm.voicetools.ide.utilities.ToolsBasicDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.PrintWriter;
import java.net.Socket;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.help.WorkbenchHelp;

/**
 * Dialog asking for a CTSM script file and an optional Tcl command,
 * sending the resulting ctsm command to the command server and
 * showing its output.
 * Only enables the run push button if the script file location is non-empty.
 */

public class CTSMRunScript extends ToolsBasicDialog implements Listener {
	private Button scriptFileBrowseButton;
	private Button grammarFileBrowseButton;
	/**
	 * The only required input: its trimmed text decides whether the run button is enabled and
	 * becomes the argument after -x.
	 */
	private Text scriptFileLocation;
	private Text scriptFile;

	/**
	 * Optional; when its trimmed text is non-empty it is passed to ctsm after -X.
	 */
	private Text tclCommand;

	private Label label_textField;
	private Composite composite;
	private Composite buttonComposite;

	/**
	 * Set from the IFile location in the constructor, and empty when no file is given.
	 */
	private String filename="";
	private String shortfilename="";
	/**
	 * Written by buildCTSMCommand and sent by executeCTSMCommand, so the build step must run
	 * first; it is null before that.
	 */
	private String ctsmCommand;

	static final String WINDOW_TITLE = 
		VVTToolsPlugin.getResourceString("CTSMApp.ctsmRunScriptTitle");

	/**
	 * TCP port on which executeCTSMCommand connects to the command server at hostname.
	 */
	static final int commandServerPort = 8188;

	boolean initFlag = false;

	private Shell ourShell;
	private Display display;

	/**
	 * Host of the command server; it is also shown in the connection error message.
	 */
	private String hostname="";

	/**
	 * Creates the dialog for the given file, talking to the
	 * command server on the given host.
	 */

	public CTSMRunScript(Shell shellInst, IFile f, String hostname )  {
		// A null file leaves filename and shortfilename empty. A file whose location is null gives
		// filename the text "null", because null is appended by string concatenation.
		super( shellInst,  WINDOW_TITLE , shellInst.getImage() );
		ourShell = shellInst;
		if(f!=null) {
			filename = f.getLocation() + "";
			shortfilename = f.getName();
		}
		this.hostname = hostname;
	}

	protected void configureShell(Shell s) {
		ourShell = s;
		display = ourShell.getDisplay(); 
		super.configureShell(ourShell);
	}


	private Composite createButtonGroup(Composite parent) {
		// create a composite with standard margins and spacing
		Composite composite = new Composite(parent, SWT.LEFT);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		composite.setLayout(layout);

		GridData data = new GridData(GridData.GRAB_HORIZONTAL | GridData.HORIZONTAL_ALIGN_BEGINNING);
		parent.setData(data);
		return composite;
	}

	/**
	 * Creates a titled Group with one-column layout that fills its cell and takes spare horizontal
	 * space.
	 */
	private Composite createGroup(Composite parent, String title) {
		Composite composite = new Group(parent, SWT.SHADOW_NONE);

		((Group)composite).setText(title);
		GridLayout layout = new GridLayout();
		composite.setLayout(layout);

		GridData data = new GridData();
		data.verticalAlignment = GridData.FILL;
		data.horizontalAlignment = GridData.FILL;
		data.grabExcessHorizontalSpace = true;
		composite.setLayoutData(data);
		return composite;
	}
	/**
	 * Creates and returns a horizontally filling composite.
	 *
	 * @param parent  the parent composite
	 * @param lay the number of columns
	 * @return the new composite
	 */
	private Composite createSliderGroup(Composite parent, int lay) {

		Composite composite = new Composite(parent, SWT.NULL);
		GridLayout layout = new GridLayout();
		layout.numColumns = lay;
		composite.setLayout(layout);

		GridData data = new GridData(GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_FILL);
		composite.setLayoutData(data);
		return composite;
	}
	/**
	 * Creates a left-aligned radio button with default grid placement.
	 */
	private Button createRadioButton(Composite parent, String label) {
		Button button = new Button(parent, SWT.RADIO | SWT.LEFT);
		button.setText(label);
		GridData data = new GridData();
		button.setLayoutData(data);
		return button;
	}
	/**
	 * Creates and returns a filling composite with tight vertical spacing.
	 *
	 * @param parent  the parent composite
	 * @param numColumns the number of sub columns
	 * @return the new composite
	 */
	private Composite createComposite(Composite parent, int numColumns) {
		Composite composite = new Composite(parent, SWT.NULL);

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
	 * Registers this dialog for Modify events, so every keystroke reaches handleEvent and rechecks
	 * whether the run button may be enabled.
	 */
	private Text createTextField(Composite parent) {
		Text textField = new Text(parent, SWT.BORDER | SWT.SINGLE);
		textField.addListener(SWT.Modify, this);
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.grabExcessHorizontalSpace = true;
		data.verticalAlignment = GridData.CENTER;
		data.grabExcessVerticalSpace = false;
		textField.setLayoutData(data);
		return textField;
	}

	/**
	 * Registers this dialog for Selection events; the button fills its cell horizontally.
	 */
	private Button createPushButton(Composite parent, String label) {
		Button button = new Button(parent, SWT.PUSH);
		button.setText(label);
		button.addListener(SWT.Selection, this);
		GridData data 				= new GridData();
		data.horizontalAlignment	= GridData.FILL;
		button.setLayoutData(data);
		return button;
	}

	/**
	 * Adds an empty label as a spacer; in the one-column dialog composite it becomes a blank row
	 * between fields.
	 */
	private void tabForward(Composite parent) {
		Label tab = new Label(parent, SWT.LEFT);

		GridData gridData1 = new GridData();
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.BEGINNING;
		gridData.grabExcessHorizontalSpace = false;
		gridData.verticalAlignment = GridData.CENTER;
		gridData.grabExcessVerticalSpace = false;
		tab.setLayoutData(gridData);
	}

	/**
	 * The OK button exists only after super.createButtonBar, so relabelling must follow it; only
	 * the text changes, and pressing it still runs okPressed.
	 */
	protected Control createButtonBar(Composite parent) {
		Composite c = (Composite)super.createButtonBar(parent);
		Button b = getButton(Window.OK);
		b.setText(VVTToolsPlugin.getResourceString("VVTTools.runButton"));
		return c;
	}
	protected Control createDialogArea(Composite parent) {

		WorkbenchHelp.setHelp(parent,"com.ibm.voicetools.telephony.doc.ctsmapp");

		Composite mainComposite = createComposite(parent, 1); 

		Composite dialogComposite = createComposite(mainComposite, 1);

		dialogComposite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL | GridData.HORIZONTAL_ALIGN_BEGINNING));

		tabForward(dialogComposite);
		Label label = createLabel(dialogComposite, VVTToolsPlugin.getResourceString("VVTTools.scriptFileMessage"));
		tabForward(dialogComposite);

		label = createLabel(dialogComposite, VVTToolsPlugin.getResourceString("VVTTools.scriptFileLocation"));
		label.setToolTipText(
				VVTToolsPlugin.getResourceString("VVTTools.scriptFileInfo"));
		scriptFileLocation = createTextField(dialogComposite);
		scriptFileLocation.setToolTipText(
				VVTToolsPlugin.getResourceString("VVTTools.scriptFileInfo"));


		tabForward(dialogComposite);
		label = createLabel(dialogComposite, VVTToolsPlugin.getResourceString("CTSMApp.tclCommand"));
		label.setToolTipText(
				VVTToolsPlugin.getResourceString("CTSMApp.tclCommandInfo"));
		tclCommand = createTextField(dialogComposite);
		tclCommand.setToolTipText(
				VVTToolsPlugin.getResourceString("CTSMApp.tclCommandInfo"));
		
		tabForward(dialogComposite);

		// horizontal layer divider
		composite = createComposite(mainComposite,2);
		// Must come after both text fields are created, since it writes saved values into them.
		initializeValues();
		return mainComposite;
	}
	/**
	 * Missing keys come back from IPreferenceStore.getString as the empty string, so on a first
	 * run both fields start empty and checkForOKButton sees a blank script path.
	 */
	private void initializeValues() {

		IPreferenceStore store = 
			VVTToolsPlugin.getDefault().getPreferenceStore();

		String scriptFileVal = store.getString("CTSM_SCRIPT_FILE");
		scriptFileVal = scriptFileVal.trim();
		scriptFileLocation.setText(scriptFileVal);

		String tclCommandVal = store.getString("CTSM_TCL_COMMAND");
		tclCommandVal = tclCommandVal.trim();
		tclCommand.setText(tclCommandVal);

		checkForOKButton();
	}
	/**
	 * Builds the command by appending to "ctsm ". For example, Tcl "puts hi" and script "/a/b.tcl"
	 * give "ctsm  -X puts hi -x /a/b.tcl", with two spaces after ctsm; with no Tcl text the result
	 * is "ctsm  -x /a/b.tcl". Values are inserted exactly as typed, after trimming.
	 */
	public void buildCTSMCommand() {

		ctsmCommand = "ctsm ";
		String tclCommandVal = tclCommand.getText().trim();

		if( tclCommandVal!=null && !tclCommandVal.equals(""))
			ctsmCommand += " -X " + tclCommandVal ;


		ctsmCommand += " -x " + scriptFileLocation.getText().trim() ;

		Log.log(this, "ctsm command: " + ctsmCommand);


	}
	/**
	 * Stores both trimmed values even when the script path is blank, so the next dialog reopens
	 * with what was typed. It returns false only for a blank script path.
	 */
	public boolean validatePage() {

		String val = scriptFileLocation.getText().trim();
		

		String tclCommandVal = tclCommand.getText().trim();

		IPreferenceStore store = 
			VVTToolsPlugin.getDefault().getPreferenceStore();
		store.setValue("CTSM_SCRIPT_FILE", val);
		store.setValue("CTSM_TCL_COMMAND", tclCommandVal);

		if(val == null || val.equals("")) return false;
		return  true;
	}
	/**
	 * Sends ctsmCommand as one text line and decodes the FileInfo reply into the output string.
	 * Any exception on the way, from connecting to decoding, makes the result "" instead of being
	 * thrown.
	 */
	public String executeCTSMCommand() {

		String output="";
		String charset="UTF-8";

		Socket socket = null;
		try {
			// Each call opens a new connection, which the finally block closes whether or not the
			// exchange succeeded.
			socket = new Socket(this.hostname,  commandServerPort);

			// Autoflush is on, so println sends the command line at once.
			PrintWriter pw = new PrintWriter(socket.getOutputStream(), true);
			// The ObjectInputStream constructor reads the stream header, so it waits until the
			// server has written it, before the command is sent. Only FileInfo or classes it can
			// be assigned to, byte arrays and String are resolved. Any other class in the stream
			// makes readObject throw InvalidClassException, which ends in the catch with empty
			// output.
			ObjectInputStream ois = new ObjectInputStream(socket.getInputStream()) {
				protected Class resolveClass(ObjectStreamClass desc)
						throws IOException, ClassNotFoundException {
					Class c = super.resolveClass(desc);
					if (c.isAssignableFrom(FileInfo.class)
							|| c == byte[].class || c == String.class) {
						return c;
					}
					throw new InvalidClassException(desc.getName(),
							"unexpected class in command server response");
				}
			};
			// The two name lines after the object are read through this reader, which decodes with
			// the platform default charset.
			BufferedReader br = new BufferedReader(new InputStreamReader(ois));
						
			Log.log(this,"ctsm command: " + ctsmCommand);
			pw.println(ctsmCommand);
			
			// read the object sent back by the command server
			FileInfo fi = (FileInfo) ois.readObject();
			fi.sFileName = br.readLine();
			fi.shortFileName = br.readLine();

            if (fi == null)
            {
                output = "";
            }
            else {
                // receive the byte array
                output = new String(fi.abData,charset);
            }//endif
			
			Log.log(this,"ctsm output: " + output);
			
			// Waits two seconds before closing the streams; the output has already been decoded by
			// then.
			Thread.sleep(2000);
			pw.close();
			ois.close();

		} catch (Exception e) {
			// Every failure collapses to "", which okPressed reports as a connection error to
			// hostname.
			output = "";
			Log.log(this,"executeCTSMCommand(): " + e);
		} finally {
			if (socket != null) {
				try { socket.close(); } catch (IOException e) { }
			}
		}
		return output;
	}
	/**
	 * Does not call super.okPressed, so the dialog stays open after a run and can run again. A
	 * blank script path shows the missing script error and sends nothing.
	 */
	protected void okPressed() {

		if(validatePage()==true) {

			// Shows the wait cursor while the blocking socket exchange runs; setCursor(null)
			// further down restores the default.
			this.getShell().setCursor(this.getShell().getDisplay().getSystemCursor(SWT.CURSOR_WAIT));

			buildCTSMCommand();

			String output = executeCTSMCommand();

			if(output ==null || output.equals("")) {
				MessageDialog.openError(ourShell,
						VVTToolsPlugin.getResourceString("VVTTools.serverConnectionErrorTitle"), 
					VVTToolsPlugin.getResourceString("VVTTools.serverConnectionErrorMsg1") + " " + 
					this.hostname + 
					VVTToolsPlugin.getResourceString("VVTTools.serverConnectionErrorMsg2"));
			} else {
				new CTSMResultsDialog( this.getShell(), output ).open(); 
			}//endif

			this.getShell().setCursor(null);
		} else {
			MessageDialog.openError(ourShell,
					VVTToolsPlugin.getResourceString("VVTTools.missingOptionsTitle"), 
					VVTToolsPlugin.getResourceString("VVTTools.missingScriptFile") );
		}//endif
	}
	//create file dialog box
	protected String browsePressed(Text currentText, String message)
	{
		File file = new File(currentText.getText());
		if(!file.exists()) file = null;
		File selectedFile = getFile(file, message);
		if(selectedFile == null) return "";
		return selectedFile.getAbsolutePath();
	}
	/**
	 * Opens a file-open dialog with a *.tcl filter. It returns null when the dialog is cancelled
	 * or the trimmed name is empty.
	 */
	private File getFile(File startPath, String message)
	{
		FileDialog fileDialog = new FileDialog(getShell(), SWT.OPEN);
		fileDialog.setText(message);
		File file;
		if(startPath != null)
		{
			file = startPath;
			fileDialog.setFileName(file.getPath());
		}
		String[] filterExt = { "*.tcl" };
		fileDialog.setFilterExtensions(filterExt);
		// Put up the dialog.
		String selectedFile = fileDialog.open();
		// Check if user hit cancel.
		if ( null != selectedFile ) {
			selectedFile = selectedFile.trim();
			// Check if user entered a file name or not.
			if ( selectedFile.length() > 0 ) {
				File fileSelected = new File ( selectedFile );
				return fileSelected;
			}
		}
		return null;
	}

	/**
	 * Clears the RESIZE and MAX bits from the superclass style and keeps all other bits.
	 */
	protected int getShellStyle() 
	{
		int style = super.getShellStyle();
		// take off the resize and maximize widgets
		style = style & ~ ( SWT.RESIZE|SWT.MAX );
		return style;
	}
	public int open() {
		int i = super.open();
		return i;
	}

	public void modifyText( ModifyEvent e )	{
		checkForOKButton();
	}	
	 // handle events
	public void handleEvent(Event event) {
		Widget widget = event.widget;
		checkForOKButton();
	}
	/**
	 * Enables the run button exactly when the trimmed script path is non-empty, so a path of only
	 * spaces counts as empty; the Tcl field has no effect on the button.
	 */
	public void checkForOKButton() {
		boolean activateOK = true;
		String value = "";
		value = scriptFileLocation.getText().trim();
		if( value == null || value.equals("") )
			activateOK = false;
		setOKButtonEnabled( activateOK );
	}
}
