package com.ibm.voicetools.editor.multipage.synchronizer.interfaces;

/**
 * For change propagation - these are the Bean base class attributes needed to pass changes between sources and
 * listeners
 */
public interface IChangeMessage {

	/**
	 * Returns the id.
	 * 
	 * @return String
	 */
	public String getId();

	/**
	 * Sets the id.
	 * 
	 * @param id
	 *            The id to set
	 */
	public void setId(String id);

	/**
	 * Returns the type string that allows listeners to screen messages.
	 * 
	 * @return String
	 */
	public String getType();

	/**
	 * Sets the type.
	 * 
	 * @param type
	 *            The type to set
	 */
	public void setType(String type);

	/**
	 * Returns the label.
	 * 
	 * @return String
	 */
	public String getLabel();

	/**
	 * Sets the label.
	 * 
	 * @param label
	 *            The label to set
	 */
	public void setLabel(String label);

	/**
	 * Returns the oldData.
	 * 
	 * @return Object
	 */
	public Object getOldData();

	/**
	 * Sets the oldData.
	 * 
	 * @param oldData
	 *            The oldData to set
	 */
	public void setOldData(Object oldData);

	/**
	 * Returns the newData.
	 * 
	 * @return Object
	 */
	public Object getNewData();

	/**
	 * Sets the newData.
	 * 
	 * @param newData
	 *            The newData to set
	 */
	public void setNewData(Object newData);

	/**
	 * Returns the source.
	 * 
	 * @return IPropagationSource
	 */
	public IPropagationSource getSource();

	/**
	 * Sets the source.
	 * 
	 * @param source
	 *            The source to set
	 */
	public void setSource(IPropagationSource source);

}
