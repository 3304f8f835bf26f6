package com.ibm.telephony.beans.callpath;

import com.ibm.telephony.beans.ActionBase;
import com.ibm.telephony.beans.CompletionCode;
import com.ibm.telephony.beans.ConnectionItem;
import com.ibm.telephony.beans.ForwardItem;
import com.ibm.telephony.beans.LineResource;
import com.ibm.telephony.beans.LineResourceDataEvent;
import com.ibm.telephony.beans.LineResourceDataListener;
import com.ibm.telephony.beans.LineResourceStatusEvent;
import com.ibm.telephony.beans.LineResourceStatusListener;
import com.ibm.telephony.beans.PhoneResource;
import com.ibm.ucm.accessresources.ARCapabilities;
import com.ibm.ucm.accessresources.ARConnectionItem;
import com.ibm.ucm.accessresources.ARConnectionItemCapabilities;
import com.ibm.ucm.accessresources.ARContactKey;
import com.ibm.ucm.accessresources.ARException;
import com.ibm.ucm.accessresources.ARInvalidParameterException;
import com.ibm.ucm.accessresources.ARLocationDataInt;
import com.ibm.ucm.accessresources.ARLocationLocalMapInt;
import com.ibm.ucm.accessresources.ARLoggerInt;
import com.ibm.ucm.accessresources.ARUnavailableException;
import com.ibm.ucm.accessresources.ARUserDataInt;
import com.ibm.ucm.accessresources.AccessResource;
import com.ibm.ucm.accessresources.AddressInfo;
import com.ibm.ucm.accessresources.InteractionRID;
import com.ibm.ucm.accessresources.InvalidARStateTransitionException;
import com.ibm.ucm.accessresources.MaxARCIsExceededException;
import com.ibm.ucm.accessresources.MethodNotEnabledException;
import com.ibm.ucm.accessresources.RequiredPropertyNotSetException;
import com.ibm.ucm.accessresources.ResolvedAddress;
import com.ibm.ucm.accessresources.ResourceIdentificationData;
import com.ibm.ucm.accessresources.events.ARConnectionItemEvent;
import com.ibm.ucm.accessresources.events.ARConnectionItemListener;
import com.ibm.ucm.accessresources.events.AccessResourceEvent;
import com.ibm.ucm.accessresources.events.AccessResourceListener;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.telephony.Address;
import javax.telephony.Call;
import javax.telephony.Connection;
import javax.telephony.JtapiPeer;
import javax.telephony.Provider;
import javax.telephony.ProviderObserver;
import javax.telephony.Terminal;
import javax.telephony.callcenter.CallCenterCall;
import javax.telephony.callcenter.CallCenterCallObserver;
import javax.telephony.callcenter.events.CallCentCallAppDataEv;
import javax.telephony.callcontrol.CallControlAddress;
import javax.telephony.callcontrol.CallControlAddressObserver;
import javax.telephony.callcontrol.CallControlCall;
import javax.telephony.callcontrol.CallControlCallObserver;
import javax.telephony.callcontrol.CallControlForwarding;
import javax.telephony.callcontrol.capabilities.CallControlAddressCapabilities;
import javax.telephony.callcontrol.capabilities.CallControlCallCapabilities;
import javax.telephony.callcontrol.capabilities.CallControlConnectionCapabilities;
import javax.telephony.callcontrol.capabilities.CallControlTerminalCapabilities;
import javax.telephony.callcontrol.capabilities.CallControlTerminalConnectionCapabilities;
import javax.telephony.callcontrol.events.CallCtlAddrDoNotDisturbEv;
import javax.telephony.callcontrol.events.CallCtlAddrEv;
import javax.telephony.callcontrol.events.CallCtlAddrForwardEv;
import javax.telephony.callcontrol.events.CallCtlEv;
import javax.telephony.events.AddrEv;
import javax.telephony.events.CallEv;
import javax.telephony.events.ConnEv;
import javax.telephony.events.ProvEv;
import javax.telephony.events.TermConnEv;

/**
 * The instance is its own provider, address and call observer, so start and finishStart pass this
 * to addObserver and addCallObserver, and stop removes the same registrations.
 */
