/*
 * Lays out an RDC list property page in two grid columns: read-only wrapping instructions across
 * both columns, then a multi-select table beside a column of five push buttons. It creates no
 * table columns, rows or listeners. Callers fill the table, take the header texts from
 * getColumnNames and wire the buttons through the getters.
 */
package com.ibm.voicetools.callflow.designer.composites;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;

/**
 * Body of an RDC list property page: the instructions, the table of entries (name, value, audio
 * file) and the buttons that add, delete, move and record an entry.
 */
public class RDCGenericVarsTableRecord extends Composite
{
  /**
   * Header texts for callers to apply; the table is built without columns.
   */
  private static final String[] COLUMN_NAMES = { "Variable", "Value", "Audio file" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

  private Text txtInstructions;
  private Table tableVariables;
  private Button btnAddNew, btnDelete, btnMoveUp, btnMoveDown, btnRecord;

  public RDCGenericVarsTableRecord(Composite parent, int style)
  {
    super(parent, style);
    setLayout(new GridLayout(2, false));
    txtInstructions = new Text(this, SWT.READ_ONLY | SWT.WRAP);
    // Spans both columns and grabs width only, so the table below takes the extra height.
    txtInstructions.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false, 2, 1));
    // MULTI lets several rows be selected; FULL_SELECTION highlights whole rows instead of the
    // first cell.
    tableVariables = new Table(this, SWT.BORDER | SWT.MULTI | SWT.FULL_SELECTION);
    GridData tableData = new GridData(SWT.FILL, SWT.FILL, true, true);
    // Preferred height of about 150 pixels, so the table shows several rows even in a tight page.
    tableData.heightHint = 150;
    tableVariables.setLayoutData(tableData);
    Composite buttons = new Composite(this, SWT.NONE);
    // A single equal-width column stacks the buttons. Because each button fills that column, they
    // all share the width of the widest label.
    buttons.setLayout(new GridLayout(1, true));
    buttons.setLayoutData(new GridData(SWT.FILL, SWT.TOP, false, false));
    btnAddNew = button(buttons, "Add New"); //$NON-NLS-1$
    btnDelete = button(buttons, "Delete"); //$NON-NLS-1$
    btnMoveUp = button(buttons, "Move Up"); //$NON-NLS-1$
    btnMoveDown = button(buttons, "Move Down"); //$NON-NLS-1$
    btnRecord = button(buttons, "Record..."); //$NON-NLS-1$
  }

  private static Button button(Composite parent, String text)
  {
    Button button = new Button(parent, SWT.PUSH);
    button.setText(text);
    button.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
    return button;
  }

  public Text getTxtInstructions() { return txtInstructions; }
  public Table getTableVariables() { return tableVariables; }
  public String[] getColumnNames() { return COLUMN_NAMES; }
  public Button getBtnAddNew() { return btnAddNew; }
  public Button getBtnDelete() { return btnDelete; }
  public Button getBtnMoveUp() { return btnMoveUp; }
  public Button getBtnMoveDown() { return btnMoveDown; }
  public Button getBtnRecord() { return btnRecord; }
}
