/*
 * Shows a dialog where the user picks a log file and gives it an optional nickname, either to add
 * a new entry or to edit the one held by a LogEditor table row. The constructor reads the row's
 * LogSource, which decides the title and the values filled in. createDialogArea builds the
 * widgets. The OK button is enabled only while validInput finds a non-blank path, and okPressed
 * passes the nickname and path back to the owning LogEditor.
 */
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

public class AddFileDialog extends ToolsBasicDialog
{
	/**
	 * LogSource taken from the table row's data; it stays null in add mode, and then the fields
	 * start empty.
	 */
	private LogSource original = null;
	private TableItem ti = null;
	private LogEditor parent = null;
	private Text fileLocation = null;
	private Text nickName = null;

	/**
	 * A null ti means a new entry; a row whose data is a LogSource opens in edit mode and is
	 * filled in from it.
	 */
	AddFileDialog(LogEditor parent,TableItem ti)
	{
		super(parent.getSite().getShell());
		this.parent = parent;
		this.ti = ti;
		if(this.ti != null) original = (LogSource)ti.getData();
		if (original == null) setTitle(LogEditor.getResourceString("fileWindow.title.add"));
		else setTitle(LogEditor.getResourceString("fileWindow.title.edit"));
		setImage(parent.getTitleImage());
	}

	/**
	 * Only usable after createDialogArea has run, since fileLocation is null until then.
	 */
	final void setFileName(String fn)
	{
		fileLocation.setText(fn);
	}
	protected Control createDialogArea(Composite parent)
	{
		Composite composite = (Composite)super.createDialogArea(parent);

		Group g = new Group ((Composite)composite,SWT.NONE);
		GridLayout layout = new GridLayout();
	    layout.numColumns = 3;
	    layout.verticalSpacing = 15;
	    g.setLayout (layout);
	    g.setLayoutData(new GridData(GridData.FILL_BOTH));
	    g.setText(LogEditor.getResourceString("fileWindow.group"));
	    Label l1 = new Label(g,SWT.LEFT);
	    l1.setText(LogEditor.getResourceString("fileWindow.file"));
	    l1.setToolTipText(LogEditor.getResourceString("fileWindow.file.tooltip"));

		// Read-only, so the path can change only through the browse button or the edit-mode
		// prefill; those are the only points where OK enablement is rechecked.
		fileLocation = new Text(g,SWT.BORDER | SWT.READ_ONLY);
		fileLocation.setToolTipText(LogEditor.getResourceString("fileWindow.file.tooltip"));
		GridData data = new GridData();
		data.widthHint = 250;
		fileLocation.setLayoutData(data);
		fileLocation.getLineHeight();
		Button browse = new Button(g,SWT.PUSH);
		browse.setText(LogEditor.getResourceString("fileWindow.fileBrowse"));
		browse.setToolTipText(LogEditor.getResourceString("fileWindow.fileBrowse.tooltip"));
		browse.addSelectionListener(
			new SelectionAdapter()
			{
	        	public void widgetSelected(SelectionEvent evt)
	        	{
	        		// FileDialog.open returns null on cancel, which leaves the current path
	        		// unchanged, yet OK is still re-evaluated.
	        		String s = new FileDialog(evt.display.getActiveShell(),SWT.OPEN).open();
					if(s != null) setFileName(s);
		       		AddFileDialog.this.getOKButton().setEnabled(validInput());
				}
			});

	    //data source name
	    Label l = new Label(g,SWT.LEFT);
	    l.setText(LogEditor.getResourceString("fileWindow.datasource"));
	    l.setToolTipText(LogEditor.getResourceString("fileWindow.datasource.tooltip"));
	    nickName = new Text(g, SWT.BORDER);

	    GridData td = new GridData(GridData.FILL_HORIZONTAL);
		td.horizontalSpan = 2;
		nickName.setLayoutData(td);
		nickName.setTextLimit(50);
		nickName.setToolTipText(LogEditor.getResourceString("fileWindow.datasource.tooltip"));

		// Prefill happens after both text widgets exist, so edit mode shows the stored path and
		// name.
		if(original != null)
		{
			fileLocation.setText(original.location);
			nickName.setText(original.name);
		}
		WorkbenchHelp.setHelp(composite,"com.ibm.voicetools.analysis.doc.analysis_add_file");
		return composite;
	}
	protected void createButtonsForButtonBar(Composite parent)
	{
		super.createButtonsForButtonBar(parent);
		// The OK button exists only after the superclass call, and the dialog area is already
		// built, so a prefilled path makes OK enabled at once.
		getOKButton().setEnabled(validInput());
	}
	protected void okPressed()
	{
		// The same row is passed back (null when adding). Only the nickname is trimmed; the path
		// is sent as displayed.
		parent.addLogFile(ti,2,nickName.getText().trim(),fileLocation.getText());
		super.okPressed();
	}
	/**
	 * Only the path is required. A blank or whitespace-only value such as "  " gives false, and
	 * the nickname may be empty.
	 */
	final boolean validInput()
	{
		if(fileLocation.getText().trim().equals("")) return false;
		else return true;
	}
}
