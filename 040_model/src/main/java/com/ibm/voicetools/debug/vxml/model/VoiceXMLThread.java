package com.ibm.voicetools.debug.vxml.model;

import com.ibm.wvr.vxml2.DTBDLocator;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.DebugEvent;
import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.model.IBreakpoint;
import org.eclipse.debug.core.model.IStackFrame;
import org.eclipse.debug.core.model.IThread;
import org.eclipse.debug.core.model.IVariable;

/**
 * VoiceXML debug model thread.
 * Only one thread will exist, but this is needed for the magic behind
 * line-by-line stepping in the debugger.
 */
public class VoiceXMLThread extends VoiceXMLDebugElement implements IThread {

	/** List of stack frames in this thread.	 */
	private List fStackFrames = Collections.EMPTY_LIST;

	/** thread status states */
	private static int SUSPENDED = 0;
	private static int RUNNING = 1;
	private static int TERMINATED = 2;
	private static int STEPPING = 3;

	/** stepping states */
	private static int STEP_NOT = 0;
	private static int STEP_OVER = 1;
	private static int STEP_INTO = 2;
	private static int STEP_RETURN = 3;

	/** current state */
	private int runState;

	/** current state */
	private int stepState;

	/** backup state */
	private int runState_backup;

	/** backup state */
	private int stepState_backup;

	/** state of pending suspend request */
	private boolean fSuspendPending = false;

	/** breakpoint manager for this thread */
	private VoiceXMLBreakpointManager bpMgr = null;

	/** variable manager for this thread */
	private VoiceXMLVariableManager varMgr = null;

	/**
	 * Constructor
	 */
	VoiceXMLThread(VoiceXMLDebugTarget target) {
		super(target);
		bpMgr = new VoiceXMLBreakpointManager(this);
		varMgr = new VoiceXMLVariableManager(this);
		fSuspendPending = false;
		// The thread starts as running, and the resume event lets the debug view show it that way.
		runState = RUNNING;
		stepState = STEP_NOT;

		setClassName(getClass().getName());
		fStackFrames = new ArrayList(2);

		fireCreationEvent();
		fireResumeEvent(DebugEvent.CLIENT_REQUEST);
	}

	/**
	 * @see IThread#getStackFrames()
	 */
	public IStackFrame[] getStackFrames() throws DebugException {
		// While running, this returns an empty array.
		if (isSuspended() || isStepping()) {
			return (IStackFrame[]) fStackFrames.toArray(new IStackFrame[fStackFrames.size()]);
		}

		return new IStackFrame[0];
	}

	/**
	 * @see IThread#hasStackFrames()
	 */
	public boolean hasStackFrames() throws DebugException {
		return ( (fStackFrames.size() > 0) && (isSuspended() || isStepping()) );
	}

	/**
	 * VoiceXML does not support a thread priority concept.
	 * @return 0
	 */
	public int getPriority() throws DebugException {
		VoiceXMLDebugModelPlugin.debugMsg("VoiceXMLThread.getPriority()");
		return 0;
	}

	/**
	 *	Return the top stack frame.
	 */
	public IStackFrame getTopStackFrame() throws DebugException {
		VoiceXMLDebugModelPlugin.debugMsg("VoiceXMLThread.getTopStackFrame()");
		// This does not check the run state, so the last cached frame is returned even while
		// running.
		if (fStackFrames.size() == 0)
			return null;

		return (IStackFrame) fStackFrames.get(0);
	}

	/**
	 * @see IThread#getName()
	 */
	public String getName() throws DebugException {
		VoiceXMLDebugModelPlugin.debugMsg("VoiceXMLThread.getName()");
		StringBuffer buffer = new StringBuffer(VoiceXMLDebugModelMessages.getString("Voice_Thread_(_10")); //$NON-NLS-1$
		if (isSuspended()) {
			buffer.append(VoiceXMLDebugModelMessages.getString("Suspended_11")); //$NON-NLS-1$
		} else if (isTerminated()) {
			buffer.append(VoiceXMLDebugModelMessages.getString("Terminated_12")); //$NON-NLS-1$
		} else {
			buffer.append(VoiceXMLDebugModelMessages.getString("Running_13")); //$NON-NLS-1$
		}
		buffer.append(")"); //$NON-NLS-1$
		return buffer.toString();
	}

