package com.ibm.voicetools.callflow.designer.edit;

import com.ibm.voicetools.callflow.designer.model.LogicLabel;

import java.util.Collections;
import java.util.List;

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

  /** The wire to the label's goto stays inside its element and is not drawn. */
  protected List getModelSourceConnections()
  {
    return Collections.EMPTY_LIST;
  }

  protected void refreshVisuals()
  {
    ((Label) getFigure()).setText(((LogicLabel) getModel()).getLabelContents());
    super.refreshVisuals();
  }
}
