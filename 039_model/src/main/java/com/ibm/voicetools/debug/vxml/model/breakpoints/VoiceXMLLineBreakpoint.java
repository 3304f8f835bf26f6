package com.ibm.voicetools.debug.vxml.model.breakpoints;

import java.util.Map;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.model.ILineBreakpoint;

/**
 * A line breakpoint in a VoiceXML document; with its condition enabled it is a condition
 * breakpoint on that line (the properties dialog switches between the two).
 */
public class VoiceXMLLineBreakpoint extends VoiceXMLConditionBreakpoint implements ILineBreakpoint {

	public static final String VOICEXML_LINE_BREAKPOINT = "com.ibm.voicetools.debug.vxml.model.VoiceXMLLineBreakpointMarker"; //$NON-NLS-1$

	public VoiceXMLLineBreakpoint() throws DebugException {
		super();
	}

	public VoiceXMLLineBreakpoint(IResource resource, Map attributes) throws DebugException {
		super(resource, attributes, VOICEXML_LINE_BREAKPOINT);
	}

	public int getLineNumber() throws CoreException {
		return ensureMarker().getAttribute(IMarker.LINE_NUMBER, -1);
	}

	public int getCharStart() throws CoreException {
		return ensureMarker().getAttribute(IMarker.CHAR_START, -1);
	}

	public int getCharEnd() throws CoreException {
		return ensureMarker().getAttribute(IMarker.CHAR_END, -1);
	}

	public boolean checkBreakpoint(com.ibm.voicetools.debug.vxml.model.VoiceXMLThread thread, String sourceName,
			int lineNumber) {
		try {
			if (lineNumber != getLineNumber())
				return false;
			// The dialog's variable-modification type wins over a condition: stop when the
			// variable's value differs from the one saved with the breakpoint.
			if (ensureMarker().getAttribute(VoiceXMLVariableBreakpoint.VARMOD_CONDITION_ENABLED, false)) {
				if (!isEnabled() || isExpired() || !ensureMarker().getAttribute(SOURCE_NAME, "") //$NON-NLS-1$
						.equalsIgnoreCase(thread.getURLWorkspacePath(sourceName)))
					return false;
				String value = thread.getVarManager().variableToString(
						ensureMarker().getAttribute(VoiceXMLVariableBreakpoint.VARMOD_NAME, null));
				if (value != null && value.equals(ensureMarker().getAttribute(VoiceXMLVariableBreakpoint.VARMOD_VALUE, null)))
					return false;
				setExpired(true);
				return true;
			}
			if (!hasCondition()) {
				setSuspended(false);
				return isEnabled() && ensureMarker().getAttribute(SOURCE_NAME, "") //$NON-NLS-1$
						.equalsIgnoreCase(thread.getURLWorkspacePath(sourceName));
			}
		} catch (CoreException e) {
			return false;
		}
		return super.checkBreakpoint(thread, sourceName, lineNumber);
	}

	protected String getMarkerMessage() throws CoreException {
		String message = getSourceFile() + " [line: " + getLineNumber() + "]"; //$NON-NLS-1$ //$NON-NLS-2$
		String cond = getConditionMessage();
		return cond == null ? message : message + cond;
	}
}
