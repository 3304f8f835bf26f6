/*
 * Wraps one party's leg of a JTAPI call, identified by an address and an optional terminal, and
 * turns bean actions such as answer, hold, transfer, conference and consult into JTAPI
 * call-control requests. Each action looks up its live Connection or TerminalConnection through
 * findConnection and findTerminalConnection. Those methods cache the last match and search the
 * call again once the cached object reaches a finished state. Failures are not thrown: each action
 * records a CompletionCode on the ActionBase passed in and returns false or null. Blind transfer,
 * conference and consult create a second call, poll it through checkForAFailedAction, and undo it
 * with recoverFromBlindAction when it fails.
 */
package com.ibm.telephony.beans.callpath;

import com.ibm.telephony.beans.ActionBase;
import com.ibm.telephony.beans.ActionStatusEvent;
import com.ibm.telephony.beans.CompletionCode;
import com.ibm.telephony.beans.ConnectionItem;
import com.ibm.telephony.beans.ExtendedConnectionItem;
import com.ibm.telephony.beans.LineResource;
import com.ibm.telephony.beans.PartyItem;
import com.ibm.telephony.callpath.CallPathDialResults;

import java.util.Enumeration;

import javax.telephony.Address;
import javax.telephony.Call;
import javax.telephony.Connection;
import javax.telephony.Terminal;
import javax.telephony.TerminalConnection;
import javax.telephony.callcenter.CallCenterCall;
import javax.telephony.callcontrol.CallControlCall;
import javax.telephony.callcontrol.CallControlConnection;
import javax.telephony.callcontrol.CallControlTerminal;
import javax.telephony.callcontrol.CallControlTerminalConnection;

/**
 * Every instance field is transient, so serialization writes none of them. After deserialization
 * the references are null, failedReason is 0 and fieldPartyItems is null.
 */
public class CPConnectionItem implements ExtendedConnectionItem, java.io.Serializable 
{
public static final String copyright =
"\u00a9 Copyright Example Vendor 1997,2002.";

