/*
 * Shows CTSM run results as read-only text in a dialog with OK and Save buttons, and writes them
 * to a text file on request. The results string given to the constructor becomes the TextViewer's
 * document in createDialogArea. createContents then hooks the Save button, whose handler gets a
 * file name from openSaveAsDialog and passes the trimmed document text to saveLogFile. ourShell
 * starts as the parent shell and is switched to the dialog's own shell in configureShell, so the
 * overwrite question and the error messages are parented on the dialog.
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
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Decorations;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.help.WorkbenchHelp;

public class CTSMResultsDialog extends ToolsBasicDialog implements Listener {

	private Text phraseInputTextField;
	private InputDialog phraseTextDialog;
	TextViewer tv;
	private Button buttonSave;
	final static String WINDOWTITLE = VVTToolsPlugin.getResourceString("CTSMApp.resultsTitle");
	String resultsFile = "";
	private Shell ourShell;
	private Display display;
	private String results;
	
	/**
	 * Id passed to createButton for the Save button, distinct from IDialogConstants.OK_ID.
	 */
	private static int SAVE_ID = 111;
	
	public CTSMResultsDialog(Shell parentShell, String results) {
		// The parent's window image is reused as the dialog's image; the cast holds because every
		// SWT Shell is a Decorations.
		super(parentShell, WINDOWTITLE, ((Decorations)parentShell).getImage());
		this.ourShell = parentShell;
		this.results = results;

	}
	
	protected void configureShell(Shell newShell) {
				
		ourShell = newShell;
		display = ourShell.getDisplay();
		super.configureShell(ourShell);

	}


	private Composite createButtonGroup(Composite parent) {
		Composite buttonGroup = new Composite(parent,SWT.LEFT);
		GridLayout buttonLayout = new GridLayout();
		buttonLayout.numColumns = 1;
		buttonGroup.setLayout(buttonLayout);
		parent.setData(new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING | GridData.GRAB_HORIZONTAL));

		return buttonGroup;
	}

	protected void createButtonsForButtonBar(Composite parent) {
		//  create OK and Save buttons
		buttonOK = createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
		buttonSave = createButton(parent, SAVE_ID, VVTToolsPlugin.getResourceString("VVTTools.saveResults"), true);

	}

	protected Control createDialogArea(Composite parent) {

		// Attaches the CTSM application help context to the dialog area.
		WorkbenchHelp.setHelp(parent, "com.ibm.voicetools.telephony.doc.ctsmapp");

		Composite groupComposite;
		groupComposite = new Composite(parent, 1);
		groupComposite.setLayout(new GridLayout());
		groupComposite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_FILL));

		Composite buttonComp;
		buttonComp = createComposite(groupComposite, 1);
		// A blank spacer row comes before the title label and the text viewer in this one-column
		// composite.
		tabForward(buttonComp);

		Label label = createLabel(buttonComp, WINDOWTITLE);
		label.setToolTipText(VVTToolsPlugin.getResourceString("CTSMApp.resultsInfo"));
		tv = new TextViewer(buttonComp, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
		tv.getControl().setToolTipText(VVTToolsPlugin.getResourceString("CTSMApp.resultsInfo"));
		tv.setDocument(new Document(results));
		GridData gridData = new GridData(GridData.FILL_BOTH);
		// The 650 by 400 pixel hints give the text area its preferred size; the shell style
		// removes resizing, so the user cannot enlarge it.
		gridData.widthHint = 650;
		gridData.heightHint = 400;
		tv.getControl().setLayoutData(gridData);
		tv.setEditable(false);

		return groupComposite;

	}
	
	protected Control createContents(Composite parent) {
		Control contents = super.createContents(parent);
		buttonSave.addListener(SWT.Selection, this);
		buttonSave.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				String fileName = openSaveAsDialog(VVTToolsPlugin.getResourceString("VVTTools.saveResultsTitle"));
				// A null result means the file dialog was cancelled or the name was only
				// whitespace, so nothing is saved.
				if (fileName != null && !fileName.equals("")) {
					String saveContents = tv.getDocument().get().trim();
					saveLogFile(fileName, saveContents);
				}
			}
		});
		return contents;
	}
	
	
	
	/**
	 * Asks before replacing an existing file and writes nothing if the user declines. Any I/O
	 * error is logged and reported to the user.
	 */
	public void saveLogFile(String filename, String contents) {
		PrintWriter pw = null;
		FileOutputStream fos = null;
		String temp = "";
		File fileToCreate = new File(filename);
		int lines = 0;
		if (fileToCreate.exists()) {
			if (!MessageDialog.openQuestion(ourShell,
					VVTToolsPlugin.getResourceString("VVTTools.overwriteResultsTitle"),
					VVTToolsPlugin.getResourceString("VVTTools.overwriteWarningMessage")))
				return;	
		}

		try {
			// FileOutputStream truncates an existing file, which is why the overwrite question is
			// asked before this point.
			fos = new FileOutputStream(filename);
			pw = new PrintWriter(fos);
			// Splits on newline only, and StringTokenizer skips empty tokens, so blank lines are
			// dropped: "a\n\nb" is written as two lines, each ended by println's platform line
			// separator.
			StringTokenizer st = new StringTokenizer(contents, "\n");
			while (st.hasMoreTokens()) {
				pw.println(st.nextToken());
				pw.flush();
			}
			// one final flush to write last string.
			// MUST be done before the pw.close() call.
			pw.flush();
			pw.close();
			fos.close();
		}
		catch(Exception e) {
			// Any failure, including one while creating the file, is logged and its message is
			// shown in an error dialog titled like the save dialog.
			Log.log(this, e);
			MessageDialog.openError(ourShell, VVTToolsPlugin.getResourceString("VVTTools.saveResultsTitle"), e.toString());
		}
	}


	/**
	 * Opens a save dialog preset to results.txt with a *.txt filter. It returns the chosen name as
	 * an absolute path, or null if the user cancels or enters only whitespace.
	 */
	final String openSaveAsDialog(String prompt) {
		final FileDialog saveAsFileDialog = new FileDialog(this.getShell(), SWT.SAVE);
		saveAsFileDialog.setText(prompt);
		saveAsFileDialog.setFileName("results.txt");
		String[] filterExts = {"*.txt"};
		saveAsFileDialog.setFilterExtensions(filterExts);
		String fileName = saveAsFileDialog.open();
		String newFileName = null;

		if (fileName != null) {
			fileName = fileName.trim();
			if (fileName.length() > 0) {
				java.io.File selectedFile = new java.io.File(fileName);
				newFileName = selectedFile.getAbsolutePath();
			}
		}

		return newFileName;
	}
	
	/**
	 * A null text leaves the label blank; the label keeps its preferred width at the start of its
	 * cell.
	 */
	protected Label createLabel(Composite parent, String text) {
		
		Label label = new Label(parent, SWT.NONE);
		if (text != null)
			label.setText(text);

		GridData gd = new GridData();
		gd.horizontalAlignment = GridData.BEGINNING;
		gd.grabExcessHorizontalSpace = false;

		label.setLayoutData(gd);

		return label;

	}

	/**
	 * Empty label, placed at the left and vertically centred without grabbing extra space, used as
	 * a spacer cell.
	 */
	private void tabForward(Composite parent) {
		Label dummyLabel = new Label(parent, SWT.LEFT);
		GridData gridData2 = new GridData();
		gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.BEGINNING;
		gridData2.grabExcessHorizontalSpace = false;
		gridData2.verticalAlignment = GridData.CENTER;
		gridData2.grabExcessVerticalSpace = false;
		dummyLabel.setLayoutData(gridData2);
	} 

	/**
	 * Builds a composite that fills its cell, with a grid of numColumns columns and 2-pixel
	 * spacing between rows.
	 */
	private Composite createComposite(Composite parent, int numColumns) {
		Composite controlGroup = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = numColumns;
		layout.verticalSpacing = 2;
		controlGroup.setLayout(layout);
		GridData data = new GridData();
		data.verticalAlignment = GridData.FILL;
		data.horizontalAlignment = GridData.FILL;

		controlGroup.setLayoutData(data);

		return controlGroup;

	}
	
	protected int getShellStyle() {
		// the results dialog can be neither resized nor maximized
		return (
				super.getShellStyle() 
						& ~SWT.RESIZE
						& ~SWT.MAX
				);
	}

	public int open() {
		
		return super.open();
		
	}

	/**
	 * Receives the Save button's Selection event but takes no action; the save is done by the
	 * adapter added in createContents.
	 */
	public void handleEvent(Event event) {
		Widget widget = event.widget;
	}

	
}
