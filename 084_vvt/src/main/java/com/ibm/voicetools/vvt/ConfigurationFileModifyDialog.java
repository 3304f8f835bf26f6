/*
 * Shows a configuration file in an editable text viewer of fixed size and writes the edited text
 * back to the same path when the user presses Save. createDialogArea loads the file and sets
 * loadIncomplete if reading broke off after the file was opened. okPressed checks that flag, asks
 * for confirmation, then writes the trimmed text, and reports any failure only after the dialog
 * has closed.
 */
package com.ibm.voicetools.vvt;

import com.ibm.voicetools.ide.Log;
import com.ibm.voicetools.ide.utilities.ToolsBasicDialog;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.PrintStream;

import javax.swing.JOptionPane;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.TextViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Widget;

public class ConfigurationFileModifyDialog extends ToolsBasicDialog implements Listener
{
    private Composite	composite;
    private Composite	buttonComposite;
    private TextViewer  tv;
    private String  	configFileName;
    private File	configFile;
    /**
     * Set by createDialogArea only when the file was opened but a later read failed; okPressed
     * then refuses to write, so a partly loaded text cannot replace the file.
     */
    private boolean	loadIncomplete;
	
    static	final String WINDOWTITLE  = VVTToolsPlugin.getResourceString("VVTTools.configFile");
    private Shell ourShell;
    private Display display;

    public ConfigurationFileModifyDialog(Shell parentShell, String configFileName)
    {
	super(parentShell,WINDOWTITLE);
	ourShell = parentShell;
	this.configFileName = configFileName;
    }

    /**
     * @see Window#configureShell(Shell)
     */
    protected void configureShell(Shell newShell)
    {
	ourShell = newShell;
	display = ourShell.getDisplay();
	super.configureShell(ourShell);
    }

    private Composite createComposite (Composite parent, int nColumns)
    {
	Composite composite = new Composite (parent, SWT.NULL);
		
	// GridLayout  
	GridLayout layout = new GridLayout();
	layout.numColumns = nColumns;
	layout.verticalSpacing = 2;
	composite.setLayout(layout);
		
	// GridData
	GridData data = new GridData();
	data.verticalAlignment = GridData.FILL;
	data.horizontalAlignment = GridData.FILL;
	composite.setLayoutData(data);

	return composite;
    }

    /**
     * Adds an empty label as a filler; in a one-column grid it takes a whole row, leaving a blank
     * gap above the next control.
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

    protected Control createDialogArea (Composite parent)
    {
	Composite mainPane = createComposite (parent, 1);
	tabForward (mainPane);
	String configFileText = "";
	String line = "";
	BufferedReader	br = null;
	try
        {
	    FileReader fr = new FileReader(configFileName);
	    br = new BufferedReader(fr);
	    // A newline goes in front of each line, so lines "a" and "b" give "\na\nb"; the trim in
	    // okPressed later drops that leading newline.
	    while ((line = br.readLine()) != null)
	    {
		configFileText = configFileText+"\n"+line;
	    }
	}
	catch (Exception e)
	{
	    Log.log(this,e);
	    // The file was opened but not read to the end, so saving is refused.
	    loadIncomplete = (br != null);
	}
	finally
	{
	    if (br != null) {
		try { br.close(); } catch (Exception e) { Log.log(this,e); }
	    }
	}

	Composite focusControl = createComposite (mainPane, 1);
	tabForward (focusControl);

	Label tvLabel = createLabel (focusControl, VVTToolsPlugin.getResourceString("VVTTools.configFileLabel"));
	tvLabel.setToolTipText(VVTToolsPlugin.getResourceString("VVTTools.configFileDescription"));
	tv = new TextViewer(focusControl, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
		tv.getControl().setToolTipText(VVTToolsPlugin.getResourceString("VVTTools.configFileDescription"));
		tv.setDocument(new Document(configFileText));
		GridData gridData = new GridData(GridData.VERTICAL_ALIGN_FILL
						 | GridData.HORIZONTAL_ALIGN_FILL
						 | GridData.GRAB_HORIZONTAL
						 | GridData.GRAB_VERTICAL);
		gridData.widthHint = 600;
		gridData.heightHint= 400;
		tv.getControl().setLayoutData(gridData);
		tv.setEditable(true);
	return mainPane;
    }

    public void handleEvent (Event event)
    {	
	Widget source = event.widget;
    }

    protected int getShellStyle()
    {		
	// Clears the maximize and resize bits from the inherited style, so the window keeps the size
	// its layout computes from the 600 by 400 hint.
	return super.getShellStyle() & (~SWT.MAX) & (~SWT.RESIZE);
    }

    protected void createButtonsForButtonBar(Composite parent){
			
	createButton(parent, IDialogConstants.OK_ID,VVTToolsPlugin.getResourceString("VVTTools.saveButton"), true);		
	createButton(parent, IDialogConstants.CANCEL_ID,IDialogConstants.CANCEL_LABEL, false);		
    }		
    public int open ()
    {
	return super.open ();
    }
    protected void okPressed()
    {
	    boolean printlnFailed = false;
	    // A partial load skips both the confirmation and the write and goes straight to the error
	    // report below.
	    if (loadIncomplete) {
		printlnFailed = true;
	    }
	    else if (0 == JOptionPane.showConfirmDialog(null,VVTToolsPlugin.getResourceString("VVTTools.overwriteWarning"),VVTToolsPlugin.getResourceString("VVTTools.warningTitle"),JOptionPane.YES_NO_OPTION))
	    {   
	    	try
	    	{
				PrintStream configFile = new PrintStream(new BufferedOutputStream (new FileOutputStream(configFileName)));
				String configText = tv.getDocument().get();
				// Trimming removes the leading newline added while loading and any trailing blank
				// lines; println then appends one line separator.
				configText = configText.trim(); 
				if (configText != null && configText != "") {
					configFile.println(configText);
					configFile.flush();
					// PrintStream does not throw on write errors, so checkError after flush is the
					// only sign that the write failed.
					if (configFile.checkError()) {
						printlnFailed = true;
					}
					configFile.close();
				}
	    	}
		    catch (Exception e) {
			Log.log(this,"problems saving config file: "+e);
			printlnFailed = true;
	    	}
	    }		
		// The dialog closes first, and any failure message is shown afterwards in a separate Swing
		// dialog with no parent.
		super.okPressed();
	    //Error! - check log
		if (printlnFailed) {
			JOptionPane.showMessageDialog(null, VVTToolsPlugin.getResourceString("VVTTools.saveFailedMessage"), VVTToolsPlugin.getResourceString("VVTTools.saveFailed"), JOptionPane.ERROR_MESSAGE);
		}
	}
}
