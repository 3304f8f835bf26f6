/*
 * Adds change propagation to an editor container, working like the stand-alone propagation manager
 * but wiring itself to its own editors. loadEditors first lets the container build its editors,
 * then walks them. Each IEditorPart that is a propagation source gets this object as its manager,
 * and each that is a listener is registered. An editor that is both gets both links, so its own
 * changes come back to this object, which passes them on to the other editors and not back to the
 * sender. Messages can only reach editors after loadEditors has run.
 */
package com.ibm.voicetools.editor.multipage.synchronizer.manager;

import com.ibm.voicetools.editor.multipage.DynamicEditorContainer;
import com.ibm.voicetools.editor.multipage.synchronizer.interfaces.IChangeMessage;
import com.ibm.voicetools.editor.multipage.synchronizer.interfaces.IDynamicEditorSynchronizer;
import com.ibm.voicetools.editor.multipage.synchronizer.interfaces.IPropagationListener;
import com.ibm.voicetools.editor.multipage.synchronizer.interfaces.IPropagationSource;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.ui.IEditorPart;

public class DynamicMultipageEditorSynchronizer extends DynamicEditorContainer implements IDynamicEditorSynchronizer {
	protected List propagationListeners;
	protected boolean editorsLoaded;

	
	public DynamicMultipageEditorSynchronizer(){
		super();
		propagationListeners = new ArrayList();
		editorsLoaded = false;
	}

	public DynamicMultipageEditorSynchronizer(String id){
		super();
		propagationListeners = new ArrayList();
		// targetID is inherited from the container; this constructor only sets it and does not
		// load editors.
		targetID = id;
		editorsLoaded = false;
	}
	
	public void loadEditors(){
		// Without this guard a second call would register every listener editor again, so each
		// would get every message twice.
		if (editorsLoaded) return;
		super.loadEditors();
		List editors = getEditors();
		Object o = null;
		Object editor;
		for(int i=0; i<editors.size();i++){
			editor = editors.get(i);
			if (null != editor){
				// Entries that are not editor parts are left unwired even if they implement the
				// propagation interfaces.
				if (editor instanceof IEditorPart){
					if (editor instanceof IPropagationSource){
						((IPropagationSource) editor).setPropagationManager(this);
					}
					if (editor instanceof IPropagationListener){
						this.addPropagationListener((IPropagationListener) editor);
					}
				}
			}
		}
		// Set only after wiring finishes, so if the container's load throws, the flag stays false
		// and a later call tries again.
		editorsLoaded = true;
	}
	public void addPropagationListener(IPropagationListener listener) {
		propagationListeners.add(listener);
	}
	public void removePropagationListener(IPropagationListener listener) {
		propagationListeners.remove(listener);
	}
	public void firePropagationMessage(IChangeMessage message) {
		Iterator listeners = propagationListeners.iterator();
		Object listener;
		while(listeners.hasNext()){
			listener = listeners.next();
			if (null != listener){
				// Example: editors A and B are both sources and listeners, and A fires a message
				// whose source is A; the loop skips A and calls B.changeOccurred once.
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
	 * Returns true only if this exact instance was registered, which loadEditors does for listener
	 * editors; before that it returns false.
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
