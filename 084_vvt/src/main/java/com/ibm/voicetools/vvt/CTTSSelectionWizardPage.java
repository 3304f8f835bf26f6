/*
 * Collects the input for a CTTS run on a wizard page: an audio file picked through
 * CTTSResourceDialog, a server host name, and the phrase text in a text viewer. Edits to the
 * fields, edits to the phrase and button clicks all call validateFields. That method copies the
 * trimmed host and phrase into public static fields before checking them, and it also requires the
 * static audioFileName to be set. Because these values are static, every instance of the page
 * shares them and they outlive the page. The host field is filled from the CTTS_HOSTNAME_VALUE
 * preference when the controls are built, and finish writes the current host back.
 */
package com.ibm.voicetools.vvt;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.ITextListener;
import org.eclipse.jface.text.TextEvent;
import org.eclipse.jface.text.TextViewer;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.WizardNewFileCreationPage;
import org.eclipse.ui.help.WorkbenchHelp;

/**
 * The page is passed to addListener as an SWT Listener, so handleEvent receives Modify and
 * Selection events, and as an ITextListener it also hears edits made in the phrase viewer.
 */
public class CTTSSelectionWizardPage extends WizardNewFileCreationPage implements ITextListener {
    private Button commandLineModeButton, scriptModeButton, audioFileBrowseButton;
    private Label hostnameLabel, audioFileLabel, phraseLabel;
    private Text scriptFileLocation, hostname, phraseText;
    private TextViewer tv;

    /** flag to indicate that script mode was selected  **/
    public static boolean scriptMode = false;
    
    /** text from the Text editor  **/
    public static String totalText;

    /** name of the host  **/
    public static String host;
    
    /** name of the audio file  **/
    public static String audioFileName;
    
    public static String scriptFileName;
    
    /**
     * Last file returned by an accepted CTTSResourceDialog; being static, it keeps its value
     * through later cancelled browses and across page instances.
     */
    public static IFile newFile = null;
    
    /**
     * Shows the chosen audio path; it is made read-only, so the page changes it only through the
     * Browse button.
     */
    Text audioFileLocation;

    protected CTTSSelectionWizardPage( String pageName, IStructuredSelection selection ) {
        super( pageName, selection );
        setPageComplete(false);
    }

    /**
     * Create a label widget
     */
    protected Label createLabel( Composite parent, String text ) {
        Label label = new Label( parent, SWT.NONE );
        if ( text != null )
            label.setText( text );

        GridData data = new GridData();
        data.horizontalAlignment = GridData.BEGINNING;
        data.grabExcessHorizontalSpace = false;
        label.setLayoutData( data );

        return label;
    }

    /**
     * Creates a fill-aligned push button without size hints; its clicks go to handleEvent, which
     * revalidates the page.
     */
    private Button createPushButton( Composite parent, String label ) {
        Button button = null;
        button = new Button( parent, SWT.PUSH );
        button.setText( label );
        button.addListener( SWT.Selection, this );
        GridData data = new GridData();
        data.horizontalAlignment = GridData.FILL;
        button.setLayoutData( data );
        return button;
    }

    private Composite createButtonGroup( Composite parent ) {
        Composite buttonGroup = new Composite( parent, SWT.LEFT );
        GridLayout groupLayout = new GridLayout();
        groupLayout.numColumns = 2;
        buttonGroup.setLayout( groupLayout );
        GridData data = new GridData( GridData.HORIZONTAL_ALIGN_BEGINNING | GridData.GRAB_HORIZONTAL );
        parent.setData( data );
        return buttonGroup;
    }

    private Button createRadioButton( Composite parent, String label ) {
        Button button = new Button( parent, SWT.LEFT | SWT.RADIO );
        button.setText( label );
        GridData data = new GridData();
        button.setLayoutData( data );
        return button;
    }

    private Composite createComposite( Composite parent, int numColumns ) {
        Composite composite = new Composite( parent, SWT.NULL );

        //GridLayout
        GridLayout layout = new GridLayout();
        layout.numColumns = numColumns;
        layout.verticalSpacing = 2;
        composite.setLayout( layout );

        //GridData
        GridData data = new GridData();
        data.verticalAlignment = GridData.FILL;
        data.horizontalAlignment = GridData.FILL;
        composite.setLayoutData( data );

        return composite;
    }

