/*
 * Finds the source for VoiceXML stack frames while debugging. The constructor reads a temporary
 * workspace project name from the launch configuration. Each lookup passes that name to a new
 * VoiceURLSourceLocation, which resolves the frame to a workspace resource. The locator saves no
 * state between sessions.
 */
package com.ibm.voicetools.debug.vxml.launcher.sourcelookup;

import com.ibm.voicetools.debug.vxml.launcher.IVXMLLaunchConfigConstants;
import com.ibm.voicetools.debug.vxml.launcher.VXMLLauncherPluginMessages;
import com.ibm.voicetools.debug.vxml.model.VoiceXMLStackFrame;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.model.IPersistableSourceLocator;
import org.eclipse.debug.core.model.IStackFrame;

/**
 * A source locator which locates source for VoiceXML
 * debug targets.
 * 
 */
public class VoiceXMLSourceLocator implements IPersistableSourceLocator {

	ILaunchConfiguration config = null;
	String tempWorkspaceProject = null;
	
	public VoiceXMLSourceLocator(ILaunchConfiguration config)
	{
		super();
		setConfig(config);
		try 
		{
			setTempWorkspaceProject(config.getAttribute(IVXMLLaunchConfigConstants.ATTR_TEMP_WORKSPACE_DIR, ""));
		}
		catch (CoreException ce) 
		{
			// If the attribute cannot be read, a localized default project name is used, so the
			// name stays set.
			setTempWorkspaceProject(VXMLLauncherPluginMessages.getString("VoiceXML_Debug_Workspace_2"));			
		}
		
	}
	
	/** 
	 * @see ISourceLocator#getSourceElement(IStackFrame)
	 */
	public Object getSourceElement(IStackFrame stackFrame) 
	{
		// Other kinds of frame get null, meaning no source.
		if (!((Object)stackFrame instanceof VoiceXMLStackFrame))
			return null;
		try {
			VoiceXMLStackFrame frame = (VoiceXMLStackFrame)(Object)stackFrame;
			// the filename should really be a URI that we can alter
			//  depending on what we find.
			VoiceURLSourceLocation ourvsl = new VoiceURLSourceLocation(getTempWorkspaceProject());
			// A new location is built on each call, so a changed temp project name applies to the
			// next lookup. The result is a workspace resource, an IFile, or null.
			return ourvsl.findSourceElement(frame); 
		} catch (Exception e) {
			// Any failure during lookup is reported as no source rather than thrown.
			return null;
		}
	}

	/**
	 * @see IPersistableSourceLocator#getMemento()
	 */
	public String getMemento() throws CoreException {
		// Nothing is persisted, so initializeFromMemento and initializeDefaults have nothing to
		// restore.
		return null;
	}

	/**
	 * @see IPersistableSourceLocator#initializeFromMemento(String)
	 */
	public void initializeFromMemento(String memento) throws CoreException {
	}

	/**
	 * @see IPersistableSourceLocator#initializeDefaults(ILaunchConfiguration)
	 */
	public void initializeDefaults(ILaunchConfiguration configuration) throws CoreException {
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
