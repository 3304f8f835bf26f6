/*
 * Reconnects one wire as a GEF command: the caller sets the wire and a new source and/or target,
 * each with a terminal name, before execute. Execute records the wire's current ends, then
 * attaches the new ones. An end left null keeps its old part and terminal. Undo puts the recorded
 * ends back.
 */
package com.ibm.voicetools.callflow.designer.model.commands;

import com.ibm.voicetools.callflow.designer.model.LogicSubpart;
import com.ibm.voicetools.callflow.designer.model.Wire;

import org.eclipse.gef.commands.Command;

/** Connects a wire between two terminals, or (with no source and target set) deletes it. */
public class ConnectionCommand extends Command
{
  private Wire wire;
  /**
   * The old fields are filled only by execute and read by undo, so undo must follow an execute.
   */
  private LogicSubpart source, target, oldSource, oldTarget;
  private String sourceTerminal, targetTerminal, oldSourceTerminal, oldTargetTerminal;

  public boolean canExecute()
  {
    // Refuses a wire that would start and end on the same part; while source is null the command
    // is always allowed.
    return !(source != null && source == target);
  }

  public void execute()
  {
    oldSource = wire.getSource();
    oldTarget = wire.getTarget();
    oldSourceTerminal = wire.getSourceTerminal();
    oldTargetTerminal = wire.getTargetTerminal();
    wire.detachSource();
    wire.detachTarget();
    // With neither end set, the wire stays detached from both parts, which is how a delete is
    // expressed.
    if (source == null && target == null)
      return;
    // For example, setting only a new target keeps the old source part and terminal, and takes the
    // new target and its terminal.
    wire.setSource(source != null ? source : oldSource);
    wire.setSourceTerminal(source != null ? sourceTerminal : oldSourceTerminal);
    wire.setTarget(target != null ? target : oldTarget);
    wire.setTargetTerminal(target != null ? targetTerminal : oldTargetTerminal);
    wire.attachSource();
    wire.attachTarget();
  }

  public void undo()
  {
    wire.detachSource();
    wire.detachTarget();
    wire.setSource(oldSource);
    wire.setSourceTerminal(oldSourceTerminal);
    wire.setTarget(oldTarget);
    wire.setTargetTerminal(oldTargetTerminal);
    // When the wire had no source at execute time, it is not reattached.
    if (oldSource != null) {
      wire.attachSource();
      wire.attachTarget();
    }
  }

  public LogicSubpart getSource() { return source; }
  public void setSource(LogicSubpart s) { source = s; }
  public void setSourceTerminal(String t) { sourceTerminal = t; }
  public void setTarget(LogicSubpart t) { target = t; }
  public void setTargetTerminal(String t) { targetTerminal = t; }
  public Wire getWire() { return wire; }
  public void setWire(Wire w) { wire = w; }
}
