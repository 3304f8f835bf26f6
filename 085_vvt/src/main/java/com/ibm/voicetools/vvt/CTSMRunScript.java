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

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Decorations;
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
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * CTSM Tool run script dialog.
 */
public class CTSMRunScript extends ToolsBasicDialog
    implements Listener
{
  private Button scriptFileBrowseButton;
  private Button grammarFileBrowseButton;
  private Text scriptFileLocation;
  private Text scriptFile;
  private Text tclCommand;
  private Label label_textField;
  private Composite composite;
  private Composite buttonComposite;
  private String ctsmCommand;
  private String filename = ""; //$NON-NLS-1$
  private String shortfilename = ""; //$NON-NLS-1$
  static final String WINDOW_TITLE = 
    VVTToolsPlugin.getResourceString("CTSMApp.ctsmRunScriptTitle"); //$NON-NLS-1$

 
  static final int commandServerPort = 8188;
  boolean initFlag = false;
  private Shell ourShell;
  private Display display;
  private String hostname = ""; //$NON-NLS-1$

  /**
   * CTSMRunScript constructor
   */
  public CTSMRunScript(Shell above, IFile startData,String host)
  {
    super(above, WINDOW_TITLE, ((Decorations)above).getImage());
    ourShell=above;

    if (startData!= null)
    {
      // String concatenation turns a null location into the text "null" rather than throwing.
      this.filename=((IResource)startData).getLocation()+"";
      
      this.shortfilename=startData.getName();
    }
    this.hostname=host;
  }

  protected void configureShell(Shell shell)
  {
	  // The dialog's own shell replaces the parent given to the constructor, so later error
	  // dialogs are parented to this dialog.
	  ourShell=shell;
	  display = ourShell.getDisplay();
	  super.configureShell(ourShell);
  }

  /**
   * Helper method to create a new button bar. This is used
   * for making the radio buttons appear in an etched frame.
   * @param parent parent composite of the new buttonbar
   * @return the new button bar
   */
  private Composite createButtonGroup(Composite parent)
  {
    Composite buttonGroup = new Composite(parent, SWT.LEFT);
    GridLayout layout = new GridLayout();
    layout.numColumns = 2;
    buttonGroup.setLayout(layout);
    GridData gd = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING | GridData.GRAB_HORIZONTAL);
    parent.setData(gd);
    return buttonGroup;
  }
/**
 * Helper method to create a new group. This is used
 * for making frames.
 * @param parent parent composite of the new group
 * @param title the text in the top border of the frame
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
   * Helper method to create a new composite. This is used
   * for making frames and general-purpose composites.
   * @param parent parent composite of the new composite
   * @param numColumns - the number of columns needed for this composite.
   * @return the new composite
   */
  private Composite createSliderGroup(Composite parent,int numColumns)
  {
    Composite composite = new Composite(parent, SWT.NULL);
    GridLayout layout = new GridLayout();
    layout.numColumns = numColumns;
    composite.setLayout(layout);
    composite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_FILL));
    return composite;
  }

  /**
   * Helper method to create a new radio button in a composite.
   * @param parent parent composite of the new radio button
   * @param text the text of the button
   * @return the new radio button
   */
  private Button createRadioButton(Composite parent,String text)
  {
    Button radio = new Button(parent, SWT.RADIO|SWT.LEFT);
    radio.setText(text);
    GridData gd = new GridData();
    radio.setLayoutData(gd);
    return radio;
  }

  /**
   * Helper method to create a new composite.  This is used
   * for making frames and general-purpose composites.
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
  * Helper method to create a text field.
  * @param parent the parent composite of the new text field
  * @return the new text field
  */
   private Text createTextField(Composite parent)
  {
    Text textField = new Text(parent, SWT.SINGLE|SWT.BORDER);
    // Every edit reaches handleEvent, which re-evaluates the OK button.
    textField.addListener(SWT.Modify,this);
    GridData gd = new GridData();
    gd.horizontalAlignment = GridData.FILL;
    gd.grabExcessHorizontalSpace = true;
    gd.verticalAlignment = GridData.CENTER;
    gd.grabExcessVerticalSpace = false;
    textField.setLayoutData(gd);
    return textField;
  }

  /**
  * Helper method to create a push button.
  * @param parent the parent composite of the new push button
  * @param caption the label of this push button
  * @return the new push button
  */
  private Button createPushButton(Composite parent, String caption)
  {
    Button button = new Button(parent, SWT.PUSH);
    button.setText(caption);
    button.addListener(SWT.Selection, this);
    GridData data = new GridData();
    data.horizontalAlignment = GridData.FILL;
    button.setLayoutData(data);
    return button;
  }

