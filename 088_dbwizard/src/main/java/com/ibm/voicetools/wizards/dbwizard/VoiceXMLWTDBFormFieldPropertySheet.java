/*
 * Property sheet for one database form field that shows its ID, label and initial value as
 * editable text entries under a single root entry. refresh rebuilds the entries from the current
 * field data and registers this sheet as the listener on each, so edits come back through
 * valueChanged, which hands them to WTFormPropertySheet.
 */
package com.ibm.voicetools.wizards.dbwizard;

import com.ibm.etools.webtools.wizards.dbwizard.templates.IWTDBFormFieldData;
import com.ibm.etools.webtools.wizards.visualpage.NewFieldBasedWebPageWizardPage;
import com.ibm.etools.webtools.wizards.visualpage.WTFieldPropertySheetEntry;
import com.ibm.etools.webtools.wizards.visualpage.WTFormPropertySheet;
import com.ibm.etools.webtools.wizards.visualpage.WTTextFieldPropertySheetEntry;

import org.eclipse.ui.views.properties.IPropertySheetEntry;

public class VoiceXMLWTDBFormFieldPropertySheet extends WTFormPropertySheet
{
	private static final String copyright = "(c) Copyright Sample Vendor 2001."; //$NON-NLS-1$

	public VoiceXMLWTDBFormFieldPropertySheet(NewFieldBasedWebPageWizardPage wPage, IWTDBFormFieldData fieldData){
		super(wPage);
		setFieldData(fieldData);
	}	
	
	public void childEntriesChanged(IPropertySheetEntry entry) {		
	}

	/**
	 * Casts whatever field data the superclass holds, which must be an IWTDBFormFieldData or null.
	 */
	public IWTDBFormFieldData getDBFormFieldData()
	{
		return (IWTDBFormFieldData)getFieldData();
	}

	/**
	 * New entries are created on each call, so they show the field values at that moment. With
	 * null field data, the root entry gets no children and the sheet is empty.
	 */
	public void refresh(){
		WTFieldPropertySheetEntry wtFieldProperty = new WTFieldPropertySheetEntry("WTFieldProperty"); //$NON-NLS-1$

		if (getDBFormFieldData() != null){
			wtIdEditor = new WTTextFieldPropertySheetEntry("ID"); //$NON-NLS-1$
			wtIdEditor.setValues(new Object[]{getDBFormFieldData().getId()});
			wtIdEditor.addPropertySheetEntryListener(this);
			wtLabelEditor = new WTTextFieldPropertySheetEntry("Label"); //$NON-NLS-1$
			wtLabelEditor.setValues(new Object[]{getDBFormFieldData().getLabel()});
			wtLabelEditor.addPropertySheetEntryListener(this);
			wtInitialValueEditor = new WTTextFieldPropertySheetEntry("Initial Value"); //$NON-NLS-1$
			wtInitialValueEditor.setValues(new Object[]{getDBFormFieldData().getInitialValue()});
			wtInitialValueEditor.addPropertySheetEntryListener(this);
			wtFieldProperty.setChildEntries(new IPropertySheetEntry[]{wtIdEditor, wtLabelEditor, wtInitialValueEditor});
		}

		setRootEntry(wtFieldProperty);
	}
	
	public void setDBFormFieldData(IWTDBFormFieldData newData){
		setFieldData(newData);
	}		

	public void valueChanged(IPropertySheetEntry entry) {
		super.valueChanged(entry);
	}	
}
