package com.ibm.voicetools.wizards.jbwizard.viewbean.wizardpages;

import com.ibm.etools.webtools.wizards.jbwizard.model.IWTJBFormFieldData;
import com.ibm.etools.webtools.wizards.jbwizard.model.IWTJBRegionData;
import com.ibm.etools.webtools.wizards.jbwizard.model.WTJBFormVisualPageData;
import com.ibm.etools.webtools.wizards.jbwizard.ui.JBFormFieldViewer;
import com.ibm.etools.webtools.wizards.jbwizard.ui.JBMethodReturnFilter;
import com.ibm.etools.webtools.wizards.jbwizard.ui.JBMethodWithParametersFilter;
import com.ibm.etools.webtools.wizards.jbwizard.ui.JBPropertiesWithSetterFilter;
import com.ibm.etools.webtools.wizards.jbwizard.ui.WTJBTreeContentProvider;
import com.ibm.etools.webtools.wizards.jbwizard.viewbean.WTJBInputFormVisualPageData;
import com.ibm.etools.webtools.wizards.jbwizard.viewbean.nls.ResourceHandler;
import com.ibm.etools.webtools.wizards.regiondata.IDataModelChangedEvent;
import com.ibm.etools.webtools.wizards.regiondata.IWTFieldData;
import com.ibm.etools.webtools.wizards.regiondata.IWTVisualPageData;
import com.ibm.etools.webtools.wizards.visualpage.NewFieldBasedWebPageWizardPage;
import com.ibm.etools.webtools.wizards.visualpage.WebPagePreviewComposite;
import com.ibm.voicetools.wizards.jbwizard.ui.VoiceXMLWTJBFormFieldPropertySheet;
import com.ibm.voicetools.wizards.visualpage.VoiceXMLWTFormPagePropertySheet;

import java.io.IOException;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.help.WorkbenchHelp;

/**
 * Page for picking the bean attributes used as form inputs. It differs from the results page in
 * its attribute filters, its field property sheet and its help context.
 */
public class VoiceXMLNewJBInputWizardPage extends NewFieldBasedWebPageWizardPage
{
  private static final String copyright = "(c) Copyright Example Corporation 2001.";
  /**
   * The data (property) representing the basic JB BDT information.
   */
  protected IWTJBRegionData wtJBRegionData = null;
  
  /**
   * The constructor of this JB Wizard Page.
   * @param wtJBRegionData    The default data for this wizard page.
   */
  public VoiceXMLNewJBInputWizardPage(IWTJBRegionData wtJBRegionData
		  							  , String pageName
		  							  , IWTVisualPageData pageData
		  							  )
  {
    // The region data is stored only after super returns, so anything super's constructor calls
    // sees wtJBRegionData as null.
    super(pageData, pageName);
    setTitle(pageName);
    setJBRegionData(wtJBRegionData);
  }
  
