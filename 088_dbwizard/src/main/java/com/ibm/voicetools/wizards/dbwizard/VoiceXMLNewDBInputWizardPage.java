/*
 * Wizard page for database input forms: it shows the host-variable form fields of the visual page
 * data in a check-box DBFormFieldViewer, opens VoiceXML property sheets for the selected field and
 * for the page, and previews output generated from the DB region data. When the page becomes
 * visible or the data model changes, resetFieldInput rebinds the viewer, selects the first field
 * and regenerates the preview. The viewer must be built by createControlComposite before the
 * field-selection and reset methods run.
 */
package com.ibm.voicetools.wizards.dbwizard;

import com.ibm.etools.sqlwizard.utils.FieldInfo;
import com.ibm.etools.webtools.wizards.dbwizard.DBFormFieldViewer;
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

public class VoiceXMLNewDBInputWizardPage extends NewFieldBasedWebPageWizardPage
{
	private static final String copyright = "(c) Copyright Sample Vendor 2001."; //$NON-NLS-1$

	/**
	 * Region data given at construction and used as the input to preview generation.
	 */
	protected IWTDBRegionData wtDBRegionData = null;

	public VoiceXMLNewDBInputWizardPage(IWTDBRegionData dbRegionData, String pageName, IWTVisualPageData visualPageData)      
	{
		super(visualPageData, pageName);
		setTitle(pageName);
		wtDBRegionData = dbRegionData;
	}


	/**
	 * Help context IDs are attached only after super.createControl has built the page, and each
	 * target is null-checked in case it was not created.
	 */
	public void createControl(Composite parent){
		super.createControl(parent);

		if (getControl() != null)
		{
			WorkbenchHelp.setHelp(
					getControl(), 
							"com.ibm.etools.webtools.wizards.dbwizard.dbpw6000");
		}
		if (wtFieldDataViwer !=null)
		{
			WorkbenchHelp.setHelp(
					wtFieldDataViwer.getControl(), 
					"com.ibm.etools.webtools.wizards.dbwizard.dbpw6100");
					
		}
		
		if (wtFieldPropertyTab !=null)
		{
			WorkbenchHelp.setHelp(
					wtFieldPropertyTab.getControl(), 
							"com.ibm.etools.webtools.wizards.dbwizard.dbpw6200");
		}

		if (wtPagePropertyTab !=null)
		{
			WorkbenchHelp.setHelp(
					wtPagePropertyTab.getControl(), 
							"com.ibm.etools.webtools.wizards.dbwizard.dbpw6200");
		}
		
	}

	protected Control createControlComposite(Composite parent){		
		wtFieldDataViwer = new DBFormFieldViewer(parent, SWT.CHECK | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);   
		wtFieldDataViwer.getControl();
		wtFieldDataViwer.setInput(getVisualPageData());
		// Registers this page to be told when the viewer reports invalid data.
		wtFieldDataViwer.addDataInvalidListener(this);
		wtFieldDataViwer.setFieldDescriptionLabel(com.ibm.etools.webtools.wizards.dbwizard.nls.ResourceHandler.getString("Host_variables_2")); //$NON-NLS-1$
		return wtFieldDataViwer.getControl();
	}

	/**
	 * Create the property sheet for a field inside the region data selection.
	 */
	public void createFieldPropertyPage(){
		// The current field is cast to IWTDBFormFieldData, so a field of that type must be
		// selected, and wtFolder and wtFieldPropertyTab must already exist; this page listens for
		// edits made in the sheet.
		wtFieldPropertySheet = new VoiceXMLWTDBFormFieldPropertySheet(this, (IWTDBFormFieldData) getCurrentField());
		wtFieldPropertySheet.createControl(wtFolder);
		wtFieldPropertyTab.setControl(wtFieldPropertySheet.getControl());
		wtFieldPropertySheet.addPropertyListener(this);
		wtFieldPropertySheet.refresh();		
	}


	/**
	 * Create the property sheet for the page.
	 * Allow the user to edit the page property
	 */
	protected Control createPagePropertiesComposite(Composite parent){	
		System.out.println("VoiceXMLNewDBInputWizardPage.createPagePropertiesComposite");
		// The sheet is built in wtFolder, not the given parent, and placed on the page-properties
		// tab.
		wtPagePropertySheet = new VoiceXMLWTFormPagePropertySheet(this);
		wtPagePropertySheet.createControl(wtFolder);
		wtPagePropertyTab.setControl(wtPagePropertySheet.getControl());
		wtPagePropertySheet.refresh();
		return wtPagePropertySheet.getControl();
	}


	public void dataModelChanged(IDataModelChangedEvent event) {		
		resetFieldInput(getVisualPageData());
	}

	public IWTFieldData getCurrentField() {		
		return wtFieldDataViwer.getCurrentField();
	}

	public IWTDBRegionData getDBRegionData()
	{
		return wtDBRegionData;
	}

	/**
	 * Copies a FieldInfo into a new form field: its name serves as both field and column name, its
	 * index becomes the position, and the type, expression and key flags carry over. For example,
	 * a FieldInfo named CUST_ID at index 2 gives field CUST_ID, column CUST_ID, position 2. Any
	 * other object, null included, gives a field named "error".
	 */
	public IWTFieldData newField(Object obj) {		
		if (obj instanceof FieldInfo) {
			FieldInfo fieldInfo = (FieldInfo)obj;			
			String name = fieldInfo.getName();
			WTDBFormFieldData f = new WTDBFormFieldData(name);			
			f.setType(fieldInfo.getType());
			f.setExpression(fieldInfo.isExpression());
			f.setPosition(fieldInfo.getIndex());
			f.setKey(fieldInfo.isKey());			
			f.setColumnName(name);			
			return f;
		}
		return new WTDBFormFieldData("error"); //$NON-NLS-1$
	}

	public void resetFieldInput(IWTVisualPageData visualPageData) {
		wtFieldDataViwer.setInput(visualPageData);
		// With zero fields, no field is selected here.
		if (visualPageData.getFieldCount() > 0) {
			setCurrentField(visualPageData.getField(0));
		}	
		updatePreviewContents();
		wtFieldDataViwer.refresh();
	}

	public void setCurrentField(IWTFieldData field) {
		wtFieldDataViwer.setCurrentField(field);
	}
 
    public void setVisible(boolean visible) {
		// The reset runs before the superclass shows the page, so the viewer and preview reflect
		// the latest data when it appears.
		if (visible) {
			resetFieldInput(getVisualPageData());
		}
		super.setVisible(visible);
    }

	public void updatePreviewContents()
	{
		try {
			// Only a WebPagePreviewComposite takes generated contents. If generation throws
			// IOException, the trace is printed and the preview keeps its old contents.
			if(wtWebPagePreviewComposite instanceof WebPagePreviewComposite)
			{
				((WebPagePreviewComposite)wtWebPagePreviewComposite).setContents(getFileData().getTemplate(1).generate(getDBRegionData()));
				wtWebPagePreviewComposite.update();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
