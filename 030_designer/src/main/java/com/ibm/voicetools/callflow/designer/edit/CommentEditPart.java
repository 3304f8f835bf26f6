/*
 * Shows a comment element as a CommentFigure. Each visual refresh sets the figure's text from the
 * model's label contents, then the inherited refresh places the figure by its location and size.
 */
package com.ibm.voicetools.callflow.designer.edit;

import com.ibm.voicetools.callflow.designer.figures.CommentFigure;
import com.ibm.voicetools.callflow.designer.model.Comment;

import org.eclipse.draw2d.IFigure;

/** A note on the canvas. */
public class CommentEditPart extends LogicContainerEditPart
{
  protected IFigure createFigure()
  {
    return new CommentFigure();
  }

  protected void refreshVisuals()
  {
    ((CommentFigure) getFigure()).setText(((Comment) getModel()).getLabelContents());
    super.refreshVisuals();
  }
}
