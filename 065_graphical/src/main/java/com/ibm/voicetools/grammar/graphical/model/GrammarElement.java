package com.ibm.voicetools.grammar.graphical.model;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Hashtable;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;

/**
 * Base of the grammar builder's model: text, location, size and the SRGS attributes of one
 * element; listeners (the edit parts) hear of every change.
 */
public abstract class GrammarElement {
	public static final String ID_TEXT = "text";
	public static final String ID_SIZE = "size";
	public static final String ID_LOCATION = "location";
	public static final String PUBLIC_RULE_SCOPE = "public";
	public static final String PRIVATE_RULE_SCOPE = "private";
	public static final String ROOT_RULE_SCOPE = "root";

	protected transient PropertyChangeSupport listeners = new PropertyChangeSupport(this);
	protected Hashtable properties = new Hashtable();
	protected String text;
	protected Point location = new Point();
	protected Dimension size = new Dimension();
	protected boolean builtFromSource = false;

	public void addPropertyChangeListener(PropertyChangeListener l) {
		listeners.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		listeners.removePropertyChangeListener(l);
	}

	protected void firePropertyChange(String prop, Object old, Object newValue) {
		listeners.firePropertyChange(prop, old, newValue);
	}

	/** Tells the listeners that the element's structure changed ("children", "container_children", ...). */
	public void fireStructureChange(String prop, Object child) {
		listeners.firePropertyChange(prop, null, child);
	}

	public String getText() {
		return text;
	}

	public void setText(String newText) {
		String old = text;
		text = newText;
		firePropertyChange(ID_TEXT, old, newText);
	}

	/** Whether the user may type the element's text. */
	public boolean isEditable() {
		return false;
	}

	public boolean builtFromSource() {
		return builtFromSource;
	}

	public void setBuiltFromSource(boolean value) {
		builtFromSource = value;
	}

	public Object getPropertyValue(Object id) {
		if (ID_TEXT.equals(id))
			return text;
		return properties.get(id);
	}

	/** Stores an attribute; fire tells the listeners (the property sheet) of it. */
	public void setPropertyValue(Object id, Object value, boolean fire) {
		Object old = getPropertyValue(id);
		if (ID_TEXT.equals(id))
			text = value == null ? null : value.toString();
		else if (value == null)
			properties.remove(id);
		else
			properties.put(id, value);
		if (fire)
			firePropertyChange(id.toString(), old, value);
	}

	/** Removes a child element; elements without children have none to remove. */
	public void removeChild(GrammarElement child) {
	}

	public Point getLocation() {
		return location;
	}

	public void setLocation(Point p) {
		Point old = location;
		location = p == null ? new Point() : p;
		firePropertyChange(ID_LOCATION, old, location);
	}

	public void setLocation(int x, int y) {
		setLocation(new Point(x, y));
	}

	public Dimension getSize() {
		return size;
	}

	public void setSize(Dimension d) {
		Dimension old = size;
		size = d;
		firePropertyChange(ID_SIZE, old, d);
	}
}
