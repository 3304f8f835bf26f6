/*
 * Places an element's in-place text editor over the client area of the element's figure.
 */
package com.ibm.voicetools.callflow.designer.edit;

import com.ibm.voicetools.callflow.designer.figures.EditableFigure;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.tools.CellEditorLocator;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.widgets.Control;

/** Puts an element's text editor over the element's figure. */
public class EditableCellEditorLocator implements CellEditorLocator
{
  private EditableFigure figure;

  public EditableCellEditorLocator(EditableFigure figure)
  {
    this.figure = figure;
  }

  public void relocate(CellEditor celleditor)
  {
    Control text = celleditor.getControl();
    Rectangle rect = figure.getClientArea();
    // The client area is in figure coordinates; converting it to absolute gives the viewer-control
    // coordinates the SWT control needs.
    figure.translateToAbsolute(rect);
    // The height is at least the control's preferred height, so a short figure still shows a full
    // line of text.
    text.setBounds(rect.x, rect.y, rect.width, Math.max(rect.height, text.computeSize(-1, -1).y));
  }
}
