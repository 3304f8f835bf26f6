/*
 * A dialog showing the text of the simulator session's script. When the dialog builds its
 * contents, it asks SimUIPlugin's simulator object for the script URI and reads the file through
 * readScript. A null URI and an empty one each give a note in place of the text.
 */
package com.ibm.voicetools.browser.wvrsim.ui;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.URL;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Shows the speech script of the running session (the response lines that script mode types).
 */
public class ShowDetails extends Dialog {

	public ShowDetails(Shell parentShell) {
		super(parentShell);
		// Resizable, so the scrolling text can be enlarged.
		setShellStyle(getShellStyle() | SWT.RESIZE);
	}

	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText("View Script"); //$NON-NLS-1$
	}

	protected Control createDialogArea(Composite parent) {
		Composite composite = (Composite) super.createDialogArea(parent);
		Text text = new Text(composite, SWT.MULTI | SWT.READ_ONLY | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
		GridData gd = new GridData(GridData.FILL_BOTH);
		gd.widthHint = 400;
		gd.heightHint = 250;
		text.setLayoutData(gd);
		// The script is read once, when the dialog is built; it does not follow later changes to
		// the file.
		text.setText(readScript(SimUIPlugin.getDefault().getWVRSimObject().getScriptURI()));
		return composite;
	}

	protected void createButtonsForButtonBar(Composite parent) {
		// Only an OK button; there is nothing to cancel.
		createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
	}

	/** The script file's text; a note when the session takes audio or typed text instead. */
	static String readScript(String uri) {
		// Null means audio input and an empty string means typed text; each gets its own note.
		if (uri == null || uri.length() == 0)
			return "No script: the session takes " + (uri == null ? "audio." : "typed text."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		StringBuffer sb = new StringBuffer();
		try {
			// For file: URLs, only %20 is turned back into a space: "file:/C:/My%20Docs/a.txt"
			// becomes "/C:/My Docs/a.txt". Any other URI is used as the path unchanged.
			String path = uri.startsWith("file:") ? new URL(uri).getPath().replaceAll("%20", " ") : uri; //$NON-NLS-1$
			BufferedReader in = new BufferedReader(new FileReader(path));
			try {
				for (String line = in.readLine(); line != null; line = in.readLine())
					sb.append(line).append('\n');
			} finally {
				in.close();
			}
		} catch (IOException e) {
			// A read error is appended after whatever lines were already read.
			sb.append(uri).append(": ").append(e.getMessage()); //$NON-NLS-1$
		}
		return sb.toString();
	}
}
