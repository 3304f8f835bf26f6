package com.ibm.voicetools.callflow.designer.edit;

import com.ibm.voicetools.callflow.designer.figures.ConfirmationBorder;
import com.ibm.voicetools.callflow.designer.figures.ConfirmationFigure;
import com.ibm.voicetools.callflow.designer.model.LogicLabel;

import java.util.ArrayList;
import java.util.List;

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

  /** The choices (labels) are the children its border lists; their gotos are reached through them. */
  protected List getModelChildren()
  {
    List labels = new ArrayList();
    List children = super.getModelChildren();
    for (int i = 0; i < children.size(); i++)
      if (children.get(i) instanceof LogicLabel)
        labels.add(children.get(i));
    return labels;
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
