package com.ibm.voicetools.editor.multipage.synchronizer.messages;

import com.ibm.voicetools.editor.multipage.synchronizer.interfaces.IChangeMessage;
import com.ibm.voicetools.editor.multipage.synchronizer.interfaces.IPropagationSource;

/**
 * Mutable holder for one change. Old and new data are stored and returned as given, with no copy
 * or check, and any field may be null.
 */
public class SimpleChangeMessage implements IChangeMessage {
	protected String sId;
	protected String sLabel;
	protected String sType;
	protected IPropagationSource cSource;
	protected Object oldData;
	protected Object newData;	
	
	/**
	 * Leaves every field null. With a null source, a fired message reaches every listener,
	 * including sources.
	 */
	public SimpleChangeMessage() {
		super();
	}
	public SimpleChangeMessage(String id, String label, String type, IPropagationSource source, Object oldD, Object newD) {
		sId = id;
		sLabel = label;		
		sType = type;
		cSource = source;
		oldData = oldD;
		newData = newD;		
	}
	/** 
	 * Get the string id that identifies this change
	 */
	public String getId() {
		return(sId);
	}

	/** 
	 * Get the string type of this change
	 */
	public String getType() {
		return(sType);
	}


	/** 
	 * Get a string label that describes this request in a human understandable way
	 */
	public String getLabel() {
		return(sLabel);
	}

	/** 
	 * Get the data that was in use before the change
	 * The type of object is arbitrary
	 */
	public Object getOldData() {
		return(oldData);
	}
	
	/** 
	 * Get the new data that is going to be installed
	 * The type of object is arbitrary
	 */
	public Object getNewData() {
		return(newData);
	}

	/** 
	 * Get the source object of this message
	 */
	public IPropagationSource getSource() {
		return(cSource);
	}
	
	/**
	 * Replacing the source changes which listener firePropagationMessage skips the next time this
	 * message is fired.
	 */
	public void setSource(IPropagationSource newValue){
		cSource = newValue;
	}
	/** 
	 * Set the new data that is going to be installed
	 */
	public void setNewData(Object newValue) {
		newData = newValue;
	}
	
	/** 
	 * Set the data that was in use before the change
	 */
	public void setOldData(Object newValue) {
		oldData = newValue;
	}
	/** 
	 * Set the string id that identifies this change
	 */
	public void setId(String newValue) {
		sId = newValue;
	}

	/** 
	 * Set the string label that describes this request in a human understandable way
	 */
	public void setLabel(String newValue) {
		sLabel = newValue;
	}
	/** 
	 * Set the string type of this change
	 */
	public void setType(String newValue) {
		sType = newValue;
	}
}
