/*
 * Builds the initial layout of the voice toolkit perspective. createInitialLayout first registers
 * new-wizard, action-set and show-view shortcuts by their string IDs, then arranges view folders
 * around the editor area. The IDs must match those of the contributed wizards, action sets and
 * views.
 */
package com.ibm.voicetools.ide;

import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

/**
 * Perspective factory for the voice toolkit perspective.
 */
public class VoiceToolkitPerspectiveFactory implements IPerspectiveFactory {

	/**
	 * String ID of the links view.
	 */
	public static final String ID_LINKS_VIEW= "com.ibm.iwt.linksview.LinksView";   //$NON-NLS-1$

	/**
	 * Default constructor
	 */
	public VoiceToolkitPerspectiveFactory() {
		super();
	}

	/**
	 * org.eclipse.ui.IPerspectiveFactory
	 */
	public void createInitialLayout(IPageLayout layout) {

		// The shortcuts and the layout are set up independently, and both act on the same layout
		// object.
		defineActions(layout);
		defineLayout(layout);

	}

	public void defineActions(IPageLayout layout) {

	    // Add        wizard shortcuts.
		layout.addNewWizardShortcut("VoiceToolkitProject");
		layout.addNewWizardShortcut("CallFlowBuilder");

		layout.addNewWizardShortcut("VoiceXMLEditor");
		layout.addNewWizardShortcut("CCXMLEditor");
		layout.addNewWizardShortcut("VoiceXMLJSPEditor");
		layout.addNewWizardShortcut("SRGXMLEditor");
		layout.addNewWizardShortcut("ABNFEditor");
		layout.addNewWizardShortcut("Pronunciation");
		layout.addNewWizardShortcut("PoolFile");
		layout.addNewWizardShortcut("ExceptionDictionary");
		layout.addNewWizardShortcut("AudioRecorder");
		layout.addNewWizardShortcut("LexiconEditor");
		layout.addNewWizardShortcut("com.ibm.voicetools.analysis.app.wizards.NewLogWizard");
		layout.addNewWizardShortcut("RecoTestFile");
		layout.addNewWizardShortcut("ConfigurationFile");

		
		// These action sets are shown by default in this perspective.
		layout.addActionSet("com.ibm.voicetools.vvt.TestToolsActionSet");
		layout.addActionSet("com.ibm.voicetools.audio.analysis.TestMicActionSet");
		layout.addActionSet("com.ibm.voicetools.conversion.grammar.GrammarConversionActionSet");
		layout.addActionSet("com.ibm.voicetools.conversion.vxml.VXMLConversionActionSet");
		layout.addActionSet("com.ibm.voicetools.grammar.testtool.TestGrammarActionSet");
				
		// add the view shortcuts
		layout.addShowViewShortcut("org.eclipse.ui.views.ResourceNavigator");
		layout.addShowViewShortcut("org.eclipse.ui.views.ContentOutline");
		layout.addShowViewShortcut("org.eclipse.ui.views.PropertySheet");
		layout.addShowViewShortcut("org.eclipse.ui.views.TaskList");
		layout.addShowViewShortcut("org.eclipse.ui.views.ProblemView");
		layout.addShowViewShortcut("com.ibm.voicetools.ide.views.UnknownWords");
		layout.addShowViewShortcut("com.ibm.voicetools.grammar.testtool.GrammarToolView");
		layout.addShowViewShortcut("com.ibm.voicetools.audiomanager.PromptView");

	}

	public void defineLayout(IPageLayout layout) {

		String editorArea = layout.getEditorArea();

		// For a left split the part at left gets the ratio, so the navigator folder takes 27% of
		// the editor area's former width and the editor keeps 73%.
		IFolderLayout acquire =
			layout.createFolder("editornavigator", IPageLayout.LEFT, (float) 0.27, editorArea); //$NON-NLS-1$

		acquire.addView("org.eclipse.ui.views.ResourceNavigator");

		IFolderLayout bottomLeft =
			layout.createFolder("outline", IPageLayout.BOTTOM, (float) 0.50, "editornavigator"); //$NON-NLS-1$

		bottomLeft.addView("org.eclipse.ui.views.ContentOutline");
		// Views added to the same folder are stacked as tabs.
		bottomLeft.addView("com.ibm.voicetools.ide.views.UnknownWords");

		IFolderLayout bottomRight =
			layout.createFolder("propertysheet", IPageLayout.BOTTOM, (float) 0.66, editorArea); //$NON-NLS-1$

		bottomRight.addView("org.eclipse.ui.views.TaskList");
		bottomRight.addView("org.eclipse.ui.views.PropertySheet");
		bottomRight.addView("org.eclipse.ui.views.ProblemView");

	}

}
