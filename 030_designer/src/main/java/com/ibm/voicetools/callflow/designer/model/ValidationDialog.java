/*
 * Keeps a shell and a title, then shows each message in an information dialog that waits until the
 * user closes it.
 */
package com.ibm.voicetools.callflow.designer.model;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

/** Shows the result of a flow validation. */
public class ValidationDialog
{
  private Shell shell;
  private String title;

  public ValidationDialog(Shell shell, String title)
  {
    this.shell = shell;
    this.title = title;
  }

  public void showMessage(String message)
  {
    MessageDialog.openInformation(shell, title, message);
  }
}
