package com.ibm.telephony.beans.directtalk;

import com.ibm.telephony.beans.ActionBase;
import com.ibm.telephony.beans.ActionStatusEvent;
import com.ibm.telephony.beans.CompletionCode;
import com.ibm.telephony.beans.ConnectionItem;
import com.ibm.telephony.beans.LineResource;
import com.ibm.telephony.beans.PartyItem;
import com.ibm.telephony.beans.media.MediaType;
import com.ibm.telephony.beans.media.VoiceSegment;
import com.ibm.telephony.directtalk.ActionReturnData;
import com.ibm.telephony.directtalk.ApplicationManagerImpl;
import com.ibm.telephony.directtalk.DTMFProperties;
import com.ibm.telephony.directtalk.InputReturnData;
import com.ibm.telephony.directtalk.PlayProperties;
import com.ibm.telephony.directtalk.ReturnData;
import com.ibm.telephony.directtalk.StateTableReturnData;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

// @(#) com/ibm/telephony/beans/directtalk/DTConnectionItem.java, LineResource, Park, updtIY51179 SID=1.37.1.1 modified 03/05/28 10:46:29 extracted 04/01/14 20:03:53
/**
* ConnectionItem for DirectTalk Beans
*/
public class DTConnectionItem implements ConnectionItem {

    public final static String copyright =
    "Licensed Materials - Property of Acme Telephony " +
    "5648-A79 " +
    "(C) Copyright Acme Telephony 1998, 2001 " +
    "All Rights Reserved. " +
    "US Government Users Restricted Rights - " +
    "Use, duplication or disclosure restricted by " +
    "GSA ADP Schedule Contract with Acme Telephony.";

  public final static String sccsid =
    "@(#) com/ibm/telephony/beans/directtalk/DTConnectionItem.java, LineResource, Park, updtIY51179 SID=1.37.1.1 modified 03/05/28 10:46:29 extracted 04/01/14 20:03:53";

/**
* AnsweredBy value indicating that a caller answered the telephone
*/
    public static final int TELEPHONE = 0;

/**
* AnsweredBy value indicating that a caller got an answer machine
*/
    public static final int ANSWERING_MACHINE = 1;

/**
* AnsweredBy value indicating that a caller got a fax or modem
 */
 public static final int FAX_OR_MODEM = 2;

    /**
     * Set once in the constructor and cleared only by finalize.
     */
    private  Date creationDate                          = null;
    private  DTLineResource lineResource                = null;
    private  ConnectionItem associatedConnectionToUse   = null;
    private  ConnectionItem[] usableAssociatedConnectionItems = null;
    private  Hashtable partyItems                       = null;
    /**
     * Defaults to TELEPHONE (0).
     */
    int                answeredBy								   = 0;
    /**
     * Re-entry guards for the two uncaught-event handlers, each guarded by this object's monitor.
     */
    private boolean handlingUncaughtFailed = false;
    private boolean handlingUncaughtDone = false;
    int            state   = 9; // UNKNOWN; 1 is TALKING (see toString)
    String  ani                 = "";
    String  dnis                = "";
    String    calledNumber              = "";
    String    key                 = "";
    Object applicationCallData = null;
    private DirectTalk directTalk = null;

    /**
     * Built in the constructor and shown only by toString.
     */
    String legID;    // used for debug

/** Provides capability to notify of any changes to properties
    */
    protected transient PropertyChangeSupport propertyChange =
		new PropertyChangeSupport(this);


    /**
    * DirectTalkConnectionItem
    *
    * @param resource associated LineResource
    */
    public DTConnectionItem(LineResource resource) {
		// Throws ClassCastException unless the resource is a DTLineResource.
		lineResource = (DTLineResource) resource;
		creationDate = new Date();
        // set up an id for debug
        legID = ApplicationManagerImpl.getHostName() + "-" + ApplicationManagerImpl.getNodeName() + "-" + (ApplicationManagerImpl.nextID++);
    }


