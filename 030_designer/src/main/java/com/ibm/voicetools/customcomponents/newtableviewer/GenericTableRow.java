package com.ibm.voicetools.customcomponents.newtableviewer;

/** A table row holding one value for each cell descriptor it was made with. */
public class GenericTableRow implements IGenericTableRow
{
  protected Object[] values;

  public GenericTableRow(GenericCellDescriptor[] descriptors)
  {
    values = new Object[descriptors.length];
  }

  public int getNumCells()
  {
    return values.length;
  }

  public Object getValueAt(int nCellNumber)
  {
    return nCellNumber < 0 || nCellNumber >= values.length ? null : values[nCellNumber];
  }

  public boolean setValueAt(int nCellNumber, Object cValue)
  {
    if (nCellNumber < 0 || nCellNumber >= values.length)
      return false;
    values[nCellNumber] = cValue;
    return true;
  }
}
