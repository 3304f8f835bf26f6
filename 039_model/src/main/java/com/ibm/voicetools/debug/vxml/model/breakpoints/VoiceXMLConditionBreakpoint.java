/*
 * Implements a breakpoint that suspends a VoiceXML thread when a condition evaluates to "true" or
 * when its value differs from a stored result, keeping every setting as an attribute on its
 * workspace marker rather than in fields. The resource constructor creates the marker, copies in
 * the given attributes and registers the breakpoint in one workspace operation. checkBreakpoint
 * filters on enabled, expired and source path, evaluates the condition through the thread's debug
 * target, and marks the breakpoint expired before answering true. Each setter rebuilds the marker
 * message from the source name, a condition description and an expired suffix.
 */
package com.ibm.voicetools.debug.vxml.model.breakpoints;

import com.ibm.voicetools.debug.vxml.model.VoiceXMLDebugElement;
import com.ibm.voicetools.debug.vxml.model.VoiceXMLDebugModelPlugin;
import com.ibm.voicetools.debug.vxml.model.VoiceXMLThread;

import java.text.MessageFormat;
import java.util.Map;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRunnable;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.DebugPlugin;

/**
 * Breakpoint that suspends when a condition is true, or when its result differs from a stored
 * one, depending on the evaluation type.
 */
