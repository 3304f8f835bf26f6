package com.ibm.voicetools.customcomponents.newtableviewer;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

/**
 * A table of the rows of a GenericViewerList, one column a cell; the columns chosen by
 * setTextEditors are edited in place and the edits are written into the rows.
 */
public class GenericTableViewer
{
  protected TableViewer tableViewer;

  protected GenericViewerList list;

  protected boolean[] editable = new boolean[0];

  public GenericTableViewer(Table table)
  {
    tableViewer = new TableViewer(table);
  }

  /** Makes a column for each name (when the table has none yet) and shows the list. */
  public void init(IStructuredContentProvider contentProvider, ITableLabelProvider labelProvider, GenericViewerList list, String[] columnNames)
  {
    this.list = list;
    Table table = tableViewer.getTable();
    for (int i = table.getColumnCount(); i < columnNames.length; i++) {
      TableColumn column = new TableColumn(table, 0);
      column.setText(columnNames[i]);
      column.setWidth(150);
    }
    table.setHeaderVisible(true);
    table.setLinesVisible(true);
    tableViewer.setUseHashlookup(true);
    tableViewer.setColumnProperties(columnNames);
    tableViewer.setContentProvider(contentProvider);
    tableViewer.setLabelProvider(labelProvider);
    tableViewer.setInput(list);
  }

  /** A text editor for each column whose flag is true. */
  public void setTextEditors(boolean[] flags)
  {
    editable = flags;
    CellEditor[] editors = new CellEditor[flags.length];
    for (int i = 0; i < flags.length; i++)
      if (flags[i])
        editors[i] = new TextCellEditor(tableViewer.getTable());
    tableViewer.setCellEditors(editors);
    tableViewer.setCellModifier(new ICellModifier() {
      public boolean canModify(Object element, String property)
      {
        int column = columnOf(property);
        return column >= 0 && column < editable.length && editable[column];
      }

      public Object getValue(Object element, String property)
      {
        Object value = ((IGenericTableRow) element).getValueAt(columnOf(property));
        return value == null ? "" : value.toString(); //$NON-NLS-1$
      }

      public void modify(Object element, String property, Object value)
      {
        if (element instanceof Item)
          element = ((Item) element).getData();
        IGenericTableRow row = (IGenericTableRow) element;
        if (row.setValueAt(columnOf(property), value))
          list.tableRowChanged(row);
      }
    });
  }

  int columnOf(String property)
  {
    Object[] names = tableViewer.getColumnProperties();
    for (int i = 0; i < names.length; i++)
      if (names[i].equals(property))
        return i;
    return -1;
  }

  public TableViewer getTableViewer()
  {
    return tableViewer;
  }

  public Control getControl()
  {
    return tableViewer.getControl();
  }

  /** Disposes the cell editors (the viewer disposes its content provider with its table). */
  public void dispose()
  {
    CellEditor[] editors = tableViewer.getCellEditors();
    for (int i = 0; editors != null && i < editors.length; i++)
      if (editors[i] != null)
        editors[i].dispose();
  }
}
