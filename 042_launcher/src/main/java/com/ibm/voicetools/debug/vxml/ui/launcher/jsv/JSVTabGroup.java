/*
 * Supplies the JSV launch dialog's tabs in both run and debug modes: the JSV main tab first, then
 * the standard common tab.
 */
package com.ibm.voicetools.debug.vxml.ui.launcher.jsv;

import org.eclipse.debug.ui.AbstractLaunchConfigurationTabGroup;
import org.eclipse.debug.ui.CommonTab;
import org.eclipse.debug.ui.ILaunchConfigurationDialog;
import org.eclipse.debug.ui.ILaunchConfigurationTab;

public class JSVTabGroup extends AbstractLaunchConfigurationTabGroup {

	public void createTabs(ILaunchConfigurationDialog dialog, String mode) {
		ILaunchConfigurationTab tabs[] = new ILaunchConfigurationTab[] {		
							new JSVLaunchMainTab(),
							new CommonTab(),
				     };
		setTabs(tabs);
	}
	
}