	/**
	 * Names taken in the constructor; getName prefers fieldTerminal and falls back to
	 * fieldAddress.
	 */
	private transient String fieldAddress = null;
	private transient String fieldTerminal = null;
	/**
	 * Every lookup passes these to findConnection and findTerminalConnection. When oTerminal is
	 * null, no terminal connection is ever found.
	 */
	private transient Address                oAddress = null;
	private transient Terminal               oTerminal = null;
	/**
	 * fieldCall is the call every action works on; fieldForeverCall gets the same call in the
	 * constructor and is read only by setResult.
	 */
	private transient Call 					 fieldCall= null;
	private transient Call                   fieldForeverCall = null;
	private transient java.util.Date         fieldCreationDate = null;
	/**
	 * checkForAFailedAction, consult and conference with a destination cast this to
	 * CPLineResource, so it must be one for those paths.
	 */
	private transient LineResource           fieldLineResource= null;
	/**
	 * Caches filled by findConnection and findTerminalConnection, reused until their state becomes
	 * 52 or 68 respectively.
	 */
	private transient Connection             fieldConnection = null;
	private transient TerminalConnection     fieldTerminalConnection = null;
	/**
	 * Party items keyed by the TerminalConnection or Connection they wrap, so repeated
	 * getOtherPartiesInCall calls hand back the same CPPartyItem objects.
	 */
	private transient java.util.Hashtable fieldPartyItems = null;
	/**
	 * Second leg used by alternate, conference, transfer and retrieve; set through
	 * setAssociatedConnectionToUse.
	 */
	private transient ConnectionItem fieldAssociatedConnectionToUse = null;
	/**
	 * Set through setFailedReason; 0 means no failure, which is what checkForAFailedAction tests
	 * against.
	 */
	private transient int                    failedReason = 0;

/**
 * addr must not be null because its name is read at once; term may be null.
 */
public CPConnectionItem(LineResource lr, Call c, Address addr, Terminal term) {
	super();
	
	fieldAssociatedConnectionToUse = null;
	// Initial capacity 13 with a 0.9 load factor; the table grows as parties are added.
	fieldPartyItems = new java.util.Hashtable(13, (float) .9);

	fieldLineResource = lr;
	fieldCall = c;
	fieldForeverCall = c;
	fieldAddress = addr.getName();
	
	if (term != null)
		fieldTerminal = term.getName();
		
	oAddress = addr;
	oTerminal = term;

	// These lookups read fieldCall, so the call must already be stored. They prime the caches that
	// later actions start from.
	fieldConnection = findConnection(addr);
	fieldTerminalConnection = findTerminalConnection(term,addr);
	fieldCreationDate = new java.util.Date();
	failedReason = 0;
}
/**
  * Accepts a call at this connection item's associated address.
  * Returns false and sets the completion code on the action when the accept cannot be done.
  */
public boolean accept(ActionBase action) {
	// Code 11 means no connection matched oAddress, code 12 means the connection lacks
	// call-control support, and code 100 carries the exception text.
	Connection c = findConnection(oAddress);
	
	if (c != null) {
		if (c instanceof CallControlConnection) {
			try {
				((CallControlConnection)c).accept();
				return true;
			}
			catch (Exception e) {	
				action.setCompletionCode(new CompletionCode(100, e.toString()));
				return false;
			}
		}				
		else {
			action.setCompletionCode(new CompletionCode(12));
			return false;
		}
	}
	else {
		action.setCompletionCode(new CompletionCode(11));	
		return false;
	}					
	
}
/**
  * This method implements the alternate or unholdCurrentAndHoldOtherThenCancel.
  * This accepts TerminalConnections from two callcontrolCalls and puts one on hold and then takes the other out of hold.
  */
public boolean alternate(ActionBase action) {
	
	// Code 14 is set when either this item's terminal connection or the associated item is
	// missing.
	TerminalConnection tc = findTerminalConnection(oTerminal,oAddress);
	
	if (tc != null && fieldAssociatedConnectionToUse != null) {
	
			if (oTerminal instanceof CallControlTerminal) {
			
				if (fieldAssociatedConnectionToUse instanceof CPConnectionItem) {
					
					// The associated item searches its own call for a terminal connection at this
					// item's terminal and address, so both legs must sit on the same terminal and
					// address. If the associated item already holds a live cached terminal
					// connection, it returns that one.
					TerminalConnection tc_next = ((CPConnectionItem)fieldAssociatedConnectionToUse).findTerminalConnection(oTerminal, oAddress);
				
					if (tc_next != null) {
						try {
							((CallControlTerminal)oTerminal).alternate(tc, tc_next);
							return true;
						}
						catch (Exception e) {
							action.setCompletionCode(new CompletionCode(100, e.toString()));
							return false;
						}
					}
					else {
						action.setCompletionCode(new CompletionCode(11));
						return false;					
					}
				}
				else {
					action.setCompletionCode(new CompletionCode(12));
					return false;			
				}
		}
		else {
			action.setCompletionCode(new CompletionCode(12));
			return false;			
		}
	}
	else {
		action.setCompletionCode(new CompletionCode(14));
		return false;				
	}
}
/**
  * This method will answer a call at the address/terminal associated with the connection item		
  */

public boolean answer (ActionBase action) {
	// Works only when a terminal was given, since findTerminalConnection needs one; otherwise code
	// 11 is set.
	TerminalConnection tc = findTerminalConnection(oTerminal, oAddress);
	
	if (tc != null){
		
		try {
			tc.answer();
			return true;
		}
		catch (Exception e) {
			action.setCompletionCode(new CompletionCode(100, e.toString()));
			return false;
		}
	}
	else {
		action.setCompletionCode(new CompletionCode(11));
		return false;
	}		
			
}
/**
  * Informs the application when a blind transfer or conference attempt has failed.
  */
protected boolean checkForAFailedAction (ActionBase action, Connection c1, Call c2, Connection c3) {
// this method is called from transfer and conference to tell the application if this
// blind action was not successful.
boolean status = true;
// Three waits run in order on the caller's thread. First, up to 6 polls 500 ms apart while c1
// stays in state 48. Then up to 60 polls 50 ms apart until the line resource has an item for c2.
// Then, only when c3 is given, up to 15 one-second polls for c3 to reach state 51 or 52. The worst
// case is about 3 + 3 + 15 = 21 seconds.
int counter = 0;
	
	// wait up to three seconds while the connection is still idle
	while (c1 != null && counter < 6) {
		// Leaves as soon as the state moves off 48; the counter caps this wait at 6 × 500 ms = 3
		// seconds.
		if (c1.getState() != 48)
			break;
		try {
			Thread.sleep(500);	
		}
		catch (Exception e) {}
		counter++;
	}
	
	CPConnectionItem ci1 = null;
	// The item for the new call is created by the line resource, so it may not exist yet when this
	// runs.
	ci1 = ((com.ibm.telephony.beans.callpath.CPLineResource)fieldLineResource).findConnectionItem(c2);
	counter = 0;	
	
	// 60 tries at 50 ms gives the item about 3 seconds to appear.
	while (ci1 == null && counter < 60) {	
	
		try {
		Thread.sleep(50);
		}
		catch (Exception ex) {}
		ci1 = ((com.ibm.telephony.beans.callpath.CPLineResource)fieldLineResource).findConnectionItem(c2);
		counter++;
	}
	
	// Either lookup coming back empty counts as failure with code 1.
	if (c1 == null || ci1 == null) {
		status = false;
		action.setCompletionCode(new CompletionCode(1));
	} 
	else if (c1.getState() == 52 || ci1.getFailedReason() != 0) {
		if (ci1.getFailedReason() != 0) {
			status = false;
			action.setCompletionCode(new CompletionCode(ci1.getFailedReason()));
		}
		else {
			status = false;
			action.setCompletionCode(new CompletionCode(1));
		}
	}
	
	// Only reached with status still true; c3 is non-null only when consult was asked to connect
	// on success.
	if (status == true) {
		if (c3 != null) {
			status = false;
			boolean connected = false;
			int waitCount;
			int switchCount = 0;
			
			waitCount = 15;
			
			// Each pass sleeps one second even after connecting, so success still costs at least
			// one second, and the loop stops after 15 passes.
			while (connected == false && switchCount < waitCount) {
				switch (c3.getState()) {

				// State 51 sets status and then falls into the next case to set connected. State
				// 52 sets connected only, so the method returns false without setting a completion
				// code.
				case 51:
					status = true;
						// fall through to the next case to set connected to true

				case 52:
					connected = true;
				default:
					break;
				}
					
				try {
					Thread.sleep(1000);
				}
				catch (Exception ex) {}
			
				switchCount++;
			
			}
		
			// Code 102 means c3 reached neither state within the 15 polls.
			if (connected == false) {
				action.setCompletionCode(new CompletionCode(102));
				status = false;
			} 
		}
	}
	return status;	
}
/** 
  * This method conferences the associated connection item's call into this
  * connection item's CallControlCall.
  */
public boolean conference(ActionBase action) {
	
	// Code 14 when this item's call or the associated item is missing; code 13 when the associated
	// item is not a CPConnectionItem or has no call.
	if (fieldCall != null && fieldAssociatedConnectionToUse != null) {
		
		if (fieldCall instanceof CallControlCall) {
			if (fieldAssociatedConnectionToUse instanceof CPConnectionItem) {
				
				Call newCall = ((CPConnectionItem)fieldAssociatedConnectionToUse).getJTAPICall();
				
				if (newCall != null) {
						
					try {
						((CallControlCall)fieldCall).conference(newCall);
						return true;
					}
					catch (Exception e) {
						action.setCompletionCode(new CompletionCode(100, e.toString()));
						return false;
					}
				}
				else {
					action.setCompletionCode(new CompletionCode(13));	
					return false;					
				}
			}	
			else {
				action.setCompletionCode(new CompletionCode(13));				
				return false;
			}
		}
		else {
			action.setCompletionCode(new CompletionCode(12));
			return false;
		}
	}
	else {
		action.setCompletionCode(new CompletionCode(14));	
		return false;
	}
}
/**
  * This method consults the destination provided and immediately conferences the consultation call with the associated call.
  */		
public ConnectionItem conference(ActionBase action, String destination) {

	// The consultation call receives this call's application data and has conferencing enabled. It
	// consults destination from this item's terminal connection, and once checkForAFailedAction
	// accepts it, the original call is conferenced into it.
	if (fieldCall != null) {
	
		if (fieldCall instanceof CallControlCall) {
		
			TerminalConnection tc = findTerminalConnection(oTerminal, oAddress);
		
			if (tc != null) {
			
			try {
				// Created on the same provider as this call.
				Call c = fieldCall.getProvider().createCall();
				
				if (c instanceof CallCenterCall) {
					Object appData = getApplicationCallData();
				
					if (appData != null)
						((CallCenterCall)c).setApplicationData(appData);
				}
			
				((CallControlCall)c).setConferenceEnable(true);
				Connection [] conn = ((CallControlCall)c).consult(tc, destination);
				
				// Always null here, so checkForAFailedAction skips its wait for a connected far
				// end.
				Connection tc1 = null;

				try {
					
					if (checkForAFailedAction(action, conn[0], c, tc1) == true) {
						((CallControlCall)c).conference(fieldCall);
						// Returns the line resource's item for the consultation call, which
						// checkForAFailedAction has already waited for.
						return (((com.ibm.telephony.beans.callpath.CPLineResource)fieldLineResource).findConnectionItem(c));
					}
					else {
						// On failure the original leg is unheld and both consultation connections
						// are dropped.
						recoverFromBlindAction(conn, tc);
						return null;					
					}
				}
				catch (Exception e) {
					// Also undoes the consultation when the conference request itself throws.
					recoverFromBlindAction(conn, tc);
					action.setCompletionCode(new CompletionCode(100, e.toString()));	
					return null;		
				}
			}
			catch (Exception e) {
				// Reached when creating the call or consulting throws. At that point no
				// consultation connections are held, so nothing is undone.
				action.setCompletionCode(new CompletionCode(100, e.toString()));	
				return null;				
			}
		}
		else {
			action.setCompletionCode(new CompletionCode(11));
			return null;		
		}
		}
		else {
			action.setCompletionCode(new CompletionCode(12));
			return null;		
		}
	}
	else {
		action.setCompletionCode(new CompletionCode(11));	
		return null;				
	}		
}
/**
  * This method consults the dest as a destination with specified method and wait for result choice.
  */
public ConnectionItem consult(ActionBase action, String dest, int consultMethod, boolean connectOnSuccess) {

	if (fieldCall != null) {
		if (fieldCall instanceof CallControlCall) {
			TerminalConnection tc = findTerminalConnection(oTerminal, oAddress);
		
			if (tc != null) {
				
				try {
					Call c = fieldCall.getProvider().createCall();
					
					if (c instanceof CallCenterCall) {
						Object appData = getApplicationCallData();
		
						if (appData != null)
							((CallCenterCall)c).setApplicationData(appData);
					}
				
					// consultMethod picks the enable flags: 0 sets both, 1 transfer only, 2
					// conference only, matching what getConsultPurpose reports back. Any other
					// value gives code 50 and null before any consult is placed.
					switch (consultMethod) {
						case 0 :
							((CallControlCall)c).setTransferEnable(true);
							((CallControlCall)c).setConferenceEnable(true);
							break;
						case 1:
							((CallControlCall)c).setTransferEnable(true);
							break;
						case 2:
							((CallControlCall)c).setConferenceEnable(true);
							break;
						default:
							action.setCompletionCode(new CompletionCode(50));
							return null;
					}
					
					Connection [] conn = ((CallControlCall)c).consult(tc, dest);					
					Connection tc1 = null;
					
					// Passing the second connection that consult returned makes
					// checkForAFailedAction wait up to 15 seconds for it to connect.
					if ( connectOnSuccess == true ) {						
						tc1 = conn[1];
					}
				
					if (checkForAFailedAction(action, conn[0], c, tc1) == true) {
						return (((com.ibm.telephony.beans.callpath.CPLineResource)fieldLineResource).findConnectionItem(c));
					}
					else {
						recoverFromBlindAction(conn, tc);
						return null;					
					}	
				}
				catch (Exception e) {
					// Failures in creating the call, consulting or the checks land here with code
					// 100; no undo is attempted on this path.
					action.setCompletionCode(new CompletionCode(100, e.toString()));
					return null;			
				}
		}
		else {
			action.setCompletionCode(new CompletionCode(11));
			return null;		
		}
		}
		else {
			action.setCompletionCode(new CompletionCode(12));
			return null;		
		}
	}
	else {
		action.setCompletionCode(new CompletionCode(11));	
		return null;
	}		
}
/**
  * Disconnects the call at the connection item's address
  */		
public boolean disconnect(ActionBase action) {
	// Drops only this item's connection through Connection.disconnect, not the whole call.
	Connection c = findConnection(oAddress);
	
	if (c != null) {
		try 
		{
			c.disconnect();
			return true;
		}
		catch (Exception e) {
			action.setCompletionCode(new CompletionCode(100, e.toString()));	
			return false;
		}
	}
	else {
		action.setCompletionCode(new CompletionCode(11));	
		return false;
	}		
}
protected void finalize() {

	// Drops references and empties the party table when the collector reclaims the item; no JTAPI
	// method is called.
	fieldCall= null;
	fieldForeverCall = null;
	fieldAddress = null;
	fieldTerminal = null;
	fieldCreationDate = null;
	fieldLineResource= null;
	fieldAssociatedConnectionToUse = null;
	fieldConnection = null;
	fieldTerminalConnection = null;
	oAddress = null;
	oTerminal = null;
	
	if (fieldPartyItems != null)
		fieldPartyItems.clear();	
}
protected Connection findConnection(Address addr) {
	// this method will find the connection based on the address

	boolean found = false;
	Connection tempArray[] = null;
	
	// The cached connection is returned whatever addr is passed, as long as its state is not 52.
	// The search below runs only when there is no cache or the cached connection has reached 52.
	if (fieldConnection != null && fieldConnection.getState() != 52) {
		return fieldConnection; // if I found someone to use exit.
	}
	
	if (fieldCall != null && addr != null) {
		
		try {
			tempArray = fieldCall.getConnections(); 

			if (tempArray != null && tempArray.length > 0) {
				int counter = 0;
				
				// The first connection whose address equals addr wins and replaces the cache;
				// later matches are ignored.
				while (counter < tempArray.length && !found) {
					if (addr != null && addr.equals(tempArray[counter].getAddress())){
						found = true;
						fieldConnection = tempArray[counter];	 				
					}
					counter++;
				}
			}
			else
				return null;
		}
		catch (Exception e) {
			// Any exception while listing connections is treated as not found.
			return null;
		}
		 		
	}
	else
		return null;
	
	// When nothing matches, the old cache stays in place but null is returned.
	if (found)
		return fieldConnection;
	else
		return null;
}
protected TerminalConnection findTerminalConnection (Terminal trm, Address addr) {

	boolean found = false;
	TerminalConnection tempArray[] = null;
	
	
	// Same pattern keyed on state 68; the cached value is returned regardless of trm and addr.
	if (fieldTerminalConnection != null && fieldTerminalConnection.getState() != 68 ) {
		return fieldTerminalConnection; // if I found someone to use exit.
	}
	
	// The search runs under the connection found for addr, so a missing connection means no
	// terminal connection is found.
	Connection conn = findConnection (addr); 
	
	// A null trm never matches, so items built without a terminal get null here unless a cache
	// exists.
	if (trm != null && conn != null) {
		try {
			tempArray = conn.getTerminalConnections();
		
			if (tempArray != null && tempArray.length > 0) {
						
				int counter = 0;
				
				while (counter < tempArray.length && !found) {							
					if (trm != null && trm.equals(tempArray[counter].getTerminal())) {
						found = true;
						fieldTerminalConnection = tempArray[counter];	 				
					}
					counter++;
				}
			}
			else
				return null;
		}
		catch (Exception e) {
			return null;
		}		
	}
	else
		return null;
	if (found)
		return fieldTerminalConnection;
	else
		return null;
}
/**
  * This will return the ANI of the connection item
  */
public String getANI() {
	// The calling address of a call-control call wins. Otherwise the first other party's name is
	// used in RINGING, QUEUED, FAILED or BRIDGED. In TALKING or HELD it is used only when that
	// party's state is 6 or 7. Every other case returns null.
	String str = null;
	// Called before the early return, so the party table is refreshed and pruned even when the
	// calling address decides the result.
	PartyItem [] parties = getOtherPartiesInCall ();
	
	if (fieldCall instanceof CallControlCall && ((CallControlCall)fieldCall).getCallingAddress() != null)
		return ((CallControlCall)fieldCall).getCallingAddress().getName();
	
	if (parties != null && parties.length > 0) {
	
		switch (getState()) {
			case 0 :
			case 4 :
			case 5 :
			case 8 :
				str = parties[0].getName();
				break;
			case 1 :
			case 3 :
				switch (parties[0].getState()) {
					case 6 :
					case 7 :
						str = parties[0].getName();
						break;					
				}
							
				break;
		}		
	}
	return str;
}
/*
 * This method gets the application call data when it exists.
 * This method is only valid when made on a CallCenterCall
 */
 
public Object getApplicationCallData () {

	// Any exception from the call is swallowed and reported as null, the same as having no data.
	if (fieldCall != null) {
		if (fieldCall instanceof CallCenterCall) {
			try {
				return ((CallCenterCall)fieldCall).getApplicationData();
			}
			catch (Exception e) {
				return null;
			}
		}
		else
			return null;
	}
	else
		return null;
}
public String getCalledNumber() {
	// The called address of a call-control call wins. Otherwise RINGING, QUEUED, FAILED or BRIDGED
	// return this item's own name, and INITIATED or DIALING return the first party's. TALKING or
	// HELD depend on that party's state: 6 or 7 gives this item's name, and 0, 4, 5, 8 or 9 gives
	// the party's. Example: an item in HELD whose first party reports 4 returns the party's name.
	String str = null;
	PartyItem [] parties = getOtherPartiesInCall ();
	
	if (fieldCall instanceof CallControlCall && ((CallControlCall)fieldCall).getCalledAddress() != null)
		return ((CallControlCall)fieldCall).getCalledAddress().getName();

	if (parties != null && parties.length > 0) {

		switch (getState()) {
			case 0 :
			case 4 :
			case 5 :
			case 8 :
				str = getName();
				break;
			case 6 :
			case 7 :
				str = parties[0].getName();
				break;
			case 1 :
			case 3 :
				switch (parties[0].getState()) {
					case 6 :
					case 7 :
						str = getName();
						break;
					case 0 :
					case 4 :
					case 5 :
					case 8 :
					case 9 :	
						str = parties[0].getName();	
						break;					
				}
			
				break;
		}		
	}
	return str;	
}

/**
  * Returns the called number for this leg, falling back to the call's called address.
  */
protected String getCalledNumberForLeg() {
	// Unlike getCalledNumber, the call's called address is only a fallback. The state rules go
	// first, and fallbackStr is returned when there are no other parties or this item's state is
	// outside the listed cases.
	String str = null, fallbackStr = null;

	if (fieldCall instanceof CallControlCall && ((CallControlCall)fieldCall).getCalledAddress() != null)
		fallbackStr = ((CallControlCall)fieldCall).getCalledAddress().getName();

	PartyItem [] parties = getOtherPartiesInCall ();
	
	if (parties != null && parties.length > 0) {

		switch (getState()) {
			case 0 :
			case 4 :
			case 5 :
			case 8 :
				str = getName();
				break;
			case 6 :
			case 7 :
				str = parties[0].getName();
				break;
			case 1 :
			case 3 :
				// In TALKING or HELD with a party state not listed, null is returned rather than
				// the fallback.
				switch (parties[0].getState()) {
					case 6 :
					case 7 :
						str = getName();
						break;
					case 0 :
					case 4 :
					case 5 :
					case 8 :
					case 9 :	
						str = parties[0].getName();	
						break;					
				}
			
				break;
			default : 
				return fallbackStr;
		}		
	}
	else {
		return fallbackStr;
	}

	return str;	

}

public int getConsultPurpose() {

	// Reads back the flags consult sets: both gives 0, transfer only 1, conference only 2. Neither
	// flag, a non-call-control call or no call also gives 0.
	if (fieldCall != null) {	
		if (fieldCall instanceof CallControlCall) {

			if (((CallControlCall)fieldCall).getTransferEnable()) {
				if (((CallControlCall)fieldCall).getConferenceEnable()) 
					return 0;
				else
					return 1;
			}
			else {
				if (((CallControlCall)fieldCall).getConferenceEnable()) 
					return 2;
				else
					return 0;
			}	
		}
		else
			return 0;	
					
	}
	else
		return 0;

}
	/**
	  * This method retrieves the time when this ConnectionItem was created
	  */
public java.util.Date getDateCreated() {
	return fieldCreationDate;
}
/**
  * This will return the DNIS of the connection item
  */
public String getDNIS() {
	// Same called-address shortcut as getCalledNumber. Otherwise it returns this item's own name
	// in RINGING, QUEUED, FAILED or BRIDGED, or in TALKING or HELD when the first party's state is
	// 6 or 7; every other case returns null.
	String str = null;

	PartyItem [] parties = getOtherPartiesInCall ();
	
	if (fieldCall instanceof CallControlCall && ((CallControlCall)fieldCall).getCalledAddress() != null)
		return ((CallControlCall)fieldCall).getCalledAddress().getName();
		
	if (parties != null && parties.length > 0) {
	
		switch (getState()) {
			case 0 :
			case 4 :
			case 5 :
			case 8 :
				str = getName();
				break;
			case 1 :
			case 3 :
				switch (parties[0].getState()) {
					case 6 :
					case 7 :
						str = getName();
						break;					
				}
							
				break;
		}		
	}
	return str;
}
protected int getFailedReason() {
	return failedReason;
}
/**
 * Other items call this during conference and transfer to get the call to join with theirs.
 */
protected Call getJTAPICall() {
	return fieldCall;
}
public String getKey() {
	// Returns the call-center key of this call, or null when the call lacks that support or
	// reading it throws.
	if (fieldCall != null) {
		if (fieldCall instanceof CallCenterCall) {
			try {
				return ((CallCenterCall)fieldCall).getKey();
			}
			catch (Exception e) {
				return null;
			}
		}
		else
			return null;
	}
	else
		return null;
}
public LineResource getLineResource() {
	return fieldLineResource;
}
/**
  * This method returns the name of the connectionItem which is the Terminal name or address name
  */
public String getName() {
	// Terminal name comes first, then address name. With neither, a new empty String is stored in
	// fieldTerminal and returned from then on.
	if (fieldTerminal == null)
		if (fieldAddress != null)
			return fieldAddress;
		else 
		{
			try 
			{
				fieldTerminal = new String();
			} 
			catch (Throwable th) 
			{
				System.err.println("Exception creating Name property.");
			}
		}
	return fieldTerminal;
}
public PartyItem[] getOtherPartiesInCall() {
	// Rebuilds the list of everyone else on the call each time and reconciles fieldPartyItems
	// against it.
	java.util.Vector partyList = new java.util.Vector(2);

	TerminalConnection [] allPartiesInCall = null;
	Connection [] otherPartyConnection = null;     
	
	// This item's own terminal connection and connection are excluded by identity from the results
	// below.
	TerminalConnection tc = findTerminalConnection(oTerminal, oAddress);
	Connection conn = findConnection(oAddress);	
	
	if (fieldCall != null) {
		try {
			otherPartyConnection = fieldCall.getConnections();
		}
		catch (Exception e) {
			// When the call's connections cannot be read, the cached party items are dropped and
			// null is returned.
			if (fieldPartyItems != null)
				fieldPartyItems.clear();	
			
			otherPartyConnection = null;
			return null;
		}
	
		int connCount = 0;
	
		while (otherPartyConnection != null && connCount < otherPartyConnection.length) {
		
			try {
				// A connection whose terminal connections cannot be read is handled like one with
				// none.
				allPartiesInCall = otherPartyConnection[connCount].getTerminalConnections(); 
			}
			catch (Exception e){
				allPartiesInCall = null;
			}
			
			if (allPartiesInCall != null && allPartiesInCall.length > 0) {

				for (int tCount = 0; tCount < allPartiesInCall.length; tCount++) {
				
					// Each terminal connection other than this item's own becomes a party, reusing
					// the CPPartyItem already stored under it. New ones wrap the terminal
					// connection and its connection, keyed by the terminal connection.
					if (allPartiesInCall[tCount] != null && allPartiesInCall[tCount] != tc) {
																	
						if (fieldPartyItems.containsKey(allPartiesInCall[tCount]) == true) {
							partyList.addElement(fieldPartyItems.get(allPartiesInCall[tCount]));
						}
						else {
							fieldPartyItems.put(allPartiesInCall[tCount], new CPPartyItem(this, allPartiesInCall[tCount].getConnection(), allPartiesInCall[tCount], allPartiesInCall[tCount]));
							partyList.addElement(fieldPartyItems.get(allPartiesInCall[tCount]));							
						}
					}	
				}	
			}		
			else {	
				
				// A connection with no terminal connections becomes a party keyed by the
				// connection itself, except this item's own connection.
				if (otherPartyConnection[connCount] == null || otherPartyConnection[connCount] == conn) {
					connCount++;
					continue;
				}

				if (fieldPartyItems.containsKey(otherPartyConnection[connCount]) == true) {
					partyList.addElement(fieldPartyItems.get(otherPartyConnection[connCount]));
				}
				else {
					fieldPartyItems.put(otherPartyConnection[connCount], new CPPartyItem(this, otherPartyConnection[connCount], null, otherPartyConnection[connCount]));
					partyList.addElement(fieldPartyItems.get(otherPartyConnection[connCount]));							
				}
			}
			
			connCount++;
		}

		// Stored party items not seen in this pass are removed by their key and invalidated;
		// errors from invalidate are ignored.
		if (partyList.size() != 0) {
			Enumeration keyCount = fieldPartyItems.elements();
	
			while (keyCount.hasMoreElements() == true) {
				CPPartyItem currentParty = (CPPartyItem) keyCount.nextElement();
			
				if (partyList.contains(currentParty) == false) {						
					// this one has gone away so get rid of it
					PartyItem ci = ((PartyItem)fieldPartyItems.remove(currentParty.getKey()));
					
					if (ci != null) {
						try {
							((CPPartyItem) ci).invalidate();
						}
						catch (Throwable e) {}
					}
					ci = null;
				}
			} 
			
			
			// The caller gets a fresh array while the table keeps the items for the next call.
			PartyItem[] tempParticipants = new PartyItem[partyList.size()];
	
			partyList.copyInto(tempParticipants);
			partyList.removeAllElements();
			partyList = null;
			return tempParticipants;
		}
		else {
			// No parties means the whole table is cleared and null, not an empty array, is
			// returned.
			partyList = null;
			
			if (fieldPartyItems != null)
				fieldPartyItems.clear();	
					
			return null;
		}
	}
	else {
		if (fieldPartyItems != null)
			fieldPartyItems.clear();	
		
		return null;
	}
}
/**
  * This method will return the state that the connection item is in.
  */
	
public int getState () {

	// The checks run from coarse to fine. A missing call or call state 34 gives DROPPED (2), and
	// so does a missing connection or connection state 52. A missing terminal connection falls
	// back to the connection alone; otherwise both are combined.
	Connection conn = null;
	TerminalConnection tc = null;
	
	// invalid call
	if (fieldCall == null || fieldCall.getState() == 34)
		return 2;
	
	conn = findConnection(oAddress);
	
	// missing or disconnected connection
	if (conn == null || conn.getState() == 52)
		return 2;
	
	tc = findTerminalConnection(oTerminal, oAddress);
	
	if (tc == null) {
		return getStateBasedOnConnection(conn);
	}
	
	return getStateBasedOnConnAndTConnStates (conn, tc);
}
protected int getStateBasedOnConnAndTConnStates (Connection conn, TerminalConnection tc) {
// Starts at UNKNOWN (9). The connection's state is checked first, and the terminal connection is
// consulted only if that leaves 9. Example: a call-control connection in state 84 gives INITIATED
// (6) without looking at tc. One in state 83 leaves 9, and a call-control tc in state 99 then
// gives HELD (3).
int return_state = 9;
	
	if (conn instanceof CallControlConnection) {
			
		switch (((CallControlConnection)conn).getCallControlState())	 {
		
			case 81:
				return_state = 10;
				break;			
			case 82:
				return_state = 4;
				break;			
			case 84:
				return_state = 6;
				break;			
			case 85:
				return_state = 7;
				break;		
			case 90:
				return_state = 5;
				break;			
			default:
				break;
		}
	}
	else {
			
		switch (conn.getState()) {
			case 49:
				return_state = 4;
				break;
			case 53:
				return_state = 5;
				break;
			default:
				break;
		}		
	}
		
	if (return_state == 9) {
		if (tc instanceof CallControlTerminalConnection) {
	
			switch (((CallControlTerminalConnection)tc).getCallControlState()) {
		
				// States 96 and 103 keep UNKNOWN, and any state not listed also leaves 9.
				case 96:
				case 103:
					return_state = 9;
					break;	
				case 97:
					return_state = 0;
					break;
				case 98:
					return_state = 1;
					break;
				case 99:
					return_state = 3;
					break;
				case 100:
				case 101:
					return_state = 8;
					break;
				case 102:
					return_state = 2;
					break;
			}
		}
		else {
	
			// Plain terminal connections map 65 to RINGING, 66 to BRIDGED, 67 to TALKING and 68 to
			// DROPPED.
			switch (tc.getState()) {
			
			case 64:
			case 69:
				return_state = 9;
				break;
			case 65:
				return_state = 0;
				break;
			case 66:
				return_state = 8;
				break;
		    case 67:
				return_state = 1;
				break;
			case 68:
				return_state = 2;
				break;
			default:
				break;
			}		
		}
	}
	return return_state;
}
protected int getStateBasedOnConnection(Connection conn) {
	// Used when no terminal connection exists, so only the connection decides. For call-control
	// connections 81 gives OFFERING, 82 QUEUED, 89 DROPPED and 90 FAILED. For plain ones 49 gives
	// QUEUED, 52 DROPPED and 53 FAILED. Anything else stays UNKNOWN (9).
	int return_state = 9;
	
	if (conn instanceof CallControlConnection) {
			
		switch (((CallControlConnection)conn).getCallControlState())	 {
		
			case 80:
			case 83:
			case 84:
			case 85:
			case 86:
			case 87:
			case 88:
			case 91:
				return_state = 9;
				break;
			case 81:
				return_state = 10;
				break;
			case 82:
				return_state = 4;
				break;
			case 89:
				return_state = 2;
				break;
			case 90:
				return_state = 5;
				break;
		}
	}
	else {
			
		switch (conn.getState()) {
			case 48:
			case 50:
			case 51:
			case 54:
				return_state = 9;
				break;
			case 49:
				return_state = 4;
				break;
			case 52:
				return_state = 2;
				break;
			case 53:
				return_state = 5;
				break;
		}		
	}
	return return_state;
}
public void handleUncaughtDoneEvent(ActionStatusEvent actionEvent) {

}
public void handleUncaughtFailedEvent(ActionStatusEvent actionEvent) {

}
/**
  * Places the call on hold at this connection item's associated address.
  * Returns false and sets the completion code on the action when the hold cannot be done.
  */	
public boolean hold(ActionBase action) {
	// Code 11 when no terminal connection is found; code 12 when it lacks call-control support.
	TerminalConnection tc = findTerminalConnection(oTerminal, oAddress);
	
	if (tc != null) {
		if (tc instanceof CallControlTerminalConnection){
		
			try {
				((CallControlTerminalConnection)tc).hold();
				return true;
			}
			catch (Exception e) {
				action.setCompletionCode(new CompletionCode(100, e.toString()));
				return false;
			}
		} 
		else {
		  action.setCompletionCode(new CompletionCode(12));
		  return false;
		}
	}
	else {
     action.setCompletionCode(new CompletionCode(11));
	  return false;
	}			
}
/**
  * Undoes a failed blind transfer or conference: unholds the original call and drops the consultation call.
  */
protected void recoverFromBlindAction(Connection[] conn, TerminalConnection tc) {
	
	// Phase 1 unhold existing call
	
	if (tc != null && tc instanceof CallControlTerminalConnection)
		try {
			((CallControlTerminalConnection)tc).unhold();
		}
		catch (Exception e){}
	// Phase 2 drop new call
	
	if (conn != null) {
		// Each disconnect has its own try, so a failure on the first connection still lets the
		// second be dropped. Unhold errors above are ignored for the same reason, and the length
		// checks guard short arrays.
		try {
			if (conn.length > 0)
				conn[0].disconnect();
		}
		catch (Exception e) {}
		
		try {
			if (conn.length > 1)
				conn[1].disconnect();
		}
		catch (Exception e) {}
	}
}
/**
  * Retrieves a call previously placed on hold at this connection item's associated address,
  * disconnecting the associated connection item first when one is set.
  */	
public boolean retrieve(ActionBase action) {
	TerminalConnection tc = findTerminalConnection(oTerminal, oAddress);

	if (tc != null) {

		// The associated item is disconnected first and its result is ignored, though a failure
		// there may leave a completion code on the same action. The unhold below runs regardless.
		if (fieldAssociatedConnectionToUse != null)
			fieldAssociatedConnectionToUse.disconnect(action);

		if (tc instanceof CallControlTerminalConnection){
			try {
				((CallControlTerminalConnection)tc).unhold();
				return true;
			}
			catch (Exception e) {
				action.setCompletionCode(new CompletionCode(100, e.toString()));
				return false;
			}
		}
		else {
		  action.setCompletionCode(new CompletionCode(12));
		  return false;
		}
	}
	else {
	  action.setCompletionCode(new CompletionCode(11));
	  return false;			
	}	
		
}
/**
  * This method sets the application call data.
  * This method is only valid when made on a CallCenterCall
  */
public void setApplicationCallData (Object data) {
	// Does nothing for calls without call-center support and ignores any exception, so callers get
	// no sign of failure.
	if (fieldCall != null && fieldCall instanceof CallCenterCall) {
		 try {
			 ((CallCenterCall)fieldCall).setApplicationData(data);
		 }
		 catch (Exception e) {}
	}
}
public void setAssociatedConnectionToUse(ConnectionItem thisOne) {
	// Any ConnectionItem is stored, but alternate, conference and transfer only work when it is a
	// CPConnectionItem; null makes those actions set code 14.
	fieldAssociatedConnectionToUse = thisOne;
}
protected void setFailedReason(int reason) {
	// To set the failed reason of this connection item

	switch (reason) {
	
		// Translates a reported reason into the code checkForAFailedAction later reports. 101 and
		// any unlisted value become 1, 102 to 105 become 106 to 109, 107 to 109 become 110 to 112,
		// and 203, 205, 208, 211 and 213 become 101 to 105 in order. Example: 205 is stored as
		// 102, while 106 is not listed and maps to 1.
		case 101 :
			failedReason = 1;
			break;
		case 102 :
			failedReason = 106;
			break;	
		case 103 :
			failedReason = 107;
			break;				
		case 104 :
			failedReason = 108;
			break;				
		case 105 :
			failedReason = 109;
			break;				
		case 107 :
			failedReason = 110;
			break;						
		case 108 :
			failedReason = 111;
			break;						
		case 109 :
			failedReason = 112;
			break;						
		case 203 :
			failedReason = 101;
			break;						
		case 205 :
			failedReason = 102;
			break;						
		case 208 :
			failedReason = 103;
			break;						
		case 211 :
			failedReason = 104;
			break;						
		case 213 :
			failedReason = 105;
			break;						
		default :
			failedReason = 1;
	}		
}
public boolean setResult(ActionBase action, int result) {
	
	// The result is attached as agent progress data to fieldForeverCall, which the constructor set
	// to the same call as fieldCall.
	CallPathDialResults res = new CallPathDialResults(result);
	
	if (fieldForeverCall != null) {
		if (fieldForeverCall instanceof CallCenterCall) {
			try {
				((CallCenterCall)fieldForeverCall).addAgentProgressData(res);
				return true;
			}
			catch (Exception e) {	
				action.setCompletionCode(new CompletionCode(100, e.toString()));
				return false;
			}
		}		
		else {
			action.setCompletionCode(new CompletionCode(12));
			return false;
		}	
	}
	else {
		action.setCompletionCode(new CompletionCode(11));
		return false;
	}
}
public String toString() {
	String str = "";
	String state = "";
	
	// These labels name getState's numbers; any other value prints ????.
	switch (getState()) {
	case 8:
		state = "BRIDGED";
		break;
	case 7:
		state = "DIALING";
		break;
	case 5:
		state = "FAILED";
		break;
	case 3:
		state = "HELD";
		break;
	case 6:
		state = "INITIATED";
		break;				
	case 1:
		state = "TALKING";
		break;
	case 10:
		state = "OFFERING";
		break;
	case 2:
		state = "DROPPED";
		break;
	case 4:
		state = "QUEUED";
		break;
	case 0:
		state = "RINGING";
		break;
	case 9:
		state = "UNKNOWN";
		break;
	default:
		state = "????";
		break;
	}
	
	str = "Connection " + getName() + " State " + state + " TimeC " + getDateCreated() + "\n";
	str += "ApplicationCallData ";
	str += getApplicationCallData() + "\n";
	str += "Other Parties: \n";
	// Listing the parties refreshes and prunes the party table as a side effect.
	PartyItem [] p = getOtherPartiesInCall();
	
	if (p == null)
		return str;
		
	for (int x=0;x<p.length;x++){
		str += p[x].toString();
	}	
	return str;	
}
/**
  * This method transfers the connection's call to the associated call
  */
public boolean transfer(ActionBase action) {
	// Code 14 when the call or associated item is missing; code 13 when the associated item is not
	// a CPConnectionItem or has no call.
	if (fieldCall != null && fieldAssociatedConnectionToUse != null) {

		if (fieldCall instanceof CallControlCall) {
			if (fieldAssociatedConnectionToUse instanceof CPConnectionItem) {
				Call newCall = ((CPConnectionItem)fieldAssociatedConnectionToUse).getJTAPICall();
				if (newCall == null) {
					action.setCompletionCode(new CompletionCode(13));	
					return false;
				}					
				
				try {
					((CallControlCall)fieldCall).transfer(newCall);
					return true;
				}
				catch (Exception e) {
					action.setCompletionCode(new CompletionCode(100, e.toString()));
					return false;
				}				

			}	
			else {
				action.setCompletionCode(new CompletionCode(13));	
				return false;			
			}		
		}
		else {
			action.setCompletionCode(new CompletionCode(12));
			return false;			
		}	
	}
	else {
		action.setCompletionCode(new CompletionCode(14));
		return false;				
	}	
}
/**
  * This method consults the specified dest as a destination then transfers the call when successful.
  */ 
public boolean transfer(ActionBase action, String dest) {

	if (fieldCall != null) {
		if (fieldCall instanceof CallControlCall) {
			TerminalConnection tc = findTerminalConnection(oTerminal, oAddress);
		
			if (tc != null) {
				try {
					// Same flow as conference with a destination, except only transfer is enabled.
					// Success transfers this call into the consultation call and returns true
					// instead of an item.
					Call c = fieldCall.getProvider().createCall();
				
					if (c instanceof CallCenterCall) {
						Object appData = getApplicationCallData();
		
						if (appData != null)
							((CallCenterCall)c).setApplicationData(appData);
					}
	
					((CallControlCall)c).setTransferEnable(true);
					
					Connection [] conn = ((CallControlCall)c).consult(tc, dest);					

					try {
					
						// Null as the third connection means there is no wait for the destination
						// to connect before transferring.
						if (checkForAFailedAction(action, conn[0], c, null) == true) {
							((CallControlCall)c).transfer(fieldCall);
							return true;
						}
						else {
							recoverFromBlindAction(conn, tc);
							return false;					
						}
					}
					catch (Exception e) {
						recoverFromBlindAction(conn, tc);
						action.setCompletionCode(new CompletionCode(100, e.toString()));	
						return false;		
					}	
				}
				catch (Exception e) {
					action.setCompletionCode(new CompletionCode(100, e.toString()));	
					return false;				
				}
			}
			else {
				action.setCompletionCode(new CompletionCode(11));
				return false;		
			}
		}
		else {
			action.setCompletionCode(new CompletionCode(12));
			return false;		
		}
	}
	else {
		action.setCompletionCode(new CompletionCode(11));	
		return false;				
	}		
}
/**
  * Takes the call at this connection item's associated address off hold.
  * Returns false and sets the completion code on the action when the unhold cannot be done.
  */	
public boolean unhold(ActionBase action) {
	// Same lookup and codes as hold; unlike retrieve, the associated item is left alone.
	TerminalConnection tc = findTerminalConnection(oTerminal, oAddress);

	if (tc != null) {
		if (tc instanceof CallControlTerminalConnection){
			try {
				((CallControlTerminalConnection)tc).unhold();
				return true;
			}
			catch (Exception e) {
				action.setCompletionCode(new CompletionCode(100, e.toString()));
				return false;
			}
		}
		else {
		  action.setCompletionCode(new CompletionCode(12));
		  return false;
		}
	}
	else {
	  action.setCompletionCode(new CompletionCode(11));
	  return false;			
	}		
}
}