public class CPLineResource extends LineResource implements 
	CPaccessresourcesEventIDs,
	CPTraceConstants, 
	PhoneResource,  
	AccessResource,
	CallCenterCallObserver,
	CallControlAddressObserver,
	CallControlCallObserver,
	ProviderObserver
{

	public static final String copyright = "\u00a9 Copyright Example Corporation 1997,2002.";

	/**
	 * Set by start() either from a freshly created JtapiPeer or from a parent line resource's
	 * getLineResourceInfo; stop resets it to null, and most public methods test it first and fail
	 * with completion code 32 when it is missing.
	 */
	protected transient javax.telephony.Provider provider = null;
	protected transient javax.telephony.JtapiPeer jtapiPeer = null;
	/**
	 * Resolved in finishStart from fieldAddress and fieldTerminal; callChangedEvent compares event
	 * connections and terminals against these to decide which events belong to this line.
	 */
	protected transient javax.telephony.Address oAddress = null;
	protected transient javax.telephony.Terminal oTerminal = null;

	/**
	 * When true, finishStart stops the line if the terminal cannot be resolved; only the
	 * constructor assigns it in this class.
	 */
	protected transient boolean isTerminalNeeded = true;

	/**
	 * Fully qualified class name loaded by start() with Class.forName and newInstance, so the
	 * named class needs a public no-argument constructor and must implement JtapiPeer.
	 */
	String fieldJtapiImplementation = "com.ibm.telephony.callpath.CSAJtapiPeer";

	/**
	 * Forward choices keyed by an Integer that is the sum of a forwarding type and filter;
	 * initializeForwardItemChoices adds the one entry under key 2, addressChangedEvent looks
	 * entries up with the same sum, and stop clears the table.
	 */
	protected transient Hashtable fieldForwardItemChoices = null;
	protected transient boolean fieldDND = false;
	/**
	 * Holds, for one batch of call events only, items whose connection on this address
	 * disconnected, so a later event with transfer cause 212 in the same batch can still find
	 * them; callChangedEvent clears it at the end of every batch.
	 */
	protected transient Hashtable fieldTransConnectionItems = null;

	/**
	 * Only one AccessResourceListener is held: adding replaces the previous one and removing
	 * clears it whatever argument is passed.
	 */
	protected transient AccessResourceListener aAccessResourceListener = null;
	/**
	 * Set by setARUserData; supplies auto-answer, login data and the connection-item threshold
	 * used to switch between dispatchable and not dispatchable.
	 */
	protected transient UserData arUserData = null;
	/**
	 * Set by setARLocationData; while it is null every AR-side step in the fire methods returns
	 * early, so the class behaves as a plain line resource.
	 */
	protected transient TerminalData arLocationData = null;

	// Collection of CPARConnectionItems
	protected transient Hashtable arConnectionItems = null;

	// variable used by fireArDispatchable and fireArNotDispatchable to
	// determine whether or not to fire the event
	protected transient int dispState = 999;

	/**
	 * Single ARConnectionItemListener; the fire methods receive it as a parameter and skip the
	 * event when it is null.
	 */
	protected transient ARConnectionItemListener aARConnectionItemListener = null;
	
	// try to pick up the RAS logger if available
	protected static transient com.ibm.ucm.accessresources.ARLoggerInt logger = null;
	/**
	 * Static, so one LRTracing is shared by all instances; the first constructor to run creates
	 * it, and writeMsg sends trace text to it.
	 */
	protected static transient LRTracing lrTrace = null;
	/**
	 * Besides naming the logger, this is the name handed to every JTAPICompletionCodeException
	 * built by mapCCToExc.
	 */
	protected static transient String loggerName = "ibm.ucm.accessresources.accessresources";

	// associated AccessPoint
	private Object assocAP = null;  

	// dummy ActionBase	- used only during MakeContact
	DummyActionBase dummyAB = null;

	/**
	 * Optional; when null, createARRID and makeContact skip all address resolution and use the raw
	 * addresses given to them.
	 */
	protected com.ibm.ucm.accessresources.ARLocationLocalMapInt locationMap = null;
   
	/**
	 * The constructor disables makeContact and pullContact; setARCapabilities, run from
	 * finishStart, turns makeContact on only when the provider can connect calls, and makeContact
	 * throws MethodNotEnabledException until then.
	 */
	protected com.ibm.telephony.beans.callpath.CPARCapabilities cpARCapabilities           = null;
	/**
	 * Filled from the provider's capabilities by setARCICapabilities during finishStart; before
	 * that it holds whatever defaults CPARCICapabilities gives.
	 */
	protected com.ibm.telephony.beans.callpath.CPARCICapabilities cpARCICapabilities     = null;

	// Collection of outstandingInteractionIDs:CPARConnectionItems Key:Value pairs created via MakeContact
	public  Hashtable outstandingInteractionIDMap = new Hashtable(13, (float) 0.75);

	// Collection of outstandingCI:InteractionID Key:Value pairs created via MakeContact
	public Hashtable primingCIMap = new Hashtable(13, (float) 0.75); 

	// state variables for conference/transfer
	protected boolean isTransfer = false;
	/**
	 * isTransfer and isConference are recomputed at the start of each callChangedEvent batch, and
	 * only when location data is set, from the call-control cause of disconnects on this line's
	 * address.
	 */
	protected boolean isConference = false;
	/**
	 * Set when a conference or transfer disconnect is handled while more than one AR item exists;
	 * cleared when a removal brings the resource back under its threshold. While set, a later
	 * transfer removes the old item at once instead of deferring it.
	 */
	protected boolean isApex = false;
	/**
	 * An item whose removal was deferred during a conference or transfer;
	 * fireConnectionItemCreated either moves its AR item to the resulting call or fires its
	 * removal, then resets this to null.
	 */
	protected ConnectionItem conferenceTransferCIRemoved = null;
	protected int consult_Transfer_Purpose = 0;

	// keep track of the last Requested SetState in the case it cannot be honoured immediately
	private int lastRequestedSetState = 999;

	/**
	 * Dynamic address lists are appended to the provider connection string by start, but only when
	 * no location data is set.
	 */
	String fieldDynamicACDAddresses = new String();
	String fieldDynamicAddresses = new String();
	/**
	 * Extra wait, in milliseconds, that checkForAFailedAction spends while a new connection stays
	 * in state 51; 0 disables it.
	 */
	private long fieldRejectedDelayTime = 0L;

	//**************************************************************************
	//  Public Constructor
	//**************************************************************************
	public CPLineResource() {
		// The instance initialisers already give these values; they are assigned again so the
		// constructor states the starting state explicitly.
		jtapiPeer = null;
		oAddress = null;
		oTerminal = null;
		isTerminalNeeded = true;

		// Both tables are sized for a handful of entries with a high load factor;
		// arConnectionItems below uses the default 0.75.
		fieldForwardItemChoices = new Hashtable(13, (float) 0.90);
		fieldDND = false;

		fieldTransConnectionItems = new Hashtable(13, (float) 0.90);

		// lrTrace is static, so only the first instance creates it; later constructors reuse it.
		if(lrTrace == null) lrTrace = new com.ibm.telephony.beans.callpath.LRTracing();

		arConnectionItems = new Hashtable(13, 0.75f);

		// The logger is static as well, so the reflective lookup runs only until one instance
		// obtains a logger.
		if (null== logger) { // first time through
			try {
			    // The logging manager is looked up by name so the class still loads and runs when
			    // that library is absent; any exception, including ClassNotFoundException, is
			    // swallowed and leaves logger null, which every log call here checks before use.
			    Class loggerInfoClass = Class.forName("com.ibm.ucm.common.ras.RASManager");
			    Method getInstance = loggerInfoClass.getMethod("getManager");
				if(getInstance != null) {
						// getManager is static, so the target is null; the null argument array is
						// treated by reflection as no arguments.
						Object rasMgrInstance = getInstance.invoke(null, null);
						if(rasMgrInstance != null) {
							Method getLogger = loggerInfoClass.getMethod("getLogger",Class.forName("java.lang.String"));
							if(getLogger != null) {
								try {
									// The String[] is passed as the varargs array itself, so it
									// supplies the single String argument, the same name that
									// loggerName holds.
									Object rasInstance = getLogger.invoke(rasMgrInstance, new String[] {"ibm.ucm.accessresources.accessresources"});
									if(rasInstance != null)  {
										logger = (com.ibm.ucm.accessresources.ARLoggerInt) rasInstance;
									}
								} catch (Exception e) {
								}							
							} 
						}
				}
			} catch (Exception e) { }
		}


		// Action object used only by makeContact to collect the completion code of the call it
		// places.
		dummyAB = new DummyActionBase();

		// Both capability sets start conservative; finishStart fills them from the provider once
		// the line is up.
		cpARCapabilities = new CPARCapabilities();
		cpARCapabilities.setMakeContact(false);
		cpARCapabilities.setPullContact(false);

		cpARCICapabilities = new CPARCICapabilities();
	}
	//**************************************************************************
	//**************************************************************************
	public CPLineResource(com.ibm.ucm.accessresources.ARUserDataInt arudi, com.ibm.ucm.accessresources.ARLocationDataInt arldi) 
							throws com.ibm.ucm.accessresources.ARInvalidParameterException, com.ibm.ucm.accessresources.RequiredPropertyNotSetException {
		// this() runs first so the tables, tracing and capability objects exist before the setters
		// fire property changes.
		this();
		try {
			// A null argument makes the setter throw RequiredPropertyNotSetException, which passes
			// straight out; a wrong implementation class ends as ARInvalidParameterException
			// naming this class and the argument's class.
			setARUserData(arudi);
		} catch (ClassCastException cce) { 
			throw new com.ibm.ucm.accessresources.ARInvalidParameterException(new java.io.Serializable[] {
																				this.getClass().getName(), arudi.getClass().getName()});
		}
		try {
			// Location data is set after user data, so when location data fails the user data is
			// already applied.
			setARLocationData(arldi);
		} catch (ClassCastException cce) { 
			throw new com.ibm.ucm.accessresources.ARInvalidParameterException(new java.io.Serializable[] {
																				this.getClass().getName(), arldi.getClass().getName()});
		}

	}
	//**************************************************************************
	//  public method of AccessResource interface
	//**************************************************************************
	public void addAccessResourceListener(AccessResourceListener aArg) {
		// Registers the single AR listener and immediately tells it the current dispatch state.
		if (logger != null && logger.isLoggable(8208L, null, null)) { 
			logger.log(8208L,"CPLineResource", "addAccessResourceListener", 16005, null,  null, new String[] {"ucmAR"}, new Object[] {this.toString()});
		}

		// Any earlier listener is dropped without notice.
		aAccessResourceListener = aArg;

		// Replays the known state: dispState 2 sends arDispatchable, 1 arNotDispatchable, 0
		// arDown; the initial 999 sends nothing, so a listener added before any state change hears
		// nothing until one happens.
		if(aAccessResourceListener != null){
			if(dispState == 2){
				AccessResourceEvent aArE = new AccessResourceEvent(this, 2);
				aAccessResourceListener.arDispatchable(aArE);
			} else if(dispState == 1){
				AccessResourceEvent aArE = new AccessResourceEvent(this, 4);
				aAccessResourceListener.arNotDispatchable(aArE);
			} else if(dispState == 0){
				AccessResourceEvent aArE = new AccessResourceEvent(this, 6);
				aAccessResourceListener.arDown(aArE);
			}

		}

	}
	//**************************************************************************
	//  public method of AccessResource interface
	//**************************************************************************
	public void addARConnectionItemListener(ARConnectionItemListener aArg) {
		if (logger != null && logger.isLoggable(8208L, null, null)) { 
			logger.log(8208L,"CPLineResource", "addARConnectionItemListener", 16005, null,  null, new String[] {"ucmAR"}, new Object[] {this.toString()});
		}

		aARConnectionItemListener = aArg; // only a single listener is kept

		if(aARConnectionItemListener != null){

			// replay a created event for every ARConnectionItem already known
			for (CPARConnectionItem outstandingArCI : (Collection<CPARConnectionItem>) arConnectionItems.values()) {
				if(outstandingArCI != null) {
					if (logger != null && logger.isLoggable(69632L, null, null)) { 
						logger.log(69632L,"CPLineResource", "fireArConnectionItemCreated", 16009, 
									new String[] {outstandingArCI.toString(), outstandingArCI.getARRID().toString()}, 
									new String[] {"ucmAR", "ucmARCI"}, 
									new Object[] {this.toString(), outstandingArCI.toString()});
					}
					// Event type 1 is the created event also used by fireArConnectionItemCreated,
					// so a late listener sees existing items as if they had just been created.
					ARConnectionItemEvent aArE = new ARConnectionItemEvent(this, outstandingArCI, 1);

					aARConnectionItemListener.arConnectionItemCreated(aArE);

				}
			}

		}

	}
	//**************************************************************************
	//**************************************************************************
	public void addLineResourceDataListener(com.ibm.telephony.beans.LineResourceDataListener aArg) {
		// After registering, the new listener alone is told the data is initialised, and only if a
		// provider already exists.
		super.addLineResourceDataListener(aArg);
		fireLineResourceDataEventToASpecificListener(aArg);
	}
	//**************************************************************************
	//**************************************************************************
	public void addLineResourceStatusListener(com.ibm.telephony.beans.LineResourceStatusListener aArg) {
		// The new listener alone receives the current provider status, mapped by
		// fireLineResourceStatusEventToASpecificListener.
		super.addLineResourceStatusListener(aArg);
		fireLineResourceStatusEventToASpecificListener(aArg);
	}
	//**************************************************************************
	//**************************************************************************
	public void addressChangedEvent(javax.telephony.events.AddrEv[] addrEvs) {
		// Handles forwarding and do-not-disturb changes reported for the address; forwarding or
		// DND being on makes the resource not dispatchable, and clearing them tries to make it
		// dispatchable again.
		ForwardItem[] inst = null;
		Integer oID = null;

		if (logger != null && logger.isLoggable(4096L, null, null)) {
			logger.log(4096L,"CPLineResource", "addressChangedEvent", 16001, null, null, new String[] {"ucmAR"}, new Object[] {this.toString()});			                                               
		}

		// Every event is traced, but only call-control address events with IDs 200 and 201 change
		// state; other IDs fall to the default branch.
		for (int i = 0; i < addrEvs.length; ++i) { // process all events

			writeMsg(new StringBuffer().append("CPLineResource.addressChanged ").append(fieldAddress).
				append(" evt = ").append(addrEvs[i]).toString());

			if (logger != null && logger.isLoggable(1L, null, null)) {
				logger.log(1L,"CPLineResource", "addressChangedEvent", 16001, new String[] {mapEvID(addrEvs[i].getID())}, new String[] {"ucmAR"}, new Object[] {this.toString()});			                                               
			}

			if ((addrEvs[i] instanceof CallCtlAddrEv)) {
				switch (addrEvs[i].getID()) {
				case 201: { // CallCtlAddrForwardEv
						CallControlForwarding forward;
						CallControlForwarding tmpForward;
						CPForwardItem forwardItem;
						// All forward items are first switched off, then each forwarding reported
						// by the provider switches on the item whose key matches, so items not
						// reported end up off.
						CallControlForwarding jForward[] = ((CallCtlAddrForwardEv) addrEvs[i]).getForwarding();
						// inst keeps the array taken before the update; it holds the same
						// ForwardItem objects as the array fetched for the property change, which
						// therefore compares two arrays of the same items.
						inst = getForwardItemChoices();
						for (int j = 0; j < inst.length; j++) {
							inst[j].setMode(false);
						}
						if (jForward != null && jForward.length > 0) {
							for (int j = 0; j < jForward.length; j++) {
								forward = jForward[j];
								// The lookup key is the integer sum of the forwarding's type and
								// filter, matched against the keys placed by
								// initializeForwardItemChoices; a forwarding with no matching key
								// only affects dispatchability.
								oID = new Integer(forward.getType()+forward.getFilter());
								forwardItem = (CPForwardItem) fieldForwardItemChoices.get(oID);
								if (forwardItem != null) {
									forwardItem.setJtapiForward(forward);
									forwardItem.setMode(true);
								}
							}
							// Any reported forwarding, matched or not, makes the resource not
							// dispatchable.
							fireArNotDispatchable();
						} else {

							// With no forwarding, the stored JTAPI forwarding is cleared on every
							// item before dispatchable is tried; setInternalState still refuses it
							// while DND is on.
							tmpForward = null;

							for (int j = 0; j < inst.length; j++) {
								forwardItem = (CPForwardItem) inst[j];
								forwardItem.setJtapiForward(tmpForward);
							}

							fireArDispatchable();
						}
						// The property change is fired whether forwarding was set or cleared.
						firePropertyChange("forwardItemChoices", inst, getForwardItemChoices());
						break;
					}                                            
				case 200: { // CallCtlAddrDoNotDisturbEv
						// The previous DND value is kept so the property change can report old and
						// new values.
						boolean testing = fieldDND;
						fieldDND = ((CallCtlAddrDoNotDisturbEv) addrEvs[i]).getDoNotDisturbState();
						firePropertyChange("DND", new Boolean(testing), new Boolean(fieldDND));
						// DND on makes the resource not dispatchable; DND off tries dispatchable,
						// which also needs no forwarding and a last setState request of 2.
						if (true == fieldDND) {                        
							fireArNotDispatchable();
						} else {                                            
							fireArDispatchable();
						}                                      
						break;
					}                                            
				default: {
						break;
					}
				}
			}
		}

	}
	//**************************************************************************
	//**************************************************************************
	private void autoAnswer(ConnectionItem anItem) {

		// Answers only when the item reports state 0, the alerting state; a null action means no
		// completion code is collected.
		if (anItem.getState() == 0) { // if it is alerting....
			anItem.answer(null);
		}

	}
	//**************************************************************************
	//**************************************************************************
	public void callChangedEvent(javax.telephony.events.CallEv[] aCallEvArray) {
		// Handles one batch of call events in three passes: a first scan over disconnects of this
		// address decides whether the batch is a conference or transfer, a second pass creates,
		// removes or marks items per event, and a final step fires one changed event per touched
		// item followed by at most one conferenced and one transferred event.
		ConnectionItem anItem = null;
		// Items to report as changed once each, in first-touched order; duplicates are skipped by
		// the contains checks.
		Vector connjateClChangedEvents = new Vector(4);
		// Items created in this batch; they receive the created event and are kept out of the
		// changed events.
		Vector connCreateEvents = new Vector(4);
		int i = 0;
		Call aCall = null;

		ConnectionItem strTransIS = null;
		ConnectionItem strConferenceIS = null;


		// The flags are only evaluated when location data is set; otherwise they stay false.
		if(arLocationData != null){
			isConference = false;
			isTransfer = false;


			for (i = 0; i < aCallEvArray.length; ++i) {
				writeMsg(new StringBuffer().append("CPLineResource.callChanged ").append(fieldAddress).
					append("evt = ").append(aCallEvArray[i]).toString());
				// CallCtlConnDisconnectedEv on our own address
				if( 205==aCallEvArray[i].getID() 
					&& ((ConnEv)aCallEvArray[i]).getConnection().getAddress().equals(oAddress)) {
		
					// Cause 207 marks a conference and 212 a transfer, the same causes the switch
					// below treats that way.
					if(207 == ((CallCtlEv)aCallEvArray[i]).getCallControlCause()){
						isConference = true;
					}
		
					if(212 == ((CallCtlEv)aCallEvArray[i]).getCallControlCause()){
						isTransfer = true;
					}
		
				} 
			}  
		}



		// The Call of each event is the key into fieldConnectionItems, so one batch can touch
		// several items.
		for (i = 0; i < aCallEvArray.length; ++i) {

			aCall = aCallEvArray[i].getCall();

			switch (aCallEvArray[i].getID()) {
			case 101: { // CallActiveEv
					// Both branches create an item for a call not yet known, so each Call gets at
					// most one ConnectionItem.
					if (fieldConnectionItems.isEmpty()) {

						anItem =  new CPConnectionItem(this, aCall, oAddress, oTerminal);

						fieldConnectionItems.put(aCall, anItem);

						fireConnectionItemCreated(anItem);
						connCreateEvents.addElement(anItem);

					} else if (fieldConnectionItems.containsKey(aCall) == false) {

						anItem = new CPConnectionItem(this, aCall, oAddress, oTerminal);

						fieldConnectionItems.put(aCall, anItem);

						fireConnectionItemCreated(anItem);
						connCreateEvents.addElement(anItem);
					}

					break;
				}
			case 102: { // CallInvalidEv
					// Removal depends on the batch flags: a normal end removes the item and fires
					// removal; in a conference or transfer with more than one AR item, isApex is
					// set and the item removed; with one AR item or fewer, the item is kept and
					// remembered in conferenceTransferCIRemoved, removed first only if this is a
					// transfer after an apex.
					if (fieldConnectionItems.isEmpty() == false && fieldConnectionItems.containsKey(aCall)) {

						anItem = (ConnectionItem) fieldConnectionItems.get(aCall);

						if(!(isTransfer || isConference)){
							fireConnectionItemRemoved((ConnectionItem)fieldConnectionItems.remove(aCall));
						} else {
							if(arConnectionItems != null) {
								if(arConnectionItems.size() > 1){
									isApex = true;
									fireConnectionItemRemoved((ConnectionItem)fieldConnectionItems.remove(aCall));
								} else {
									if(isTransfer && isApex){
										fireConnectionItemRemoved((ConnectionItem)fieldConnectionItems.remove(aCall));
									}
									
									// Example: a transfer with a single AR item and isApex false
									// keeps the item in fieldConnectionItems and defers its
									// removal to fireConnectionItemCreated for the resulting call.
									conferenceTransferCIRemoved = anItem;
								}	
							}	
						}

						// Now remove me from the connjateClChangedEvents collection
						if(connjateClChangedEvents.contains(anItem)) {
							connjateClChangedEvents.removeElementAt(connjateClChangedEvents.indexOf(anItem));
						}
					}

					break;
				}

			case 103: { // CallObservationEndedEv
					break;
				}

			case 106: { // ConnCreatedEv
					// Meta codes 133 and 134 mark the item for conferenced or transferred events,
					// fired after the changed events.
					anItem = (ConnectionItem) fieldConnectionItems.get(aCall);
					if (anItem != null) {
						switch (aCallEvArray[i].getMetaCode()) {
							case 133: // conference
								strConferenceIS = anItem;
								break;
							case 134: // transfer
								strTransIS = anItem;
								break;
							default:
								break;
						}
						if (connjateClChangedEvents.contains(anItem) == false) {
							connjateClChangedEvents.addElement(anItem);
						}
					}
					break;
				}

			case 205: // CallCtlConnDisconnectedEv
			case 107: { // ConnDisconnectedEv

					// Only a disconnect of this line's own address removes the item; another
					// party's disconnect counts as a change of the item.
					if (((ConnEv)aCallEvArray[i]).getConnection().getAddress().equals(oAddress)) {
						if (fieldConnectionItems.isEmpty() == false && fieldConnectionItems.containsKey(aCall)) {

							anItem = (ConnectionItem) fieldConnectionItems.get(aCall);
							if (anItem != null) {
									// Kept so a later event with transfer cause in the same batch
									// can still find the item after it leaves
									// fieldConnectionItems.
									fieldTransConnectionItems.put(aCall, anItem);
							}

							// Same deferral rules as for CallInvalidEv above.
							if(!(isTransfer || isConference)){
								fireConnectionItemRemoved((ConnectionItem)fieldConnectionItems.remove(aCall));
							} else {
								if(arConnectionItems != null) {
									if(arConnectionItems.size() > 1){
										isApex = true;
										fireConnectionItemRemoved((ConnectionItem)fieldConnectionItems.remove(aCall));
									} else {
										if(isTransfer && isApex){
											fireConnectionItemRemoved((ConnectionItem)fieldConnectionItems.remove(aCall));
										}
										
										conferenceTransferCIRemoved = anItem;
									}
								}
							}

							// Now remove me from the connjateClChangedEvents collection
							if(connjateClChangedEvents.contains(anItem)) {
								connjateClChangedEvents.removeElementAt(connjateClChangedEvents.indexOf(anItem));
							}
						}
					} else {
						// Another party left the call; the item is only reported as changed.
						anItem = (ConnectionItem) fieldConnectionItems.get(aCall);
						if (anItem != null && connjateClChangedEvents.contains(anItem) == false) {
							connjateClChangedEvents.addElement(anItem);
						}
					}

					break;
				}

			case 207: // CallCtlConnFailedEv
			case 108: // ConnFailedEv
				// Failure events are recorded on the item so checkForAFailedAction can turn them
				// into a completion code.
				anItem = (ConnectionItem)fieldConnectionItems.get(aCall);
				if (anItem != null) {
					// When a call-control failure event gives getCause() 100, the call-control
					// cause is used instead, since it is more specific; other events keep their
					// core cause.
					int failedCause = aCallEvArray[i].getCause();
					if ((207 == aCallEvArray[i].getID()) && (100 == aCallEvArray[i].getCause())){
						failedCause = ((CallCtlEv)aCallEvArray[i]).getCallControlCause();
					}
					
					((CPConnectionItem)anItem).setFailedReason(failedCause);
					
	                if (connjateClChangedEvents.contains(anItem) == false) {
						connjateClChangedEvents.addElement(anItem);
					}
				}
				break;

			case 203: // CallCtlConnAlertingEv
			case 204: // CallCtlConnDialingEv
			case 206: // CallCtlConnEstablishedEv
			case 208: // CallCtlConnInitiatedEv
			case 209: // CallCtlConnNetworkAlertingEv
			case 210: // CallCtlConnNetworkReachedEv
			case 211: // CallCtlConnOfferedEv
			case 212: // CallCtlConnQueuedEv
			case 213: { // CallCtlConnUnknownEv
					// Connection state events mark the item changed; causes 207 and 212 also
					// select it for the conferenced or transferred event.
					anItem = (ConnectionItem) fieldConnectionItems.get(aCall);

					int cause = ((CallCtlEv)aCallEvArray[i]).getCallControlCause();
					switch (cause){
						case 207: // conference
							if (anItem != null) {
								strConferenceIS = anItem;
							}
							break;
						case 212: // transfer
							// If the item was removed earlier in this batch, the stash in
							// fieldTransConnectionItems supplies it for the transferred event;
							// anItem is then set to null so a removed item is not reported as
							// changed.
							if (anItem == null){
								anItem = (ConnectionItem) fieldTransConnectionItems.get(aCall);
								if (anItem != null) {
									strTransIS = anItem;
									anItem = null;
								}
							} else {
								strTransIS = anItem;
							}
							break;
						default:
							break;
					} // end switch 

					// anItem is null when the call is unknown or was only found in the transfer
					// stash.
					if (anItem != null && connjateClChangedEvents.contains(anItem) == false) {
						connjateClChangedEvents.addElement(anItem);
					}

					break;
				}
			case 117: // TermConnDroppedEv
			case 215: { // CallCtlTermConnDroppedEv
					// Drops on other terminals count as a change; a drop on this line's own
					// terminal is left to the connection events.
					Terminal aTerminal = ((TermConnEv)aCallEvArray[i]).getTerminalConnection().getTerminal();
					if(!aTerminal.equals(oTerminal)) {
						anItem = (ConnectionItem) fieldConnectionItems.get(aCall);
						if (anItem != null && connjateClChangedEvents.contains(anItem) == false) {
							connjateClChangedEvents.addElement(anItem);
						}
					}
					break;
				}
			case 119: { // TermConnRingingEv

					// Ringing is reported as alerting, and auto-answered, only when it is this
					// line's terminal that rings.
					anItem = (ConnectionItem) fieldConnectionItems.get(aCall);

					if( ((TermConnEv)aCallEvArray[i]).getTerminalConnection().getTerminal().equals(oTerminal) && anItem != null) {					
						fireConnectionItemAlerting(anItem);
						
						// fieldAutoAnswer comes from setARUserData.
						if(fieldAutoAnswer) autoAnswer(anItem);
					}

					if (anItem != null && connjateClChangedEvents.contains(anItem) == false) {
						connjateClChangedEvents.addElement(anItem);
					}

					break;
				}
			case 219: { // CallCtlTermConnTalkingEv
					// Talking on this line's own terminal is reported as connected; on any
					// terminal the item is marked changed.
					anItem = (ConnectionItem) fieldConnectionItems.get(aCall);

					if( ((TermConnEv)aCallEvArray[i]).getTerminalConnection().getTerminal().equals(oTerminal) && anItem != null) {
						fireConnectionItemConnected(anItem);
					}

					if (anItem != null && connjateClChangedEvents.contains(anItem) == false) {
						connjateClChangedEvents.addElement(anItem);
					}

					break;
				}


			case 316: { // CallCentCallAppDataEv
					// Application data can arrive before CallActiveEv, so the item is created here
					// when needed and then given the data.
					anItem = (ConnectionItem) fieldConnectionItems.get(aCall);
					if (anItem == null) {
						anItem =  new CPConnectionItem(this, aCall, oAddress, oTerminal);

						fieldConnectionItems.put(aCall, anItem);

						fireConnectionItemCreated(anItem);
						connCreateEvents.addElement(anItem);
					}

					// The item is not added to the changed list for this event; the data change
					// has its own notification.
					fireConnectionItemApplicationCallDataChanged(
											anItem, 
												((CallCentCallAppDataEv) aCallEvArray[i]).getApplicationData());
					break;

				}

			// Any other event for a known call only marks it changed.
			default: { // all other events just count as a change of the item
					anItem = (ConnectionItem) fieldConnectionItems.get(aCall);
					if (anItem != null && connjateClChangedEvents.contains(anItem) == false) {
						connjateClChangedEvents.addElement(anItem); 
					}
					break;
				}
			}
		}

		// Changed events are fired after all events in the batch, one per item, so several events
		// on one call give one notification.
		if (connjateClChangedEvents.isEmpty() == false) {
			Enumeration connjateClChangedEnum = connjateClChangedEvents.elements();
			ConnectionItem currentConnectionItem = null;
			while (connjateClChangedEnum.hasMoreElements()) {
				currentConnectionItem = (ConnectionItem) connjateClChangedEnum.nextElement();
				
				// Fire the changes only if it is not now being created ....
				if (connCreateEvents.contains(currentConnectionItem) == false){
					fireConnectionItemChanged(currentConnectionItem);
				}
			}
		}


		// Now fire any Conference/Transfer events
		fieldTransConnectionItems.clear();

		// Conferenced and transferred fire last, at most once each per batch; when several items
		// qualify, the last one assigned wins.
		if (strConferenceIS != null) {
			fireConnectionItemConferenced(strConferenceIS);
		}
		if (strTransIS != null) {
			fireConnectionItemTransferred(strTransIS);
		}


	}
	//**************************************************************************
	//**************************************************************************
	public boolean canDoAction(com.ibm.telephony.beans.ActionBase actionArg) {

		// Answers from provider-wide capabilities whether an action can be performed; nothing here
		// looks at a specific call.
		boolean ret = false;

		// Before finishStart has bound the address and terminal nothing is possible.
		if( provider==null || oAddress==null || oTerminal==null ) return false;
		// Each action ID maps to one or two capability queries; a capability object that is not
		// the call-control subtype needed counts as unsupported, and any exception gives false.
		switch (actionArg.getID()) {
		case 200: { // answer
				try {
					if (provider.getTerminalConnectionCapabilities().canAnswer()) {
						ret = true;
					} else {
						ret = false;
					}
				} catch (Exception e) {
					ret = false;
				}
				break;
			}
		case 201: // conference and consult
			try {
				// Action 201 needs both conference and consult, 202 both transfer and consult;
				// 203, 204 and 208 each need one.
				if(provider.getCallCapabilities() instanceof CallControlCallCapabilities) {
					if (	(((CallControlCallCapabilities)provider.getCallCapabilities()).canConference()) &&
						(((CallControlCallCapabilities)provider.getCallCapabilities()).canConsult())
						)
						ret = true;
					else 
						ret = false;
				}else 
					ret = false;
			} catch (Exception e) {
				ret = false;
			}
			break;
		case 202: // transfer and consult
			try {
				if(provider.getCallCapabilities() instanceof CallControlCallCapabilities) {
					if (	(((CallControlCallCapabilities)provider.getCallCapabilities()).canTransfer()) &&
						(((CallControlCallCapabilities)provider.getCallCapabilities()).canConsult())
						)
						ret = true;
					else 
						ret = false;
				}else 
					ret = false;
			} catch (Exception e) {
				ret = false;
			}
			break;
		case 203: // conference
			try {
				if(provider.getCallCapabilities() instanceof CallControlCallCapabilities) {
					if (((CallControlCallCapabilities)provider.getCallCapabilities()).canConference())
						ret = true;
					else 
						ret = false;
				}else 
					ret = false;
			} catch (Exception e) {
				ret = false;
			}
			break;
		case 204: // consult
			try {
				if(provider.getCallCapabilities() instanceof CallControlCallCapabilities) {
					if (((CallControlCallCapabilities)provider.getCallCapabilities()).canConsult())
						ret = true;
					else 
						ret = false;
				}else 
					ret = false;
			} catch (Exception e) {
				ret = false;
			}
			break;
		case 205: // disconnect
			try {
				if(provider.getConnectionCapabilities().canDisconnect())
					ret = true;
				else 
					ret = false;
			} catch (Exception e) {
				ret = false;
			}
			break;
		case 206: // hold
			try {
				if(provider.getTerminalConnectionCapabilities() instanceof CallControlTerminalConnectionCapabilities) {
					if (((CallControlTerminalConnectionCapabilities)provider.getTerminalConnectionCapabilities()).canHold())
						ret = true;
					else 
						ret = false;
				}else 
					ret = false;
			} catch (Exception e) {
				ret = false;
			}
			break;
		case 207: // connect
			try {
				if(provider.getCallCapabilities().canConnect())
					ret = true;
				else 
					ret = false;
			} catch (Exception e) {
				ret = false;
			}
			break;
		case 208: // transfer
			try {
				if(provider.getCallCapabilities() instanceof CallControlCallCapabilities) {
					if (((CallControlCallCapabilities)provider.getCallCapabilities()).canTransfer())
						ret = true;
					else 
						ret = false;
				}else 
					ret = false;
			} catch (Exception e) {
				ret = false;
			}
			break;
		case 209: // unhold
			try {
				if(provider.getTerminalConnectionCapabilities() instanceof CallControlTerminalConnectionCapabilities) {
					if (((CallControlTerminalConnectionCapabilities)provider.getTerminalConnectionCapabilities()).canUnhold())
						ret = true;
					else 
						ret = false;
				}else 
					ret = false;
			} catch (Exception e) {
				ret = false;
			}
			break;
		case 210: // unhold and disconnect
			try {
				if(provider.getTerminalConnectionCapabilities() instanceof CallControlTerminalConnectionCapabilities) {
					if (((CallControlTerminalConnectionCapabilities)provider.getTerminalConnectionCapabilities()).canUnhold()
						 && 
						 (provider.getConnectionCapabilities().canDisconnect()))
						ret = true;
					else 
						ret = false;
				}else 
					ret = false;
			} catch (Exception e) {
				ret = false;
			}
			break;
		// Action 211 is reported as possible without asking the provider.
		case 211: 
			ret = true;
			break;
		case 212: // alternate
			try {
				// canAlternate is asked with null terminal connections, so only the provider's
				// general answer is used.
				if(provider.getTerminalCapabilities() instanceof CallControlTerminalCapabilities) {
					if (((CallControlTerminalCapabilities)provider.getTerminalCapabilities()).canAlternate(null, null))
						ret = true;
					else 
						ret = false;
				}else 
					ret = false;
			} catch (Exception e) {
				ret = false;
			}
			break;
		case 213: // do not disturb
			try {
				if(provider.getAddressCapabilities() instanceof CallControlAddressCapabilities) {
					if (((CallControlAddressCapabilities)provider.getAddressCapabilities()).canSetDoNotDisturb())
						ret = true;
					else 
						ret = false;
				}else 
					ret = false;
			} catch (Exception e) {
				ret = false;
			}
			break;
		case 214: // forwarding
			try {
				if(provider.getAddressCapabilities() instanceof CallControlAddressCapabilities) {
					if (((CallControlAddressCapabilities)provider.getAddressCapabilities()).canSetForwarding())
						ret = true;
					else 
						ret = false;
				}else 
					ret = false;
			} catch (Exception e) {
				ret = false;
			}
			break;
		case 215: // accept
			try {
				if(provider.getConnectionCapabilities() instanceof CallControlConnectionCapabilities) {
					if(((CallControlConnectionCapabilities)provider.getConnectionCapabilities()).canAccept()) 
						ret = true;
					else 
						ret = false;
				}else 
					ret = false;
			} catch (Exception e) {
				ret = false;
			}
			break;
		// Unknown action IDs fall through with ret still false.
		default:
			break;
		}

		return ret;
	}
		

	//**************************************************************************
	//**************************************************************************
	protected boolean checkForAFailedAction(ActionBase anAction, ConnectionItem anItem)	{

		// Decides whether a just-placed call failed by watching the Connection of this line's
		// address on the item's call, and records a completion code on the action when it did.
		boolean success = true;

		// The provider may not have created the connection yet; the loop below looks for it again
		// while it is missing.
		Connection aConn = ((CPConnectionItem) anItem).findConnection(oAddress);

		int ctr = 0;
		
		// wait up to 3 seconds while the connection is missing or idle
		for(ctr=0; ctr<6; ctr++){
			// Up to 6 checks 500 ms apart, about 3 seconds; once found, the connection itself is
			// kept and only its state is read again, so the loop ends as soon as it is present and
			// out of state 48.
			if( (aConn == null) || (aConn.getState() == 48) ){
				try{
					Thread.sleep(500);
				} catch (Exception e) { 
				}

				// Only a missing connection is looked up again; a found one is never replaced.
				if( aConn == null ) {
					aConn = ((CPConnectionItem) anItem).findConnection(oAddress);
				}

			} else {
				break;
			}
		}

		// The rejected-call wait runs only when setRejectedDelayTime gave a nonzero value.
		if(fieldRejectedDelayTime != 0) {

			// Integer division: 350 ms gives 3 checks of 100 ms, so at most 300 ms is waited, and
			// a value under 100 gives no wait.
			long delayCtr = fieldRejectedDelayTime/100;

			// keep waiting in 100 msec steps while the connection stays in state 51
			for(ctr=0; ctr<delayCtr; ctr++){
				if( (aConn != null) && (aConn.getState() == 51) ){
					try{
						Thread.sleep(100);
					} catch (Exception e) { 
					}
				} else {
					break;
				}
			}
		}


		// check here for a failure
		if(anItem != null){
			// A connection in state 52, a connection that never appeared, or a failure cause
			// recorded by callChangedEvent each count as failure.
			if((aConn != null && aConn.getState() == 52) ||
				 (aConn == null) ||
				 (((CPConnectionItem) anItem).getFailedReason() != 0)){
				
				// The recorded failure cause becomes the completion code when nonzero; otherwise
				// code 1 is used.
				if (((CPConnectionItem) anItem).getFailedReason() != 0){
					success = false;
					anAction.setCompletionCode(new CompletionCode(((CPConnectionItem) anItem).getFailedReason()));
				} else {
					success = false;
					anAction.setCompletionCode(new CompletionCode(1));
				}
			}
		} else {
			success = false;
			anAction.setCompletionCode(new CompletionCode(1));

		}

		return success;
	}




	//**************************************************************************
	//**************************************************************************
	protected String convertARState(int stateToConvert) {
		// Used only to make dispatch states readable in log text; the initial 999 is printed as
		// "999".
		switch(stateToConvert) {
			case 1:{
				return  "NOT_DISPATCHABLE";
			}
			case 2:{
				return  "DISPATCHABLE";
			}
			case 0:{
				return  "DOWN";
			}
			default: {
				return Integer.toString(stateToConvert);
			}
		}
	}

	//**************************************************************************
	//**************************************************************************
	public com.ibm.ucm.accessresources.ResourceIdentificationData createARRID(com.ibm.ucm.accessresources.InteractionRID interactionID, 
											com.ibm.ucm.accessresources.AddressInfo addInfo)	{
		// Builds a TelephonyRIDData for an interaction without placing a call; it returns null
		// instead of throwing when addInfo is null or fails validateFields, when interactionID is
		// null, or when the RID constructor rejects its values.
		if (null == addInfo) return null;
		try { addInfo.validateFields(); } catch (Exception e) { return null; }

		if (null == interactionID) return null;

		// resolved address from the LocationMap
		ResolvedAddress aResolvedAddress =  new ResolvedAddress(addInfo.getAddress());

		// intermediate address from the LocationMap
		ResolvedAddress intermediateResolvedAddress = new ResolvedAddress(getAddress());

		// the last one from the LocationMap
		ResolvedAddress anotherResolvedAddress = new ResolvedAddress(getAddress());

		// newAddressInfo starts from this line's own address but carries the caller's group,
		// partition and skill, so the location map resolves it in that context.
		AddressInfo newAddressInfo = new AddressInfo();
		newAddressInfo.setAddress(getAddress());// target or AP address

		newAddressInfo.setAddressGroup(addInfo.getAddressGroup());
		newAddressInfo.setPartition(addInfo.getPartition());
		newAddressInfo.setSkill(addInfo.getSkill());

		com.ibm.ucm.accessresources.ARLocationLocalMapInt aLocationMap = null;
		if(null != getLocationMap()){
			aLocationMap = getLocationMap();
		}

		// source Resolved Address
		if(null != aLocationMap){
			// The caller's addInfo object gets a resolved address set on it and is resolved toward
			// its destination, so the caller sees that change after the call.
			addInfo.setResolvedAddress(aResolvedAddress);
			aLocationMap.resolveAddressToDestination(addInfo);
			addInfo.getResolvedAddress();
		}

		// get second
		if( null != aLocationMap ) {
			// Two resolve-from-destination steps follow: first from this line's address, then from
			// the address that step produced, each starting from a ResolvedAddress made from
			// getAddress().
			newAddressInfo.setResolvedAddress(intermediateResolvedAddress);
			aLocationMap.resolveAddressFromDestination(newAddressInfo);
			intermediateResolvedAddress = newAddressInfo.getResolvedAddress();
		}

		// get final
		if (null != aLocationMap) {
			// The address found by the intermediate step replaces this line's address before the
			// final resolution.
			newAddressInfo.setAddress ( intermediateResolvedAddress.getAddress().toString()); // use target address
			newAddressInfo.setResolvedAddress(anotherResolvedAddress);
			aLocationMap.resolveAddressFromDestination(newAddressInfo);
			anotherResolvedAddress = newAddressInfo.getResolvedAddress();
		}


		String aStrID = new StringBuffer().append("688d").append(Long.toString(interactionID.getID())).toString();
		Long aLongID = new Long(interactionID.getID());

		TelephonyRIDData theRID;

		try {
			// Without a location map, anotherResolvedAddress keeps this line's own address; the
			// target fields all take the caller's raw address and the last argument is the
			// interaction ID as a long.
			theRID = new TelephonyRIDData(   anotherResolvedAddress.getAddress(),
							null,
							addInfo.getAddress(),
							addInfo.getAddress(),
							null,
							addInfo.getAddress(),
							null,
							interactionID.getID());

		} catch (com.ibm.ucm.accessresources.ARInvalidParameterException e) {
			return null;
		}

		return theRID;

	}

	//**************************************************************************
	//**************************************************************************
	protected void finalize() {
		// A non-null reason is passed, so stop also runs the superclass stop and may trigger a
		// restart for a root line resource.
		stop("This LineResource is no longer Referenced by anyone");
	}
	//**************************************************************************
	//**************************************************************************
	protected CPConnectionItem findConnectionItem(Call aCall) {
		// Items are keyed by their JTAPI Call; null when the call is unknown to this line.
		return (CPConnectionItem) fieldConnectionItems.get(aCall);
	}
	//**************************************************************************
	//**************************************************************************
	public boolean finishStart() {

		// Runs when provider event 111 arrives; it binds the address and terminal, registers
		// observers and fills the capability objects, and on any failure stops the line and
		// returns false so the line is not reported available.
		try {
			// fieldAddress comes from setARLocationData or the superclass property; an unknown
			// address stops the line.
			oAddress = provider.getAddress(fieldAddress);
			if (oAddress == null) {
				stop("The Address is not defined for this LineResourceService and User");
				return false;
			}
		} catch (Exception e) {
			stop(e.toString());
			return false;
		}

		// The terminal is only required when isTerminalNeeded is true; otherwise oTerminal stays
		// null and makeACall and canDoAction refuse to act.
		if(isTerminalNeeded == true) {
			try {
				oTerminal = provider.getTerminal(fieldTerminal);
				if (oTerminal == null) {
					stop("The Terminal is not defined for this LineResourceService and User");
					return false;
				}
			} catch (Exception e) {
				stop(e.toString());
				return false;
			}
		}

		try {

			// Observers are added only after the address and terminal are resolved, so event
			// handlers always have both to compare against.
			oAddress.addCallObserver(this);
			oAddress.addObserver(this);

		} catch (Exception e) {
			stop(e.toString());
			return false;
		}

		// setARCapabilities and setARCICapabilities query the provider, which is known to be
		// present at this point.
		setARCapabilities();
		setARCICapabilities();

		return true;
	}
	//**************************************************************************
	//**************************************************************************
	protected void fireArApplicationDataChanged(CPARConnectionItem arCI, CPConnectionItem jtapiCI, ARConnectionItemListener aARConnectionItemListener) {


		if (logger != null && logger.isLoggable(16005L, null, null)) { 
			logger.log(8208L,"CPLineResource", "fireArApplicationDataChanged", 16005, null, 
					null, new String[] {"ucmAR", "ucmARCI"}, new Object[] {arCI.getAccessResource().toString(), arCI.toString()});
		}

		// Without a listener the event is simply dropped; nothing is queued for a later listener.
		if(null == aARConnectionItemListener) {
			return;
		}


		// Event type 9 carries only the AR item; the new data was already stored on it by
		// getInteractionIDFromApplDataAndSetGenericApplData.
		ARConnectionItemEvent aArConItmEvt = new ARConnectionItemEvent(this, arCI, 9);


		aARConnectionItemListener.arApplicationDataChanged (aArConItmEvt); 

	}
	//**************************************************************************
	//**************************************************************************
	protected void fireArConnectionItemChanged(CPARConnectionItem arCI, CPConnectionItem jtapiCI, ARConnectionItemListener aARConnectionItemListener) {


		if (logger != null && logger.isLoggable(16005L, null, null)) { 
			logger.log(8208L,"CPLineResource", "fireArConnectionItemChanged", 16005, null, 
					null, new String[] {"ucmAR", "ucmARCI"}, new Object[] {arCI.getAccessResource().toString(), arCI.toString()});
		}


		// With no location data the AR item is left untouched and no event is sent.
		if(arLocationData == null) {
			return;
		}
		
		// Update the CI state before firing state changed events
		arCI.setDetailedState(jtapiCI.getState());
		
		// Now update the RID from the connection item
		ResourceIdentificationData tmpCPRID = arCI.getARRID();
		// The item's state is copied first so listeners of the state event read the current JTAPI
		// state.
		ResourceIdentificationData retCPRID = null;
		try {	
			// updateRID may throw ARException; it is swallowed, leaving retCPRID null, so only the
			// state event is sent.
			retCPRID = tmpCPRID.updateRID(jtapiCI);
		} catch (ARException e) {}


		if (null != aARConnectionItemListener) {  
					

			if (logger != null && logger.isLoggable(69632L, null, null)) { 
				logger.log(69632L,"CPLineResource", "fireArConnectionItemChanged", 16007, 
									new String[] {arCI.toString(), arCI.getARRID().toString()}, 
									new String[] {"ucmAR", "ucmARCI"}, 
									new Object[] {this.toString(), arCI.toString()});
			}

			// Event type 3 is the state change, sent before any RID change.
			ARConnectionItemEvent aArConItmEvt = new ARConnectionItemEvent(this, arCI, 3);

			aARConnectionItemListener.arConnectionItemStateChanged (aArConItmEvt); 

			// A non-null result from updateRID is taken to mean the RID changed; the type 7 event
			// carries tmpCPRID, the RID the AR item held before the update call.
			if(null != retCPRID){
	
				if (logger != null && logger.isLoggable(69632L, null, null)) { 
					logger.log(69632L,"CPLineResource", "fireArRIDChanged", 16010, 
										new String[] {arCI.toString(), tmpCPRID.toString(), retCPRID.toString()}, 
										new String[] {"ucmAR", "ucmARCI"}, 
										new Object[] {this.toString(), arCI.toString()});
				}
				ARConnectionItemEvent aArConItmEvt2 = new ARConnectionItemEvent(this, arCI, tmpCPRID, 7);
				aARConnectionItemListener.arRIDChanged(aArConItmEvt2); 
			}
		}

	}
	//**************************************************************************
	//**************************************************************************
	protected void fireArConnectionItemCreated(CPARConnectionItem arCI, CPConnectionItem jtapiCI, ARConnectionItemListener aARConnectionItemListener) {

		if (logger != null && logger.isLoggable(8208L, null, null)) { 
			logger.log(8208L,"CPLineResource", "fireArConnectionItemCreated", 16005, null,
								 new String[] {"ucmAR", "ucmARCI"}, 
								 new Object[] {arCI.getAccessResource().toString(), arCI.toString()});
		}

		// Builds the item's RID from the call and fires the created event; without location data
		// it returns before changing anything.
		if(arLocationData == null) {
			return;
		}

		String crapKey = null;
		long value = 0;

		CPConnectionItem aConItem = arCI.getConnectionItem();

		// Update the CI state before firing state creation events...
		arCI.setDetailedState(jtapiCI.getState());

		// extract the InteractionID from the ApplicationData
		Call tmpCall = aConItem.getJTAPICall();
		// Reads the interaction ID from the call's application data; when there is none (0), a
		// String payload is stored on the AR item as generic application data instead.
		value = getInteractionIDFromApplDataAndSetGenericApplData(aConItem, arCI);
		try {
			// Only a CallCenterCall has a key; for other calls the ClassCastException is ignored
			// and crapKey stays null.
			crapKey = ((CallCenterCall)tmpCall).getKey();
		} catch (ClassCastException classCE) { } // not a call center call
		String crapSK = null;


		String DNIS = null;

		// DNIS is the name of the call's last redirected address, or null if the call was not
		// redirected.
		Address redirectedToAddress = ((CallControlCall)tmpCall).getLastRedirectedAddress();
		if (redirectedToAddress!= null) { DNIS = redirectedToAddress.getName(); }

		// The called number for this leg fills both the target and true target fields.
		String trueTarget = aConItem.getCalledNumberForLeg();

		TelephonyRIDData aRID = null;
		
		try {
			// Argument order: ANI, DNIS, target, true target, a null SK, this line's fieldAddress,
			// the call key and the interaction ID, 0 when the application data held none.
			aRID = new TelephonyRIDData(aConItem.getANI(), DNIS, trueTarget, trueTarget, crapSK, fieldAddress, crapKey, value);
		} catch (ARInvalidParameterException arldie_ex) { }
		
		// The RID and AR item point at each other, and the AR item's InteractionRID is taken from
		// the RID so both carry the same ID.
		aRID.setARCI(arCI);
		arCI.setInteractionRID(aRID.getInteractionIDKey());

		arCI.setARRID(aRID);

		if (null != aARConnectionItemListener) {

			if (logger != null && logger.isLoggable(69632L, null, null)) { 
				logger.log(69632L,"CPLineResource", "fireArConnectionItemCreated", 16009, 
								new String[] {arCI.toString(), aRID.toString()}, 
								new String[] {"ucmAR", "ucmARCI"}, 
								new Object[] {this.toString(), arCI.toString()});
			}

			ARConnectionItemEvent aArConItmEvt = new ARConnectionItemEvent(this, arCI, 1);

			// Outside a conference or transfer, an item created while another AR item exists is
			// flagged as initiator; with one other item plus this one the size is 2 and the flag
			// is set, with this item alone the size is 1 and it is not.
			if(!isTransfer && !isConference && (arConnectionItems != null) && (arConnectionItems.size() > 1)) {
				aArConItmEvt.setInitiator(true);
			}

			aARConnectionItemListener.arConnectionItemCreated(aArConItmEvt); 

		}

	}
	//**************************************************************************
	//**************************************************************************
	protected void fireArConnectionItemRemoved(CPARConnectionItem arCI, ARConnectionItemListener aARConnectionItemListener) {

		if (logger != null && logger.isLoggable(8208L, null, null)) { 
			logger.log(8208L,"CPLineResource", "fireArConnectionItemRemoved", 16005, null,
									 new String[] {"ucmAR", "ucmARCI"}, 
									 new Object[] {arCI.getAccessResource().toString(), arCI.toString()});
		}


		// Without location data no removal event is sent.
		if(arLocationData == null) {
			return;
		}

		if (null != aARConnectionItemListener) {

			if (logger != null && logger.isLoggable(69632L, null, null)) { 
				logger.log(69632L,"CPLineResource", "fireArConnectionItemRemoved", 16008, 
									new String[] {arCI.toString(), arCI.getARRID().toString()}, 
									new String[] {"ucmAR", "ucmARCI"}, 
									new Object[] {this.toString(), arCI.toString()});
			}
			
			// Event type 5 is the removal; the AR item still has its RID at this point.
			ARConnectionItemEvent aArConItmEvt = new ARConnectionItemEvent(this, arCI, 5);

			aARConnectionItemListener.arConnectionItemRemoved(aArConItmEvt);

		}

	}
	//**************************************************************************
	//**************************************************************************
	protected void fireArDispatchable() {

		if (logger != null && logger.isLoggable(8208L, null, null)) { 
			logger.log(8208L,"CPLineResource", "fireArDispatchable", 16005, null,
										 new String[] {"ucmAR"}, 
										 new Object[] {this.toString()});
		}

		// Dispatchable only applies when location data is set.
		if(arLocationData == null) return;

		// Dispatchable is entered only when the last setState request asked for 2; e.g. after
		// setState(1), a DND-off event or an item removal leaves the resource not dispatchable.
		if(lastRequestedSetState != 2) {
			return;
		}

		// setInternalState returns false when the state is already 2 or when DND or forwarding
		// blocks it, so no duplicate or blocked event is sent.
		if(setInternalState(2)) {

			if (logger != null && logger.isLoggable(4096L, null, null)) { 
				logger.log(4096L,"CPLineResource", "fireArDispatchable", 16011, null,
										 new String[] {"ucmAR"}, 
										 new Object[] {this.toString()});
			}

			if(null != aAccessResourceListener){
				AccessResourceEvent aArE = new AccessResourceEvent(this, 2);

				aAccessResourceListener.arDispatchable(aArE);

			} 
		}
	}
	//**************************************************************************
	//**************************************************************************
	protected void fireArDown() {

		if (logger != null && logger.isLoggable(8208L, null, null)) { 
			logger.log(8208L,"CPLineResource", "fireArDown", 16005, null,
										 new String[] {"ucmAR"}, 
										 new Object[] {this.toString()});
		}

		// Unlike fireArDispatchable, going down does not depend on the last setState request.
		if(arLocationData == null) return;

		// Repeated down events are suppressed because setInternalState refuses an unchanged state.
		if(setInternalState(0)) {

			if (logger != null && logger.isLoggable(4096L, null, null)) { 
				logger.log(4096L,"CPLineResource", "fireArDown", 16012, null,
										 new String[] {"ucmAR"}, 
										 new Object[] {this.toString()});
			}

			if(null != aAccessResourceListener){
				AccessResourceEvent aArE = new AccessResourceEvent(this, 6);

				aAccessResourceListener.arDown(aArE);

			} 
		}
	}
	//**************************************************************************
	//**************************************************************************
	protected void fireArNotDispatchable() {

		if (logger != null && logger.isLoggable(8208L, null, null)) { 
			logger.log(8208L,"CPLineResource", "fireArNotDispatchable", 16005, null,
										 new String[] {"ucmAR"}, 
										 new Object[] {this.toString()});
		}

		// Not dispatchable is always accepted when it differs from the current state; DND and
		// forwarding are not checked for it.
		if(arLocationData == null) return;

		if(setInternalState(1)) {

			if (logger != null && logger.isLoggable(4096L, null, null)) { 
				logger.log(4096L,"CPLineResource", "fireArNotDispatchable", 16013, null,
										 new String[] {"ucmAR"}, 
										 new Object[] {this.toString()});
			}

			if(null != aAccessResourceListener){
				AccessResourceEvent aArE = new AccessResourceEvent(this, 4);

				aAccessResourceListener.arNotDispatchable(aArE);

			} 
		}
	}
	//**************************************************************************
	protected void fireConnectionItemApplicationCallDataChanged(ConnectionItem jtapiCI,  Object arg) {

		// Superclass listeners hear first; the AR side is updated only with location data, and
		// only for items that already have an AR item, so data for an unknown item creates nothing
		// here.
		super.fireConnectionItemApplicationCallDataChanged(jtapiCI, arg);

		if(arLocationData == null) {
			return;
		}

		boolean exists = false;
		CPARConnectionItem aARCI = null;
		long value = 0;

		// containsKey is tested only on a non-empty table; exists stays false otherwise.
		synchronized (arConnectionItems) { 
			if (arConnectionItems.isEmpty() == false) {
				exists = arConnectionItems.containsKey(jtapiCI);
			}
		}


		if(exists) {
			aARCI = (CPARConnectionItem)arConnectionItems.get(jtapiCI);

			value = getInteractionIDFromApplDataAndSetGenericApplData(jtapiCI, aARCI);
			// A nonzero ID is applied once: if the AR item has none it is set and reported through
			// a changed event; if it already has one, nothing is sent. With no ID, the helper has
			// stored the string payload on the AR item and an application-data event follows.
			if(0 != value){

				// record the InteractionID if not known yet
				if (aARCI.interactionRID == null) {

					if (logger != null && logger.isLoggable(8208L, null, null)) { 
						logger.log(8208L,"CPLineResource", "fireConnectionItemApplicationCallDataChanged", 16005, null,
							new String[] {"ucmAR"}, new Object[] {this.toString()});
					}

					aARCI.setInteractionRID(new InteractionRID(value));

					fireArConnectionItemChanged(aARCI, (CPConnectionItem)jtapiCI, aARConnectionItemListener);

				}
			} else {

				if (logger != null && logger.isLoggable(8208L, null, null)) { 
					logger.log(8208L,"CPLineResource", "fireArApplicationDataChanged", 16005, null,
										 new String[] {"ucmAR"}, 
										 new Object[] {this.toString()});
				}

				fireArApplicationDataChanged(aARCI, (CPConnectionItem)jtapiCI, aARConnectionItemListener);
			}

		}
	}
	//**************************************************************************
	//**************************************************************************
	protected void fireConnectionItemChanged(ConnectionItem jtapiCI) {


		writeMsg(new StringBuffer().append("LR: ").append(this).append(" calling fireConnectionItemChanged()").toString());
		writeMsg(new StringBuffer().append("CI: ").append(jtapiCI).toString());

		// Superclass listeners hear the change first; the AR part follows only when location data
		// is set.
		super.fireConnectionItemChanged(jtapiCI);

		if(arLocationData == null) {
			return;
		}

		CPARConnectionItem aARCI = null;
		boolean exists = false;


		if (logger != null && logger.isLoggable(8208L, null, null)) { 
			logger.log(8208L,"CPLineResource", "fireConnectionItemChanged", 16005, null,
								 new String[] {"ucmAR"}, 
								 new Object[] {this.toString()});
		}

		if(jtapiCI.getLineResource() == null){
		}

		synchronized (arConnectionItems) { 
			if (arConnectionItems.isEmpty() == false) {
				exists = arConnectionItems.containsKey(jtapiCI);
			}
		}


		// An item that has no AR item yet, such as one fireConnectionItemCreated left without one
		// because it had no other parties, gets it now, and listeners receive a created event
		// instead of a change.
		if(exists == false) {

			// First create an CPARCI for the event and set it
			aARCI = new CPARConnectionItem((CPConnectionItem) jtapiCI, logger);

			// Then Add it to the CPAR List
			synchronized (arConnectionItems) {
				arConnectionItems.put(jtapiCI, aARCI);
			}			

			if (logger != null && logger.isLoggable(8192L, null, null)) { 
				logger.log(8192L,"CPLineResource", "fireConnectionItemChanged", 16015, new Object[] {aARCI.toString()}, 
									 new String[] {"ucmAR", "ucmARCI"}, new Object[] {this.toString(), aARCI.toString()});
			
			}

			fireArConnectionItemCreated(aARCI, (CPConnectionItem) jtapiCI, aARConnectionItemListener);

		} else {

			// For a known item the AR item's state and RID are refreshed by
			// fireArConnectionItemChanged.
			synchronized (arConnectionItems) {
				aARCI = (CPARConnectionItem)arConnectionItems.get(jtapiCI);
			}

			if (logger != null && logger.isLoggable(8192L, null, null)) { 
				logger.log(8192L,"CPLineResource", "fireConnectionItemChanged", 16014, new Object[] { aARCI.toString()},  
				new String[] {"ucmAR", "ucmARCI"}, new Object[] {this.toString(), aARCI.toString()});
			}

			// The ARCI existed so fire the arConItmChanged with the event...
			fireArConnectionItemChanged(aARCI, (CPConnectionItem) jtapiCI, aARConnectionItemListener);

		}

	}
	//**************************************************************************
	//**************************************************************************
	protected void fireConnectionItemCreated(ConnectionItem jtapiCI) {

		writeMsg(new StringBuffer().append("LR: ").append(this).append(" calling fireConnectionItemCreated()").toString());
		writeMsg(new StringBuffer().append("CI: ").append(jtapiCI).toString());

		// Decides which AR item a new ConnectionItem gets: the pending one from makeContact when
		// the call's application data carries a pending interaction ID, the AR item of a deferred
		// conference or transfer item, or a new one.
		super.fireConnectionItemCreated(jtapiCI);

		if(arLocationData == null) {
			return;
		}

		CPARConnectionItem aARCI = null;
		int ctr = 0;

		boolean exists = false;

		Object tmporr = null;
		long value = 0;

		if (logger != null && logger.isLoggable(8208L,  null, null)) { 
			logger.log(8208L,"CPLineResource", "fireConnectionItemCreated", 16005, null, new String[] {"ucmAR"}, 
				new Object[] {this.toString()});
		}

		// the application data may arrive late, so retry a few times
		for ( ctr=0; ctr<5; ctr++) {

			// Application data is read up to 5 times 100 ms apart, so creation can stall about 500
			// ms for a call that carries none.
			tmporr = jtapiCI.getApplicationCallData();

			if (null != tmporr) {
				break;
			} else {
				// sleep for 100 msec and try again
				try {
					Thread.currentThread().sleep(100);
				} catch (Exception e1) {
					if(logger != null) {
						logger.exception(4L,"CPLineResource", "fireConnectionItemCreated", e1);
					} 
				}
			}
		}

		Long oLValue = null;

		// extract the InteractionID from the ApplicationData
		if (null != tmporr){
			// A zero result, meaning no ID, leaves oLValue null and skips the pending-contact
			// lookup.
			value = getInteractionIDFromApplData(tmporr);
			if (0 != value){
				oLValue = new Long(value);
			}
		}

		// Only a nonzero ID is looked up, so calls without matching application data never claim a
		// pending makeContact item.
		if(oLValue != null){
			synchronized (outstandingInteractionIDMap) { 
				if (outstandingInteractionIDMap.isEmpty() == false) {
					exists = outstandingInteractionIDMap.containsKey(oLValue);
				}
			}
		}

		// Now let's be sure that this CI was created via a MKC
		if(0 != value && exists){
			// The pending AR item is taken out of outstandingInteractionIDMap, so no later call
			// with the same ID can claim it.
			synchronized (outstandingInteractionIDMap) {
				aARCI = (CPARConnectionItem)outstandingInteractionIDMap.get(oLValue);
				outstandingInteractionIDMap.remove(oLValue);
			}

			synchronized (arConnectionItems) { 
				arConnectionItems.put(jtapiCI, aARCI);
			}

			// Binds the AR item built by makeContact, which had no ConnectionItem yet, to the real
			// call.
			aARCI.setConnectionItem((CPConnectionItem)jtapiCI);

			boolean found = false;

			synchronized (arConnectionItems) { 
				if (arConnectionItems.isEmpty() == false) {
					found = arConnectionItems.containsKey(jtapiCI);
				}
			}

			// Go ahead and Sleep a little if this is non-existent.
			if (!found) {
				// This branch runs only when the entry put just above is gone again after a 5 ms
				// pause; it then builds a fresh AR item, fires its created event and releases any
				// deferred conference or transfer item.
				try {
					Thread.currentThread().sleep(5);
				} catch (Exception e1) {
					if(logger != null) {
						logger.exception(4L,"CPLineResource", "fireConnectionItemCreated", e1);
					} 
				}

				synchronized (arConnectionItems) { 
					if (arConnectionItems.isEmpty() == false) {
						found = arConnectionItems.containsKey(jtapiCI);
					}
				}


				if (!found) {

					if(logger != null && logger.isLoggable(4L,  null, null)) {
						logger.log(4L,"CPLineResource", "fireConnectionItemCreated", 15900, null,  
								   new String[] {"ucmAR"}, new Object[] {this.toString()});

					} 
					// Create an CPARCI
					CPARConnectionItem aNewARCI = new CPARConnectionItem((CPConnectionItem) jtapiCI, logger);

					// Then Add it to the CPAR List
					synchronized (arConnectionItems) {
						arConnectionItems.put(jtapiCI, aNewARCI);
					}			

					// Reaching the user data threshold exactly turns the resource not
					// dispatchable.
					if (arConnectionItems.size() == arUserData.getMaxConnItemsBeforeNotDispatchable()) {
						fireArNotDispatchable();
					}

					if (logger != null && logger.isLoggable(8192L, null, null)) { 
						logger.log(8192L,"CPLineResource", "fireConnectionItemCreated", 16015, new Object[] {aNewARCI.toString()},
							new String[] {"ucmAR", "ucmARCI"}, new Object[] {this.toString(), aNewARCI.toString()});
					}

					fireArConnectionItemCreated(aNewARCI, (CPConnectionItem) jtapiCI, aARConnectionItemListener);
					// The deferred item's removal is fired only now that the replacement call has
					// its AR item.
					if (conferenceTransferCIRemoved != null) {
						// fire the event (removed) for the CI 
						fireConnectionItemRemoved(conferenceTransferCIRemoved);
						conferenceTransferCIRemoved = null;
					}
					return;
				}
			}
			// Reads back the AR item bound above for logging and the changed event.
			synchronized (arConnectionItems) {
				aARCI = (CPARConnectionItem)arConnectionItems.get(jtapiCI);
			}

			if (logger != null && logger.isLoggable(8192L, null, null)) { 
				logger.log(8192L,"CPLineResource", "fireConnectionItemCreated", 16015, new Object[] {aARCI.toString()},
				new String[] {"ucmAR", "ucmARCI"}, new Object[] {this.toString(), aARCI.toString()});
			}

			// remember the InteractionID for this CI in the priming CI map
			if (exists){
				// Records the item with its interaction ID; fireConnectionItemRemoved drops the
				// entry again.
				synchronized (primingCIMap) { 
					primingCIMap.put(jtapiCI, oLValue);
				}
			}		
			// A changed event, not a created one: makeContact fires the created event for this AR
			// item itself after makeACall returns successfully.
			fireArConnectionItemChanged(aARCI, (CPConnectionItem) jtapiCI, aARConnectionItemListener);
		} else  {
			
			boolean isEmpty;

			synchronized (arConnectionItems) { 
				isEmpty = arConnectionItems.isEmpty();
			}

			// With no AR items at all, the new call gets a fresh AR item even when it has no other
			// parties yet.
			if(isEmpty) {
				CPARConnectionItem aNewARCI = new CPARConnectionItem((CPConnectionItem) jtapiCI, logger);

				// Then Add it to the CPAR List
				synchronized (arConnectionItems) {
					arConnectionItems.put(jtapiCI, aNewARCI);
				}			

				// The test is equality, so the switch happens as the count reaches the threshold;
				// with a maximum of 2, the second item triggers it and a third does not fire
				// again.
				if((null != arUserData) && (arConnectionItems.size() == arUserData.getMaxConnItemsBeforeNotDispatchable())) {

					if ( logger != null && logger.isLoggable(8192L, null, null)) {
						logger.log(8192L,"CPLineResource", "fireArConnectionItemCreated", 16020,  
						new String[] {convertARState(dispState)},new String[] {"ucmAR", "ucmARCI"}, 
						new Object[] {this.toString(), aNewARCI.toString()});
					}

					fireArNotDispatchable();
				}

				if (logger != null && logger.isLoggable(8192L, null, null)) { 
					logger.log(8192L,"CPLineResource", "fireConnectionItemCreated", 16015, new Object[] {aNewARCI.toString()},
					new String[] {"ucmAR", "ucmARCI"}, new Object[] {this.toString(), aNewARCI.toString()});
				}

				fireArConnectionItemCreated(aNewARCI, (CPConnectionItem) jtapiCI, aARConnectionItemListener);

			} else if (null != jtapiCI.getOtherPartiesInCall()){
					
				// A conference or transfer left the old item pending; its AR item moves to this
				// call so listeners keep one AR item across the operation and see a change, not a
				// new item. If the old item had no AR item, nothing is created and the pending
				// item stays set.
				if (conferenceTransferCIRemoved != null){
					boolean ciFound = false;
					
					synchronized (arConnectionItems) { 
						ciFound= arConnectionItems.containsKey(conferenceTransferCIRemoved);
					}
					
					CPARConnectionItem aNewARCI = null;
					// The deferred item is cleared only after its AR item has been moved.
					if (ciFound == true) {
						synchronized (arConnectionItems) { 
							aNewARCI = (CPARConnectionItem)arConnectionItems.get(conferenceTransferCIRemoved);
						}
						
						if (logger != null && logger.isLoggable(8192L, null, null)) { 
							logger.log(8192L,"CPLineResource", "fireConnectionItemCreated", 16015, new Object[] {aNewARCI.toString()},
								new String[] {"ucmAR", "ucmARCI"}, new Object[] {this.toString(), aNewARCI.toString()});
						}
						
						// move the ARCI of the removed CI over to the new CI
						aNewARCI.setConnectionItem((CPConnectionItem) jtapiCI);
						// Put and remove happen under one lock, so a synchronized reader never
						// sees the AR item under neither key.
						synchronized (arConnectionItems) {
							arConnectionItems.put(jtapiCI, aNewARCI);
							arConnectionItems.remove(conferenceTransferCIRemoved);
						}			
						fireArConnectionItemChanged(aNewARCI, (CPConnectionItem) jtapiCI, aARConnectionItemListener);
						conferenceTransferCIRemoved = null;
						
					}

				} else {	
					// An additional call with other parties and no pending conference or transfer
					// gets its own AR item.
					CPARConnectionItem aNewARCI = new CPARConnectionItem((CPConnectionItem) jtapiCI, logger);

					// Then Add it to the CPAR List
					synchronized (arConnectionItems) {
						arConnectionItems.put(jtapiCI, aNewARCI);
					}			

					if((null != arUserData) && (arConnectionItems.size() == arUserData.getMaxConnItemsBeforeNotDispatchable())) {

						if ( logger != null && logger.isLoggable(8192L, null, null)) {
							logger.log(8192L,"CPLineResource", "fireArConnectionItemCreated", 16020,  
							new String[] {convertARState(dispState)},new String[] {"ucmAR", "ucmARCI"}, 
							new Object[] {this.toString(), aNewARCI.toString()});
						}
		
						fireArNotDispatchable();
					}

					if (logger != null && logger.isLoggable(8192L, null, null)) { 
						logger.log(8192L,"CPLineResource", "fireConnectionItemCreated", 16015, new Object[] {aNewARCI.toString()},
							new String[] {"ucmAR", "ucmARCI"}, new Object[] {this.toString(), aNewARCI.toString()});
					}

					fireArConnectionItemCreated(aNewARCI, (CPConnectionItem) jtapiCI, aARConnectionItemListener);
				}

			}
		}

	}
	//**************************************************************************
	//**************************************************************************
	protected void fireConnectionItemRemoved(ConnectionItem jtapiCI) {

		writeMsg(new StringBuffer().append("LR: ").append(this).append(" calling fireConnectionItemRemoved()").toString());
		writeMsg(new StringBuffer().append("CI: ").append(jtapiCI).toString());

		// Superclass listeners hear the removal first; the AR side follows only with location data
		// and only for items that have an AR item.
		super.fireConnectionItemRemoved(jtapiCI);


		if(arLocationData == null) {
			return;
		}

		CPARConnectionItem aARCI = null;
		boolean exists = false;


		if (logger != null && logger.isLoggable(8208L, null, null)) { 
			logger.log(8208L,"CPLineResource", "fireConnectionItemRemoved", 16005, null,
								 new String[] {"ucmAR"}, 
								 new Object[] {this.toString()});
		}


		// The lookup is skipped on an empty table, so exists stays false.
		synchronized (arConnectionItems) { 
			if (arConnectionItems.isEmpty() == false) {
				exists = arConnectionItems.containsKey(jtapiCI);
			}
		}


		if(exists) {

			aARCI = (CPARConnectionItem) arConnectionItems.get(jtapiCI);

			if (logger != null && logger.isLoggable(8192L, null, null)) { 
				logger.log(8192L,"CPLineResource", "fireConnectionItemRemoved", 16016, new String[] {aARCI.toString()},
									 new String[] {"ucmAR", "ucmARCI"}, new Object[] {this.toString(), aARCI.toString()});
			}

			// The removal event is sent while the AR item is still in arConnectionItems, so a
			// listener reading getARConnectionItems still finds it.
			fireArConnectionItemRemoved(aARCI, aARConnectionItemListener);

			// Now remove the CPARCI from the Collection
			synchronized (arConnectionItems) { 
				// Dropping the entry lowers the count used by the threshold checks below and in
				// makeContact and setState.
				arConnectionItems.remove(jtapiCI);
			}			

			// Now remove the entry from the priming CI map
			synchronized (primingCIMap) { 
				// The priming entry exists only for calls placed by makeContact; removing an
				// absent key does nothing.
				if (primingCIMap.isEmpty() == false) {
					primingCIMap.remove(jtapiCI);
				}
			}				
			
			// back below the threshold, so become dispatchable again
			if (dispState == 1){

				// Strict less-than: with a maximum of 2, going from 2 items to 1 tries
				// dispatchable again, which still needs a last setState request of 2 and no DND or
				// forwarding.
				if((null != arUserData) && (arConnectionItems.size() < arUserData.getMaxConnItemsBeforeNotDispatchable())) {							

					if ( logger != null && logger.isLoggable(8192L, null, null)) {
						logger.log(8192L,"CPLineResource", "fireConnectionItemRemoved", 16019,  
						new String[] {convertARState(dispState)},new String[] {"ucmAR"}, 
						new Object[] {this.toString()});
					}
					// isApex is reset before dispatchable so the next conference or transfer
					// starts clean.
					isApex = false;
					fireArDispatchable();
				}
			}
		}

	}
	//**************************************************************************
	//**************************************************************************
	protected void fireLineResourceDataEventToASpecificListener(LineResourceDataListener aLineResourceDataListener) {

		// Nothing is sent before start has obtained a provider.
		if ( null != provider ) { 
			aLineResourceDataListener.lineResourceDataInitialized(new LineResourceDataEvent(this, this));
		}

	}
	//**************************************************************************
	protected void fireLineResourceStatusAvailable() {

		writeMsg(new StringBuffer().append("LR: ").append(this).append(" calling fireLineResourceStatusAvailable").toString());

		// The line coming up still sets the AR state to NOT_DISPATCHABLE; becoming dispatchable
		// needs setState(2) or a later DND, forwarding or removal path through fireArDispatchable.
		super.fireLineResourceStatusAvailable();

		if (logger != null && logger.isLoggable(8192L, null, null)) { 
			logger.log(8192L,"CPLineResource", "fireLineResourceStatusAvailable", 16019,  
								new String[] {convertARState(dispState)},new String[] {"ucmAR"}, new Object[] {this.toString()});
		}

		fireArNotDispatchable();

	}
	//**************************************************************************
	protected void fireLineResourceStatusEventToASpecificListener(LineResourceStatusListener aLineResourceStatusListener) {

		// only when there is a JTAPI Provider already up
		if ( null != provider ) { 
			// Provider state 16 is reported as available, 17 as temporarily unavailable and 18 as
			// unavailable; any other state sends nothing.
			switch(provider.getState()) {
				case 16:
					aLineResourceStatusListener.lineResourceStatusAvailable(new LineResourceStatusEvent(this));
					break;
				case 17:
					aLineResourceStatusListener.lineResourceStatusTempUnavailable(new LineResourceStatusEvent(this, null));
					break;
				case 18:
					aLineResourceStatusListener.lineResourceStatusUnavailable(new LineResourceStatusEvent(this, null));
					break;
				default:
					break;
			}
		} 
	}
	//**************************************************************************
	protected void fireLineResourceStatusTempUnavailable(String reason) {

		writeMsg(new StringBuffer().append("LR: ").append(this).append(" calling fireLineResourceStatusTempUnavailable").toString());

		// A temporary outage drops the AR state to NOT_DISPATCHABLE, not DOWN.
		super.fireLineResourceStatusTempUnavailable(reason);

		if (logger != null && logger.isLoggable(8192L, null, null)) { 
			logger.log(8192L,"CPLineResource", "fireLineResourceStatusTempUnavailable", 16020, 
										new String[] {convertARState(dispState)}, new String[] {"ucmAR"}, new Object[] {this.toString()});
		}

		fireArNotDispatchable();

	}
	//**************************************************************************
	//**************************************************************************
	protected void fireLineResourceStatusUnavailable(String reason) {

		writeMsg(new StringBuffer().append("LR: ").append(this).
				append(" calling fireLineResourceStatusUnavailable with reason = ").
				append(reason).toString());

		// Unavailability drives the AR state to DOWN; stop calls this first, so every stop with
		// location data ends in DOWN.
		super.fireLineResourceStatusUnavailable(reason);

		if (logger != null && logger.isLoggable(8192L, null, null)) { 
			logger.log(8192L,"CPLineResource", "fireLineResourceStatusUnavailable", 16020,  
				new String[] {convertARState(dispState)}, new String[] {"ucmAR"}, new Object[] {this.toString()});
		}

		fireArDown();

	}
	//**************************************************************************
	//  public method of AccessResource interface
	//**************************************************************************
	public com.ibm.ucm.accessresources.ARCapabilities getARCapabilities() {		
		if (logger != null && logger.isLoggable(8208L, null, null)) { 
			logger.log(8208L,"CPLineResource", "getARCapabilities", 16005, null, new String[] {"ucmAR"}, new Object[] {this.toString()});
		}
		// The same capability object is returned each time and is updated in place by finishStart.
		return cpARCapabilities;
	}
	//**************************************************************************
	//  public method of AccessResource interface
	//**************************************************************************
	public com.ibm.ucm.accessresources.ARConnectionItemCapabilities getARConnectionItemCapabilities() {
		if (logger != null && logger.isLoggable(8208L, null, null)) { 
			logger.log(8208L,"CPLineResource", "getARConnectionItemCapabilities", 16005, null, new String[] {"ucmAR"}, new Object[] {this.toString()});
		}
		return cpARCICapabilities;
	}
	//**************************************************************************
	//**************************************************************************
	public com.ibm.ucm.accessresources.ARConnectionItem[] getARConnectionItems() {

		if (logger != null && logger.isLoggable(8208L, null, null)) { 
			logger.log(8208L,"CPLineResource", "getARConnectionItems", 16005, null, new String[] {"ucmAR"}, new Object[] {this.toString()});
		}

		// A new array is built each call, in Hashtable enumeration order, not creation order; an
		// empty table gives a zero-length array, never null.
		ARConnectionItem [] arConItemArray = new ARConnectionItem[arConnectionItems.size()];

		if (arConnectionItems.isEmpty() == false) {
			Enumeration arConItemsEnum = arConnectionItems.elements();
			for (int i = 0; arConItemsEnum.hasMoreElements(); i++)
				arConItemArray[i] = (com.ibm.ucm.accessresources.ARConnectionItem) arConItemsEnum.nextElement();
		}

		return arConItemArray;
	}
	//**************************************************************************
	//  public method of AccessResource interface
	//**************************************************************************
	public com.ibm.ucm.accessresources.ARLocationDataInt getARLocationData() {
		if (logger != null && logger.isLoggable(8208L, null, null)) { 
			logger.log(8208L,"CPLineResource", "getARLocationData", 16005, null, new String[] {"ucmAR"}, new Object[] {this.toString()});
		}
		return arLocationData;
	}
	//**************************************************************************
	//  public method of AccessResource interface
	//**************************************************************************
	public com.ibm.ucm.accessresources.ARUserDataInt getARUserData() {
		if (logger != null && logger.isLoggable(8208L, null, null)) { 
			logger.log(8208L,"CPLineResource", "getARUserData", 16005, null, new String[] {"ucmAR"}, new Object[] {this.toString()});
		}
		return arUserData;
	}
	//**************************************************************************
	//**************************************************************************
	public Object getAssociatedAP() {
		if (logger != null && logger.isLoggable(8208L, null, null)) { 
			logger.log(8208L,"CPLineResource", "getAssociatedAP", 16005, null, new String[] {"ucmAR"}, new Object[] {this.toString()});
		}
		return assocAP;
	}
	//**************************************************************************
	//**************************************************************************
	public int getDetailedState() {
		if (logger != null && logger.isLoggable(8208L, null, null)) { 
			logger.log(8208L,"CPLineResource", "getDetailedState", 16005, null, new String[] {"ucmAR"}, new Object[] {this.toString()});
		}
		// The superclass status, not the AR dispatch state that getState returns.
		return fieldStatus;
	}
	
	//**************************************************************************
	//**************************************************************************
	public boolean getDND() {
		return fieldDND;
	}
	//**************************************************************************
	//**************************************************************************
	public String getDynamicACDAddresses() {
		return fieldDynamicACDAddresses;
	}
	//**************************************************************************
	//**************************************************************************
	public String getDynamicAddresses() {
		return fieldDynamicAddresses;
	}
	//**************************************************************************
	//**************************************************************************
	public ForwardItem[] getForwardItemChoices() {

		// A new array each call, but the ForwardItem objects in it are the stored ones, so
		// changing them changes this line's choices.
		ForwardItem [] forwardItemArray = new ForwardItem[fieldForwardItemChoices.size()];

		if (fieldForwardItemChoices.isEmpty() == false) {
			Enumeration fItemsEnum = fieldForwardItemChoices.elements();
			for (int i = 0; fItemsEnum.hasMoreElements(); i++) {
				forwardItemArray[i] = (ForwardItem) fItemsEnum.nextElement();
			}
		}

		return forwardItemArray;
	}
	//**************************************************************************
	//**************************************************************************
	protected static long getInteractionIDFromApplData(ConnectionItem tmpCI) {

		// Parses an interaction ID from the item's application data: a String beginning with
		// "688d" in any letter case and followed by a decimal number gives that number, e.g.
		// "688D42" gives 42. Null, a non-String or a shorter string gives 0, so an ID of 0 cannot
		// be told apart from none.
		Object tmpObject = tmpCI.getApplicationCallData();
		long tmpValue = 0;
		String tmpString;

		try {
			tmpString = (String) tmpObject;	

			if (null != tmpString) {
				// A string shorter than the prefix would make substring throw, so it returns 0
				// first.
				if ("688d".length() > tmpString.length()) return tmpValue;

				if (tmpString.substring(0, "688d".length()).equalsIgnoreCase("688d")) { // compliant UCM String 
					// A tail that is not a valid long, e.g. "688dx", makes Long.parseLong throw
					// NumberFormatException, which is not caught here and reaches the caller.
					tmpValue = Long.parseLong(tmpString.substring("688d".length()));
				}

			}

		} catch (ClassCastException ccex) { }


		return tmpValue;
	}
	//**************************************************************************
	//**************************************************************************
	protected long getInteractionIDFromApplData(Object tmpObject) {

		// Same parsing as the static overload but on an already fetched object, so
		// fireConnectionItemCreated can reuse the data it polled for.
		long tmpValue = 0;
		String tmpString;

		try {
			tmpString = (String) tmpObject;	

			if (null != tmpString) {
				if ("688d".length() > tmpString.length()) return tmpValue;

				if (tmpString.substring(0, "688d".length()).equalsIgnoreCase("688d")) { // compliant UCM String 
					tmpValue = Long.parseLong(tmpString.substring("688d".length()));
				}

			}

		} catch (ClassCastException ccex) { }


		return tmpValue;
	}
	//**************************************************************************
	//**************************************************************************
	protected long getInteractionIDFromApplDataAndSetGenericApplData(ConnectionItem jtapiCI, CPARConnectionItem aARCI) {

		if (logger != null && logger.isLoggable(8208L, null, null)) { 
			logger.log(8208L,"CPLineResource", "getUCMIDFromApplDataAndSetGenericApplData", 16005, null,  
								new String[] {"ucmAR", "ucmARCI"}, new Object[] {this.toString(), aARCI.toString()});
		}

		// Fetched once and used both for the ID and, when there is no ID, as the generic payload.
		Object tmpObject = jtapiCI.getApplicationCallData();
		long tmpValue = 0;
		String tmpString;

		tmpValue = getInteractionIDFromApplData(tmpObject);

		// Only when no ID was found is a String payload kept on the AR item, converted with the
		// platform default charset; data that carried an ID is not stored as application data.
		if (tmpValue == 0) {
			try {
				tmpString = (String) tmpObject;

				if (null != tmpString) {

					// no InteractionID, so keep the string as generic Application Data
					aARCI.setApplicationData(tmpString.getBytes());
				}

			} catch (ClassCastException ccex) { }
		}

		return tmpValue;
	}
	//**************************************************************************
	//**************************************************************************
	public String getJtapiImplementation() {
		// A null name set through setJtapiImplementation reads back as an empty string.
		if (fieldJtapiImplementation == null) {
			try {    
				fieldJtapiImplementation = new String();
			} catch (Throwable t) {
				System.err.println("Exception creating jtapiImplementation property.");
			}
		}
		return fieldJtapiImplementation;
	}
	//**************************************************************************
	//**************************************************************************
	public Object getLineResourceInfo() {
		// The Provider is exposed as the opaque info that start(LineResourceDataEvent) reads from
		// a parent line resource, so child line resources share one Provider.
		return this.provider;
	}
	//**************************************************************************
	//  public method of AccessResource interface
	//**************************************************************************
	public com.ibm.ucm.accessresources.ARLocationLocalMapInt getLocationMap() {
		if (logger != null && logger.isLoggable(8208L, null, null)) { 
			logger.log(8208L,"CPLineResource", "getLocationMap", 16005, null, new String[] {"ucmAR"}, new Object[] {this.toString()});
		}
		// May be null; callers then use unresolved addresses.
		return locationMap;
	}
	//**************************************************************************
	//  public method of AccessResource interface
	//**************************************************************************
	public com.ibm.ucm.accessresources.ARLoggerInt getLogger() {
		// The static logger, shared by all instances and possibly null when the logging library
		// was not found.
		return logger;
	}
	//**************************************************************************
	//**************************************************************************
	public static String getLoggerName() {
		return loggerName;
	}
	//**************************************************************************
	//**************************************************************************
	public long getRejectedDelayTime() {
		return fieldRejectedDelayTime;
	}
	//**************************************************************************
	//  public method of AccessResource interface
	//**************************************************************************
	public int getState() {
		if (logger != null && logger.isLoggable(8208L, null, null)) { 
			logger.log(8208L,"CPLineResource", "getState", 16005, null, new String[] {"ucmAR"}, new Object[] {this.toString()});
		}
		// Before any state change dispState holds 999, which is reported as 1, NOT_DISPATCHABLE.
		if (dispState == 999) 
			return 1 ;
		else
			return dispState;
	}
	//**************************************************************************
	//**************************************************************************
	protected void initializeForwardItemChoices() {
		// The only choice offered is unconditional forwarding of all calls, under key 2; start
		// calls this each time, and put replaces any previous entry under that key.
		fieldForwardItemChoices.put(
										new Integer(2)
									,new CPForwardItem(	
																	null
																,this
																,"Forward_Unconditionally"
																,"All_Calls"));
	}
	//**************************************************************************
	//**************************************************************************
	public ConnectionItem makeACall(ActionBase anAction, String destination) {

		Object strCI = null;
		ConnectionItem temp = null;
		Connection [] conns = null;


		// Code 32 is set on the action when the line has not finished starting; no call is
		// attempted.
		if((provider == null) || (oAddress == null) || (oTerminal == null)) {
			anAction.setCompletionCode(new CompletionCode(32));
			return null;
		}


		try {
			// Any exception from createCall or connect sets completion code 100 with the exception
			// text and the method returns null.
			javax.telephony.Call aCall = provider.createCall();
			try {
				// connect returns the connections created for the call; they are kept so a failed
				// call can be torn down.
				conns = aCall.connect(oTerminal, oAddress, destination);

				// Waits up to 3 seconds, as checkForAFailedAction does, until some item exists, not
				// necessarily this call's item. A call whose item came and went before the first
				// look, or whose events do not come, goes on and gets its item below.
				for (int ctr = 0; fieldConnectionItems.isEmpty() && ctr < 60; ctr++) {
					try{
						Thread.sleep(50);
					} catch (Exception e) { 
					}
				}

				// When callChangedEvent has not built the item for this call yet, it is built and
				// announced here; a CallActiveEv arriving later finds the key and creates no
				// second item.
				if (fieldConnectionItems.containsKey(aCall) == false) {

					strCI =  new CPConnectionItem(this, aCall, oAddress, oTerminal);

					fieldConnectionItems.put(aCall, strCI);

					fireConnectionItemCreated((ConnectionItem) strCI);
				} else {  // the event has already been seen

					// Reached when the call events have already created the item.
					strCI = findConnectionItem(aCall);
				}


				// On failure the returned connections are disconnected so the half-made call does
				// not stay up, and null is returned with the completion code set by
				// checkForAFailedAction.
				if(checkForAFailedAction(anAction, (ConnectionItem) strCI)) {
					temp = (ConnectionItem) strCI;  
				} else {

					// Disconnect errors are ignored inside recoverFromMakeCallAction, so the
					// failure code set above is kept.
					recoverFromMakeCallAction(conns);

					temp = null;
				}

			} catch (Exception e) {
				// The inner and outer handlers set the same code; the outer one catches createCall
				// failures.
				anAction.setCompletionCode(new CompletionCode(100, e.toString()));
				temp = null;
			}
		} catch(Exception e) {
			// Both paths end with null and completion code 100.
			anAction.setCompletionCode(new CompletionCode(100, e.toString()));
			temp = null;
		}

		return temp;
	}
	//**************************************************************************
	//**************************************************************************
	public ConnectionItem makeACall(ActionBase anAction, String destination, Object caiObj) {

		ConnectionItem temp = null;
		Connection [] conns = null;


		if((provider == null) || (oAddress == null) || (oTerminal == null)) {
			anAction.setCompletionCode(new CompletionCode(32));
			return null;
		}

		try {
			// Same flow as the two-argument makeACall, with application data attached to the call
			// before dialing.
			Call aCall = provider.createCall();
			// makeContact passes the "688d" string with the interaction ID; setting it before
			// connect means it is already on the call when the creation events are handled. A Call
			// that is not a CallCenterCall gets no data.
			if (aCall instanceof CallCenterCall)
				((CallCenterCall) aCall).setApplicationData(caiObj);
			try {
				// The same wait for any item, described in the two-argument overload, follows.
				conns = aCall.connect(oTerminal, oAddress, destination);

				for (int ctr = 0; fieldConnectionItems.isEmpty() && ctr < 60; ctr++) {
					try{
						Thread.sleep(50);
					} catch (Exception e) { 
					}
				}

				CPConnectionItem strCItem = null;

				if (fieldConnectionItems.containsKey(aCall) == false) {

					strCItem =  new CPConnectionItem(this, aCall, oAddress, oTerminal);

					fieldConnectionItems.put(aCall, strCItem);

					fireConnectionItemCreated(strCItem);
				} else {  // the event has already been seen

					strCItem = findConnectionItem(aCall);
				}


				// Failure handling matches the two-argument overload: disconnect the returned
				// connections and return null.
				if(checkForAFailedAction(anAction, strCItem)) {
					temp = strCItem;  
				} else {
					recoverFromMakeCallAction(conns);

					temp = null;
				}

			} catch (Exception e) {
				anAction.setCompletionCode(new CompletionCode(100, e.toString()));
				temp = null;
			}
		} catch(Exception e) {
			anAction.setCompletionCode(new CompletionCode(100, e.toString()));
			temp = null;
		}

		return temp;
	}
	//**************************************************************************
	// AccessResource Interface
	//**************************************************************************
	public void makeContact(com.ibm.ucm.accessresources.InteractionRID ucmIDArg, com.ibm.ucm.accessresources.AddressInfo addressInfo) 
							throws com.ibm.ucm.accessresources.ARException, 
							   com.ibm.ucm.accessresources.MaxARCIsExceededException,
						   com.ibm.ucm.accessresources.ARUnavailableException {

		CPARConnectionItem rvARConItem = null;

		if (logger != null && logger.isLoggable(8208L, null, null)) { 
			logger.log(8208L,"CPLineResource", "makeContact", 16005, null, new String[] {"ucmAR"}, new Object[] {this.toString()});
		}

		// Enabled only after finishStart found the provider able to connect calls.
		if (cpARCapabilities.isMakeContact() != true) {
			throw new com.ibm.ucm.accessresources.MethodNotEnabledException(new java.io.Serializable[] {"makeContact"});
		}

		// A null or invalid address info and a null interaction ID are reported as
		// RequiredPropertyNotSetException before any state changes.
		if (null == addressInfo) throw new com.ibm.ucm.accessresources.RequiredPropertyNotSetException(new java.io.Serializable[] {"makeContact", "UCMAddressInfo"});
		try { 
			addressInfo.validateFields(); 
		} catch (Exception e) { 
			throw new com.ibm.ucm.accessresources.RequiredPropertyNotSetException(new java.io.Serializable[] {"makeContact", "UCMAddressInfo"});
		}

		// The ID is required because it is the key that binds the call to its AR item.
		if (null == ucmIDArg) throw new com.ibm.ucm.accessresources.RequiredPropertyNotSetException(new java.io.Serializable[] {"makeContact", "UCMRIDData"});

		// resolved address from the LocationMap
		com.ibm.ucm.accessresources.ResolvedAddress aResolvedAddress =  new com.ibm.ucm.accessresources.ResolvedAddress(addressInfo.getAddress());

		// intermediate address from the LocationMap
		com.ibm.ucm.accessresources.ResolvedAddress intermediateResolvedAddress = new com.ibm.ucm.accessresources.ResolvedAddress(getAddress());

		// the last one from the LocationMap
		com.ibm.ucm.accessresources.ResolvedAddress anotherResolvedAddress = new com.ibm.ucm.accessresources.ResolvedAddress(getAddress());

		// newAddressInfo carries this line's address with the caller's group, partition and skill,
		// as in createARRID.
		AddressInfo newAddressInfo = new AddressInfo();
		newAddressInfo.setAddress(getAddress());// target or AP address

		newAddressInfo.setAddressGroup(addressInfo.getAddressGroup());
		newAddressInfo.setPartition(addressInfo.getPartition());
		newAddressInfo.setSkill(addressInfo.getSkill());

		com.ibm.ucm.accessresources.ARLocationLocalMapInt aLocationMap = null;
		if(null != getLocationMap()){
			aLocationMap = getLocationMap();
		}

		// source Resolved Address
		if(null != aLocationMap){
			// The destination dialed is the caller's address resolved toward its destination, or
			// the raw address when there is no location map; the caller's addressInfo is changed
			// by this step.
			addressInfo.setResolvedAddress(aResolvedAddress);
			aLocationMap.resolveAddressToDestination(addressInfo);
			aResolvedAddress = addressInfo.getResolvedAddress();
		}

		// get second
		if( null != aLocationMap ) {
			newAddressInfo.setResolvedAddress(intermediateResolvedAddress);
			aLocationMap.resolveAddressFromDestination(newAddressInfo);
			intermediateResolvedAddress = newAddressInfo.getResolvedAddress();
		}

		// get final
		if (null != aLocationMap) {
			// The final resolution starts from the intermediate result; its address becomes the
			// first field of the RID.
			newAddressInfo.setAddress ( intermediateResolvedAddress.getAddress().toString()); // use target address
			newAddressInfo.setResolvedAddress(anotherResolvedAddress);
			aLocationMap.resolveAddressFromDestination(newAddressInfo);
			anotherResolvedAddress = newAddressInfo.getResolvedAddress();
		}


		// application data that carries the InteractionID on the call
		String aStrID = new StringBuffer().append("688d").append(Long.toString(ucmIDArg.getID())).toString();
		// The Long form is the key into outstandingInteractionIDMap.
		Long aLongID = new Long(ucmIDArg.getID());

		TelephonyRIDData theRID = null;

		// The AR item exists before the call, without a ConnectionItem; fireConnectionItemCreated
		// binds it to the real call.
		rvARConItem = new CPARConnectionItem(this, logger);

		synchronized (outstandingInteractionIDMap) {
			// Registered before dialing because fireConnectionItemCreated can run during makeACall
			// and must find the pending item by its ID.
			outstandingInteractionIDMap.put(aLongID, rvARConItem); 
		}

		try {
			// Same field order as createARRID; a constructor failure becomes
			// RequiredPropertyNotSetException, and the pending entry put above is left in the
			// table.
			theRID = new TelephonyRIDData(   anotherResolvedAddress.getAddress(),
							null,
							addressInfo.getAddress(),
							addressInfo.getAddress(),
							null,
							addressInfo.getAddress(),
							null,
							ucmIDArg.getID());
		} catch (com.ibm.ucm.accessresources.ARInvalidParameterException e) {
			throw new com.ibm.ucm.accessresources.RequiredPropertyNotSetException(new java.io.Serializable[] {"makeContact", "UCMRIDData"});
		}
		// The RID and AR item are linked both ways, here through the RID's field directly.
		rvARConItem.setARRID(theRID);
		theRID.arCI = rvARConItem;
		rvARConItem.setInteractionRID(ucmIDArg);

		if (logger != null && logger.isLoggable(8192L, null, null)) { 
			logger.log(8192L,"CPLineResource", "makeContact", 16015, new Object[] {rvARConItem.toString()},
								 new String[] {"ucmAR", "ucmARCI"}, new Object[] {this.toString(), rvARConItem.toString()});
		}

		int tmpARCIsize = 0;
		// The count does not yet include the new item, hence the +1 below.
		tmpARCIsize = arConnectionItems.size();
	
		if(null != arUserData) {							
			// Predicts the threshold before dialing: with a maximum of 3 and 2 existing items, 2 +
			// 1 equals 3, so the resource turns not dispatchable before the call is placed.
			if (tmpARCIsize + 1 == arUserData.getMaxConnItemsBeforeNotDispatchable()) {

				if ( logger != null && logger.isLoggable(8192L, null, null)) {
					logger.log(8192L,"CPLineResource", "makeContact", 16020,  
					new String[] {convertARState(dispState)},new String[] {"ucmAR", "ucmARCI"}, 
					new Object[] {this.toString(), rvARConItem.toString()});
				}

				fireArNotDispatchable();
			}
		}

		ConnectionItem retVal = null;
		// Reset to 0 so a leftover code from an earlier makeContact cannot mark this call as
		// failed.
		dummyAB.setCompletionCode(new CompletionCode(0));
		// Dials synchronously; makeACall can wait several seconds in its own polling and in
		// checkForAFailedAction.
		retVal = makeACall (dummyAB, aResolvedAddress.getAddress(), aStrID);
		CompletionCode cCC = dummyAB.getCompletionCodeObj();
		// Completion code 0 means makeACall returned an item.
		if (0 == cCC.getCompletionCode()) {

			// associate the new ConnectionItem with the ARConnectionItem
			synchronized (arConnectionItems) {
				// Maps the returned item to the AR item; fireConnectionItemCreated may already
				// have put the same pair.
				arConnectionItems.put(retVal, rvARConItem);
			}

			// The AR item's state is taken from the item before listeners hear about it.
			rvARConItem.setDetailedState(retVal.getState());

			if (aARConnectionItemListener != null) {  

				if (logger != null && logger.isLoggable(69632L, null, null)) { 
					logger.log(69632L,"CPLineResource", "fireArConnectionItemCreated", 16009, 
										new String[] {rvARConItem.toString(), theRID.toString()}, 
										new String[] {"ucmAR", "ucmARCI"}, 
										new Object[] {this.toString(), rvARConItem.toString()});
				}

				// The created event for a makeContact item is sent here, which is why
				// fireConnectionItemCreated sends only a change for it.
				ARConnectionItemEvent aArConItmEvt = new ARConnectionItemEvent(this, rvARConItem, 1);

				aARConnectionItemListener.arConnectionItemCreated(aArConItmEvt); 
			}

			return;

		}

		if (logger != null && logger.isLoggable(8192L, null, null)) { 
			logger.log(8192L,"CPLineResource", "makeContact", 16016, new String[] {rvARConItem.toString()},
								 new String[] {"ucmAR", "ucmARCI"}, new Object[] {this.toString(), rvARConItem.toString()});
		}

		// Failed the make contact, so be sure to remove the interactionID from the Hashtable
		synchronized (outstandingInteractionIDMap) {
			// The pending entry is dropped so a later call carrying the same ID is not bound to
			// this AR item.
			outstandingInteractionIDMap.remove(aLongID);
		}

		if (logger != null && logger.isLoggable(8192L, null, null)) { 
			logger.log(8192L,"CPLineResource", "makeContact", 16019, new String[] {convertARState(dispState)},
								 new String[] {"ucmAR", "ucmARCI"}, new Object[] {this.toString(), rvARConItem.toString()});
		}

		// After a failed contact the resource tries to be dispatchable again, which still needs a
		// last setState request of 2 and no DND or forwarding.
		fireArDispatchable();
		// The completion code's text becomes the exception message; the thrown type is
		// JTAPICompletionCodeException.
		throw mapCCToExc(cCC);
	}
	//**************************************************************************
	public JTAPICompletionCodeException mapCCToExc(CompletionCode cCArg) {
		// Wraps the completion code text with loggerName into an exception for makeContact to
		// throw.
		return new JTAPICompletionCodeException(cCArg.getCompletionCodeText(), loggerName);
	}
	//**************************************************************************
	  protected String mapEvID(int eventID) {
	    // Gives log text a readable event name; IDs not listed are printed as the decimal number.
	    String retVal = new String();
	    switch (eventID) {
	      case 100:        retVal= "AddrObservationEndedEv"                ;break;
	      case 101:        retVal= "CallActiveEv"                          ;break;
	      case 102:        retVal= "CallInvalidEv"                         ;break;
	      case 103:        retVal= "CallObservationEndedEv"                ;break;
	      case 104:        retVal= "ConnAlertingEv"                        ;break;
	      case 105:        retVal= "ConnConnectedEv"                       ;break;
	      case 106:        retVal= "ConnCreatedEv"                         ;break;
	      case 107:        retVal= "ConnDisconnectedEv"                    ;break;
	      case 108:        retVal= "ConnFailedEv"                          ;break;
	      case 109:        retVal= "ConnInProgressEv"                      ;break;
	      case 110:        retVal= "ConnUnknownEv"                         ;break;
	      case 115:        retVal= "TermConnActiveEv"                      ;break;
	      case 116:        retVal= "TermConnCreatedEv"                     ;break;
	      case 117:        retVal= "TermConnDroppedEv"                     ;break;
	      case 118:        retVal= "TermConnPassiveEv"                     ;break;
	      case 119:        retVal= "TermConnRingingEv"                     ;break;
	      case 120:        retVal= "TermConnUnknownEv"                     ;break;
	      case 121:        retVal= "TermObservationEndedEv"                ;break;
	      case 200:        retVal= "CallCtlAddrDoNotDisturbEv"             ;break;
	      case 201:        retVal= "CallCtlAddrForwardEv"                  ;break;
	      case 203:        retVal= "CallCtlConnAlertingEv"                 ;break;
	      case 204:        retVal= "CallCtlConnDialingEv"                  ;break;
	      case 205:        retVal= "CallCtlConnDisconnectedEv"             ;break;
	      case 206:        retVal= "CallCtlConnEstablishedEv"              ;break;
	      case 207:        retVal= "CallCtlConnFailedEv"                   ;break;
	      case 208:        retVal= "CallCtlConnInitiatedEv"                ;break;
	      case 209:        retVal= "CallCtlConnNetworkAlertingEv"          ;break;
	      case 210:        retVal= "CallCtlConnNetworkReachedEv"           ;break;
	      case 211:        retVal= "CallCtlConnOfferedEv"                  ;break;
	      case 212:        retVal= "CallCtlConnQueuedEv"                   ;break;
	      case 213:        retVal= "CallCtlConnUnknownEv"                  ;break;
	      case 214:        retVal= "CallCtlTermConnBridgedEv"              ;break;
	      case 215:        retVal= "CallCtlTermConnDroppedEv"              ;break;
	      case 216:        retVal= "CallCtlTermConnHeldEv"                 ;break;
	      case 217:        retVal= "CallCtlTermConnInUseEv"                ;break;
	      case 218:        retVal= "CallCtlTermConnRingingEv"              ;break;
	      case 219:        retVal= "CallCtlTermConnTalkingEv"              ;break;
	      case 220:        retVal= "CallCtlTermConnUnknownEv"              ;break;
	      case 221:        retVal= "CallCtlTermDoNotDisturbEv"             ;break;
	      case 300:        retVal= "ACDAddrBusyEv"                         ;break;
	      case 301:        retVal= "ACDAddrLoggedOffEv"                    ;break;
	      case 302:        retVal= "ACDAddrLoggedOnEv"                     ;break;
	      case 303:        retVal= "ACDAddrNotReadyEv"                     ;break;
	      case 304:        retVal= "ACDAddrReadyEv"                        ;break;
	      case 305:        retVal= "ACDAddrUnknownEv"                      ;break;
	      case 306:        retVal= "ACDAddrWorkNotReadyEv"                 ;break;
	      case 307:        retVal= "ACDAddrWorkReadyEv"                    ;break;
	      case 308:        retVal= "AgentTermBusyEv"                       ;break;
	      case 309:        retVal= "AgentTermLoggedOffEv"                  ;break;
	      case 310:        retVal= "AgentTermLoggedOnEv"                   ;break;
	      case 311:        retVal= "AgentTermNotReadyEv"                   ;break;
	      case 312:        retVal= "AgentTermReadyEv"                      ;break;
	      case 313:        retVal= "AgentTermUnknownEv"                    ;break;
	      case 314:        retVal= "AgentTermWorkNotReadyEv"               ;break;
	      case 315:        retVal= "AgentTermWorkReadyEv"                  ;break;
	      case 316:        retVal= "CallCentCallAppDataEv"                 ;break;
	      case 317:        retVal= "CallCentTrunkValidEv"                  ;break;
	      case 318:        retVal= "CallCentTrunkInvalidEv"                ;break;
	      case 319:        retVal= "CallCentConnInProgressEv"              ;break;
	      case 320:        retVal= "CallCentCallIdleEv"                    ;break;
	      case 321:        retVal= "CallCentCallPendingEv"                 ;break;
	      case 322:        retVal= "CallCentCallActiveEv"                  ;break;
	      case 323:        retVal= "CallCentCallInvalidEv"                 ;break;     
	      case 324:        retVal= "AgentTermChangedEv"                    ;break;     
	      default:                retVal= Integer.toString(eventID);
	    }
	    return retVal;
	  }
	//**************************************************************************
	//**************************************************************************
	public void providerChangedEvent(ProvEv[] event) {

		// Each provider event is handled in array order; unlisted IDs are ignored.
		for (int i = 0; i < event.length; ++i) {
			switch (event[i].getID()) {
			// Event 111 completes start-up; the line is reported available only when finishStart
			// succeeded, since a failing finishStart has already stopped it.
			case 111: {  
					if (finishStart()) {
						fireLineResourceStatusAvailable();
					} 
					break;
				}

			// Event 113 reports a temporary outage, which makes the resource not dispatchable
			// without stopping it.
			case 113: {  
					fireLineResourceStatusTempUnavailable(
							"Received an asynchronous event indicating the LineResource is temporarily down");
					break;
				}
			// Event 114 stops the line, which may start a restart for a root line resource.
			case 114: {  
					stop( "Received an asynchronous event indicating the LineResource is down.");
					break;
				}

			default:  break;  // do not process those events we don't care about
			}
		} 
	}
	//**************************************************************************
	//**************************************************************************
	public void pullContact(com.ibm.ucm.accessresources.ARContactKey argContactKey, com.ibm.ucm.accessresources.AddressInfo addressInfo) 
							throws com.ibm.ucm.accessresources.ARException {
		if (logger != null && logger.isLoggable(8208L, null, null)) { 
			logger.log(8208L,"CPLineResource", "pullContact", 16005, null, new String[] {"ucmAR"}, new Object[] {this.toString()});
		}
		// Pulling a contact is never enabled here; every call throws MethodNotEnabledException.
		throw new com.ibm.ucm.accessresources.MethodNotEnabledException(new java.io.Serializable[] {"pullContact"});
	}
	//**************************************************************************
	//**************************************************************************
	protected void recoverFromMakeCallAction(Connection [] conns) {

		// Disconnects the first two connections returned by connect, each in its own try so a
		// failure on one still lets the other be tried.
		if (conns != null) {
			try {
				if(conns.length > 0){
					conns[0].disconnect();
				}
			} catch (Exception e) { }
			try {
				if(conns.length > 1){
					conns[1].disconnect();
				}
			} catch (Exception e) { }
		}
	}
	//**************************************************************************
	// public method of AccessResource interface
	//**************************************************************************
	public void removeAccessResourceListener(AccessResourceListener aArg) {
		if (logger != null && logger.isLoggable(8208L, null, null)) { 
			logger.log(8208L,"CPLineResource", "removeAccessResourceListener", 16005, null, new String[] {"ucmAR"}, new Object[] {this.toString()});
		}
		// Clears the listener whatever argument is passed, so removing a listener that is not
		// registered also removes the one that is.
		aAccessResourceListener = null; 
	}
	//**************************************************************************
	//  public method of AccessResource interface
	//**************************************************************************
	public void removeARConnectionItemListener(ARConnectionItemListener aArg) {
		if (logger != null && logger.isLoggable(8208L, null, null)) { 
			logger.log(8208L,"CPLineResource", "removeARConnectionItemListener", 16005, null, new String[] {"ucmAR"}, new Object[] {this.toString()});
		}
		// Also clears whatever listener is registered, regardless of the argument.
		aARConnectionItemListener = null; 
	}
	//**************************************************************************
	//**************************************************************************
	private void setARCapabilities() {

		// Called from finishStart once the provider exists; make contact follows the provider's
		// ability to connect calls.
		cpARCapabilities.setMakeContact(provider.getCallCapabilities().canConnect());
		cpARCapabilities.setPullContact(false);

	}
	//**************************************************************************
	//**************************************************************************
	private void setARCICapabilities() {

		// Start work follows the provider's ability to answer; the other flags come from
		// call-control capability subtypes when the provider offers them.
		cpARCICapabilities.setStartWork(provider.getTerminalConnectionCapabilities().canAnswer());
		if(provider.getCallCapabilities() instanceof CallControlCallCapabilities){
			cpARCICapabilities.setConference(((CallControlCallCapabilities) provider.getCallCapabilities()).canConference());
			cpARCICapabilities.setConsult(((CallControlCallCapabilities) provider.getCallCapabilities()).canConsult());
			// Blind conference needs conference and consult, blind transfer needs transfer and
			// consult; these flags are only ever set to true here.
			if(cpARCICapabilities.isConference() && cpARCICapabilities.isConsult())
				cpARCICapabilities.setBlindConference(true);
			cpARCICapabilities.setTransfer(((CallControlCallCapabilities) provider.getCallCapabilities()).canTransfer());
			if(cpARCICapabilities.isTransfer() && cpARCICapabilities.isConsult())
				cpARCICapabilities.setBlindTransfer(true);
		}
		// Disconnect is taken from the provider's connection capabilities without any subtype
		// check.
		cpARCICapabilities.setDisconnect(provider.getConnectionCapabilities().canDisconnect());
		if(provider.getTerminalConnectionCapabilities() instanceof CallControlTerminalConnectionCapabilities){
			cpARCICapabilities.setSuspend(((CallControlTerminalConnectionCapabilities) provider.getTerminalConnectionCapabilities()).canHold());
			cpARCICapabilities.setResume(((CallControlTerminalConnectionCapabilities) provider.getTerminalConnectionCapabilities()).canUnhold());
		}
		// Push contact is always off.
		cpARCICapabilities.setPushContact(false);
		// Cancel consult needs resume and disconnect.
		if(cpARCICapabilities.isResume() && cpARCICapabilities.isDisconnect())
			cpARCICapabilities.setCancelConsult(true);
	}
	//**************************************************************************
	//  public method  of AccessResource interface
	//**************************************************************************
	public void setARLocationData(com.ibm.ucm.accessresources.ARLocationDataInt locationData) 
									throws com.ibm.ucm.accessresources.ARInvalidParameterException,
									   com.ibm.ucm.accessresources.RequiredPropertyNotSetException {

		if (logger != null && logger.isLoggable(8208L, null, null)) { 
			logger.log(8208L,"CPLineResource", "setARLocationData", 16005, null, new String[] {"ucmAR"}, new Object[] {this.toString()});
		}

		TerminalData oldTD = arLocationData;

		// Null is refused before anything is changed.
		if (null ==  locationData) { throw new com.ibm.ucm.accessresources.RequiredPropertyNotSetException(new java.io.Serializable[] {this.getClass().getName(), "locationData"}); }
		try {
			// Only TerminalData is accepted; any other implementation ends as
			// ARInvalidParameterException naming both classes.
			arLocationData = (TerminalData) locationData;
		} catch (ClassCastException e) {

			if (logger != null && logger.isLoggable(1L, null, null)) { 
				logger.exception(1L,"CPLineResource", "setARLocationData", new String[] {"ucmAR"}, new Object[] {this.toString()}, e);
			}

			throw new com.ibm.ucm.accessresources.ARInvalidParameterException(new java.io.Serializable[] {this.getClass().getName(), locationData.getClass().getName()});
		}
		// Copies the service, address and terminal into the superclass fields read by start and
		// finishStart, so location data must be set before start for them to be used.
		fieldLineResourceService = arLocationData.getLineResourceService();
		fieldAddress = arLocationData.getAddressInfo().getAddress();
		fieldTerminal = arLocationData.getTerminal();

		// The old value is captured before the cast so the property change carries both values.
		firePropertyChange("aRLocationData", oldTD, arLocationData);

	}
	//**************************************************************************
	//  public method of AccessResource interface
	//**************************************************************************
	public void setARUserData(com.ibm.ucm.accessresources.ARUserDataInt userData) 
								throws com.ibm.ucm.accessresources.ARInvalidParameterException,
								   com.ibm.ucm.accessresources.RequiredPropertyNotSetException {

		if (logger != null && logger.isLoggable(8208L, null, null)) { 
			logger.log(8208L,"CPLineResource", "setARUserData", 16005, null, new String[] {"ucmAR"}, new Object[] {this.toString()});
		}
		// Null is refused before the old value is read.
		if (null == userData) {
			throw new com.ibm.ucm.accessresources.RequiredPropertyNotSetException(new java.io.Serializable[] {this.getClass().getName(), "userData"});
		}
		UserData oldUD = arUserData;

		try {
			// Only UserData is accepted; a wrong class is logged and reported as
			// ARInvalidParameterException.
			arUserData = (UserData) userData;
		} catch (ClassCastException e) {

			if (logger != null && logger.isLoggable(1L, null, null)) { 
				logger.exception(1L,"CPLineResource", "setARUserData", new String[] {"ucmAR"}, new Object[] {this.toString()}, e);
			}

			throw new com.ibm.ucm.accessresources.ARInvalidParameterException(new java.io.Serializable[] {this.getClass().getName(), userData.getClass().getName()});
		}
		// Read by callChangedEvent when this line's terminal rings.
		fieldAutoAnswer = arUserData.getAutoAnswer();
		// Restart on failure is forced on, so stop restarts a root line resource once user data is
		// set.
		fieldRestartOnFailure = true;
		// User and password are appended to the provider connection string by start as login and
		// passwd.
		fieldUser = arUserData.getUser();
		fieldPassword = arUserData.getJtapiUserPassword();

		firePropertyChange("aRUserData", oldUD, arUserData);

	}
	//**************************************************************************
	//**************************************************************************
	public void setAssociatedAP(Object assocAPArg) {
		if (logger != null && logger.isLoggable(8208L, null, null)) { 
			logger.log(8208L,"CPLineResource", "setAssociatedAP", 16005, null, new String[] {"ucmAR"}, new Object[] {this.toString()});
		}
		assocAP = assocAPArg; 
	}
	//**************************************************************************
	//**************************************************************************
	public boolean setDND(ActionBase anAction, boolean state) {

		// Returns whether the DND request reached the address without error; the resulting state
		// arrives later as address event 200 in addressChangedEvent, which updates fieldDND.
		boolean temp = true;

		// Code 32: the line has not finished starting.
		if((provider == null) || (oAddress == null)) {
			anAction.setCompletionCode(new CompletionCode(32));
			temp = false;
		} else {
			// Only a call-control address supports DND; other addresses give code 51.
			if(oAddress instanceof CallControlAddress){
				try {
					((CallControlAddress) oAddress).setDoNotDisturb(state);
				} catch (Exception e) {
					anAction.setCompletionCode(new CompletionCode(100, e.toString()));
					temp = false;
				}
			} else {
				// Code 51 is also used by setForward for an address without call control.
				anAction.setCompletionCode(new CompletionCode(51));
				temp = false;
			}
		}

		return temp;
	}
	//**************************************************************************
	//**************************************************************************
	public void setDynamicACDAddresses(String addresses) {
		String oldVal = fieldDynamicACDAddresses;
		fieldDynamicACDAddresses = addresses;
		firePropertyChange("dynamicACDAddresses", oldVal, addresses);
	}
	//**************************************************************************
	//**************************************************************************
	public void setDynamicAddresses(String addresses) {
		String oldVal = fieldDynamicAddresses;
		fieldDynamicAddresses = addresses;
		firePropertyChange("dynamicAddresses", oldVal, addresses);
	}
	//**************************************************************************
	//**************************************************************************
	public boolean setForward(ActionBase anAction,  ForwardItem [] newForwardItems) {

		// Returns whether the request reached the address without error; forward items and
		// dispatchability are updated later by the address event in addressChangedEvent.
		boolean temp = true;
		Vector fwdArray = new Vector();
		boolean isEmpty = true;
		int i = 0;

		if((provider == null) || (oAddress == null)) {
			anAction.setCompletionCode(new CompletionCode(32));
			temp = false;
		} else {

			if(oAddress instanceof CallControlAddress) {
				try {

					for (int j = 0; j < newForwardItems.length; j++) {
						// Only items that are on, of type Forward_Unconditionally with filter
						// All_Calls, become JTAPI forwarding to their destination; all other items
						// are ignored as if off.
						if(newForwardItems[j].getMode() == true &&
							newForwardItems[j].getType().equals("Forward_Unconditionally") && 
							   newForwardItems[j].getCallFilter().equals("All_Calls")){

							CallControlForwarding aFwd = new CallControlForwarding(newForwardItems[j].getDestination());
							CallControlForwarding oldAFwd = ((CPForwardItem) newForwardItems[j]).getJtapiForward();
							((CPForwardItem) newForwardItems[j]).setJtapiForward(oldAFwd);
							fwdArray.addElement(aFwd);
							isEmpty = false;
						}
					}

					// When no item qualifies, forwarding is cancelled on the address instead.
					if(isEmpty) {
						((CallControlAddress) oAddress).cancelForwarding();
					} else {	
						// The Vector is copied into the array that setForwarding takes.
						CallControlForwarding [] tmpList = new CallControlForwarding[fwdArray.size()];
						Enumeration aFwdEnum = fwdArray.elements();
						for (i = 0; aFwdEnum.hasMoreElements(); i++){
							tmpList[i] = (CallControlForwarding) aFwdEnum.nextElement();
						}
						((CallControlAddress) oAddress).setForwarding(tmpList);
					}

				} catch (Exception e) {
					anAction.setCompletionCode(new CompletionCode(100, e.toString()));
					temp = false;
				}
			} else {
				// Code 51 is set when the address has no call control.
				temp = false;
				anAction.setCompletionCode(new CompletionCode(51));
			}
		}


		return temp;
	}
	//**************************************************************************
	//**************************************************************************
	protected boolean setInternalState(int aState) {

		// Accepts or refuses a move of dispState to aState and returns true only when dispState
		// changed, which is the signal for the callers to notify listeners.
		boolean stateChanged = false;


		if (logger != null && logger.isLoggable(8208L, null, null)) { 
			logger.log(8208L,"CPLineResource", "setInternalState", 16005, null, new String[] {"ucmAR"}, new Object[] {this.toString()});
		}

		// first check to see if this is a redundant state change
		if(dispState != aState) {
  		// Forwarding is read fresh from the provider for this address; if the lookup or cast
  		// fails, forwards stays null and counts as no forwarding.
  		CallControlForwarding [] forwards = null;

			try {
				Address oTmpAddress = provider.getAddress(fieldAddress);
				forwards = ((CallControlAddress)oTmpAddress).getForwarding();
			} catch (Exception e) {}

			// Only entry to state 2, DISPATCHABLE, is conditional: DND must be off and the
			// provider must report no forwarding.
			if ( (aState == 2) ) {
				// only dispatchable when DND is off and no forwarding is set
				if ((false == fieldDND) &&
					(null == forwards)) {

					stateChanged = true;
				}
			} else {
				// DOWN, NOT_DISPATCHABLE or any other value is accepted whenever it differs from
				// the current state.
				stateChanged = true;
			}
		}

		// dispState is written only here.
		if (stateChanged == true) {
			dispState = aState;
		}

		return stateChanged;
	}
	//**************************************************************************
	//**************************************************************************
	public void setJtapiImplementation(String s) {
		// Takes effect at the next start that creates its own provider; an existing provider is
		// not replaced.
		String fieldJtapiImplementation1 = fieldJtapiImplementation;
		fieldJtapiImplementation = s;
		firePropertyChange("jtapiImplementation", fieldJtapiImplementation1, fieldJtapiImplementation);
	}

	//**************************************************************************
	//**************************************************************************
	public void setLocationMap(com.ibm.ucm.accessresources.ARLocationLocalMapInt aLocationMap) {
		// Used by the next createARRID or makeContact.
		locationMap = aLocationMap; 
	}
	//**************************************************************************
	//**************************************************************************
	public void setLogger(com.ibm.ucm.accessresources.ARLoggerInt aArg) {
		// logger is static, so this replaces the logger for every CPLineResource instance.
		logger = aArg; 
	}

	//**************************************************************************
	//**************************************************************************
	public void setRejectedDelayTime(long rejectedDelayTimeArg) {
		// Milliseconds, consumed in 100 ms steps by checkForAFailedAction.
		fieldRejectedDelayTime = rejectedDelayTimeArg;
	}
	//**************************************************************************
	//  public method of AccessResource interface
	//**************************************************************************
	public void setState (int aState) throws com.ibm.ucm.accessresources.MaxARCIsExceededException, 
						com.ibm.ucm.accessresources.ARUnavailableException,
	                             com.ibm.ucm.accessresources.ARException {

		if (logger != null && logger.isLoggable(8208L, null, null)) { 
			logger.log(8208L,"CPLineResource", "setState", 16005, null, new String[] {"ucmAR"}, new Object[] {this.toString()});
		}

		// Recorded before any check so a request made while the line is not ready still governs
		// later calls to fireArDispatchable.
		lastRequestedSetState = aState;

		// While the superclass status is nonzero the request is only remembered: no event fires
		// and no exception is thrown, not even for an invalid value.
		if(fieldStatus != 0){
			return;
		}

		// Asking for the current state does nothing; e.g. setState(2) when already dispatchable
		// returns silently even over the item limit.
		if(dispState != aState){
			switch(aState){
				case 1: 
					fireArNotDispatchable();
					break;                                 
				case 2:
					if (null != arUserData) {
						// At or over the threshold dispatchable is refused; e.g. with a maximum of
						// 1 and one call, 1 >= 1 throws MaxARCIsExceededException. Without user
						// data a request for 2 is only recorded.
						if (arConnectionItems.size() >= arUserData.getMaxConnItemsBeforeNotDispatchable()) {
							throw (new com.ibm.ucm.accessresources.MaxARCIsExceededException(new java.io.Serializable[] {
										 Integer.toString(arUserData.getMaxConnItemsBeforeNotDispatchable())}));
						}
						
						fireArDispatchable();
					}
					break;
				default:
					// Any value other than 1 or 2 throws, including 0, so DOWN cannot be requested
					// through setState.
					throw (new com.ibm.ucm.accessresources.InvalidARStateTransitionException (new java.io.Serializable[] {Integer.toString(aState)}));
			}
		}

		return;
	}
	//**************************************************************************
	//**************************************************************************
	public void start() {

		writeMsg(new StringBuffer().append("Starting CPLineResource: ").append(this).toString());

		String connectionString = null;

		if (logger != null && logger.isLoggable(8208L, null, null)) { 
			logger.log(8208L,"CPLineResource", "start", 16005, null, new String[] {"ucmAR"}, new Object[] {this.toString()});
		}


		// The forward choice is added on every start, since stop clears the table.
		initializeForwardItemChoices();

		// Start gives up only when there is neither a service name nor a provider handed in by a
		// parent.
		if (fieldLineResourceService == null && provider == null) {
			stop("The LineResourceService was not initialized");
			return;
		}
		// Base connection string: e.g. service "S", user "U" and password "P" give
		// "S;login=U;passwd=P"; it is also the fallback when the full string fails.
		String connectionString1 = fieldLineResourceService;
		if (fieldUser != null) {
			connectionString1 = new StringBuffer().append(connectionString1).append(";login=").append(fieldUser).toString();
		}
		if (fieldPassword != null) {
			connectionString1 = new StringBuffer().append(connectionString1).append(";passwd=").append(fieldPassword).toString();
		}
		// Without location data the dynamic lists are appended, ACD addresses after plain ones
		// when both are set; with location data only the configured address is appended. If
		// nothing is appended, connectionString stays null and getProvider is asked with null.
		if (arLocationData == null) {
			if (fieldDynamicAddresses != null && fieldDynamicAddresses.length() > 0) {
				connectionString = new StringBuffer().append(connectionString1).append(";addresses=").append(fieldDynamicAddresses).toString();
			}
			if (fieldDynamicACDAddresses != null && fieldDynamicACDAddresses.length() > 0) {
				// When no plain addresses were appended, the ACD list is appended to the base
				// string.
				connectionString = new StringBuffer().append(connectionString != null ? connectionString : connectionString1).append(";acdaddresses=").append(fieldDynamicACDAddresses).toString();
			}
		} else {
			// e.g. the base "S;login=U" with address "100" becomes "S;login=U;addresses=100".
			if (fieldAddress != null) {
				connectionString = new StringBuffer().append(connectionString1).append(";addresses=").append(fieldAddress).toString();
			}
		}

		try {
			// A provider handed in by a parent skips peer creation; only a line resource that
			// builds its own provider is marked root and may restart itself in stop.
			if (provider == null) {
				isRootLineResource = true;

				// newInstance needs the named class to have an accessible no-argument constructor;
				// it never returns null, so failures arrive as exceptions in the handler below.
				jtapiPeer = (JtapiPeer) (Class.forName(fieldJtapiImplementation).newInstance());

				if (jtapiPeer == null) {
					stop("Could Not Find the Jtapi Peer");
					return;
				}
				// getProvider is given the full string with addresses; any exception leads to the
				// fallback below.
				provider = jtapiPeer.getProvider(connectionString);
			}
		} catch (Exception e) {
			// retry with the plain service string
			try {
				// Fallback: the Provider is requested again with the base string, without the
				// address lists, reusing the peer if the first attempt created one.
				if (provider == null) {
					isRootLineResource = true;

					if (jtapiPeer == null) {
						jtapiPeer = (JtapiPeer) (Class.forName(fieldJtapiImplementation).newInstance());
					}

					if (jtapiPeer == null) {
						stop("Could Not Find the Jtapi Peer");
						return;
					}

					// A second failure stops the line with the exception text as reason.
					provider = jtapiPeer.getProvider(connectionString1);
				}

			} catch (Exception ex) {
				stop("We could not get a Provider because " + ex.toString());
				return;
			}
		}

		// Data listeners learn that a provider exists before this line observes it.
		fireLineResourceDataInitialized();

		try {
			// From here providerChangedEvent receives the provider's events and calls finishStart
			// on event 111; no address or terminal is bound until then.
			provider.addObserver(this);
		} catch (Exception e) {
			stop(e.toString());
			return;
		}


	}


	//**************************************************************************
	//**************************************************************************
	public void start(LineResourceDataEvent event) {

		// A null event starts the line as if it were independent, keeping the current root flag.
		if (event != null) {
				if (event.getLineResource() != null) {
					// Takes the parent's Provider so both share one connection; a parent without a
					// line resource leaves provider as it was.
					provider = (javax.telephony.Provider) event.getLineResource().getLineResourceInfo();
				}
			// Marked non-root before starting, so stop never restarts a child line resource.
			isRootLineResource = false;
				start();
		} else {
			start();
		}
	}

	//**************************************************************************
	//**************************************************************************
	public synchronized void stop(String reasonArg) {

		// Synchronized so two stops, such as a provider event and finalize, do not interleave
		// their teardown.
		writeMsg(new StringBuffer().append("Stopping CPLineResource: ").append(this).append(", reason = ").append(reasonArg).toString());
	      
		if (logger != null && logger.isLoggable(4096L, null, null)) { 
			logger.log(4096L,"CPLineResource", "stop(reason)", 15001, new String[] {reasonArg},  
								   new String[] {"ucmAR"}, new Object[] {this.toString()});
		}

		// Listeners hear the line is unavailable first, which also drives the AR state to DOWN
		// through fireArDown, before observers are removed.
		fireLineResourceStatusUnavailable(reasonArg);

		// The observer registrations from finishStart are undone only if the address was bound.
		if(oAddress != null) {
			oAddress.removeCallObserver(this);
			oAddress.removeObserver(this);
		}
		// The observer from start is removed before the provider's observer list is examined.
		if(provider != null) {
			provider.removeObserver(this);
			// shut the Provider down once nobody observes it any more
			try {
				// A Provider may be shared with child line resources; it is shut down only when no
				// observer remains, so the last line resource to stop closes it.
				if ( (provider.getObservers()==null) || (provider.getObservers().length==0) ) {
					provider.shutdown();
				}
			} catch (Exception e) {
			}
		}

		// All JTAPI references are dropped, so a later start must obtain or receive a provider
		// again.
		provider = null;

		oTerminal = null;

		jtapiPeer = null;

		oAddress = null;

		// The forward choices are refilled by initializeForwardItemChoices on the next start.
		fieldForwardItemChoices.clear();

		// The superclass stop runs only for a non-null reason; every call in this class passes
		// one.
		if(null != reasonArg) {
			super.stop();
		}

		// Only a root line resource with restart on failure enabled and no restart already running
		// starts one; setARUserData forces restart on failure on.
		if (isRootLineResource && getRestartOnFailure() && !isRestarting()) {
			startRestart();
		}

	}
	//**************************************************************************
	//**************************************************************************
	public String toString() {
		// Appears in every log call as the object description, e.g. the class name followed by ":
		// 100" for address 100.
		return new StringBuffer().append(getClass().getName()).append(": ").append(fieldAddress).toString();
	}
	//**************************************************************************
	//**************************************************************************
	void writeMsg(String aMsg) {
		// Trace output goes to the shared LRTracing, created by the first constructor.
		if (lrTrace != null) {
			lrTrace.writeMsg(aMsg);
		}
	}
//**************************************************************************
}
