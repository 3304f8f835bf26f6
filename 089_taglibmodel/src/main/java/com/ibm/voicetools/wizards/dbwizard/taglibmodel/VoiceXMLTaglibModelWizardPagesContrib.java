/*
 * Builds and caches the pages of a database wizard: a controller page, an input form, a master
 * table view and a details view. Each page getter creates its page on the first call and keeps it
 * in a protected field that subclasses share. The visual pages read their region and page data
 * from a DBDataUtil wrapped around the wizard's region data. That util must exist before those
 * getters run, and getPages or setPagesFileData creates it. Each visual page's data is registered
 * as a listener on the region data model so it follows model changes.
 */
package com.ibm.voicetools.wizards.dbwizard.taglibmodel;

import com.ibm.etools.webtools.wizards.IRegionAware;
import com.ibm.etools.webtools.wizards.WebRegionPagesContrib;
import com.ibm.etools.webtools.wizards.dbwizard.DBDataUtil;
import com.ibm.etools.webtools.wizards.dbwizard.taglibmodel.nls.ResourceHandler;
import com.ibm.etools.webtools.wizards.dbwizard.templates.IWTDBRegionData;
import com.ibm.etools.webtools.wizards.util.ViewBeanDataUtil;
import com.ibm.etools.webtools.wizards.visualpage.IVisualWebPageWizardPage;
import com.ibm.voicetools.wizards.VoiceXMLViewBeanWizardPage;
import com.ibm.voicetools.wizards.dbwizard.VoiceXMLNewDBDetailsWizardPage;
import com.ibm.voicetools.wizards.dbwizard.VoiceXMLNewDBInputWizardPage;
import com.ibm.voicetools.wizards.dbwizard.VoiceXMLNewDBMasterTableWizardPage;

import org.eclipse.jface.dialogs.IDialogPage;
import org.eclipse.jface.wizard.IWizardPage;

public class VoiceXMLTaglibModelWizardPagesContrib extends WebRegionPagesContrib 
{
	protected VoiceXMLViewBeanWizardPage wtViewBeanWizardPage = null;
	protected IWizardPage[] wtWizardPages = null;
	protected IVisualWebPageWizardPage wtDBInputPage = null;
	protected IVisualWebPageWizardPage wtDBMasterPage = null;
	protected IVisualWebPageWizardPage wtDBDetailsPage = null;

		
	/**
	 * This is null until getPages or setPagesFileData creates it. The input, master and details
	 * getters dereference it without checking.
	 */
	protected DBDataUtil taglibUtil = null;

	public IWizardPage[] getPages() {

		// ensure that we only create the pages once
		if (wtWizardPages == null) {
			if (taglibUtil == null) {
				IRegionAware wizard = getWebRegionWizard();
				taglibUtil = new DBDataUtil((IWTDBRegionData) wizard.getRegionData());
			}

			// The array order is the order in which the wizard shows the pages: controller, input,
			// master, details.
			wtWizardPages = new IWizardPage[4];
			wtWizardPages[0] = getViewBeanWizardPage();
			wtWizardPages[1] = getInputFormWizardPage();
			wtWizardPages[2] = getMasterViewWizardPage();
			wtWizardPages[3] = getDetailsViewWizardPage();
		}
		return wtWizardPages;
	}

	public IWizardPage getLastPage() {
		// Both getPages calls return the cached array. With four pages this returns index 3, the
		// details page. A subclass with three pages gets index 2.
		return getPages()[getPages().length - 1];
	}

	public IWizardPage getFirstPage() {
		return getPages()[0];
	}

