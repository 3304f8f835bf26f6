/*
 * Shows a block of CTSM script output in a fixed-size, read-only TextViewer and lets the user
 * write it to a .txt file. The constructor only stores the text. The JFace dialog framework later
 * calls configureShell, createDialogArea and createButtonsForButtonBar from inside createContents,
 * and the override of createContents then attaches the save handler. Pressing Save runs
 * openSaveAsDialog to get an absolute path, then saveLogFile, which confirms any overwrite and
 * writes the stored text line by line.
 */
package com.ibm.voicetools.vvt;

import com.ibm.voicetools.ide.Log;
import com.ibm.voicetools.ide.utilities.ToolsBasicDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.StringTokenizer;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.TextViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.help.WorkbenchHelp;

/**
 * Dialog showing the output of a CTSM script run in a read-only
 * text viewer, with a button to save the results to a text file.
 */

public class CTSMResultsDialog extends ToolsBasicDialog implements  Listener
{

	private Text phraseInputTextField;
	private InputDialog phraseTextDialog;
	/**
	 * Holds the results for display. It is assigned in createDialogArea, so it is null until the
	 * dialog's contents have been built.
	 */
	TextViewer tv;
	private Button buttonOK;
	private Button buttonSave;

	static final String WINDOWTITLE = 
		VVTToolsPlugin.getResourceString("CTSMApp.resultsTitle");

	String resultsFile="";

	/**
	 * Starts as the parent shell and is replaced by the dialog's own shell in configureShell, so
	 * message boxes raised after opening are parented to this dialog.
	 */
	private Shell ourShell; 
	private Display display;
	private String results;

	/**
	 * Id given to createButton for the Save button; it differs from IDialogConstants.OK_ID, so the
	 * two buttons are kept apart.
	 */
	private static int SAVE_ID=111;


	/**
	 * Only stores the parent shell and the text; no widgets exist until the dialog is opened and
	 * its contents are built.
	 */
	public CTSMResultsDialog(Shell shellInst, String results )  {
		super( shellInst, WINDOWTITLE , shellInst.getImage() );
		ourShell = shellInst;
		this.results = results;
	}

	/**
	 * Called with the dialog's own shell before the contents are built; it keeps that shell and
	 * its display, then hands the shell to the superclass.
	 */
	protected void configureShell(Shell s) {
		ourShell = s;
		display = ourShell.getDisplay(); 
		super.configureShell(ourShell);
	}


	private Composite createButtonGroup(Composite parent) {
		// create a composite with standard margins and spacing
		Composite composite = new Composite(parent, SWT.LEFT);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		composite.setLayout(layout);

		GridData data = new GridData(GridData.GRAB_HORIZONTAL | GridData.HORIZONTAL_ALIGN_BEGINNING);
		parent.setData(data);
		return composite;
	}

	/**
	 * Runs inside super.createContents, so buttonSave is assigned only once that call has
	 * returned.
	 */
	protected void createButtonsForButtonBar(Composite buttonParent) {
		buttonOK = createButton(buttonParent, IDialogConstants.OK_ID,
				IDialogConstants.OK_LABEL, true);
		buttonSave = createButton(buttonParent, SAVE_ID,
				VVTToolsPlugin.getResourceString("VVTTools.saveResults"), true);
	}
	protected Control createDialogArea(Composite parent) {

		WorkbenchHelp.setHelp(parent,"com.ibm.voicetools.telephony.doc.ctsmapp");

		Composite dialogComposite = new Composite(parent, 1);
		GridLayout layout = new GridLayout();
		dialogComposite.setLayout(layout);		
		GridData data = new GridData( GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_FILL );
		dialogComposite.setLayoutData(data);

		// One-column composite, so the spacer from tabForward, the title label and the viewer each
		// take their own row, top to bottom.
		Composite shellField = createComposite(dialogComposite, 1); 
		tabForward(shellField);

		Label phraseLabel = createLabel(shellField, WINDOWTITLE);
		phraseLabel.setToolTipText(
				VVTToolsPlugin.getResourceString("CTSMApp.resultsInfo"));
		tv = new TextViewer(shellField, SWT.BORDER | SWT.V_SCROLL|SWT.H_SCROLL);
		tv.getControl().setToolTipText(
				VVTToolsPlugin.getResourceString("CTSMApp.resultsInfo"));
		tv.setDocument(new Document(results));
        // Hints give a preferred size of 650 by 400 pixels; FILL_BOTH lets it stretch, but
        // getShellStyle removes resizing from the shell.
        GridData data1 = new GridData(GridData.FILL_BOTH);
        data1.widthHint = 650;
        data1.heightHint = 400;
		tv.getControl().setLayoutData(data1);
		// The text cannot be changed here, and saving writes the stored results string rather than
		// the viewer's document.
		tv.setEditable(false);

		return dialogComposite;
	}

