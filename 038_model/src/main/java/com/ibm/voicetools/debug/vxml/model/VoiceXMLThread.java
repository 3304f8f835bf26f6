/*
 * Models one debug thread of a VoiceXML debug target: it tracks run and step state in two int
 * fields, keeps the stack frames built from arrays of DTBDLocator, and decides at each trace point
 * whether execution stops. The resume and step methods set the state, fire resume and change
 * events and then call the target's go(). onTracePoint, given the current locator stack, combines
 * a pending suspend request, the step in progress and the breakpoint manager's verdict; on a stop
 * it rebuilds the frames, marks the thread suspended and fires one suspend event. Frames are
 * reported only while suspended or stepping. The class also turns document URLs into workspace
 * paths.
 */
package com.ibm.voicetools.debug.vxml.model;

import com.ibm.wvr.vxml2.DTBDLocator;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.DebugEvent;
import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.model.IBreakpoint;
import org.eclipse.debug.core.model.IStackFrame;
import org.eclipse.debug.core.model.IThread;
import org.eclipse.debug.core.model.IVariable;

/**
 *
 * This the Debug Engine Thread implementation.
 * 
 *
 */
public class VoiceXMLThread extends VoiceXMLDebugElement implements IThread {

    /**
     * Frames with the innermost at index 0, the frame getTopStackFrame returns; it holds one frame
     * per locator from the last stop.
     */
    private List fStackFrames;
    /**
     * Run states held in runState; TERMINATED is final once terminateInt has run.
     */
    private static int    SUSPENDED = 0;
    private static int    RUNNING = 1;
    private static int    TERMINATED = 2;
    private static int    STEPPING = 3;
    
    /**
     * Step kinds held in stepState; checkStepping reads them only while runState is STEPPING.
     */
    private static int    STEP_NOT = 0;
    private static int    STEP_OVER = 1;
    private static int    STEP_INTO = 2;
    private static int    STEP_RETURN = 3;
    
    private int    runState;
    private int    stepState;
    
    /**
     * Written by saveState and read back by restoreState around the breakpoint check in
     * onTracePoint.
     */
    private int	   runState_backup;
    private int	   stepState_backup;
    
    /**
     * Set by suspend() when the target cannot suspend at once, and cleared at the next trace point
     * after onTracePoint has read it.
     */
    private boolean    fSuspendPending = false;
    
    /**
     * Disposed and set to null by terminateInt; getBreakpoints returns an empty array in that
     * case.
     */
    private VoiceXMLBreakpointManager	bpMgr = null;
    private VoiceXMLVariableManager	varMgr = null;
  
