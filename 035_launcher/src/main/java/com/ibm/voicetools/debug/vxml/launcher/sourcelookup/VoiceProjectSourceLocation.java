package com.ibm.voicetools.debug.vxml.launcher.sourcelookup;

import com.ibm.voicetools.debug.vxml.launcher.VXMLLauncherPlugin;
import com.ibm.voicetools.debug.vxml.model.VoiceXMLStackFrame;

import java.io.File;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.PlatformObject;
import org.eclipse.core.runtime.Status;

/**
 * A VoiceXML source location for a Voice project; it resolves a frame's
 * source file name to a local file.
 */
public class VoiceProjectSourceLocation extends PlatformObject implements IVoiceXMLSourceLocation {

	/**
	 * The project only decides equals and hashCode. findSourceElement never reads it.
	 */
	private IProject fProject;

	/**
	 * Constructor for VoiceProjectSourceLocation.
	 */
	public VoiceProjectSourceLocation() {
		// This leaves the project null. equals and hashCode treat a null project as a value of
		// its own.
		super();
	}
	/**
	 * Creates a new source location on the given Voice project
	 */
	public VoiceProjectSourceLocation(IProject project) {
		super();
		setProject(project);
	}
	/**
	 * @see IVoiceXMLSourceLocation#findSourceElement(VoiceXMLStackFrame)
	 */
	public Object findSourceElement(VoiceXMLStackFrame frame) throws CoreException {
		String fileName=frame.getSourceFilename();
		// The frame's source name is taken as a local path as is, with no existence check. A URL
		// string yields a File that names no real file.
		return new LocalFileStorage(new File(fileName));
	}
	private void setProject(IProject project) {
		fProject = project;
	}
	public IProject getProject() {
		return fProject;
	}

	/**
	 * @see Object#equals(Object)
	 */
	public boolean equals(Object o) {
		return (o instanceof VoiceProjectSourceLocation) && (getProject() == null
			? ((VoiceProjectSourceLocation)o).getProject() == null
			: getProject().equals(((VoiceProjectSourceLocation)o).getProject()));
	}
	
	/**
	 * @see Object#hashCode()
	 */
	public int hashCode() {
		return getProject() == null ? 0 : getProject().hashCode();
	}

	/**
	 * @see IVoiceXMLSourceLocation#getMemento()
	 */
	public String getMemento() throws CoreException {
		// Nothing is persisted, and initializeFrom ignores its input, so a restored location holds
		// no state.
		return null;
	}

	/**
	 * @see IVoiceXMLSourceLocation#initializeFrom(String)
	 */
	public void initializeFrom(String memento) throws CoreException {
	}

	/**
	 * Returns true if the given string is <code>null</code> or
	 * has a length of 0.
	 * 
	 * @return true if the given string is <code>null</code> or
	 * has a length of 0
	 */
	private boolean isEmpty(String string) {
		return string == null || string.length() == 0;
	}

	/**
	 * Throws an exception with a new status containing the given
	 * message and optional exception.
	 * 
	 * @param message error message
	 * @param e underlying exception
	 * @throws CoreException
	 */
	private void abort(String message, Throwable e) throws CoreException {
		// Code 150 under this plugin's id. The cause may be null.
		IStatus status = new Status(IStatus.ERROR, VXMLLauncherPlugin.getUniqueIdentifier(), 150, message, e);
		throw new CoreException(status);
	}
}
