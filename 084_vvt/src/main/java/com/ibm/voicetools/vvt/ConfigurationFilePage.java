/*
 * Wizard page that collects a configuration file path and, on finish, opens
 * ConfigurationFileModifyDialog on that path for editing. createControl replaces the inherited
 * file-creation layout with a two-column grid holding a label, the path field and a Browse button.
 * The page registers itself as Modify and Selection listener on that field and button, so every
 * edit or click runs handleEvent, which recomputes completeness from validateFileName.
 * isPageComplete and finish use the same test: the trimmed path must not be empty.
 */
package com.ibm.voicetools.vvt;

import java.io.File;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.WizardNewFileCreationPage;
import org.eclipse.ui.help.WorkbenchHelp;

public class ConfigurationFilePage extends WizardNewFileCreationPage 
{
    private	Button		configFileBrowseButton;
    /**
     * Path entered by the user or filled in by Browse; validateFileName, okPressed and the Browse
     * handler all read it.
     */
    Text	configFileLocation;
    private	Text		configFile;		
    private	String		phraseText;
    private	Composite	composite;
    private	Composite	buttonComposite;
    private	String  	cttsCommand;
    private	String  	filename, shortfilename, logFile;
    public	IFile		configFileHandle;
	
    public ConfigurationFilePage(String pageName, IStructuredSelection selection)
    {
	super(pageName, selection);
	// Starts incomplete because the path field is empty until the user types or browses.
	setPageComplete(false);
    }

    //create text box and update fields when listner notices when something has changed.	
    private Text createTextField(Composite parent)
    {	
	// Single-line field; the page hears of every change to its text through handleEvent.
	Text textField = new Text(parent, SWT.SINGLE | SWT.BORDER);
	textField.addListener(SWT.Modify, this);	
	GridData data = new GridData();
	data.horizontalAlignment = GridData.FILL;
	data.grabExcessHorizontalSpace = true;
	data.verticalAlignment = GridData.CENTER;
	data.grabExcessVerticalSpace = false;
	textField.setLayoutData(data);
	return textField;
    }

    //create buttons and set listner to them
    private Button createPushButton(Composite parent, String label)
    {
	Button button = new Button (parent, SWT.PUSH);
	button.setText(label);		
	// The page itself listens, so pressing the button also re-runs the completeness check.
	button.addListener(SWT.Selection, this);
	GridData data = new GridData();
	data.horizontalAlignment = GridData.FILL;
	button.setLayoutData (data);
	return button;
    }	
	
    /**
     * Adds an empty label that fills one grid cell, which pushes the next control into the
     * following cell or row.
     */
    private void tabForward (Composite composite)
    {
	Label filler = new Label (composite, SWT.LEFT);
	GridData data = new GridData();
	data = new GridData();
	data.horizontalAlignment = GridData.BEGINNING;
	data.grabExcessHorizontalSpace = false;
	data.verticalAlignment = GridData.CENTER;
	data.grabExcessVerticalSpace = false;		
	filler.setLayoutData(data);
    }

    //creates GridLayout
    private Composite createComposite (Composite parent, int nColumns)
    {	 
	Composite composite = new Composite (parent, SWT.NULL);
	GridLayout layout = new GridLayout();
	layout.numColumns = nColumns;
	layout.verticalSpacing = 2;
	composite.setLayout(layout);
	GridData data = new GridData();
	data.verticalAlignment = GridData.FILL;
	data.horizontalAlignment = GridData.FILL;
	composite.setLayoutData(data);	
	return composite;
    }		
	
    protected Label createLabel (Composite parent, String message)
    {
	Label label = new Label (parent, SWT.NULL);
        if (message != null)
        {
	label.setText (message);
	}		
	GridData data = new GridData();
	data.horizontalAlignment = GridData.BEGINNING;
	data.grabExcessHorizontalSpace = false;
	label.setLayoutData(data);
	return label;
    }
	
    // creates UI interface layout	
    public void createControl(Composite parent)
    {	    
	Composite c = new Composite(parent,SWT.NULL);		
	c.setLayout( new GridLayout());
	c.setLayoutData(new GridData (GridData.VERTICAL_ALIGN_FILL | GridData.HORIZONTAL_ALIGN_FILL));		

	// Two columns: the label and a filler form the first row, the path field and the Browse button
	// the second, and the final filler starts a third.
	Composite filePane = createComposite(c,2);
	filePane.setLayoutData( new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.FILL_HORIZONTAL));		
	// configuration file name
	Label blurb = createLabel (filePane, VVTToolsPlugin.getResourceString("VVTTools.configFileLocation")); 
	tabForward (filePane);
	configFileLocation = createTextField(filePane);
	
