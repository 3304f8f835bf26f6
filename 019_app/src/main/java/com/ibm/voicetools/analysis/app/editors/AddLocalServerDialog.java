/*
 * Dialog for adding or editing a local log source made of a display name, a base directory and an
 * audio checkbox. For a new entry (null table item) it runs an external registry query while
 * building the dialog area and fills the directory from the returned value. For an existing entry
 * it fills the fields from the LogSource stored as the table item's data. OK passes the trimmed
 * name, the directory text and the checkbox state to the owning LogEditor's addLocalServer, and
 * the OK button is enabled only while the read-only directory field holds non-blank text.
 */
package com.ibm.voicetools.analysis.app.editors;

import com.ibm.voicetools.analysis.app.LogSource;
import com.ibm.voicetools.ide.VoiceToolkit;
import com.ibm.voicetools.ide.utilities.ToolsBasicDialog;

import java.io.InputStream;
import java.io.InputStreamReader;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.help.WorkbenchHelp;

/**
 * Interface to add a single local directory.
 */

public class AddLocalServerDialog extends ToolsBasicDialog {
	/**
	 * Source being edited, taken from the table item's data; null means a new source, which also
	 * picks the add title over the edit title.
	 */
	private LogSource original = null;
	private TableItem ti = null;
	private LogEditor parent = null;
	private Text baseDir = null;
	private Text nickName = null;
	/**
	 * Checked by default; for an edited source it takes original.grabAudio instead.
	 */
	private Button grabAudio;

	/**
	 * Create a new AddLocalServerDialog
	 * 
	 * @param le
	 * @param ti
	 */
	AddLocalServerDialog(LogEditor le, TableItem ti) {
		super(le.getSite().getShell());
		parent = le;
		this.ti = ti;
		if (ti != null) {
			original = (LogSource) ti.getData();
		}
		if (original == null) {
			setTitle(LogEditor.getResourceString("localServer.title.add")); //$NON-NLS-1$
		} else {
			setTitle(LogEditor.getResourceString("localServer.title.edit")); //$NON-NLS-1$
		}
		setImage(parent.getTitleImage());
		return;
	}

	/**
	 * Set the base directory.
	 * 
	 * @param name
	 */
	final void setDir(String name) {
		baseDir.setText(name);
		return;
	}
	 
