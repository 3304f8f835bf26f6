package com.ibm.voicetools.debug.vxml.model;

import com.ibm.wvr.vxml2.DTBDLocator;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.model.IRegisterGroup;
import org.eclipse.debug.core.model.IStackFrame;
import org.eclipse.debug.core.model.IThread;
import org.eclipse.debug.core.model.IVariable;

/**
 * One document on the browser's execution stack: its URI, line and the ECMAScript variables seen
 * from it.
 */
public class VoiceXMLStackFrame extends VoiceXMLDebugElement implements IStackFrame {

	private VoiceXMLThread thread;
	private String uri;
	private int line = -1;
	private boolean top;
	private IVariable[] variables;

	public VoiceXMLStackFrame(VoiceXMLThread thread) {
		super(thread.getVoiceXMLDebugTarget());
		this.thread = thread;
	}

	/** Moves the frame to the locator's document and line; the variables are read again. */
	public void update(DTBDLocator locator, boolean topStackFrame) {
		uri = locator.getURI();
		line = locator.getLine();
		top = topStackFrame;
		variables = null;
		fireChangeEvent(org.eclipse.debug.core.DebugEvent.CONTENT);
	}

	public String getURI() {
		return uri;
	}

	/** The line in the document as the browser loaded it (the source locator checks its range). */
	public int getActualLineNumber() {
		return line;
	}

	public String getSourceFilename() {
		return thread.getURLWorkspacePath(uri);
	}

	/** The document as the browser loaded it. */
	public InputStream getSourceFromBrowser() {
		InputStream in = getVoiceXMLDebugTarget().getDocManager().getSource(uri);
		if (in == null) {
			byte[] bytes = getVoiceXMLDebugTarget().getSource(uri);
			if (bytes != null)
				in = new ByteArrayInputStream(bytes);
		}
		return in;
	}

	public IThread getThread() {
		return thread;
	}

	public IVariable[] getVariables() throws DebugException {
		// Only the top frame is where the browser evaluates, so only it shows the scope variables.
		if (variables == null)
			variables = top ? thread.getVarManager().getVariables(this) : new IVariable[0];
		return variables;
	}

	public boolean hasVariables() throws DebugException {
		return getVariables().length > 0;
	}

	/** The line as the user's editor shows it (the aggregator wrapper hidden where it is). */
	public int getLineNumber() throws DebugException {
		return getVoiceXMLDebugTarget().getDocManager().getActualLineNum(uri, line);
	}

	public int getCharStart() throws DebugException {
		return -1;
	}

	public int getCharEnd() throws DebugException {
		return -1;
	}

	public String getName() throws DebugException {
		return getSourceFilename() + " [line: " + getLineNumber() + "]"; //$NON-NLS-1$ //$NON-NLS-2$
	}

	public IRegisterGroup[] getRegisterGroups() throws DebugException {
		return new IRegisterGroup[0];
	}

	public boolean hasRegisterGroups() throws DebugException {
		return false;
	}

	public boolean canStepInto() { return thread.canStepInto(); }
	public boolean canStepOver() { return thread.canStepOver(); }
	public boolean canStepReturn() { return thread.canStepReturn(); }
	public boolean isStepping() { return thread.isStepping(); }
	public void stepInto() throws DebugException { thread.stepInto(); }
	public void stepOver() throws DebugException { thread.stepOver(); }
	public void stepReturn() throws DebugException { thread.stepReturn(); }
	public boolean canResume() { return thread.canResume(); }
	public boolean canSuspend() { return thread.canSuspend(); }
	public boolean isSuspended() { return thread.isSuspended(); }
	public void resume() throws DebugException { thread.resume(); }
	public void suspend() throws DebugException { thread.suspend(); }
	public boolean canTerminate() { return thread.canTerminate(); }
	public boolean isTerminated() { return thread.isTerminated(); }
	public void terminate() throws DebugException { thread.terminate(); }
}