	configFileBrowseButton = createPushButton(filePane, VVTToolsPlugin.getResourceString("VVTTools.browseButton")); 
	configFileBrowseButton.addSelectionListener(new SelectionListener()
	 { 
	    public void widgetDefaultSelected(SelectionEvent e) 
	    { 
            } 
            public void widgetSelected(SelectionEvent e) 
            {
		Text currentSelection = null;		
		File startDirNode = null;
		composite = (Composite) e.getSource();
		try
		{
	      	File asrLocaleLocationNode = null; 
		    currentSelection = configFileLocation;
		    // Uses the directory part of the current path as the dialog's starting name; for
		    // "dir/app.cfg" this is "dir". An empty path has no parent, so getParent returns null,
		    // the String constructor throws, the exception is printed and startDirNode stays null.
		    String parentDirName = new String(new File(currentSelection.getText()).getParent());
		    asrLocaleLocationNode = new File(parentDirName);
		    startDirNode = new File(asrLocaleLocationNode.getPath());
		}
		catch (Exception ex)
		{
		    System.out.println(ex.toString());
		}

		FileDialog dlg = null;		
		dlg = new FileDialog (composite.getShell(), SWT.SAVE);		
		dlg.setText (VVTToolsPlugin.getResourceString("VVTTools.configLocation")); // title		
		if (startDirNode != null)
		{			
		    dlg.setFileName(startDirNode.getPath());
		}
		dlg.setFilterPath(null);
		// Lists all files, whatever their extension.
		dlg.setFilterExtensions (new String [] { "*.*" });
		String destination = dlg.open();			
		// null when the dialog was cancelled
		if (destination != null)
		{
		    // Setting the text fires a Modify event, so handleEvent updates page completeness for
		    // the chosen path.
		    currentSelection.setText(destination);
		}
	    }
	});	
	tabForward (filePane);
	
	WorkbenchHelp.setHelp(parent, "com.ibm.voicetools.vvt.doc.configapp");
	setControl(c);
    }

    public void setVisible(boolean visible)
    {
	// When the page is shown, focus goes to the path field so the user can type at once.
	getControl().setVisible(visible);
	if (visible)
	{
	    configFileLocation.setFocus();
	}		
    }
	
    public boolean isPageComplete()
    {
	// Worked out afresh from the field on every call rather than from the stored complete flag, so
	// the wizard always sees the current text.
	return validateFileName();
    }
	
    public boolean finish()
    {
	// With an empty path, finish returns false, opens no dialog and marks the page incomplete.
	boolean isFinished = validateFileName();
					
	if (isFinished)
		okPressed();
		
	setPageComplete(isFinished);
	return isFinished;		
    }
	
    protected void okPressed ()
    {
		// The dialog gets the page's shell as its parent, and the path is trimmed the same
		// way validateFileName trims it.
		ConfigurationFileModifyDialog configModDial = new ConfigurationFileModifyDialog(getShell(), configFileLocation.getText().trim());
		configModDial.open();
    }

    public boolean validateFileName()
    {
	// trim() strips surrounding whitespace, so a path made only of spaces counts as empty.
	String name = configFileLocation.getText().trim();	
	if ( name == null || name.length() == 0)
	{			
	    return false;		
	}

	return true;
    }

    public void handleEvent (Event event)
    {	
	setPageComplete(validateFileName());
    }
	
    protected String browsePressed(Text parent, String title)
    {
	 // A path that does not exist is not used to preset the dialog.
	 File h = new File(parent.getText());
	 if (!h.exists())
	 	h = null;	 	
    	File d = getFile(h, title);	
	// Cancelling or choosing a blank name gives an empty string rather than null.
	if (d == null)
	    return "";				
	return d.getAbsolutePath();			
    }	


    private File getFile(File root, String title)
    {
	// Open-style dialog, unlike the save-style one the Browse button uses.
	FileDialog dlg = new FileDialog(getShell(), SWT.OPEN);
	dlg.setText(title);	
	if (root != null)
	    dlg.setFileName(root.getPath());
	dlg.setFilterExtensions (new String [] { "*.*" });
	
	// The chosen name is trimmed; a cancel (null) or a name that is blank after trimming both give
	// null.
	String filename = dlg.open();
	if (filename != null)
	{
	    filename = filename.trim();
	    if (filename.length() > 0)
	    {
		return new File (filename);
	    }	
	}    		
	return null;    	
    }
}