	protected Control createContents(Composite parent) {

		// The buttons exist only after super.createContents, so the listeners below must be
		// attached after this call or buttonSave would still be null.
		Control c=super.createContents(parent);		
		buttonSave.addListener(SWT.Selection, this);
		buttonSave.addSelectionListener(new SelectionListener(){
			public void widgetDefaultSelected(SelectionEvent arg0) {}
			public void widgetSelected(SelectionEvent arg0) {
				String filename = openSaveAsDialog(VVTToolsPlugin.
						getResourceString("VVTTools.saveResults"));
				// A null path means the save dialog was cancelled or given a blank name, and
				// nothing is written.
				if(filename!=null && filename.length()>0) {
					saveLogFile(filename, results);
				}//endif
			}//endmethod
		});
		


		return c;
	}
	/**
	 * Writes results line by line to filename, first asking before replacing an existing file.
	 * StringTokenizer skips empty tokens, so blank lines are dropped: "a\n\nb" is written as the
	 * two lines "a" and "b". Each line ends with the platform line separator from println. Errors
	 * are logged and reported to the user.
	 */
	public void saveLogFile(String filename, String results) {

		File f;
		PrintWriter pw = null;
		FileOutputStream fos = null;

 	   f=new File(filename);
 	   if (f.exists()) {
 		   boolean r1 = MessageDialog.openQuestion(ourShell,
 		   VVTToolsPlugin.getResourceString
 		   ("VVTTools.overwriteResultsTitle"), 
 		   VVTToolsPlugin.getResourceString
 		   ("VVTTools.overwriteWarningMessage"));
 		   // Declining the overwrite returns at once, leaving the existing file untouched.
 		   if(!r1) return;
 	   }//endif

		try {
			fos = new FileOutputStream(filename);
			pw = new PrintWriter(fos);
			StringTokenizer st = new StringTokenizer(results,"\n");
			while(st.hasMoreTokens()) {
				String a = st.nextToken();
				pw.println(a);
				pw.flush();
			}
			pw.flush();
			pw.close();
			fos.close();
		} catch(Exception e) {
			Log.log(this,e);
			MessageDialog.openError(ourShell, VVTToolsPlugin.getResourceString("VVTTools.saveResultsTitle"), e.toString());
		}

	}

	/**
	 * Proposes results.txt with a *.txt filter. It returns the absolute path of the chosen name,
	 * or null when the dialog is cancelled or the trimmed name is empty. A relative entry such as
	 * out.txt is resolved by getAbsolutePath against the process working directory.
	 */
	final String openSaveAsDialog(String dialogTitle)
	{
		FileDialog fd = new FileDialog(this.getShell(), SWT.SAVE);
		fd.setText(dialogTitle);
		String[] filterExt = { "*.txt" };
		fd.setFileName("results.txt");
		fd.setFilterExtensions(filterExt);
		// Put up the dialog.
		String selectedFile = fd.open();
		// Check if user hit cancel.
		if ( null != selectedFile ) {
			selectedFile = selectedFile.trim();
			// Check if user entered a file name or not.
			if ( selectedFile.length() > 0 ) {
				// Extract absolute path of the selected file.
				File fileSelected = new File ( selectedFile );
				return fileSelected.getAbsolutePath();
			}
		}
		return null;
	}


	
	/**
	 * A null label leaves the text empty; the label keeps its natural width at the start of its
	 * grid cell.
	 */
	protected Label createLabel(Composite parent, String label) {
		Label title = new Label(parent, SWT.NONE);
		if (label != null)
			title.setText(label);					
		GridData gridData  = new GridData();
		gridData.horizontalAlignment = GridData.BEGINNING;
		gridData.grabExcessHorizontalSpace = false;
		title.setLayoutData(gridData);

		return title;
	}
 
	/**
	 * Adds an empty label as a spacer cell; in a one-column parent it shows as a blank row.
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
	 * Creates a composite with the given number of columns and 2-pixel row spacing that fills its
	 * cell in both directions.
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
	 * Clears the RESIZE and MAX bits from whatever style the superclass returns, leaving every
	 * other bit as it was, so the window keeps the size given by the viewer hints.
	 */
	protected int getShellStyle() 
	{
		int style = super.getShellStyle();
		// take off the resize and maximize widgets
		style = style & ~ ( SWT.RESIZE|SWT.MAX );
		return style;
	}
	/**
	 * Returns the superclass's return code unchanged.
	 */
	public int open() {
		int i = super.open();
		return i;
	}
	 // handle events
	public void handleEvent(Event event) {
		Widget widget = event.widget;
	}

}
