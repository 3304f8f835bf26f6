/*
 * Source locator for VoiceXML launches: it reads the temp project name from the launch
 * configuration, filters incoming stack frames, and hands each accepted frame to a new
 * VoiceURLSourceLocation. Nothing is persisted; the memento methods keep no state.
 */
package com.ibm.voicetools.debug.vxml.launcher.sourcelookup;

import com.ibm.voicetools.debug.vxml.launcher.IVXMLLaunchConfigConstants;
import com.ibm.voicetools.debug.vxml.launcher.VXMLLauncherPluginMessages;
import com.ibm.voicetools.debug.vxml.model.VoiceXMLStackFrame;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.model.IPersistableSourceLocator;
import org.eclipse.debug.core.model.IStackFrame;

public class VoiceXMLSourceLocator implements
	IPersistableSourceLocator
	{
	ILaunchConfiguration config;
	String tempWorkspaceProject;

	public VoiceXMLSourceLocator(ILaunchConfiguration configuration) {
		super();
		
		setConfig(configuration);
		try {
			// A missing attribute yields an empty name; a configuration read error falls back to
			// the localized default project name.
			setTempWorkspaceProject(configuration.getAttribute(IVXMLLaunchConfigConstants.ATTR_TEMP_WORKSPACE_DIR, ""));
		}
		catch (CoreException e) {
			setTempWorkspaceProject(VXMLLauncherPluginMessages.getString("VoiceXML_Debug_Workspace_2")); //$NON-NLS-1$
		}
	}
	
	public Object getSourceElement(IStackFrame stackFrame) {
		// Frames from other debug models have no VoiceXML source, so null is returned.
		if (!(stackFrame instanceof VoiceXMLStackFrame)) {
			return null;
		}
		try {			
			VoiceXMLStackFrame sourceFrame = (VoiceXMLStackFrame) stackFrame;

			// A line number the document manager reports as out of range for the frame's URI
			// yields null, so no source is located.
			if (!sourceFrame.getVoiceXMLDebugTarget().getDocManager()
					.isLineNumInRange(sourceFrame.getURI(),sourceFrame.getActualLineNumber())) {
				return null;
			}
			VoiceURLSourceLocation sourceLocation = new VoiceURLSourceLocation(getTempWorkspaceProject());
			return sourceLocation.findSourceElement(sourceFrame);
		}
		catch (Exception e) {
			return null;
		}
	}

	public String getMemento() throws CoreException {
		return null;
	}

	public void initializeFromMemento(String memento) throws CoreException {
	}

	public void initializeDefaults(ILaunchConfiguration configuration)
			throws CoreException {
	}
	
	public ILaunchConfiguration getConfig() {
		return config;
	}

	public void setConfig(ILaunchConfiguration config) {
		this.config = config;
	}

	public String getTempWorkspaceProject() {
		return tempWorkspaceProject;
	}

	protected void setTempWorkspaceProject(String tempWorkspaceProject) {
		this.tempWorkspaceProject = tempWorkspaceProject;
	}

}
