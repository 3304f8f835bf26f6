package com.ibm.telephony.beans;

/**
 * The container for the information needed for a call forward.
 */
public interface ForwardItem {
    /**
     * Implementations are read by ForwardItemBeanInfo through these exact getter and setter names.
     * If a getter is renamed, that property's descriptor comes back null, because descriptor
     * failures are swallowed rather than reported.
     */
    static final java.lang.String copyright = "© Copyright IBM Corporation 1997,2002.";
    /**
	 * Gets the call filter (dependent on contact service) associated with
	 * this Forward.
	 */
	java.lang.String getCallFilter();
	/**
	 * Gets the destination (address) for the Forward.
	 */
	java.lang.String getDestination();
	/**
	 * Gets the <code>LineResource</code> associated with
	 * the Forward.
	 */
	LineResource getLineResource();
	/**
	 * Gets the mode of this Forward.  Dependent on contact
	 * service.
	 */
	boolean getMode();
	/**
	 * Gets the Specific Caller for a conditional forward.
	 */
	java.lang.String getSpecificCaller();

	/**
	 * Gets the type of this forward item.
	 */
	java.lang.String getType();

	/**
	 * Sets the destination (address) for the Forward.
	 */
	void setDestination(java.lang.String newDestination);

	/**
	 * Sets the mode of this Forward.
	 */
	void setMode(boolean newMode);
	/**
	 * Sets the Specific Caller for a conditional forward.
	 */
	void setSpecificCaller(java.lang.String newSpecificCaller);
	}
