/* Stand-in for the maker's web-region wizard framework (not served by any registry): called members only. */
package com.ibm.etools.webtools.wizards.visualpage;

import com.ibm.etools.webtools.wizards.regiondata.IWTFieldData;
import com.ibm.etools.webtools.wizards.regiondata.WTFormFieldData;

import org.eclipse.ui.views.properties.IPropertySheetEntry;

/** The field tab: the current field's id, label and initial value. */
public abstract class WTFormPropertySheet extends WTPropertySheet {
	protected IWTFieldData wtFieldData;
	protected WTTextFieldPropertySheetEntry wtIdEditor;
	protected WTTextFieldPropertySheetEntry wtLabelEditor;
	protected WTTextFieldPropertySheetEntry wtInitialValueEditor;

	public WTFormPropertySheet(NewFieldBasedWebPageWizardPage wizardPage) {
		super(wizardPage);
	}
	public IWTFieldData getFieldData() {
		return wtFieldData;
	}
	public void setFieldData(IWTFieldData fieldData) {
		wtFieldData = fieldData;
	}
	public void valueChanged(IPropertySheetEntry entry) {
		if (wtFieldData != null) {
			if (entry == wtIdEditor)
				wtFieldData.setId(entry.getValueAsString());
			else if (entry == wtLabelEditor)
				wtFieldData.setLabel(entry.getValueAsString());
			else if (entry == wtInitialValueEditor && wtFieldData instanceof WTFormFieldData)
				((WTFormFieldData) wtFieldData).setInitialValue(entry.getValueAsString());
		}
		super.valueChanged(entry);
	}
}
