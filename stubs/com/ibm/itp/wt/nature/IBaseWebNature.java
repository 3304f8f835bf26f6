/* Stand-in for the maker's J2EE web-project nature (not served by any registry): called members only. */
package com.ibm.itp.wt.nature;

import org.eclipse.core.resources.IContainer;

public interface IBaseWebNature {
	/** The web application's context root (the project name). */
	String getContextRoot();
	/** The folder that holds the style sheets (theme/ under the module server root). */
	IContainer getCSSFolder();
	/** The web content folder: WebContent/ when the project has one, else the project. */
	IContainer getModuleServerRoot();
}
