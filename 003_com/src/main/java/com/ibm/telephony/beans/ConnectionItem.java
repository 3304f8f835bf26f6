package com.ibm.telephony.beans;

import java.util.Date;

/**
 * Interface implemented by all classes that can act as a connection in a call
 * @ibm-api
 */

public interface ConnectionItem {

	static final String copyright = "© Copyright IBM Corporation 1997,2002.";

	/**
	 * Values returned by getState, which the action beans test against. AnswerCall accepts only
	 * RINGING. The two-call actions need a TALKING primary and a HELD associated item. These are
	 * connection states, separate from the agent item states checked in AgentSkills.
	 */
	static final int RINGING	= 0;
	static final int TALKING	= 1;
	static final int DROPPED	= 2;
	static final int HELD	= 3;
	static final int QUEUED	= 4;
	static final int FAILED	= 5;
	static final int INITIATED	= 6;
	static final int DIALING	= 7;
	static final int BRIDGED = 8;
	static final int UNKNOWN = 9;
	static final int OFFERING = 10;
	
	/**
	 * Values returned by getConsultPurpose and passed to consult. ConferenceCall refuses a primary
	 * whose purpose is TRANSFER but accepts the other two.
	 */
	static final int TRANSFER_AND_CONFERENCE = 0;
	static final int TRANSFER = 1;
	static final int CONFERENCE = 2;

	/**
	 * Attempts to Answer this ConnectionItem's ICall
	 * @return boolean - whether returned without exception
	 * @ibm-api
	 */
	boolean answer(ActionBase withActionBase);
	
	/**
	 * Attempts to Conference this ConnectionItem's ICall with its associated ConnectionItem
	 * @return boolean - whether returned without exception
	 * @param withActionBase com.ibm.telephony.beans.ActionBase
	 * @ibm-api  
	 */
	boolean conference(ActionBase withActionBase);

	/**
	 * Attempts to Conference the given destination with this ConnectionItem's ICall
	 * @return com.ibm.telephony.beans.ConnectionItem - the conference connection item
	 * @param withActionBase com.ibm.telephony.beans.ActionBase
	 * @param new_active_call_lableOfAddressToUse java.lang.String - the destination
	 * @ibm-api
	 */
	ConnectionItem conference(ActionBase withActionBase, String new_active_call_lableOfAddressToUse);

	/**
	 * Attempts to Consult the given address from this ConnectionItem's ICall, placing this 
	 * ConnectionItem on hold
	 * @return com.ibm.telephony.beans.ConnectionItem - the Consultation connection item
	 * @param address java.lang.String
	 * @param consultPurpose int
	 * @param lableOfAddressToUse boolean
	 * @ibm-api
	 */
	ConnectionItem consult(ActionBase withActionBase, String address, int consultPurpose, boolean lableOfAddressToUse);

	/**
	 * Attempts to Disconnect the given ConnectionItem's ICall
	 * @return boolean - whether returned without exception
	 * @ibm-api  
	 */
	boolean disconnect(ActionBase withActionBase);

	/**
	 * Attempts to place this ConnectionItem on hold
	 * @return boolean - whether returned without exception
	 * @ibm-api
	 */
	boolean hold(ActionBase withActionBase);

	/**
	 * Default handler for the Done event of an ActionBase
	 * @return void
	 * @param withEvent com.ibm.telephony.beans.ActionStatusEvent
	 * @ibm-spi 
	 */
	void handleUncaughtDoneEvent(ActionStatusEvent withEvent);

	/**
	 * Default handler for the Fail event of an ActionBase
	 * @return void
	 * @param withEvent com.ibm.telephony.beans.ActionStatusEvent
	 * @ibm-spi 
	 */
	void handleUncaughtFailedEvent(ActionStatusEvent withEvent);

	/**
	 * Attempts to Retrieve the given ConnectionItem placed on hold. 
	 * @return boolean - whether ths call returned without exception
	 * @ibm-api  
	 */
	boolean retrieve(ActionBase withActionBase);

	/**
	 * Attempts to Transfer this ConnectionItem's ICall to its associated ConnectionItem
	 * @return boolean - whether returned without exception
	 * @ibm-api  
	 */
	boolean transfer(ActionBase withActionBase);
	
	/**
	 * Attempts to Transfer the given ConnectionItem to the destination address 
	 * with this ConnectionItem's ICall
	 * @return boolean - whether returned without exception
	 * @param new_active_call_lableOfAddressToUse java.lang.String - the destination
	 * @ibm-api  
	 */
	boolean transfer(ActionBase withActionBase, String new_active_call_lableOfAddressToUse);

	/**
	 * Attempts to Unhold the given ConnectionItem
	 * @return boolean - whether returned without exception
	 * @ibm-api
	 */
	boolean unhold(ActionBase withActionBase);

	/**
	 * Sets the second call that the one-argument conference and transfer work with. The two-call
	 * actions check that this item is HELD.
	 */
	void setAssociatedConnectionToUse(ConnectionItem newAssociatedConnectionItem);

	/**
	 * Holds data the application attaches to the call. Nothing in this interface interprets it.
	 */
	public void setApplicationCallData(Object newData);

	/**
	 * Returns whatever was last passed to setApplicationCallData.
	 */
	public Object getApplicationCallData();
	
	/**
	 * Gets the date this ConnectionItem was created
	 * @return java.util.Date
	 * @ibm-spi 
	 */
	Date getDateCreated();

	/**
	 * Gets the ANI of this ConnectionItem
	 * @return java.lang.String
	 * @ibm-spi 
	 */
	String getANI();

	/**
	 * Gets the DNIS of this ConnectionItem
	 * @return java.lang.String
	 * @ibm-spi 
	 */
	String getDNIS();

	/**
	 * Gets the LineResource this ConnectionItem is on
	 * @return com.ibm.telephony.beans.LineResource
	 * @ibm-spi 
	 */
	LineResource getLineResource();

	/**
	 * Gets the other parties in this ConnectionItem's call
	 * @return com.ibm.telephony.beans.PartyItem[]
	 * @ibm-spi  
	 */
	PartyItem[] getOtherPartiesInCall();

	/**
	 * Gets the Key of this ConnectionItem
	 * @return java.lang.String 
	 * @ibm-spi  
	 */
	String getKey();

	/**
	 * Gets the current state of this ConnectionItem
	 * @return int 
	 * @ibm-api  
	 */
	int getState();

	/**
	 * Gets the name of this ConnectionItem
	 * @return java.lang.String 
	 * @ibm-api  
	 */
	String getName();

	/**
	 * Gets the consult purpose of this ConnectionItem
	 * @return int
	 * @ibm-api
	 */
	int getConsultPurpose();

	/**
	 * Gets the Called Number of this ConnectionItem
	 * @return java.lang.String 
	 * @ibm-api  
	 */
	String getCalledNumber();


}
