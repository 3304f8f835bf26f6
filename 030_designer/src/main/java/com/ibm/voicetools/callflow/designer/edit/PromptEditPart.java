package com.ibm.voicetools.callflow.designer.edit;

import com.ibm.voicetools.callflow.designer.figures.PromptBorder;
import com.ibm.voicetools.callflow.designer.figures.PromptFigure;
import com.ibm.voicetools.callflow.designer.model.LogicLabel;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPolicy;

/** A prompt: its figure shows the prompt text and its choices; choices are added by PromptEditPolicy. */
public class PromptEditPart extends EditableEditPart
{
  protected boolean autoMode = false;

  /** The next choice is added by the editor itself (the first one, after the text was typed). */
  public void setPromptAutoMode()
  {
    autoMode = true;
  }

  public boolean enableDTMFprompts()
  {
    return true;
  }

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
    PromptFigure figure = new PromptFigure();
    ((PromptBorder) figure.getBorder()).setParent(this);
    return figure;
  }

  protected Rectangle getAudioRect()
  {
    return ((PromptFigure) getFigure()).getAudioRect();
  }
}
