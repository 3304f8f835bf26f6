package com.ibm.voicetools.callflow.designer.model;

import com.ibm.voicetools.callflow.designer.nls.CallFlowResourceHandler;

import org.eclipse.draw2d.geometry.Dimension;

/** Repeats the previous result and asks the caller to confirm it; each answer is a label child with its goto. */
public class Confirmation extends Editable
{
  static final long serialVersionUID = 1;

  public Confirmation()
  {
    size = new Dimension(176, 75);
    setText(CallFlowResourceHandler.getString("Confirmation.Text"));
  }

  public String persistentSave(int runCount)
  {
    return persistentSaveOnce(runCount, Statement.persistentSaveChoices(this));
  }
}
