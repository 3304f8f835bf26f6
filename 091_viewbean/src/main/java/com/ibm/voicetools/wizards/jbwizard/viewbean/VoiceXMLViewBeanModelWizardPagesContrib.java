/*
 * Supplies three wizard pages to the web region wizard: a view bean page, an input form design
 * page and a results form design page. The page array and each page are built lazily and cached in
 * fields, so repeated calls return the same objects. Before the form pages are built, a
 * JBViewBeanDataUtil is made from the wizard's region data. Both getPages and setPagesFileData
 * create it when it is absent, and the two form pages take their region data, visual page data and
 * file data from it. The two form pages are also registered as listeners on the region data model.
 */
package com.ibm.voicetools.wizards.jbwizard.viewbean;

import com.ibm.etools.webtools.wizards.IRegionAware;
import com.ibm.etools.webtools.wizards.WebRegionPagesContrib;
import com.ibm.etools.webtools.wizards.jbwizard.model.IWTJBRegionData;
import com.ibm.etools.webtools.wizards.jbwizard.viewbean.JBViewBeanDataUtil;
import com.ibm.etools.webtools.wizards.jbwizard.viewbean.nls.ResourceHandler;
import com.ibm.etools.webtools.wizards.visualpage.IVisualWebPageWizardPage;
import com.ibm.voicetools.wizards.jbwizard.viewbean.wizardpages.VoiceXMLJBViewBeanWizardPage;
import com.ibm.voicetools.wizards.jbwizard.viewbean.wizardpages.VoiceXMLNewJBInputWizardPage;
import com.ibm.voicetools.wizards.jbwizard.viewbean.wizardpages.VoiceXMLNewJBResultsWizardPage;

import org.eclipse.jface.wizard.IWizardPage;

/**
 * Contributes the view bean, input form and results form pages
 * to the web region wizard.
 */
public class VoiceXMLViewBeanModelWizardPagesContrib extends WebRegionPagesContrib {
	/**
	 * Cached pages and page array; each stays null until its getter first runs, and later calls
	 * hand back the same object.
	 */
	protected com.ibm.voicetools.wizards.jbwizard.viewbean.wizardpages.VoiceXMLJBViewBeanWizardPage wtViewBeanWizardPage = null;
	protected IWizardPage[] wtWizardPages = null;
	protected IVisualWebPageWizardPage wtJBInputPage = null;
	protected IVisualWebPageWizardPage wtJBResultsPage = null;

