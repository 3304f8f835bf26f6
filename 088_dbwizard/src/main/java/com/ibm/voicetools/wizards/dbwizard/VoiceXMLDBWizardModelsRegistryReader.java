package com.ibm.voicetools.wizards.dbwizard;

import com.ibm.etools.webtools.wizards.WebRegionModelsRegistryReader;

import java.util.Hashtable;

import org.eclipse.core.runtime.IConfigurationElement;

/**
 * Extends the base wizard models registry reader to create a models registry that
 * provides categories for the model definitions.
 */
public class VoiceXMLDBWizardModelsRegistryReader extends WebRegionModelsRegistryReader {
    
	public static final String CATEGORY_ATT = "category";
	
	/**
	 * Constructor for a new wizard models registry reader.
	 * @param wizardId
	 */
	public VoiceXMLDBWizardModelsRegistryReader(String wizardId) {
        super(wizardId);
	}

    /**
     * Runs the base parsing first, then replaces the category table, so each call starts from an
     * empty table.
     */
    protected void parseAttributes() {
		super.parseAttributes();
        this.wtModelCategories = new Hashtable();
        
	    IConfigurationElement element;
	    String idValue;
	    String categoryValue;
        
		for (int i=0; i<wtModels.length; i++) {
		    element = wtModels[i];
	        // Only models whose wizard_id matches this reader's wizard are read; a model without a
	        // category is left out of the table but can still set the default.
	        if (element.getAttribute("wizard_id").equals(this.wtWizardId)) {
                categoryValue = element.getAttribute(CATEGORY_ATT);
                idValue = element.getAttribute("id"); 
                if (categoryValue != null)
                    this.wtModelCategories.put(idValue, categoryValue);
                
                String isDefaultString = element.getAttribute("isDefault");
                // Boolean.valueOf accepts only "true" in any case. If several models are marked
                // default, the last one in wtModels wins, and a default model without a category
                // makes defaultCategory null.
                if (isDefaultString != null && 
                        Boolean.valueOf(isDefaultString).booleanValue()) {
                    this.defaultCategory = categoryValue; //last used as the default
                }
            }
		}
    }
	
	/**
	 * Returns the model categories hashtable which keys are model keys, and
	 * values are model category Id strings.
	 * @return model categories
	 */
	public Hashtable getModelCategories() {
		return this.wtModelCategories;
	}
	
	/**
	 * Returns the category id for a model, or null if the model is not found,
	 * doesn't have a category, or this registry wasn't configured with the model.
	 * @param modelKey
	 * @return category id, or null
	 */
	public String getCategoryForModel(String modelKey) {
		return (String) this.wtModelCategories.get(modelKey);
	}
	
	/**
	 * Returns the category that contains the default model
	 * @return category id, or null
	 */
	public String getDefaultCategory() {
		return this.defaultCategory;
	}
	
	
	
	protected String defaultModelId;
    protected String defaultCategory;
	protected Hashtable wtModelCategories;

}
