package com.ibm.voicetools.callflow.designer.model;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.PropertyDescriptor;

/**
 * A node of the call flow: its place and size on the canvas, the wires that leave it (source
 * connections) and reach it (target connections), and the terminal values passed along them.
 * Saved with the flow by Java serialization.
 */
public abstract class LogicSubpart implements IPropertySource, Serializable
{
  static final long serialVersionUID = 1;

  public static final String ID_OBJECT = "object"; //$NON-NLS-1$
  public static final String ID_SIZE = "size"; //$NON-NLS-1$
  public static final String ID_LOCATION = "location"; //$NON-NLS-1$
  public static final String CHILDREN = "Children"; //$NON-NLS-1$
  public static final String INPUTS = "inputs"; //$NON-NLS-1$
  public static final String OUTPUTS = "outputs"; //$NON-NLS-1$

  /** The element's own properties (a nested property source, under ID_OBJECT), its place and size. */
  public static IPropertyDescriptor[] descriptors = {
    new PropertyDescriptor(ID_OBJECT, "Properties"), //$NON-NLS-1$
    new PropertyDescriptor(ID_LOCATION, "Location"), //$NON-NLS-1$
    new PropertyDescriptor(ID_SIZE, "Size") }; //$NON-NLS-1$

  private static int count;

  transient protected PropertyChangeSupport listeners = new PropertyChangeSupport(this);
  protected String id;
  protected Point location = new Point(0, 0);
  protected Dimension size = new Dimension(-1, -1);
  protected Hashtable inputs = new Hashtable(7);
  protected Hashtable outputs = new Hashtable(7);
  protected Vector sourceConnections = new Vector();
  protected Vector targetConnections = new Vector();

  public LogicSubpart()
  {
    id = Integer.toString(++count);
  }

  public void addPropertyChangeListener(PropertyChangeListener l)
  {
    listeners.addPropertyChangeListener(l);
  }

  public void removePropertyChangeListener(PropertyChangeListener l)
  {
    listeners.removePropertyChangeListener(l);
  }

  protected void firePropertyChange(String prop, Object old, Object newValue)
  {
    listeners.firePropertyChange(prop, old, newValue);
  }

  protected void fireStructureChange(String prop, Object child)
  {
    listeners.firePropertyChange(prop, null, child);
  }

  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
  {
    in.defaultReadObject();
    listeners = new PropertyChangeSupport(this);
    // keep new nodes numbered after every loaded one
    try {
      count = Math.max(count, Integer.parseInt(id));
    } catch (NumberFormatException e) {
    }
  }

  public void connectInput(Wire w)
  {
    inputs.put(w.getTargetTerminal(), w);
    targetConnections.addElement(w);
    update();
    fireStructureChange(INPUTS, w);
  }

  public void connectOutput(Wire w)
  {
    sourceConnections.addElement(w);
    update();
    fireStructureChange(OUTPUTS, w);
  }

  public void disconnectInput(Wire w)
  {
    inputs.remove(w.getTargetTerminal());
    targetConnections.removeElement(w);
    update();
    fireStructureChange(INPUTS, w);
  }

  public void disconnectOutput(Wire w)
  {
    sourceConnections.removeElement(w);
    update();
    fireStructureChange(OUTPUTS, w);
  }

  public Vector getSourceConnections()
  {
    return (Vector) sourceConnections.clone();
  }

  public Vector getTargetConnections()
  {
    return (Vector) targetConnections.clone();
  }

  /** The value that the wire on the terminal carries, false when none is connected. */
  protected boolean getInput(String terminal)
  {
    Wire w = (Wire) inputs.get(terminal);
    return w == null ? false : w.getValue();
  }

  public boolean getOutput(String terminal)
  {
    Boolean value = (Boolean) outputs.get(terminal);
    return value == null ? false : value.booleanValue();
  }

  protected void setOutput(String terminal, boolean value)
  {
    Boolean old = (Boolean) outputs.get(terminal);
    if (old != null && old.booleanValue() == value)
      return;
    outputs.put(terminal, Boolean.valueOf(value));
    for (int i = 0; i < sourceConnections.size(); i++) {
      Wire w = (Wire) sourceConnections.get(i);
      if (terminal.equals(w.getSourceTerminal()))
        w.setValue(value);
    }
  }

  public void update()
  {
  }

  public String getID()
  {
    return id;
  }

  public Point getLocation()
  {
    return location;
  }

  public void setLocation(Point p)
  {
    if (location.equals(p))
      return;
    location = p;
    firePropertyChange(ID_LOCATION, null, p);
  }

  public Dimension getSize()
  {
    return size;
  }

  public void setSize(Dimension d)
  {
    if (size.equals(d))
      return;
    size = d;
    firePropertyChange(ID_SIZE, null, size);
  }

  public abstract Image getIconImage();

  /** The report text of this node; none by default. */
  public String list()
  {
    return null;
  }

  /** The intermediate XML of this node; nothing by default. */
  public String persistentSave(int runCount)
  {
    return ""; //$NON-NLS-1$
  }

  public Object getEditableValue()
  {
    return this;
  }

  public IPropertyDescriptor[] getPropertyDescriptors()
  {
    return descriptors;
  }

  public Object getPropertyValue(Object propName)
  {
    if (ID_SIZE.equals(propName))
      return size.width + "," + size.height; //$NON-NLS-1$
    if (ID_LOCATION.equals(propName))
      return location.x + "," + location.y; //$NON-NLS-1$
    return null;
  }

  public boolean isPropertySet(Object id)
  {
    return true;
  }

  public void resetPropertyValue(Object id)
  {
  }

  /**
   * ID_OBJECT carries an element's whole property source as the Properties view edited it; its
   * values are copied back into the element.
   */
  public void setPropertyValue(Object id, Object value)
  {
    if (ID_OBJECT.equals(id) && this instanceof Editable && value instanceof EditablePropertySource) {
      Editable e = (Editable) this;
      EditablePropertySource ps = (EditablePropertySource) value;
      e.setText(ps.getText());
      e.vsetAlias(ps.getAlias());
      e.setId(ps.getId());
      e.setBackInt(ps.getBackInt());
      e.setAudio(ps.getAudio());
      e.setSpeech(ps.getSpeech());
    }
    else if (ID_SIZE.equals(id) && value instanceof Dimension)
      setSize((Dimension) value);
    else if (ID_LOCATION.equals(id) && value instanceof Point)
      setLocation((Point) value);
  }
}
