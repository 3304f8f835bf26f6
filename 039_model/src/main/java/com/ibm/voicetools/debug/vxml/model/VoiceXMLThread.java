package com.ibm.voicetools.debug.vxml.model;

import com.ibm.wvr.vxml2.DTBDLocator;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.DebugEvent;
import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.model.IBreakpoint;
import org.eclipse.debug.core.model.IStackFrame;
import org.eclipse.debug.core.model.IThread;
import org.eclipse.debug.core.model.IVariable;

/**
 * VoiceXMLThread
 */
public class VoiceXMLThread extends VoiceXMLDebugElement implements IThread
{
    // list of stack frames
    private List fStackFrames = Collections.EMPTY_LIST;
    private Map resMap = new HashMap(4);
    
    // State
    private static int SUSPENDED = 0;
    private static int RUNNING = 1;
    private static int TERMINATED = 2;
    private static int STEPPING = 3;
    
    // Step States
    private static int STEP_NOT = 0;
    private static int STEP_OVER = 1;
    private static int STEP_INTO = 2;
    private static int STEP_RETURN = 3;
    
    // States
    private int runState;
    private int stepState;
    // backups
    private int runState_backup;
    private int stepState_backup;
    
    // flag if suspend is pending
    private boolean fSuspendPending = false;
    
    // Link to Breakpoint Manager
    private VoiceXMLBreakpointManager bpMgr = null;
    
    // Link to Variable Manager
    private VoiceXMLVariableManager varMgr = null;

    /**
     * VoiceXMLThread constructor.
     */
    VoiceXMLThread(VoiceXMLDebugTarget target )
    {
        super( target);
        bpMgr = new VoiceXMLBreakpointManager(this);
        varMgr = new VoiceXMLVariableManager(this);

        fSuspendPending = false;
        runState = RUNNING;
        stepState = STEP_NOT;
        setClassName(getClass().getName());

        // Replaces the shared immutable EMPTY_LIST with a mutable list before updateStackFrames()
        // or terminate() can add or clear frames.
        fStackFrames = new ArrayList(2);
        fireCreationEvent();
        // The thread starts in RUNNING state, so a resume event follows the creation event.
        fireResumeEvent(0x20);
    }
    
    // IThread ***********************************************************************************
    
    public IStackFrame[] getStackFrames() throws DebugException
    {
        // Returns an empty array while running or terminated.
        if (isSuspended() || isStepping())
        {
            return (IStackFrame[]) fStackFrames.toArray(new IStackFrame[fStackFrames
                    .size()]);
        }
        return new IStackFrame[0];
    }
    
    public boolean hasStackFrames() throws DebugException
    {
        return (fStackFrames.size() > 0) && (isSuspended() || isStepping());
    }
    
    public int getPriority() throws DebugException
    {
        VoiceXMLDebugModelPlugin.debugMsg("VoiceXMLThread.getPriority()");
        return 0;
    }
    
    public IStackFrame getTopStackFrame() throws DebugException
    {
        VoiceXMLDebugModelPlugin.debugMsg("VoiceXMLThread.getTopStackFrame()");
        if (fStackFrames.size() == 0)
        {
            return null;
        }
        // Index 0 is the top frame because updateStackFrames() stores the stack reversed. Unlike
        // getStackFrames(), this also answers while running.
        return (IStackFrame) fStackFrames.get(0);
    }

    public String getName() throws DebugException
    {
        VoiceXMLDebugModelPlugin.debugMsg("VoiceXMLThread.getName()");
        StringBuffer buffer = new StringBuffer(VoiceXMLDebugModelMessages.getString("Voice_Thread_(_10"));
        if (isSuspended())
        {
            buffer.append(VoiceXMLDebugModelMessages.getString("Suspended_11"));
        }
        else if (isTerminated())
        {
            buffer.append(VoiceXMLDebugModelMessages.getString("Terminated_12"));
        }
        else
        {
            buffer.append(VoiceXMLDebugModelMessages.getString("Running_13"));
        }
        buffer.append(")");
        return buffer.toString();
    }
    
    public IBreakpoint[] getBreakpoints()
    {
        VoiceXMLDebugModelPlugin.debugMsg("VoiceXMLThread.getBreakpoints()");
        return (IBreakpoint[]) bpMgr.getSuspendedBreakpoints();
    }

    // ISuspendResume ******************************************************************************

