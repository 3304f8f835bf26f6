/*
 * Dialog for adding a remote server log source, or for editing one stored as a table item's data.
 * createDialogArea builds the connection fields and the download options. When editing, it fills
 * them from that LogSource. Each change to a field, checkbox or directory runs validInput again to
 * enable or disable OK. okPressed passes the field values and the original table item to the
 * editor's addRemoteServer. The OK button exists only after createButtonsForButtonBar, so
 * validation before then is skipped and then run once.
 */
package com.ibm.voicetools.analysis.app.editors;

import com.ibm.voicetools.analysis.app.LogSource;
import com.ibm.voicetools.ide.utilities.ToolsBasicDialog;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.help.WorkbenchHelp;

public class AddRemoteServerDialog extends ToolsBasicDialog implements Listener {

	private LogEditor parent = null;
	/**
	 * The source being edited, read from the table item's data. It is null when adding, which
	 * selects the add title and leaves the default field values in place.
	 */
	private LogSource original = null;
	private TableItem ti = null;

	private Text name = null;
	private Text hostname = null;
	private Text username = null;
	private Text password = null;
	private Text path = null;
	private Text port = null;

	Text downloadDir = null;
	private Button grabAudio = null;
	Button downloadCopy = null;
	public Button downloadBrowse = null;

	/**
	 * A null table item, or one with no data, opens the dialog in add mode. A non-null item is
	 * kept in either case and is handed back to addRemoteServer on OK.
	 */
	AddRemoteServerDialog(LogEditor parent, TableItem ti) {
		super(parent.getSite().getShell());
		this.parent = parent;
		if (ti != null) {
			this.ti = ti;
			original = (LogSource) this.ti.getData();
		}

		if (original == null) {
			setTitle(LogEditor.getResourceString("FTPWindow.title.add"));
		} else {
			setTitle(LogEditor.getResourceString("FTPWindow.title.edit"));
		}

		setImage(this.parent.getTitleImage());
	}

