package com.ibm.voicetools.customcomponents.newtableviewer;

/** One row of a GenericTableViewer: a value a cell, addressed by the cell's column. */
public interface IGenericTableRow
{
  public int getNumCells();

  public Object getValueAt(int nCellNumber);

  /** @return true if the value was set. */
  public boolean setValueAt(int nCellNumber, Object cValue);
}