    public boolean canResume()
    {
        boolean result = isSuspended();
        VoiceXMLDebugModelPlugin.debugMsg("VoiceXMLThread.canResume()"+result);
        return result;
    }

    public boolean canSuspend()
    {
        boolean result = false;
        result  = (!isTerminated() && !isSuspended());
        VoiceXMLDebugModelPlugin.debugMsg("VoiceXMLThread.canSuspend()"+result);
        return result;
    }

    public boolean isSuspended()
    {
        boolean test = (runState == SUSPENDED);
        VoiceXMLDebugModelPlugin.debugMsg("VoiceXMLThread.isSuspended()="+test);
        return test;
    }
    
    public void resume() throws DebugException
    {
        VoiceXMLDebugModelPlugin.debugMsg("#### VoiceXMLThread.resume()");

        // Notify Breakpoint Manager
        bpMgr.clearSuspendedBreakpointList();  // notify to say it's now running
        
        // Update Thread State
        runState = RUNNING;
        // State is updated before go(), so a later onTracePoint() sees the cleared step mode and
        // suspends only on a request or breakpoint.
        stepState = STEP_NOT;
        
        // Notify Model
        fireResumeEvent( DebugEvent.CLIENT_REQUEST );
        getVoiceXMLDebugTarget().go();
    }

    public void suspend() throws DebugException
    {
        VoiceXMLDebugModelPlugin.debugMsg("#### VoiceXMLThread.suspend()");
        
        // Only sets a flag and fires nothing. The thread suspends at the next trace point, inside
        // onTracePoint().
        fSuspendPending = true;
    }


    // IStep ******************************************************************************

    public boolean canStepInto()
    {
        boolean result = isSuspended();
        VoiceXMLDebugModelPlugin.debugMsg("VoiceXMLThread.canStepInto()="+result);
        return result;
    }

    public boolean canStepOver()
    {
        boolean result = isSuspended();
        VoiceXMLDebugModelPlugin.debugMsg("VoiceXMLThread.canStepOver()="+result);
        return result;
    }

    public boolean canStepReturn()
    {
        boolean result = isSuspended() && fStackFrames.size() > 1;
        VoiceXMLDebugModelPlugin.debugMsg("VoiceXMLThread.canStepReturn()="+result);
        return result;
    }

    public boolean isStepping()
    {
        boolean test = (runState == STEPPING);
        VoiceXMLDebugModelPlugin.debugMsg("VoiceXMLThread.isStepping()="+test);
        return test;
    }
    
    public void stepInto() throws DebugException
    {
        VoiceXMLDebugModelPlugin.debugMsg("#### VoiceXMLThread.stepInto()");

        // Notify Breakpoint Manager
        bpMgr.clearSuspendedBreakpointList();
        
        // Update Thread State
        runState = STEPPING;
        // Set before go() so checkStepping() sees STEP_INTO at the next trace point.
        stepState = STEP_INTO;
        
        // fire Notications 
        fireResumeEvent( 0x1 );
        fireChangeEvent(DebugEvent.STATE);
        getVoiceXMLDebugTarget().go();
    }

    public void stepOver() throws DebugException
    {
        VoiceXMLDebugModelPlugin.debugMsg("VoiceXMLThread.stepOver()");

        // Notify Breakpoint Manager
        bpMgr.clearSuspendedBreakpointList();
        
        // Update Thread State
        runState = STEPPING;
        stepState = STEP_OVER;

        // fire Notifications 
        fireResumeEvent( 0x2 );
        fireChangeEvent(DebugEvent.STATE);
        getVoiceXMLDebugTarget().go();
    }

    public void stepReturn() throws DebugException
    {
        VoiceXMLDebugModelPlugin.debugMsg("VoiceXMLThread.stepReturn()");
        // With one frame or fewer there is nothing to return to, so this does nothing and fires no
        // events.
        if(!canStepReturn()) return;
        
        // Notify Breakpoint Manager
        bpMgr.clearSuspendedBreakpointList();
        
        // Update Thread State
        runState = STEPPING;
        stepState = STEP_RETURN;
        
        // fire Notifications 
        fireResumeEvent( 0x4 );
        fireChangeEvent(DebugEvent.STATE);
        getVoiceXMLDebugTarget().go();
    }


    // ITerminate ******************************************************************************

    public boolean canTerminate()
    {
        boolean result = !isTerminated();
        VoiceXMLDebugModelPlugin.debugMsg("VoiceXMLThread.canTerminate()="+result);
        return result;
    }

