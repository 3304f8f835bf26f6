/*
 * Wizard page that lists the result-set columns of the visual page data in a check-box
 * DBTableFieldViewer, edits the selected column and the page through VoiceXML property sheets, and
 * previews output generated from the DB region data. A data-model change or the page becoming
 * visible runs resetFieldInput, which rebinds the viewer, selects the first column and regenerates
 * the preview. Becoming visible also recomputes page completeness. pageCompleteMessage is the hook
 * that the master-table subclass extends with its key check.
 */
package com.ibm.voicetools.wizards.dbwizard;

import com.ibm.etools.webtools.wizards.dbwizard.DBTableFieldViewer;
import com.ibm.etools.webtools.wizards.dbwizard.templates.IWTDBRegionData;
import com.ibm.etools.webtools.wizards.dbwizard.templates.IWTDBTableFieldData;
import com.ibm.etools.webtools.wizards.regiondata.IDataModelChangedEvent;
import com.ibm.etools.webtools.wizards.regiondata.IWTFieldData;
import com.ibm.etools.webtools.wizards.regiondata.IWTVisualPageData;
import com.ibm.etools.webtools.wizards.visualpage.NewFieldBasedWebPageWizardPage;
import com.ibm.etools.webtools.wizards.visualpage.WebPagePreviewComposite;
import com.ibm.voicetools.wizards.visualpage.VoiceXMLWTTablePagePropertySheet;

import java.io.IOException;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.help.WorkbenchHelp;

public class VoiceXMLNewDBSelectTableWizardPage extends NewFieldBasedWebPageWizardPage
{
	private static final String copyright = "(c) Copyright Sample Vendor 2001."; //$NON-NLS-1$

	/**
	 * Input to preview generation; it can be replaced later through setDBRegionData.
	 */
	protected IWTDBRegionData wtDBRegionData = null;

	public VoiceXMLNewDBSelectTableWizardPage(IWTDBRegionData dbRegionData, String pageName, IWTVisualPageData visualPageData)
	{
		super(visualPageData, pageName);
		setTitle(pageName);
		wtDBRegionData = dbRegionData;
	}


	/**
	 * Help IDs are set after super.createControl builds the controls, each guarded by a null
	 * check.
	 */
	public void createControl(Composite parent){
		super.createControl(parent);
		
		if (getControl() != null)
		{
			WorkbenchHelp.setHelp(
					getControl(), 
							"com.ibm.etools.webtools.wizards.dbwizard.dbpw7000");
		}
		if (wtFieldDataViwer !=null)
		{
			WorkbenchHelp.setHelp(
					wtFieldDataViwer.getControl(), 
							"com.ibm.etools.webtools.wizards.dbwizard.dbpw6200");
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

	/**
	 * The viewer created here backs getCurrentField, setCurrentField and resetFieldInput, so those
	 * need this method to have run first.
	 */
	protected Control createControlComposite(Composite parent){		
		wtFieldDataViwer = new DBTableFieldViewer(parent, SWT.CHECK | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);   
		wtFieldDataViwer.getControl();
		wtFieldDataViwer.setInput(getVisualPageData());
		wtFieldDataViwer.addDataInvalidListener(this);
		wtFieldDataViwer.setFieldDescriptionLabel(com.ibm.etools.webtools.wizards.dbwizard.nls.ResourceHandler.getString("Result_set_columns_1")); //$NON-NLS-1$
		return wtFieldDataViwer.getControl();
	}

	/**
	 * Create the property sheet for a field inside the region data selection.
	 */
	public void createFieldPropertyPage(){
		// The current column must be an IWTDBTableFieldData, since it is cast; this page listens
		// for property changes from the sheet.
		wtFieldPropertySheet = new VoiceXMLWTDBTableFieldPropertySheet(this, (IWTDBTableFieldData) getCurrentField());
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
		// Built in wtFolder and placed on the page-properties tab, not in the given parent.
		wtPagePropertySheet = new VoiceXMLWTTablePagePropertySheet(this);
		wtPagePropertySheet.createControl(wtFolder);
		wtPagePropertyTab.setControl(wtPagePropertySheet.getControl());
		wtPagePropertySheet.refresh();
		return wtPagePropertySheet.getControl();
	}


	public void dataModelChanged(IDataModelChangedEvent event) {		
		if(event.getWTRegionData() instanceof IWTDBRegionData)
		{
		}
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
	 * Returns null for every input object.
	 */
	public IWTFieldData newField(Object obj) {		
		return null;
	}

	public String pageCompleteMessage()
	{
		// Adds nothing to the superclass result; the master-table subclass adds its own check
		// after it.
		String message = super.pageCompleteMessage();
		return message;
	}
	
	public void resetFieldInput(IWTVisualPageData visualPageData) {
		wtFieldDataViwer.setInput(visualPageData);
		// With zero fields, no column is selected here.
		if (visualPageData.getFieldCount() > 0) {
			setCurrentField(visualPageData.getField(0));
		}	
		updatePreviewContents();
		wtFieldDataViwer.refresh();
	}

	public void setCurrentField(IWTFieldData field) {
		wtFieldDataViwer.setCurrentField(field);
	}

	public void setDBRegionData(IWTDBRegionData dbRegionData) {
		wtDBRegionData = dbRegionData;
	}
 
    public void setVisible(boolean visible) {
		if (visible) {
			resetFieldInput(getVisualPageData());
			// Completeness is recomputed after the reset, from the newly bound data.
			setPageComplete(validatePage());
		}
		super.setVisible(visible);
    }

	public void updatePreviewContents()
	{
		try {
			// Only a WebPagePreviewComposite receives generated text. An IOException from
			// generation is printed and the old preview stays.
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
