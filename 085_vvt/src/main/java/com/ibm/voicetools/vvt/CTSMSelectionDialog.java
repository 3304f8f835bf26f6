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
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * First step before a CTSM run. It asks for the host, checks that the command server there reports
 * an installation path, and then opens CTSMRunOptions or CTSMRunScript for the chosen mode.
 */
public class CTSMSelectionDialog extends ToolsBasicDialog implements Listener {

	Label hostnameLabel;
	Text hostname;
	
	/**
	 * Starts true and becomes false only when the server answers but reports no installation.
	 * okPressed then closes this dialog.
	 */
	private boolean vvtFound = true;

	/**
	 * Set by getVVTHome when the exchange with the server fails.
	 */
	private boolean vvtHomeReadFailed;

	//	RUN OPTION BUTTONS
	private Button commandLineModeButton; 
	private Button scriptModeButton; 

	private IWorkbench workbench;
	private IPreferenceStore store;

	/**
	 * Static, so every instance shares the last host read here. It is set in createContents and in
	 * okPressed.
	 */
	public static String host = ""; //$NON-NLS-1$
	
	private IFile fileSelected;
	private Shell parentShell;
	/**
	 * Same value as CTSMRunScript.commandServerPort, since both talk to the same command server.
	 */
	static final int commandServerPort = 8188;
	
	public CTSMSelectionDialog(Shell parentShell, String title, IFile fileToDeploy){
		super(parentShell, title, parentShell.getImage());
		this.parentShell = parentShell;
		setImage(parentShell.getImage());
		this.fileSelected = fileToDeploy;		
	}
	
	
   /**
   * Creates the contents of this dialog as a child of the 
   * parent Composite. 
   * @param parent
   *          parent Composite for the contents of this dialog.
   * @return parent Composite
   */
	protected Control createDialogArea(Composite parent) {
		Composite composite = (Composite) super.createDialogArea(parent);

		composite.setLayout(new GridLayout());
		GridData gd1 = new GridData(GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_FILL);

		composite.setLayoutData(gd1);
	    tabForward(composite);


		//	RUN OPTION BUTTONS
		Composite runModesComposite;
	    runModesComposite = createButtonGroup(composite);

	    // create buttons in aligned array layout	
	    GridLayout modeLayout = new GridLayout();
	    modeLayout.numColumns = 1;
	    runModesComposite.setLayout(modeLayout);
	    GridData modeGD = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING | GridData.GRAB_HORIZONTAL);
	    runModesComposite.setLayoutData(modeGD);
	    commandLineModeButton = createRadioButton(
					runModesComposite, VVTToolsPlugin
					.getResourceString("VVTTools.runWithOptions")); //$NON-NLS-1$
	    commandLineModeButton.addSelectionListener(new SelectionAdapter(){
	    	public void widgetSelected(SelectionEvent event) {
		}});
	    scriptModeButton = createRadioButton(
					runModesComposite, VVTToolsPlugin
					.getResourceString("VVTTools.runTestScript")); //$NON-NLS-1$
	    scriptModeButton.addSelectionListener(new SelectionAdapter(){
	    	public void widgetSelected(SelectionEvent event) {
		}});
	    
	    tabForward(runModesComposite);
	    
	    // server connection frame with the host name field
	    Composite buttons1Composite = createComposite(createGroup(composite,
										VVTToolsPlugin
										.getResourceString("VVTTools.serverConnection")), //$NON-NLS-1$
										2);

	    hostnameLabel = createLabel(buttons1Composite, VVTToolsPlugin
    		.getResourceString("VVTTools.hostname")); //$NON-NLS-1$
	    
	    hostnameLabel.setToolTipText( VVTToolsPlugin
			.getResourceString("VVTTools.hostname.tooltip")); //$NON-NLS-1$
	    
		hostname=createTextField(buttons1Composite);
		hostname.setToolTipText(VVTToolsPlugin
				.getResourceString("VVTTools.hostname.tooltip")); //$NON-NLS-1$
		// Initial keyboard focus goes to the host field.
		hostname.setFocus();