    public boolean isTerminated()
    {
        boolean test = (runState == TERMINATED);
        VoiceXMLDebugModelPlugin.debugMsg("VoiceXMLThread.isTerminated()="+test);
        return test;
    }
    
    public void terminate() throws DebugException
    {
        VoiceXMLDebugModelPlugin.debugMsg("#### VoiceXMLThread.terminate()");

        // Guarded so a repeated terminate() fires no second terminate event.
        if (!isTerminated())
        {   
            // Notify Breakpoint Manasger
            bpMgr.clearSuspendedBreakpointList();  // notify to unsuspend, just in case
            if(bpMgr!=null) {
                bpMgr.dispose();
                bpMgr = null;
            }
            // Clean up Stack Frames
            fStackFrames.clear();

            runState = TERMINATED;
            stepState = STEP_NOT;
            
            // Notifications
            fireTerminateEvent();
            getVoiceXMLDebugTarget().terminate();
        }
    }

    public ECMAScriptVariable findVariable(String varName) throws DebugException
    {
        IVariable[] variables;
        try {
            // Searches only the top frame and returns the first variable whose name matches, or
            // null if none does. Requires at least one frame, because get(0) on an empty list
            // throws IndexOutOfBoundsException.
            variables = ((VoiceXMLStackFrame)fStackFrames.get(0)).getVariables();
            for( int i=0; i<variables.length; i++) {
                if (variables[i].getName().equals(varName)) 
                    return (ECMAScriptVariable)variables[i];
            }
            return null;
        } catch (DebugException e) {
            throw e;
        }
    }
    
    public Object getAdapter(Class adapter) {
        VoiceXMLDebugModelPlugin.debugMsg("VoiceXMLThread.getAdapter("+ adapter.getName()+")");
        // Class objects are loaded once and cached in the static fields below.
        if( adapter.equals(iThreadClass!=null?iThreadClass:(iThreadClass=loadClass("org.eclipse.debug.core.model.IThread"))) || 
            adapter.equals(voiceXMLThreadClass!=null?voiceXMLThreadClass:(voiceXMLThreadClass=loadClass("com.ibm.voicetools.debug.vxml.model.VoiceXMLThread"))))
                return this;
        if( adapter.equals(iLaunchClass!=null?iLaunchClass:(iLaunchClass=loadClass("org.eclipse.debug.core.ILaunch"))) ) 
            return getLaunch();
        return super.getAdapter(adapter);
    }
    
    private DTBDLocator[] reverseStack( DTBDLocator[] stack) {
        // A null stack gives null. Otherwise, for example, [a, b, c] becomes [c, b, a], so the top
        // of stack lands at index 0.
        if(stack==null) return null;
        int length = stack.length;
        DTBDLocator[] result = new DTBDLocator[length];
        if(result==null) return null;

        for(int i=0; i < length; i++) 
            result[i]=stack[length-(i+1)];
        return result;
    }
    
    /**
     * Merges a new interpreter stack into fStackFrames while keeping frames whose URI is
     * unchanged. A null or empty stack leaves the current frames as they are.
     */
    private void updateStackFrames( DTBDLocator[] stack) 
    {
        if(stack==null || stack.length <= 0) return;

        // reverse the stack first
        DTBDLocator[] reverse = reverseStack(stack);
        
        // Remove extra stackframes
        int fCount = fStackFrames.size();
        // Drops (fCount - reverse.length) frames from index 0, the top end. For example, 3 frames
        // and a new stack of 2 removes one frame and leaves 2.
        for( int i=reverse.length; i < fCount; i++ ) 
            fStackFrames.remove(0);

            for(int i=0; i < reverse.length;  i++) {

                boolean isTop = i==0;
    
                // Allocate new Stack Frame if needed
                VoiceXMLStackFrame frame = null;
                boolean newFrame = false;
                // When frames are missing, a new frame is inserted at i and frames already held
                // shift toward the bottom. For example, 1 frame and a stack of 3 inserts at 0 and
                // 1, and the old frame is compared at index 2.
                if( fStackFrames.size() < reverse.length) {  // add entry
                    frame = new VoiceXMLStackFrame(this); 
                    if(frame!=null) {
                        fStackFrames.add(i, frame);
                        newFrame = true;
                    }
                } else {
                    frame = (VoiceXMLStackFrame) fStackFrames.get(i);
                    // A frame is reused only when its URI matches the locator at the same depth;
                    // otherwise it is replaced.
                    if(!reverse[i].getURI().equals(frame.getURI())) { // new uri
                        fStackFrames.remove(i);
                        frame = new VoiceXMLStackFrame(this); 
                        if(frame!=null) {
                            fStackFrames.add(i, frame);
                            newFrame = true;
                        }
                    }
                }
    
                // update stack if needed
                if( frame != null) {
                    // Every frame is updated, not only new ones, because the line and the top flag
                    // can change even when the URI does not.
                    frame.update(reverse[i], isTop);
                }
            }
    }
    
