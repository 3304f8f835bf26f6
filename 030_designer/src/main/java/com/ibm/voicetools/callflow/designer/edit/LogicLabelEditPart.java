package com.ibm.voicetools.callflow.designer.edit;

import com.ibm.voicetools.callflow.designer.model.LogicLabel;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.PositionConstants;

/** A choice of an element: its text, with the wire to its goto. */
public class LogicLabelEditPart extends LogicContainerEditPart
{
  protected IFigure createFigure()
  {
    Label label = new Label();
    label.setLabelAlignment(PositionConstants.LEFT);
    return label;
  }

  protected void refreshVisuals()
  {
    ((Label) getFigure()).setText(((LogicLabel) getModel()).getLabelContents());
    super.refreshVisuals();
  }
}
