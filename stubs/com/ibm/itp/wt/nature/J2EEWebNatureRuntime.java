/* Stand-in for the maker's J2EE web-project nature (not served by any registry): called members only. */
package com.ibm.itp.wt.nature;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;

/** A web project's layout, read from the project's folders. */
public class J2EEWebNatureRuntime implements IJ2EEWebNature {
	private final IProject project;

	protected J2EEWebNatureRuntime(IProject project) {
		this.project = project;
	}
	/** Null for a missing or closed project. */
	public static IJ2EEWebNature getRuntime(IProject project) {
		return project == null || !project.isOpen() ? null : new J2EEWebNatureRuntime(project);
	}
	public String getContextRoot() {
		return project.getName();
	}
	public IContainer getModuleServerRoot() {
		IResource web = project.findMember("WebContent");
		return web instanceof IContainer ? (IContainer) web : project;
	}
	public IContainer getCSSFolder() {
		return getModuleServerRoot().getFolder(new org.eclipse.core.runtime.Path("theme"));
	}
}
