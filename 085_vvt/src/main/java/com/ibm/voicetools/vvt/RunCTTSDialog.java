package com.ibm.voicetools.vvt;

import com.ibm.voicetools.ide.Log;
import com.ibm.voicetools.ide.utilities.ToolsBasicDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.UnknownHostException;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Decorations;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.help.WorkbenchHelp;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * Dialog for setting the options for running a CTTS session using the VVT
 * server.
 * 
 */
public class RunCTTSDialog extends ToolsBasicDialog implements Listener {
	
	private boolean vvtFound = true;

	/**
	 * Set by getVVTHome when the exchange with the server fails.
	 */
	private boolean vvtHomeReadFailed;
	
	private String cttsCommand;
	
	/**
	 * The same port serves both the VVT home query and the CTTS command. Each request opens its
	 * own socket.
	 */
	final static int commandServerPort = 8188;
	
	/**
	 * Private widgets.
	 */
	private Button commandLineModeButton;

	private Button scriptModeButton;

	Text scriptFileLocation;

	private static String WINDOW_TITLE = VVTToolsPlugin
			.getResourceString("CTTSApp.cttsLabel"); //$NON-NLS-1$
	private Label hostnameLabel;

	private Text hostname;

	/**
	 * Static fields set by validateInput and read by the ping and command code. They are shared by
	 * all instances of the dialog.
	 */
	public static String host;

	public static String scriptFileName;

	public static IFile newFile = null;

	private Button text;

	private IPreferenceStore store;

	private String p1, p2, p3, p4, p5;

	private Shell parent;
	
    
	/**
	 * Default constructor.
	 * 
	 * @param parent
	 *            The shell of the parent dialog.
	 */
	public RunCTTSDialog(Shell parent) {
		// Shell extends Decorations, so this cast always succeeds. setDefaultImage is static and
		// changes the default for all JFace windows opened afterwards.
		super(parent, WINDOW_TITLE, ((Decorations) parent).getImage());
		Window.setDefaultImage(((Decorations) parent).getImage());
		this.parent = parent;
		store = ((AbstractUIPlugin) VVTToolsPlugin
				.getDefault()).getPreferenceStore();
		
	}

	/**
	 * Creates a text field and assigns presets and returns the text label
	 * 
	 * @param parent
	 *            The parent for the label
	 * @param text
	 *            The label text
	 * @return the created label
	 */
	protected Label createLabel(Composite parent, String text) {
		Label label = new Label(parent, SWT.NONE);
		if (text != null)
			label.setText(text);
		GridData grid = new GridData();
		grid.horizontalAlignment = GridData.BEGINNING;
		grid.grabExcessHorizontalSpace = false;
		label.setLayoutData(grid);
		return label;
	}

	/**
	 * This method creates a new button.
	 * 
	 * @param parent
	 *            The parent composite
	 * @param text
	 *            The label text
	 * @return button The created button
	 */

	private Button createPushButton(Composite parent, String text) {
		Button button = new Button(parent, SWT.PUSH);
		button.setText(text);
		GridData gd = new GridData();
		gd.horizontalAlignment = GridData.FILL;
		button.setLayoutData(gd);
		return button;
	}

	/**
	 * This method creates a new button group.
	 * 
	 * @param parent
	 *            The parent composite
	 * @return The created group composite
	 */

