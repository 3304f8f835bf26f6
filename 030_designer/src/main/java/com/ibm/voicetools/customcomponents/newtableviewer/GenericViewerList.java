/*
 * Holds the rows in order, plus a set of content providers registered as listeners. Each mutator
 * changes the vector first and then tells every listener, which pushes the change into its
 * TableViewer. A change made to a row's values outside this class reaches the viewers only through
 * tableRowChanged.
 */
package com.ibm.voicetools.customcomponents.newtableviewer;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

/**
 * The rows a GenericTableViewer shows; every change is passed on to the content providers that
 * listen to the list, which update their viewers.
 */
public class GenericViewerList
{
  protected Vector tableRows = new Vector();

  /**
   * A HashSet, so registering the same provider twice keeps one entry, and listeners are told in
   * no fixed order.
   */
  private Set changeListeners = new HashSet();

  public IGenericTableRow[] getElements()
  {
    // Copied into a new array, so a caller changing that array does not change the list.
    return (IGenericTableRow[]) tableRows.toArray(new IGenericTableRow[tableRows.size()]);
  }

  public void addTableRow(IGenericTableRow row)
  {
    tableRows.add(row);
    for (Iterator i = changeListeners.iterator(); i.hasNext();)
      ((GenericTableContentProvider) i.next()).addTableRow(row);
  }

  public void removeTableRow(int index)
  {
    // An index outside the list makes Vector throw ArrayIndexOutOfBoundsException before any
    // listener is told.
    IGenericTableRow row = (IGenericTableRow) tableRows.remove(index);
    for (Iterator i = changeListeners.iterator(); i.hasNext();)
      ((GenericTableContentProvider) i.next()).removeTableRow(row);
  }

  public void swapTableRows(int first, int second)
  {
    Object row = tableRows.get(first);
    tableRows.set(first, tableRows.get(second));
    tableRows.set(second, row);
    // A swap changes only the order, so each viewer is fully refreshed; for example, swapping 0
    // and 2 in [a, b, c] gives [c, b, a].
    for (Iterator i = changeListeners.iterator(); i.hasNext();)
      ((GenericTableContentProvider) i.next()).refresh();
  }

  public void tableRowChanged(IGenericTableRow row)
  {
    for (Iterator i = changeListeners.iterator(); i.hasNext();)
      ((GenericTableContentProvider) i.next()).updateTableRow(row);
  }

  public void addChangeListener(GenericTableContentProvider listener)
  {
    changeListeners.add(listener);
  }

  public void removeChangeListener(GenericTableContentProvider listener)
  {
    changeListeners.remove(listener);
  }
}