	public VoiceXMLViewBeanWizardPage getViewBeanWizardPage() {
		//ensure that we only create the page once            
		if (wtViewBeanWizardPage == null) {
			// The field is typed as the view bean page, but it holds a controller page. This
			// getter does not touch taglibUtil, so it can run before the util exists.
			wtViewBeanWizardPage = new VoiceXMLControllerWizardPage();
			wtViewBeanWizardPage.setTitle(
				ResourceHandler.getString("Controller_Page_1")); //$NON-NLS-1$
			wtViewBeanWizardPage.setDescription(
				ResourceHandler.getString("Choose_from_an_existing_Front_Controller,_create_a_new_Front_Controller_or_do__not_create_one_at_all_2")); //$NON-NLS-1$

		}
		return wtViewBeanWizardPage;
	}
		
	public IVisualWebPageWizardPage getDetailsViewWizardPage() {
		//ensure that we only create the page once            
		if (wtDBDetailsPage == null) {
			// taglibUtil must already be set, because this getter does not create it.
			wtDBDetailsPage =
				new VoiceXMLNewDBDetailsWizardPage(
					taglibUtil.getDBRegionData(),
					ResourceHandler.getString("Design_the_Details_Form_3"), //$NON-NLS-1$
					taglibUtil.getDetailsFormVisualPageData());
			((IDialogPage) wtDBDetailsPage).setDescription(
				ResourceHandler.getString("Design_the_details_results_view_by_configuring_the_page_and_form_field_properties_4")); //$NON-NLS-1$
			((ViewBeanDataUtil) taglibUtil).getRegionData().addDataModelChangedListener(taglibUtil.getDetailsFormVisualPageData());
		}
		return wtDBDetailsPage;
	}

	public IVisualWebPageWizardPage getInputFormWizardPage() {
		//ensure that we only create the page once            
		if (wtDBInputPage == null) {
			wtDBInputPage =
				new VoiceXMLNewDBInputWizardPage(
					taglibUtil.getDBRegionData(),
					ResourceHandler.getString("Design_the_Input_Form_5"), //$NON-NLS-1$
					taglibUtil.getInputFormVisualPageData());
			((IDialogPage) wtDBInputPage).setDescription(
				ResourceHandler.getString("Design_the_input_form_by_specyfing_the_page_properties_and_the_bean_properties_(fields)_that_the_generated_web_page_will_expose_to_the_user_for_input_6")); //$NON-NLS-1$
			((ViewBeanDataUtil) taglibUtil).getRegionData().addDataModelChangedListener(taglibUtil.getInputFormVisualPageData());
		}
		return wtDBInputPage;
	}

	public IVisualWebPageWizardPage getMasterViewWizardPage() {
		//ensure that we only create the page once            
		if (wtDBMasterPage == null) {
			wtDBMasterPage =
				new VoiceXMLNewDBMasterTableWizardPage(
					taglibUtil.getDBRegionData(),
					ResourceHandler.getString("Design_the_Master_View_7"), //$NON-NLS-1$
					taglibUtil.getMasterFormVisualPageData());
			((IDialogPage) wtDBMasterPage).setDescription(
				ResourceHandler.getString("Design_the_master_results_view_by_configuring_the_page_and_table_column_properties_8")); //$NON-NLS-1$
			((ViewBeanDataUtil) taglibUtil).getRegionData().addDataModelChangedListener(taglibUtil.getMasterFormVisualPageData());
		}
		return wtDBMasterPage;
	}
		
	/**
	 * This creates the util if needed, then hands each visual page its file data. Calling the
	 * getters creates any page not yet built.
	 */
	public void setPagesFileData() {
		if (taglibUtil == null) {
			IRegionAware wizard = this.getWebRegionWizard();
			taglibUtil = new DBDataUtil((IWTDBRegionData) wizard.getRegionData());
		}

		// The controller page gets no file data. Each visual page is paired with its matching file
		// data: input, details and master.
		getInputFormWizardPage().setFileData(taglibUtil.getInputFormFileData());
		getDetailsViewWizardPage().setFileData(taglibUtil.getDetailsFormFileData());
		getMasterViewWizardPage().setFileData(taglibUtil.getMasterFormFileData());
	}

}
