/*
 * Shows a dialog that collects a server host name and either a CTTS test-plan script path or a
 * choice to go on to run-time options, then talks to a command server on a fixed TCP port. On OK,
 * the input is checked first. A first connection then asks the server for its VVT home to confirm
 * an installation, and only after that are the entries saved to the plug-in preference store.
 * Script mode sends a "ctts -x" command over a second connection and shows the returned text in a
 * results dialog; options mode hands the host to CTTSRunOptions. The static host and
 * scriptFileName fields carry the validated entries between these steps.
 */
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
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.help.WorkbenchHelp;

public class RunCTTSDialog extends ToolsBasicDialog implements Listener
{

   /* This constant holds the number of this port on the server being used. */
   final static int commandServerPort = 8188;

   /**
    * Cleared by pingServerHost when the server reports no VVT home, which makes okPressed close
    * the dialog; it starts true and is set true again on each reply that names a VVT home.
    */
   private boolean vvtFound = true;

   /* Set by getVVTHome when the exchange with the server fails. */
   private boolean vvtHomeReadFailed;

   /* Field string that defines the ctts command */
   private String cttsCommand;

   private Button commandLineModeButton;
   private Button scriptModeButton;

   private Label hostnameLabel;

   /**
    * Enabled only while script mode is selected, and its text counts toward the OK check only in
    * that mode.
    */
   Text scriptFileLocation;

   private Text  hostname;
   
   /**
    * Static, so every instance shares these: validateInput writes host and scriptFileName, and the
    * ping, command and options steps read them afterwards, so validateInput must run first.
    */
   public static String host;		/* Hostname provided to run the CTTS on */
   public static String scriptFileName;		/* Name of the CTTS script file */
   /**
    * When set, cancelPressed deletes the file at this location if it exists and is empty.
    */
   public static IFile newFile= null; /* User (or default) declaration of the name of the log file */
   
   
   private Button text;

   private IPreferenceStore store;
   
   private String unusedString1, unusedString2, unusedString3, unusedString4, unusedString5;

   private Shell parent;

   private static String WINDOW_TITLE = VVTToolsPlugin.getResourceString("CTTSApp.cttsLabel");

   /**
    * Also makes the parent shell's image the default for windows opened later, and keeps the shell
    * for the error and result dialogs.
    */
   public RunCTTSDialog(Shell parentShell)
   {
      super(parentShell, WINDOW_TITLE, parentShell.getImage());
      Window.setDefaultImage(parentShell.getImage());
      parent = parentShell;
      store = VVTToolsPlugin.getDefault().getPreferenceStore();
   }

   protected Label createLabel(Composite parent,String text)  
   {
      Label label = new Label(parent,SWT.NULL);
      if(text != null) label.setText(text);
      GridData gridData = new GridData();
      gridData.horizontalAlignment = GridData.BEGINNING;
      gridData.grabExcessHorizontalSpace = false;
      label.setLayoutData(gridData);
      return label;
   }

   /** 
    * Utility method that creates a push button instantiates 
    * and sets the dialog's data.
    * @param parent the parent for the new button
    * @param text the label for the new button
    * @return the newly-created button
    */
   private Button createPushButton(Composite parent, String text) 
   {	
      Button button = new Button(parent, SWT.PUSH);
      button.setText(text);
      GridData data = new GridData();
      data.horizontalAlignment = GridData.FILL;
      button.setLayoutData(data);
      return button;
   }