	/**
	 * Gets a list of the suspended breakpoints.
	 */
	public IBreakpoint[] getBreakpoints() {
		VoiceXMLDebugModelPlugin.debugMsg("VoiceXMLThread.getBreakpoints()");
		return (IBreakpoint[]) bpMgr.getSuspendedBreakpoints();
	}

	/**
	 * @see ISuspendResume#canResume()
	 */
	public boolean canResume() {
		boolean resume = isSuspended();
		VoiceXMLDebugModelPlugin.debugMsg("VoiceXMLThread.canResume()" + resume);
		return resume;
	}

	/**
	 * @see ISuspendResume#canSuspend()
	 */
	public boolean canSuspend() {
		boolean suspend = !isTerminated() && !isSuspended();
		VoiceXMLDebugModelPlugin.debugMsg("VoiceXMLThread.canSuspend()" + suspend);
		return suspend;
	}

	/**
	 * @see ISuspendResume#isSuspended()
	 */
	public boolean isSuspended() {
		boolean suspended = (runState == SUSPENDED) ? true : false;
		VoiceXMLDebugModelPlugin.debugMsg("VoiceXMLThread.isSuspended()=" + suspended);
		return suspended;
	}

	/**
	 * @see ISuspendResume#resume()
	 */
	public void resume() throws DebugException {
		VoiceXMLDebugModelPlugin.debugMsg("#### VoiceXMLThread.resume()");
		bpMgr.clearSuspendedBreakpointList();
		// State and events are updated before go(), so any trace point that follows is judged
		// against the new mode.
		runState = RUNNING;
		stepState = STEP_NOT;
		fireResumeEvent(DebugEvent.CLIENT_REQUEST);
		fireChangeEvent(DebugEvent.CONTENT);
		getVoiceXMLDebugTarget().go();
	}

	/**
	 * @see ISuspendResume#suspend()
	 */
	public void suspend() throws DebugException {
		VoiceXMLDebugModelPlugin.debugMsg("#### VoiceXMLThread.suspend()");
		if (getVoiceXMLDebugTarget().canSuspend()) {
			getVoiceXMLDebugTarget().suspend();
		} else {
			// If the target cannot suspend now, the request is kept and honoured by the next trace
			// point in onTracePoint.
			fSuspendPending = true;
		}
	}

	/**
	 * @see IStep#canStepInto()
	 */
	public boolean canStepInto() {
		boolean step = isSuspended();
		VoiceXMLDebugModelPlugin.debugMsg("VoiceXMLThread.canStepInto()=" + step);
		return step;
	}

	/**
	 * @see IStep#canStepOver()
	 */
	public boolean canStepOver() {
		boolean step = isSuspended();
		VoiceXMLDebugModelPlugin.debugMsg("VoiceXMLThread.canStepOver()=" + step);
		return step;
	}

	/**
	 * @see IStep#canStepReturn()
	 */
	public boolean canStepReturn() {
		// Stepping out needs a calling frame, so there must be at least two frames.
		boolean step = isSuspended() && fStackFrames.size() > 1;
		VoiceXMLDebugModelPlugin.debugMsg("VoiceXMLThread.canStepReturn()=" + step);
	  	return step;
	}

	/**
	 * @see IStep#isStepping()
	 */
	public boolean isStepping() {
		boolean step = (runState == STEPPING) ? true : false;
		VoiceXMLDebugModelPlugin.debugMsg("VoiceXMLThread.isStepping()=" + step);
		return step;
	}

	/**
	 * @see IStep#stepInto()
	 */
	public void stepInto() throws DebugException {
		VoiceXMLDebugModelPlugin.debugMsg("#### VoiceXMLThread.stepInto()");
		bpMgr.clearSuspendedBreakpointList();

		runState = STEPPING;
		stepState = STEP_INTO;
		fireResumeEvent(DebugEvent.STEP_INTO);
		fireChangeEvent(DebugEvent.CONTENT);
		getVoiceXMLDebugTarget().go();
	}

	/**
	 * @see IStep#stepOver()
	 */
	public void stepOver() throws DebugException {
		VoiceXMLDebugModelPlugin.debugMsg("VoiceXMLThread.stepOver()");
		bpMgr.clearSuspendedBreakpointList();

		runState = STEPPING;
		stepState = STEP_OVER;
		fireResumeEvent(DebugEvent.STEP_OVER);
		fireChangeEvent(DebugEvent.CONTENT);
		getVoiceXMLDebugTarget().go();
	}

