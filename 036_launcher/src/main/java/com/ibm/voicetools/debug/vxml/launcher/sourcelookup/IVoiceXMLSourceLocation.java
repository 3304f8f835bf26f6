package com.ibm.voicetools.debug.vxml.launcher.sourcelookup;

import com.ibm.voicetools.debug.vxml.model.VoiceXMLStackFrame;

import org.eclipse.core.runtime.CoreException;

/**
 * A place where the source of a VoiceXML stack frame is looked up; it can be saved and restored
 * as a memento.
 */
public interface IVoiceXMLSourceLocation {
	public Object findSourceElement(VoiceXMLStackFrame frame) throws CoreException;
	public String getMemento() throws CoreException;
	public void initializeFrom(String memento) throws CoreException;
}
