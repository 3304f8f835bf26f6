/*
 * Builds the details page of the VoiceXML database region wizard: a check-box viewer of host
 * variables, a field property sheet for the selected field, a page property sheet, and a preview
 * rendered from a template. Whenever the page becomes visible or the region data model changes,
 * resetFieldInput reloads the viewer from the visual page data, selects the first field,
 * regenerates the preview and refreshes the viewer. The DB region data given to the constructor is
 * kept separately and feeds the preview template.
 */
package com.ibm.voicetools.wizards.dbwizard;

import com.ibm.etools.webtools.wizards.dbwizard.DBFormFieldViewer;
import com.ibm.etools.webtools.wizards.dbwizard.nls.ResourceHandler;
import com.ibm.etools.webtools.wizards.dbwizard.templates.IWTDBFormFieldData;
import com.ibm.etools.webtools.wizards.dbwizard.templates.IWTDBRegionData;
import com.ibm.etools.webtools.wizards.dbwizard.templates.WTDBFormFieldData;
import com.ibm.etools.webtools.wizards.regiondata.IDataModelChangedEvent;
import com.ibm.etools.webtools.wizards.regiondata.IWTFieldData;
import com.ibm.etools.webtools.wizards.regiondata.IWTVisualPageData;
import com.ibm.etools.webtools.wizards.visualpage.NewFieldBasedWebPageWizardPage;
import com.ibm.etools.webtools.wizards.visualpage.WebPagePreviewComposite;
import com.ibm.voicetools.wizards.visualpage.VoiceXMLWTFormPagePropertySheet;

import java.io.IOException;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.help.WorkbenchHelp;
import org.eclipse.ui.views.properties.PropertySheetPage;

/** 
 * "Details" page for the new VoiceXML database region page wizard.
 * Provides the host variable editor, field property sheet, and
 * page property sheet.
 * 
 */
public class VoiceXMLNewDBDetailsWizardPage extends NewFieldBasedWebPageWizardPage {
    private static final String copyright ="(c) Copyright Example Vendor 2001.";
    
	protected IWTDBRegionData wtDBRegionData = null;

	public VoiceXMLNewDBDetailsWizardPage(IWTDBRegionData data, String title, IWTVisualPageData pageData) {
		super(pageData, title);
		setTitle(title);	
		wtDBRegionData = data;
	}
	
    public void createControl(Composite parent) {
        super.createControl(parent);
        // Help ids are attached only to controls the superclass actually created, so a missing
        // viewer or tab is skipped rather than dereferenced.
        if(this.getControl() != null)
        	WorkbenchHelp.setHelp(getControl(), "com.ibm.etools.webtools.wizards.dbwizard.dbpw8000");
        if (this.wtFieldDataViwer != null){
			WorkbenchHelp.setHelp(wtFieldDataViwer.getControl(), "com.ibm.etools.webtools.wizards.dbwizard.dbpw6100");
        }
        
	 	if (this.wtFieldPropertyTab != null){
			WorkbenchHelp.setHelp(wtFieldPropertyTab.getControl(), "com.ibm.etools.webtools.wizards.dbwizard.dbpw7200");
        }

        if (this.wtPagePropertyTab != null){
			WorkbenchHelp.setHelp(wtPagePropertyTab.getControl(), "com.ibm.etools.webtools.wizards.dbwizard.dbpw7200");
        }
    }
	
	protected Control createControlComposite(Composite parent) {
		// The viewer shows the visual page data and reports invalid data back to this page, which
		// registers itself as the listener; the viewer's control becomes the page body.
		wtFieldDataViwer = new DBFormFieldViewer(parent, SWT.BORDER | SWT.CHECK | SWT.H_SCROLL | SWT.V_SCROLL);
		wtFieldDataViwer.getControl();
		wtFieldDataViwer.setInput(this.getVisualPageData());
		wtFieldDataViwer.addDataInvalidListener(this); 
		wtFieldDataViwer.setFieldDescriptionLabel(ResourceHandler.getString("Host_variables_2")); //$NON-NLS-1$
		return wtFieldDataViwer.getControl();		
	}
	