    /*
     *  onTracePoint 
     * 
     * Triggered when VoiceXMLDebugTarget receives a new TracePoint
     * event from the VoiceXML interpreter.
     * 
     *  This routine is a callback from the interpreter to let the thread 
     *  know that it has stopped running and let it decide if the app. 
     *  should notify Eclipse via 'suspended event' or not.
     */
    public boolean onTracePoint( DTBDLocator[] dtbdStack )
    {
        boolean result = false;
        // Variables are cleared on every trace point, even when the thread does not suspend.
        varMgr.clear();
        

        // retrieve the top of stack (last entry).
        if (dtbdStack != null
                && dtbdStack.length > 0) {
            // check if suspend of step is pending
            
            DTBDLocator topStack = dtbdStack[dtbdStack.length - 1];
            boolean hasSuspendRequest = fSuspendPending;
            // Must be evaluated before saveState(), which overwrites runState with SUSPENDED and
            // stepState with STEP_NOT, so it would always return false afterwards.
            boolean hasSteppingSuspend = checkStepping()
                    || (runState == STEPPING && stepState == STEP_RETURN && dtbdStack.length < fStackFrames.size());
            
            boolean hasSuspendedBreakpoint = false;
            // *** Check for an active breakpoint relating to our trace point location.
            int line = topStack.getLine();
            String uri = topStack.getURI();

            // check hit for breakpoints
            saveState();  // need to set runningstate=SUSPENDED while checking bps
            hasSuspendedBreakpoint = bpMgr.checkBreakpoints(uri, line);
            // The backup holds a single slot, so saveState() and restoreState() must stay paired
            // and never nest.
            restoreState();
            
            // reset the suspend pending
            fSuspendPending = false;        
            
            /*
             * We should suspend, if any of the following conditions are met:
             *     1) suspend request -- a suspend action was selected upon the thread or process
             *     2) breakpoint -- a breakpoint was hit at the current location
             *     3) stepping -- a step into or step over is in progress, or a step return has left the frame
             */
            result = hasSuspendRequest | hasSuspendedBreakpoint | hasSteppingSuspend;
            if (result) {
                // update stackframes 
                updateStackFrames(dtbdStack);

                // Parameters for Suspended Notification
                runState = SUSPENDED;
                stepState = STEP_NOT;

                // Notifications
                if (hasSuspendedBreakpoint) {
                    // we had hit breakpoints, so show suspended breakpoint list.
                    bpMgr.showSuspendedBreakpoints();
                    // now, notify that Eclipse thread to shows its new status 
                    fireSuspendEvent(DebugEvent.BREAKPOINT); 
                }
                else if (hasSuspendRequest) {
                    // suspendRequest. 
                    // Notify Eclipse thread to show its new status 
                    fireSuspendEvent(DebugEvent.CLIENT_REQUEST);
                }
                else if (hasSteppingSuspend) {
                    // stepping
                    fireSuspendEvent(DebugEvent.STEP_END);
                    fireChangeEvent(DebugEvent.STATE);
                }
            }
        }        
        // return if we've suspended ourselves
        return result;
    }


    protected boolean checkStepping()
    {
        boolean suspend = false;

        // suspend when a step into or step over is in progress
        if (runState == STEPPING &&
            (stepState==STEP_INTO || stepState==STEP_OVER))
            suspend = true;
            
        return suspend;
    }

    /**
     * Keyed by url string; getURLWorkspacePath() prefers these entries over converting the url.
     */
    public void putResource(String url, IResource resource) { resMap.put(url, resource); }

    public IResource getResource(String url) { return (IResource)resMap.get(url); }
    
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
    
    
    public String getURLWorkspacePath(String url) {
        String path = null;
        // Order of lookup: a resource registered with putResource(), then the converted path, and
        // finally the raw url if conversion fails.
        IResource resource = (IResource)getResource(url);
        if (resource != null) {
            path = resource.getFullPath().toString();
        }
        else {
            try {
                path = urlToWorkspacePath(url); 
            }
            catch (CoreException ce) {
                // ignore...we do our best 
                path = url;  // last resort is to use url
            }
        }
        return path;
    }
    
