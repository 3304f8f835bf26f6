/*
 * Supplies a three-page wizard: the inherited controller page, an input form page and a select
 * view page. It reuses the parent's cached fields and shared DBDataUtil. The select view page is
 * stored in the same field that the parent's master view page uses. The util is created lazily
 * from the wizard's region data before any visual page is built.
 */
package com.ibm.voicetools.wizards.dbwizard.taglibmodel;

import com.ibm.etools.webtools.wizards.IRegionAware;
import com.ibm.etools.webtools.wizards.dbwizard.DBDataUtil;
import com.ibm.etools.webtools.wizards.dbwizard.taglibmodel.nls.ResourceHandler;
import com.ibm.etools.webtools.wizards.dbwizard.templates.IWTDBRegionData;
import com.ibm.etools.webtools.wizards.util.ViewBeanDataUtil;
import com.ibm.etools.webtools.wizards.visualpage.IVisualWebPageWizardPage;
import com.ibm.voicetools.wizards.dbwizard.VoiceXMLNewDBInputWizardPage;
import com.ibm.voicetools.wizards.dbwizard.VoiceXMLNewDBSelectTableWizardPage;

import org.eclipse.jface.dialogs.IDialogPage;
import org.eclipse.jface.wizard.IWizardPage;

public class VoiceXMLSelectTaglibModelWizardPagesContrib extends VoiceXMLTaglibModelWizardPagesContrib
{

	/*
	 * (non-Javadoc)
	 * @see com.ibm.etools.webtools.wizards.WebRegionPagesContrib#getPages()
	 */
	public IWizardPage[] getPages() {
		// The array is built once, and later calls return the same instance, so every caller sees
		// the same page objects.
		if (wtWizardPages == null) {
			// The page getters below read from taglibUtil, so it has to exist before they run; it
			// wraps the wizard's region data cast to IWTDBRegionData.
			if (taglibUtil == null) {
				IRegionAware wizard = getWebRegionWizard();
				taglibUtil = new DBDataUtil((IWTDBRegionData) wizard.getRegionData());
			}

			// With three slots, the inherited getLastPage returns index 2, which is the select
			// view page, and the details page is never added.
			wtWizardPages = new IWizardPage[3];
			wtWizardPages[0] = getViewBeanWizardPage();
			wtWizardPages[1] = getInputFormWizardPage();
			wtWizardPages[2] = getSelectViewWizardPage();

			System.out.println("VoiceXMLSelectTaglibModelWizard viewBeanWizardPage [" + wtWizardPages[0] + "] inputFormWizardPage [" + wtWizardPages[1]+ "] selectviewwizardpage ["+wtWizardPages[2]+"]"); //$NON-NLS-1$

		}
		return wtWizardPages;
	}


	public IVisualWebPageWizardPage getInputFormWizardPage() {
		//ensure that we only create the page once            
		if (wtDBInputPage == null) {
			System.out.println(
			"VoiceXMLSelectTaglibModelWizard.getInputFormWizardPage");
			// The title and description come from resource keys. Registering the page data as a
			// listener inside the null guard means it is added to the region data model only once.
			wtDBInputPage =
				new VoiceXMLNewDBInputWizardPage(
					taglibUtil.getDBRegionData(),
					ResourceHandler.getString("aaa"),
					taglibUtil.getInputFormVisualPageData());
			((IDialogPage) wtDBInputPage).setDescription(
			ResourceHandler.getString("bbb"));
			((ViewBeanDataUtil) taglibUtil).getRegionData().addDataModelChangedListener(taglibUtil.getInputFormVisualPageData());
		}
		return wtDBInputPage;
	}

	/*
	* (non-Javadoc)
	* @see VoiceXMLTaglibModelWizardPagesContrib#getMasterViewWizardPage()
	 */
	public IVisualWebPageWizardPage getSelectViewWizardPage() {
		//ensure that we only create the page once            
		if (wtDBMasterPage == null) {
			// This fills wtDBMasterPage, the field the parent's getMasterViewWizardPage also
			// fills, so whichever getter runs first decides the object. After this runs,
			// getMasterViewWizardPage returns this select page.
			wtDBMasterPage =
				new VoiceXMLNewDBSelectTableWizardPage(
					taglibUtil.getDBRegionData(),
					ResourceHandler.getString("Design_the_Select_View_3"), //$NON-NLS-1$
					taglibUtil.getMasterFormVisualPageData());
			((IDialogPage) wtDBMasterPage).setDescription(
			ResourceHandler.getString( "Design_the_results_form_by_configuring_the_page_and_table_column_properties_4" )); //$NON-NLS-1$
			((ViewBeanDataUtil) taglibUtil).getRegionData().addDataModelChangedListener(taglibUtil.getMasterFormVisualPageData());
		}
		return wtDBMasterPage;
	}
		
	/*
	 * (non-Javadoc)
	 * @see VoiceXMLTaglibModelWizardPagesContrib#setPagesFileData()
	 */
	public void setPagesFileData() {
		// This repeats the lazy creation from getPages because this method may be called before
		// the pages exist.
		if (taglibUtil == null) {
			IRegionAware wizard = this.getWebRegionWizard();
			taglibUtil = new DBDataUtil((IWTDBRegionData) wizard.getRegionData());
		}

		// Only the input and select pages get file data here. The select page takes the
		// select-form data, not the master-form data.
		getInputFormWizardPage().setFileData(taglibUtil.getInputFormFileData());
		getSelectViewWizardPage().setFileData(taglibUtil.getSelectFormFileData());
	}
}
