/*
 * Sets up the VoiceXML database region wizard on top of the generic web-region wizard. It takes
 * dialog settings from the shared plugin and gives typed access to the SQL wizard pages by fixed
 * positions in the other-region pages array. It registers the runtime connection page to hear
 * region data changes and adds the web edit model to the resources checked before edits.
 */
package com.ibm.voicetools.wizards.dbwizard;

import com.ibm.etools.sqlwizard.SQLWizardMethodPage;
import com.ibm.etools.sqlwizard.SQLWizardNotebookPage;
import com.ibm.etools.sqlwizard.SQLWizardPages;
import com.ibm.etools.sqlwizard.SQLWizardStatementPage;
import com.ibm.etools.webtools.wizards.WebRegionWizard;
import com.ibm.etools.webtools.wizards.dbwizard.RuntimeConnectionWizardPage;
import com.ibm.etools.webtools.wizards.dbwizard.templates.IWTDBRegionData;
import com.ibm.etools.webtools.wizards.util.IWebRegionStateInputProvider;

import java.util.Hashtable;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.widgets.Composite;

public class VoiceXMLDatabaseWebRegionWizard extends WebRegionWizard
    implements SQLWizardPages {
    
    
        //indexes of our pages within the other region pages
    protected static int SELECT_STATEMENT_PAGE_INDEX=0;
    /**
     * Each getter below casts the array element at its index, so getOtherRegionPages must hold
     * pages of matching types in this order, or a ClassCastException or
     * ArrayIndexOutOfBoundsException follows.
     */
    protected static int METHOD_PAGE_INDEX=1;
    protected static int CONNECTION_PAGE_INDEX=2;
    protected static int NOTEBOOK_PAGE_INDEX=3;
    protected static int STATEMENT_PAGE_INDEX=4; 
    protected static int RUNTIME_CONNECTION_PAGE_INDEX=5;
        
    protected Hashtable wtWebRegionModelsRegistryReaders;
    protected Composite wtPageContainer;
    
    
    public VoiceXMLDatabaseWebRegionWizard() {
        super();
        
        // Needs the plugin constructed already, since getDefault returns the instance stored by
        // its constructor.
        this.setDialogSettings(VoiceXMLDBWizardPlugin.getDefault().getDialogSettings());
    }

    public void addPages() {
        super.addPages();
        // The runtime connection page listens on the region data, so changes to the data model
        // reach it.
        this.getRegionData().addDataModelChangedListener(this.getRuntimeConnectionPage());
    }
        
    public IWTDBRegionData getDBRegionData() {
        // The region data must implement IWTDBRegionData, or this cast fails.
        return (IWTDBRegionData) this.getRegionData();
    }
    
    public WizardPage getConnPage() {
        return (WizardPage) getOtherRegionPages()[CONNECTION_PAGE_INDEX];
    }
    
    public SQLWizardMethodPage getMethodPage() {
        return (SQLWizardMethodPage) getOtherRegionPages()[METHOD_PAGE_INDEX];
    }
    
    
    public SQLWizardNotebookPage  getNotebookPage() {
        return (SQLWizardNotebookPage) getOtherRegionPages()[NOTEBOOK_PAGE_INDEX];
    }
    
    public SQLWizardStatementPage getStatementPage() {
        return (SQLWizardStatementPage) getOtherRegionPages()[STATEMENT_PAGE_INDEX];
    }
    
    public RuntimeConnectionWizardPage getRuntimeConnectionPage() {
        return (RuntimeConnectionWizardPage) getOtherRegionPages()[RUNTIME_CONNECTION_PAGE_INDEX];
    }
    
    public String getId() {
        return "com.ibm.voicetools.wizards.dbwizard.VoiceXMLDatabaseWebRegionWizard";
    }
    
    public void addResourcesToValidate(IWebRegionStateInputProvider stateProvider) {
        super.addResourcesToValidate(stateProvider);
        this.addWebEditModelToValidateEdit(stateProvider);
    }

}
