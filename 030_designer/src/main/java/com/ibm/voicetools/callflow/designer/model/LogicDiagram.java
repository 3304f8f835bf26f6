package com.ibm.voicetools.callflow.designer.model;

import java.util.List;
import java.util.Vector;

import org.eclipse.swt.graphics.Image;

/**
 * A node that holds other nodes: the whole call flow (the editor's contents), and each flow
 * element with its choice labels.
 */
public class LogicDiagram extends LogicSubpart
{
  static final long serialVersionUID = 1;

  private static Image ICON = null;

  protected Vector children = new Vector();

  public void addChild(LogicSubpart child)
  {
    addChild(child, -1);
  }

  public void addChild(LogicSubpart child, int index)
  {
    if (index >= 0)
      children.add(index, child);
    else
      children.add(child);
    fireStructureChange(CHILDREN, child);
  }

  public List getChildren()
  {
    return children;
  }

  public void removeChild(LogicSubpart child)
  {
    children.remove(child);
    fireStructureChange(CHILDREN, child);
  }

  public Image getIconImage()
  {
    return ICON;
  }

  public String idString()
  {
    return getID();
  }

  public String toString()
  {
    return "Call flow"; //$NON-NLS-1$
  }
}
