/*
 * Connects an Eclipse debug session to a simulated VoiceXML browser reached through a
 * VoiceXMLDTBDUser, presenting it as a debug target with a single VoiceXMLThread. The simulator
 * calls tracePoint at each trace point: the first call installs ECMAScript printing helpers, then
 * the thread decides from the execution stack whether to stop, and a stop parks the call in the
 * execution blocker until go or resume releases it. Stack, property, breakpoint and eval queries
 * reach the simulator only while the DTBD user reports an event in progress. Termination marks the
 * target terminated, stops the node on a helper thread, polls up to a minute for the node to
 * report it has stopped, then tears down threads, the temporary workspace project and the launch.
 */
package com.ibm.voicetools.debug.vxml.model;

import com.ibm.voicetools.browser.wvrsim.IVoiceXMLDebugTarget;
import com.ibm.voicetools.browser.wvrsim.VoiceXMLDTBDUser;
import com.ibm.voicetools.browser.wvrsim.WVRSimPlugin;
import com.ibm.voicetools.debug.vxml.model.breakpoints.IVoiceXMLBreakpoint;
import com.ibm.voicetools.debug.vxml.model.breakpoints.VoiceXMLNewFileBreakpoint;
import com.ibm.wvr.vxml2.DTBDException;
import com.ibm.wvr.vxml2.DTBDLocator;

import java.util.HashMap;
import java.util.Vector;

import org.eclipse.core.resources.IMarkerDelta;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.DebugEvent;
import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.IExpressionManager;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchListener;
import org.eclipse.debug.core.model.Breakpoint;
import org.eclipse.debug.core.model.IBreakpoint;
import org.eclipse.debug.core.model.IDebugTarget;
import org.eclipse.debug.core.model.IExpression;
import org.eclipse.debug.core.model.IMemoryBlock;
import org.eclipse.debug.core.model.IProcess;
import org.eclipse.debug.core.model.IThread;

/**
 * The launch listener callbacks below only log; the session is driven by tracePoint, go, resume
 * and terminate.
 */
