/*
 * Keeps an ordered list of change listeners and delivers change messages to them.
 * firePropagationMessage walks the list in the order listeners were added. It skips null entries,
 * and it skips the listener that is the message's own source. sentMessageTo delivers a message
 * only to one given listener.
 */
package com.ibm.voicetools.editor.multipage.synchronizer.manager;

import com.ibm.voicetools.editor.multipage.synchronizer.interfaces.IChangeMessage;
import com.ibm.voicetools.editor.multipage.synchronizer.interfaces.IChangePropagationManager;
import com.ibm.voicetools.editor.multipage.synchronizer.interfaces.IPropagationListener;
import com.ibm.voicetools.editor.multipage.synchronizer.interfaces.IPropagationSource;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ChangePropagationManager implements IChangePropagationManager {
	/**
	 * Holds only objects passed to addPropagationListener, so the casts to IPropagationListener
	 * below hold; duplicates are allowed.
	 */
	protected List propagationListeners;
	
	public ChangePropagationManager() {
		super();
		propagationListeners = new ArrayList();		
	}
	public void addPropagationListener(IPropagationListener listener) {
		// No duplicate check: a listener added twice is notified twice per message.
		propagationListeners.add(listener);
	}
	public void removePropagationListener(IPropagationListener listener) {
		// Removes only the first equal entry, so a listener added twice stays registered once.
		propagationListeners.remove(listener);
	}
	public void firePropagationMessage(IChangeMessage message) {
		// A listener that adds or removes listeners from inside changeOccurred changes the
		// ArrayList while this iterator is open, which makes the next step throw
		// ConcurrentModificationException.
		Iterator listeners = propagationListeners.iterator();
		Object listener;
		while(listeners.hasNext()){
			listener = listeners.next();
			if (null != listener){
				if (listener instanceof IPropagationSource){
					// Don't send it back to it's self
					if (listener != message.getSource()){
						((IPropagationListener) listener).changeOccurred(message);
					}
				}
				else{
					((IPropagationListener) listener).changeOccurred(message);
				}
			}			
		}
	}
	
	/**
	 * Matches by identity, not equals, and notifies each time the listener appears in the list;
	 * returns false if it was never added.
	 */
	public boolean sentMessageTo(IChangeMessage message, IPropagationListener listenerSentTo){
		boolean result = false;
		Iterator listeners = propagationListeners.iterator();
		Object listener;
		 
		while(listeners.hasNext()){
			listener = listeners.next();
			if (null != listener){
				if (listener == listenerSentTo) {
					((IPropagationListener) listener).changeOccurred(message);
					result = true;
				}
			}			
		}
		return(result);
	}	
}