    /**
    *  Causes the connection that is the recipient of this Action to immediately answer the call.
    *
    *  @param actionBase action associated with accept call
    *  @return boolean <code>true</code> if accept of call was successful <br>
    *          boolean <code>false</code> if accept of call failed
        */
    public boolean accept(ActionBase actionBase){
        // Always returns false and sets no completion code.
        return false;
    }


    /**
	* addPropertyChangeListener
    *
    * @param listener
    */
    public synchronized void addPropertyChangeListener(PropertyChangeListener listener) {
		propertyChange.addPropertyChangeListener(listener);
    }


    /**
    *  Place an inbound call on hold and connect to waiting party.
    *
    * @param actionBase action associated with alter connection for inbound call
    *  @return <code>true</code> if initiation of call was successfully
    */
    public boolean alternate(ActionBase actionBase){
        return false;
    }


    /**
     * Values are not checked; the constants TELEPHONE, ANSWERING_MACHINE and FAX_OR_MODEM cover 0
     * to 2.
     */
    public void setAnsweredBy(int aBy)
    {
			answeredBy = aBy;
    }


    /**
    *  Returns call type as answered by: 0 - telephone; 1 - answering machine; 2 - fax or modem
    *
    *  @return int call type as answered by: 0 - telephone; 1 - answering machine; 2 - fax or modem
    */
    public int getAnsweredBy()
    {
			return answeredBy;
    }


/**
  *   answer
  *  @param actionBase action associated with answer call
  */
 public boolean answer(ActionBase actionBase){
     return false;
 }


    /**
    *  Clear the DTMF buffer
    *
    *  @return ReturnData reasonCode - 0 - DTMF buffer cleared <br>
    *                                  502   - no active call <br>
    *                targetedCallData - always empty string
    */
    public ReturnData clearDTMFBuffer(){

	    ReturnData returnData = null;

		// Only state 1 (TALKING) counts as an active call here; every other state gives
		// NO_ACTIVE_CALL.
		if( ( lineResource != null ) && ( state == 1 ) ) {

		    returnData = ((DTLineResource) lineResource).clearDTMFBuffer(this);
		}
		else
		{
		    returnData = new ReturnData(DTCompletionCode.NO_ACTIVE_CALL);
		}

	    return returnData;

    }


    /**
    * Create a three-way conference among an active call, a held connection and the party with whom the active call is connected.
    * This three-way connection is facilitated by the underlying implementation and a new ConnectionID may be returned per
    * call party item (or conference connection).
    *
    * @param actionBase The associated action object
    *
    * @return boolean <code>true</code> if conference was successful <br>
    *                 <code>false</code> if conference was unsuccessful
    */
    public boolean conference(ActionBase actionBase){

		boolean success = false;

		// Needs both a line resource and state TALKING. Otherwise code 30 is set on the action and
		// false is returned.
		if( ( lineResource != null ) && ( state == 1 ) ) {
		   success = ((DTLineResource) lineResource).conference(this, actionBase, applicationCallData);
		} else {
		    actionBase.setCompletionCode(new CompletionCode(30));
		}
	return success;
    }


    /**
    *  Sets up a conference connection among an active call, a held
    *  connection, and a third party designated by a target.
    *
    *  @param actionBase action associated with this conference call
    *  @param targetToCall call destination for conference target
    *  @return {@link com.ibm.telephony.beans.ConnectionItem ConnectionItem} for this conferenced call
    */
    public ConnectionItem conference(ActionBase actionBase, String targetToCall){

		ConnectionItem connectionItem = null;

		// An empty or null target gets code 51 before the call state is checked, so code 51 wins
		// even when no call is active.
		if( targetToCall == null || targetToCall.equals("") ) {
			actionBase.setCompletionCode(new CompletionCode(51));
		} else {

			if( ( lineResource != null ) && ( state == 1 ) ) {
				connectionItem = ((DTLineResource) lineResource).conference(this,actionBase, targetToCall, applicationCallData);
			} else {
				actionBase.setCompletionCode(new CompletionCode(30));
			}

		}

	    return connectionItem;

    }


