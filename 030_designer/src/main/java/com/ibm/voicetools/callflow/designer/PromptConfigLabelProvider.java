/*
 * Supplies the table text for prompt rows: the type column turns the stored index into its mTypes
 * label, and the value and description columns are shown as they are.
 */
package com.ibm.voicetools.callflow.designer;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * PromptConfigLabelProvider
 */
public class PromptConfigLabelProvider
	extends LabelProvider
	implements ITableLabelProvider {


	public Image getColumnImage(Object element, int columnIndex) {
	return null;
	}

	public String getColumnText(Object element, int columnIndex) {

		String result = "";
	
		RDCInitItem item = (RDCInitItem) element;
				
		
		switch (columnIndex) {
			case 0 : // Column Variable
				// An empty variable leaves the cell blank; "2" shows "say-as boolean", and text
				// that is not a valid index throws.
				if (item.getVariable().length()>0) {
				 	Integer index= new Integer(item.getVariable());
					result = PromptConfig.mTypes[index.intValue()];
				}
				break;
			case 1 : // Column value
				result = item.getValue();
				break;
			case 2 : // Column description
				result = item.getDescription();
				break;
		}

		return result;
	}
		
}