/**
 * Helper method to create a tab.  An empty label is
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


	protected Control createButtonBar(Composite parent) {

		Composite composite = (Composite) super.createButtonBar(parent);

		// The OK button exists only after super.createButtonBar. It is relabelled as the run
		// button but keeps OK_ID, so pressing it still reaches okPressed.
		Button button = getButton(IDialogConstants.OK_ID);
		button.setText(VVTToolsPlugin
						.getResourceString("VVTTools.runButton")); //$NON-NLS-1$

		return composite;

	}
	
  /**
   * Builds the main gui using calls from above helper methods.
   * @param parent the parent composite
   * @return the new gui composite
   */
  protected Control createDialogArea(Composite parent)
  {

    WorkbenchHelp.setHelp(parent, "com.ibm.voicetools.telephony.doc.ctsmapp");

    Composite mainComposite = createComposite(parent, 1);
    
    int fullLength  = 800;
    Composite buttons1Composite = createComposite(mainComposite, 1);
    GridData gd = new GridData();
    gd.widthHint = fullLength;
    buttons1Composite.setLayoutData(gd);
    
    tabForward(buttons1Composite);
    createLabel(buttons1Composite,
                VVTToolsPlugin.getResourceString("VVTTools.scriptFileMessage")); //$NON-NLS-1$

    tabForward(buttons1Composite);
    Label scriptFileLabel = createLabel(buttons1Composite, VVTToolsPlugin
    		.getResourceString("VVTTools.scriptFileLocation")); //$NON-NLS-1$
    scriptFileLabel.setToolTipText(VVTToolsPlugin.getResourceString("VVTTools.scriptFileInfo"));
    scriptFileLocation = createTextField(buttons1Composite);
    scriptFileLocation.setToolTipText(VVTToolsPlugin.getResourceString("VVTTools.scriptFileInfo"));

    tabForward(buttons1Composite);
    Label tclCommandLabel = createLabel(buttons1Composite, VVTToolsPlugin
    		.getResourceString("CTSMApp.tclCommand")); //$NON-NLS-1$
    tclCommandLabel.setToolTipText(VVTToolsPlugin.getResourceString("CTSMApp.tclCommandInfo"));
    tclCommand = createTextField(buttons1Composite);
    tclCommand.setToolTipText(VVTToolsPlugin.getResourceString("CTSMApp.tclCommandInfo"));
    tabForward(buttons1Composite);
    
    composite = createComposite(mainComposite, 2);

    // Must run after both text fields exist, because setText fires their Modify listeners, which
    // call checkForOKButton.
    initializeValues();
    return mainComposite;
  }

  /**
   * Restore values from VVT Tools preferences.
   */
  private void initializeValues()
  {
    // The keys CTSM_SCRIPT_FILE and CTSM_TCL_COMMAND are written by validatePage. A key that was
    // never set reads as "".
    IPreferenceStore store = ((AbstractUIPlugin)VVTToolsPlugin.getDefault()).getPreferenceStore();

    // script file
    String tempString = store.getString("CTSM_SCRIPT_FILE").trim(); //$NON-NLS-1$
    scriptFileLocation.setText(tempString);

    // TCL command
    tempString = store.getString("CTSM_TCL_COMMAND").trim(); //$NON-NLS-1$
    tclCommand.setText(tempString);
    checkForOKButton();    
  }
  
  /**
  * Assemble the "ctsm" command.
  */
 public void buildCTSMCommand()
 {
   // Example: with TCL command "foo" and script "/s/t.tcl" the result is "ctsm  -X foo -x
   // /s/t.tcl", with two spaces after ctsm. With no TCL command it is "ctsm  -x /s/t.tcl". The
   // script path is appended verbatim, without quoting. okPressed only calls this after
   // validatePage has required a script path.
   ctsmCommand = "ctsm "; //$NON-NLS-1$

   // TCL command
   String tempString = tclCommand.getText().trim();
   if ((tempString != null) && (!tempString.equals(""))) { //$NON-NLS-1$
     ctsmCommand = ctsmCommand + " -X " + tempString; //$NON-NLS-1$
   }
   
   // script file
   ctsmCommand = ctsmCommand + " -x " + scriptFileLocation.getText().trim(); //$NON-NLS-1$
   Log.log(this, "ctsm command: "+ctsmCommand); //$NON-NLS-1$
 }

  
  /**
   * Ensure fields are valid and save user options to preferences.
   */
  public boolean validatePage()
  {
    IPreferenceStore store = ((AbstractUIPlugin)VVTToolsPlugin.getDefault()).getPreferenceStore();

    // script file
    String tempString = scriptFileLocation.getText().trim();
    // Both fields are stored before the check, so an empty script path is still saved and restored
    // next time.
    store.setValue("CTSM_SCRIPT_FILE", tempString); //$NON-NLS-1$

    // TCL command
    tempString = tclCommand.getText().trim();
    store.setValue("CTSM_TCL_COMMAND", tempString); //$NON-NLS-1$

    // at least script file must be specified
    tempString = scriptFileLocation.getText().trim();
    // Only the script path is required. An empty TCL command just omits the -X option.
    if ((tempString == null) || tempString.equals("")) { //$NON-NLS-1$
      return false;

    }
    return true;
  }
  
  /*
   * Connect to CommandServer and execute the "ctsm" command.
   * Return any command results.  
   */
  public String executeCTSMCommand()
  {
  	String results = ""; //$NON-NLS-1$
  	String encoding = "UTF-8"; //$NON-NLS-1$
	java.net.Socket socket = null;

	try
	{
		PrintWriter out = null;
		// The host comes from the constructor. The port has the same value as commandServerPort in
		// CTSMSelectionDialog, which has already checked this host.
		socket = new java.net.Socket(hostname, commandServerPort);

		out = new PrintWriter(socket.getOutputStream(), true);
		
		// The reply is read in a fixed order: one serialized FileInfo, then two text lines for its
		// long and short names from the same stream. The BufferedReader wraps the object stream,
		// so it must only be read after readObject has taken the object.
		ObjectInputStream in =
			openFileInfoStream(
			socket.getInputStream());
		BufferedReader inb =
			new BufferedReader(
			new InputStreamReader(in));
		     
		Log.log(this, "ctsm command: "+ctsmCommand);
		out.println(ctsmCommand); 
		
		// map the file stream into a File object
		FileInfo fileInfo = (FileInfo)in.readObject();
		fileInfo.sFileName = inb.readLine();
		fileInfo.shortFileName = inb.readLine();
		if (fileInfo == null) {
			results = ""; //$NON-NLS-1$			
		} else {
			// Output bytes are decoded as UTF-8. Any exception in this method leaves results as
			// "", so an empty command output cannot be told apart from a failed connection, and
			// okPressed reports both as a server connection error.
			results = new String(fileInfo.abData, encoding); 
		}
		// Log the output, then block the calling thread for 2 seconds. When reached from
		// okPressed, that is the UI thread.
		Log.log(this, "ctsm output: "+results);
		
		// wait before closing the connection
		Thread.sleep(2000);
      
	    out.close();
	    in.close();
	}
	catch (Exception e)
	{
		results = "";
		Log.log(this, "executeCTSMCommand(): "+e);
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException ce) {
				Log.log(this, "executeCTSMCommand(): "+ce);
			}
		}
	}

  	return results;
  }

  /**
   * Opens an object stream that only resolves the classes of a FileInfo reply.
   */
  private static ObjectInputStream openFileInfoStream(InputStream source) throws IOException
  {
    return new ObjectInputStream(source) {
      // Only FileInfo, byte arrays ("[B" is the JVM name for byte[]) and String are resolved. Any
      // other class named in the stream throws InvalidClassException before it is loaded, so
      // readObject fails and executeCTSMCommand falls into its catch and returns "". If FileInfo
      // gains a field of another serializable type, that class has to be accepted here as well.
      protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
        String name = desc.getName();
        if (!name.equals(FileInfo.class.getName()) && !name.equals("[B") //$NON-NLS-1$
            && !name.equals("java.lang.String")) { //$NON-NLS-1$
          throw new InvalidClassException(name, "unexpected class in stream"); //$NON-NLS-1$
        }
        return super.resolveClass(desc);
      }

      // Dynamic proxy classes are always refused, so a proxy descriptor in the reply also ends in
      // the empty-result path.
      protected Class resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
        throw new InvalidClassException("unexpected proxy class in stream"); //$NON-NLS-1$
      }
    };
  }

  /**
  * user clicked on "ok" button
  */
  protected void okPressed()
  {
  	// super.okPressed is never called, so the dialog stays open after a run and the same settings
  	// can be run again.
  	if (validatePage()) {
			// The wait cursor covers the blocking socket exchange, including the two-second pause
			// in executeCTSMCommand.
			Cursor waitCursor = this.getShell().getDisplay().getSystemCursor(SWT.CURSOR_WAIT);
			(this.getShell()).setCursor(waitCursor);

		    // convert GUI info to "ctsm" command	    
	    	buildCTSMCommand();

			// send command to server and read results
			String ctsmResults = executeCTSMCommand();

		// Empty results cover both a failed connection and a reply with no output.
		if (ctsmResults == null || ctsmResults.equals(""))
		{
			MessageDialog.openError(ourShell,
				VVTToolsPlugin.getResourceString("VVTTools.serverConnectionErrorTitle"),
				VVTToolsPlugin.getResourceString("VVTTools.serverConnectionErrorMsg1")+" "+
				hostname+
				VVTToolsPlugin.getResourceString("VVTTools.serverConnectionErrorMsg2"));
		}
		else
		{
		    // display results of CTSMtool run
		  	CTSMResultsDialog resultsDialog = new CTSMResultsDialog(this.getShell(), ctsmResults);
		  	resultsDialog.open();	    			
		}
			(this.getShell()).setCursor(null);
	} else {
		MessageDialog.openError(ourShell,
								VVTToolsPlugin.getResourceString("VVTTools.missingOptionsTitle"),
								VVTToolsPlugin.getResourceString("VVTTools.missingScriptFile"));
		}
  } // okPressed
  
  /**
   * Open file selector dialog.
   */
  protected String browsePressed(Text result, String browseDialogTitle) {
    // user picks the script file
    File f = null;
	File returnedFile;
    f = new File(result.getText());
	// A path that does not exist is dropped, so the file dialog opens without a preset name.
	if (!f.exists()) {
		f = null;
	}

	returnedFile = getFile(f, browseDialogTitle);
	// Cancel or a blank choice gives "" rather than null.
	if (returnedFile == null) {
		return ""; //$NON-NLS-1$
	}
    return(returnedFile.getAbsolutePath());
  }


  	/** 
  	 * Helper method to open a file dialog box. 
  	 */
  	private File getFile(File f,
						String dialogTitle) {
  
    	FileDialog dlg = new FileDialog(this.getShell(), SWT.OPEN);
    	dlg.setText(dialogTitle);
    	if( f != null ) {
      		dlg.setFileName(f.getPath());
    	}
    	// only Tcl script files
    	String[] filter = {"*.tcl"}; //$NON-NLS-1$

    	dlg.setFilterExtensions(filter);
   
    	String fileName = dlg.open();
    	if (fileName != null) {//dialog return null if cancel  
      		fileName = fileName.trim();
      		// A name of only whitespace is treated like cancel and gives null.
      		if (fileName.length() > 0) {
        		return new File(fileName);
      		}
		}
    	return null;
	}
  

  protected int getShellStyle()
  {
    // Removes maximize and resize from the inherited style, so the dialog keeps a fixed size.
    return super.getShellStyle()&~(SWT.MAX | SWT.RESIZE);
  }
  
  public int open()
  {
    return  super.open();
  }
  
 /**
  * Handle a change in a text field.
  * @param e the ModifyEvent that caused the call
  */
  public void modifyText(ModifyEvent e)
  {
    checkForOKButton();
  }

  /**
  * Handle an event in the GUI (pressing a button or changing text).
  * @param event the event that caused this call to be called
  */
  public void handleEvent(Event event) {
    Widget source = event.widget;
	checkForOKButton();
  }
  
  public void checkForOKButton(){

	  boolean enabled = true;
	  
	  // script file
	  String hostname=scriptFileLocation.getText().trim();
	  if(hostname==null || hostname.equals("")) //$NON-NLS-1$
	  	enabled = false;
	
	  	setOKButtonEnabled(enabled);
  }

} // CTSMRunScript
