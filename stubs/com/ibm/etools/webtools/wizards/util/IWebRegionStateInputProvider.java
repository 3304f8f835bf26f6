/* Stand-in for the maker's web-region wizard framework (not served by any registry): called members only. */
package com.ibm.etools.webtools.wizards.util;

import org.eclipse.core.resources.IFile;

/** Collects the files a wizard is about to change, so that they are validated for edit first. */
public interface IWebRegionStateInputProvider {
	void addResourceToValidate(IFile file);
}
