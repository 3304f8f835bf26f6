/*
 * Bridges the simulator's debug interface to an Eclipse debug target. The simulator calls
 * abs_event for each browser event, which dispatches on the event type: it updates the plugin's
 * browser state, caches each newly loaded document's bytes, or hands a breakpoint to the target.
 * The target must be attached with setTarget before events arrive, or the callbacks that need it
 * are skipped. The eventInProgress flag is set when a breakpoint event is taken and cleared by
 * resume, and it decides whether eval and resume talk to the browser.
 */
package com.ibm.voicetools.browser.wvrsim;

import com.ibm.wvr.vxml2.DTBDBrowserObject;
import com.ibm.wvr.vxml2.DTBDException;
import com.ibm.wvr.vxml2.DTBDLocator;
import com.ibm.wvr.vxml2.DTBDUser;

import java.util.HashMap;

import org.eclipse.debug.core.ILaunchManager;
import org.eclipse.debug.core.model.IDebugElement;

/**
 * Central point of communication between the
 * WVR Simulator JVM and the DTBD interface.  This class
 * encapsulates the DTBDUser from the DTBD package.
 * This provides methods to start and end a connection
 * to the simulator, and to handle events that occur
 * within the simulator.
 */
public class VoiceXMLDTBDUser extends DTBDUser
{
    /**
     * Debug target that receives terminate, suspend and tracePoint calls; it is null until
     * setTarget is called, and most paths check for that before using it.
     */
    private IVoiceXMLDebugTarget parent = null;
    /**
     * True from a breakpoint event until resume, while the browser waits for a continue command.
     */
    private boolean eventInProgress = false;
    /**
     * Maps each document URI to its raw bytes, filled on document-load events and read by
     * getSource.
     */
    private HashMap source = new HashMap();

    public void setTarget(IVoiceXMLDebugTarget parent)
    {
        this.parent = parent;
    }

    public IVoiceXMLDebugTarget getTarget()
    {
        return parent;
    }

    public int evt_getElementUid() throws DTBDException
    {
        return super.evt_getElementUid();
    }

    public String[] listNodes() throws DTBDException
    {
        return super.listNodes();
    }

    public DTBDLocator[] evt_breakpoint_getExecutionStack() throws DTBDException
    {
        return super.evt_breakpoint_getExecutionStack();
    }

    public DTBDLocator[] evt_getDocumentBreakpoints() throws DTBDException
    {
        return super.evt_getDocumentBreakpoints();
    }

	/**
	 * Called for each event from the browser; the event type read first chooses which of the
	 * branches below run.
	 */
	public void abs_event() 
	{
		int flag = -1;
        try
        {
            flag = evt_eventType();
        }
        catch (DTBDException e)
        {
            // If the event type cannot be read, the target is terminated and the browser is not
            // told to continue.
            e.printStackTrace();
            try
            {
                if (parent != null)
                    parent.terminate();
            }
            catch (Exception se)
            {
                se.printStackTrace();
            }
            return;
        }

        if (flag == 4) // Browser started
        {
        	try {
				WVRSimPlugin.getDefault();
				WVRSimPlugin.prt("abs_event(): Browser loaded");
        		// Failures while updating the plugin's browser state are ignored so the event can
        		// still be continued below.
        		WVRSimPlugin.getDefault().browserStarted = true;
			} catch (Exception e) {
				
			}
        }

        if (flag == 5) // Browser unloaded
        {
        	try {
    			WVRSimPlugin.getDefault();
    			WVRSimPlugin.prt("abs_event(): Browser unloaded");
        		// The browser flag is cleared before browserClosed is called.
        		WVRSimPlugin.getDefault().browserStarted = false;
				WVRSimPlugin.getDefault();
				WVRSimPlugin.prt("Browser unloading..");
	    		WVRSimPlugin.getDefault().browserClosed();
			} catch (Exception e) {
				
			}
        }

        if (flag == 2) // Document Load => cache the source once, then apply break on new file load action
        {
            try
            {
                String fileURI = evt_getDocumentURI();
                // Only the first load of a URI fetches bytes, so later loads keep the first copy.
                // Null bytes are not stored, so a later load of the same URI tries again.
                if (fileURI != null && !source.containsKey(fileURI))
                {
                    byte[] sourceBytes = evt_getDocumentBytes();
                    if (sourceBytes != null)
                        source.put(fileURI, sourceBytes);
                }
            }
            catch (DTBDException e)
            {
                try
                {
                    parent.terminate();
                }
                catch (Exception se)
                {
                }
                return;
            }
            // With the target's break-on-new-file property set, the target is asked to suspend
            // when a document loads.
            if (parent != null &&
                parent.getBreakOnNewFileProperty())
            {
                try
                {
                    parent.suspend();
                }
		        catch (Exception e) 
		        {
        		    e.printStackTrace();
		        }
            }

        }
        // Only type 1 keeps the browser waiting, marking the event in progress until resume. Every
        // other type, including 2, 4 and 5, falls to the else branch and is continued at once.
        if (flag == 1) // Breakpoint
        {
            setEventInProgress(true);

			WVRSimPlugin.getDefault();
			WVRSimPlugin.prt("abs_event(): Obtained an event");

            if (parent != null)
            {
                parent.tracePoint();
            }
        }
        else // No break, just continue
        {
            try
            {
                evt_continue();
            }
            catch (DTBDException e)
            {
                e.printStackTrace();
                try
                {
                    if (parent != null)
                        parent.terminate();
                }
                catch (Exception se)
                {
                    se.printStackTrace();
                }
                return;
            }
        }
    }	

