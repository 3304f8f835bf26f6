/*
 * Declares the callbacks a listener receives around a VoiceXML breakpoint's life on a debug
 * target: while it is being added, while being installed, once installed, when a thread hits it,
 * and when removed. The installing and hit callbacks return a boolean; the rest return nothing.
 */
package com.ibm.voicetools.debug.vxml.model.breakpoints;

import com.ibm.voicetools.debug.vxml.model.VoiceXMLDebugTarget;
import com.ibm.voicetools.debug.vxml.model.VoiceXMLThread;

public interface IVoiceXMLBreakpointListener {

    public void addingBreakpoint(VoiceXMLDebugTarget breakpointTarget,
            IVoiceXMLBreakpoint breakpoint);

    public boolean installingBreakpoint(VoiceXMLDebugTarget breakpointTarget,
            IVoiceXMLBreakpoint breakpoint);

    public void breakpointInstalled(VoiceXMLDebugTarget breakpointTarget,
            IVoiceXMLBreakpoint breakpoint);

    public boolean breakpointHit(VoiceXMLThread thread,
            IVoiceXMLBreakpoint breakpoint);

    public void breakpointRemoved(VoiceXMLDebugTarget breakpointTarget,
            IVoiceXMLBreakpoint breakpoint);

}
