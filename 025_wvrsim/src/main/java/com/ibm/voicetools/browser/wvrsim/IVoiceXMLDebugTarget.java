/*
 * Eclipse debug target plus the three extra calls that VoiceXMLDTBDUser makes on its parent.
 */
package com.ibm.voicetools.browser.wvrsim;

import org.eclipse.debug.core.model.IDebugTarget;

public interface IVoiceXMLDebugTarget extends IDebugTarget {
  public void tracePoint();
  public boolean getBreakOnNewFileProperty();
  public void terminateFromSimulator();
}