    /**
    * Obtains Connection Item for held call for active call in preparation for an Action setting up a conference.
    * Sets up consultation call.
    *
    * @param actionBase The associated action object
    * @param targetToCall Destination of call used to determine protocol handler to be used
    * @param connectionIdentifier
    * @param returnToHold
    *
    * @return connectionItem <code>ConnectionItem</code> of held call
    */
    public ConnectionItem consult(ActionBase actionBase, String targetToCall, int connectionIdentifier, boolean returnToHold){

		ConnectionItem connectionItem = null;

		// Returns null, with code 30 set on the action, unless the call is TALKING.
		if( ( lineResource != null ) && ( state == 1 ) ) {

		    connectionItem = ((DTLineResource) lineResource).consult(this, actionBase, targetToCall, connectionIdentifier, returnToHold, applicationCallData);

		} else {
			actionBase.setCompletionCode(new CompletionCode(30));
		}

	    return connectionItem;

    }


    /**
    *  Terminates the call to a remote party by sending a disconnect event.
    *
    *  @param actionBase action associated with disconnect request
    *  @return boolean <code>true</code> if disconnect was successful <br>
    *                   <code>false</code> if disconnect failed
*/
    public boolean disconnect (ActionBase actionBase) {

		boolean success = false;

		// Unlike play and hold, this needs no TALKING state, so a call in any state can be
		// disconnected.
		if( lineResource != null ) {
			success = ((DTLineResource) lineResource).disconnect(this, actionBase);
		} else {
			actionBase.setCompletionCode(new CompletionCode(30));
		}

	    return success;
    }


    /**
     * Drops references so the related objects can be collected; directTalk and applicationCallData
     * are left as they are.
     */
    protected void finalize(){
		creationDate = null;
		lineResource = null;
		associatedConnectionToUse = null;
		partyItems = null;
    }


