package com.ibm.voicetools.customcomponents.newtableviewer;

import org.eclipse.swt.graphics.Image;

/** Shows the value of each cell of an IGenericTableRow as text in its column. */
public class GenericTableLabelProvider extends GenericBaseTableLabelProvider
{
  public Image getColumnImage(Object element, int columnIndex)
  {
    return null;
  }

  public String getColumnText(Object element, int columnIndex)
  {
    Object value = ((IGenericTableRow) element).getValueAt(columnIndex);
    return value == null ? "" : value.toString(); //$NON-NLS-1$
  }
}