	/**
	 * @see IStep#stepReturn()
	 */
	public void stepReturn() throws DebugException {
		VoiceXMLDebugModelPlugin.debugMsg("VoiceXMLThread.stepReturn()");
		// Calls made while not suspended, or with a single frame, are ignored and do not throw.
		if (!canStepReturn()) {
			return;
		}
		bpMgr.clearSuspendedBreakpointList();

		runState = STEPPING;
		stepState = STEP_RETURN;
		fireResumeEvent(DebugEvent.STEP_RETURN);
		fireChangeEvent(DebugEvent.CONTENT);
		getVoiceXMLDebugTarget().go();
	}

	/**
	 * @see ITerminate#canTerminate()
	 */
	public boolean canTerminate() {
		boolean terminate = !isTerminated();
		VoiceXMLDebugModelPlugin.debugMsg("VoiceXMLThread.canTerminate()=" + terminate);
		return terminate;
	}

	/**
	 * @see ITerminate#isTerminated()
	 */
	public boolean isTerminated() {
		boolean terminate = (runState == TERMINATED) ? true : false;
		VoiceXMLDebugModelPlugin.debugMsg("VoiceXMLThread.isTerminated()=" + terminate);
		return terminate;
	}

	/**
	 * Marks this thread terminated and releases its breakpoint manager.
	 */
   protected void terminateInt() throws DebugException {
		// This runs once. Later calls see TERMINATED and do nothing.
		if (!isTerminated()) {
			bpMgr.clearSuspendedBreakpointList();
			if (bpMgr != null) {
				bpMgr.dispose();
				bpMgr = null;
			}

			fStackFrames.clear();
			runState = TERMINATED;
			stepState = STEP_NOT;
			fireTerminateEvent();
		}
	}

	/**
	 * @see ITerminate#terminate()
	 */
	public void terminate() throws DebugException {
		VoiceXMLDebugModelPlugin.debugMsg("#### VoiceXMLThread.terminate()");
		if (getLaunch().canTerminate()) {
			getLaunch().terminate();
		}
	}

	/**
	 * Gets a variable in the top frame.
	 */
	public ECMAScriptVariable findVariable(String vname) throws DebugException {
		try {
			// Index 0 is the top frame. There must be at least one cached frame, or get(0) throws
			// IndexOutOfBoundsException.
			VoiceXMLStackFrame frame = (VoiceXMLStackFrame)
									  (IStackFrame) fStackFrames.get(0);
			IVariable[] variables = frame.getVariables();
			for (int i=0; i<variables.length; i++) {
				if (variables[i].getName().equals( vname )) {
					return (ECMAScriptVariable) variables[i];
				}
			}
			return null;
		} catch (DebugException e) {
			throw e;
		}
	}

	/**
	 * Get adapter.
	 */
	public Object getAdapter(Class adapter) {

	  	VoiceXMLDebugModelPlugin.debugMsg("VoiceXMLThread.getAdapter("
			+ adapter.getName() + ")");

		if ( adapter.equals(IThread.class) ||
			 adapter.equals(VoiceXMLThread.class) )
			return this;
		else if (adapter.equals(ILaunch.class))
			return getLaunch();
		else
			return super.getAdapter(adapter);
	}

	/**
	 * Reverse the DTBD stack.
	 */
	private DTBDLocator[] reverseStack(DTBDLocator[] locators)
	{
		if (locators == null)
			return null;
		int locatorLen = locators.length;
		DTBDLocator[]  reversedLocators = new DTBDLocator[locatorLen];
		if (reversedLocators == null)
			return null;

		// Now fill in the reversed entries
		for (int loop = 0; loop < locatorLen; loop++) {
			// The order is mirrored, so [a, b, c] becomes [c, b, a].
			reversedLocators[loop] = locators[locatorLen -(loop + 1)];
		}
		return( reversedLocators);
	}

