/*
 * Connects a JFace TableViewer to a GenericViewerList. When the viewer's input changes, the
 * provider moves its listener registration from the old list to the new one. The list then calls
 * addTableRow, removeTableRow, updateTableRow or refresh, and each is mirrored directly on the
 * viewer. getElements hands the viewer the list's rows as an array.
 */
package com.ibm.voicetools.customcomponents.newtableviewer;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;

/** Gives a TableViewer the rows of its GenericViewerList and shows the list's changes in it. */
public class GenericTableContentProvider implements IStructuredContentProvider
{
  protected TableViewer viewer;

  public GenericTableContentProvider(TableViewer viewer)
  {
    this.viewer = viewer;
  }

  public void inputChanged(Viewer v, Object oldInput, Object newInput)
  {
    // Inputs that are not a GenericViewerList are ignored on either side.
    if (oldInput instanceof GenericViewerList)
      ((GenericViewerList) oldInput).removeChangeListener(this);
    if (newInput instanceof GenericViewerList)
      ((GenericViewerList) newInput).addChangeListener(this);
  }

  public Object[] getElements(Object input)
  {
    // The cast is unchecked, so the viewer's input must be a GenericViewerList.
    return ((GenericViewerList) input).getElements();
  }

  public void dispose()
  {
    // Unregisters from the current input so that a disposed provider receives no further list
    // changes.
    if (viewer.getInput() instanceof GenericViewerList)
      ((GenericViewerList) viewer.getInput()).removeChangeListener(this);
  }

  public void addTableRow(IGenericTableRow row)
  {
    viewer.add(row);
  }

  public void removeTableRow(IGenericTableRow row)
  {
    viewer.remove(row);
  }

  public void updateTableRow(IGenericTableRow row)
  {
    // Passing null as the changed properties makes the viewer refresh all of the row's labels.
    viewer.update(row, null);
  }

  public void refresh()
  {
    viewer.refresh();
  }
}