   private Composite createButtonGroup(Composite parent)
   {
      Composite g = new Composite(parent, SWT.LEFT);
      GridLayout layout = new GridLayout();
      layout.numColumns = 2;
      g.setLayout(layout);
      g.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING | GridData.GRAB_HORIZONTAL));
      return g;
   }

   private Button createRadioButton(Composite parent, String label)
   {
      Button radioButton = new Button(parent, SWT.RADIO | SWT.LEFT);
      radioButton.setText(label);
      radioButton.setLayoutData(new GridData());
      return radioButton;
   }

   private Composite createComposite(Composite parent, int numColumns) 
   {
      Composite composite = new Composite(parent, SWT.NONE);
      GridLayout mainLayout = new GridLayout();
      mainLayout.numColumns = numColumns;
      mainLayout.verticalSpacing = 2;
      composite.setLayout(mainLayout);
      GridData data = new GridData();
      data.verticalAlignment = GridData.FILL;
      data.horizontalAlignment = GridData.FILL;
      composite.setLayoutData(data);
      return composite;
   }

   /**
    * Adds an empty label that fills one grid cell, giving vertical spacing or pushing later
    * widgets to the next cell.
    */
   private void tabForward(Composite parent)
   {
      Label aLabel;
      GridData gridData;
      aLabel = new Label(parent, SWT.LEFT);
      gridData = new GridData();
      gridData = new GridData();
      gridData.horizontalAlignment = GridData.BEGINNING;
      gridData.grabExcessHorizontalSpace = false;
      gridData.verticalAlignment = GridData.CENTER;
      gridData.grabExcessVerticalSpace = false;
      aLabel.setLayoutData(gridData);	
   }

   private Text createTextField(Composite parent)
   {
      Text tf;

      // Every edit fires SWT.Modify into handleEvent, so the OK button state follows each
      // keystroke in both the host and the script fields.
      tf = new Text(parent, SWT.SINGLE | SWT.BORDER);
      tf.addListener(SWT.Modify,this);

      GridData gridData = new GridData();
      gridData.horizontalAlignment = GridData.FILL;
      gridData.grabExcessHorizontalSpace = true;
      gridData.verticalAlignment = GridData.CENTER;
      gridData.grabExcessVerticalSpace = false;
      gridData.widthHint = 300;
      tf.setLayoutData(gridData);
      return tf;
   }

   private Composite createGroup(Composite parent, String label)
   {
      GridData data;
      Composite g = new Group(parent, SWT.SHADOW_NONE);
      ((Group)g).setText(label);
      g.setLayout(new GridLayout());
      data = new GridData();
      data.verticalAlignment = GridData.FILL;
      data.horizontalAlignment = GridData.FILL;
      data.grabExcessHorizontalSpace = true;
      g.setLayoutData(data);
      return g;
   }

   // dialog area
   protected Control createDialogArea(Composite parent) 
   {
      // Builds, top to bottom: a spacer, the two radio buttons with the script path field beneath
      // them, and a server group holding the host field; initializeValues runs last because it
      // writes into these widgets.
      Composite composite = (Composite) super.createDialogArea(parent);
      GridData gridData;

      GridLayout gridLayout = new GridLayout();
      composite.setLayout(gridLayout);
      gridData = new GridData(GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_FILL);
      composite.setLayoutData(gridData);

      tabForward(composite);

      /* CTTS Options mode button */
      Composite group = createButtonGroup(composite);

      // The composite from createButtonGroup is switched to one column here, so the radios and the
      // script composite stack vertically.
      gridLayout = new GridLayout();
      gridLayout.numColumns = 1;
      group.setLayout(gridLayout);
      group.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING | GridData.GRAB_HORIZONTAL));
      commandLineModeButton = createRadioButton(group,VVTToolsPlugin.getResourceString("VVTTools.runWithOptions"));
      // Options mode ignores the script path, so the field is disabled and the OK state rechecked
      // without it.
      commandLineModeButton.addSelectionListener(new SelectionAdapter(){
         public void widgetSelected(SelectionEvent event) {
            scriptFileLocation.setEnabled(false);
            checkForOKButton();
         }});

      /* CTTS testplan script mode button and options */
      scriptModeButton = createRadioButton(group,VVTToolsPlugin.getResourceString("VVTTools.runTestScript"));
      scriptModeButton.addSelectionListener(new SelectionAdapter(){
            public void widgetSelected(SelectionEvent event) {
               scriptFileLocation.setEnabled(true);
               checkForOKButton(); 
            }});

      Composite subcomposite1 = createComposite(group,1);
      createLabel(subcomposite1,VVTToolsPlugin.getResourceString("VVTTools.scriptFileLocation")).setToolTipText(VVTToolsPlugin.getResourceString("VVTTools.scriptFileInfo"));
      scriptFileLocation = createTextField(subcomposite1);
      scriptFileLocation.setToolTipText(VVTToolsPlugin.getResourceString("VVTTools.scriptFileInfo"));

      createLabel(subcomposite1,VVTToolsPlugin.getResourceString("VVTTools.scriptFileMessage"));

      tabForward(subcomposite1);

      /* Server hostname information */
      Composite groupserver = createGroup(composite,VVTToolsPlugin.getResourceString("VVTTools.serverConnection"));
      Composite subcomposite = createComposite(groupserver,2);

      hostnameLabel = createLabel(subcomposite,VVTToolsPlugin.getResourceString("VVTTools.hostname"));
      hostnameLabel.setToolTipText(VVTToolsPlugin.getResourceString("VVTTools.hostname.tooltip"));
      hostname = createTextField(subcomposite);	
      hostname.setToolTipText(VVTToolsPlugin.getResourceString("VVTTools.hostname.tooltip"));
      
      WorkbenchHelp.setHelp(parent, "com.ibm.voicetools.telephony.doc.cttsapp");
      initializeValues();
      return composite;
   }     

   /**
    * With the plug-in default CTTS_OPTIONS_MODE of true, a first run selects options mode and
    * leaves the script field empty and disabled; the stored script path is loaded only when script
    * mode was the last one saved.
    */
   public void initializeValues() {
      IPreferenceStore store = VVTToolsPlugin.getDefault().getPreferenceStore();
      String hmn = store.getString("CTTS_HOSTNAME_VALUE");
      hmn = hmn.trim();
      hostname.setText(hmn);
      boolean  onm = store.getBoolean("CTTS_OPTIONS_MODE");
      if(onm){
         commandLineModeButton.setSelection(true);
         scriptFileLocation.setEnabled(false);
      }else{         
         String tsfn = store.getString("CTTS_SCRIPT_FILE");
         tsfn = tsfn.trim();
         scriptFileLocation.setText(tsfn);
         scriptModeButton.setSelection(true);
         scriptFileLocation.setEnabled(true);
      }
   }
   
   protected Control createContents(Composite parent) {
      // super.createContents builds the dialog area and the button bar, so the OK button exists
      // only after this call; the same rule as checkForOKButton then sets its first state.
      Control c = super.createContents(parent);
      boolean enableOK = true;
      String hmn = hostname.getText();
      hmn = hmn.trim();
      if(hmn == null || hmn.equals("")) enableOK = false;
      String tsfn = scriptFileLocation.getText();
      tsfn = tsfn.trim();
      if(scriptModeButton.getSelection()){
         if(tsfn == null || tsfn.equals("")) enableOK = false;
      }
      setOKButtonEnabled(enableOK);
      return c;
   }

   protected Control createButtonBar(Composite parent) {
      Composite c = (Composite) super.createButtonBar(parent);
      // Index 1 is the JFace cancel button id; it is relabelled as an exit button and still ends
      // in cancelPressed.
      Button cancelButton = getButton(1);
      cancelButton.setText(VVTToolsPlugin.getResourceString("VVTTools.exitButton"));
      return c;
   }

   /**
    * The order matters: validation fills the static host and scriptFileName, the ping uses host,
    * and preferences are saved only after the server has answered with a VVT home.
    */
   protected void okPressed() {
	   boolean stopOK = true;
	   boolean pingResult = true;
	   stopOK = validateInput();
	   if(!stopOK) return;
	   // The wait cursor covers the blocking socket exchange, which includes a two-second pause
	   // inside getVVTHome.
	   Cursor waitCursor = getShell().getDisplay().getSystemCursor(SWT.CURSOR_WAIT);
  	
	   getShell().setCursor(waitCursor);
	   pingResult = pingServerHost();
	   getShell().setCursor(null);
  
	   // No VVT installation on the server: close the dialog.
	   if (vvtFound == false)
	   {
		   super.okPressed();
	    
	   }
       if(!pingResult)
    	   return;  //not a valid host name, pingserverhost already notified
      
	   getShell().setCursor(waitCursor);
	   IPreferenceStore store = VVTToolsPlugin.getDefault().getPreferenceStore();
	   store.setValue("CTTS_HOSTNAME_VALUE", host);
	  
	   // Script mode stores false for CTTS_OPTIONS_MODE plus the trimmed path, so initializeValues
	   // restores script mode next time; options mode stores true.
	   if(scriptModeButton.getSelection()){
		      store.setValue("CTTS_OPTIONS_MODE",false);
		      store.setValue("CTTS_SCRIPT_FILE",scriptFileLocation.getText().trim());
	          runCTTSScript(parent);
	      }
	   else{
	          store.setValue("CTTS_OPTIONS_MODE",true);
	          // host here is the trimmed value written by validateInput.
	          new CTTSRunOptions(parent,host).open();

	      }
	   // Resets the cursor, then refreshes the whole workspace so files produced by the run
	   // appear.
	   getShell().setCursor(null);	   
	   //get the updated state of the resources
	   VVTToolsPlugin.doNavigatorRefresh();

	} 


   protected void cancelPressed()
   {
	   // Removes a zero-length log file left at newFile's location, logging any failure instead of
	   // stopping, then refreshes the workspace before closing.
	   if(newFile != null){
		   File logFile = new File(newFile.getLocation().toOSString().trim());
		   try{
		       if( logFile.exists() && (logFile.length() == 0))
				  logFile.delete();
		   }catch( Exception exception ){
		   	  Log.log(this,exception);
		   }
	   }
	   VVTToolsPlugin.doNavigatorRefresh();		
	   super.cancelPressed();
   }

   /**
    * Validate the input.
    *
    * @return boolean - true if valid.
    */
   public boolean validateInput() {
	  // Messages accumulate: in script mode with both fields empty the text is the missing-host
	  // message, a newline, then the missing-script message; with only the script missing it
	  // starts with the newline. Any message opens one error dialog and returns false.
	  String errorMessage = "";
	   
      // The trimmed values are stored in the static fields even when validation then fails.
      host = hostname.getText();
      host = host.trim();
      if(host == null || host.equals(""))
         errorMessage = VVTToolsPlugin.getResourceString("VVTTools.noHostProvidedMessage");

      scriptFileName = scriptFileLocation.getText();
      scriptFileName = scriptFileName.trim();
      if(scriptModeButton.getSelection()){
         if(scriptFileName == null || scriptFileName.equals(""))
            errorMessage += "\n" + VVTToolsPlugin.getResourceString("CTSMApp.scriptFileRequired");
      }
      
      if (errorMessage != null && !errorMessage.equals("")) {
         MessageDialog.openError(parent,VVTToolsPlugin.getResourceString("VVTTools.missingOptionsTitle"), errorMessage);
         return false;
      } else
         return true;
   }


   /*buildCTTSCommand(void)
   **
   ** Builds a CTTS command based on the values saved by the user.
   **
   ** arguments:
   **    none
   **
   ** returns:
   **    none
   */

   public void buildCTTSCommand()
   {
      // Queries the server's OS information on the command port; any result is not kept here. The
      // command carries a single -x argument: a script name of "plan.txt" gives "ctts  -x
      // plan.txt", with two spaces from the joined literals.
      VVTProduct svc= new VVTProduct();
      
      svc.getOSInfoFromServer(host, commandServerPort);

      cttsCommand = "ctts ";
      cttsCommand += " -x " + scriptFileName.trim();

      Log.log(this,"ctts command: " + cttsCommand);
   }

   /*executeCTTSCommand
   **
   ** Connects to the Voicehub server and requests it to run the
   ** CTTS command built by buildCTTSCommand().
   **
   ** arguments:
   **    none
   **
   ** returns:
   **    String returned from the script.
   */
   public String executeCTTSCommand()
   {
      Socket socket = null;
      PrintWriter out;
      BufferedReader in;
      ObjectInputStream isObj;
      FileInfo receiveFileInfo;
      String cttsScriptOutput = "";
      String encoding = "UTF-8";
      
      try
      {
	 // Opens a fresh connection for each command: one text line goes out, then a serialized
	 // FileInfo object followed by two text lines comes back.
	 socket = new Socket(host, commandServerPort);
	 out = new PrintWriter(socket.getOutputStream(), true);
	 // The object stream accepts only FileInfo and primitive arrays; any other class throws, lands
	 // in the catch and yields an empty result.
	 isObj = createFileInfoInputStream( socket.getInputStream() );
	 in = new BufferedReader(new InputStreamReader(isObj));
      
	 Log.log(this,"ctts command: " + cttsCommand);

	 /* Send the command to the server */
	 out.println(cttsCommand);

	 /* get information about incoming transfer */
	 receiveFileInfo = (FileInfo)isObj.readObject();
	 // The two name lines are read through the reader layered on the same object stream, after the
	 // object, and overwrite the names it carried.
	 receiveFileInfo.sFileName = in.readLine();
      	 receiveFileInfo.shortFileName = in.readLine();
      	 
      	 /* if no file is returned, */
      	 if (receiveFileInfo == null)
      	 {
	         cttsScriptOutput = "";      		
      	 }
      	 else
      	 {	 
	        // abData is decoded as UTF-8; an empty result is later shown by runCTTSScript as a
	        // connection error.
	        cttsScriptOutput = new String(receiveFileInfo.abData,encoding) ;	 
	 	 } 
      	
     	Log.log(this,"ctts output: " + cttsScriptOutput);

	    // Waits two seconds before closing; closing the socket's output stream also closes the
	    // socket.
	    Thread.sleep(2000L);
 	    out.close();
	    isObj.close();
      }
      catch (Exception exception)
      {
		 // Any failure, such as a refused connection or an unexpected class, returns an empty
		 // string and closes the socket if it was opened.
		 cttsScriptOutput = "";
	 	 Log.log(this,"executeCTTSCommand(): " + exception);
	 	 if (socket != null) {
	 	    try { socket.close(); } catch (IOException closeException) { }
	 	 }
      }
      return cttsScriptOutput;
   }
   
   /** 
    * Run CTTS script w/o additional options
    * 
    */
   protected void runCTTSScript(Shell p){
	   // Needs validateInput to have set host and scriptFileName. An empty reply is shown as a
	   // connection error naming the host; any other text opens CTTSResultsDialog with it.
	   buildCTTSCommand();
	   String results;
	   results = executeCTTSCommand();
	   if(results == null || results.equals("")){
		   MessageDialog.openError(p,VVTToolsPlugin.getResourceString("VVTTools.serverConnectionErrorTitle"), VVTToolsPlugin.getResourceString("VVTTools.serverConnectionErrorMsg1")+ " " + 
		          host + VVTToolsPlugin.getResourceString("VVTTools.serverConnectionErrorMsg2"));
	   }
	   else{
	       CTTSResultsDialog resultsDialog = new CTTSResultsDialog(p,results,null,null);
		   resultsDialog.open();
	   }
   }

   /**
    * Opens its own connection to ask the server for its VVT home. An empty reply or the unexpanded
    * "%VVT_HOME%" placeholder counts as no VVT installed. A broken exchange after connecting
    * (vvtHomeReadFailed) is reported as a connection error. All failures are reported here, so
    * callers only return.
    */
   private boolean pingServerHost() {
		
	   Socket userSocket= null;
	   boolean result = true;
	   String errorMessage = "";
	   String errorTitle= "";
	   String vvtHome= "";
	   try{
		   // This connection is separate from the one executeCTTSCommand opens later, and it is
		   // closed on success.
		   userSocket = new Socket(host, commandServerPort);
	   
		   vvtHome = getVVTHome(userSocket);
		   // A broken exchange closes the socket and rethrows as IOException, so the catch reports
		   // a general connection error rather than the no-VVT message.
		   if (vvtHomeReadFailed) {
			   userSocket.close();
			   throw new IOException("getVVTHome failed");
		   }
		   // For example, a reply of "%VVT_HOME%" means the variable was not expanded on the
		   // server, so it counts as no VVT.
		   if(vvtHome == null || vvtHome.equals("") ||vvtHome.equals("%VVT_HOME%"))
		   {
			   result = false;
			   errorTitle = VVTToolsPlugin.getResourceString("VVTTools.noVVTTitle");
			   errorMessage = VVTToolsPlugin.getResourceString("VVTTools.noVVTMessage");
			   vvtFound = false;
			   
		   }
		   else
		   {
			   vvtFound = true;
		   }
		  		   
		   userSocket.close();
	   } catch (Exception pingException){
		   Log.log(this,"pingHost(): "+host);
		   Log.log(this,pingException);
		   // An unknown host gets its own message naming the host; every other exception, such as
		   // a refused connection, gets the general connection error.
		   if(pingException instanceof UnknownHostException ){
			   errorTitle = VVTToolsPlugin.getResourceString("VVTTools.serverConnectionErrorTitle");
			   errorMessage = VVTToolsPlugin.getResourceString("VVTTools.noHostMessage")+" "+host;
			   result = false;
		   }
		   else {
			   errorTitle = VVTToolsPlugin.getResourceString("VVTTools.serverConnectionErrorTitle");
			   errorMessage = VVTToolsPlugin.getResourceString("VVTTools.serverConnectionErrorMsg1")+ " " + 
			   host +  VVTToolsPlugin.getResourceString("VVTTools.serverConnectionErrorMsg2");
			   result = false;
		   }
	   }
	   if(!result){
		   MessageDialog.openError(getShell(), errorTitle, errorMessage);
	   }
	   return result;	
   }

   private ObjectInputStream createFileInfoInputStream(InputStream stream) throws IOException
   {
	   // Class names of length two starting with '[' are primitive arrays such as "[B" for byte[];
	   // only those and FileInfo resolve, and any other class throws InvalidClassException before
	   // it is loaded.
	   return new ObjectInputStream(stream) {
		   protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
			   String name = desc.getName();
			   boolean primitiveArray = name.length() == 2 && name.charAt(0) == '[';
			   if (!primitiveArray && !name.equals(FileInfo.class.getName())) {
				   throw new InvalidClassException(name, "Unexpected class in file information stream");
			   }
			   return super.resolveClass(desc);
		   }
	   };
   }

   /**
    * Sends "getvvthome" and returns the FileInfo byte data decoded with the platform default
    * charset. The two name lines are read from the object stream after the object. Any failure
    * returns "".
    */
   public String getVVTHome(Socket vvtSocket)
   {
	   PrintWriter out;
	   BufferedReader in;
	   ObjectInputStream isObj;

	   FileInfo receiveFileInfo;
	   String vvtHome = "";
	   // Reset first so that a failure from an earlier call does not carry over into
	   // pingServerHost's check.
	   vvtHomeReadFailed = false;
	   try {
		   out = new PrintWriter(vvtSocket.getOutputStream(), true);
		   isObj = createFileInfoInputStream( vvtSocket.getInputStream() );
		   in = new BufferedReader(new InputStreamReader(isObj));
	
		   out.println( "getvvthome" );

		   receiveFileInfo = (FileInfo)isObj.readObject();
      	   receiveFileInfo.sFileName = in.readLine();
      	   receiveFileInfo.shortFileName = in.readLine();
      	   vvtHome= new String(receiveFileInfo.abData);
      	
      	   // Same two-second wait as executeCTTSCommand; closing the output stream also closes the
      	   // socket passed in.
      	   Thread.sleep(2000L);
      	   out.close();
      	   isObj.close();
	   } catch (Exception exception) {
		   Log.log(this,"getVVTHome(): " + exception);
		   vvtHomeReadFailed = true;
		   vvtHome = "";
	   }

	   return vvtHome;
   }

   /**
    * OK needs a nonblank host in both modes and a nonblank script path only in script mode: host
    * "srv" in options mode enables OK, while host "srv" in script mode with a blank path disables
    * it.
    */
   public void checkForOKButton() {
	   boolean enableOK = true;
	   String hmn;
	   String tsfn;
	   
	   hmn = hostname.getText();
	   hmn = hmn.trim();
	   if(hmn == null || hmn.equals("")) enableOK = false;

	   tsfn = scriptFileLocation.getText();
	   tsfn = tsfn.trim();
	   if(scriptModeButton.getSelection()){
		   if(tsfn == null || tsfn.equals("")) enableOK = false;
	   }
	   setOKButtonEnabled(enableOK);
   }

   /* (non-Javadoc)
    * @see org.eclipse.swt.events.ModifyListener#modifyText(org.eclipse.swt.events.ModifyEvent)
    */
   public void modifyText(ModifyEvent event) 
   {
   	 // Delegates to the same OK check as handleEvent.
   	 checkForOKButton();
   }

   /* (non-Javadoc)
    * @see org.eclipse.swt.widgets.Listener#handleEvent(org.eclipse.swt.widgets.Event)
    */
   public void handleEvent(Event e) {
      // Both text fields send SWT.Modify here; the source widget does not change the outcome,
      // since every field is rechecked.
      Widget source = e.widget;
   	
   	  checkForOKButton();
   }
}
