/*
 * Gives its subclasses their debug target, model identifier and launch. Each creation, resume,
 * suspend, terminate and change notice goes through fireEvent, which logs it and hands it to the
 * platform's debug plug-in as a one-event set.
 */
package com.ibm.voicetools.debug.vxml.model;

import org.eclipse.debug.core.DebugEvent;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.model.IDebugElement;
import org.eclipse.debug.core.model.IDebugTarget;
import org.eclipse.core.runtime.PlatformObject;

/**
 * Base of the VoiceXML debug model elements: holds the debug target and fires the debug events.
 */
public abstract class VoiceXMLDebugElement extends PlatformObject implements IDebugElement {

	private VoiceXMLDebugTarget target;
	/**
	 * Only prefixes the debug log line in fireEvent; until setClassName is called that line starts
	 * with "null".
	 */
	private String className;

	public VoiceXMLDebugElement(VoiceXMLDebugTarget target) {
		this.target = target;
	}

	public VoiceXMLDebugTarget getVoiceXMLDebugTarget() {
		return target;
	}

	protected void setDebugTarget(VoiceXMLDebugTarget target) {
		this.target = target;
	}

	protected void setClassName(String name) {
		className = name;
	}

	public String getModelIdentifier() {
		return VoiceXMLDebugModelPlugin.getUniqueIdentifier();
	}

	public IDebugTarget getDebugTarget() {
		return target;
	}

	public ILaunch getLaunch() {
		// An element whose target is null has no launch, so this returns null rather than failing.
		return target == null ? null : target.getLaunch();
	}

	protected void fireEvent(DebugEvent event) {
		// This line is printed only when the model plug-in's debugmessages option is "true".
		VoiceXMLDebugModelPlugin.debugMsg(className + " event " + event);
		// With no debug plug-in instance the event is only logged and never delivered.
		if (DebugPlugin.getDefault() != null)
			DebugPlugin.getDefault().fireDebugEventSet(new DebugEvent[] { event });
	}

	protected void fireCreationEvent() {
		fireEvent(new DebugEvent(this, DebugEvent.CREATE));
	}

	protected void fireResumeEvent(int detail) {
		fireEvent(new DebugEvent(this, DebugEvent.RESUME, detail));
	}

	protected void fireSuspendEvent(int detail) {
		fireEvent(new DebugEvent(this, DebugEvent.SUSPEND, detail));
	}

	protected void fireTerminateEvent() {
		fireEvent(new DebugEvent(this, DebugEvent.TERMINATE));
	}

	protected void fireChangeEvent(int detail) {
		fireEvent(new DebugEvent(this, DebugEvent.CHANGE, detail));
	}
}