	/**
	 * Performs a single read of at most the number of characters that is.available() reports at
	 * call time. It returns the raw text when that text starts with "KEY NOT FOUND" or ends with
	 * "Not Found"; otherwise it returns the trimmed text after the first '=', or an empty string
	 * when there is none. For example, "Installdir = X" gives "X".
	 */
	public String getKeyValue( InputStream is ) {
		String buff = "";		
		
			try {
				int len = is.available();
				if ( len > 0 ) {

					InputStreamReader inputStream = new InputStreamReader( is );
					// The buffer has one spare char, and the string length comes from the read
					// count; Math.max turns an end-of-stream result of -1 into an empty string.
					char[] iBuff = new char[len+1];
					int count = inputStream.read( iBuff, 0, len );
					buff = new String(iBuff, 0, Math.max(count, 0));

				} 
			} catch (Exception ex) {
				ex.printStackTrace();
			}  

		
		String realPath = "";
		// keep only the value after '=', unless the key was not found
		if ( buff.startsWith("KEY NOT FOUND") || buff.endsWith("Not Found") )
			realPath = buff;
		else {
			int idx = buff.indexOf('=');
			// idx > 0 needs at least one character before '=', so text with no '=' or a leading
			// '=' yields an empty string.
			if ( idx > 0 ) 
				realPath = buff.substring(idx+1,buff.length()).trim();		
		}
		
		return realPath;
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
		exportGroup.setText(LogEditor.getResourceString("localServer.group")); //$NON-NLS-1$


		// Select the data source name
		Label nickLabel = new Label(exportGroup, SWT.LEFT);
		nickLabel.setText(LogEditor.getResourceString("localServer.datasource")); //$NON-NLS-1$
		nickLabel.setToolTipText(LogEditor.getResourceString("localServer.datasource.tooltip")); //$NON-NLS-1$

		nickName = new Text(exportGroup, SWT.BORDER);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalSpan = 2;
		nickName.setLayoutData(gridData);
		nickName.setTextLimit(50);
		nickName.setToolTipText(LogEditor.getResourceString("localServer.datasource.tooltip")); //$NON-NLS-1$

		// create the base directory
		Label dirLabel = new Label(exportGroup, SWT.LEFT);
		dirLabel.setText(LogEditor.getResourceString("localServer.dir")); //$NON-NLS-1$
		dirLabel.setToolTipText(LogEditor.getResourceString("localServer.dir.tooltip")); //$NON-NLS-1$

		baseDir = new Text(exportGroup, SWT.BORDER | SWT.READ_ONLY);
		baseDir.setToolTipText(LogEditor.getResourceString("localServer.dir.tooltip")); //$NON-NLS-1$
		gridData = new GridData();
		gridData.widthHint = 250;
		baseDir.setLayoutData(gridData);

		// Only a new entry is pre-filled from the registry query; an edited entry gets its
		// directory from original further down.
		if ( ti == null ) {
			String basePath = "";
			Process proc = null;			
			String cmdArray[] = new String[] { "platform:/plugin/com.ibm.voicetools.ide/bin/regquery.exe", "-root","HKEY_LOCAL_MACHINE",
											"-key","\"Software\\IBM\\Voice Server\\VoiceResponse\"",
											"-value","Installdir"};
			
			InputStream is = null;
			// query the registry for the install directory
			try {
				proc = VoiceToolkit.exec(cmdArray);
				// Waits for the query process to exit before its output is read, so dialog
				// creation blocks until then.
				proc.waitFor();
				is = proc.getInputStream();
				
				String realPath = getKeyValue(is);
				// A not-found result leaves the directory empty, which keeps OK disabled. Any
				// exception from running or reading the query is ignored with the same effect.
				if ( !( realPath.startsWith("KEY NOT FOUND") || realPath.endsWith("Not Found") ) )
					baseDir.setText(realPath);
				
				
				
			} catch (Exception ex) {
			}
			finally {
				// All three process streams are closed and the process is destroyed in every case,
				// whether the query succeeded or failed.
				if ( proc != null ) {
					try {
						proc.getInputStream().close();
						proc.getErrorStream().close();
						proc.getOutputStream().close();
					} catch (Exception ex) {
					}
					proc.destroy();
				}
				proc = null;
				is = null;
			}
		}
		
		Button dirBrowse = new Button(exportGroup, SWT.PUSH);
		dirBrowse.setText(LogEditor.getResourceString("localServer.dirBrowse")); //$NON-NLS-1$
		dirBrowse.setToolTipText(LogEditor.getResourceString("localServer.dirBrowse.tooltip")); //$NON-NLS-1$
		dirBrowse.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				String selDirectory = null;

				// Create the directory browsing widget
				DirectoryDialog dirDialog = new DirectoryDialog(event.display.getActiveShell(), SWT.OPEN);

				selDirectory = dirDialog.open();

				// If not cancelled, set the base directory widget to be the name of
				// the directory selected
				if (selDirectory != null) {
					setDir(selDirectory);
				}
				// Input is revalidated even when browsing was cancelled, so the OK state always
				// matches the current field.
				setOKButtonEnabled(validInput());
				return;
			}
		});

		grabAudio = new Button( exportGroup, SWT.CHECK);
		grabAudio.setText(LogEditor.getResourceString("FTPWindow.grabAudio")); //$NON-NLS-1$
		grabAudio.setToolTipText(LogEditor.getResourceString("FTPWindow.grabAudio.tooltip")); //$NON-NLS-1$
		gridData = new GridData();
		gridData.horizontalAlignment = GridData.BEGINNING;
		gridData.horizontalSpan = 1;
		grabAudio.setLayoutData(gridData);
		grabAudio.setSelection(true);

		// Null path or name leave those fields as built; this branch needs a non-null table item,
		// so it never overlaps the registry pre-fill.
		if (original != null) {
			if (original.path != null)
				baseDir.setText(original.path);
			if (original.name != null)
				nickName.setText(original.name);
			grabAudio.setSelection( original.grabAudio );
		}

		WorkbenchHelp.setHelp(baseComp, "com.ibm.voicetools.analysis.doc.analysis_add_local_server"); //$NON-NLS-1$
		return baseComp;
	}

	/**
	 * This creates the button bar and enables the OK button only for valid input.
	 */
	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);
		setOKButtonEnabled(validInput());
		return;
	}

	/**
	 * This method adds the entered local server to the log editor.
	 *  
	 */
	protected void okPressed() {
		// The table item goes in as given, null when adding. The name is trimmed, but the
		// directory text is passed untrimmed.
		parent.addLocalServer(ti, 2, nickName.getText().trim(), baseDir.getText(), grabAudio.getSelection() );

		super.okPressed();
		return;
	}

	/**
	 * Check to see if the input is valid.
	 * 
	 * @return true if input is valid, false otherwise.
	 */
	final boolean validInput() {
		boolean enable = false;

		// If a directory is specified, enable OK
		String inlineDisplay = baseDir.getText().trim();
		// A directory made only of whitespace counts as empty.
		if (!inlineDisplay.equals("")) { //$NON-NLS-1$
			enable = true;
		}

		return enable;
	}

}
