package com.ibm.voicetools.debug.vxml.model;

/**
 * Holds the browser's event thread at a trace point until the user resumes or steps.
 */
public class VoiceXMLExecutionBlocker {

	private boolean blocked = false;

	public synchronized void suspend() {
		blocked = true;
		while (blocked) {
			try {
				wait();
			} catch (InterruptedException e) {
				blocked = false;
			}
		}
	}

	public synchronized void resume() {
		blocked = false;
		notifyAll();
	}
}
