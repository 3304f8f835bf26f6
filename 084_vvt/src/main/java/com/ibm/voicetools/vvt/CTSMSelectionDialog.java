package com.ibm.voicetools.vvt;

import com.ibm.voicetools.ide.Log;
import com.ibm.voicetools.ide.utilities.ToolsBasicDialog;

import java.io.BufferedReader;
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
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Cursor;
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
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.help.WorkbenchHelp;

/**
 * The CTSM Selection Dialog is a modal dialog that lets the user choose the
 * CTSM host and whether to run with options or with a test script.
 */

public class CTSMSelectionDialog extends ToolsBasicDialog implements Listener {

    Label hostnameLabel;

    Text hostname;

    private boolean vvtFound = true;

    /** Set by getVVTHome when the exchange with the server fails. */
    private boolean vvtHomeReadFailed;

    private Button commandLineModeButton, scriptModeButton;

    private IWorkbench workbench;

    private IPreferenceStore store;

    /**
     * Shared by every instance of this dialog. It holds the last trimmed host name read from the
     * field, written by createContents and again by each OK press.
     */
    public static String host = "";

    private IFile fileSelected;

    private Shell parentShell;

    // Define a constant for the server port for ctsm.
    static final int commandServerPort = 8188;

    /**
     * Default CTSMSelectionDialog constructor
     */
    public CTSMSelectionDialog(Shell s, String title, IFile fileSelectedToRun) {

        super(s, title, s.getImage());
        parentShell = s;

        setImage(s.getImage());

        // Store the IFile selected
        fileSelected = fileSelectedToRun;
    }

    /**
     * Create the top level control for this dialog.
     * 
     * @param parent
     *            the parent composite
     * @return the top level control
     */
    protected Control createDialogArea(Composite parent) {
        Composite dialogArea = (Composite) super.createDialogArea(parent);
        dialogArea.setLayout(new GridLayout());
        GridData gd = new GridData(GridData.FILL_HORIZONTAL
                | GridData.VERTICAL_ALIGN_FILL);
        dialogArea.setLayoutData(gd);

        // spacer
        tabForward(dialogArea);

        // mode group
        Composite radios = createButtonGroup(dialogArea);
        // Replaces the two-column layout that createButtonGroup set, so the two radio buttons
        // stack one per row.
        GridLayout ourLayout = new GridLayout();
        ourLayout.numColumns = 1;
        radios.setLayout(ourLayout);
        gd = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING
                | GridData.GRAB_HORIZONTAL);
        radios.setLayoutData(gd);

        // option 1
        commandLineModeButton = createRadioButton(radios, VVTToolsPlugin
                .getResourceString("VVTTools.runWithOptions"));
        commandLineModeButton
                .addSelectionListener(new org.eclipse.swt.events.SelectionListener() {

                    public void widgetSelected(
                            org.eclipse.swt.events.SelectionEvent e) {
                        // The mode is saved as soon as a radio button is clicked, before OK. It
                        // stays saved even if the dialog is then cancelled.
                        IPreferenceStore store = VVTToolsPlugin.getDefault()
                                .getPreferenceStore();
                        store.setValue("CTSM_OPTIONS_MODE", true);

                    }

                    public void widgetDefaultSelected(
                            org.eclipse.swt.events.SelectionEvent e) {
                    }
                });

        // option 2
        scriptModeButton = createRadioButton(radios, VVTToolsPlugin
                .getResourceString("VVTTools.runTestScript"));
        scriptModeButton
                .addSelectionListener(new org.eclipse.swt.events.SelectionListener() {
                    public void widgetSelected(
                            org.eclipse.swt.events.SelectionEvent e) {
                        IPreferenceStore store = VVTToolsPlugin.getDefault()
                                .getPreferenceStore();
                        store.setValue("CTSM_OPTIONS_MODE", false);

                    }

                    public void widgetDefaultSelected(
                            org.eclipse.swt.events.SelectionEvent e) {
                    }
                });

        // spacer
        tabForward(radios);

        // Define the server connection section.

        Composite group = createGroup(dialogArea, VVTToolsPlugin
                .getResourceString("VVTTools.serverConnection"));
        Composite optionsGroup = createComposite(group, 2);

        hostnameLabel = createLabel(optionsGroup, VVTToolsPlugin
                .getResourceString("VVTTools.hostname"));
        hostnameLabel.setToolTipText(VVTToolsPlugin
                .getResourceString("VVTTools.hostname.tooltip"));
        hostname = createTextField(optionsGroup);
        hostname.setToolTipText(VVTToolsPlugin
                .getResourceString("VVTTools.hostname.tooltip"));
        hostname.setFocus();

