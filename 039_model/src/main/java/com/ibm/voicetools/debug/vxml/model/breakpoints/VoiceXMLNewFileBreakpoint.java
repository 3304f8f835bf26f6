package com.ibm.voicetools.debug.vxml.model.breakpoints;

import com.ibm.voicetools.debug.vxml.model.VoiceXMLThread;

import java.util.Map;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRunnable;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.debug.core.DebugException;

/**
 * Break on new file: suspends at the first trace point of each document the browser enters.
 */
public class VoiceXMLNewFileBreakpoint extends VoiceXMLBreakpoint {

	public static final String VOICEXML_NEWFILE_BREAKPOINT = "com.ibm.voicetools.debug.vxml.model.VoiceXMLNewFileBreakpointMarker"; //$NON-NLS-1$

	/** The document of the last trace point (in memory: a new launch starts with none). */
	private String sourceFilename;

	public VoiceXMLNewFileBreakpoint() {
		super();
	}

	public VoiceXMLNewFileBreakpoint(final IResource resource, final Map attributes, final boolean add)
			throws DebugException {
		run(new IWorkspaceRunnable() {
			public void run(IProgressMonitor monitor) throws CoreException {
				setMarker(resource.createMarker(VOICEXML_NEWFILE_BREAKPOINT));
				// set with the other attributes: a marker's attribute map set empty takes no later attribute
				attributes.put(PERSISTED, Boolean.FALSE);
				attributes.put(ENABLED, Boolean.TRUE);
				ensureMarker().setAttributes(attributes);
				register(add);
			}
		});
	}

	public void setSourceFilename(String name) {
		sourceFilename = name;
	}

	public String getSourceFilename() {
		return sourceFilename;
	}

	public boolean checkBreakpoint(VoiceXMLThread thread, String sourceName, int lineNumber) {
		setSuspended(false);
		try {
			if (!isEnabled())
				return false;
		} catch (CoreException e) {
			return false;
		}
		if (sourceName == null || sourceName.equals(sourceFilename))
			return false;
		sourceFilename = sourceName;
		return true;
	}
}