	private Composite createButtonGroup(Composite parent) {
		Composite gp = new Composite(parent, SWT.LEFT);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		gp.setLayout(layout);
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING | GridData.GRAB_HORIZONTAL);
		gp.setLayoutData(data);
		return gp;
	}

	/**
	 * This method creates a radio button.
	 * 
	 * @param parent
	 *            The parent composite
	 * @param label
	 *            The label text
	 * @return the created radio button
	 */
	private Button createRadioButton(Composite parent, String label) {
		Button radioButton = new Button(parent, SWT.RADIO | SWT.LEFT);
		radioButton.setText(label);
		GridData data = new GridData();
		radioButton.setLayoutData(data);
		return radioButton;
	}

	/**
	 * This method creates a composite to hold other widgets.
	 * 
	 * @param parent
	 *            The parent composite
	 * @param numColumns
	 *            The number of columns for the grid layout
	 * @return the created composite
	 */
	private Composite createComposite(Composite parent, int numColumns) {
		Composite c = new Composite(parent, SWT.NULL);
		GridLayout l = new GridLayout();
		l.numColumns = numColumns;
		l.verticalSpacing = 2;
		c.setLayout(l);
		GridData d = new GridData();
		d.verticalAlignment = GridData.FILL;
		d.horizontalAlignment = GridData.FILL;
		c.setLayoutData(d);
		return c;
	}

	/**
	 * This method inserts an empty label as a spacer.
	 * 
	 * @param parent
	 *            The parent composite
	 */
	private void tabForward(Composite parent) {
		Label dummy = new Label(parent, SWT.LEFT);
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.BEGINNING;
		gridData.grabExcessHorizontalSpace = false;
		gridData.verticalAlignment = GridData.CENTER;
		gridData.grabExcessVerticalSpace = false;
		dummy.setLayoutData(gridData);
	}

	/**
	 * This method creates a text field.
	 * 
	 * @param parent
	 *            The parent composite
	 * @return the created text field
	 */
	private Text createTextField(Composite parent) {
		Text text = new Text(parent, SWT.SINGLE | SWT.BORDER);
		// Every text field reports Modify events to handleEvent, which re-checks whether OK may be
		// enabled.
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
	 * This method creates a new group.
	 * 
	 * @param parent
	 *            The parent composite
	 * @param label
	 *            The group label text
	 * @return The created group
	 */
	private Composite createGroup(Composite parent, String label) {
		Composite gp = new Group(parent, SWT.SHADOW_NONE);
		((Group) gp).setText(label);
		gp.setLayout(new GridLayout());
		GridData gd = new GridData();
		gd.verticalAlignment = GridData.FILL;
		gd.horizontalAlignment = GridData.FILL;
		gd.grabExcessHorizontalSpace = true;
		gp.setLayoutData(gd);
		return gp;
	}

	/**
	 * This method creates the main portion of the dialog.
	 * 
	 * @param parent
	 *            The parent composite
	 * @return The created dialog area
	 */
	protected Control createDialogArea(Composite parent) {
		Composite composite = (Composite) super.createDialogArea(parent);

		composite.setLayout(new GridLayout());
		GridData data = new GridData(GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_FILL);
		composite.setLayoutData(data);

		// empty space
		tabForward(composite);

		// button holder...
		Composite holder = createButtonGroup(composite);
		// This replaces the two-column layout from createButtonGroup with one column, so the radio
		// buttons and the script field stack vertically.
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		holder.setLayout(layout);
		GridData holderData = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING | GridData.GRAB_HORIZONTAL);
		holder.setLayoutData(holderData);

		// running CTTS with command options vs. with test script
		commandLineModeButton = createRadioButton(holder, VVTToolsPlugin
				.getResourceString("VVTTools.runWithOptions")); //$NON-NLS-1$

		commandLineModeButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if (((Button) e.widget).getSelection()) {
					scriptFileLocation.setEnabled(false);
				}
			}
		});
		scriptModeButton = createRadioButton(holder, VVTToolsPlugin
				.getResourceString("VVTTools.runTestScript")); //$NON-NLS-1$
		scriptModeButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if (((Button) e.widget).getSelection()) {
					scriptFileLocation.setEnabled(true);
				}
			}
		});
		Composite scriptChoice = createComposite(holder, 1);
		Label scriptFileLocationLabel = createLabel(scriptChoice, VVTToolsPlugin
				.getResourceString("VVTTools.scriptFileLocation")); //$NON-NLS-1$
		scriptFileLocationLabel.setToolTipText(VVTToolsPlugin.getResourceString("VVTTools.scriptFileInfo")); //$NON-NLS-1$
		scriptFileLocation = createTextField(scriptChoice);
		scriptFileLocation.setToolTipText(VVTToolsPlugin.getResourceString("VVTTools.scriptFileInfo")); //$NON-NLS-1$


		Label scriptInfo = createLabel(scriptChoice, VVTToolsPlugin
				.getResourceString("VVTTools.scriptFileMessage")); //$NON-NLS-1$
		// empty space
		tabForward(scriptChoice);
		
		// Server connection info goes here.
		Composite hostNameGroup = createGroup(composite, VVTToolsPlugin
				.getResourceString("VVTTools.serverConnection")); //$NON-NLS-1$
		Composite hostNameFields = createComposite(hostNameGroup, 2);
		hostnameLabel = createLabel(hostNameFields, VVTToolsPlugin
				.getResourceString("VVTTools.hostname")); //$NON-NLS-1$
		hostnameLabel.setToolTipText(VVTToolsPlugin.getResourceString("VVTTools.hostname.tooltip")); //$NON-NLS-1$

		hostname = createTextField(hostNameFields);
		hostname.setToolTipText(VVTToolsPlugin.getResourceString("VVTTools.hostname.tooltip")); //$NON-NLS-1$

		WorkbenchHelp.setHelp(parent, "com.ibm.voicetools.telephony.doc.cttsapp"); //$NON-NLS-1$

		initializeValues();
		return composite;
	}

	/**
	 * This method initializes all the fields on the dialog.
	 */
	public void initializeValues() {
		IPreferenceStore store = ((AbstractUIPlugin) VVTToolsPlugin
				.getDefault()).getPreferenceStore();

		String value;
		// getString returns "" for a missing key, so trim is always safe here.
		value = store.getString("CTTS_HOSTNAME_VALUE"); //$NON-NLS-1$
		value = value.trim();
		hostname.setText(value);

		// getBoolean returns false for a missing key, so the first run starts in script mode. In
		// options mode the stored script path is not loaded, and the field stays empty and
		// disabled.
		if (store.getBoolean("CTTS_OPTIONS_MODE")) { //$NON-NLS-1$
			commandLineModeButton.setSelection(true);
			scriptFileLocation.setEnabled(false);
		} else {
			value = store.getString("CTTS_SCRIPT_FILE"); //$NON-NLS-1$
			value = value.trim();
			scriptFileLocation.setText(value);
			scriptModeButton.setSelection(true);
			scriptFileLocation.setEnabled(true);
		}

	}

	/**
	 * This method creates the OK and Cancel buttons.
	 * 
	 * @param parent
	 *            The parent composite
	 * @return The created dialog area
	 */
	protected Control createContents(Composite parent) {
		// The OK button exists only after super.createContents. Its state is set here from the
		// values that initializeValues already put in the fields. This is the same rule as
		// checkForOKButton.
		Control contents = super.createContents(parent);

		boolean okEnabled = true;
		// make sure there's text in some fields
		String temp = hostname.getText();
		temp = temp.trim();
		if ((temp == null) || temp.equals("")) { //$NON-NLS-1$
			okEnabled = false;
		}
		temp = scriptFileLocation.getText();
		temp = temp.trim();
		if (scriptModeButton.getSelection()
				&& ((temp == null) || temp.equals(""))) { //$NON-NLS-1$
			okEnabled = false;
		}
		setOKButtonEnabled(okEnabled);

		return contents;
	}

	/**
	 * This method creates the button bar at the bottom of the dialog.
	 * 
	 * @param parent
	 *            The parent composite
	 * @return The created button bar
	 */
	protected Control createButtonBar(Composite parent) {
		Control c = super.createButtonBar(parent);

		// The Cancel button is kept but renamed to Exit, so cancelPressed also handles Exit.
		Button b = getButton(IDialogConstants.CANCEL_ID);

		b.setText(VVTToolsPlugin.getResourceString("VVTTools.exitButton")); //$NON-NLS-1$

		return c;
	}

	/*
	 * (non-Javadoc) Method declared on Dialog. checks up on input and fires up
	 * CTTS.
	 */
	protected void okPressed() {
		if (!(validateInput()))
			return;

		Cursor busyCursor = getShell().getDisplay().getSystemCursor(SWT.CURSOR_WAIT);
		Cursor cancelCursor = null;

		// pingHost
		getShell().setCursor(busyCursor);
		boolean hostResponded = pingServerHost();
		getShell().setCursor(cancelCursor);
		// This is reached when the host answered but has no VVT home. The dialog closes, and
		// hostResponded is false then too, so the return below still runs.
		if(!vvtFound)
			super.okPressed();
		
		if (!hostResponded)
			return;
		
		// Preferences are saved only after the host has answered, so a failed ping leaves the
		// stored values as they were.
		getShell().setCursor(busyCursor);
		// save values to prefs
		IPreferenceStore store = ((AbstractUIPlugin) VVTToolsPlugin
				.getDefault()).getPreferenceStore();
		// host is the trimmed value that validateInput set.
		store.setValue("CTTS_HOSTNAME_VALUE", host); //$NON-NLS-1$

		if (scriptModeButton.getSelection()) {
			store.setValue("CTTS_OPTIONS_MODE", false); //$NON-NLS-1$
			String temp = scriptFileLocation.getText();
			temp = temp.trim();
			store.setValue("CTTS_SCRIPT_FILE", temp); //$NON-NLS-1$

			// run scripted CTTS session
			runCTTSScript(parent);

		} else {
			store.setValue("CTTS_OPTIONS_MODE", true); //$NON-NLS-1$
			CTTSRunOptions dialog = new CTTSRunOptions(parent, host);
			dialog.open();
		}
		getShell().setCursor(cancelCursor);

		// refresh navigator to show new script
		VVTToolsPlugin.doNavigatorRefresh();
	}

	/*
	 * (non-Javadoc) Method declared on Dialog. handles stuff when Exit button
	 * is pressed
	 */
	protected void cancelPressed() {
		// Only a file that exists and has zero length is deleted. A file that has content is kept.
		if (newFile != null) {
			File f = new File(newFile.getLocation().toOSString().trim());
			try {
				if (f.exists() && (f.length() == 0L))
					f.delete();
			} catch (Exception e) {
				Log.log(this, e);
			}
		}
		// refresh navigator
		VVTToolsPlugin.doNavigatorRefresh();
		super.cancelPressed();
	}

	/**
	 * This method checks the fields for values, and returns true if they are
	 * valid.
	 */
	public boolean validateInput() {
		boolean valid = true;
		String errorMessage = ""; //$NON-NLS-1$

		host = hostname.getText();
		host = host.trim();
		// Both messages can be combined. The script message is prefixed with a newline, so when
		// only the script is missing the text starts with a blank line.
		if ((host == null) || (host.equals("")))
			errorMessage = VVTToolsPlugin.getResourceString("VVTTools.noHostProvidedMessage"); //$NON-NLS-1$ 

		scriptFileName = scriptFileLocation.getText();
		scriptFileName = scriptFileName.trim();
		if (scriptModeButton.getSelection()
				&& ((scriptFileName == null) || scriptFileName.equals(""))) //$NON-NLS-1$
			errorMessage += "\n" + VVTToolsPlugin.getResourceString("CTSMApp.scriptFileRequired"); //$NON-NLS-1$ //$NON-NLS-2$

		// A nonempty message blocks OK. The user sees every missing field in one dialog.
		if ((errorMessage != null) && (!errorMessage.equals(""))) { //$NON-NLS-1$
			MessageDialog
					.openError(
							parent,
							VVTToolsPlugin
									.getResourceString("VVTTools.missingOptionsTitle"), errorMessage); //$NON-NLS-1$
			valid = false;
		}
		return valid;
	}

	/**
	 * This method builds the command to run on the server.
	 */
	public void buildCTTSCommand() {
		// query the server's OS info
		new VVTProduct().getOSInfoFromServer(host, commandServerPort);
		
		// With scriptFileName "test.scr" this gives "ctts  -x test.scr", with two spaces after
		// ctts. scriptFileName is set by validateInput, so that has to run first.
		cttsCommand = "ctts "; //$NON-NLS-1$
		String temp = cttsCommand + " -x " + scriptFileName.trim(); //$NON-NLS-1$
		cttsCommand = temp;
		Log.log(this, "ctts command: " + cttsCommand); //$NON-NLS-1$
	}

	/**
	 * This method uses the server socket to run a CTTS session on the VVT
	 * server.
	 */
	public String executeCTTSCommand() {
		Socket socket = null;

		String encodingType = "UTF-8"; //$NON-NLS-1$

		// An empty result means failure. Any exception resets it to "", and runCTTSScript shows
		// the connection error for an empty result.
		String result = ""; //$NON-NLS-1$
		BufferedReader in;
		try {

			// establish server socket
			socket = new Socket(host, commandServerPort);

			// setup some communications stuff
			PrintWriter out = new PrintWriter(socket.getOutputStream(),
					true);

			// Building an ObjectInputStream reads the serialization header at once, so the server
			// has to write that header before it gets the command below. Otherwise this line
			// blocks.
			ObjectInputStream objIn = createFileInfoInputStream(socket
					.getInputStream());

			in = new BufferedReader(new InputStreamReader(objIn));
			Log.log(this, "ctts command: " + cttsCommand); //$NON-NLS-1$

			// send command
			out.println(cttsCommand);

			// capture results

			// get byte data from server
			FileInfo oInfo = (FileInfo) objIn.readObject();

			// get string data from server
			String sInfo;
			sInfo = in.readLine();
			oInfo.sFileName = sInfo;
			String sShortFileName = "";
			sShortFileName = in.readLine();
			oInfo.shortFileName = sShortFileName;

			// convert bytes to string
			if (oInfo == null) {
				result = "";
			} else {
				byte[] abData = oInfo.abData;
				// The server's bytes are decoded as UTF-8 here, while getVVTHome decodes with the
				// platform default charset.
				result = new String(abData, encodingType);
			}

			Log.log(this, "ctts output: " + result); //$NON-NLS-1$

			// Every command call waits two seconds after reading the reply before the streams are
			// closed.
			Thread.sleep(2000);

			out.close();
			objIn.close();
		} catch (Exception e) {
			result = "";
			Log.log(this, "executeCTTSCommand(): " + e); //$NON-NLS-1$
		} finally {
			if (socket != null) {
				try {
					socket.close();
				} catch (IOException ioe) {
					Log.log(this, "executeCTTSCommand(): " + ioe); //$NON-NLS-1$
				}
			}
		}
		return result;
	}

	/**
	 * This method runs a CTTS session on the VVT server using a user-specified
	 * script file.
	 */

	protected void runCTTSScript(Shell parent) {
		// build command
		buildCTTSCommand();

		// run command & store output
		String output = executeCTTSCommand();

		if ((output == null) || output.equals("")) { //$NON-NLS-1$
			String title = VVTToolsPlugin
					.getResourceString("VVTTools.serverConnectionErrorTitle"); //$NON-NLS-1$
			String message1 = VVTToolsPlugin
					.getResourceString("VVTTools.serverConnectionErrorMsg1"); //$NON-NLS-1$
			String message2 = VVTToolsPlugin
					.getResourceString("VVTTools.serverConnectionErrorMsg2"); //$NON-NLS-1$
			String error = message1 + " " + host + message2; //$NON-NLS-1$ 
			MessageDialog.openError(parent, title, error);
		} else {
			CTTSResultsDialog resDialog = new CTTSResultsDialog(parent, output,
					null, null);
			resDialog.open();
		}
	}

	/**
	 * This method sends a ping to the remote VVT host.
	 * 
	 * @return boolean - True if we got a response from the VVT host
	 */
	private boolean pingServerHost() {
		String title = ""; //$NON-NLS-1$
		String message = ""; //$NON-NLS-1$
		Socket socket = null;
		
		boolean status = true;

		try { // connect to VVT host and check for VVT_HOME environment var
			String temp = ""; //$NON-NLS-1$
			socket = new Socket(host, commandServerPort);
			temp = getVVTHome(socket);
			if (vvtHomeReadFailed) {
				socket.close();
				throw new IOException("getVVTHome failed"); //$NON-NLS-1$
			}
			// A reply that is empty or the literal text %VVT_HOME% counts as VVT not being
			// installed on the host.
			if ((temp == null) || temp.equals("") || temp.equals("%VVT_HOME%")) { //$NON-NLS-1$
				title = VVTToolsPlugin
						.getResourceString("VVTTools.noVVTTitle"); //$NON-NLS-1$
				message = VVTToolsPlugin
						.getResourceString("VVTTools.noVVTMessage"); //$NON-NLS-1$
				status = false;
				vvtFound = false;

			} else
				vvtFound = true;
						
			socket.close();
		} catch (Exception e) {
			Log.log(this, "pingHost(): " + host); //$NON-NLS-1$
			Log.log(this, e);

			// An unknown host gets a message naming the host. Every other failure gets the generic
			// connection error.
			if (e instanceof UnknownHostException) {
				title = VVTToolsPlugin
						.getResourceString("VVTTools.serverConnectionErrorTitle"); //$NON-NLS-1$
				message = VVTToolsPlugin
						.getResourceString("VVTTools.noHostMessage") + " " + host; //$NON-NLS-1$
			} else {
				title = VVTToolsPlugin
						.getResourceString("VVTTools.serverConnectionErrorTitle"); //$NON-NLS-1$
				message = VVTToolsPlugin
						.getResourceString("VVTTools.serverConnectionErrorMsg1") + " " + host + VVTToolsPlugin
						.getResourceString("VVTTools.serverConnectionErrorMsg2"); //$NON-NLS-1$
			}
			status = false;
		} // end try ()...catch()

		if (status == false)
			MessageDialog.openError(this.getShell(), title, message);
		
		return status;
	}

	/**
	 * get VVT_HOME.
	 */
	public String getVVTHome(Socket socket) {
		String sStatus = ""; //$NON-NLS-1$
		vvtHomeReadFailed = false;
		try {
			BufferedReader in;

			// The protocol is to send "getvvthome", then read one FileInfo object and then two
			// text lines. The home path is the object's byte data.
			String command = "getvvthome"; //$NON-NLS-1$
			PrintWriter out = new PrintWriter(socket.getOutputStream(), true);
			ObjectInputStream objIn = createFileInfoInputStream(socket
					.getInputStream());
			in = new BufferedReader(new InputStreamReader(objIn));
			out.println(command);

			FileInfo oInfo = (FileInfo) objIn.readObject();
			String sInfo;
			sInfo = in.readLine();
			oInfo.sFileName = sInfo;
			oInfo.shortFileName = in.readLine();
			byte[] abData = oInfo.abData;
			sStatus = new String(abData);
			Thread.sleep(2000);
			out.close();
			objIn.close();
		}

		catch (Exception e) {
			Log.log(this, "getVVTHome(): " + e); //$NON-NLS-1$
			vvtHomeReadFailed = true;
			sStatus = ""; //$NON-NLS-1$
		}

		return sStatus;
	}

	/**
	 * Wraps the socket input so that only FileInfo, byte arrays ("[B" is the JVM name for byte[])
	 * and String can be read back from the server. Any other class in the stream throws
	 * InvalidClassException before an object of it is built.
	 */
	private ObjectInputStream createFileInfoInputStream(InputStream input)
			throws IOException {
		return new ObjectInputStream(input) {
			protected Class resolveClass(ObjectStreamClass desc)
					throws IOException, ClassNotFoundException {
				String name = desc.getName();
				if (!name.equals(FileInfo.class.getName())
						&& !name.equals("[B") //$NON-NLS-1$
						&& !name.equals(String.class.getName()))
					throw new InvalidClassException(name, "unexpected class"); //$NON-NLS-1$
				return super.resolveClass(desc);
			}
		};
	}

	/**
	 * OK is enabled only when the trimmed host name is nonempty, and, in script mode, the trimmed
	 * script path is nonempty.
	 */
	public void checkForOKButton() {
		boolean okEnabled = true;
		// make sure there's text in some fields
		String temp = hostname.getText();
		temp = temp.trim();
		if ((temp == null) || temp.equals("")) { //$NON-NLS-1$
			okEnabled = false;
		}
		temp = scriptFileLocation.getText();
		temp = temp.trim();
		if (scriptModeButton.getSelection()
				&& ((temp == null) || temp.equals(""))) { //$NON-NLS-1$
			okEnabled = false;
		}
		setOKButtonEnabled(okEnabled);

	}

	public void modifyText(ModifyEvent e) {
		checkForOKButton();
	}

	public void handleEvent(Event e) {
		Widget source = e.widget;
		checkForOKButton();
	}

	
}
