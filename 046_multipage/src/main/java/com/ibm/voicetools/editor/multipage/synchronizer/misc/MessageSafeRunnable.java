package com.ibm.voicetools.editor.multipage.synchronizer.misc;

import com.ibm.voicetools.editor.multipage.synchronizer.interfaces.IChangeMessage;

import org.eclipse.jface.util.SafeRunnable;

/**
 * Base class for implementing safe runnables for notifying listeners of message. 
 *
 */
public abstract class MessageSafeRunnable extends SafeRunnable {
	protected IChangeMessage changeMessage;

	/**
	 * Uses SafeRunnable's default error message. Subclasses' run() delivers the stored change
	 * message.
	 */
	public MessageSafeRunnable(IChangeMessage message) {
		super();
		changeMessage = message;
	}
	/**
	 * Create a runnable with the given error message and change message.
	 */
	public MessageSafeRunnable(String message, IChangeMessage message2) {
		// The first argument is SafeRunnable's error text, and the second is the change message to
		// deliver.
		super(message);
		changeMessage = message2;
	}

	public IChangeMessage getChangeMessage() {
		return changeMessage;
	}


	public void setChangeMessage(IChangeMessage newChangeMessage) {
		changeMessage = newChangeMessage;
	}

}
