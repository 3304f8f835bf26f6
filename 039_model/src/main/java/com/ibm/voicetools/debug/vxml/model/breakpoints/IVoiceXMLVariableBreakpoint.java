/*
 * Extends the VoiceXML breakpoint with a variable name and an enable flag for a
 * variable-modification condition, plus that condition's description message; each accessor may
 * throw CoreException.
 */
package com.ibm.voicetools.debug.vxml.model.breakpoints;

import org.eclipse.core.runtime.CoreException;

public interface IVoiceXMLVariableBreakpoint extends IVoiceXMLBreakpoint {

    public boolean supportsVarModCondition();

    public String getVarName() throws CoreException;

    public void setVarName(String varName) throws CoreException;

    public boolean isVarModConditionEnabled() throws CoreException;

    public void setVarModConditionEnabled(boolean enabled) throws CoreException;

    public String getVarModConditionMessage() throws CoreException;

}