    public String urlToWorkspacePath(String url) throws CoreException {
        StringBuffer buf = new StringBuffer();
        try {
            // A malformed url throws here and is reported as the CoreException below.
            URL mURL = new URL(url);  // check for syntax errors.
            String path = mURL.getPath();
            while (path.startsWith("/")) path = path.substring(1);
            // string '%20' into a space
            path = replace(path, "%20", " ");
            if (url.startsWith("file:")) {
                String basePath = ((IResource)ResourcesPlugin.getWorkspace().getRoot()).getLocation().toString();
                
                // now, canonicalize the path here...i.e reduce C:\foo\..\foo --> C:\foo            
                try {
                    File file = new File(path.length() > 1 && path.charAt(1) == ':' ? path : "/" + path); // could throw an ex if not local file
                    path = (new Path(file.getCanonicalPath())).toString();
                }
                catch (Exception e) {}
                
                
                // A file inside the workspace location returns a workspace-relative path. For
                // example, root C:/ws and C:/ws/p/a.vxml give /p/a.vxml. Anything else falls
                // through to the temp workspace mapping.
                if (path.startsWith(basePath)) {
                    path = path.substring(basePath.length());
                    if (!path.startsWith("/")) {
                        path = "/"+path;
                    }
                    return path;
                }
            }
            
            // first remove the starting protocol. for instance, 'http://' --> '//'
            if (path.startsWith("//")) {
                // locate first single forward slash
                int end = 2;
                int pos = path.indexOf('/', end) + 1;  // char after
                if (pos != end-1) 
                    pos = path.indexOf('/', pos) + 1;
                if (pos != end) 
                    end = pos;
                path = path.substring(end);  // skip to remaining path after protocol
            }
            else {
                // local drive letter. i.e 'C:\'
                if (path.charAt(1) == ':') {
                    path = path.substring(2);
                }
            }
            
            // now, take that remaining path and concatanate to temp workspace
            String tempws = getVoiceXMLDebugTarget().getTempWorkspace();
            if (!tempws.startsWith("/")) buf.append('/');
            buf.append(tempws);
            if (tempws.endsWith("/")) {
                // delete trailing slash
                buf.deleteCharAt(buf.length()-1); 
            }
            if (!path.startsWith("/")) buf.append('/');
            buf.append(path);
            // add extension if needed
            if (!path.endsWith(".vxm") && !path.endsWith(".vxml")) {
                buf.append(".vxml");
            }
        }
        catch (Exception e) {
            // something went really wrong in conversion of url to resource path.
            throw new CoreException(new Status(IStatus.ERROR, VoiceXMLDebugModelPlugin.getUniqueIdentifier(), IStatus.ERROR, "ERROR converting url to resource path.", e));
        }
        return buf.toString();
    } 
    
    /**
     * 	Utility method to replace all occurrences of one string with another.
     *  Returns the resulting string; the input string is left unchanged.
     */    
    protected String replace(String src, String find, String repl) {
        StringBuffer buf = new StringBuffer(src);				// source
        int pos = 0,
        end = 0;
        boolean eos = false;	             // end of string flag
        
        do { 			    	 // traverse entire string
			// find must not be empty. An empty find matches at every position, so the loop never
			// ends.
			end = buf.toString().indexOf(find, pos);		             // search for 'find' starting at current pos
            if (end >= 0) {		      		                // we found an occurrence
                buf.replace(end, end+find.length(), repl);  // replace 'find' occurance with 'repl'
                // Searching resumes after the inserted text, so a repl that contains find is not
                // replaced again. For example, replace("a%20b%20", "%20", " ") gives "a b ".
                pos = end + repl.length();   		      		        // offset to end of replaced string
            }
            else {
                eos = true;
            }
        }
		while (!eos);	
        return buf.toString();
    }
    
    static Class iThreadClass;
    static Class voiceXMLThreadClass ;
    static Class iLaunchClass;
    
    /**
     * Loads a class by name, rethrowing a missing class as NoClassDefFoundError.
     */    
    static Class loadClass(String name)  { 
        try {
            return Class.forName(name);
        }
        catch (ClassNotFoundException e) {
            // A missing class surfaces as an Error rather than a checked exception, so callers
            // need no try block.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }    

}
