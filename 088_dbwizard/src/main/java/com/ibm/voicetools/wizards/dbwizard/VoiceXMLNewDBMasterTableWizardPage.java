/*
 * Master-table variant of the select-table page: it keeps that page's behaviour but reports the
 * page incomplete unless at least one selected column is marked as key, and it sets its own help
 * context on the page control.
 */
package com.ibm.voicetools.wizards.dbwizard;

import com.ibm.etools.webtools.wizards.dbwizard.nls.ResourceHandler;
import com.ibm.etools.webtools.wizards.dbwizard.templates.IWTDBRegionData;
import com.ibm.etools.webtools.wizards.dbwizard.templates.IWTDBTableFieldData;
import com.ibm.etools.webtools.wizards.regiondata.IWTFieldData;
import com.ibm.etools.webtools.wizards.regiondata.IWTVisualPageData;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.help.WorkbenchHelp;

public class VoiceXMLNewDBMasterTableWizardPage extends VoiceXMLNewDBSelectTableWizardPage
{

	public VoiceXMLNewDBMasterTableWizardPage(IWTDBRegionData dbRegionData, String pageName, IWTVisualPageData visualPageData)
	{
		super(dbRegionData, pageName, visualPageData);
	}

	public String pageCompleteMessage()
	{
		// The key check runs only when the superclass found no problem, so the superclass message
		// takes priority.
		String message = super.pageCompleteMessage();
		if (message == null) {
			boolean bKeyMarkedFound = false;
			if (getVisualPageData() != null) {
				IWTFieldData[] fields = getVisualPageData().getFields();
				// Stops at the first field that is an IWTDBTableFieldData, selected and a key, and
				// skips other field types. For example, column A selected but not a key and column
				// B a key but not selected give no match, so the error is raised.
				for (int i = 0; i < fields.length; i++) {
					IWTFieldData fieldData = fields[i];
					if (fieldData instanceof IWTDBTableFieldData) {
						IWTDBTableFieldData dbFieldData = (IWTDBTableFieldData)fieldData;
						if(dbFieldData.isSelected()){
							if(dbFieldData.isKey()){
								bKeyMarkedFound = true;
								break;
							}
						}
					}
				}
			}
			// Also reached when there is no visual page data or no fields; the message is both
			// recorded in pageStatus and returned.
			if (!bKeyMarkedFound) {
				message = ResourceHandler.getString("Atleast_one_column_must_be_marked_as_key_1"); //$NON-NLS-1$
				pageStatus.addErrorMessage(message);
			}
		}
		return message;
	}
	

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

}
