package com.ibm.voicetools.callflow.designer.model;

import com.ibm.voicetools.callflow.designer.nls.CallFlowResourceHandler;

import org.eclipse.draw2d.geometry.Dimension;

/** Asks the caller and goes on by the choice made; each choice is a label child with its goto. */
public class Prompt extends Editable
{
  static final long serialVersionUID = 1;

  public Prompt()
  {
    size = new Dimension(176, 75);
    setText(CallFlowResourceHandler.getString("Prompt.Text"));
  }

  public String persistentSave(int runCount)
  {
    return persistentSaveOnce(runCount, Statement.persistentSaveChoices(this));
  }
}