public class VoiceXMLDebugTarget extends VoiceXMLDebugElement implements
        ILaunchListener, IDebugTarget, IVoiceXMLDebugTarget {
    /**
     * Length-one array holding thread, returned by getThreads; removeAllThreads sets it to null so
     * getThreads then yields an empty array.
     */
    private VoiceXMLThread[] threads = null;

    private VoiceXMLThread thread = null;

    private ILaunch launch;

    /**
     * Snapshot of the workbench expressions taken once at construction; later changes in the
     * expression manager are not copied here.
     */
    private Vector expressions = null;

    /**
     * Maps each IResource to the int array of breakpoint lines last saved for it; a second save
     * for the same resource replaces the first.
     */
    private HashMap bpMap = new HashMap(5);

    /**
     * These codes are shared by state, which tracks the debug target, and nodeState, which tracks
     * the simulated node; the two change independently.
     */
    private static int SUSPENDED = 0;

    private static int RUNNING = 1;

    private static int TERMINATED = 2;

    private static int TERMINATING = 3;

    /**
     * Set to TERMINATED only by terminateFromSimulator; the terminate wait loop and
     * ShutdownSimulator read it to learn whether the node has stopped.
     */
    private int nodeState;

    /**
     * True until the first tracePoint, which clears it and installs the ECMAScript helpers exactly
     * once per target.
     */
    private boolean initialTracepoint;

    /**
     * tracePoint suspends on this when a stop is wanted; go and resume resume it before resuming
     * the simulator.
     */
    private VoiceXMLExecutionBlocker blocker;

    /**
     * Must be set with setVoiceXMLDTBDUser before tracePoint, go or resume run, since those
     * dereference it without a null check.
     */
    VoiceXMLDTBDUser myUser = null;

    /**
     * Starts as RUNNING; terminate moves it to TERMINATED before any shutdown work, so
     * canTerminate is false from then on and nested terminate calls do nothing.
     */
    private int state;

    private DocManager docManager = new DocManager(this);

    /**
     * Derives a type name from the text of variable.constructor: the part between the first space
     * and the next "(", so "function Number() {...}" gives "Number"; if reading the constructor
     * throws, the result stays "Undefined".
     */
    private static final String getVarTypeFn = ("session.ibm_voicexml_getVarType = function ibm_voicexml_getVarType(variable){"
            + "var err;"
            + "var begin;"
            + "var end;"
            + "var typeStr;"
            + "var tmpStr;"
            + "typeStr=\"Undefined\";"
            + "try{"
            + "tmpStr=variable.constructor.toString();"
            + "begin=tmpStr.indexOf(\" \",0);"
            + "end=tmpStr.indexOf(\"(\",begin);"
            + "if(begin!=-1&&end!=-1){"
            + "typeStr=tmpStr.substring(begin+1,end);" + "}" + "}" + "catch(err){"
            + "}" + "return typeStr;" + "}");

    /**
     * Builds "type name=value", quoting String values unless they print as null or undefined; for
     * example name dialog.city holding Paris gives "String dialog.city='Paris'".
     */
    private static final String prtVarFn = ("session.ibm_voicexml_printVar = function ibm_voicexml_printVar(varName,variable){"
            + "var varValue;"
            + "var varType;"
            + "var returnVal;"
            + "varType=ibm_voicexml_getVarType(variable);"
            + "varValue=ibm_voicexml_printVarValue(varName,variable);"
            + "if((varType==\"String\")&&(varValue!=\"null\")&&(varValue!=\"undefined\")){"
            + "varValue=\"\'\"+varValue+\"\'\";"
            + "}"
            + "returnVal=varType+\" \"+varName+\"=\"+varValue;"
            + "return returnVal;" + "}");

    /**
     * Arrays print each element as a braced printVar, so a=[1,2] gives "{Number a[0]=1}{Number
     * a[1]=2}", and an empty array gives "null"; other objects recurse over their for-in
     * properties as name.property entries.
     */
    private static final String prtVarValueFn = ("session.ibm_voicexml_printVarValue = function ibm_voicexml_printVarValue(varName,variable){"
            + "var varValue;"
            + "var subVarName;"
            + "var subVarValue;"
            + "var varType;"
            + "var len;"
            + "var i;"
            + "var idx;"
            + "var varTypeOf;"
            + "varTypeOf=typeof variable;"
            + "varValue=\"\";"
            + "varType=ibm_voicexml_getVarType(variable);"
            + "if(varType==\"Null\"){"
            + "varValue=\"null\";"
            + "}else if(varType==\"Undefined\"){"
            + "varValue=\"undefined\";"
            + "}else if(varType==\"Boolean\"||varType==\"Number\"||varType==\"String\"){"
            + "varValue=variable;"
            + "}else if(varType==\"Array\"){"
            + "len=variable.length;"
            + "if(len>0){"
            + "for(idx=0;idx<len;idx++){"
            + "subVarName=varName+\"[\"+idx+\"]\";"
            + "subVarValue=ibm_voicexml_printVar(subVarName,variable[idx]);"
            + "varValue=varValue+\"{\"+subVarValue+\"}\";"
            + "}"
            + "}else{"
            + "varValue=\"null\";"
            + "}"
            + "}else if(typeof variable==\"object\"){"
            + "for(i in variable){"
            + "subVarName=varName+\".\"+i;"
            + "subVarValue=ibm_voicexml_printVar(subVarName,variable[i]);"
            + "varValue=varValue+\"{\"+subVarValue+\"}\";" + "}"
            + "}else{" + "varValue=variable;" + "}" + "if(varValue==null){"
            + "varValue=\"null\";" + "}" + "return varValue;" + "}");

    /**
     * Formats an evaluated expression as "type value" for ECMAScriptExpression, the value as
     * printVarValue prints it. For example, dialog.count+1 with count 3 gives "Number 4".
     */
    private static final String prtEvalValueFn = ("session.ibm_voicexml_printEvalValue = function ibm_voicexml_printEvalValue(variable){"
            + "return ibm_voicexml_getVarType(variable)+\" \"+ibm_voicexml_printVarValue(\"\",variable);" + "}");

    /**
     * Class objects for getAdapter, looked up by name through classForName on first use and cached
     * in these static fields.
     */
    static Class iDebugTargetClass;

    static Class voiceXMLDebugTargetClass;

    static Class iLaunchClass;

    /**
     * Launch configuration key read by the constructor; when the attribute is absent, breaking on
     * new files defaults to on.
     */
    public static final String ATTR_BREAK_ON_NEW_FILE = "com.ibm.voicetools.debug.vxml.launcher.BREAK_ON_NEW_FILE"; //$NON-NLS-1$

    /**
     * Registration order matters: the plug-in and launch learn of the target first, then creation
     * and resume events fire before the thread exists, and a CONTENT change event follows once the
     * thread array is filled.
     */
    public VoiceXMLDebugTarget(ILaunch launch) {
        super(null);
        VoiceXMLDebugModelPlugin.getDefault().setDebugTarget(this);

        // The target is its own debug target, since super was given null.
        this.setDebugTarget(this);
        this.setClassName(this.getClass().getName());
        blocker = new VoiceXMLExecutionBlocker();
        initialTracepoint = true;
        this.launch = launch;
        this.launch.addDebugTarget(this);
        state = RUNNING;
        nodeState = RUNNING;
        this.fireCreationEvent();
        this.fireResumeEvent(DebugEvent.CLIENT_REQUEST);
        // Only one thread is ever created; findVariable and removeAllThreads cast each entry to
        // VoiceXMLThread.
        this.threads = new VoiceXMLThread[1];
        this.thread = new VoiceXMLThread(this);

        this.threads[0] = thread;
        this.fireChangeEvent(DebugEvent.CONTENT);
        expressions = new Vector();
        initExpressions();

        try {
            ILaunchConfiguration config = launch.getLaunchConfiguration();
            // Hide-aggregator-source mode defaults to false when the configuration lacks the
            // attribute.
            docManager.setHideAggregatorSourceMode(config.getAttribute(
                    "com.ibm.voicetools.debug.vxml.launcher.ATTR_HIDE_AGGREGATOR_SOURCE", false)); //$NON-NLS-1$
            boolean breakOnNewFile = config.getAttribute(ATTR_BREAK_ON_NEW_FILE, true);
            VoiceXMLNewFileBreakpoint bp = findNewFileBreakpoint();
            // A new-file breakpoint on the workspace root is created only when none exists and the
            // launch asks to break on new files; an existing one is reused either way.
            if (bp == null && breakOnNewFile) {
                bp = VoiceXMLDebugModelPlugin.createNewFileBreakpoint(ResourcesPlugin.getWorkspace().getRoot(), true, null);
            }
            // The breakpoint's enabled flag is made to match this launch's setting, and its source
            // file name is cleared; a CoreException skips the rest silently, leaving the
            // breakpoint as it was.
            if (bp != null) {
                bp.setEnabled(breakOnNewFile);
                bp.setSourceFilename(null);
            }
        } catch (CoreException e) {
        }

        // Make sure any left over temp workspaces are cleaned up
        cleanupTempWorkspace();
    }

    public DocManager getDocManager() {
        return docManager;
    }

    /**
     * Supplies the simulator connection that tracePoint, go, resume and the query methods talk to.
     */
    public void setVoiceXMLDTBDUser(VoiceXMLDTBDUser value) {
        myUser = value;
    }

    /**
     * Copies every expression currently registered with the Eclipse expression manager into
     * expressions, logging each.
     */
    private void initExpressions() {
        IExpressionManager manager = DebugPlugin.getDefault()
                .getExpressionManager();
        IExpression[] expr = manager.getExpressions();
        for (int i = 0; i < expr.length; i++) {
            VoiceXMLDebugModelPlugin.debugMsg("VoiceXMLDebugTarget.Adding "
                    + expr[i] + " to vector");
            expressions.add(expr[i]);
        }
    }

    /**
     * Called for each trace point reached by the simulator; it either blocks in blocker.suspend()
     * until released or resumes the simulator at once.
     */
    public void tracePoint() {
        // The helpers must be installed before any variable is printed; printVar and printVarValue
        // call each other, and both depend on getVarType.
        if (this.initialTracepoint) {
            this.initialTracepoint = false;

            // Install the ECMAScript helper functions used to print variables
            myUser.eval(getVarTypeFn);
            myUser.eval(prtVarFn);
            myUser.eval(prtVarValueFn);
            myUser.eval(prtEvalValueFn);
        }

        boolean shouldStop = false;
        // Once terminated, the thread is not consulted and the simulator is resumed so it can run
        // on.
        if (isTerminated()) {
            shouldStop = false;
        } else {
            // onTracePoint receives getStack(), which is null when no event is in progress or the
            // stack read failed.
            shouldStop = thread.onTracePoint(getStack());
        }
        if (shouldStop) {
            blocker.suspend();
        } else {
            // Keep the debug session going
            try {
                // A failure to resume the simulator ends the whole debug session.
                myUser.resume();
            } catch (DTBDException dtbe) {
                dtbe.printStackTrace();
                try {
                    terminate();
                } catch (DebugException de) {
                    de.printStackTrace();
                }
            }
        }
    }

    /**
     * Releases a suspended trace point and then resumes the simulator; a DTBDException terminates
     * the session, and a DebugException from that is ignored.
     */
    public void go() {
        try {

            blocker.resume();

            myUser.resume();
        } catch (DTBDException dtbde) {
            try {
                terminate();
            } catch (DebugException de) {
            }
        }
    }

    public void launchRemoved(ILaunch arg0) {
        VoiceXMLDebugModelPlugin.debugMsg("VoiceXMLDebugTarget.launchremoved");
    }

    public void launchAdded(ILaunch arg0) {
        VoiceXMLDebugModelPlugin.debugMsg("VoiceXMLDebugTarget.launchAdded");
    }

    public void launchChanged(ILaunch arg0) {
        VoiceXMLDebugModelPlugin.debugMsg("VoiceXMLDebugTarget.launchChanged");
    }

    /**
     * No operating-system process backs this target, so callers always get null.
     */
    public IProcess getProcess() {
        VoiceXMLDebugModelPlugin.debugMsg("VoiceXMLDebugTarget.getProcess");
        return null;
    }

    public IThread[] getThreads() throws DebugException {
        VoiceXMLDebugModelPlugin.debugMsg("VoiceXMLDebugTarget.getThreads");
        // The debug views read the array's length: after termination they get an empty one.
        return threads == null ? new IThread[0] : threads;
    }

    /**
     * Reflects the thread field, which removeAllThreads leaves set even after clearing the threads
     * array.
     */
    public boolean hasThreads() throws DebugException {
        boolean result = (thread != null);
        VoiceXMLDebugModelPlugin
                .debugMsg("VoiceXMLDebugTarget.hasThreads()=" + result);
        return result;
    }

    public String getName() throws DebugException {
        VoiceXMLDebugModelPlugin.debugMsg("VoiceXMLDebugTarget.getName");
        return VoiceXMLDebugModelMessages
                .getString("VoiceXML_Browser_Session_52"); //$NON-NLS-1$
    }

    public boolean supportsBreakpoint(IBreakpoint breakpoint) {
        VoiceXMLDebugModelPlugin
                .debugMsg("VoiceXMLDebugTarget.supportsBreakpoint");
        // Only breakpoints of the VoiceXML breakpoint type are accepted.
        return breakpoint instanceof IVoiceXMLBreakpoint;
    }

    /**
     * Returns the first variable found by asking each thread in order, or null when none knows the
     * name.
     */
    public ECMAScriptVariable findVariable(String varName) throws DebugException {
        ECMAScriptVariable result = null;
        IThread[] threads = getThreads();
        for (int i = 0; i < threads.length; i++) {
            VoiceXMLThread vthread = (VoiceXMLThread) threads[i];
            result = vthread.findVariable(varName);
            if (result != null)
                return result;
        }
        return null;
    }

    /**
     * Answers with this target for IDebugTarget and VoiceXMLDebugTarget, with the launch for
     * ILaunch, and defers any other type to the superclass.
     */
    public Object getAdapter(Class adapter) {
        VoiceXMLDebugModelPlugin
                .debugMsg("VoiceXMLDebugTarget.getAdapter(" + adapter.getName() + ")");
        if (adapter
                .equals((iDebugTargetClass == null) ? (iDebugTargetClass = classForName("org.eclipse.debug.core.model.IDebugTarget")) : iDebugTargetClass)) {
            return this;
        } else if (adapter
                .equals((voiceXMLDebugTargetClass == null) ? (voiceXMLDebugTargetClass = classForName("com.ibm.voicetools.debug.vxml.model.VoiceXMLDebugTarget")) : voiceXMLDebugTargetClass)) {
            return this;
        } else if (adapter
                .equals((iLaunchClass == null) ? (iLaunchClass = classForName("org.eclipse.debug.core.ILaunch")) : iLaunchClass)) {
            return getLaunch();
        }
        return super.getAdapter(adapter);
    }

    public boolean canTerminate() {
        VoiceXMLDebugModelPlugin.debugMsg("VoiceXMLDebugTarget.canTerminate");
        // False while termination is in progress as well as after it has finished.
        return !isTerminated() && !isTerminatePending();
    }

    public boolean isTerminated() {
        VoiceXMLDebugModelPlugin
                .debugMsg("VoiceXMLDebugTarget.isTerminated " + (state == TERMINATED));
        return state == TERMINATED;
    }

    public boolean isTerminatePending() {
        VoiceXMLDebugModelPlugin.debugMsg("VoiceXMLDebugTarget.isTerminatePending "
                + (state == TERMINATING));
        return state == TERMINATING;
    }

    /**
     * Blocks the caller for up to about sixty seconds while waiting for the simulated node to
     * stop, so a call from the user-interface thread stalls it that long.
     */
    public void terminate() throws DebugException {
        VoiceXMLDebugModelPlugin.debugMsg("#### VoiceXMLDebugTarget.terminate()");
        if (canTerminate()) {
            VoiceXMLDebugModelPlugin
                    .debugMsg("#### VoiceXMLDebugTarget.terminate() - Terminating the DebugTarget");
            // Set before shutdown starts so that terminate calls made during shutdown, such as
            // from go or terminateFromSimulator, return without repeating the work.
            state = TERMINATED;

            /*
             * Shut down the simulated node in a separate thread, then wait up
             * to a minute for it to report that it has stopped.
             */
            Runnable r = new ShutdownSimulator();
            // The node is stopped on its own thread, letting this thread poll for the result.
            Thread t = new Thread(r);
            t.start();

            boolean done = false;
            int countdown = 0;
            final int minutes = 1;

            // One check per second, up to minutes*60 = 60 checks; if the node reports stopped
            // after three seconds, the fourth check ends the loop, otherwise cleanup runs after
            // the limit anyway.
            while (countdown < minutes * 60 && !done) {
                if (isNodeTerminated()) {
                    done = true;
                } else {
                    try {
                        Thread.currentThread().sleep(1000);
                    } catch (Exception ignore) {
                    }
                    ++countdown;
                }
            }

            // Cleanup precedes the terminate event, so listeners see no live threads once they are
            // told the target has ended.
            cleanup();
            this.fireTerminateEvent();

            // The target leaves its launch before the launch is terminated and removed from the
            // launch manager; errors terminating the launch are ignored.
            launch.removeDebugTarget(this);
            if (launch.canTerminate()) {
                try {
                    launch.terminate();
                } catch (DebugException de) {
                }
            }
            DebugPlugin.getDefault().getLaunchManager().removeLaunch(launch);
        }
        VoiceXMLDebugModelPlugin.debugMsg("#### VoiceXMLDebugTarget.terminate() - exiting");
    }

    /*
     * Terminate the DebugTarget when the simulator requests it.
     */
    public void terminateFromSimulator() {
        VoiceXMLDebugModelPlugin
                .debugMsg("VoiceXMLDebugTarget.terminateFromSimulator() - nodeState=TERMINATED");
        // Recording the node stop first lets terminate's wait loop finish on its first check and
        // makes ShutdownSimulator skip stopping the node.
        nodeState = TERMINATED;
        try {
            if (canTerminate()) {
                VoiceXMLDebugModelPlugin
                        .debugMsg("VoiceXMLDebugTarget.terminateFromSimulator() - calling terminate()");
                terminate();
            }
        } catch (DebugException de) {
        }
    }

    /*
     * Return true if the Simulator state is terminated.
     */
    private synchronized boolean isNodeTerminated() {
        // Synchronized because nodeState is written and read from the simulator, the shutdown
        // thread and the terminating thread.
        VoiceXMLDebugModelPlugin
                .debugMsg("VoiceXMLDebugTarget.isNodeTerminated()=" + (nodeState == TERMINATED));
        return (nodeState == TERMINATED);
    }

    /*
     * Return true if the Simulator can be stopped.
     */
    private boolean canTerminateNode() {
        VoiceXMLDebugModelPlugin
                .debugMsg("VoiceXMLDebugTarget.canTerminateNode()=" + (!isNodeTerminated()));
        return !isNodeTerminated();
    }

    /*
     * Stop the simulated node.
     */
    private void terminateNode() {
        VoiceXMLDebugModelPlugin.debugMsg("VoiceXMLDebugTarget.terminateNode()");
        // stopNode is requested only while the node is not yet marked terminated.
        if (canTerminateNode()) {
            VoiceXMLDebugModelPlugin
                    .debugMsg("VoiceXMLDebugTarget.terminateNode() - calling stopNode()");
            WVRSimPlugin.getDefault().stopNode("WSAD");
        }
    }

    /**
     * Threads are terminated before the temporary workspace project is deleted.
     */
    protected void cleanup() throws DebugException {
        removeAllThreads();
        cleanupTempWorkspace();
    }

    /**
     * Returns the temporary workspace project name from the launch configuration, an empty string
     * when it is not set.
     */
    public String getTempWorkspace() throws CoreException {
        return getLaunch().getLaunchConfiguration().getAttribute(
                "com.ibm.voicetools.debug.vxml.launcher.ATTR_TEMP_WORKSPACE_DIR", ""); //$NON-NLS-1$
    }

    /**
     * While the plug-in is running, deletion follows the launch setting, which defaults to true,
     * unless the KEEP_TEMP_WORKSPACE_ON_TERMINATE option is "true"; during plug-in shutdown,
     * deletion happens unless KEEP_TEMP_WORKSPACE_ON_SHUTDOWN is "true".
     */
    protected void cleanupTempWorkspace() {
        boolean doit = true;
        ILaunchConfiguration config = getLaunch().getLaunchConfiguration();
        // Check to see if we should delete the temp project
        try {
            // If the plug-in is not shutting down, the launch is terminated ...
            if (!VoiceXMLDebugModelPlugin.getDefault().isShuttingDown()) {
                doit = config.getAttribute(
                        "com.ibm.voicetools.debug.vxml.launcher.ATTR_DELETE_TEMP_WORKSPACE_ON_TERMINATE", true);
                if (("true").equalsIgnoreCase(VoiceXMLDebugModelPlugin.getDefault().getOption(
                        "KEEP_TEMP_WORKSPACE_ON_TERMINATE", "false")))
                    doit = false;
            }
            else {
                if (("true").equalsIgnoreCase(VoiceXMLDebugModelPlugin.getDefault().getOption(
                        "KEEP_TEMP_WORKSPACE_ON_SHUTDOWN", "false")))
                    doit = false;
            }
            String tempWorkspace = getTempWorkspace();
            // With no project name configured, nothing is deleted; any CoreException, from reading
            // the configuration or deleting, is swallowed.
            if (doit && tempWorkspace.length() > 0) {
                IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
                IProject project = root.getProject(tempWorkspace);
                // Deletes the project together with its contents on disk.
                project.delete(IResource.ALWAYS_DELETE_PROJECT_CONTENT, null);
            }
        } catch (CoreException e) {
        }
    }

    /**
     * Terminates each thread not already terminated; the null check is never triggered here
     * because getThreads never returns null.
     */
    protected void removeAllThreads() throws DebugException {
        IThread[] threadInstances = getThreads();
        if (threadInstances != null) {
            for (int i = 0; i < threadInstances.length; ++i) {
                VoiceXMLThread vthread = (VoiceXMLThread) threadInstances[i];
                if (!vthread.isTerminated()) {
                    vthread.terminate();
                }
            }
        }
        // After this, getThreads() returns no threads.
        threads = null;
    }

    public boolean canResume() {
        VoiceXMLDebugModelPlugin.debugMsg("VoiceXMLDebugTarget.canResume");
        // Resuming is offered only in the SUSPENDED state.
        return isSuspended();
    }

    public boolean canSuspend() {
        VoiceXMLDebugModelPlugin.debugMsg("VoiceXMLDebugTarget.canSuspend");
        return false;
    }

    public boolean isSuspended() {
        VoiceXMLDebugModelPlugin.debugMsg("VoiceXMLDebugTarget.isSuspended()="
                + (state == SUSPENDED));
        return state == SUSPENDED;
    }

    /**
     * Does nothing unless the target is SUSPENDED; a DTBDException from the simulator ends the
     * session.
     */
    public void resume() throws DebugException {
        if (isSuspended()) {
            try {
                blocker.resume();
                myUser.resume();
            } catch (DTBDException dtbde) {
                terminate();
            }
        }
    }

    public void suspend() throws DebugException {
        // Not supported with the VoiceXML debugger
    }

    /**
     * Breakpoint notifications are only logged; this target keeps no breakpoint list of its own
     * here.
     */
    public void breakpointAdded(IBreakpoint breakpoint) {
        VoiceXMLDebugModelPlugin.debugMsg("VoiceXMLDebugTarget.breakpoint added:"
                + breakpoint.toString());
    }

    public void breakpointRemoved(IBreakpoint arg0, IMarkerDelta arg1) {
        VoiceXMLDebugModelPlugin.debugMsg("VoiceXMLDebugTarget.breakpointRemoved");
    }

    public void breakpointChanged(IBreakpoint arg0, IMarkerDelta arg1) {
        VoiceXMLDebugModelPlugin.debugMsg("VoiceXMLDebugTarget.breakpointChanged");
    }

    public boolean canDisconnect() {
        // Disconnecting is never offered, and disconnect below only logs.
        boolean result = false;
        VoiceXMLDebugModelPlugin.debugMsg("VoiceXMLDebugTarget.canDisconnect("
                + result + ")");
        return result;
    }

    public void disconnect() throws DebugException {
        VoiceXMLDebugModelPlugin.debugMsg("#### VoiceXMLDebugTarget.disconnect");
    }

    public boolean isDisconnected() {
        VoiceXMLDebugModelPlugin.debugMsg("VoiceXMLDebugTarget.isDisconnected");
        return false;
    }

    public boolean supportsStorageRetrieval() {
        // No memory access is offered, so getMemoryBlock returns null.
        VoiceXMLDebugModelPlugin
                .debugMsg("VoiceXMLDebugTarget.supportsStorageRetrieval");
        return false;
    }

    public IMemoryBlock getMemoryBlock(long arg0, long arg1)
            throws DebugException {
        VoiceXMLDebugModelPlugin.debugMsg("VoiceXMLDebugTarget.getMemoryBlock");
        return null;
    }

    /**
     * The process argument is not stored; getProcess still returns null.
     */
    public void setIProcess(IProcess process) {
        VoiceXMLDebugModelPlugin.debugMsg("VoiceXMLDebugTarget.setIProcess");
    }

    /**
     * Returns the simulator's execution stack, or null when there is no user, no event in
     * progress, or the read failed; a read failure also terminates the session.
     */
    public DTBDLocator[] getStack()

    {
        if (myUser != null && myUser.isEventInProgress()) {

            try {

                return myUser.evt_breakpoint_getExecutionStack();
            } catch (DTBDException dtbde) {
                dtbde.printStackTrace();
                try {
                    terminate();
                } catch (DebugException de) {
                    de.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Converts the simulator's document breakpoint locators into their line numbers in the same
     * order; any exception is printed and null returned, without terminating the session.
     */
    public int[] getDocumentBreakpoints() {
        if (myUser != null && myUser.isEventInProgress()) {
            try {

                DTBDLocator locators[] = myUser
                        .evt_getDocumentBreakpoints();
                int ret[] = new int[locators.length];
                for (int idx = 0; idx < locators.length; idx++) {
                    ret[idx] = locators[idx].getLine();
                }
                return ret;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;

    }

    /**
     * Returns null without asking the simulator unless an event is in progress.
     */
    public String eval(String expression) {
        if (myUser != null && myUser.isEventInProgress()) {
            return myUser.eval(expression);
        }
        return null;
    }

    /**
     * Lists property names for a variable expression during an event; a DTBDException terminates
     * the session and null is returned.
     */
    public String[] getPropertyNames(String varexpr) {
        if (myUser != null && myUser.isEventInProgress()) {
            try {
                return myUser.evt_breakpoint_getPropertyNames(varexpr);
            } catch (DTBDException dtbde) {
                dtbde.printStackTrace();
                try {
                    terminate();
                } catch (DebugException de) {
                    de.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Unlike the other queries, this needs only a DTBD user, not an event in progress.
     */
    public byte[] getSource(String file) {

        if (myUser != null) {
            return myUser.getSource(file);
        }

        return null;
    }

    /**
     * Returns the first new-file breakpoint registered under this model identifier, or null if
     * there is none.
     */
    public VoiceXMLNewFileBreakpoint findNewFileBreakpoint() {
        String cid = getModelIdentifier();
        IBreakpoint[] bps = DebugPlugin.getDefault().getBreakpointManager().getBreakpoints(cid);
        for (int i = 0; i < bps.length; ++i) {
            if (bps[i] instanceof VoiceXMLNewFileBreakpoint) {
                return (VoiceXMLNewFileBreakpoint) bps[i];
            }
        }
        return null;
    }

    /**
     * Has no effect when no new-file breakpoint exists; a CoreException is ignored.
     */
    public void setBreakOnNewFileProperty(boolean breakOnNewFile) {
        try {
            Breakpoint newFileBreakpoint = findNewFileBreakpoint();
            if (newFileBreakpoint != null) {
                newFileBreakpoint.setEnabled(breakOnNewFile);
            }
        } catch (CoreException e) {
            /* Do nothing. */
        }
    }

    /**
     * False when no new-file breakpoint exists or reading its state fails.
     */
    public boolean getBreakOnNewFileProperty() {
        try {
            Breakpoint newFileBreakpoint = findNewFileBreakpoint();
            if (newFileBreakpoint != null) {
                return newFileBreakpoint.isEnabled();
            }
        } catch (CoreException e) {
            /* Do nothing. */
        }
        return false;
    }

    public ILaunch getLaunch() {
        VoiceXMLDebugModelPlugin.debugMsg("getLaunch");
        return launch;
    }

    /**
     * Stores the given array itself, so later changes to it by the caller are visible through
     * getResBreakpointList.
     */
    public void saveResBreakpointList(IResource res, int[] lineArray) {
        bpMap.put(res, lineArray);
    }

    /**
     * Null when no line list has been saved for the resource.
     */
    public int[] getResBreakpointList(IResource res) {
        Object obj = bpMap.get(res);
        if (obj == null) {
            return null;
        }
        return (int[]) obj;
    }

    /**
     * Run on its own thread by terminate: it stops the node if it is still running, then calls go,
     * which resumes the blocker and the simulator so a trace point suspended in blocker.suspend()
     * is not left waiting.
     */
    class ShutdownSimulator implements Runnable {

        public void run() {
            if (!isNodeTerminated()) {
                terminateNode();
            }
            go();
        }
    }

    /**
     * Converts a missing class into a NoClassDefFoundError carrying the original message, so
     * getAdapter needs no checked exception handling.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
