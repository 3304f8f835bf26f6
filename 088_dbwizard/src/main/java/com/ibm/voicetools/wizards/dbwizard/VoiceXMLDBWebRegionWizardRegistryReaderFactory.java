/*
 * Hands out one shared factory and builds registry readers from it. Given a wizard id, it finds
 * the matching extension of the web-region wizard extension point in the plugin registry and wraps
 * it in a VoiceXML database registry reader.
 */
package com.ibm.voicetools.wizards.dbwizard;

import com.ibm.etools.webtools.wizards.WebRegionWizardRegistryReader;
import com.ibm.etools.webtools.wizards.WebRegionWizardRegistryReaderFactory;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.Platform;

public class VoiceXMLDBWebRegionWizardRegistryReaderFactory extends WebRegionWizardRegistryReaderFactory {

    public static VoiceXMLDBWebRegionWizardRegistryReaderFactory
        wtDBWebRegionWizardRegistryReaderFactory=null;
    
    public VoiceXMLDBWebRegionWizardRegistryReaderFactory() {
        super();
    }
    
    public static WebRegionWizardRegistryReaderFactory getFactory() {
        
        // Lazily created on the first call; later calls return the same instance held in the
        // public static field.
        if (wtDBWebRegionWizardRegistryReaderFactory== null) 
            wtDBWebRegionWizardRegistryReaderFactory = 
                new VoiceXMLDBWebRegionWizardRegistryReaderFactory();
        
        return wtDBWebRegionWizardRegistryReaderFactory;
    }
    
    /**
     * @param wizardId id of the wizard extension to read
     */
    public WebRegionWizardRegistryReader createWebRegionWizardRegistryReader(
      String wizardId) throws CoreException {
        
        Platform.getPluginRegistry().getExtensionPoint(
            WebRegionWizardRegistryReaderFactory.EXTENSION_POINT_ID);
        // Looked up by extension point id and wizard id; the reader constructor may throw
        // CoreException, which passes on to the caller.
        IExtension extension = Platform.getPluginRegistry().getExtension(
            WebRegionWizardRegistryReaderFactory.EXTENSION_POINT_ID, wizardId);
        
        return new VoiceXMLDBWebRegionWizardRegistryReader(extension);
    }
}