        WorkbenchHelp.setHelp(parent, "com.ibm.voicetools.telephony.doc.ctsmapp");

        // Initialize the fields from the values stored in the preference
        // store.
        initializeValues();

        return dialogArea;
    }

    /**
     * Initializes the values of the widgets from the plugin's preference
     * store.
     */
    private void initializeValues() {
        IPreferenceStore store = VVTToolsPlugin.getDefault()
                .getPreferenceStore();

        // Exactly one radio button is selected on open. An unset preference reads as false, which
        // selects script mode.
        if (store.getBoolean("CTSM_OPTIONS_MODE"))
            commandLineModeButton.setSelection(true);
        else
            scriptModeButton.setSelection(true);

        String hostname_value = "";
        String value_from_store = store.getString("CTSM_HOSTNAME_VALUE");

        // An unset string preference reads as the empty string, so trim is safe here and leaves OK
        // disabled.
        hostname_value = value_from_store.trim();

        this.hostname.setText(hostname_value);
    }

    /**
     * @see Dialog#createButtonBar(Composite)
     */
    protected Control createButtonBar(Composite parent) {
        Composite buttonBar = (Composite) super.createButtonBar(parent);
        // Relies on the inherited button bar having created a Cancel button; that button is
        // relabelled as the exit action.
        Button exitButton = getButton(IDialogConstants.CANCEL_ID);
        exitButton.setText(VVTToolsPlugin.getResourceString("VVTTools.exitButton"));
        return buttonBar;
    }

    /**
     * @see Dialog#createContents(Composite)
     */
    protected Control createContents(Composite parent) {
        // The enabled state of OK is computed after super.createContents, once both the loaded
        // host name and the button bar exist.
        Control control = super.createContents(parent);

        // Get the host name so we will be able to determine
        // if the OK button should be enabled.

        this.host = hostname.getText().trim();
        if (this.host == null || this.host.equals("")) {
            this.setOKButtonEnabled(false);
        } else {
            this.setOKButtonEnabled(true);
        }
        return control;
    }

    /**
     * Create a miscellaneous composite using the specified number of columns.
     * 
     * @param parent
     *            the parent composite
     * @return a new composite
     */
    private Composite createComposite(Composite parent, int columns) {
        Composite group = new Composite(parent, SWT.NONE);
        GridLayout layout = new GridLayout();
        layout.numColumns = columns;
        layout.verticalSpacing = 2;
        group.setLayout(layout);
        GridData gd = new GridData();
        gd.verticalAlignment = GridData.FILL;
        gd.horizontalAlignment = GridData.FILL;
        group.setLayoutData(gd);
        return group;
    }

    /**
     * Create and return a new radio button with the specified value. Typically
     * used to group a series of radio buttons together.
     * 
     * @param parent
     *            the parent composite
     * @param value
     *            the radio button text
     * @return a new radio button
     */
    private Button createRadioButton(Composite parent, String value) {
        Button button = new Button(parent, SWT.RADIO | SWT.LEFT);
        button.setText(value);
        button.setLayoutData(new GridData());
        return button;
    }

    /** Check for the ok button pressed. */
    protected void okPressed() {

        // Retrieve the hostname

        host = hostname.getText().trim();
        // Validation runs before the wait cursor is shown, so an empty host gives an error with
        // the normal cursor.
        Cursor waitCursor = getShell().getDisplay().getSystemCursor(SWT.CURSOR_WAIT);

        // Sanity Check...
        if (!this.validateInput())
            return;

        // Lets figure out what server we are connecting to can handle our
        // request.

        getShell().setCursor(waitCursor);
        // pingHost shows its own error dialog, so nothing more is reported here when it returns
        // false.
        boolean found = pingHost(host);
        getShell().setCursor(null);

        // Only a reachable server with no usable VVT_HOME closes this dialog. A connection failure
        // leaves vvtFound unchanged, so the dialog stays open for another host name. In both cases
        // found is false, so the method returns just below.
        if (vvtFound == false) // If no vvt was found, default back
            // to main menu
            super.okPressed();

        // If an appropriate engine was not found, then just get out of here.
        if (!found)
            return;

        // Put the hostname into the IPreferenceStore.

        String value_to_put_in_store;
        IPreferenceStore store;
        
        // The host name is stored only after a successful ping, so the preference never holds a
        // host that just failed.
        store = VVTToolsPlugin.getDefault().getPreferenceStore();
        value_to_put_in_store = host;
        store.setValue("CTSM_HOSTNAME_VALUE", value_to_put_in_store);
        getShell().setCursor(waitCursor);

        // On this path this dialog is not closed. super.okPressed is reached only through the
        // no-VVT branch above.
        if (commandLineModeButton.getSelection()) {
            store.setValue("CTSM_OPTIONS_MODE", true);

            // Start up the command line options dialog.
            CTSMRunOptions optionsDialog = new CTSMRunOptions(parentShell,
                    fileSelected, host);
            optionsDialog.open();
        }

        else {
            store.setValue("CTSM_OPTIONS_MODE", false);

            CTSMRunScript optionsDialog = new CTSMRunScript(parentShell,
                    fileSelected, host);
            optionsDialog.open();
        }

        getShell().setCursor(null);

        // Refresh the navigator
        VVTToolsPlugin.doNavigatorRefresh();
    }

    /** Validate the user input. */
    private boolean validateInput() {

        // If no host was provided, just let them know and then exit. The user
        // must have a host name.
        if (host == null || host.equals("")) {
            // Backs up the OK enablement in handleEvent. It also catches a host name made only of
            // spaces, since host is trimmed.
            MessageDialog.openError(parentShell, VVTToolsPlugin
                    .getResourceString("VVTTools.missingOptionsTitle"),
                    VVTToolsPlugin.getResourceString("VVTTools.noHostProvidedMessage"));
            return false;
        }

        return true;
    }

    /**
     * Ping a remote host via socket connection to see if it is reachable.
     */
    private boolean pingHost(String ahost) {
        Socket s = null;
        boolean found = true;
        String title = "";
        String message = "";
        String vvthome = "";

        try {

            // The Socket constructor connects at once. An unresolvable name raises
            // UnknownHostException; a refused or unreachable port raises some other exception.
            s = new Socket(ahost, commandServerPort);
            vvthome = getVVTHome(s);
            if (vvtHomeReadFailed) {
                s.close();
                throw new IOException("getVVTHome failed");
            }

            // An empty reply counts as no VVT install. So does the literal placeholder text.
            if (vvthome == null || vvthome.equals("")
                    || vvthome.equals("%VVT_HOME%")) {
                // If VVT_HOME didn't exist then display error and set
                // flag saying VVT was not found. This will cause main
                // run menu to be displayed.
                title = VVTToolsPlugin.getResourceString("VVTTools.noVVTTitle");
                message = VVTToolsPlugin.getResourceString("VVTTools.noVVTMessage");
                found = false;
                vvtFound = false;
            } else {
                vvtFound = true;
                found = true;
            }
            s.close();
        } catch (Exception ex) {
            Log.log(this, "pingHost(): " + ahost);
            Log.log(this, ex);
            // Both branches set found to false. They differ only in the message: an unknown host
            // versus any other connection failure.
            if (ex instanceof UnknownHostException) {
                found = false;
                title = VVTToolsPlugin
                        .getResourceString("VVTTools.serverConnectionErrorTitle");
                message = VVTToolsPlugin.getResourceString("VVTTools.noHostMessage")
                        + " " + ahost;
            } else {
                found = false;
                title = VVTToolsPlugin
                        .getResourceString("VVTTools.serverConnectionErrorTitle");
                message = VVTToolsPlugin
                        .getResourceString("VVTTools.serverConnectionErrorMsg1")
                        + " "
                        + ahost
                        + VVTToolsPlugin
                                .getResourceString("VVTTools.serverConnectionErrorMsg2");
            }
        }

        // Open an error dialog if a problem was detected.

        if (!found)
            MessageDialog.openError(getShell(), title, message);
        return found;
    }

    /**
     * method used to find VVT_HOME on source host.
     */
    public String getVVTHome(java.net.Socket s) {
        String vvthome = "";
        vvtHomeReadFailed = false;
        try {

            PrintWriter out;
            ObjectInputStream in;
            BufferedReader in2;

            // Autoflush is on, so println sends the command without an explicit flush.
            out = new PrintWriter(s.getOutputStream(), true);
            in = createFileInfoInputStream(s.getInputStream());
            // The reader wraps the object stream, so the two text lines are read from the bytes
            // that follow the serialized FileInfo.
            in2 = new BufferedReader(new InputStreamReader(in));

            // Ask the server for its VVT_HOME value.
            String exec_cmd = "getvvthome";

            out.println(exec_cmd);

            // The reply is one FileInfo object followed by two text lines. Only abData is used as
            // the result.
            FileInfo fi = (FileInfo) in.readObject();

            fi.sFileName = in2.readLine();
            fi.shortFileName = in2.readLine();

            // Decoded with the platform default charset. A null abData throws here and ends up as
            // the empty string.
            vvthome = new String(fi.abData);

            // Every successful query waits two seconds before the streams are closed.
            Thread.sleep(2000);

            out.close();
            in.close();
        } catch (Exception x) {
            Log.log(this, "getVVTHome(): " + x);
            // Any failure, including an unexpected class in the reply, returns the empty string
            // and sets vvtHomeReadFailed, which pingHost reports as a connection error.
            vvtHomeReadFailed = true;
            vvthome = "";
        }

        return vvthome;
    }

    /**
     * Creates an object stream that only resolves the classes making up a
     * FileInfo reply.
     */
    private static ObjectInputStream createFileInfoInputStream(InputStream is)
            throws IOException {
        return new ObjectInputStream(is) {
            protected Class resolveClass(ObjectStreamClass desc)
                    throws IOException, ClassNotFoundException {
                String name = desc.getName();
                // Two-character array names such as "[B" are primitive arrays and are allowed.
                // Object arrays such as "[Ljava.lang.String;" are not.
                boolean primitiveArray = name.length() == 2
                        && name.charAt(0) == '[';
                // Number is listed because it is the serializable superclass of Integer and Long,
                // so its descriptor appears whenever they do.
                if (!primitiveArray
                        && !name.equals(FileInfo.class.getName())
                        && !name.equals("java.lang.String")
                        && !name.equals("java.lang.Number")
                        && !name.equals("java.lang.Integer")
                        && !name.equals("java.lang.Long")
                        && !name.equals("java.lang.Boolean")) {
                    // Thrown before the class is loaded. getVVTHome catches it and returns the
                    // empty string.
                    throw new InvalidClassException(name,
                            "Unexpected class in stream");
                }
                return super.resolveClass(desc);
            }
        };
    }

    /**
     * createButtonGroup.
     * 
     * @param contents
     *            The Composite in which the group is to be created
     */
    private Composite createButtonGroup(Composite contents) {

        Composite buttonArea = new Composite(contents, SWT.LEFT);
        GridLayout buttonGroup = new GridLayout();

        buttonGroup.numColumns = 2;
        buttonArea.setLayout(buttonGroup);
        buttonArea.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING
                | GridData.GRAB_HORIZONTAL));

        return buttonArea;
    }

    /**
     * Create and return a group with the specified label.
     * 
     * @param parent
     *            the parent composite
     * @param label
     *            the group box label
     * @return a new group
     */
    private Composite createGroup(Composite parent, String label) {
        Group group = new Group(parent, SWT.SHADOW_NONE);
        group.setText(label);
        group.setLayout(new GridLayout());
        GridData gd = new GridData();
        gd.verticalAlignment = GridData.FILL;
        gd.horizontalAlignment = GridData.FILL;
        gd.grabExcessHorizontalSpace = true;
        group.setLayoutData(gd);
        return group;
    }

    /**
     * Create and return a new label with the specified text.
     * 
     * @param parent
     *            the parent contrl
     * @param label
     *            the label text
     * @return a new label
     */
    protected Label createLabel(Composite parent, String label) {
        Label text = new Label(parent, SWT.NONE);
        if (label != null)
            text.setText(label);
        GridData data = new GridData();
        data.horizontalAlignment = GridData.BEGINNING;
        data.grabExcessHorizontalSpace = false;
        text.setLayoutData(data);
        return text;
    }

    /**
     * Create and return a new text field.
     * 
     * @param parent
     *            the parent composite
     * @return a new text field
     */
    private Text createTextField(Composite parent) {
        Text text = new Text(parent, SWT.BORDER | SWT.SINGLE);
        // Every edit fires handleEvent, which keeps OK in step with the field's contents.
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
     * Add an empty spacer label to the given composite.
     */
    private void tabForward(Composite parent) {
        Label focusLabel = new Label(parent, SWT.LEFT);
        GridData data = new GridData();
        data = new GridData();
        data.horizontalAlignment = GridData.BEGINNING;
        data.grabExcessHorizontalSpace = false;
        data.verticalAlignment = GridData.CENTER;
        data.grabExcessVerticalSpace = false;
        focusLabel.setLayoutData(data);
    }

    /** Method declared on IListener. */
    public void handleEvent(Event e) {
        Widget source = e.widget;

        // The source widget is not used. Any Modify event recomputes from the trimmed text, so a
        // field of only spaces disables OK.
        String value = hostname.getText().trim();

        // If the host name field is empty, disable the OK
        // button so that we don't get some error message.
        if (value == null || value.equals("")) {
            this.setOKButtonEnabled(false);
        } else {
            this.setOKButtonEnabled(true);
        }
    }
}
