/*
 * Runs an ECIVisitor over the whole project on a full build, and over the project's resource delta
 * on any other build kind. The progress task is labelled with the plugin's
 * "ECIBuilder.invokeBuilder" string followed by the project name. The resource-change and startup
 * callbacks only log.
 */
package com.ibm.voicetools.manager.eci;

import com.ibm.voicetools.ide.Log;

import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.IncrementalProjectBuilder;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

/** Builder that runs an ECIVisitor over the project on full builds
  * and over the resource delta on incremental builds.
*/
public class ECIBuilder extends IncrementalProjectBuilder 
implements IResourceChangeListener {

	protected IProject[] build(int kind, Map args, IProgressMonitor monitor)
		throws CoreException {

		monitor.beginTask(ECIManagerPlugin.getResourceString("ECIBuilder.invokeBuilder") + " "+getProject().getName(), IProgressMonitor.UNKNOWN); //$NON-NLS-1$ $NON-NLS-2$//$NON-NLS-1$ $NON-NLS-2$//$NON-NLS-1$

		if (kind == FULL_BUILD) {
			Log.log(this, "Build Type: Full Build"); //$NON-NLS-1$
			getProject().accept(new ECIVisitor(monitor));
		} else {
			IResourceDelta delta = getDelta(getProject());
			// No delta is available, for example when there is no earlier build state, so nothing
			// is visited and the build just ends.
			if (delta == null) {
				Log.log(this, "Build Type: Delta Build(delta ==null)"); //$NON-NLS-1$
			} else {
				int deltaKind = delta.getKind();
				// Only an ADDED or CHANGED project delta is visited; a REMOVED delta is skipped.
				if (deltaKind == IResourceDelta.ADDED
					|| deltaKind == IResourceDelta.CHANGED) {
					Log.log(this,
						"Build Type: Delta Build project=" + getProject()); //$NON-NLS-1$
					delta.accept(new ECIVisitor(monitor));
				}

			}
		}
		monitor.done();
		// Returning null asks for no other projects' deltas on the next build.
		return null;
	}

	public void resourceChanged(IResourceChangeEvent event) {
		Log.log(this, "In ECI Builder - resource changed!"); //$NON-NLS-1$
	}

	protected void startupOnInitialize() {
		Log.log(this, "In ECI Builder - Startup!"); //$NON-NLS-1$
	}

}