    /**
     * Adds an empty spacer label to the given composite.
     */
    private void tabForward( Composite parent ) {
        Label label = new Label( parent, SWT.LEFT );
        GridData data = new GridData();
        data.horizontalAlignment = GridData.BEGINNING;
        data.grabExcessHorizontalSpace = false;
        data.verticalAlignment = GridData.CENTER;
        data.grabExcessVerticalSpace = false;
        label.setLayoutData( data );
    }

    /**
     * Single-line bordered field with a 300-pixel width hint that also takes spare width; its
     * Modify listener revalidates the page on every keystroke or setText call.
     */
    private Text createTextField( Composite parent ) {
        Text text = new Text( parent, SWT.SINGLE | SWT.BORDER );
        text.addListener( SWT.Modify, this );
        GridData data = new GridData();
        data.horizontalAlignment = GridData.FILL;
        data.grabExcessHorizontalSpace = true;
        data.verticalAlignment = GridData.CENTER;
        data.grabExcessVerticalSpace = false;
        data.widthHint = 300;
        text.setLayoutData( data );
        return text;
    }

    /**
     * Titled one-column box that stretches across its cell horizontally.
     */
    private Composite createGroup( Composite parent, String title ) {
        Group group = new Group( parent, SWT.SHADOW_NONE );
        group.setText( title );
        GridLayout layout = new GridLayout( );
        group.setLayout( layout );
        GridData data = new GridData();
        data.verticalAlignment = GridData.FILL;
        data.horizontalAlignment = GridData.FILL;
        data.grabExcessHorizontalSpace = true;
        group.setLayoutData( data );
        return group;
    }

