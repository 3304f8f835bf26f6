/* Stand-in for the maker's J2EE web-project nature (not served by any registry): called members only. */
package com.ibm.itp.wt.nature;

import org.eclipse.core.resources.IProject;

public class WebNatureRuntimeUtilities {
	public static IBaseWebNature getRuntime(IProject project) {
		return J2EEWebNatureRuntime.getRuntime(project);
	}
}
