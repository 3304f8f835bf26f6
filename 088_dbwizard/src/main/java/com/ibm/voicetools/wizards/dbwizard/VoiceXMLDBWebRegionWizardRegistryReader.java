/*
 * Supplies the web-region wizard registry reader for the VoiceXML database wizard, swapping in a
 * models registry reader that also records model categories.
 */
package com.ibm.voicetools.wizards.dbwizard;

import com.ibm.etools.webtools.wizards.WebRegionModelsRegistryReader;
import com.ibm.etools.webtools.wizards.WebRegionWizardRegistryReader;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IExtension;

public class VoiceXMLDBWebRegionWizardRegistryReader extends WebRegionWizardRegistryReader{
    
    public VoiceXMLDBWebRegionWizardRegistryReader(IExtension extension) throws CoreException {
        super(extension);
    }
    
    /**
     * @see com.ibm.etools.webtools.wizards.WebRegionWizardRegistryReader#getModelsRegistryReader()
     */
    public WebRegionModelsRegistryReader getModelsRegistryReader() {
        // Created on the first call for this wizard's id, then the reader cached in the inherited
        // field is returned each time.
        if (wtModelsRegistryReader==null)
            wtModelsRegistryReader = new VoiceXMLDBWizardModelsRegistryReader(getWizardId());
		return wtModelsRegistryReader;
    }

}
