/*
 * A list viewer for unknown-word content: the content provider turns a ToolsUnknownWordsContent
 * into its entries, a null array into none, and passes other input to the array provider; the
 * label provider shows each entry's toString, its word.
 */
package com.ibm.voicetools.ide.views.unknownwords;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.ListViewer;
import org.eclipse.swt.widgets.List;

/**
 * Lists the entries of a ToolsUnknownWordsContent by their words.
 */
public class ToolsSourceEditorListViewer extends ListViewer {
	public ToolsSourceEditorListViewer(List list) {
		super(list);
		setContentProvider(new ArrayContentProvider() {
			public Object[] getElements(Object input) {
				if (input instanceof ToolsUnknownWordsContent) {
					Object[] entries = ((ToolsUnknownWordsContent) input).toArray();
					return entries != null ? entries : new Object[0];
				}
				return super.getElements(input);
			}
		});
		setLabelProvider(new LabelProvider());
	}
}