	/**
	 * Update the stack frames.
	 */
	private void updateStackFrames(DTBDLocator[] dtbdLocators) {

		// An empty or null report leaves the cached frames unchanged.
		if ((dtbdLocators == null) || (dtbdLocators.length <= 0)) {
			return;
		}

		// Reverse the stack
		DTBDLocator[] locators = reverseStack(dtbdLocators);
		int ccount = fStackFrames.size();
		int slen = locators.length;

		// If calls were removed, we need to delete the associated stack frames
		for (int i = slen; i < ccount; i++)
			fStackFrames.remove(0);

		// now add or replace the stack frames
		for (int j=0; j < locators.length; j++) {
			VoiceXMLStackFrame sf = null;
			boolean top = (j == 0) ? true : false;
			boolean forceUpdate = false;

			// If the stack grew, new frames are inserted at the front and the existing frames are
			// pushed toward the outer end. For example, with 1 cached frame and 3 locators, new
			// frames go in at 0 and 1, and the old frame is compared at index 2.
			if (fStackFrames.size() < locators.length) {
				sf = new VoiceXMLStackFrame(this);
				if (sf != null) {
					fStackFrames.add(j, sf);
					forceUpdate = true;
				}

			} else {
				sf = (VoiceXMLStackFrame) fStackFrames.get(j);
				// A cached frame is kept and updated in place only while its URI matches the
				// locator at the same depth. Otherwise it is replaced by a new frame.
				if (!locators[j].getURI().equals(sf.getURI())) {
					fStackFrames.remove(j);
					sf = new VoiceXMLStackFrame(this);
					if (sf != null) {
						fStackFrames.add(j, sf);
						forceUpdate = true;
					}
				}
			}

			if (sf != null) {
				sf.update(locators[j], top);
			}
		} // end of for-loop to add stack frames
	}

	/**
	 *  Handle a trace point event from the engine.
	 *
	 */
	public boolean onTracePoint(DTBDLocator[] dtbdLocators) {
		boolean stopperIsABreakpoint = false;

		// Cached variables are dropped on every trace point, including empty ones that return
		// false.
		varMgr.clear();

		if ((dtbdLocators == null) || (dtbdLocators.length <= 0)) {
			return( false );
		}

		// Get the current URI and line #
		DTBDLocator topLevelLocator = dtbdLocators[dtbdLocators.length - 1];
		String URIString = topLevelLocator.getURI();
		int lineNumber = topLevelLocator.getLine();

		boolean pauseForSuspend = fSuspendPending;
		// The frames are only updated when the thread suspends, so while a step return runs their
		// count is still the depth at which it started.
		boolean pauseForStepping = checkStepping() || (runState == STEPPING
			&& stepState == STEP_RETURN && dtbdLocators.length < fStackFrames.size());

		boolean pauseForBreakpoint = false;
		if (getVoiceXMLDebugTarget().getDocManager().isLineNumInRange(
			URIString, lineNumber))
		{
			// save state and mark the thread suspended while the
			// breakpoints are checked
			saveState();
	  		// The thread is shown as SUSPENDED while breakpoints are checked, then the running or
	  		// stepping mode is put back. pauseForStepping was read beforehand, so the check cannot
	  		// change the step decision.
	  		int actualLineNum = getVoiceXMLDebugTarget().getDocManager().getActualLineNum(URIString, lineNumber);
			pauseForBreakpoint = bpMgr.checkBreakpoints(URIString, actualLineNum);
			// restore the state
			restoreState();
		}

		// A pending suspend is used up by the first trace point with locators. An empty or null
		// report returns earlier and leaves the request waiting.
		fSuspendPending = false;
		boolean haveSuspended = pauseForSuspend | pauseForStepping | pauseForBreakpoint;
		if (haveSuspended) {
			// Time to stop and handle this trace point.
			// So update the stack for the engine stack
			updateStackFrames(dtbdLocators);
			runState = SUSPENDED;
			stepState = STEP_NOT;

			// send the debug event
			if (pauseForBreakpoint) {
				bpMgr.showSuspendedBreakpoints();
				fireChangeEvent(DebugEvent.CONTENT);
				fireSuspendEvent(DebugEvent.BREAKPOINT);

			} else if (pauseForSuspend) {
				fireChangeEvent(DebugEvent.CONTENT);
				fireSuspendEvent(DebugEvent.CLIENT_REQUEST);

			} else if (pauseForStepping) {
				fireChangeEvent(DebugEvent.CONTENT);
				fireSuspendEvent(DebugEvent.STEP_END);
			}
		}
		return( haveSuspended );
	}

