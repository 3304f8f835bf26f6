/*
 * Extends the inherited view bean wizard page so a caller can lock its wrapper checkbox on; the
 * constructors pass their arguments unchanged to the superclass.
 */
package com.ibm.voicetools.wizards.jbwizard.viewbean.wizardpages;

import com.ibm.voicetools.wizards.VoiceXMLViewBeanWizardPage;

import org.eclipse.jface.resource.ImageDescriptor;

public class VoiceXMLJBViewBeanWizardPage extends
		VoiceXMLViewBeanWizardPage {

	public VoiceXMLJBViewBeanWizardPage() {
		super();
	}

	public VoiceXMLJBViewBeanWizardPage(String pageName) {
		super(pageName);
	}

	public VoiceXMLJBViewBeanWizardPage(String pageName, String title,
			ImageDescriptor titleImage) {
		super(pageName, title, titleImage);
	}

	/**
	 * Selects the view bean wrapper option and prevents the user from changing it.
	 */
	public void forceUseViewBeanWrapper(){
		
		// The inherited checkbox must be non-null here; it is checked before being disabled, so it
		// stays checked.
		wtUseViewBeanCB.setSelection(true);
		wtUseViewBeanCB.setEnabled(false);
	}
	
}
