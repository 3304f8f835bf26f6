/*
 * Wizard page for creating a voice project that keeps the standard new-project controls. After
 * building them, it adds an empty filler label, sets the banner image from an icon resolved
 * relative to this class, and attaches context help to the page.
 */
package com.ibm.voicetools.ide;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.dialogs.WizardNewProjectCreationPage;
import org.eclipse.ui.help.WorkbenchHelp;

public class VoiceToolkitNewProjectCreationPage extends WizardNewProjectCreationPage {

	// static string for context sensitive help
	public static final String VOICETOOLKIT_PROJECT_CREATE =
		VoiceToolkitPlugin.IDE_PREFIX + "voice_toolkit_project_create";

	/**
	 * Filled on the first createControl call, so the lookup by name runs once for as long as this
	 * class stays loaded.
	 */
	static Class pageClass;

	/**
	 * Create an instance of this class
	 */
	public VoiceToolkitNewProjectCreationPage(String pageName) {
		super(pageName);
	}

	/**
	 *      @see WizardPage
	 */
	public void createControl(Composite parent) {
		
		super.createControl(parent);
		Composite viv = (Composite) getControl();
		GridData gd = (GridData) viv.getLayoutData();
        Label filler = new Label(viv,SWT.NULL);
        // createFromFile resolves "icons/newprj_wiz.gif" relative to where pageClass was loaded
        // from.
        ImageDescriptor id =
			ImageDescriptor.createFromFile(
		        	(pageClass == null)
		        	? pageClass = loadClass("com.ibm.voicetools.ide.VoiceToolkitNewProjectCreationPage")
		    		: pageClass,
        "icons/newprj_wiz.gif"
        );

        setImageDescriptor(id);
	        
		WorkbenchHelp.setHelp(viv, VOICETOOLKIT_PROJECT_CREATE);
	}
	
	/**
	 * Rethrows a missing class as the unchecked NoClassDefFoundError, so the conditional
	 * expression above can call this without a try block.
	 */
	static Class loadClass(String className) {
		 try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
		    throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