	/**
	 * Returns true if we are stepping and either STEP_INTO or
	 * STEP_OVER.
	 */
	protected boolean checkStepping() {
		boolean stopForStepping = false;
		if (runState == STEPPING) {
			if ( stepState == STEP_INTO || stepState == STEP_OVER) {
				stopForStepping = true;
			}
		}
		return stopForStepping;
	}

	/**
	 * Save the current state and mark the thread suspended.
	 */
	private void saveState()
	{
		runState_backup = runState;
		stepState_backup = stepState;

	  	runState = SUSPENDED;
		stepState = STEP_NOT;
	}

	/**
	 * Restore the current state.
	 */
	private void restoreState()
	{
		runState = runState_backup;
		stepState = stepState_backup;
	}

	/**
	 * Gets the variable manager.
	 */
	public VoiceXMLVariableManager getVarManager() {
		return varMgr;
	}

	/**
	 * Get workspace path from URL.
	 */
	public String getURLWorkspacePath(String url)
	{
		String resourceName = url;

		IResource res =
			getVoiceXMLDebugTarget().getDocManager().getResource(url);
		if (res != null) {
			IPath projPath = res.getFullPath();
			resourceName = projPath.toString();

		} else {
			try {
				// If the URL cannot be converted, the raw URL string is used as the name.
				resourceName = urlToWorkspacePath(url);
			} catch (CoreException e) {
				resourceName = url;
			}
		}

		return resourceName;
	}

  	/**
   * This method will do its best to turn a file URL into a
   * workspace path. The goal here is to make breakpoints
   * appear in the appropriate workspace project.
   *
   * If the URL is a file URL whose location maps to an existing
   * workspace file, the full workspace path of that file is returned;
   * otherwise the URL itself is returned.
   */
	public String urlToWorkspacePath(String u) throws CoreException
	{
		final String sep = "/";
		StringBuffer fileNameBuffer = new StringBuffer();
		String fileName = "";
	  	try {
			final String pathSep = "%20";
			URL location = new URL(u);
			String filePath = location.getPath();
			// Leading slashes are reduced to one, which is dropped before a drive letter. For
			// example, "file:/C:/a%20b/x.vxml" gives "C:/a%20b/x.vxml".
			while (filePath.startsWith(sep + sep)) {
				filePath = filePath.substring(sep.length());
			}
			if (filePath.length() > 2 && filePath.charAt(2) == ':') {
				filePath = filePath.substring(sep.length());
			}
			// Only "%20" is decoded, to a space, so the example becomes "C:/a b/x.vxml". Other
			// escapes are left as they are.
			fileName = replace(filePath, pathSep, " ");

			// first check default handling
			if (u.startsWith("file:")) {
				try {
				  File file = new File(fileName);
				  // If canonicalisation fails, the decoded but uncanonical name is used for the
				  // lookup.
				  Path canonicalPath = new Path(file.getCanonicalPath());
				  fileName = canonicalPath.toString();
				}
				catch (Exception exc) {
				}

				Path path = new Path(fileName);
				IFile ifile = ResourcesPlugin.getWorkspace().getRoot().getFileForLocation(path);
				if (ifile != null && ifile.exists()) {
					IPath projPath = ifile.getFullPath();
					fileName = projPath.toString();

					return fileName;
				}
			}
			// Non-file URLs, and file URLs with no existing workspace file, are returned
			// unchanged. A malformed URL ends as a CoreException.
			return u;

		} catch (Exception e) {
			throw new CoreException(new Status(IStatus.ERROR,
				VoiceXMLDebugModelPlugin.getUniqueIdentifier(),IStatus.ERROR,
				"ERROR converting url to resource path.", e)); //$NON-NLS-1$
		}
	}

	/* Replaces instances of one String with another */
	protected String replace(String orig, String delimiter, String sub) {

		int index = 0;
		StringBuffer b = new StringBuffer(orig);
		boolean done = false;

		while (!done) {
			index = b.toString().indexOf(delimiter, index);
			if (index >= 0) {
				b.replace(index, index + delimiter.length(), sub);
				// The search resumes after the inserted text, so the substitute is never scanned
				// again. For example, replace("a%20%20b", "%20", " ") gives "a  b".
				index += sub.length();
			} else {
				done = true;
			}
		}
		return b.toString();
  	}

}
