/*
 * An incremental project builder that passes the resource delta of each incremental build to
 * CustomVisitor, which keeps the audio prompt manifest and Prompt Manager view in step with source
 * and audio files. Full builds, and incremental builds without a delta, go to fullBuild, which
 * only prints a line.
 */
package com.ibm.voicetools.audiomanager;

import com.ibm.voicetools.ide.Log;

import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.IncrementalProjectBuilder;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * The promptbuilder launches the various processes necessary to ensure 
 * synchronization between source and audio files 
 */
public class PromptBuilder extends IncrementalProjectBuilder {
	protected void startupOnInitialize() {
		super.startupOnInitialize();
		Log.log(this, "In Prompt Builder - Startup!");
	}

	protected IProject[] build(int kind, Map args, IProgressMonitor monitor)
		throws CoreException {
		// A total of -1 is IProgressMonitor.UNKNOWN, so progress is shown without a known amount
		// of work.
		monitor.beginTask("BEGINNING " + getProject().getName(), -1);

		if (kind == FULL_BUILD) {
			Log.log(this, "Build Type: Full Build");
			fullBuild(monitor);
		} else {
			IResourceDelta delta = getDelta(getProject());
			// A null delta means no earlier build state is available, so this case is treated like
			// a full build.
			if (delta == null) {
				Log.log(this, "Build Type: Delta Build(delta ==null)");
				fullBuild(monitor);
			} else {
				Log.log(this,"Build Type: Delta Build project=" + getProject());
				delta.accept(new CustomVisitor(monitor));
			}
		}
		monitor.done();
		// Returning null asks for no deltas of other projects on later builds.
		return null;
	}

	private void fullBuild(IProgressMonitor monitor) {
		System.out.println("==> In project fullBuild STUB");
	}
}
