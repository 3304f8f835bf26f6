package com.ibm.voicetools.debug.vxml.ui.dialogs;

import org.eclipse.jface.dialogs.StatusDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * Base of the debug UI's dialogs: a titled dialog whose status line and OK button follow the
 * status the dialog reports through updateStatus.
 */
public abstract class AbstractDialog extends StatusDialog {

	public AbstractDialog(Shell parent) {
		super(parent);
	}
}
