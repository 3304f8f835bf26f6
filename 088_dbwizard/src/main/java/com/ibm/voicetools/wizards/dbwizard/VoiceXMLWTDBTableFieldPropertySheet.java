/*
 * Builds and maintains the property sheet for a database table field on a VoiceXML wizard page.
 * refresh creates a root entry with ID, label and key-flag editors, fills each from the field data
 * and registers this sheet as their listener. valueChanged writes a changed key choice back into
 * the field data, then defers to the superclass. refresh must run after the field data is set to
 * show its values.
 */
package com.ibm.voicetools.wizards.dbwizard;

import com.ibm.etools.webtools.wizards.dbwizard.templates.IWTDBFormFieldData;
import com.ibm.etools.webtools.wizards.dbwizard.templates.IWTDBTableFieldData;
import com.ibm.etools.webtools.wizards.regiondata.IWTFieldData;
import com.ibm.etools.webtools.wizards.visualpage.NewFieldBasedWebPageWizardPage;
import com.ibm.etools.webtools.wizards.visualpage.WTCheckboxFieldPropertySheetEntry;
import com.ibm.etools.webtools.wizards.visualpage.WTFieldPropertySheetEntry;
import com.ibm.etools.webtools.wizards.visualpage.WTTablePropertySheet;
import com.ibm.etools.webtools.wizards.visualpage.WTTextFieldPropertySheetEntry;

import org.eclipse.swt.custom.CCombo;
import org.eclipse.ui.views.properties.IPropertySheetEntry;

/**
 * This is the top level property sheet for the VoiceXML wizard's database table field.
 * It edits the field's ID, label and key value.
 */
public class VoiceXMLWTDBTableFieldPropertySheet extends WTTablePropertySheet {
	private static final String copyright = "(c) Copyright Sample Vendor 2001.";
	
	/**
	 * Kept as a field so valueChanged can spot this editor by identity; it is replaced on each
	 * refresh.
	 */
	protected WTCheckboxFieldPropertySheetEntry wtKeyValueEditor;
	
	
	/**
	 * No entries exist until refresh is called.
	 */
	public VoiceXMLWTDBTableFieldPropertySheet(NewFieldBasedWebPageWizardPage page, IWTDBTableFieldData wtFieldData) {
		super(page);
		this.wtFieldData = wtFieldData;	
	}

	public void childEntriesChanged(IPropertySheetEntry node) {
	
		
	}

	public IWTDBTableFieldData getDBTableFieldData() {
		return (IWTDBTableFieldData) wtFieldData;
	}	


	/**
	 * Builds new editors every call, so earlier editor objects are dropped and listeners are
	 * registered again on the new ones.
	 */
	public void refresh() {
			
			// root is the top level abstract category name
		WTFieldPropertySheetEntry root = new WTFieldPropertySheetEntry("WTFieldProperty");
		
		// Without field data, the root is installed with no children, leaving an empty sheet.
		if (getDBTableFieldData()!=null) {
			
			wtIdEditor = new WTTextFieldPropertySheetEntry("ID");
			((WTFieldPropertySheetEntry)wtIdEditor).setValues(new Object[]{((IWTFieldData)getDBTableFieldData()).getId()});
			((WTFieldPropertySheetEntry)wtIdEditor).addPropertySheetEntryListener(this);
		
			wtLabelEditor = new WTTextFieldPropertySheetEntry("Label");
			((WTFieldPropertySheetEntry)wtLabelEditor).setValues(new Object[]{((IWTFieldData)getDBTableFieldData()).getLabel()});
			((WTFieldPropertySheetEntry)wtLabelEditor).addPropertySheetEntryListener(this);
			
			// The key flag is wrapped in a Boolean because entry values are passed as an Object
			// array.
			wtKeyValueEditor = new WTCheckboxFieldPropertySheetEntry("Key Value");
			((WTFieldPropertySheetEntry)wtKeyValueEditor).setValues(new Object[]{new Boolean(getDBTableFieldData().isKey())});
			((WTFieldPropertySheetEntry)wtKeyValueEditor).addPropertySheetEntryListener(this);	
		
			root.setChildEntries(new IPropertySheetEntry[] {wtIdEditor, wtLabelEditor, wtKeyValueEditor});
		}

		setRootEntry(root);
	}
		
	
	public void setDBFormFieldData(IWTDBFormFieldData wtFieldData) {
		this.wtFieldData = wtFieldData;

	}
	
	
	public void valueChanged(IPropertySheetEntry node) {
		// Only key-editor changes are saved here; ID and label changes go straight to the
		// superclass.
		if (node==wtKeyValueEditor){					
			// The entry's choice is set from the combo's selected index before isBooleanValue is
			// read, so the field data gets the new pick rather than the old one.
			CCombo editorCombo = ((WTCheckboxFieldPropertySheetEntry)node).getCombo();
			((WTCheckboxFieldPropertySheetEntry)node).setCoboChoice(editorCombo.getSelectionIndex());
			getDBTableFieldData().setKey(wtKeyValueEditor.isBooleanValue());

		}
		super.valueChanged(node);
		
	}
	
}