public class VoiceXMLConditionBreakpoint extends VoiceXMLBreakpoint implements
        IVoiceXMLConditionBreakpoint {

    /**
     * Marker attribute keys; the getters read them through ensureMarker, so each needs a marker to
     * be set first.
     */
    public static final String CONDITION = "com.ibm.voicetools.debug.vxml.model.attrib.condition";

    public static final String CONDITION_ENABLED = "com.ibm.voicetools.debug.vxml.model.attrib.conditionEnabled";

    public static final String EVALUATION_TYPE = "com.ibm.voicetools.debug.vxml.model.attrib.evalType";

    public static final String EVALUATION_RESULT = "com.ibm.voicetools.debug.vxml.model.attrib.evalResult";

    public static final String VOICEXML_CONDITIONAL_BREAKPOINT = "com.ibm.voicetools.debug.vxml.model.VoiceXMLConditionBreakpointMarker";

    /**
     * Constructor for VXMLConditionBreakpoint.
     */
    public VoiceXMLConditionBreakpoint() throws DebugException {
        // Creates the breakpoint without a marker; the marker-backed accessors cannot work until
        // setMarker is called.
        super();
    }

    /**
     * @param resource
     * @param attributes
     */
    public VoiceXMLConditionBreakpoint(IResource resource, Map attributes)
            throws DebugException {
        this(resource, attributes, VOICEXML_CONDITIONAL_BREAKPOINT);
    }

    /**
     * @param resource
     * @param attributes
     * @param markerType
     */
    protected VoiceXMLConditionBreakpoint(final IResource resource,
            final Map attributes, final String markerType)
            throws DebugException {
        IWorkspaceRunnable wr = new IWorkspaceRunnable() {
            public void run(IProgressMonitor monitor) throws CoreException {
                // The marker must exist first because ensureMarker and setAttribute below act on
                // it; setMarker also runs the base class's startup reset of an expired marker.
                setMarker(resource.createMarker(markerType));
                ensureMarker().setAttributes(attributes);
                register(true);
                // This is the override below, which already rewrites the message and fires a
                // change event; the next line writes the message once more.
                setExpired(false);
                setAttribute(IMarker.MESSAGE, getMarkerMessage());
            }
        };
        run(wr);
    }

    /**
     * @see IVoiceXMLConditionBreakpoint#getConditionMessage()
     */
    public String getConditionMessage() throws CoreException {
        String result = null; 
        // With the condition disabled the result stays null, and getMarkerMessage then adds
        // nothing for it.
        if (isConditionEnabled()) {
            String condition = getCondition();
            String evalResult = getEvaluationResult();
            boolean breakOnTrue = getEvaluationType() == IVoiceXMLConditionBreakpoint.BREAK_ON_RESULT_TRUE;
            if (breakOnTrue) {
                result = MessageFormat
                        .format(
                                VoiceXMLBreakpointMessages
                                        .getString("VXMLConditionBreakpoint.markerMessage.conditionResultsTrue"), //$NON-NLS-1$
                                new String[] { condition });
            } else {
                // Break-on-change mode also shows the stored evaluation result next to the
                // condition.
                result = MessageFormat
                        .format(
                                VoiceXMLBreakpointMessages
                                        .getString("VXMLConditionBreakpoint.markerMessage.conditionResultsModified"), //$NON-NLS-1$
                                new String[] { condition, evalResult });
            }
        }
        return result;
    }

    /**
     * Builds the marker message for this breakpoint
     */
    protected String getMarkerMessage() throws CoreException {
        // The message is the source name, then the condition description if any, then the expired
        // suffix.
        String message = getSourceFile(); 
        String conditionMessage = getConditionMessage();
        if (conditionMessage != null) {
            message = message + conditionMessage;
        }
        if (isExpired()) {
            message += VoiceXMLBreakpointMessages
                    .getString("VXMLBreakpoint.markerMessage.expired");
        }
        return message;
    }

    /**
     * @see IVoiceXMLConditionBreakpoint#supportsCondition()
     */
    public boolean supportsCondition() {
        return true;
    }

    /**
     * @return boolean must have an enabled and non-null and non-empty condition
     */
    protected boolean hasCondition() {
        // Needs both the enabled flag and a non-empty condition; a CoreException while reading
        // either yields false.
        try {
            String condition = getCondition();
            return isConditionEnabled() && condition != null
                    && condition.length() > 0;
        } catch (CoreException e) {
        }
        return false;
    }

    /**
     * Returns the condition.
     */
    public String getCondition() throws CoreException {
        return ensureMarker().getAttribute(CONDITION, null);
    }

    /**
     * Returns the evaluation result.
     */
    public String getEvaluationResult() throws CoreException {
        return ensureMarker().getAttribute(EVALUATION_RESULT, null);
    }

    /**
     * Returns the evaluation breaking on True or Change.
     */
    public int getEvaluationType() throws CoreException {
        // A marker without an evaluation type counts as break-on-true.
        return ensureMarker().getAttribute(EVALUATION_TYPE,
                IVoiceXMLConditionBreakpoint.BREAK_ON_RESULT_TRUE);
    }

    /**
     * Sets the associated condition
     */
    public void setCondition(String condition) throws CoreException {
        // Blank input is stored as no condition, e.g. "   " becomes null, so checkBreakpoint then
        // skips evaluation.
        if (condition != null && condition.trim().length() == 0) {
            condition = null;
        }
        setAttribute(CONDITION, condition);
        setAttribute(IMarker.MESSAGE, getMarkerMessage());
    }

    /**
     * Returns whether the condition is enabled or not.
     */
    public boolean isConditionEnabled() throws CoreException {
        return ensureMarker().getAttribute(CONDITION_ENABLED, false);
    }

    /**
     * Sets whether the associated condition is enabled
     */
    public void setConditionEnabled(boolean enabled) throws CoreException {
        setAttribute(CONDITION_ENABLED, new Boolean(enabled));
        setAttribute(IMarker.MESSAGE, getMarkerMessage());
    }

    /**
     * @see VoiceXMLBreakpoint#cleanupForThreadTermination(VoiceXMLThread)
     */
    public void cleanupForThreadTermination(VoiceXMLThread thread) {
        super.cleanupForThreadTermination(thread);
        try {
            // When the thread ends, a break-on-change breakpoint is expired, so checkBreakpoint
            // rejects it until expired is cleared; failures are ignored.
            if (getEvaluationType() == BREAK_ON_RESULT_CHANGE) {
                setExpired(true);
            }
        } catch (Exception e) {
        }
    }

    public boolean checkBreakpoint(VoiceXMLThread thread, String sourceName,
            int lineNumber) {
        // Clears the suspended flag on every check; setSuspended fires a change event only if the
        // flag was set.
        setSuspended( false );    
        try {

           // Since every true answer expires the breakpoint, it fires at most once until expired
           // is cleared, e.g. by setExpired(false), setHitCount or setMarker.
           if (!isEnabled() || isExpired())
              return false;
 
            String realSrcName = null;
            try {
                // The thread maps the runtime source name to a workspace path; a null or empty
                // path, or any exception, means no suspend.
                realSrcName  = thread.getURLWorkspacePath(sourceName);
                if (realSrcName == null || realSrcName.length() == 0)
                    return false;
            }    
            catch (Exception e) {
                return false;
            }
            
            // Defaults to an empty string, so a marker with no source name never matches the
            // non-empty path; the comparison ignores case.
            String breakpointSrcName = ensureMarker().getAttribute(SOURCE_NAME, "");
            
            if (!breakpointSrcName.equalsIgnoreCase(realSrcName)) {
                VoiceXMLDebugModelPlugin.debugMsg("**** CheckBreakpoint - EXITING - Different source files");
                return false;
            }

            boolean breakOnTrue = getEvaluationType() == BREAK_ON_RESULT_TRUE;
            String condition = getCondition();
            // A null condition skips evaluation, so an enabled, unexpired breakpoint on the
            // matching source always suspends.
            if (condition != null) {
                VoiceXMLDebugElement e = (VoiceXMLDebugElement) thread;
                String evalValue = e.getVoiceXMLDebugTarget().eval(condition);

                // if the eval is unsuccessful, suspend anyway
                if (evalValue != null) {
                    // Break-on-true suspends only on the exact string "true". Break-on-change
                    // suspends only when the value differs from the stored evaluation result.
                    if (breakOnTrue) {
                        // Only the exact string counts, e.g. "TRUE" or "1" does not suspend.
                        if (!(evalValue.equals("true")))
                            return false;
                    } else {
                        // E.g. stored "3" and evaluated "3" returns false, while evaluated "4"
                        // suspends; the stored result is not updated here.
                        if (evalValue.equals(getEvaluationResult()))
                            return false;
                    }
                }
            }
        } catch (DebugException de) {
        } catch (CoreException ce) {
        }
        // Also reached after a DebugException or CoreException above, so read or evaluation errors
        // end in suspending and expiring.
        try {        
            //Valid breakpoint
            setExpired(true);

        } catch (CoreException e) {
        }

        return true;

    }
    
    public String getSourceFile() throws CoreException {
        return ensureMarker().getAttribute(SOURCE_NAME, null);       
    }
    
    public void setExpired(boolean value) throws CoreException {
        super.setExpired(value);
        // Besides storing the flag, refreshes the marker message, which carries the expired
        // suffix, and notifies the breakpoint manager of the change.
        setAttribute(IMarker.MESSAGE, getMarkerMessage());
        DebugPlugin.getDefault().getBreakpointManager()
        .fireBreakpointChanged(this); 
     }

   

}
