package com.ibm.voicetools.editor.graphical.propertyviews;

import java.util.Arrays;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ComboBoxCellEditor;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.views.properties.PropertyDescriptor;

/**
 * A property whose value is one of a fixed list of strings, chosen in a combo box. The value is
 * the string itself (not its index).
 */
public class EnumeratedStringPropertyDescriptor extends PropertyDescriptor {
	protected String[] values;

	public EnumeratedStringPropertyDescriptor(Object id, String displayName, String[] values) {
		super(id, displayName);
		this.values = values;
		setLabelProvider(new LabelProvider());
	}

	public CellEditor createPropertyEditor(Composite parent) {
		CellEditor editor = new ComboBoxCellEditor(parent, values, SWT.READ_ONLY) {
			protected Object doGetValue() {
				int i = ((Integer) super.doGetValue()).intValue();
				return i >= 0 && i < values.length ? values[i] : "";
			}

			protected void doSetValue(Object value) {
				super.doSetValue(new Integer(Arrays.asList(values).indexOf(value)));
			}
		};
		if (getValidator() != null)
			editor.setValidator(getValidator());
		return editor;
	}
}
