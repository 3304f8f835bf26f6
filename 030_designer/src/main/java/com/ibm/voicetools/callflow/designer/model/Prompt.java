package com.ibm.voicetools.callflow.designer.model;

import com.ibm.voicetools.callflow.designer.nls.CallFlowResourceHandler;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.swt.graphics.Image;

/** Asks the caller and goes on by the choice made; each choice is a label child with its goto. */
public class Prompt extends Editable
{
  static final long serialVersionUID = 1;

  public static String[] TERMINALS_OUT = {"1", "2"}; //$NON-NLS-1$ //$NON-NLS-2$
  public static String[] TERMINALS_IN = {"A", "B"}; //$NON-NLS-1$ //$NON-NLS-2$

  transient int runCount = 0;

  public Prompt()
  {
    size = new Dimension(176, 75);
    setText(CallFlowResourceHandler.getString("Prompt.Text"));
  }

  public String idString()
  {
    return "P" + getID(); //$NON-NLS-1$
  }

  public Object createPropertySource()
  {
    EditablePropertySource source = new EditablePropertySource(Id, getAlias(), text, back, audio, speech);
    source.setName(CallFlowResourceHandler.getString("LogicPlugin.Tool.CreationTool.Prompt.Label"));
    return source;
  }

  public Image getIconImage()
  {
    return null;
  }

  public String list()
  {
    StringBuffer sb = new StringBuffer(CallFlowResourceHandler.getString("ReportText.ObjectID") + toString() + "\n");
    listPrompts(sb);
    listDTMFPrompts(sb);
    return sb.append("\n").toString();
  }

  /** Written once a runCount, so wire cycles end; each choice is a Choice element naming where it leads. */
  public String persistentSave(int runCount)
  {
    if (runCount <= this.runCount)
      return CallFlowResourceHandler.persistentSaveCalledBefore("Prompt", runCount, this.runCount);
    this.runCount = runCount;
    return Statement.save(this, CallFlowResourceHandler.getString("StatementElement"), "Prompt", Statement.persistentSaveChoices(this), runCount);
  }

  public String toString()
  {
    return CallFlowResourceHandler.getString("LogicPlugin.Tool.CreationTool.Prompt.Label") + " " + idString();
  }
}
