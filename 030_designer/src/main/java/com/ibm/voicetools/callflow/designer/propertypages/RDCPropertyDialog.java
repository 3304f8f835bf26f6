/*
 * Property dialog that adds no behavior of its own: the constructor hands the shell, preference
 * manager and selection to SequencePropertyDialog, and okPressed only delegates to it.
 */
package com.ibm.voicetools.callflow.designer.propertypages;

import com.ibm.voicetools.customcomponents.treepropertypages.SequencePropertyDialog;

import org.eclipse.jface.preference.PreferenceManager;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.widgets.Shell;

public class RDCPropertyDialog extends SequencePropertyDialog
{

	public RDCPropertyDialog(Shell cShell, PreferenceManager cPreferenceManager, ISelection selection)
	{
		super(cShell, cPreferenceManager, selection);
	}

	public void okPressed()
	{
		super.okPressed();
	}
}
