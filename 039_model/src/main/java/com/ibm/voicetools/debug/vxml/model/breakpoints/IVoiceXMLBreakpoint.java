/*
 * Defines the VoiceXML breakpoint contract on top of the platform breakpoint: a hit count, a
 * per-thread check of whether to suspend at a source and line, registration with the breakpoint
 * manager, a per-instance ID, and suspended and expired state.
 */
package com.ibm.voicetools.debug.vxml.model.breakpoints;

import com.ibm.voicetools.debug.vxml.model.VoiceXMLThread;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.model.IBreakpoint;

public interface IVoiceXMLBreakpoint extends IBreakpoint {


    public int getHitCount() throws CoreException;

    public void setHitCount(int count) throws CoreException;

    public boolean checkBreakpoint(VoiceXMLThread thread, String sourceName,
            int lineNum);

    public void register(boolean add) throws CoreException;

    public int getID();

    public boolean isSuspended();

    public void setExpired(boolean expired) throws CoreException;

}
