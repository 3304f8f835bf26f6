/*
 * Lays out the RDC input variables page in one column: a fixed instruction label above a bordered,
 * single-select table that takes the remaining space. It builds no columns or rows; callers use
 * the column names and the table getter to fill it.
 */
package com.ibm.voicetools.callflow.designer.composites;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;

/** Body of the RDC input variables property page: the table of variables (name, value, description). */
public class RDCInputVarsPropertyPageComposite extends Composite
{
  private static final String[] COLUMN_NAMES = { "Name", "Value", "Description" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

  private Table tblInputVariables;

  public RDCInputVarsPropertyPageComposite(Composite parent, int style)
  {
    super(parent, style);
    setLayout(new GridLayout(1, false));
    new Label(this, SWT.NONE).setText("Fill in the values column for the input variables of the RDC"); //$NON-NLS-1$
    tblInputVariables = new Table(this, SWT.BORDER | SWT.SINGLE | SWT.FULL_SELECTION);
    GridData tableData = new GridData(SWT.FILL, SWT.FILL, true, true);
    // Preferred height of about 150 pixels for the table.
    tableData.heightHint = 150;
    tblInputVariables.setLayoutData(tableData);
  }

  public Table getTblInputVariables() { return tblInputVariables; }
  public String[] getColumnNames() { return COLUMN_NAMES; }
}
