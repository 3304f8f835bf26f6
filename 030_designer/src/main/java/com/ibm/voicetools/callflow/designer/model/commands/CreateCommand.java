/*
 * Adds a palette element to a diagram: setChild, setParent and optionally setLocation are called
 * before execute. Execute places and sizes the child, then adds it to the parent; undo removes it
 * again.
 */
package com.ibm.voicetools.callflow.designer.model.commands;

import com.ibm.voicetools.callflow.designer.model.LogicDiagram;
import com.ibm.voicetools.callflow.designer.model.LogicSubpart;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.commands.Command;

/** Adds a new element from the palette to its container at the place where it was dropped. */
public class CreateCommand extends Command
{
  private LogicSubpart child;
  private Rectangle rect;
  private LogicDiagram parent;

  public void setChild(LogicSubpart child) { this.child = child; }
  public void setLocation(Rectangle r) { rect = r; }
  public void setParent(LogicDiagram parent) { this.parent = parent; }

  public void execute()
  {
    if (rect != null) {
      child.setLocation(rect.getLocation());
      // An empty rectangle, with a width or height of zero or less, sets only the location and
      // keeps the child's current size.
      if (!rect.isEmpty())
        child.setSize(rect.getSize());
    }
    parent.addChild(child);
  }

  public void undo()
  {
    parent.removeChild(child);
  }
}
