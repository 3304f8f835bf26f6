package com.ibm.voicetools.callflow.designer.figures;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.PositionConstants;
import org.eclipse.swt.graphics.Color;

/** A note on the canvas, drawn inside a CommentBorder. */
public class CommentFigure extends Label
{
  public CommentFigure()
  {
    setBorder(new CommentBorder());
    setLabelAlignment(PositionConstants.LEFT);
  }

  /** The colour behind the note's text, also given to its in-place editor. */
  public Color getInnerColor()
  {
    return ColorConstants.tooltipBackground;
  }
}