		WorkbenchHelp.setHelp(parent, "com.ibm.voicetools.telephony.doc.ctsmapp"); //$NON-NLS-1$

		
		// Must follow widget creation, because setText on the host field fires its Modify
		// listener.
		initializeValues();
		return composite;

	}
	
	/**
	 * Restore values from preferences.
	 */
	private void initializeValues() {
		IPreferenceStore store = ((AbstractUIPlugin) VVTToolsPlugin
				.getDefault()).getPreferenceStore();

		// hostname
		String temp = store.getString("CTSM_HOSTNAME_VALUE") //$NON-NLS-1$
				.trim();

		hostname.setText(temp);
		
		
		// options mode
		boolean mode = store.getBoolean("CTSM_OPTIONS_MODE"); //$NON-NLS-1$
		if (mode) {
			// Exactly one radio is selected, so okPressed always has a mode.
			commandLineModeButton.setSelection(true);
		} else {
			scriptModeButton.setSelection(true);
		}

	}

    protected Control createButtonBar(Composite parent) {
	    Composite composite = (Composite) super.createButtonBar(parent);
	    // Cancel is relabelled as exit. Its id and behaviour are unchanged.
	    Button button = getButton(IDialogConstants.CANCEL_ID); 	//	get the cancel button
	    button.setText(VVTToolsPlugin.getResourceString("VVTTools.exitButton")); //$NON-NLS-1$
	    return composite;
	 }
    

	/**
	 * JFace creates the button bar inside super.createContents, after createDialogArea, so the OK
	 * state is settled here once the button exists. The modify events fired by initializeValues
	 * come before that point.
	 */
	protected Control createContents(Composite parent){
		Control contents = super.createContents(parent);
		host=hostname.getText().trim();
		if(host==null || host.equals(""))
			setOKButtonEnabled(false);
		else{	
			setOKButtonEnabled(true);
		}

		return contents;
	}
  
  /**
   * Helper method to create a new composite.
   * @param parent parent composite of the new composite
   * @param numColumns the number of columns needed for this composite.
   * @return the new composite
   */
  private Composite createComposite(Composite parent, int numColumns)
  {
    Composite composite = new Composite(parent, SWT.NULL);
    GridLayout layout = new GridLayout();
    layout.numColumns = numColumns;
    layout.verticalSpacing=2;
    composite.setLayout(layout);
    GridData data = new GridData();
    data.verticalAlignment = GridData.FILL;
    data.horizontalAlignment = GridData.FILL;
    composite.setLayoutData(data);
    return composite;
  }

  
  /**
   * Helper method to create a new radio button in a composite.
   * @param parent parent composite of the new radio button
   * @param text the text of the button
   * @return the new radio button
   */
  private Button createRadioButton(Composite parent, String text)
  {
    Button radio = new Button(parent, SWT.RADIO|SWT.LEFT);
    radio.setText(text);
    GridData gd = new GridData();
    radio.setLayoutData(gd);
    return radio;
  }

  //	Create OK button
  protected void okPressed()
  {
	// host is refreshed from the field on every press, before validation.
	host = hostname.getText().trim();
	Cursor waitCursor = this.getShell().getDisplay().getSystemCursor(SWT.CURSOR_WAIT);


    // validate input (host)
    if (!validateInput()) {
      return;
    }

	(this.getShell()).setCursor(waitCursor);
    boolean success = pingHost(host);
    (this.getShell()).setCursor(null);

    // If the host answered but has no installation, pingHost has already shown the error and the
    // dialog closes. After a connection failure vvtFound keeps its value, so the dialog stays open
    // for another host.
    if (!vvtFound) {
       super.okPressed();
    }	
	// Hostname and mode are stored only after a successful check, so a host that failed the check
	// is never saved.
	if(!success) return;
    
    // store hostname for future invocations
    IPreferenceStore store = ((AbstractUIPlugin) VVTToolsPlugin
			.getDefault()).getPreferenceStore();
		store.setValue("CTSM_HOSTNAME_VALUE", host); //$NON-NLS-1$

	(this.getShell()).setCursor(waitCursor);
    // Run Options shell and return options selections
        
    // store mode for future invocations
    if (commandLineModeButton.getSelection()) {
      store.setValue("CTSM_OPTIONS_MODE", true); //$NON-NLS-1$
    } else {
      	store.setValue("CTSM_OPTIONS_MODE", false); //$NON-NLS-1$
    }

    // GUI lets user supply run parameters, then calls ctsm command when user presses RUN button
    if (commandLineModeButton.getSelection()) {
    	CTSMRunOptions testRunner = new CTSMRunOptions(parentShell, fileSelected, host);
      testRunner.open();
  	} else {
		// script file
    	CTSMRunScript testRunner = new CTSMRunScript(parentShell, fileSelected,host);
      testRunner.open();
  	}

    (this.getShell()).setCursor(null);  
  	// Runs after the chosen run dialog's open has returned.
  	VVTToolsPlugin.doNavigatorRefresh();	

  } // okPressed
  
  /**
  * Validate the host name
  * @return true if a host name was entered, false otherwise
  */
  private boolean validateInput()
  {
	// make sure host is not empty
    if (host == null || host.equals("")) { //$NON-NLS-1$
		MessageDialog.openError(parentShell,
							VVTToolsPlugin.getResourceString("VVTTools.missingOptionsTitle"), //$NON-NLS-1$
							VVTToolsPlugin.getResourceString("VVTTools.noHostProvidedMessage")); //$NON-NLS-1$
		return false;
    }
    return true;
  }
  
  
	/** 
	 * Verify that a connection to the specified host could be made.
	 * Also verify that there is a VVT installation on the host.
	 */
	private boolean pingHost(String hostname) {
	    java.net.Socket socket = null;
	    boolean success = true;
		String errorMsg = ""; //$NON-NLS-1$
		String errorTitle = ""; //$NON-NLS-1$
		String vvtHomePath = ""; //$NON-NLS-1$
	    try {
			socket = new java.net.Socket(hostname, commandServerPort);
	    	
			vvtHomePath = getVVTHome(socket);
			if (vvtHomeReadFailed) {
				socket.close();
				throw new IOException("getVVTHome failed"); //$NON-NLS-1$
			}
			// An empty home path and the literal "%VVT_HOME%" both count as no installation.
			if (vvtHomePath != null && !vvtHomePath.equals("") //$NON-NLS-1$
			    && !vvtHomePath.equals("%VVT_HOME%")) { //$NON-NLS-1$
			  vvtFound = true;
			} else {
			  errorTitle = VVTToolsPlugin.getResourceString("VVTTools.noVVTTitle"); //$NON-NLS-1$
			  errorMsg = VVTToolsPlugin.getResourceString("VVTTools.noVVTMessage"); //$NON-NLS-1$
			  success = false;
			  vvtFound = false;
			}
			socket.close();
			
	    } catch (Exception e) {
			Log.log(this, "pingHost(): "+hostname); //$NON-NLS-1$
			Log.log(this, e);
			// An unknown host gets its own message with the name appended. Every other exception
			// uses the generic connection message.
			if (e instanceof java.net.UnknownHostException) {
			  errorTitle = VVTToolsPlugin.getResourceString("VVTTools.serverConnectionErrorTitle"); //$NON-NLS-1$
			  errorMsg = VVTToolsPlugin.getResourceString("VVTTools.noHostMessage") //$NON-NLS-1$
								+ " "+hostname;
			} else {
			  errorTitle = VVTToolsPlugin.getResourceString("VVTTools.serverConnectionErrorTitle"); //$NON-NLS-1$
			  errorMsg = VVTToolsPlugin.getResourceString("VVTTools.serverConnectionErrorMsg1")+" "+
			    hostname+
			    VVTToolsPlugin.getResourceString("VVTTools.serverConnectionErrorMsg2"); //$NON-NLS-1$
			}
			success = false;
	    }
	    
		// All error reporting happens here, and callers only see the boolean.
		if (!success) {
			  MessageDialog.openError(this.getShell(), errorTitle, errorMsg);
	    }
	    
	    return success;
	}
	
	  public String getVVTHome(java.net.Socket  socket)
	  {
	  	String VVTHome = ""; //$NON-NLS-1$
	  	vvtHomeReadFailed = false;
	  	
		try
		{
			PrintWriter out = null;
	
			out = new PrintWriter(socket.getOutputStream(), true);
			
			ObjectInputStream in =
				openFileInfoStream(
				socket.getInputStream());
			BufferedReader inb =
				new BufferedReader(
				new InputStreamReader(in));
			     
			// Same exchange as executeCTSMCommand in CTSMRunScript: one request line, then a
			// serialized FileInfo followed by two text lines.
			out.println("getvvthome"); //$NON-NLS-1$ 
			
			// map the file stream into a File object
			FileInfo fileInfo = (FileInfo)in.readObject();
			fileInfo.sFileName = inb.readLine();
			fileInfo.shortFileName = inb.readLine();
			// Decodes with the platform default charset, whereas CTSMRunScript decodes command
			// output as UTF-8.
			VVTHome = new String(fileInfo.abData); 
			
			// wait before closing the connection
			Thread.sleep(2000);
	      
		    out.close();
		    in.close();
		}
		catch (Exception e)
		{
			// Any failure returns "" and sets vvtHomeReadFailed, which pingHost reports as a
			// connection error.
			Log.log(this, "getVVTHome(): "+e); //$NON-NLS-1$
			vvtHomeReadFailed = true;
		    VVTHome = ""; //$NON-NLS-1$
		}
	
		
	    return VVTHome;
	  }

	  /**
	   * Opens an object stream that only resolves the classes of a FileInfo reply.
	   */
	  private static ObjectInputStream openFileInfoStream(InputStream source) throws IOException
	  {
		return new ObjectInputStream(source) {
			// Same filter as CTSMRunScript.openFileInfoStream. Both read FileInfo replies from the
			// same server, so the two must accept the same classes.
			protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
				String name = desc.getName();
				if (!name.equals(FileInfo.class.getName()) && !name.equals("[B") //$NON-NLS-1$
					&& !name.equals("java.lang.String")) { //$NON-NLS-1$
					throw new InvalidClassException(name, "unexpected class in stream"); //$NON-NLS-1$
				}
				return super.resolveClass(desc);
			}

			protected Class resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
				throw new InvalidClassException("unexpected proxy class in stream"); //$NON-NLS-1$
			}
		};
	  }


  /**
  * Helper method to create a new button bar.
  * @param parent parent composite of the new button bar
  * @return the new button bar
  */
  private Composite createButtonGroup(Composite parent)
  {
    Composite buttonGroup = new Composite(parent, SWT.LEFT);
    GridLayout layout = new GridLayout();
    layout.numColumns = 2;
    buttonGroup.setLayout(layout);
    GridData gd = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING | GridData.GRAB_HORIZONTAL);
    buttonGroup.setLayoutData(gd);
    return buttonGroup;
  }
  /**
  * Helper method to create a new group. This is used
  * for making frames.
  * @param parent parent composite of the new group
  * @param title - the text in the top border of the frame
  * @return the new group
  */
  private Composite createGroup(Composite parent,String title)
  {
    Group composite = new Group(parent, SWT.SHADOW_NONE);
    composite.setText(title);
    composite.setLayout(new GridLayout());
    GridData gd = new GridData();
    gd.verticalAlignment = GridData.VERTICAL_ALIGN_CENTER;
    gd.horizontalAlignment = GridData.FILL;
    gd.grabExcessHorizontalSpace = true;
    composite.setLayoutData(gd);
    return composite;
  }

  /**
   * Helper method to create a new label in the parent composite.
   * @param parent the parent composite of the label
   * @param text the text in this label
   * @return the new label with caller-supplied text
   */
  protected Label createLabel(Composite parent, String text)
  {
    Label listLabel = new Label(parent, SWT.NONE);
    if (text != null) {
      listLabel.setText(text);
    }
    GridData gd = new GridData();
    gd.horizontalAlignment = GridData.BEGINNING;
    gd.grabExcessHorizontalSpace = false;

    listLabel.setLayoutData(gd);
    return listLabel;
  }

  

  /**
   * Helper method to create a text field.
   * @param parent the parent composite of the new text field
   * @return the new text field
   */
  private Text createTextField(Composite parent)
  {
    Text textField = new Text(parent, SWT.SINGLE|SWT.BORDER);
    textField.addListener(SWT.Modify,this);
    GridData gd = new GridData();
    gd.horizontalAlignment = GridData.FILL;
    gd.grabExcessHorizontalSpace = true;
    gd.verticalAlignment = GridData.CENTER;
    gd.grabExcessVerticalSpace = false;
    // Sets a preferred width of 300 pixels for the host field.
    gd.widthHint = 300;
    textField.setLayoutData(gd);

    return textField;
  }

  /**
   * Helper method to create a tab. An empty label is
   * created for the sake of lining everything up.
   * @param parent the parent composite of the blank label
   */
  private void tabForward(Composite parent)
  {
    Label labelTemp = new Label(parent, SWT.LEFT);

    GridData gd = new GridData();
    gd = new GridData();
    gd.horizontalAlignment = GridData.BEGINNING;
    gd.grabExcessHorizontalSpace = false;
    gd.verticalAlignment = GridData.CENTER;
    gd.grabExcessVerticalSpace = false;
    labelTemp.setLayoutData(gd);
  }

  
public void handleEvent(Event event) {
	  Widget source = event.widget;
	  
	  String temp=hostname.getText().trim();
	  // A host of only whitespace disables OK, which is the same rule as createContents and
	  // validateInput.
	  if(temp==null || temp.equals("")){ //$NON-NLS-1$
	  	setOKButtonEnabled(false);
	  }else{	
	  	setOKButtonEnabled(true);
	  }
}

} // CTSMSelectionDialog
