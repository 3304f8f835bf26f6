package com.ibm.voicetools.callflow.designer.model;

import com.ibm.voicetools.callflow.designer.nls.CallFlowResourceHandler;

import org.eclipse.draw2d.geometry.Dimension;

/** Goes on by a condition; each outcome is a label child with its goto. */
public class Decision extends Editable
{
  static final long serialVersionUID = 1;

  public Decision()
  {
    size = new Dimension(176, 75);
    setText(CallFlowResourceHandler.getString("Decision.Text"));
  }

  public String persistentSave(int runCount)
  {
    return persistentSaveOnce(runCount, Statement.persistentSaveChoices(this));
  }
}
