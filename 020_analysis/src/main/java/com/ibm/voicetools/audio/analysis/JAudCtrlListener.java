/*
 * Callback that JAudCtrl's onTestComplete invokes on its registered listener.
 */
package com.ibm.voicetools.audio.analysis;

public interface JAudCtrlListener
	{
	public void onTestCompleted();
	}
