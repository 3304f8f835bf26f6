/*
 * Supplies the table cell text for input-variable rows. Columns 0, 1 and 2 map to the row's name,
 * value and description getters, and no column shows an image.
 */
package com.ibm.voicetools.callflow.designer.propertypages;

import com.ibm.voicetools.customcomponents.newtableviewer.GenericBaseTableLabelProvider;

import org.eclipse.swt.graphics.Image;

public class RDCInputVarsLabelProvider extends GenericBaseTableLabelProvider
{
	public RDCInputVarsLabelProvider()
	{
	}

	/**
	 * @see ITableLabelProvider#getColumnImage(Object, int)
	 */
	public Image getColumnImage(Object arg0, int arg1)
	{
		return null;
	}

	/**
	 * @see ITableLabelProvider#getColumnText(Object, int)
	 */
	public String getColumnText(Object arg0, int columnIndex)
	{
		String curText = "";
		// The element must be an RDCInputVarsTableRow; any other type throws ClassCastException.
		RDCInputVarsTableRow recRow = (RDCInputVarsTableRow) arg0;
		switch (columnIndex)
		{
			case 0 :
				curText = recRow.getVariableName();
				break;
			case 1 :
				curText = recRow.getVariableValue();
				break;
			case 2 :
				curText = recRow.getVariableDescription();
				break;
		}
		return curText;
	}
}
