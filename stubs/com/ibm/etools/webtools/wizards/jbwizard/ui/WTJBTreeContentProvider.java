/* Stand-in for the maker's JavaBean web-region wizard (not served by any registry): called members only. */
package com.ibm.etools.webtools.wizards.jbwizard.ui;

import com.ibm.etools.webtools.wizards.jbwizard.model.WTJBFormFieldData;
import com.ibm.etools.webtools.wizards.regiondata.IWTFieldData;
import com.ibm.etools.webtools.wizards.regiondata.IWTVisualPageData;

import java.util.Vector;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

/** A JavaBean page's fields that one of the filters lets in. */
public class WTJBTreeContentProvider implements IStructuredContentProvider {
	private final Vector filters = new Vector();

	public void addJBAttributesFilter(JBAttributesFilter filter) {
		filters.add(filter);
	}
	public Object[] getElements(Object input) {
		Vector elements = new Vector();
		IWTFieldData[] fields = input instanceof IWTVisualPageData ? ((IWTVisualPageData) input).getFields() : new IWTFieldData[0];
		for (int i = 0; i < fields.length; i++)
			for (int j = 0; j < filters.size(); j++)
				if (fields[i] instanceof WTJBFormFieldData && ((JBAttributesFilter) filters.get(j)).select((WTJBFormFieldData) fields[i])) {
					elements.add(fields[i]);
					break;
				}
		return elements.toArray();
	}
	public void dispose() {
	}
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}
}
