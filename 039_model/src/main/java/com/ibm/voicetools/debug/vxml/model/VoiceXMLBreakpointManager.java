package com.ibm.voicetools.debug.vxml.model;

import com.ibm.voicetools.debug.vxml.model.breakpoints.IVoiceXMLBreakpoint;
import com.ibm.voicetools.debug.vxml.model.breakpoints.VoiceXMLBreakpoint;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.model.IBreakpoint;

/**
 * Checks a thread's trace points against the VoiceXML breakpoints of the workspace and keeps
 * those that stopped it.
 */
public class VoiceXMLBreakpointManager {

	private VoiceXMLThread thread;

	private List suspended = new ArrayList();

	public VoiceXMLBreakpointManager(VoiceXMLThread thread) {
		this.thread = thread;
	}

	/** True when an enabled breakpoint of this model holds at the document and line. */
	public boolean checkBreakpoints(String uri, int line) {
		boolean hit = false;
		IBreakpoint[] bps = DebugPlugin.getDefault().getBreakpointManager()
				.getBreakpoints(VoiceXMLDebugModelPlugin.getUniqueIdentifier());
		for (int i = 0; i < bps.length; i++) {
			if (!(bps[i] instanceof IVoiceXMLBreakpoint))
				continue;
			IVoiceXMLBreakpoint bp = (IVoiceXMLBreakpoint) bps[i];
			try {
				if (!bp.isEnabled())
					continue;
			} catch (CoreException e) {
				continue;
			}
			if (bp.checkBreakpoint(thread, uri, line)) {
				suspended.add(bp);
				hit = true;
			}
		}
		return hit;
	}

	public IBreakpoint[] getSuspendedBreakpoints() {
		return (IBreakpoint[]) suspended.toArray(new IBreakpoint[suspended.size()]);
	}

	/** Marks the breakpoints that stopped the thread, so the views show them. */
	public void showSuspendedBreakpoints() {
		for (int i = 0; i < suspended.size(); i++)
			if (suspended.get(i) instanceof VoiceXMLBreakpoint)
				((VoiceXMLBreakpoint) suspended.get(i)).setSuspended(true);
	}

	public void clearSuspendedBreakpointList() {
		for (int i = 0; i < suspended.size(); i++)
			if (suspended.get(i) instanceof VoiceXMLBreakpoint)
				((VoiceXMLBreakpoint) suspended.get(i)).setSuspended(false);
		suspended.clear();
	}

	/** The thread ends: its breakpoints clean up what they hold for it. */
	public void dispose() {
		IBreakpoint[] bps = DebugPlugin.getDefault().getBreakpointManager()
				.getBreakpoints(VoiceXMLDebugModelPlugin.getUniqueIdentifier());
		for (int i = 0; i < bps.length; i++)
			if (bps[i] instanceof VoiceXMLBreakpoint)
				((VoiceXMLBreakpoint) bps[i]).cleanupForThreadTermination(thread);
	}
}
