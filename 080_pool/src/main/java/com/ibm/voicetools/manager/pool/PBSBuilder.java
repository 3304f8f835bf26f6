/*
 * Runs the PBS build for a project by walking resources with a PBSVisitor that shares the build's
 * progress monitor. A full build visits the whole project, and so does an incremental build with
 * no delta. An incremental build with a delta visits only that delta, and only when the delta's
 * top-level kind is added or changed. The resource-change and startup callbacks only log.
 */
package com.ibm.voicetools.manager.pool;

import com.ibm.voicetools.ide.Log;

import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.IncrementalProjectBuilder;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Incremental project builder for PBS files.
 */
public class PBSBuilder extends IncrementalProjectBuilder implements IResourceChangeListener{

	public PBSBuilder(){
		super();
	}
	
	/**
	 * Returns null, so the next build asks for no deltas of other projects; the monitor is opened
	 * with an unknown amount of work and closed at the end.
	 */
	protected IProject[] build(
			int kind,
			Map args,
			IProgressMonitor monitor)
			throws CoreException {
				// fully or incrementally build the builder.
				monitor.beginTask(PoolManagerPlugin.getResourceString("PBSBuilder.invokeBuilder") + " " + getProject().getName(), IProgressMonitor.UNKNOWN); //$NON-NLS-1$
				if (kind == IncrementalProjectBuilder.FULL_BUILD) {
					Log.log(this, "Build Type: Full Build");
					((IResource)getProject()).accept(new PBSVisitor(monitor));
				}
				else {
					IResourceDelta delta = getDelta(getProject());
					// A null delta means no change information is available. This branch logs
					// and walks every resource in the project.
					if ( delta == null ) {
						Log.log(this, "Build Type: Delta Build(delta ==null)");
						((IResource)getProject()).accept(new PBSVisitor(monitor));
					}
					else {
						// only added or changed resources are visited
						int resourceDeltaKind = delta.getKind ( );
						// Any other top-level kind, such as a removal, ends the build without
						// visiting anything.
						if ( resourceDeltaKind == IResourceDelta.CHANGED || resourceDeltaKind == IResourceDelta.ADDED ) {
							Log.log(this, new StringBuffer ( ).append ( "Build Type: Delta Build project=" ).append ( getProject ( ) ).toString ( ) ); //$NON-NLS-1$
							delta.accept(new PBSVisitor(monitor));
						}
					}
				}
				monitor.done();
				return null;
			}
			
	public void resourceChanged(final IResourceChangeEvent event){
		Log.log(this, "In PBS Builder - resource changed!");
	}
	
	protected void startupOnInitialize(){
		Log.log(this, "In PBS Builder - Startup!");
	}
}
