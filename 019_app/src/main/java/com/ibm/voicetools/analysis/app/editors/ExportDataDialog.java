/*
 * Dialog for choosing the file and format for an export of the editor's data. createDialogArea
 * fills a read-only path field and a two-item format combo from the editor's outputFileName and
 * outputFileType. The browse button picks a file and matches the format to its extension.
 * okPressed asks before overwriting an existing file, writes the choices back to the editor and
 * then calls its doExport.
 */
package com.ibm.voicetools.analysis.app.editors;

import com.ibm.voicetools.ide.utilities.ToolsBasicDialog;

import java.io.File;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.help.WorkbenchHelp;

public class ExportDataDialog extends ToolsBasicDialog {

	LogEditor parent;

	Shell s;

	Text textDir;

	Button textBrowse;

	Button filterAll;

	Button filterLast;

	Button filterRange;

	Text rangeYear1;

	Text rangeYear2;

	Combo rangeMonth1;

	Combo rangeMonth2;

	Combo rangeDay1;

	Combo rangeDay2;

	Combo rangeHour1;

	Combo rangeHour2;

	Combo ampm1;

	Combo ampm2;

	public Combo saveAs = null;

	private String outfile;

	Combo filterLastCombo;

	/**
	 * Constructor for ExportDataDialog.
     * @param parent The parent log editor
	 */
	ExportDataDialog(LogEditor parent) {
		super(parent.getSite().getShell());
		this.parent = parent;
		setTitle(LogEditor.getResourceString("ExportDataDialog.title"));
		setImage(this.parent.getTitleImage());
	}

	/**
	 * Stores the path and shows it when it is non-null. textDir is created in createDialogArea, so
	 * a non-null call made before the dialog area exists throws NullPointerException.
	 */
	public void setTextOutput(String s) {
		outfile = s;
		if (outfile != null)
			textDir.setText(s);
	}

	protected Control createDialogArea(Composite parent) {
		Composite composite = (Composite) super.createDialogArea(parent);

		Group g1 = new Group(composite, SWT.SHADOW_ETCHED_IN);

		GridLayout g1Layout = new GridLayout();
		g1Layout.numColumns = 3;
		g1Layout.verticalSpacing = 13;
		g1.setLayout(g1Layout);
		g1.setLayoutData(new GridData(GridData.FILL_BOTH));
		g1.setText(LogEditor
				.getResourceString("ConfigurationWindow.textGroup"));

		Label textLabel = new Label(g1, SWT.NULL);
		textLabel
				.setText(LogEditor
						.getResourceString("ConfigurationWindow.textPrompt"));
		textLabel
				.setToolTipText(LogEditor
						.getResourceString("ConfigurationWindow.textPrompt.tooltip"));

		GridData textLabelData = new GridData();
		textLabelData.horizontalSpan = 1;
		textLabel.setLayoutData(textLabelData);

		textDir = new Text(g1, SWT.BORDER);
		GridData textDirData = new GridData(GridData.FILL_HORIZONTAL);
		textDirData.horizontalSpan = 1;
		textDir.setLayoutData(textDirData);
		// The field is not editable, so the path only changes through the file dialog or
		// setTextOutput.
		textDir.setEditable(false);
		if (this.parent.outputFileName != null) {
			textDir.setText(this.parent.outputFileName);
		}
		textDir.setToolTipText(LogEditor
				.getResourceString("ConfigurationWindow.textPrompt.tooltip"));

		textBrowse = new Button(g1, SWT.PUSH);
		GridData textBrowseData = new GridData();
		textBrowseData.horizontalAlignment = GridData.BEGINNING;
		textBrowseData.horizontalSpan = 1;
		textBrowse.setLayoutData(textBrowseData);
		textBrowse.setEnabled(false);
		textBrowse.setText(LogEditor
				.getResourceString("ConfigurationWindow.textBrowse"));
		textBrowse.setToolTipText(LogEditor
				.getResourceString("ConfigurationWindow.textBrowse.tooltip"));
		textBrowse.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				String dir = new FileDialog(e.display.getActiveShell(),
						SWT.SAVE).open();
				if (dir != null) {
					textDir.setText(dir);
					// A name ending in .xml or .csv switches the format to match, using the item
					// order added below (0 for CSV, 1 for XML). Any other ending leaves the format
					// unchanged.
					if (dir.endsWith(".xml")) {
						saveAs.select(1);
					} else if (dir.endsWith(".csv")) {
						saveAs.select(0);
					}
				}
			}
		});

		Label saveAsLabel = new Label(g1, SWT.NULL);

		saveAsLabel
				.setText(LogEditor
						.getResourceString("ConfigurationWindow.saveAs"));
		saveAsLabel
				.setToolTipText(LogEditor
						.getResourceString("ConfigurationWindow.saveAs.tooltip"));

		GridData saveAsLabelData = new GridData();
		saveAsLabelData.horizontalAlignment = GridData.BEGINNING;
		saveAsLabelData.horizontalSpan = 1;
		saveAsLabel.setLayoutData(saveAsLabelData);

		// Read-only, so the format can only be one of the two items added below.
		saveAs = new Combo(g1, SWT.DROP_DOWN | SWT.READ_ONLY);
		GridData saveAsData = new GridData();
		saveAsData.horizontalAlignment = GridData.BEGINNING;
		saveAsData.horizontalSpan = 2;
		saveAs.setLayoutData(saveAsData);
		saveAs
				.setToolTipText(LogEditor
						.getResourceString("ConfigurationWindow.saveAs.tooltip"));
		saveAs.add(LogEditor
				.getResourceString("ConfigurationWindow.saveAs.csv"));
		saveAs.add(LogEditor
				.getResourceString("ConfigurationWindow.saveAs.xml"));

		saveAs.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				textBrowse.setEnabled(true);
			}
		});

		// outputFileType is used directly as an item index, so its values must follow the same
		// CSV-then-XML order.
		saveAs.select(this.parent.outputFileType);

		textDir.setEnabled(true);
		textBrowse.setEnabled(true);
		saveAs.setEnabled(true);

		WorkbenchHelp.setHelp(composite,
				"com.ibm.voicetools.analysis.doc.analysis_settings");

		return composite;
	}

	protected void okPressed() {
		boolean ok = true;

		// An empty path never prompts, because File("") does not exist.
		if (new File(textDir.getText()).exists()) {
			ok = MessageDialog
					.openQuestion(
							getParentShell(),
							LogEditor
									.getResourceString("ExportDataDialog.overwrite.title"),
							LogEditor
									.getResourceString("ExportDataDialog.overwrite.text"));
		}

		// Declining the overwrite prompt keeps the dialog open and leaves the editor's settings
		// unchanged.
		if (ok) {

			// The choices are stored on the editor before doExport runs, and the dialog closes
			// only after doExport returns.
			parent.outputFileName = textDir.getText();
			parent.outputFileType = saveAs.getSelectionIndex();

			parent.doExport();

			super.okPressed();
		}
	}

}