    /**
     * Creates the top level control for this dialog page under the given parent
     * composite.
     * 
     * @param parent
     *            the parent composite
     */
    public void createControl( Composite parent ) {
        
        Composite main = null;
        main = new Composite( parent, SWT.NONE );
        GridLayout layout = new GridLayout();
        main.setLayout( layout );
        GridData data = new GridData( GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_FILL );
        main.setLayoutData( data );
       
       
        Display display = parent.getDisplay(); 
        
        // Two columns are filled in the order label, spacer, path field, Browse, spacer, so the
        // grid reads: label beside a blank cell, then the path field beside Browse, then a blank
        // cell.
        Composite inputs = createComposite( main, 2 );
        
        audioFileLabel = createLabel( inputs,
                VVTToolsPlugin.getResourceString( "CTTSApp.audioFileLocation" ) );
        audioFileLabel.setToolTipText( VVTToolsPlugin.getResourceString(
                "CTTSApp.audioFileInfo" ) );

        tabForward( inputs );
        
        audioFileLocation = createTextField(inputs);
        audioFileLocation.setToolTipText( VVTToolsPlugin.getResourceString(
        "CTTSApp.audioFileInfo" ) );
        audioFileLocation.setEditable(false);
        audioFileLocation.setBackground(display.getSystemColor(SWT.COLOR_WHITE));
        
        
        audioFileBrowseButton = createPushButton(inputs, VVTToolsPlugin.getResourceString(
        "VVTTools.browseButton" ));
        
        audioFileBrowseButton.setToolTipText(VVTToolsPlugin.getResourceString("CTTSApp.audioFileBrowse"));
        audioFileBrowseButton.addSelectionListener(new SelectionListener() {
            public void widgetSelected(SelectionEvent event) {
                // browsePressed returns an empty string when no file has been chosen, clearing the
                // field; the setText call fires Modify, so the page is revalidated.
                audioFileLocation.setText(browsePressed(audioFileLocation, "audio"));
            }
            public void widgetDefaultSelected(SelectionEvent e) {}
        });  
        tabForward( inputs );
        
        // The host field sits in its own titled group, in a two-column grid beside its label.
        Composite serverGroup = createGroup(main, VVTToolsPlugin.getResourceString( "VVTTools.serverConnection" ));
        Composite serverArea = createComposite(serverGroup, 2);
        hostnameLabel = createLabel( serverArea, VVTToolsPlugin.getResourceString( "VVTTools.hostname" ) );
        hostnameLabel.setToolTipText( VVTToolsPlugin.getResourceString( "VVTTools.hostname.tooltip" ) );
        hostname = createTextField(serverArea);
        hostname.setToolTipText( VVTToolsPlugin.getResourceString( "VVTTools.hostname.tooltip" ) );
        
        Composite phraseArea = createComposite(main, 1);
        phraseArea.setLayoutData( new GridData( GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_FILL ) );
        
        phraseLabel = createLabel( phraseArea, VVTToolsPlugin.getResourceString( "CTTSApp.phrase" ) );
        phraseLabel.setToolTipText( VVTToolsPlugin.getResourceString( "CTTSApp.phraseInfo" ) );
        tv = new TextViewer(phraseArea,
        		SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
        tv.getControl().setToolTipText( VVTToolsPlugin.getResourceString( "CTTSApp.phraseInfo" ) );
        // The starting phrase ends in blank lines, which the trim in validateFields removes, so
        // the initial text counts as non-empty.
        Document document = new Document("test 1 2 3\n\n\n\n\n\n\n\n\n");
        tv.setDocument(document);
        data = new GridData( GridData.FILL_BOTH);
        tv.getControl().setLayoutData(data);
        // Registered after the document is set, so loading the initial text does not fire
        // textChanged.
        tv.addTextListener(this);

       WorkbenchHelp.setHelp(parent, "com.ibm.voicetools.telephony.doc.cttsapp");
       
       setControl( main );
       
       // A missing preference gives the store's empty-string default, which leaves the host field
       // blank.
       String prefValue = VVTToolsPlugin.getDefault().getPreferenceStore().getString("CTTS_HOSTNAME_VALUE").trim();
       // setText fires Modify, so validateFields runs here, and it relies on tv having been
       // created above.
       hostname.setText(prefValue);
        
    }
    /**
     * Each phrase edit recomputes the page-complete flag.
     */
    public void textChanged(TextEvent event) {
        setPageComplete(validateFields());
    }

    
    public boolean isScriptModeSelected() {
        return scriptMode;
    }
    
    public void handleEvent( Event e ) {
        setPageComplete(validateFields());
    }
    
    /**
     * Sets the visibility of the receiver.
     * 
     * @param visible
     *            the new visibility state
     */
    public void setVisible( boolean visible ) {
        getControl( ).setVisible( visible );
    }

    /**
     * Returns whether this page's controls currently all contain valid values.
     * 
     * @return <code>true</code> if all controls are valid, and
     *         <code>false</code> if at least one is invalid
     */
    public boolean isPageComplete( ) {
        return validateFields();
    } 
   
    /**
     * Writes host to the preference store whether or not validation passed; host holds the value
     * trimmed by the validateFields call just above.
     */
    public boolean finish() {
        boolean result = validateFields( );
        setPageComplete( result );
        VVTToolsPlugin.getDefault().getPreferenceStore().setValue("CTTS_HOSTNAME_VALUE", host);
        return result;
    }
    
    /**
     * Host and phrase are read first, so the static fields stay current even when a check fails;
     * e.g. a host of "  srv " becomes "srv", while a phrase of only spaces and newlines trims to
     * empty and fails the check.
     */
    public boolean validateFields() {
        host = hostname.getText().trim();
        
        totalText = tv.getDocument().get().trim();
        
        if (totalText == null || totalText.equals("") || host == null || host.equals("")) {
            return false;
        }
        if (audioFileName == null || audioFileName.equals("")) {
            return false;
        }
        return true;
    }
   

      
    /**
     * Opens a CTTSResourceDialog for the given resource type and, on OK, keeps the created file in
     * newFile. Returns that file's trimmed filesystem location, or an empty string when no file
     * has been chosen; because newFile is static, a cancelled dialog returns the previously chosen
     * path.
     */
    protected String browsePressed(Text textField, String resourceType) {

        String result = "";

        CTTSResourceDialog fd = new CTTSResourceDialog(getShell(), resourceType);

        fd.open();
        if (fd.getReturnCode() == Window.OK) {
           newFile = fd.getFileCreated();
        }
        
        if (newFile != null) 
            result = newFile.getLocation().toString().trim();
    
        return result;
    }
    
}
