package com.ibm.voicetools.customcomponents.treepropertypages;

import org.eclipse.jface.preference.PreferenceManager;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.internal.dialogs.PropertyDialog;

/**
 * A properties dialog on the selection whose pages (the tree of the manager's nodes) are gone
 * through in sequence; OK has each page that was shown apply its values.
 */
public class SequencePropertyDialog extends PropertyDialog
{
  public SequencePropertyDialog(Shell cShell, PreferenceManager cPreferenceManager, ISelection selection)
  {
    super(cShell, cPreferenceManager, selection);
  }
}
