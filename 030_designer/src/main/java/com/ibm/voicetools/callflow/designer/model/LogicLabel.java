/*
 * One choice of a flow element: its text, a name, the element that holds it, a list of items and
 * the goto that its wire leads to. Setting the text fires a change event, while the other setters
 * only store their values.
 */
package com.ibm.voicetools.callflow.designer.model;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.swt.graphics.Image;

/** A choice of a flow element: its text and the output terminal that its wire leaves from. */
public class LogicLabel extends LogicSubpart
{
  static final long serialVersionUID = 1;

  public static String TERMINAL_OUT = "OUT"; //$NON-NLS-1$
  public static String ID_LABEL = "labelContents"; //$NON-NLS-1$

  /**
   * Starts empty, so toString and the saved value attribute never see null unless null is set.
   */
  protected String text = ""; //$NON-NLS-1$
  protected Goto gotoNode;

  public LogicLabel()
  {
    size = new Dimension(80, 20);
  }

  public String getLabelContents()
  {
    return text;
  }

  public void setLabelContents(String s)
  {
    text = s;
    // The old value is null, so PropertyChangeSupport fires even when the text has not changed.
    firePropertyChange(ID_LABEL, null, text);
  }

  protected String name = ""; //$NON-NLS-1$
  protected LogicDiagram parentModel;
  protected java.util.Vector items = new java.util.Vector();

  public void setLabelLocation(org.eclipse.draw2d.geometry.Point p)
  {
    // setLocation skips the event when the point is equal to the current one.
    setLocation(p);
  }

  public void setLabelSize(Dimension d)
  {
    setSize(d);
  }

  public void setLabelName(String name)
  {
    this.name = name;
  }

  public String getLabelName()
  {
    return name;
  }

  public void setParentModel(LogicDiagram parent)
  {
    parentModel = parent;
  }

  public LogicDiagram getParentModel()
  {
    return parentModel;
  }

  public void setItems(java.util.Vector items)
  {
    // Keeps the caller's vector itself, so later changes the caller makes show up here.
    this.items = items;
  }

  public java.util.Vector getItems()
  {
    return items;
  }

  public Goto getGoto()
  {
    return gotoNode;
  }

  public void setGoto(Goto g)
  {
    // Only stores the goto. The wire to it is made separately, and the saved Choice element names
    // whatever this goto names.
    gotoNode = g;
  }

  public Image getIconImage()
  {
    return null;
  }

  public String toString()
  {
    return text;
  }
}
