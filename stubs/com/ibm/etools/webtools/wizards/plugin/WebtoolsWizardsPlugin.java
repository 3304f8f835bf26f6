/* Stand-in for the maker's web-region wizard framework (not served by any registry): called members only. */
package com.ibm.etools.webtools.wizards.plugin;

import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;

public class WebtoolsWizardsPlugin {
	public static IWorkspace getWorkspace() {
		return ResourcesPlugin.getWorkspace();
	}
}
