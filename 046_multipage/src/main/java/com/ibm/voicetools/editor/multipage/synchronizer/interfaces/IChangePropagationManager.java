package com.ibm.voicetools.editor.multipage.synchronizer.interfaces;

/**
 * When firing, implementations are expected to skip the message's own source. sentMessageTo lets a
 * caller find out whether a message already reached a listener, so it is not handled twice.
 */
public interface IChangePropagationManager {

	/**
	 * Register a propagation listener
	 */
	public void addPropagationListener(IPropagationListener listener);

	/**
	 * Remove a propagation listener from the list
	 */
	public void removePropagationListener(IPropagationListener listener);

	/**
	 * Iterate through the list of listeners and call the update method on each one with the given message.
	 * 
	 * Note: it is important to prevent the source of this message from receiving the message. It is easier for the
	 * listener to avoid processing a message from itself than it is for the sender to mark itself invalid everywhere.
	 * 
	 * @param message
	 *            the message to send
	 */
	public void firePropagationMessage(IChangeMessage message);
	
	/**
	 * check if a message was sent before (and used previously)
	 */
	public boolean sentMessageTo(IChangeMessage message, IPropagationListener listener);

}
