package com.ibm.voicetools.callflow.designer.edit;

import com.ibm.voicetools.callflow.designer.figures.PromptBorder;
import com.ibm.voicetools.callflow.designer.figures.PromptFigure;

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