    /**
    *
    * @param propertyName
    * @param oldValue
    * @param newValue
    */
    public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
	propertyChange.firePropertyChange(propertyName, oldValue, newValue);
    }


    /**
    * Returns Automatic Number Identification for the call or an empty string if no ANI.
    *
    * @return The ANI string
    */
    public String getANI(){
		return ani ;
    }

    /**
    * Returns application call data associated with this connection item
    *
    * @return Object the application call data
    */
    public Object getApplicationCallData() {
		return applicationCallData;
    }


    /**
    * Gets the outgoing connection item to be used for the subflow.
    *
    * @return The connection item to be used for the sub-flow.
    */
    public ConnectionItem getAssociatedConnectionToUse(){
		return associatedConnectionToUse;
    }


    /**
     * Used to retrieve the value of the CALLED parm
     * of an inbound call (if applicable).
     *
     * @return Returns the value of the CALLED parm
     */
    public String getCalledNumber()
    {
        return calledNumber;
    }


    /**
    * Returns consult purpose attribute of a ConnectionItem for an existing call
    *
    * @return The consult purpose of the connection item
    */
    public int getConsultPurpose(){
        // Always 0.
        return 0;
    }


    /**
    * Gets the time and date that the Connection Item was created
    *
    * @return Date The date the Connection Item was created
    */
    public Date getDateCreated() {
	return creationDate;
    }


    /**
    * Returns the Dialed Number Information Service for the call or an empty string if no DNIS.
    *
    * @return The DNIS string
    */
    public String getDNIS(){
		return dnis ;
    }


    /**
    * Returns the application-specific key obtained from SysMgmt.
    *
    * @return The key string or null if not set
    */
    public String getKey(){
		// Starts as the empty string, so null is returned only after key has been set to null.
		return key ;
    }


    /**
    * Gets the associated LineResource
    *
    * @return The associated LineResource
    */
    public LineResource getLineResource() {
	return lineResource;
    }


    /**
    * Gets the name of the connection item
    *
    * @return Always an empty string; a name for a Connection Item is not part of the Telephony Beans specification.
    */
    public String getName() {
        return "";
    }


    /**
    * Gets party items associated with this call
    *
    * @return always null
    */
    public PartyItem[] getOtherPartiesInCall(){
		// Always null; partyItems is not used here.
		return null;
    }


    /**
    * Gets the state of the connection item.
    *
    * @return The state.
    */
    public int getState() {
        return state;
    }


    /**
    *  Gets possible connection items available for sub-flow use.
    *
    *  @return <code>ConnectionItem</code> array of potential connection items for this callflow
    */
    public ConnectionItem[] getUsableAssociatedConnectionItems(){
        return usableAssociatedConnectionItems;
    }


    /**
	* handleUncaughtDoneEvent
    *
    * @param event
    */
    public void handleUncaughtDoneEvent(ActionStatusEvent event) {
        // Handles an uncaughtDone event once at a time per item. A second event that arrives while
        // a handler runs, or when no DirectTalk bean is set, returns the call instead.
        boolean canCall;

    	synchronized(this) {
    		// The flag is checked and set under the monitor, but the handler runs outside it, so
    		// other methods on this item are not blocked meanwhile.
    		if (directTalk == null || handlingUncaughtDone) {
                canCall = false;
                System.out.println("Cannot handle an uncaughtDone event inside an uncaughtDone handler");
                Thread.dumpStack();
    		} else {
                canCall = true;
    			handlingUncaughtDone = true;
    		}
    	}
        if (canCall) {
    		// The flag is cleared even if the handler throws.
    		try {
    			directTalk.handleUncaughtDoneEvent(event);
    		} finally {
    			synchronized(this) {
    				// ready for the next time
    				handlingUncaughtDone = false;
    			}
    		}
        } else {
    		// Also the path when directTalk is null, not only on re-entry.
    		returnCall();
        }
    }


	/**
	* handleUncaughtFailedEvent
	*
	* @param event
    */
    public void handleUncaughtFailedEvent(ActionStatusEvent event) {
        // Same guard as handleUncaughtDoneEvent, with a separate flag, so a failed event may still
        // be handled inside a done handler and the reverse.
        boolean canCall;

    	synchronized(this) {
    		if (directTalk == null || handlingUncaughtFailed) {
    		    canCall = false;
                System.out.println("Cannot handle an uncaughtFailed event inside an uncaughtFailed handler");
                Thread.dumpStack();
    		} else {
                canCall = true;
    			handlingUncaughtFailed = true;
    		}
    	}

    	if (canCall) {
    		try {
    			directTalk.handleUncaughtFailedEvent(event);
    		} finally {
    			synchronized(this) {
    				// ready for the next time
    				handlingUncaughtFailed = false;
    			}
    		}
    	} else {
    		returnCall();
    	}
    }


    /**
	* Hands the origination of a new outbound call off to the provider.
    *
    * @param target
    * @param returnWhenHeardRinging
    *
    * @return ReturnData - reasonCode  - 0 if successful else error code
    *                      targetedCall - partially initialized call identifier
    */
    public ReturnData handOffCall(String target, boolean returnWhenHeardRinging){

        ReturnData returnData = null;

		// Handing off requires a TALKING call; otherwise reason code 502.
		if( ( lineResource != null ) && ( state == 1 ) ) {
	          returnData = ((DTLineResource) lineResource).handOffCall(this, target, returnWhenHeardRinging);
        } else {
			returnData = new ReturnData(DTCompletionCode.NO_ACTIVE_CALL);
        }

	return returnData;

    }


    /**
    *  Causes the connection that is the recipient of this Action to go on hold and wait for further action.
    *
    *  @param actionBase Action associated with hold request for inbound call
    *  @return boolean <code>true</code> if hold was successful <br>
    *          boolean <code>false</code> if hold failed
    */
    public boolean hold(ActionBase actionBase){

		boolean success = false;

		if( ( lineResource != null ) && ( state == 1 ) ) {
		    success = ((DTLineResource) lineResource).hold(this,actionBase);
		} else {
		    actionBase.setCompletionCode(new CompletionCode(30));
		}

		return success;
    }


    /**
    *  Provides support for basic output play to telephone.
    *
    *  @param mediaType mediaType item to be played
    *  @param properties DTPlayProperties properties to be used for playing the mediaType
    *  @return ReturnData reason code and play method information
    */
    public ReturnData play(MediaType mediaType, PlayProperties properties) {

        ReturnData returnData = null;

        if( ( lineResource != null ) && ( state == 1 ) ) {
            returnData = ((DTLineResource) lineResource).play(this, mediaType, properties);
        } else {
            returnData = new ReturnData(DTCompletionCode.NO_ACTIVE_CALL);
        }

	return returnData;
    }


    /**
    * Used to play media and collect digits.
    *
    * @param   mediaType     the mediatype info to be played
    * @param   playProperties  the properties of the play
    * @param   maximumDigits maximum number of digits expected
    * @param   dtmfProperties  properties associated with collecting digits
    * @param   recoProperties  properties associated with collecting speech
    * @return InputReturnData the InputReturnData containing digits and reason code
    */
    public InputReturnData playAndGetInput(MediaType mediaType,PlayProperties playProperties, int maximumDigits, DTMFProperties dtmfProperties, RecoProperties recoProperties){

        InputReturnData returnData;

		if( ( lineResource != null ) && ( state == 1 ) ) {
				returnData = ((DTLineResource) lineResource).playAndGetInput(this,mediaType, playProperties, maximumDigits, dtmfProperties, recoProperties);
		} else {
			// Empty digits, count 0 and NO_ACTIVE_CALL.
			returnData = new InputReturnData("",0,DTCompletionCode.NO_ACTIVE_CALL);
		}

	return returnData;

    }


    /**
    * Receive a recorded message in a pre-specified voice segment and get callback results when complete.
    *
    * @param voiceSegment Segment into which records
    * @param maximumLengthInMilliseconds Maximum length to record
    * @param allowDtmfTermination Halts recording upon an incoming DTMF signal if valued <code>true</code>
    * @param allowSilenceTermination Halts recording on silence detection if valued <code>true</code>
    *
    * @return InputReturnData the InputReturnData containing digits and reason code
    */
    public InputReturnData record(VoiceSegment voiceSegment, int maximumLengthInMilliseconds, boolean allowDtmfTermination, boolean allowSilenceTermination) {

        InputReturnData returnData = null;

		// The segment needs a non-null, non-empty name and category. This is checked before the
		// call state, so a bad segment reports MISSING_VOICE_SEGMENT even when no call is active.
		if( voiceSegment != null && voiceSegment.getName() != null && !voiceSegment.getName().equals("") && voiceSegment.getCategory() != null && !voiceSegment.getCategory().equals("")) {
			if( ( lineResource != null ) && ( state == 1 ) ) {
			    returnData = ((DTLineResource) lineResource).record(this, voiceSegment, maximumLengthInMilliseconds, allowDtmfTermination, allowSilenceTermination);
			} else {
				returnData = new InputReturnData("", 0, DTCompletionCode.NO_ACTIVE_CALL);
			}
		} else {
			returnData = new InputReturnData("", 0, DTCompletionCode.MISSING_VOICE_SEGMENT);
		}

	    return returnData;

    }


    /**
    * removePropertyChangeListener
    *
    * @param listener
    */
    public synchronized void removePropertyChangeListener(PropertyChangeListener listener) {
	propertyChange.removePropertyChangeListener(listener);
    }


    /**
	* Retrieve a call from a queue, reconnect a call on hold
	*
	* @param actionBase Action to be associated with this call retrieval
	*
	* @return <code>true</code> if retrieval of call was successful <br>
	*         <code>false</code> if retrieval of call was unsuccessful
    */
    public boolean retrieve(ActionBase actionBase){

		boolean success = false;

		// Needs only a line resource, not a TALKING state, because a held or queued call is not
		// TALKING.
		if( lineResource != null ) {
			success = ((DTLineResource) lineResource).retrieve(this, actionBase,applicationCallData);
		} else {
			actionBase.setCompletionCode(new CompletionCode(30));
		}

    	return success;
    }


    /**
    * Returns the call
    *
    * @return ReturnData - reasonCode   - 0 if successful else CompletionCode
    *                      returnedCall - <code>null</code>
    */
    public ReturnData  returnCall(){

        ReturnData returnData = null;

		// Works in any call state; it is also the fallback of the uncaught-event handlers.
		if( lineResource != null ) {
	          returnData = ((DTLineResource) lineResource).returnCall(this);
		} else {
	    	returnData = new ReturnData(DTCompletionCode.NO_ACTIVE_CALL);
		}

		return returnData;

    }


    /**
    * Sets application call data associated with this connection item
    *
    * @param applicationCallData The applicationCallData to set
    */
    public void setApplicationCallData(Object applicationCallData) {
		this.applicationCallData = applicationCallData;
    }


    /**
    * Sets the connection which the callflow should be executed.
    *
    * @param associatedConnectionToUse The connection item to be used.
    */
    public void setAssociatedConnectionToUse(ConnectionItem associatedConnectionToUse){
		this.associatedConnectionToUse = associatedConnectionToUse;
    }


    /**
    * Sets the DT bean reference
    *
    * @param directTalk the DT bean to be associated with the connection item
    */
    public void setDirectTalk(DirectTalk directTalk) {
	// Passes the bean to the line resource and does not set directTalk here. Throws
	// NullPointerException if lineResource is null.
	lineResource.setAssociatedDirectTalkBean(directTalk);
    }


    /**
    * setAssociatedDirectTalkBean
    *
    * @param directTalk
    */
    public void setAssociatedDirectTalkBean(DirectTalk directTalk) {
		// Stores the reference that the uncaught-event handlers call; null makes them return the
		// call instead.
		this.directTalk = directTalk;
    }


    public DirectTalk getDirectTalk()
    {
		return directTalk;
    }


    /**
	* Connects call to an alternate IPCC agent
	*
	* @param actionBase Action object associated with this call
	* @param resultCode Result code return list (call disposition) <br>
	*                   0 - successful <br>
	*                   Non zero values to be interpreted by the telephony vendor
	*
	* @return <code>true</code> if set was successful <br>
	*         <code>false</code> if set was unsuccessful
	*/
    public boolean setResult(ActionBase actionBase, int resultCode){
	// Always returns false and ignores resultCode.
	return false;
    }

    /**
    *  Sets the state of the ConnectionItem
    *
    * @param s
    */
    public void setState(int s) {
		// Not checked; only 1 (TALKING) enables play, input, hold, conference, consult and
		// handOffCall. toString names 0 to 9.
		state = s;
    }


    /**
    * Sets the list of usable associated connection items (i.e. affected parties)
    *
    * @param usableAssociatedConnectionItems The list of ConnectionItems to be used.
    */
    public void setUsableAssociatedConnectionItems(ConnectionItem[] usableAssociatedConnectionItems){

    	// Keeps the current connection to use if it is in the new list, matched by reference.
    	// Otherwise it falls back to the first entry, e.g. with list [A, B] and current C, A is
    	// chosen. A null or empty list leaves the current connection unchanged.
    	boolean aConnectionToUseFound = false;

		this.usableAssociatedConnectionItems = usableAssociatedConnectionItems;

		for (int i=0;(usableAssociatedConnectionItems!=null)&&(i<usableAssociatedConnectionItems.length);i++) {
	    	if (associatedConnectionToUse == usableAssociatedConnectionItems[i]) {
				aConnectionToUseFound = true;
				break;
	    	}
		}

		// The list is stored as given, not copied, so later changes to the caller's array show
		// through.
		if (aConnectionToUseFound == false && usableAssociatedConnectionItems != null && usableAssociatedConnectionItems.length > 0) {
	    	associatedConnectionToUse = usableAssociatedConnectionItems[0];
		}
    }


    public String toString() {
        String statestring;
        String result;
        // Numbering must match the state values set through setState; values outside 0 to 9 print
        // "????".
        switch (getState()) {
            case 0:
                statestring = "RINGING";
                break;
            case 1:
                statestring = "TALKING";
                break;
            case 2:
                statestring = "DROPPED";
                break;
            case 3:
                statestring = "HELD";
                break;
            case 4:
                statestring = "QUEUED";
                break;
            case 5:
                statestring = "FAILED";
                break;
            case 6:
                statestring = "INITIATED";
                break;
            case 7:
                statestring = "DIALING";
                break;
            case 8:
                statestring = "BRIDGED";
                break;
            case 9:
                statestring = "UNKNOWN";
                break;
            default:
                statestring = "????";
        }
        result = "DTConnectionItem: legID=" + legID + " State=" + statestring + " Created at " + getDateCreated() ;
        Object acd = getApplicationCallData();
        // Added only when application call data is set.
        if (acd != null) {
            result += " ApplicationCallData " + acd.toString();
        }
        return result;
    }

	/**
	* Transfers a call to an IPCC agent
	*
	* @param actionBase Action object associated with this call
	*
	* @return <code>true</code> if transfer was successful <br>
	*         <code>false</code> if transfer was unsuccessful
	*/
    public boolean transfer(ActionBase actionBase){

    	boolean success = false;

		// When lineResource is null this returns false and leaves the action's completion code
		// unchanged, unlike the two-argument transfer.
		if( lineResource != null ) {
	    	success = ((DTLineResource) lineResource).transfer(this, actionBase, applicationCallData);
		}

	return success;
    }


    /**
	* Transfers a call to an outside connection for transfer to NumberToCall
	*
	* @param actionBase Action object associated with this call
	* @param numberToCall The number associated with the transfer
	*
	* @return <code>true</code> if transfer was successful <br>
	*         <code>false</code> if transfer was unsuccessful
	*/
    public boolean transfer(ActionBase actionBase, String numberToCall){

	    boolean success = false;

		// An empty or null number gets code 51 and is never passed on. The call state is not
		// checked.
		if( numberToCall == null || numberToCall.equals("") ) {
			actionBase.setCompletionCode(new CompletionCode(51));
		} else {
			if( lineResource != null ) {
			    success = ((DTLineResource) lineResource).transfer(this, actionBase, numberToCall, applicationCallData);
			} else {
				actionBase.setCompletionCode(new CompletionCode(30));
			}
		}

		return success;
    }


    /**
    * Return a call from hold.
    *
    * @param actionBase Action object associated with this call
    *
    * @return <code>true</code> if unhold was successful <br>
    *         <code>false</code> if unhold was unsuccessful
    */
    public boolean unhold(ActionBase actionBase) {

		boolean success = false;

		if( lineResource != null ) {
			success = ((DTLineResource) lineResource).unhold(this, actionBase);
		} else {
			actionBase.setCompletionCode(new CompletionCode(30));
		}

		return success;
    }


    /**
    * The setLocale method is called whenever an application needs to set the locale languages so that prompts are selected according to the specified locale.
    *
    * @param new_locale The locale to use.
    */
    public void setLocale(Locale new_locale) throws RemoteException {
        // With no line resource the locale is ignored silently.
        if(lineResource != null)
        {
            lineResource.setLocale(new_locale);
        }
    }


