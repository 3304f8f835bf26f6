/*
 * Models a hang-up element with a 176 by 75 size and localized default text; when saved it writes
 * itself once with an empty extra part, where choice elements pass their saved choices.
 */
package com.ibm.voicetools.callflow.designer.model;

import com.ibm.voicetools.callflow.designer.nls.CallFlowResourceHandler;

import org.eclipse.draw2d.geometry.Dimension;

/** Says its prompts, then hangs up. */
public class Disconnect extends Editable
{
  static final long serialVersionUID = 1;

  public Disconnect()
  {
    size = new Dimension(176, 75);
    setText(CallFlowResourceHandler.getString("Disconnect.Text"));
  }

  public String persistentSave(int runCount)
  {
    return persistentSaveOnce(runCount, "");
  }
}
