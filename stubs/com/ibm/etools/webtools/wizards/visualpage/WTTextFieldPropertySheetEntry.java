/* Stand-in for the maker's web-region wizard framework (not served by any registry): called members only. */
package com.ibm.etools.webtools.wizards.visualpage;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.widgets.Composite;

public class WTTextFieldPropertySheetEntry extends WTFieldPropertySheetEntry {
	public WTTextFieldPropertySheetEntry(String name) {
		super(name);
	}
	protected CellEditor createEditor(Composite parent) {
		return new TextCellEditor(parent);
	}
}
