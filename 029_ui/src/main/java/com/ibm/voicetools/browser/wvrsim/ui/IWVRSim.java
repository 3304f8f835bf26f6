package com.ibm.voicetools.browser.wvrsim.ui;

import com.ibm.voicetools.browser.wvrsim.VoiceXMLDTBDUser;
import com.ibm.voicetools.browser.wvrsim.WVRSimEvent;
import com.ibm.voicetools.browser.wvrsim.WVRSimListener;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * The simulated voice-response system as the Simulator view and the launcher see it: its
 * programs, the browser that runs the launched document, and its start/stop events.
 */
public interface IWVRSim {
	public boolean isInSession();
	public boolean isHostManagerRunning();
	public boolean startHostManager(IProgressMonitor monitor);
	public boolean startVRNode(IProgressMonitor monitor);
	public boolean startWSADNode(IProgressMonitor monitor);
	public boolean isNodeRunning(String node);
	public VoiceXMLDTBDUser getVoiceXMLDTBDUser();
	public void sendEvent(WVRSimEvent event, boolean status);
	public void addWVRSimListener(WVRSimListener listener);
	public void removeWVRSimListener(WVRSimListener listener);
	public void startBrowser();
	public void stopBrowser();
	public boolean isBrowserReadyToTakeCall();
	public String getPromptsLocation();
	public String getScriptURI();
}
