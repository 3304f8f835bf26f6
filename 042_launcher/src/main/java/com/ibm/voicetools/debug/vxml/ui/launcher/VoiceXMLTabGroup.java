/*
 * Supplies the tabs of the VoiceXML launch configuration dialog: the application's main tab
 * followed by the platform's common tab.
 */
package com.ibm.voicetools.debug.vxml.ui.launcher;

import org.eclipse.debug.ui.AbstractLaunchConfigurationTabGroup;
import org.eclipse.debug.ui.CommonTab;
import org.eclipse.debug.ui.ILaunchConfigurationDialog;
import org.eclipse.debug.ui.ILaunchConfigurationTab;

/**
 * The tabs of a VoiceXML application launch configuration.
 */
public class VoiceXMLTabGroup extends AbstractLaunchConfigurationTabGroup {
	public void createTabs(ILaunchConfigurationDialog dialog, String mode) {
		// The mode is not read, so every launch mode gets the same two tabs.
		setTabs(new ILaunchConfigurationTab[] { new VoiceXMLLaunchMainTab(), new CommonTab() });
	}
}