	protected Control createDialogArea(Composite parent) {
		Composite composite = (Composite) super.createDialogArea(parent);

		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.verticalSpacing = 5;
		composite.setLayout(gridLayout);
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));

		Group group = new Group(composite, SWT.SHADOW_ETCHED_IN);

		GridLayout groupLayout = new GridLayout();
		groupLayout.numColumns = 3;
		groupLayout.verticalSpacing = 13;
		group.setLayout(groupLayout);
		group.setLayoutData(new GridData(GridData.FILL_BOTH));
		group.setText(LogEditor.getResourceString("FTPWindow.group"));

		Label nameLabel = new Label(group, SWT.LEFT);
		nameLabel.setText(LogEditor.getResourceString("FTPWindow.name"));
		nameLabel.setToolTipText(LogEditor
				.getResourceString("FTPWindow.name.tooltip"));

		name = new Text(group, SWT.BORDER);
		GridData nameData = new GridData(GridData.FILL_HORIZONTAL);
		nameData.horizontalSpan = 2;
		nameData.widthHint = 250;
		name.setLayoutData(nameData);
		// Every text field reports text changes to handleEvent, so the OK button is re-evaluated as
		// the user edits.
		name.addListener(SWT.Modify, this);
		// The name is limited to 50 characters, but validInput does not require it.
		name.setTextLimit(50);
		name.setToolTipText(LogEditor
				.getResourceString("FTPWindow.name.tooltip"));

		Label hostnameLabel = new Label(group, SWT.LEFT);
		hostnameLabel.setText(LogEditor.getResourceString("FTPWindow.hostname"));
		hostnameLabel.setToolTipText(LogEditor
				.getResourceString("FTPWindow.hostname.tooltip"));

		hostname = new Text(group, SWT.BORDER);
		GridData hostnameData = new GridData(GridData.FILL_HORIZONTAL);
		hostnameData.horizontalSpan = 2;
		hostname.setLayoutData(hostnameData);
		hostname.addListener(SWT.Modify, this);
		hostname.setToolTipText(LogEditor.getResourceString("FTPWindow.hostname.tooltip"));
		
		Label pathLabel = new Label(group, SWT.LEFT);
		pathLabel.setText(LogEditor.getResourceString("FTPWindow.path"));
		pathLabel.setToolTipText(LogEditor
				.getResourceString("FTPWindow.path.tooltip"));
		

		path = new Text(group, SWT.BORDER);
		GridData pathData = new GridData(GridData.FILL_HORIZONTAL);
		pathData.horizontalSpan = 2;
		path.setLayoutData(pathData);
		path.addListener(SWT.Modify, this);
		path.setToolTipText(LogEditor.getResourceString("FTPWindow.path.tooltip"));
		
		Label usernameLabel = new Label(group, SWT.LEFT);
		usernameLabel.setText(LogEditor.getResourceString("FTPWindow.username"));
		usernameLabel.setToolTipText(LogEditor
				.getResourceString("FTPWindow.username.tooltip"));

		username = new Text(group, SWT.BORDER);
		GridData usernameData = new GridData(GridData.FILL_HORIZONTAL);
		usernameData.horizontalSpan = 2;
		username.setLayoutData(usernameData);
		username.addListener(SWT.Modify, this);
		username.setToolTipText(LogEditor.getResourceString("FTPWindow.username.tooltip"));
		
		Label passwordLabel = new Label(group, SWT.LEFT);
		passwordLabel.setText(LogEditor.getResourceString("FTPWindow.password"));
		passwordLabel.setToolTipText(LogEditor
				.getResourceString("FTPWindow.password.tooltip"));

		password = new Text(group, SWT.BORDER);
		GridData passwordData = new GridData(GridData.FILL_HORIZONTAL);
		passwordData.horizontalSpan = 2;
		password.setLayoutData(passwordData);
		password.addListener(SWT.Modify, this);
		// Only the display is masked; getText still returns the plain password, and that is what
		// okPressed passes on.
		password.setEchoChar('*');
		password.setToolTipText(LogEditor
				.getResourceString("FTPWindow.password.tooltip"));
		
		Label portLabel = new Label(group, SWT.LEFT);
		portLabel.setText(LogEditor.getResourceString("FTPWindow.port"));
		portLabel.setToolTipText(LogEditor
				.getResourceString("FTPWindow.port.tooltip"));

		port = new Text(group, SWT.BORDER);
		GridData portData = new GridData(GridData.FILL_HORIZONTAL);
		portData.horizontalSpan = 1;
		port.setLayoutData(portData);
		port.addListener(SWT.Modify, this);
		// Five digits cap the value at 99999, so Integer.valueOf in validInput cannot overflow,
		// and the 65536 check alone rejects ports that are too large.
		port.setTextLimit(5);
		// An insertion containing any non-digit is rejected as a whole, so typing or pasting "80a"
		// changes nothing. Deletions carry empty text and pass.
		port.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {
				boolean valid = true;
				for (int i = 0; i < e.text.length(); i++) {
					if (!Character.isDigit(e.text.charAt(i))) {
						valid = false;
					}
				}
				e.doit = valid;
			}
		});
		port.setToolTipText(LogEditor.getResourceString("FTPWindow.port.tooltip"));
		

		Group g2 = new Group(composite, SWT.SHADOW_ETCHED_IN);

		GridLayout g2Layout = new GridLayout();
		g2Layout.numColumns = 3;
		g2Layout.verticalSpacing = 13;
		g2.setLayout(g2Layout);
		g2.setLayoutData(new GridData(GridData.FILL_BOTH));
		g2.setText(LogEditor.getResourceString("FTPWindow.optionsGroup"));

		grabAudio = new Button(g2, SWT.CHECK);
		grabAudio.setText(LogEditor.getResourceString("FTPWindow.grabAudio"));
		grabAudio.setToolTipText(LogEditor.getResourceString("FTPWindow.grabAudio.tooltip"));
		
		GridData grabAudioData = new GridData();
		grabAudioData.horizontalAlignment = GridData.BEGINNING;
		grabAudioData.horizontalSpan = 1;
		grabAudio.setLayoutData(grabAudioData);

		// Audio retrieval starts checked for a new server; in edit mode the saved value replaces
		// it below.
		grabAudio.setSelection(true);
		
		downloadCopy = new Button(g2, SWT.CHECK);
		downloadCopy.setText(LogEditor.getResourceString("FTPWindow.downloadCopy"));
		downloadCopy.setToolTipText(LogEditor.getResourceString("FTPWindow.downloadCopy.tooltip"));
		
		GridData downloadCopyData = new GridData();
		downloadCopyData.horizontalAlignment = GridData.BEGINNING;
		downloadCopyData.horizontalSpan = 2;
		downloadCopy.setLayoutData(downloadCopyData);
		// Ticking the copy option makes a download directory required, so the browse button and
		// the field follow the checkbox and OK is re-evaluated at once.
		downloadCopy.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				downloadBrowse.setEnabled(downloadCopy.getSelection());
				downloadDir.setEnabled(downloadCopy.getSelection());
				setOKButtonEnabled(validInput());
			}
		});

		Label downloadDirLabel = new Label(g2, SWT.LEFT);
		downloadDirLabel.setText(LogEditor.getResourceString("FTPWindow.downloadDir"));
		downloadDirLabel.setToolTipText(LogEditor
				.getResourceString("FTPWindow.downloadDir.tooltip"));

		GridData downloadDirLabelData = new GridData();
		downloadDirLabelData.horizontalAlignment = GridData.BEGINNING;
		downloadDirLabelData.horizontalSpan = 1;
		downloadDirLabel.setLayoutData(downloadDirLabelData);

		downloadDir = new Text(g2, SWT.BORDER);
		GridData downloadDirData = new GridData(GridData.FILL_HORIZONTAL);
		downloadDirData.grabExcessHorizontalSpace = true;
		downloadDirData.horizontalSpan = 1;
		downloadDir.setLayoutData(downloadDirData);
		// The directory can only be set through the browse button via setDir, and this field has
		// no Modify listener, so each handler that changes it calls validInput itself.
		downloadDir.setEditable(false);
		downloadDir.setEnabled(false);
		downloadDir.setToolTipText(LogEditor
				.getResourceString("FTPWindow.downloadDir.tooltip"));
		
		downloadBrowse = new Button(g2, SWT.PUSH);
		GridData downloadBrowseData = new GridData();
		downloadBrowseData.horizontalAlignment = GridData.END;
		downloadBrowseData.horizontalSpan = 1;
		downloadBrowse.setLayoutData(downloadBrowseData);
		downloadBrowse.setEnabled(false);
		downloadBrowse.setText(LogEditor
				.getResourceString("FTPWindow.downloadDirChoose"));
		downloadBrowse.setToolTipText(LogEditor
				.getResourceString("FTPWindow.downloadDirChoose.tooltip"));
		downloadBrowse.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {

				String dir = new DirectoryDialog(e.display.getActiveShell(),
						SWT.OPEN).open();

				// A cancelled DirectoryDialog returns null, which leaves the current directory as
				// it was.
				if (dir != null) {
					setDir(dir);
					setOKButtonEnabled(validInput());
				}
			}
		});

		// Pre-filling fires Modify events on the text fields. handleEvent ignores them because the
		// button bar has not been created yet.
		if (original != null) {
			name.setText(original.name);
			hostname.setText(original.hostname);
			username.setText(original.username);
			password.setText(original.password);
			path.setText(original.path);
			grabAudio.setSelection(original.grabAudio);
			port.setText(String.valueOf(original.port));
			// A missing download directory leaves the field empty instead of passing null to
			// setText.
			if (original.downloadDir != null) {
				downloadDir.setText(original.downloadDir);
			}
			downloadCopy.setSelection(original.downloadData);
			downloadDir.setEnabled(downloadCopy.getSelection());
 		} else {
			// A new server defaults to port 21; all other text fields start empty.
			port.setText("21");
		}

		// This runs in both modes so the browse button matches the checkbox: disabled for a new
		// server, and following the saved copy setting when editing.
		downloadBrowse.setEnabled(downloadCopy.getSelection());

		WorkbenchHelp.setHelp(composite,
				"com.ibm.voicetools.analysis.doc.analysis_add_ftp");

		return composite;
	}

	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);
 		// This runs here because the OK button only exists now and the pre-fill events were
 		// ignored. An edited entry with complete data therefore opens with OK enabled.
 		setOKButtonEnabled(validInput());
	}

	protected void okPressed() {
		if (validInput()) {
			// The port goes to the editor as text, together with the table item (null in add mode)
			// and both checkbox states.
			parent.addRemoteServer(ti, 2, name.getText(),
					hostname.getText(), port.getText(), username.getText(),
					password.getText(), path.getText(), grabAudio
							.getSelection(), downloadCopy.getSelection(),
					downloadDir.getText());
		}
		super.okPressed();
	}

	/**
	 * Sets the directory text without validating; the browse handler calls validInput right after
	 * this.
	 */
	public void setDir(String dir) {
		downloadDir.setText(dir);
	}
	
	/**
	 * Receives the Modify events registered on the text fields. Events raised while the fields are
	 * pre-filled, before the button bar exists, are ignored.
	 */
	public void handleEvent(Event event) {
		if (getButtonBar() != null) {
			setOKButtonEnabled(validInput());
		}
	}

	/**
	 * Returns true only when four conditions hold: host, path, user name and password are
	 * non-blank after trimming; the port parses to a value below 65536; and, if the copy option is
	 * checked, a download directory is set. For example, port 70000 fails, and so does a password
	 * made only of spaces. An empty directory fails only while copying is checked.
	 */
	final boolean validInput() {
		int portNumber;
		try {
			portNumber = Integer.valueOf(port.getText()).intValue();
		} catch (NumberFormatException e) {
			// an empty port field is not a valid port
			return false;
		}
		if (!hostname.getText().trim().equals("")
				&& !path.getText().trim().equals("")
				&& !username.getText().trim().equals("")
				&& !password.getText().trim().equals("")
				&& portNumber < 65536
				&& (!downloadCopy.getSelection() || 
				(downloadCopy.getSelection()
					&& !downloadDir.getText().trim().equals("")))) {
			return true;
		}
		return false;
	}

}
