package com.ibm.voicetools.debug.vxml.model.breakpoints;

import com.ibm.voicetools.debug.vxml.model.VoiceXMLDebugModelPlugin;
import com.ibm.voicetools.debug.vxml.model.VoiceXMLThread;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IWorkspaceRunnable;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.model.Breakpoint;
import org.eclipse.debug.core.model.IBreakpoint;

/**
 * A base class for VoiceXML breakpoints.
 */
public abstract class VoiceXMLBreakpoint extends Breakpoint implements
        IVoiceXMLBreakpoint {
    /**
     * Keys for marker attributes. State read through ensureMarker() is stored on the marker, not
     * in fields.
     */
    protected static final String HIT_COUNT = "com.ibm.voicetools.debug.vxml.model.attrib.hitCount";

    protected static final String EXPIRED = "com.ibm.voicetools.debug.vxml.model.attrib.expired";

    public static final String SOURCE_NAME = "com.ibm.voicetools.debug.vxml.model.attrib.sourceName";
    
    
    /**
     * Held in memory only, unlike the marker attributes. Change it through setSuspended so the
     * breakpoint manager is notified.
     */
    public boolean fSuspended = false;

    // Note:  since there are multiple IVoiceXMLBreakpoint objects for a 
    // marker, we have to have a unique ID for each individual 
    // breakpoint object instance 
    private static int nextID = 0;

    /**
     * Creates a new VoiceXMLBreakpoint with no marker assigned.
     */
    public VoiceXMLBreakpoint() {
        // assign a unique id
        id = ++nextID;
    }

    public String getModelIdentifier() {
        return VoiceXMLDebugModelPlugin.getUniqueIdentifier();
    }

    public void setMarker(IMarker marker) throws CoreException {
        super.setMarker(marker);
        // Must run after super.setMarker, because it reads and writes attributes on the new
        // marker.
        configureAtStartup();
    }

    public void register(boolean add) throws CoreException {
        // Adding goes through the breakpoint manager. The other branch only clears the registered
        // flag.
        if (add) {
            DebugPlugin.getDefault().getBreakpointManager()
                    .addBreakpoint(this);
        } else {
            setRegistered(false);
        }
    }

    public boolean isExpired() throws CoreException {
        return ensureMarker().getAttribute(EXPIRED, false);
    }
    
    public boolean isSuspended() {
       return fSuspended;      
    }
    
    public void setSuspended(boolean value) {
        // Fires a change event only when the value actually changes.
        if (fSuspended != value) {          
            fSuspended = value;
            DebugPlugin
                    .getDefault()
                    .getBreakpointManager().
                    fireBreakpointChanged(this);            
        }
    }    

    /**
     * Runs the given runnable as a single workspace operation.
     * 
     * @param r the workspace runnable to execute
     */
    protected void run(IWorkspaceRunnable r) throws DebugException {
        try {
            // Runs r as one workspace operation with no progress monitor. A CoreException is
            // rethrown as a DebugException with the same status.
            ResourcesPlugin.getWorkspace().run(r, null);
        } catch (CoreException ce) {
            throw new DebugException(ce.getStatus());
        }
    }

    /**
     * On startup, an expired breakpoint is reset to not expired and enabled.
     */
    private void configureAtStartup() throws CoreException {
        List names = null;
        List values = null;
        // An expired breakpoint is reset to not expired and enabled, both written in a single
        // setAttributes call.
        if (isExpired()) {
            if (names == null) {
                names = new ArrayList(3);
                values = new ArrayList(3);
            }
            names.add(EXPIRED);
            values.add(Boolean.FALSE);
            names.add(IBreakpoint.ENABLED);
            values.add(Boolean.TRUE);
        }
        if (names != null) {
            setAttributes((String[]) names.toArray(new String[names.size()]),
                    values.toArray());
        }
    }

    /**
     * Returns the hit count
     */
    public int getHitCount() throws CoreException {
        // -1 means no hit count is set.
        return ensureMarker().getAttribute(HIT_COUNT, -1);
    }

    /**
     * Sets the hit count to the specified value.
     */
    public void setHitCount(int hitCount) throws CoreException {
        //If the breakpoint is disabled but a hit count is being set,
        //enable it as well
        if (!isEnabled() && hitCount > -1) {
            // Writes the attributes first, then enables. A count of -1 leaves a disabled
            // breakpoint disabled.
            setAttributes(
                    new String[] { HIT_COUNT, EXPIRED, IMarker.MESSAGE },
                    new Object[] { new Integer(hitCount), Boolean.FALSE,
                            getMarkerMessage(hitCount) });
            setEnabled(true);
        } else
            setAttributes(new String[] { HIT_COUNT, EXPIRED, IMarker.MESSAGE },
                    new Object[] { new Integer(hitCount), Boolean.FALSE,
                            getMarkerMessage(hitCount) });
    }

    /**
     * Get message to be inserted in marker for hit count
     */
    protected String getMarkerMessage(int hitCount) throws CoreException {
        String result = null;
        // Only a positive count produces a message. For example, 3 formats with "3", while 0 or -1
        // return null.
        if (hitCount > 0) {
            //State hit count
            result = MessageFormat.format(VoiceXMLBreakpointMessages
                    .getString("VXMLBreakpoint._[Hit_Count__{0}]"), //$NON-NLS-1$
                    new Object[] { Integer.toString(hitCount) });
        }
        return result;
    }

    /**
     * Sets whether this breakpoint has expired (a one-time breakpoint)
     */
    public void setExpired(boolean expired) throws CoreException {
        setAttribute(EXPIRED, expired);
    }

    /**
     * Called when the given thread terminates.
     */
    public void cleanupForThreadTermination(VoiceXMLThread thread) {
        // by default, do nothing
    }

    /**
     * Returns whether execution of the given thread should suspend at this
     * breakpoint for the given source and line.
     */
    public abstract boolean checkBreakpoint(VoiceXMLThread thread,
            String sourceName, int lineNumber);

    /**
     * Set from the static counter in the constructor, so IDs start at 1 and increase with each
     * instance.
     */
    private int id = 0;

    public int getID() {
        return id;
    }

    /**
     * Equality is by ID alone, so two instances on the same marker are not equal.
     */
    public boolean equals(Object arg0) {
        VoiceXMLDebugModelPlugin.debugMsg("**** VoiceXMLBreakpoint.equals() called...");
        if (!(arg0 instanceof VoiceXMLBreakpoint))
            return false;
        int id1 = getID();
        int id2 = ((VoiceXMLBreakpoint)arg0).getID();

        VoiceXMLDebugModelPlugin.debugMsg("**** comparing ID1("+id1+") ID2(" + id2 + ")");
        if ( id1 != id2)
            return false;

        return true;
    }
}
