/*
 * Extends the VoiceXML breakpoint with a condition expression, an enable flag and a description
 * message. The two constants select the evaluation type: 0 suspends when the result changes, 1
 * when it is true.
 */
package com.ibm.voicetools.debug.vxml.model.breakpoints;

import org.eclipse.core.runtime.CoreException;

public interface IVoiceXMLConditionBreakpoint extends IVoiceXMLBreakpoint {

    public static final int BREAK_ON_RESULT_CHANGE = 0;

    public static final int BREAK_ON_RESULT_TRUE = 1;

    public boolean supportsCondition();

    public String getCondition() throws CoreException;

    public void setCondition(String expression) throws CoreException;

    public boolean isConditionEnabled() throws CoreException;

    public void setConditionEnabled(boolean enabled) throws CoreException;

    public String getConditionMessage() throws CoreException;

}
