/*
 * Deletes a part from its diagram. Execute gathers the wires where the part is source or target,
 * detaches both ends of each, and removes the part. Undo adds the part back and reattaches those
 * same wires.
 */
package com.ibm.voicetools.callflow.designer.model.commands;

import com.ibm.voicetools.callflow.designer.model.LogicDiagram;
import com.ibm.voicetools.callflow.designer.model.LogicSubpart;
import com.ibm.voicetools.callflow.designer.model.Wire;

import java.util.List;
import java.util.Vector;

import org.eclipse.gef.commands.Command;

/** Removes an element from its container together with the wires that leave or reach it. */
public class DeleteCommand extends Command
{
  private LogicSubpart child;
  private LogicDiagram parent;
  /**
   * Filled by execute and read by undo.
   */
  private List wires = new Vector();

  public DeleteCommand(LogicDiagram parent, LogicSubpart child)
  {
    this.parent = parent;
    this.child = child;
  }

  public void execute()
  {
    // Cleared first so that a second execute collects the wires afresh instead of listing them
    // twice.
    wires.clear();
    wires.addAll(child.getSourceConnections());
    wires.addAll(child.getTargetConnections());
    for (int i = 0; i < wires.size(); i++) {
      Wire w = (Wire) wires.get(i);
      w.detachSource();
      w.detachTarget();
    }
    parent.removeChild(child);
  }

  public void undo()
  {
    // The part is added back before its wires are reattached, the reverse of the order in execute.
    parent.addChild(child);
    for (int i = 0; i < wires.size(); i++) {
      Wire w = (Wire) wires.get(i);
      w.attachSource();
      w.attachTarget();
    }
  }
}
