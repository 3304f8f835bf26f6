/*
 * Moves and resizes one part to a rectangle given at construction. Execute saves the part's
 * current location and size before applying the new ones, and undo restores the saved pair.
 */
package com.ibm.voicetools.callflow.designer.model.commands;

import com.ibm.voicetools.callflow.designer.model.LogicSubpart;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.commands.Command;

/** Moves or resizes an element. */
public class SetConstraintCommand extends Command
{
  private LogicSubpart part;
  private Point newPos, oldPos;
  private Dimension newSize, oldSize;

  public SetConstraintCommand(LogicSubpart part, Rectangle r)
  {
    this.part = part;
    // The new location and size are read from the rectangle once, here, not at execute time.
    newPos = r.getLocation();
    newSize = r.getSize();
  }

  public void execute()
  {
    // oldPos and oldSize are set only here, so undo must follow an execute.
    oldPos = part.getLocation();
    oldSize = part.getSize();
    part.setLocation(newPos);
    part.setSize(newSize);
  }

  public void undo()
  {
    part.setSize(oldSize);
    part.setLocation(oldPos);
  }
}
