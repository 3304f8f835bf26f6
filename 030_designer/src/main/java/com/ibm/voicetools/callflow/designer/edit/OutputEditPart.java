package com.ibm.voicetools.callflow.designer.edit;

import org.eclipse.draw2d.Ellipse;
import org.eclipse.draw2d.IFigure;

/** An output terminal of a composite element. */
public class OutputEditPart extends LogicContainerEditPart
{
  protected IFigure createFigure()
  {
    return new Ellipse();
  }
}
