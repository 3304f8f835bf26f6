package com.ibm.voicetools.callflow.designer.edit;

import com.ibm.voicetools.callflow.designer.figures.ConfirmationBorder;
import com.ibm.voicetools.callflow.designer.figures.ConfirmationFigure;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPolicy;

/** A confirmation: its figure shows the question and its answers; answers are added by PromptEditPolicy. */
public class ConfirmationEditPart extends EditableEditPart
{
  protected void createEditPolicies()
  {
    super.createEditPolicies();
    installEditPolicy(EditPolicy.COMPONENT_ROLE, new PromptEditPolicy());
  }

  protected IFigure createFigure()
  {
    ConfirmationFigure figure = new ConfirmationFigure();
    ((ConfirmationBorder) figure.getBorder()).setParent(this);
    return figure;
  }

  protected Rectangle getAudioRect()
  {
    return ((ConfirmationFigure) getFigure()).getAudioRect();
  }
}
