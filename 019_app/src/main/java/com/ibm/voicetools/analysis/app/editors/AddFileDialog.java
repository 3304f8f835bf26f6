package com.ibm.voicetools.analysis.app.editors;

import com.ibm.voicetools.analysis.app.LogSource;
import com.ibm.voicetools.ide.utilities.ToolsBasicDialog;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.help.WorkbenchHelp;

/**
 * Interface to add a single file.
 */

public class AddFileDialog extends ToolsBasicDialog {
	/**
	 * Adds a file log source when the table item is null or carries no LogSource; otherwise edits
	 * that item's source.
	 */
	private LogSource original = null;
	private TableItem ti = null;
	private LogEditor parent = null;
	private Text fileLocation = null;
	private Text nickName = null;

	/**
	 * Create a new AddFileDialog
	 * 
	 * @param le
	 * @param tableItem
	 */
	AddFileDialog(LogEditor le, TableItem tableItem) {
		super(le.getSite().getShell());
		parent = le;
		ti = tableItem;
		if (ti != null) {
			original = (LogSource) ti.getData();
		}
		// The title depends on whether the table item already holds a LogSource.
		if (original == null) {
			setTitle(LogEditor.getResourceString("fileWindow.title.add")); //$NON-NLS-1$
		} else {
			setTitle(LogEditor.getResourceString("fileWindow.title.edit")); //$NON-NLS-1$
		}
		setImage(parent.getTitleImage());
		return;
	}

	/**
	 * Set the file name.
	 * 
	 * @param name
	 */
	final void setFileName(String name) {
		// Valid only after createDialogArea has built the field.
		fileLocation.setText(name);
		return;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * org.eclipse.jface.dialogs.Dialog#createDialogArea(org.eclipse
	 * .swt.widgets.Composite)
	 */
	protected Control createDialogArea(Composite parent) {

		Composite baseComp = (Composite) super.createDialogArea(parent);

		Group exportGroup = new Group(baseComp, SWT.NONE);
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 3;
		gridLayout.verticalSpacing = 15;
		exportGroup.setLayout(gridLayout);
		GridData gridData = new GridData(GridData.FILL_BOTH);
		exportGroup.setLayoutData(gridData);
		exportGroup.setText(LogEditor.getResourceString("fileWindow.group")); //$NON-NLS-1$

		// Select the File to import
		Label fileLabel = new Label(exportGroup, SWT.LEFT);
		fileLabel.setText(LogEditor.getResourceString("fileWindow.file")); //$NON-NLS-1$
		fileLabel.setToolTipText(LogEditor.getResourceString("fileWindow.file.tooltip")); //$NON-NLS-1$

		// The field is read-only, so it changes only through the Browse button or the prefill from
		// an edited source.
		fileLocation = new Text(exportGroup, SWT.BORDER | SWT.READ_ONLY);
		fileLocation.setToolTipText(LogEditor.getResourceString("fileWindow.file.tooltip")); //$NON-NLS-1$
		gridData = new GridData();
		gridData.widthHint = 250;
		fileLocation.setLayoutData(gridData);
		fileLocation.getLineHeight();

		// Support browsing to select the file
		Button fileBrowse = new Button(exportGroup, SWT.PUSH);
		fileBrowse.setText(LogEditor.getResourceString("fileWindow.fileBrowse")); //$NON-NLS-1$
		fileBrowse.setToolTipText(LogEditor.getResourceString("fileWindow.fileBrowse.tooltip")); //$NON-NLS-1$
		fileBrowse.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				String selDirectory = null;

				// Create the file browsing widget
				FileDialog fileDialog = new FileDialog(event.display.getActiveShell(), SWT.OPEN);

				selDirectory = fileDialog.open();

				// If not cancelled, set the file location widget to be the name of
				// the file selected
				if (selDirectory != null) {
					setFileName(selDirectory);
				}
				// This check runs after every browse, including a cancelled one, because browsing
				// is the only way the file field changes.
				setOKButtonEnabled(validInput());
				return;
			}
		});

		// Select the data source name
		Label nickLabel = new Label(exportGroup, SWT.LEFT);
		nickLabel.setText(LogEditor.getResourceString("fileWindow.datasource")); //$NON-NLS-1$
		nickLabel.setToolTipText(LogEditor.getResourceString("fileWindow.datasource.tooltip")); //$NON-NLS-1$

		nickName = new Text(exportGroup, SWT.BORDER);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalSpan = 2;
		nickName.setLayoutData(gridData);
		// Data source names are limited to 50 characters.
		nickName.setTextLimit(50);
		nickName.setToolTipText(LogEditor.getResourceString("fileWindow.datasource.tooltip")); //$NON-NLS-1$

		// When editing, both fields are filled from the existing source; this runs after both
		// widgets exist.
		if (original != null) {
			fileLocation.setText(original.location);
			nickName.setText(original.name);
		}

		WorkbenchHelp.setHelp(baseComp, "com.ibm.voicetools.analysis.doc.analysis_add_file"); //$NON-NLS-1$
		return baseComp;
	}

	/**
	 * This creates the button bar and enables the OK button only for valid input.
	 */
	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);
		// The OK button exists only after the superclass builds it. New sources start with it
		// disabled; edited sources with a location start with it enabled.
		setOKButtonEnabled(validInput());
		return;
	}

	/**
	 * This method adds the entered file to the log editor.
	 *  
	 */
	protected void okPressed() {
		// The name is trimmed but the location is passed as shown. The original table item is
		// passed too, null when adding.
		parent.addLogFile(ti, 2, nickName.getText().trim(), fileLocation.getText());

		super.okPressed();
		return;
	}

	/**
	 * Check to see if the input is valid.
	 * 
	 * @return true if input is valid, false otherwise.
	 */
	final boolean validInput() {
		// Only the file location is checked; an empty or blank name is accepted, and a
		// whitespace-only location counts as empty.
		boolean enable = false;

		// If a file is specified, enable OK
		String inlineDisplay = fileLocation.getText().trim();
		if (!inlineDisplay.equals("")) { //$NON-NLS-1$
			enable = true;
		}

		return enable;
	}

}
