/* Stand-in for the maker's web-region wizard framework (not served by any registry): called members only. */
package com.ibm.etools.webtools.wizards.visualpage;

import org.eclipse.core.runtime.ListenerList;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.views.properties.IPropertySheetEntry;
import org.eclipse.ui.views.properties.IPropertySheetEntryListener;

/** One row of a property tab: a name, a value and the cell editor that changes it. */
public class WTFieldPropertySheetEntry implements IPropertySheetEntry {
	protected final String name;
	protected Object value;
	protected CellEditor editor;
	private IPropertySheetEntry[] children = new IPropertySheetEntry[0];
	private final ListenerList listeners = new ListenerList();

	public WTFieldPropertySheetEntry(String name) {
		this.name = name;
	}
	public void setValues(Object[] values) {
		value = values.length > 0 ? values[0] : null;
	}
	public String getValueAsString() {
		return value == null ? "" : String.valueOf(value); //$NON-NLS-1$
	}
	public String getDisplayName() {
		return name;
	}
	public CellEditor getEditor(Composite parent) {
		if (editor == null)
			editor = createEditor(parent);
		if (editor != null)
			editor.setValue(getEditorValue());
		return editor;
	}
	protected CellEditor createEditor(Composite parent) {
		return null;
	}
	protected Object getEditorValue() {
		return getValueAsString();
	}
	public void applyEditorValue() {
		if (editor == null)
			return;
		value = editor.getValue();
		fireValueChanged();
	}
	protected void fireValueChanged() {
		Object[] all = listeners.getListeners();
		for (int i = 0; i < all.length; i++)
			((IPropertySheetEntryListener) all[i]).valueChanged(this);
	}
	public void setChildEntries(IPropertySheetEntry[] entries) {
		children = entries;
	}
	public IPropertySheetEntry[] getChildEntries() {
		return children;
	}
	public boolean hasChildEntries() {
		return children.length > 0;
	}
	public void addPropertySheetEntryListener(IPropertySheetEntryListener listener) {
		listeners.add(listener);
	}
	public void removePropertySheetEntryListener(IPropertySheetEntryListener listener) {
		listeners.remove(listener);
	}
	public void dispose() {
		if (editor != null)
			editor.dispose();
		editor = null;
	}
	public String getCategory() {
		return null;
	}
	public String getDescription() {
		return name;
	}
	public String getErrorText() {
		return null;
	}
	public String[] getFilters() {
		return null;
	}
	public Object getHelpContextIds() {
		return null;
	}
	public Image getImage() {
		return null;
	}
	public void resetPropertyValue() {
	}
}
