package com.ibm.voicetools.wizards.jbwizard.ui;

import com.ibm.etools.webtools.wizards.jbwizard.model.IWTJBFormFieldData;
import com.ibm.etools.webtools.wizards.jbwizard.ui.WTJBObjectTypePropertySheetEntry;
import com.ibm.etools.webtools.wizards.regiondata.IWTFieldData;
import com.ibm.etools.webtools.wizards.visualpage.NewFieldBasedWebPageWizardPage;
import com.ibm.etools.webtools.wizards.visualpage.WTComboBoxPropertySheetEntry;
import com.ibm.etools.webtools.wizards.visualpage.WTFieldPropertySheetEntry;
import com.ibm.etools.webtools.wizards.visualpage.WTFormPropertySheet;
import com.ibm.etools.webtools.wizards.visualpage.WTTextFieldPropertySheetEntry;

import java.util.Vector;

import org.eclipse.ui.views.properties.IPropertySheetEntry;

/**
 * VoiceXMLWTJBFormFieldPropertySheet is the property sheet for Java bean form fields
 */
public class VoiceXMLWTJBFormFieldPropertySheet extends WTFormPropertySheet
{
	private static final String copyright = "(c) Copyright Acme Widgets 2001.";

	protected WTJBObjectTypePropertySheetEntry objectTypeEntry;
	protected WTComboBoxPropertySheetEntry layoutTypeEntry;
	private String formLayout;
	private String tableLayout;

	/**
	 * Creates the property sheet for the given page and Java bean form field data.
	 */
	public VoiceXMLWTJBFormFieldPropertySheet(NewFieldBasedWebPageWizardPage htmlPageWizardPage, IWTJBFormFieldData wtFieldData)
	{
		super(htmlPageWizardPage);
		// wtFieldData and the editor fields are inherited from WTFormPropertySheet.
		this.wtFieldData = wtFieldData;

		formLayout = "form"; //$NON-NLS-1$
		tableLayout = "table"; //$NON-NLS-1$
	}
	/**
	 * Changes to child entries are ignored here. Edits reach the sheet through valueChanged.
	 */
	public void childEntriesChanged(IPropertySheetEntry entry)
	{
		//do nothing...
	}
	/**
	 * Returns the field data of this sheet as Java bean form field data.
	 */
	public IWTJBFormFieldData getJBFormFieldData()
	{
		// The constructor and setJBFormFieldData store only IWTJBFormFieldData, so the cast holds
		// for data set through them.
		return (IWTJBFormFieldData) wtFieldData;
	}
	public void refresh()
	{
		internalRefresh();
	}
	
	//================================================================
	// Property Sheet Implementation
	//================================================================
	private void internalRefresh()
	{
		// A new parentless root is built on every refresh and replaces the previous one.
		WTFieldPropertySheetEntry rootEntry = new WTFieldPropertySheetEntry(null);
		IWTJBFormFieldData wtJBFormFieldData = getJBFormFieldData();
		//if the current field data is null, don't bother redisplaying property
		//sheet
		if (wtJBFormFieldData == null)
		{
			// With no field data, the sheet keeps whatever root it showed before.
			return;
		}
		Vector entriesVector = createEntries(wtJBFormFieldData);
		// The Vector is copied to a typed array because setChildEntries takes an array.
		IPropertySheetEntry[] entries = (IPropertySheetEntry[]) entriesVector.toArray(new IPropertySheetEntry[entriesVector.size()]);
		rootEntry.setChildEntries(entries);
		this.setRootEntry(rootEntry);
	}
	/**
	 * Creates the property sheet entries for the given field data. Nodes of
	 * type 1 get ID and label; all others also get an initial value.
	 */
	protected Vector createEntries(IWTJBFormFieldData wtJBFormFieldData)
	{
		//vector of entries to send it to the viewer
		Vector entriesVector = new Vector(5);
		// Type 1 gets two entries, ID and label. Every other type gets three, adding the initial
		// value. Each call replaces the inherited editor fields.
		if (wtJBFormFieldData.getNodeType() == 1)
		{
			//add the ID field
			wtIdEditor = new WTTextFieldPropertySheetEntry("ID");
			wtIdEditor.setValues(new Object[]
			{ wtJBFormFieldData.getId()});
			// The sheet listens to each editor so that edits reach valueChanged.
			wtIdEditor.addPropertySheetEntryListener(this);
			entriesVector.add(wtIdEditor);
			//add the label as a text field
			wtLabelEditor = new WTTextFieldPropertySheetEntry("Label");
			wtLabelEditor.setValues(new Object[]
			{ wtJBFormFieldData.getLabel()});
			wtLabelEditor.addPropertySheetEntryListener(this);
			entriesVector.add(wtLabelEditor);
		} else
		{
			//set up the ID field
			wtIdEditor = new WTTextFieldPropertySheetEntry("ID");
			wtIdEditor.setValues(new Object[]
			{ wtJBFormFieldData.getId()});
			wtIdEditor.addPropertySheetEntryListener(this);
			entriesVector.add(wtIdEditor);
			//add the label as a text field
			wtLabelEditor = new WTTextFieldPropertySheetEntry("Label");
			wtLabelEditor.setValues(new Object[]
			{ wtJBFormFieldData.getLabel()});
			wtLabelEditor.addPropertySheetEntryListener(this);
			entriesVector.add(wtLabelEditor);
			//set up the initial value
			wtInitialValueEditor = new WTTextFieldPropertySheetEntry("Initial Value");
			wtInitialValueEditor.setValues(new Object[]
			{ wtJBFormFieldData.getInitialValue()});
			wtInitialValueEditor.addPropertySheetEntryListener(this);
			entriesVector.add(wtInitialValueEditor);
		}
		return entriesVector;
	}
	public void setJBFormFieldData(IWTJBFormFieldData wtJBFormFieldData)
	{
		// This only stores the data. The display changes on the next refresh.
		wtFieldData = (IWTFieldData) wtJBFormFieldData;
	}
	public void valueChanged(IPropertySheetEntry entry)
	{
		super.valueChanged(entry);
	}
}