  public void createControl(Composite parent) {
	// wtFolder must already be set by super.createControl. Both casts assume its layout data is a
	// GridData; any other type throws ClassCastException.
	super.createControl(parent);
	((GridData)wtFolder.getLayoutData()).widthHint = 250;
    ((GridData)wtFolder.getLayoutData()).heightHint = 140;
    // Help is attached only when a top-level control was created.
    if(this.getControl()!=null){
    	WorkbenchHelp.setHelp(this.getControl(), "com.ibm.etools.webtools.wizards.jbwizard.jbpw3000");
    }
  }
  
  
  /**
   * Create the WT field data viewer of this wizard page.
   * @param parent    The parent composite to contain these GUIs.
   * @return Control  The created composite. It's either a composite or a viewer.
   */
  protected Control createControlComposite(Composite parent)
  {

    // The viewer is created only here. Other methods use it without a null check, so they must not
    // run before this one.
    wtFieldDataViwer = new JBFormFieldViewer(parent, 1, SWT.CHECK | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
    WTJBTreeContentProvider contentProvider = new WTJBTreeContentProvider();
    // These filters decide which bean attributes the tree lists. The results page registers a
    // different set.
    contentProvider.addJBAttributesFilter(new JBPropertiesWithSetterFilter());   
    contentProvider.addJBAttributesFilter(new JBMethodReturnFilter());
    contentProvider.addJBAttributesFilter(new JBMethodWithParametersFilter());
    wtFieldDataViwer.setContentProvider(contentProvider);
    wtFieldDataViwer.getControl();
    wtFieldDataViwer.setInput(getJBInputFormVisualPageData());
    wtFieldDataViwer.addDataInvalidListener(this);
    wtFieldDataViwer.setFieldDescriptionLabel(
    		ResourceHandler.getString("Properties_and_method_parameters_1"));
    return wtFieldDataViwer.getControl();
  }
  
  
  /**
   * Create the WT property sheet tab folder GUI component for editing the current WT field data viewer
   * selection.
   */
  public void createFieldPropertyPage()
  {
    // A current field of any type other than IWTJBFormFieldData fails this cast. A null field
    // passes through to the sheet.
    wtFieldPropertySheet = new VoiceXMLWTJBFormFieldPropertySheet(this, (IWTJBFormFieldData)getCurrentField());
    wtFieldPropertySheet.createControl(wtFolder);
    wtFieldPropertyTab.setControl(wtFieldPropertySheet.getControl());
    wtFieldPropertySheet.addPropertyListener(this);
    wtFieldPropertySheet.refresh();
  }
  
  
  /**
   * Create the WT GUI component for displaying the properties of this wizard page.
   * This method is invoked by this super class.
   * @param parent  The parent composite of this property page.
   */
  protected Control createPagePropertiesComposite(Composite parent)
  {
	// parent is unused. The sheet is built in wtFolder to fill the page-properties tab, and its
	// control is also returned.
	wtPagePropertySheet = new VoiceXMLWTFormPagePropertySheet(this);
    wtPagePropertySheet.createControl(wtFolder);
    
    wtPagePropertyTab.setControl(wtPagePropertySheet.getControl());
    wtPagePropertySheet.refresh();
    
    return wtPagePropertySheet.getControl();
  }
  
  
  /**
   * Update the content of the WT field data viewer substituting the new JB information.
   * @param event   The notifying data change event.
   */
  public void dataModelChanged(IDataModelChangedEvent event)
  {
	// Only JB region data is synchronised into the fields, but the viewer input is reset for every
	// event.
	if (event.getWTRegionData() instanceof IWTJBRegionData) {
	  ((WTJBFormVisualPageData)getJBInputFormVisualPageData()).synchFields((IWTJBRegionData)event.getWTRegionData());
	}
    resetFieldInput(getJBInputFormVisualPageData());
  }
  
  
  public IWTFieldData getCurrentField()
  {
    return this.wtFieldDataViwer.getCurrentField();
  }
  
  public IWTJBRegionData getJBRegionData()
  {
    return wtJBRegionData;
  }
  
  protected WTJBInputFormVisualPageData getJBInputFormVisualPageData()
  {
  	// Assumes the page data given to the constructor is a WTJBInputFormVisualPageData; otherwise
  	// ClassCastException.
  	return (WTJBInputFormVisualPageData) getVisualPageData();
  }
  
  /**
   * Reset the input of the WT field data viewer.
   * @param visualPageData   The new input data.
   */
  public void resetFieldInput(IWTVisualPageData visualPageData)
  {
    this.wtFieldDataViwer.setInput(visualPageData);
  }
  
  public void setCurrentField(IWTFieldData fieldData)
  {
    this.wtFieldDataViwer.setCurrentField(fieldData);
  }
  
  /**
   * Set the JB BDT Region Data that contains all the necessary JB Form Page data.
   * @param wtJBRegionData    The wtJBRegionData to set.
   */
  public void setJBRegionData(IWTJBRegionData wtJBRegionData)
  {
    this.wtJBRegionData = wtJBRegionData;
  }
  
  public void setVisible(boolean visible)
  {
    // Make sure this wizard page has all the updated  data about the bean
    // when it shows up.
    if(visible){
      // Refreshed before super.setVisible so the tree is current when the page appears. Hiding the
      // page skips the refresh.
      this.wtFieldDataViwer.refresh();
    }
    super.setVisible(visible);
  }
  
  
  /**
   * Regenerate the preview frame contents from the current JB region data.
   */
  public void updatePreviewContents(){
    
    // instanceof also rejects null, so no preview is built without a preview composite.
    if( wtWebPagePreviewComposite instanceof WebPagePreviewComposite ) {
      try {
        // template 1 is the preview template
        if(getFileData().getTemplate(1)!=null){
          ((WebPagePreviewComposite)wtWebPagePreviewComposite).setContents(getFileData().getTemplate(1).generate(getJBRegionData()));
          wtWebPagePreviewComposite.update();
        }
      } catch (IOException e) {
        // On IOException the preview keeps its old contents and update is skipped.
        e.printStackTrace();
      }      
    }
    
  }  
  
}