    /**
     * Returns null for a URI whose document has not been cached.
     */
    public byte[] getSource(String uri)
    {
        return (byte[])source.get(uri);
    }

    public void setEventInProgress(boolean eventInProgress)
    {
        this.eventInProgress = eventInProgress;
    }

    public boolean isEventInProgress()
    {
        return eventInProgress;
    }

    /**
     * Evaluates only while stopped at a breakpoint event. It returns null when no event is in
     * progress, or when evaluation fails, in which case the target is terminated.
     */
    public String eval(String expr)
    {
        if (isEventInProgress())
        {
            try
            {
                String r = evt_breakpoint_eval(expr);
                return r;
            }
            catch (DTBDException e)
            {
                e.printStackTrace();
                try
                {
                    parent.terminate();
                }
                catch (Exception se) {}
            }

        }
        return null;
    }

    public String[] evt_breakpoint_getPropertyNames(String node) throws DTBDException
    {
        return super.evt_breakpoint_getPropertyNames(node);
    }
    
    /**
     * Clears the flag before continuing, so a second call does not continue twice, and the flag
     * stays false even if evt_continue throws.
     */
    public void resume() throws DTBDException
    {
        if (isEventInProgress())
        {
            setEventInProgress(false);
            evt_continue();
        }
    }

    public void connect(String ip, String port) throws DTBDException
    {
        super.connect(ip, port);
    }

    public void debugSet(boolean debug) throws DTBDException
    {
        super.debugSet(debug);
    }

    public DTBDBrowserObject[] listBrowsers() throws DTBDException
    {
        return super.listBrowsers();
    }

    public String startBrowser(String filename, String url, String processName, boolean wait)
    throws DTBDException
    {
        return super.startBrowser(filename, url, processName, wait);
    }

    public void traceThis(String uri) throws DTBDException
    {
        super.traceThis(uri);
    }

    public void setCommandTimeout(int t)
    {
        super.setCommandTimeout(t);
    }

    public void disconnect() throws DTBDException
    {
        super.disconnect();
    }
    
    /**
     * Terminates the target only if one is attached; any error is printed, not thrown.
     */
    public void Terminate() {
        try
        {
            if (parent != null) {
				WVRSimPlugin.getDefault();
				WVRSimPlugin.prt("calling Terminate()");
				parent.terminate();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }    	
    }

    /**
     * This call assumes it comes from the simulator.
     */    
    public void TerminateFromSimulator() {
        try
        {
            if (parent != null)
            {
				WVRSimPlugin.getDefault();
				WVRSimPlugin.prt("calling TerminateFromSimulator()");
				parent.terminateFromSimulator();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }    	
    	
    }
    
    /**
     * Casts the target to IDebugElement to read its launch mode; returns false when no target is
     * attached.
     */
    public boolean isLaunchDebugMode() {
        if (parent != null) {
        	return ((IDebugElement)parent).getLaunch().getLaunchMode().equals(ILaunchManager.DEBUG_MODE);
        }
        return false;
    	
    }
    

}