/**
     *  Invoke an action defined in the {@link com.ibm.telephony.beans.ActionConfig ActionConfig}
     *  file for this application
     *
     *  @param actionName Specifies the short name of an action defined in the {@link com.ibm.telephony.beans.ActionConfig ActionConfig}
     *  @param action1Type Indicates the type of an action parameter:<br>
     *                     <code>10</code> - indicates parameter value is a literal value<br>
     *                     <code>20</code> - indicates parameter value is an application variable (i.e. is initialized and maintained by the application)<br>
     *                     <code>30</code> - indicates parameter value is a temporary variable (i.e. is used for storage in the action and nowhere else)<br>
     *                     <code>40</code> - indicates parameter value is a system variable (i.e. is used to manipulate the flow of information beyond the action)<br>
     *                     <code>50</code> - indicates parameter value is a input variable (i.e. is used as a possible input data)
     *  @param action1Value The specific value for the first parameter
     *  @param action2Type Indicates the type of a second action parameter
     *  @param action2Value The specific value for the second parameter
     *  @param action3Type Indicates the type of a third action parameter
     *  @param action3Value The specific value for the third parameter
     *  @param applicationName Name of the application, as defined in the
     *               {@link com.ibm.telephony.configuration.ApplicationConfig ApplicationConfig}
     *               file, to invoke the specified action on.
     */
    public ActionReturnData invokeAction(String actionName, int action1Type, String action1Value, int action2Type,
                                         String action2Value, int action3Type, String action3Value, int action4Type, String applicationName)
    {

        ActionReturnData returnData = null;

        // Needs no TALKING state; only a missing line resource gives NO_ACTIVE_CALL.
        if( lineResource != null ) {
            returnData = ((DTLineResource) lineResource).invokeAction(actionName, action1Type, action1Value, action2Type, action2Value, action3Type, action3Value, action4Type, applicationName);
        } else {
            returnData = new ActionReturnData("", DTCompletionCode.NO_ACTIVE_CALL);
        }

        return returnData;

    }


    /**
     *  Sets the value of a variable held in Application Manager.
	 *
	 *  @param name Name of the variable to set
     *  @param value Value of the variable to set
	 *
	 *  @return ReturnData <code>ReturnData</code>
	 */
	public ReturnData setVariable(String name, String value) {

		ReturnData returnData = null;

		// Needs no TALKING state; only a missing line resource gives NO_ACTIVE_CALL.
		if( lineResource != null ) {
            returnData = ((DTLineResource) lineResource).setVariable(name, value);
		} else {
			returnData = new ReturnData(DTCompletionCode.NO_ACTIVE_CALL);
		}

		return returnData;
	}


    /**
     *  Gets the value of a variable held in Application Manager.
	 *
	 *  @param name Name of the variable to get
	 *
	 *  @return ActionReturnData <code>ActionReturnData</code>
	 */
	public ActionReturnData getVariable(String name) {

		ActionReturnData returnData = null;

		if( lineResource != null ) {
            returnData = ((DTLineResource) lineResource).getVariable(name);
		} else {
			returnData = new ActionReturnData("", DTCompletionCode.NO_ACTIVE_CALL);
		}

		return returnData;
	}


    /**
     *  Runs a StateTable.
     *
     *  @param name Name of the state table to run
     *  @param entry Name of the entry point to enter the state table at
     *  @param parms The list of parameters to be passed to the state table
     *
     *  @return StateTableReturnData <code>StateTableReturnData</code>
     */
    public StateTableReturnData runStateTable(String name, String entry, String[] parms) {

        StateTableReturnData returnData = null;

        // Needs no TALKING state; only a missing line resource gives NO_ACTIVE_CALL.
        if( lineResource != null ) {
                returnData = ((DTLineResource) lineResource).runStateTable(name, entry, parms);
        } else {
            returnData = new StateTableReturnData(DTCompletionCode.NO_ACTIVE_CALL);
        }

        return returnData;
    }

   /**
    * stopAsyncPlay
    * Provides support for stopping an asynchronous play
    *
    * @param   anItem      ConnectionItem to stop the asynchronous play
    *
    * @return ReturnData reason code and call identifier
    *
    */
    public ReturnData stopAsyncPlay(ConnectionItem anItem) {

        ReturnData returnData = null;
        // Checks this item's state but stops the play on anItem, which may be a different
        // connection.
        if( ( lineResource != null ) && ( state == 1 ) ) {
                returnData = ((DTLineResource) lineResource).stopAsyncPlay(anItem);
        } else {
           returnData = new ReturnData(DTCompletionCode.NO_ACTIVE_CALL);
        }

        return returnData;
    }
}
