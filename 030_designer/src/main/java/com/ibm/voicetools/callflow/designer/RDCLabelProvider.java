/*
 * Supplies table text for RDCInitItem rows: column 0 shows the variable, 1 the value and 2 the
 * description. Data is never shown, and no column has an image.
 */
package com.ibm.voicetools.callflow.designer;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

public class RDCLabelProvider extends LabelProvider implements
		ITableLabelProvider {
	public Image getColumnImage(Object element, int columnIndex) {
		return null;
	}

	public String getColumnText(Object element, int columnIndex) {
		String result = "";
		RDCInitItem pi = (RDCInitItem) element;
		// Any other column index yields an empty string.
		switch (columnIndex) {
		case 0:
			result = pi.getVariable();
			break;
		case 1:
			result = pi.getValue();
			break;
		case 2:
			result = pi.getDescription();
			break;
		}
		return result;
	}
}
