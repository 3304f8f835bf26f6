/*
 * Runs the grammar compile for a project build. A full build walks every resource of the project,
 * and the other build kinds walk only the recorded change; in both cases a BNFVisitor does the
 * per-resource work. Message strings come from a bundle loaded on first use.
 */
package com.ibm.voicetools.grammar.builder;

import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.IncrementalProjectBuilder;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * The grammar builder (com.ibm.voicetools.grammar.builder.bnf): compiles the grammars of a
 * project, or the changed ones, through BNFVisitor.
 */
public class BNFBuilder extends IncrementalProjectBuilder {
	private static ResourceBundle resourceBundle;

	protected IProject[] build(int kind, Map args, IProgressMonitor monitor) throws CoreException {
		// For non-full builds getDelta can return null when there is no earlier build state; that
		// case also falls back to visiting the whole project.
		IResourceDelta delta = kind == FULL_BUILD ? null : getDelta(getProject());
		BNFVisitor visitor = new BNFVisitor(monitor, kind == FULL_BUILD);
		if (delta == null)
			getProject().accept(visitor);
		else
			delta.accept(visitor);
		// Returning null asks for no deltas of other projects in the next build.
		return null;
	}

	public static String getResourceString(String key) {
		try {
			if (resourceBundle == null)
				resourceBundle = ResourceBundle.getBundle("com.ibm.voicetools.grammar.builder.BNFBuilderResources");
			return resourceBundle.getString(key);
		} catch (MissingResourceException e) {
			// A missing key returns the key itself.
			return key;
		}
	}
}