	/**
	 * Creates the field property sheet page.
	 */
	public void createFieldPropertyPage() {
		// Binds the sheet to the viewer's current field, which must be a DB form field, and places
		// its control in the folder as the field tab content. It listens for property edits before
		// the first refresh fills in the values.
		wtFieldPropertySheet = new VoiceXMLWTDBFormFieldPropertySheet(this, (IWTDBFormFieldData) getCurrentField());
		((PropertySheetPage) wtFieldPropertySheet).createControl(wtFolder);
		wtFieldPropertyTab.setControl(((PropertySheetPage) wtFieldPropertySheet).getControl());
		wtFieldPropertySheet.addPropertyListener(this);
		wtFieldPropertySheet.refresh();
	}
	
	
	/**
	 * Creates and returns a composite control for page properties.  This 
	 * composite will be used as the contents of the page properties tab.  
	 * This implementation uses the VoiceXMLWTFormPagePropertySheet.
	 */
	protected Control createPagePropertiesComposite(Composite parent) {
		// Unlike the field sheet, the page sheet gets no property listener.
		wtPagePropertySheet = new VoiceXMLWTFormPagePropertySheet(this);
		((PropertySheetPage) wtPagePropertySheet).createControl(wtFolder);
		wtPagePropertyTab.setControl(((PropertySheetPage) wtPagePropertySheet).getControl());
		wtPagePropertySheet.refresh();
		return ((PropertySheetPage) wtPagePropertySheet).getControl();
	}
	
	public void dataModelChanged(IDataModelChangedEvent event) {

		if (event.getWTRegionData() instanceof IWTDBRegionData) {
		}
		
		// Any model change reloads the field input from the visual page data, whatever kind of
		// region data the event carries.
		resetFieldInput(this.getVisualPageData());	
	}
	
	/**
	 * Returns current field.
	 */
	public IWTFieldData getCurrentField() {
		return wtFieldDataViwer.getCurrentField();
	}
	
	/**
	 * Returns DB region wizard data.
	 */
	public IWTDBRegionData getDBRegionData() {
		return wtDBRegionData;
	}
	
	/**
	 * Returns a new field
	 */
	public IWTFieldData newField(Object stmtViwerCompo) {
		// The argument is not read; every call returns a new WTDBFormFieldData built from the
		// fixed string.
		IWTFieldData newField = null;
		
		if (newField==null)
			newField = new WTDBFormFieldData("error");  //$NON-NLS-1$
		
		return newField;
	}
	
	public void resetFieldInput(IWTVisualPageData pageData) {
		wtFieldDataViwer.setInput(pageData);
		// With fields present, the first becomes current; for example, three host variables select
		// index 0. With none, no field is set here.
		if (pageData.getFieldCount() > 0)
			setCurrentField(pageData.getField(0));
			
		updatePreviewContents();
		wtFieldDataViwer.refresh();
	}
	
	public void setCurrentField(IWTFieldData newField) {
		wtFieldDataViwer.setCurrentField(newField);
	}
		
	/**
	 * When we get displayed, update our input
	 */
	public void setVisible(boolean visible) {
		if (visible) {
			// The input is reset before the superclass shows the page, so the page appears with
			// current data.
			resetFieldInput(this.getVisualPageData());
		}

		super.setVisible(visible);
	}
			
	/**
	 * Updates wtWebPagePreviewComposite contents from the preview template.
	 */
	public void updatePreviewContents() {

		// Only a WebPagePreviewComposite is filled. The text comes from template 1 of the file
		// data applied to the DB region data; an IOException is printed and leaves the preview
		// contents unchanged.
		if (wtWebPagePreviewComposite instanceof WebPagePreviewComposite) {
			try {
				((WebPagePreviewComposite) wtWebPagePreviewComposite).setContents(
							getFileData().getTemplate(1).generate(getDBRegionData()));
				((Control) wtWebPagePreviewComposite).update();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
