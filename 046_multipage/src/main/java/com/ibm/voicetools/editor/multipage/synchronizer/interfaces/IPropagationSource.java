package com.ibm.voicetools.editor.multipage.synchronizer.interfaces;

/**
 * Interface to define a change propagation source. Will be used by the ChangePropagationManager to pass on any changes
 * to listeners
 */
public interface IPropagationSource {

	/**
	 * send a change message. Normally, the implementer of the interface will want to save the change as specified in
	 * the document and then fire the propagation event so listeners can respond to the same change
	 * 
	 * @param message
	 */
	public void firePropagationMessage(IChangeMessage message);

	/**
	 * gets the local propagation manager that will handle communication of changes
	 */
	public IChangePropagationManager getPropagationManager();

	/**
	 * sets the local propagation manager
	 * 
	 * @param aManager
	 */
	public void setPropagationManager(IChangePropagationManager aManager);

	/**
	 * Get an identifier that is used to remember who sent a message. Particularly, to make sure the same message is not
	 * sent twice to a target
	 */
	public String getMessageSourceId();

	/**
	 * Initialize the message source data
	 * 
	 * @param oData
	 *            data to use for initializing this message source
	 */
	public void init(Object oData);

	/**
	 * Send a specific message to a specific listener
	 */
	public void sendMessageTo(IChangeMessage message, IPropagationListener listener);
}
