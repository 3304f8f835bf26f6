/* Stand-in for the maker's web-region wizard framework (not served by any registry): called members only. */
package com.ibm.etools.webtools.wizards.visualpage;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ComboBoxCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.widgets.Composite;

/** A true/false row, edited with a two-choice combo (0 true, 1 false). */
public class WTCheckboxFieldPropertySheetEntry extends WTFieldPropertySheetEntry {
	public WTCheckboxFieldPropertySheetEntry(String name) {
		super(name);
	}
	protected CellEditor createEditor(Composite parent) {
		return new ComboBoxCellEditor(parent, new String[] { "true", "false" }, SWT.READ_ONLY); //$NON-NLS-1$ //$NON-NLS-2$
	}
	protected Object getEditorValue() {
		return new Integer(isBooleanValue() ? 0 : 1);
	}
	public void applyEditorValue() {
		if (editor == null)
			return;
		setCoboChoice(((Integer) editor.getValue()).intValue());
		fireValueChanged();
	}
	public CCombo getCombo() {
		return (CCombo) editor.getControl();
	}
	public void setCoboChoice(int index) {
		value = Boolean.valueOf(index == 0);
	}
	public boolean isBooleanValue() {
		return "true".equals(getValueAsString()); //$NON-NLS-1$
	}
}
