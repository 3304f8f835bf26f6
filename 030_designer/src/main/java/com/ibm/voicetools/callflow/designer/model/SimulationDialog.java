package com.ibm.voicetools.callflow.designer.model;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;

/**
 * One step of a flow simulation: shows what the element says and lets the user pick the caller's
 * answer among its choices (null slots are skipped). OK goes on to the next element.
 */
public class SimulationDialog extends Dialog
{
  private String utterance;
  private String[] options;
  private List list;
  private String selection = null;

  public SimulationDialog(String utterance, String[] options)
  {
    super(Display.getCurrent().getActiveShell());
    this.utterance = utterance;
    this.options = options;
  }

  protected Control createDialogArea(Composite parent)
  {
    Composite area = (Composite) super.createDialogArea(parent);
    new Label(area, SWT.WRAP).setText(utterance);
    list = new List(area, SWT.BORDER | SWT.SINGLE);
    list.setLayoutData(new GridData(GridData.FILL_BOTH));
    for (int i = 0; i < options.length; i++)
      if (options[i] != null)
        list.add(options[i]);
    return area;
  }

  protected void okPressed()
  {
    if (list.getSelectionCount() > 0)
      selection = list.getSelection()[0];
    super.okPressed();
  }

  public String getSelection()
  {
    return selection;
  }
}
