package com.ibm.voicetools.editor.multipage.synchronizer.interfaces;

/**
 * A page that is told of the changes that other pages of its multipage editor propagate.
 */
public interface IPropagationListener {

	public void changeOccurred(IChangeMessage message);
}
