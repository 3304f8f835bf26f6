package com.ibm.voicetools.editor.graphical.propertyviews;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;

/**
 * The property sheet entries of a graphical element: rows added with their value, default and
 * descriptor. A value the user changes in the sheet is told to the listeners (the edit part),
 * with this view as the event source.
 */
public class GenericPropertyView implements IPropertySource {
	protected List descriptors = new ArrayList();
	protected Map values = new HashMap();
	protected Map defaults = new HashMap();
	protected PropertyChangeSupport listeners = new PropertyChangeSupport(this);

	public void addProperty(Object value, Object defaultValue, IPropertyDescriptor descriptor) {
		descriptors.add(descriptor);
		values.put(descriptor.getId(), value);
		defaults.put(descriptor.getId(), defaultValue);
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		listeners.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		listeners.removePropertyChangeListener(l);
	}

	/** Shows a value the model changed, without telling the listeners. */
	public void updateProperty(Object id, Object value) {
		if (values.containsKey(id))
			values.put(id, value);
	}

	public Object getEditableValue() {
		return this;
	}

	public IPropertyDescriptor[] getPropertyDescriptors() {
		return (IPropertyDescriptor[]) descriptors.toArray(new IPropertyDescriptor[descriptors.size()]);
	}

	public Object getPropertyValue(Object id) {
		return values.get(id);
	}

	public boolean isPropertySet(Object id) {
		Object v = values.get(id);
		return v != null && !v.equals(defaults.get(id));
	}

	public void resetPropertyValue(Object id) {
		setPropertyValue(id, defaults.get(id));
	}

	public void setPropertyValue(Object id, Object value) {
		Object old = values.get(id);
		values.put(id, value);
		listeners.firePropertyChange(id.toString(), old, value);
	}
}