	/**
	 * Wraps the wizard's region data cast to IWTJBRegionData. It is set by getPages or
	 * setPagesFileData and must exist before either form page getter runs.
	 */
	protected JBViewBeanDataUtil viewbeanUtil = null;

public VoiceXMLViewBeanModelWizardPagesContrib() 
{
	super();
}
/**
 * Returns the first of the contributed pages.
 * @return org.eclipse.jface.wizard.IWizardPage
 */
public IWizardPage getFirstPage() {

	// Index 0 is the view bean page because getPages fills the array in that order; calling this
	// also builds all pages if they are not built yet.
	return getPages()[0];
}
/**
 * Returns the input form page, creating it on first use.
 * @return com.ibm.etools.webtools.wizards.visualpage.IVisualWebPageWizardPage
 */
public IVisualWebPageWizardPage getInputFormWizardPage() {
	// Reads viewbeanUtil without a null check, so getPages or setPagesFileData must have set it
	// first.
	if(wtJBInputPage == null)
	{
		wtJBInputPage = new VoiceXMLNewJBInputWizardPage(viewbeanUtil.getJBRegionData(),
																			ResourceHandler.getString("Design_the_Input_Form_3"),
																			viewbeanUtil.getInputFormVisualPageData());
		wtJBInputPage.setDescription(ResourceHandler.getString("Design_the_input_form_by_specyfing_the_page_properties_and_the_bean_properties_(fields)_that_the_generated_web_page_will_expose_to_the_user_for_input_4"));
		// Registering the page as a listener lets it receive later changes to the region data
		// model.
		viewbeanUtil.getRegionData().addDataModelChangedListener(wtJBInputPage);
	}
	return wtJBInputPage;
}
/**
 * Returns the last of the contributed pages.
 * @return org.eclipse.jface.wizard.IWizardPage
 */
public IWizardPage getLastPage() {
	// With the three-entry array from getPages this is index 2, the results form page.
	return getPages()[getPages().length-1];
}
/**
 * Creates the view bean, input form and results form pages on first use.
 */
public IWizardPage[] getPages() 
{
	if(wtWizardPages == null)
	{
		
		// The util has to exist before the form pages are built, because their constructors read
		// region and visual page data from it.
		if(viewbeanUtil == null)
		{
			IRegionAware rw = (IRegionAware) this.getWebRegionWizard();
			IWTJBRegionData regionData = (IWTJBRegionData) rw.getRegionData();
			viewbeanUtil = new JBViewBeanDataUtil(regionData);
		}
					
		
		// The array order fixes the wizard flow: view bean choice first, then the input form, then
		// the results form.
		wtWizardPages = new IWizardPage[3];
		wtWizardPages[0] = getViewBeanWizardPage();
		wtWizardPages[1] = getInputFormWizardPage();
		wtWizardPages[2] = getResultsFormWizardPage();
		
	}
	
	return wtWizardPages;
}
/**
 * Returns the results form page, creating it on first use.
 * @return com.ibm.etools.webtools.wizards.visualpage.IVisualWebPageWizardPage
 */
public IVisualWebPageWizardPage getResultsFormWizardPage() {
	if(wtJBResultsPage == null)
	{
		wtJBResultsPage = new VoiceXMLNewJBResultsWizardPage(viewbeanUtil.getJBRegionData(),
																			ResourceHandler.getString("Design_the_Results_Form_5"),
																			viewbeanUtil.getResultsFormVisualPageData());
		wtJBResultsPage.setDescription(ResourceHandler.getString("Design_the_results_form_by_specifying_the_page_properties_and_the_bean_properties_(fields)_that_the_generated_web_page_will_display_to_the_user_as_output_6"));
		// Same listener registration as the input page, so the results page also follows region
		// data changes.
		viewbeanUtil.getRegionData().addDataModelChangedListener(wtJBResultsPage);
	}
	return wtJBResultsPage;	
}

/**
 * Returns the view bean page, creating it on first use.
 * @return com.ibm.voicetools.wizards.jbwizard.viewbean.wizardpages.VoiceXMLJBViewBeanWizardPage
 */
public VoiceXMLJBViewBeanWizardPage getViewBeanWizardPage() {
	if(wtViewBeanWizardPage == null)
	{
		wtViewBeanWizardPage = new VoiceXMLJBViewBeanWizardPage();
		wtViewBeanWizardPage.setTitle(
			ResourceHandler
				.getString("View_Bean_Data_Page_1"));
		wtViewBeanWizardPage.setDescription(
			ResourceHandler
				.getString(
					"Choose_from_an_existing_Front_Controller,_create_a_new_Front_Controller_or_do__not_create_one_at_all.__Also_choose_if_you_would_like_to_wrap_your_data_objects_in_view_beans_2"));
	}
	return wtViewBeanWizardPage;
}

/**
 * Passes the util's input and results file data to the two form pages. The getters create the
 * pages if needed, so this can run before getPages.
 */
protected void setPagesFileData()
{
	
	if(viewbeanUtil == null)
	{
		IRegionAware rw = (IRegionAware) this.getWebRegionWizard();
		IWTJBRegionData regionData = (IWTJBRegionData) rw.getRegionData();
		viewbeanUtil = new JBViewBeanDataUtil(regionData);
	}
			
	
	getInputFormWizardPage().setFileData(viewbeanUtil.getInputFormFileData());
	getResultsFormWizardPage().setFileData(viewbeanUtil.getResultFormFileData());
	
	
}
}
