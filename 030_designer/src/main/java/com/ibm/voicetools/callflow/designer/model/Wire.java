/*
 * Links two nodes: set the source, target and terminals first, then attach. The attach methods
 * register the wire on each node, and the detach methods remove it. The source node's setOutput
 * writes value; the target reads it by terminal.
 */
package com.ibm.voicetools.callflow.designer.model;

import java.io.Serializable;

/** A connection from a terminal of its source node to a terminal of its target node. */
public class Wire implements Serializable
{
  static final long serialVersionUID = 1;

  protected LogicSubpart source;
  protected LogicSubpart target;
  public String sourceTerminal;
  public String targetTerminal;
  protected boolean value;
  /**
   * True unless makeUnselectable is called; nothing here sets it back.
   */
  protected boolean selectable = true;

  /** A wire inside a composite element (label to goto) that the user does not select. */
  public void makeUnselectable()
  {
    selectable = false;
  }

  public boolean isSelectable()
  {
    return selectable;
  }

  public void attachSource()
  {
    // Skips a missing source and a wire that is already registered, so calling this twice adds it
    // only once.
    if (getSource() == null || getSource().getSourceConnections().contains(this))
      return;
    getSource().connectOutput(this);
  }

  public void attachTarget()
  {
    // On connectInput the target keys its inputs by target terminal, so a second wire on the same
    // terminal replaces the first in that map.
    if (getTarget() == null || getTarget().getTargetConnections().contains(this))
      return;
    getTarget().connectInput(this);
  }

  public void detachSource()
  {
    if (getSource() == null)
      return;
    // Makes no membership check; the node removes the wire if it is present and still fires its
    // event.
    getSource().disconnectOutput(this);
  }

  public void detachTarget()
  {
    if (getTarget() == null)
      return;
    getTarget().disconnectInput(this);
  }

  public LogicSubpart getSource()
  {
    return source;
  }

  public String getSourceTerminal()
  {
    return sourceTerminal;
  }

  public LogicSubpart getTarget()
  {
    return target;
  }

  public String getTargetTerminal()
  {
    return targetTerminal;
  }

  public boolean getValue()
  {
    return value;
  }

  public void setSource(LogicSubpart e)
  {
    source = e;
  }

  public void setSourceTerminal(String s)
  {
    sourceTerminal = s;
  }

  public void setTarget(LogicSubpart e)
  {
    target = e;
  }

  public void setTargetTerminal(String s)
  {
    targetTerminal = s;
  }

  public void setValue(boolean value)
  {
    // Only stores the value; no event is fired and the target node is not updated.
    this.value = value;
  }

  public String toString()
  {
    return "Wire(" + getSource() + "," + getSourceTerminal() + "->" + getTarget() + "," + getTargetTerminal() + ")"; //$NON-NLS-1$
  }
}