    /**
     * Constructs a new thread for the given target
     *
     * @param target debug target
     */
    VoiceXMLThread( VoiceXMLDebugTarget target ) {
    	super( target );
    	fStackFrames = Collections.EMPTY_LIST;
    	
        bpMgr = new VoiceXMLBreakpointManager(this);
        varMgr = new VoiceXMLVariableManager(this);
        
        fSuspendPending = false;
        // The thread starts as running with no step, which matches the resume event fired at the
        // end of construction.
        runState = RUNNING;
        stepState = STEP_NOT;
        setClassName(getClass().getName());
        // A growable list replaces the immutable empty one so that updateStackFrames and
        // terminateInt can add, remove and clear.
        fStackFrames = new ArrayList(2);
        
        fireCreationEvent();
        fireResumeEvent(DebugEvent.CLIENT_REQUEST);        
    }
    /*
     *  (non-Javadoc)
     * @see org.eclipse.debug.core.model.IThread#getStackFrames()
     */
    public IStackFrame[] getStackFrames() throws DebugException {
    	// Outside suspended or stepping states an empty array is returned, even if the list still
    	// holds frames from an earlier stop.
    	if (isSuspended() || isStepping())
    		return (IStackFrame[]) fStackFrames.toArray(new IStackFrame[fStackFrames.size()]);
    	return new IStackFrame[0];
    }
    public boolean hasStackFrames() throws DebugException {
    	return fStackFrames.size() > 0 && (isSuspended() || isStepping());
    }
    public int getPriority() throws DebugException {
    	VoiceXMLDebugModelPlugin.debugMsg("VoiceXMLThread.getPriority()");
        return 0;
    }
    public IStackFrame getTopStackFrame() throws DebugException {
    	VoiceXMLDebugModelPlugin.debugMsg("VoiceXMLThread.getTopStackFrame()");
		// Null before the first stop and after terminateInt has cleared the list.
		if (fStackFrames.size() == 0)
			return null;
		return (IStackFrame) fStackFrames.get(0);
    }
    public String getName() throws DebugException {
    	VoiceXMLDebugModelPlugin.debugMsg("VoiceXMLThread.getName()");
		// Built from a localized prefix, a state word and a closing parenthesis; a stepping thread
		// is reported with the running word.
		StringBuffer buff = new StringBuffer (VoiceXMLDebugModelMessages.getString("Voice_Thread_(_10"));	//$NON-NLS-1$ -
		if (isSuspended())
			buff.append (VoiceXMLDebugModelMessages.getString("Suspended_11"));	//$NON-NLS-1$
		else if (isTerminated())
			buff.append (VoiceXMLDebugModelMessages.getString("Terminated_12"));	//$NON-NLS-1$
		else
			buff.append (VoiceXMLDebugModelMessages.getString("Running_13"));	//$NON-NLS-1$
		buff.append (")");	//$NON-NLS-1$
		return buff.toString();
    }
    public IBreakpoint[] getBreakpoints() {
    	VoiceXMLDebugModelPlugin.debugMsg("VoiceXMLThread.getBreakpoints()");
    	if (bpMgr == null)
    		return new IBreakpoint[0];
    	return bpMgr.getSuspendedBreakpoints();
    }
    public boolean canResume() {
    	boolean value = isSuspended();
    	VoiceXMLDebugModelPlugin.debugMsg("VoiceXMLThread.canResume()" + value);
    	return value;
    }
    public boolean canSuspend() {
    	boolean value = (!isTerminated() && !isSuspended());
    	VoiceXMLDebugModelPlugin.debugMsg("VoiceXMLThread.canSuspend()" + value);
    	return value;
    }
    public boolean isSuspended() {
    	boolean value = (runState == SUSPENDED);
    	VoiceXMLDebugModelPlugin.debugMsg("VoiceXMLThread.isSuspended()="+value);
    	return value;
    }
    public void resume() throws DebugException {
    	VoiceXMLDebugModelPlugin.debugMsg("#### VoiceXMLThread.resume()");
    	
    	// The breakpoints that caused the last stop are dropped before execution continues.
    	bpMgr.clearSuspendedBreakpointList();
        
        // The state is reset before go() is called, so a trace point reached afterwards sees
        // RUNNING with no step and stops only on a breakpoint or a suspend request.
        runState = RUNNING;
        stepState = STEP_NOT;
        
        fireResumeEvent( DebugEvent.CLIENT_REQUEST );
        fireChangeEvent (DebugEvent.STATE);
        getVoiceXMLDebugTarget().go();
    }
    public void suspend() throws DebugException {
    	VoiceXMLDebugModelPlugin.debugMsg("#### VoiceXMLThread.suspend()");
    	// When the target cannot suspend now, the request is kept and honoured by onTracePoint at
    	// the next trace point.
    	if (getVoiceXMLDebugTarget().canSuspend())
    		getVoiceXMLDebugTarget().suspend();
    	else
    		fSuspendPending = true;
    }
    public boolean canStepInto() {
    	boolean value = isSuspended();
    	VoiceXMLDebugModelPlugin.debugMsg("VoiceXMLThread.canStepInto()="+value);
    	return value;
    }
    public boolean canStepOver() {
    	boolean value = isSuspended();
    	VoiceXMLDebugModelPlugin.debugMsg("VoiceXMLThread.canStepOver()="+value);
    	return value;
    }
    public boolean canStepReturn() {
    	// Step return needs a caller frame, so at least two frames.
    	boolean value = isSuspended() && fStackFrames.size() > 1;
    	VoiceXMLDebugModelPlugin.debugMsg("VoiceXMLThread.canStepReturn()="+value);
    	return value;
    }
    public boolean isStepping() {
    	boolean value = (runState == STEPPING);
    	VoiceXMLDebugModelPlugin.debugMsg("VoiceXMLThread.isStepping()="+value);
    	return value;
    }
    public void stepInto() throws DebugException {
    	VoiceXMLDebugModelPlugin.debugMsg("#### VoiceXMLThread.stepInto()");
    	
    	bpMgr.clearSuspendedBreakpointList();

		// With STEP_INTO, checkStepping stops at the very next trace point whatever its depth.
		runState = STEPPING;
		stepState = STEP_INTO;
    	fireResumeEvent( DebugEvent.STEP_INTO );
        fireChangeEvent (DebugEvent.STATE);
        getVoiceXMLDebugTarget().go();
    }
    public void stepOver() throws DebugException {
    	VoiceXMLDebugModelPlugin.debugMsg("VoiceXMLThread.stepOver()");
    	
    	bpMgr.clearSuspendedBreakpointList();

		runState = STEPPING;
		// checkStepping treats step over exactly like step into, stopping at the next trace point.
		stepState = STEP_OVER;
    	fireResumeEvent( DebugEvent.STEP_OVER );
        fireChangeEvent (DebugEvent.STATE);
        getVoiceXMLDebugTarget().go();
    }
    public void stepReturn() throws DebugException {
    	VoiceXMLDebugModelPlugin.debugMsg("VoiceXMLThread.stepReturn()");
    	if (!canStepReturn())
    		return;
    	
    	bpMgr.clearSuspendedBreakpointList();

		runState = STEPPING;
		// checkStepping compares the new depth with the frame count saved at this stop: with 3
		// frames, execution stops at the first trace point that has 2 or fewer locators.
		stepState = STEP_RETURN;
    	fireResumeEvent( DebugEvent.STEP_RETURN );
        fireChangeEvent (DebugEvent.STATE);
        getVoiceXMLDebugTarget().go();
    }
    public boolean canTerminate() {
    	boolean value = !isTerminated();
    	VoiceXMLDebugModelPlugin.debugMsg("VoiceXMLThread.canTerminate()="+value);
    	return value;
    }
    public boolean isTerminated() {
    	boolean value = (runState == TERMINATED);
    	VoiceXMLDebugModelPlugin.debugMsg("VoiceXMLThread.isTerminated()="+value);
    	return value;
    }
    protected void terminateInt() throws DebugException {
    	// The guard makes repeated calls fire only one terminate event.
    	if (!isTerminated()) {
        	bpMgr.clearSuspendedBreakpointList();
        	// Disposing and nulling the manager makes getBreakpoints return an empty array from
        	// now on.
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
    public void terminate() throws DebugException {
    	VoiceXMLDebugModelPlugin.debugMsg("#### VoiceXMLThread.terminate()");
    	// The whole launch is terminated; the thread's own state changes only in terminateInt.
    	if (getLaunch().canTerminate())
			getLaunch().terminate();
    }
    public ECMAScriptVariable findVariable(String name) throws DebugException {
    try {
			// Only the top frame's variables are searched and the first name match wins; with no
			// frames, get(0) throws IndexOutOfBoundsException.
			IVariable[] vars = ((VoiceXMLStackFrame)fStackFrames.get(0)).getVariables();
			for (int i = 0; i < vars.length; i++) {
				if (vars[i].getName().equals(name))
					return (ECMAScriptVariable)vars[i];
			}
		}
		catch (DebugException de) {
			throw de;
		}
		return null;
    }
    public Object getAdapter(Class adapter) {

    	VoiceXMLDebugModelPlugin.debugMsg("VoiceXMLThread.getAdapter("+adapter.getName()+")");
		// The thread adapts to itself for IThread or its own class, to its launch for ILaunch, and
		// leaves other types to the superclass.
		if (adapter.equals(org.eclipse.debug.core.model.IThread.class) ||
				adapter.equals(com.ibm.voicetools.debug.vxml.model.VoiceXMLThread.class)) {
    		return this;
		}
		else if (adapter.equals(org.eclipse.debug.core.ILaunch.class)) {
			return getLaunch();
		}
		return super.getAdapter(adapter);
    }
    /**
     * Returns a new array in reverse order, for example [a, b, c] gives [c, b, a]; the argument is
     * not changed.
     */
    private DTBDLocator[] reverseStack( DTBDLocator [] a )
    {
    	if( a == null ) return null;
		DTBDLocator[] b = new DTBDLocator[a.length];
		if( b == null ) return null;
		int bLen = b.length; 
		for( int i = 0; i<bLen; i++){
			b[i] = a[bLen-(i+1)];						
		}
		return b;
    }
    
    private void updateStackFrames(DTBDLocator[] locators)
    {
    	// A null or empty stack leaves the existing frames untouched.
    	if( locators == null || locators.length <= 0 ) return;
		
		// After reversal index 0 holds the last locator, the same location onTracePoint checks for
		// breakpoints.
		locators=reverseStack(locators);
		
        int size = fStackFrames.size();
        // When the stack has shrunk, surplus frames are removed from the front: 4 frames and 2
        // locators drop old indexes 0 and 1, keeping the two outermost.
        for (int i=locators.length;i<size;i++) fStackFrames.remove(0);
        for( int i = 0; i<locators.length; i++ )
		{
			VoiceXMLStackFrame tVoiceXMLStackFrame = null;				
			boolean newStackFrame = false;
			boolean topStackFrame = (i == 0) ? true : false;
			
			// When there are too few frames, new ones are inserted at the top: 1 frame and 3
			// locators insert at 0 and 1, and the old frame, now at index 2, is reused.
			if( fStackFrames.size() < locators.length )
			{	
				tVoiceXMLStackFrame = new VoiceXMLStackFrame(this);
				if( tVoiceXMLStackFrame != null )
				{
					fStackFrames.add( i, (IStackFrame) tVoiceXMLStackFrame); 
					newStackFrame = true;
				}
			} 
			else
			{	
				tVoiceXMLStackFrame = (VoiceXMLStackFrame)fStackFrames.get(i);
				// A reused frame is kept only while its URI matches the locator's; otherwise a
				// fresh frame takes its slot.
				if( !( locators[i].getURI().equals(tVoiceXMLStackFrame.getURI()) ) )
				{										
					fStackFrames.remove(i);
					tVoiceXMLStackFrame = new VoiceXMLStackFrame(this);												
					if( tVoiceXMLStackFrame != null ) 
					{
						fStackFrames.add(i, (IStackFrame)tVoiceXMLStackFrame);
						newStackFrame=true;
					}				
				}
			}
			
			if( tVoiceXMLStackFrame != null )
			{
				// Each frame, new or reused, is refreshed from its locator, and only index 0 is
				// flagged as the top frame.
				tVoiceXMLStackFrame.update(locators[i], topStackFrame);
			}
		}
    }
    public boolean onTracePoint (DTBDLocator [] locators) {
		int line;
		boolean limitedStepHit = false;
		boolean suspendRequestHit = false;
		
		boolean suspend = false;
		boolean breakpointHit = false;
		
		// Variables are cleared at every trace point, whether or not execution stops.
		varMgr.clear();
		
		if (locators == null || locators.length <= 0)
			return suspend;
		
		// The last locator is the current position.
		DTBDLocator locator = locators[locators.length-1];
		
		// The pending request is copied before the flag is cleared below.
		suspendRequestHit = this.fSuspendPending;
		
		limitedStepHit = checkStepping(locators.length);
		
		String uri = locator.getURI();
				
		// Breakpoints are checked only for lines the document manager reports as in range, after
		// mapping the line with getActualLineNum.
		if (getVoiceXMLDebugTarget().getDocManager().isLineNumInRange(uri, locator.getLine())) {
			// checkBreakpoints runs with the state forced to SUSPENDED and no step; restoreState
			// then puts back the step in progress, which the code below depends on.
			saveState();
			line = getVoiceXMLDebugTarget().getDocManager().getActualLineNum(uri, locator.getLine());
			breakpointHit = bpMgr.checkBreakpoints(uri, line);
			restoreState();
		}

		fSuspendPending = false;
		
		// All three checks have already run, so the non-short-circuit OR only combines their
		// results.
		suspend = suspendRequestHit | limitedStepHit | breakpointHit;
		
		if (suspend) {
			
            // Frames are rebuilt only when stopping, so getStackFrames shows the stack of this
            // stop.
            updateStackFrames(locators);
            
			runState = SUSPENDED;
			stepState = STEP_NOT;
			
			// Exactly one suspend event is fired, with the breakpoint reason taking priority over
			// a client request and a client request over step end.
			if (breakpointHit) {
				bpMgr.showSuspendedBreakpoints();
				fireChangeEvent (DebugEvent.STATE);
				fireSuspendEvent (DebugEvent.BREAKPOINT);
			}			
			else if (suspendRequestHit) {
				fireChangeEvent (DebugEvent.STATE);
    			fireSuspendEvent (DebugEvent.CLIENT_REQUEST);
			}			
			else if (limitedStepHit) {
				fireChangeEvent (DebugEvent.STATE);
    			fireSuspendEvent (DebugEvent.STEP_END);
			}
		}
        
		// Tells the caller whether execution stops at this trace point.
		return suspend;
	}
    
    /**
     * Whether the step in progress ends at a trace point whose stack holds depth locators.
     */
    protected boolean checkStepping(int depth){
    	boolean value = false;
    	// Step into and step over stop at the next trace point. A step return stops once the
    	// stack is shallower than the frames it was started from.
    	if( runState == STEPPING && (stepState == STEP_INTO || stepState == STEP_OVER)) {
			value = true;
		}
    	else if( runState == STEPPING && stepState == STEP_RETURN && depth < fStackFrames.size()) {
			value = true;
		}
		
    	return value;
    }

    private void saveState() {
    	runState_backup = runState;
    	stepState_backup = stepState;
    	runState = SUSPENDED;
		stepState = STEP_NOT;
    }
    
    private void restoreState() {
    	runState = runState_backup;
    	stepState = stepState_backup;
    }
    
    public VoiceXMLVariableManager getVarManager() {
    	return varMgr;
    }
    
    public String getURLWorkspacePath(String loc){
    	
		// A resource known to the document manager gives its workspace path directly; otherwise
		// the URL is converted, and the input string is returned if conversion fails.
		IResource iResource = getVoiceXMLDebugTarget().getDocManager().getResource(loc);
		String result = null;
		
		if (iResource != null) {
			result = iResource.getFullPath().toString();
		}
		else {
			try {
				result =  urlToWorkspacePath(loc);
			}
			catch (CoreException ce){
				result = loc;
			}
		}
		
    	return result;
    }
    
    /* This routine converts a file: URL of a workspace file
     * into its workspace path; any other URL is returned unchanged
     */
    public String urlToWorkspacePath(String target)
    throws org.eclipse.core.runtime.CoreException
    {
        StringBuffer path = new StringBuffer();
        try
        {
        	String urlString = target;
        	java.net.URL url;
        	File tempFile;
            // A malformed URL throws here and is wrapped in the CoreException below, which
            // getURLWorkspacePath turns into the unchanged input.
            url = new java.net.URL(target);
            
            /* get path segment of url */
            target = url.getPath();
            // On Windows all leading slashes are removed, and "%20" is the only escape decoded. For
            // example, "file:/C:/My%20Dir/a.vxml" gives "C:/My Dir/a.vxml"; "/tmp/a.vxml" stays absolute.
            while (target.startsWith("/") && File.separatorChar == '\\') {  //cut off leading '/'
            	target = target.substring(1);
            }
            
            target = replace(target, "%20", " ");
            
            /* deal with file: URLs */
            if (urlString.startsWith("file:")) {
            	try {
            		tempFile = new File(target);
            		// The canonical path resolves "." and ".." segments; if that fails the decoded
            		// path is used as it is.
            		target = new org.eclipse.core.runtime.Path(tempFile.getCanonicalPath()).toString();
            	} catch (Exception e) {
            		//just keep target, not canonical
            	}
            	
            	/* we have a URL and we were able to parse it */
            	org.eclipse.core.runtime.Path locationPath = new org.eclipse.core.runtime.Path(target);
    			// getFileForLocation gives null for locations outside the workspace, and then the
    			// original URL string is returned.
    			IFile ifile = ResourcesPlugin.getWorkspace().getRoot().getFileForLocation(locationPath);
    			if ((ifile != null) &&
    				(ifile.exists())) {
    					//this a workspace resource build the new workspace path and return it
    					return ifile.getFullPath().toString();
    			}
            }
    		// The original string is returned, not the decoded path.
    		return urlString;
        }
        catch (Exception e)
        {
            // Return error status.
            throw new CoreException(
                new Status(
                    Status.ERROR,
                    VoiceXMLDebugModelPlugin.getUniqueIdentifier(),
                    Status.ERROR,
                    "ERROR converting url to resource path.",
                    e));
        }
	    
    }
    
	/*
     * Replace all occurrences of target in string with replacement
     */
    protected String replace(String string, String target, String replacement)
    {
    	String			returnString;
    	
    	
		/*
    	 * Convert the given String to a buffer
    	 */
		StringBuffer stringBuffer = new StringBuffer(string);
 		boolean done = false;
 		// Searching resumes after each inserted replacement, so text inside a replacement is never
 		// rescanned: replacing "%20" with " " in "a%20%20b" gives "a  b".
 		int index = 0;
 		
		/*
    	 * Replace all instances of String target
    	 */
    	while (!done)
    	{
 			/*
    	 	* Get index of target in string
    	 	*/
 			index = stringBuffer.toString().indexOf(target, index);
    		
			/*
    	 	* If target was found replace target with replacement, and 
    	 	* continue searching from end of replacement
    	 	*/
    		if (index >= 0)
    		{
    			stringBuffer.replace(index, index + target.length(), replacement);
    			index += replacement.length();
    		}
			/*
    	 	* If target was not found then we are done.
    	 	*/
    		else
    			done = true;
    	}
    	
    	returnString = stringBuffer.toString();
    	return returnString;
   	
   	}    
}
