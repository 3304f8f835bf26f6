/*
 * Adapts a CallPath connection (CPConnectionItem) to the access-resource connection item
 * interface. Each operation logs its entry through a static logger, checks that a connection is
 * attached, and calls the matching connection method with this item's DummyActionBase. A nonzero
 * completion code is then turned into an exception through the owning CPLineResource. Conference,
 * transfer, disconnect and cancelConsult act on a pair of items: the partner is found by scanning
 * the line resource's arConnectionItems for another item whose RID has the same call ID. consult
 * creates the item for the new leg, registers it in the line resource's outstanding-interaction
 * map and notifies the line resource's listener. The name counter and the logger are static, so
 * they are shared by every instance.
 */
package com.ibm.telephony.beans.callpath;

import com.ibm.telephony.beans.CompletionCode;
import com.ibm.ucm.accessresources.ARConnectionItem;
import com.ibm.ucm.accessresources.ARContactKey;
import com.ibm.ucm.accessresources.ARException;
import com.ibm.ucm.accessresources.ARInvalidParameterException;
import com.ibm.ucm.accessresources.ARLocationLocalMapInt;
import com.ibm.ucm.accessresources.ARLoggerInt;
import com.ibm.ucm.accessresources.AccessResource;
import com.ibm.ucm.accessresources.AddressInfo;
import com.ibm.ucm.accessresources.InteractionRID;
import com.ibm.ucm.accessresources.InvalidARCIStateException;
import com.ibm.ucm.accessresources.MethodNotEnabledException;
import com.ibm.ucm.accessresources.RequiredPropertyNotSetException;
import com.ibm.ucm.accessresources.ResolvedAddress;
import com.ibm.ucm.accessresources.ResourceIdentificationData;
import com.ibm.ucm.accessresources.events.ARConnectionItemEvent;

import java.io.Serializable;
import java.util.Collection;

/* CPARConnectionItem - Telephony internal AR Connection Item.
 * Used to manage state of the Connection item.
 */


public class CPARConnectionItem implements CPaccessresourcesEventIDs, CPTraceConstants, ARConnectionItem
{

  /**
   * RID for this item. getAssociatedCPCIFromAssociatedARCI casts it to TelephonyRIDData and reads
   * its call ID, so it must be set on this item and on every sibling item in the line resource's
   * map before any pairing method runs; setInteractionRID also writes into it.
   */
  public TelephonyRIDData arRID = null; // The related RID

  /**
   * Attached connection. The call-control methods throw RequiredPropertyNotSetException when it is
   * null, except that conference first returns quietly when no partner item is found.
   */
  public transient CPConnectionItem cpCI = null;  // The CallPath Connection Item
  public InteractionRID interactionRID = null;  // the UCMRIDDData interaction


  /**
   * Detailed state as stored; getState reports it through mapCIState, and consult refuses to run
   * while it is 3.
   */
  private int ciState = 0;
  byte[] applData = null;

  CPLineResource cpLR = null;            // The LR associated with me

  String ciName = null;  // My name
  /**
   * Completion-code holder passed to each connection call. Every caller resets it to code 0 first,
   * so a code left over from an earlier call is not read as a failure of this one.
   */
  DummyActionBase dummyAB = null;

  /**
   * Last id handed out by getCiCount, shared by all instances.
   */
  private static long ciCount = 0; 

  //----------------------------------------------------------
  // LOGGER
  protected static transient Object       logger  = null;

  Serializable apc = null;// associated APC

 //  Controls the apect of a transfer
 protected int cons_tran_purpose =  0;
  

  private static final int TWO_STEP = 0; 
  private static final int QUICK_CONFERENCE = 1;
  private static final int QUICK_TRANSFER = 2;

  /**
   * Selects which connection call consult makes. blindConference and blindTransfer set it for one
   * consult, and their finally blocks put it back to TWO_STEP even when consult throws.
   */
  private int consultType = TWO_STEP;

  /**
   * Typed view of logger, set only when setLogger receives an ARLoggerInt; every log call checks
   * it for null first.
   */
  protected static transient ARLoggerInt castlogger = null;
  protected static transient String loggerName = null;   


  /**
   * Wraps an existing connection: the line resource is taken from the connection, and the detailed
   * state is copied from the connection's getState.
   */
  public CPARConnectionItem(CPConnectionItem cpCI, Object logger) {
    this.cpLR = (CPLineResource)cpCI.getLineResource();
    this.cpCI = cpCI;
    if(null == cpLR)
	System.out.println("No associated LR with CI, CPLR = NULL");
    initARCI(logger);
    ciState = this.cpCI.getState();
  }

  //---------------------------------------------
  public CPARConnectionItem(CPLineResource cpLR, Object logger) {
    this.cpLR = cpLR;
    if(null == cpLR)
	System.out.println("No associated LR with CI, CPLR = NULL");
    initARCI(logger);
    ciState = 9;
  }

  //---------------------------------------------
  public void blindConference(AddressInfo destAddress)  throws ARException {
    if ( castlogger != null && castlogger.isLoggable(8208, null, null)) {
      castlogger.log(8208,"ARConnectionItem", "quickConference", 16005, null,
		   new String[] { "ucmAR", "ucmARCI" },
		   new Object[] { cpLR.toString(), toString() });
    }
    
    // Makes consult call the connection's conference method directly instead of a two-step
    // consult.
    consultType = QUICK_CONFERENCE;
    
    try
      {
	consult(destAddress,2);
      }
    catch( ARException e )
      {
	throw e;
      }
    finally
      {
	// Without this reset, a failed quick conference would leave later plain consults in conference
	// mode.
	consultType = TWO_STEP;
      }
    
  }
  
  //-------------------------------------
  public void blindTransfer(AddressInfo destAddress)  throws ARException {
    if ( castlogger != null && castlogger.isLoggable(8208, null, null)) {
      castlogger.log(8208,"ARConnectionItem", "quickTransfer", 16005, null,
		   new String[] { "ucmAR", "ucmARCI" },
		   new Object[] { cpLR.toString(), toString() });
    }

  
    // Makes consult call the connection's transfer method directly; the finally block below
    // restores TWO_STEP.
    consultType = QUICK_TRANSFER;
  
    try
      {


	consult(destAddress,1);
      }
    catch( ARException e )
      {
	throw e;
      }
    finally
      {
	consultType = TWO_STEP;
      }
  
  }

  //---------------------------------------------------
  public void cancelConsult() throws ARException {
    if (castlogger != null && castlogger.isLoggable(8208,null, null)) {
      castlogger.log(8208,"ARConnectionItem","cancelConsult",16005,null,
		   new String[] { "ucmAR", "ucmARCI" },   
		   new Object[] { cpLR.toString(), toString() });
	}


    
    // The partner is looked up before cpCI is checked, so the lookup needs this item's RID even
    // when the method then throws.
    CPConnectionItem assConn = getAssociatedCPCIFromAssociatedARCI();
    CPConnectionItem myConn = null;

    if (null != cpCI) 
      myConn = cpCI;
    else {
      if (castlogger != null && castlogger.isLoggable(
				      2,
				      null, null)) {
	castlogger.log(2,
		     "ARConnectionItem", "cancelConsult", 16023, 
		     new String[]
		     { "CPConnectionItem", "ARConnectionItem" },
		     new String[]
		     { "ucmAR", "ucmARCI" },
		     new Object[]
		     { cpLR.toString(), toString()});
      }
      throw new RequiredPropertyNotSetException(new Serializable[]{"cancelConsult", "CPConnectionItem"});
    }
    // In state 3 the connection is retrieved, with the partner as the connection to use. In any
    // other state it is disconnected only when no partner exists; with a partner, nothing is done.
    if (3 == myConn.getState()) {
      myConn.setAssociatedConnectionToUse(assConn);
      dummyAB.setCompletionCode(new CompletionCode(0));
      myConn.retrieve(dummyAB);
      CompletionCode cc = dummyAB.getCompletionCodeObj();
      if(0 != cc.getCompletionCode())
	throw cpLR.mapCCToExc(cc);
    }
    else {
      if (null == assConn) {
        dummyAB.setCompletionCode(new CompletionCode(0));
        myConn.disconnect(dummyAB);
        CompletionCode cc = dummyAB.getCompletionCodeObj();
        if(0 != cc.getCompletionCode())
          throw cpLR.mapCCToExc(cc);
      }
    }
  }

  //-----------------------------------------------------
  public void conference() throws ARException {
    if (null != castlogger && castlogger.isLoggable(8208, null, null)) {
      castlogger.log(8208,"ARConnectionItem", "conference", 16005, null,
		   new String[] { "ucmAR", "ucmARCI" },
		   new Object[] { cpLR.toString(), toString() });
    }

    CPConnectionItem myConn = null;
    CPConnectionItem assConn = getAssociatedCPCIFromAssociatedARCI();
    // With no partner item on the line resource, the conference does nothing and returns before
    // cpCI is checked.
    if (null == assConn) {return;}
    if (null != cpCI) 
      myConn = cpCI;
    else {
      if (null != castlogger) {
        if (castlogger.isLoggable(2,
                                      null, null)) {
          castlogger.log(2,
		       "ARConnectionItem", "conference", 16023,
		       new String[] { "CPConnectionItem", "ARConnectionItem"},
		       new String[] { "ucmAR", "ucmARCI" },
		       new Object[] { cpLR.toString(), toString() });
        }
      }
      throw new RequiredPropertyNotSetException(new Serializable[]{"conference", "CPConnectionItem"});
    }
    // If the partner is in state 3, this connection drives the conference and the partner is
    // passed as the connection to use. Otherwise the roles swap: for a partner in state 1,
    // partner.conference runs with this connection as its associated one.
    CPConnectionItem primary = myConn;
    if (3 != assConn.getState()) {
      primary = assConn;
      assConn = myConn;
    }
    primary.setAssociatedConnectionToUse(assConn);
    dummyAB.setCompletionCode(new CompletionCode(0));
    primary.conference(dummyAB);
    CompletionCode cc = dummyAB.getCompletionCodeObj();
    if(0 != cc.getCompletionCode())
      throw cpLR.mapCCToExc(cc);
  }

  //------------------------------------------------------------------
  // Main Consult routine
  public void consult(AddressInfo destinationAddress, int transactionType)
    throws ARException 
  {

    InteractionRID rIDData = null;
    CompletionCode cc;
    if(null!=castlogger && castlogger.isLoggable(8208,null, null))
      {
	castlogger.log(8208,"ARConnectionItem","consult",16005,null,
		     new String[] { "ucmAR", "ucmARCI" },   
		     new Object[] { cpLR.toString(), toString() });
      }

    // The exception reports the offending state number as a string, e.g. "3".
    if(3 == ciState) 
      throw new InvalidARCIStateException(new String[] {Integer.toString(ciState)});

 
    // Checks run in this order: the interaction RID, then a non-null destination whose
    // validateFields passes. Any exception from validation is reported as the address property not
    // being set.
    rIDData = this.getInteractionRID();
    if(null == rIDData)
      throw new RequiredPropertyNotSetException(new Serializable[]{"consult", "UCMRIDData"});
      
    // check address object
    if(null == destinationAddress)
      throw new RequiredPropertyNotSetException(new Serializable[]{"consult", "UCMAddressInfo"});
    else {
      try
      {
	destinationAddress.validateFields();
      }
      catch( Exception e )
      {
        throw new RequiredPropertyNotSetException(new Serializable[]{"consult", "UCMAddressInfo"});
      }
    }

    ARLocationLocalMapInt locationMap = null;
    if(null == cpLR.getLocationMap())
    {
    }

    // All address resolution and call work needs an attached connection; without one, the else
    // branch throws RequiredPropertyNotSetException.
    if(null != cpCI) //consult applies when you have an active or held CI
    {
	ResolvedAddress consultResolvedAddress = null;
	ResolvedAddress originalResolvedAddress = null;
	ResolvedAddress destinationResolvedAddress = null;
	AddressInfo ai = destinationAddress;
	// Without a location map, the three resolved addresses stay as built here: the consult target
	// from the caller's address, and both others from the line resource's own address.
	consultResolvedAddress = new ResolvedAddress(ai.getAddress());
	originalResolvedAddress = new ResolvedAddress(cpLR.getAddress());
	destinationResolvedAddress = new ResolvedAddress(cpLR.getAddress());
	AddressInfo aiOriginal = new AddressInfo();
	aiOriginal.setAddress(cpLR.getARLocationData().getAddressInfo().getAddress());
	aiOriginal.setAddressGroup(ai.getAddressGroup());
	aiOriginal.setPartition(ai.getPartition());
	aiOriginal.setSkill(ai.getSkill());

	locationMap = null;
	if(null != cpLR.getLocationMap())
	  locationMap = cpLR.getLocationMap();
	if(null != locationMap)
	  {
	    // Resolution writes into the caller's AddressInfo object, so this call replaces its
	    // resolved address.
	    ai.setResolvedAddress(consultResolvedAddress);
	    locationMap.resolveAddressToDestination(ai);
	    consultResolvedAddress = ai.getResolvedAddress();
	  }
	if(null != locationMap)
	  {
	    aiOriginal.setResolvedAddress(originalResolvedAddress);
	    locationMap.resolveAddressFromDestination(aiOriginal);
	    originalResolvedAddress = aiOriginal.getResolvedAddress();
	  }
	// The destination address is resolved from the original address after that one has been
	// mapped. For example, if line address L maps to L2, this block resolves L2, not L.
	if(null != locationMap)
	  {
	    aiOriginal.setAddress(originalResolvedAddress.getAddress().toString());
	    aiOriginal.setResolvedAddress(destinationResolvedAddress);
	    locationMap.resolveAddressFromDestination(aiOriginal);
	    destinationResolvedAddress = aiOriginal.getResolvedAddress();
	  }

	// Add appCallData for consultcall and xfers/confs
	String callData = "688d" + Long.toString(rIDData.getID());
	// The key for outstandingInteractionIDMap is the same interaction id, boxed.
	Long rIDkey = new Long(rIDData.getID());

	try{
	  cc = null;
	  CPARConnectionItem arConnItem = null;
	  TelephonyRIDData arrid = null;
	  // The application call data is "688d" followed by the interaction id in decimal, e.g. id 42
	  // gives "688d42".
	  cpCI.setApplicationCallData(callData);
	  // New item for the consult leg. It shares this item's line resource, has no connection and
	  // starts in state 9; passing castlogger sets the shared logger again to its current value.
	  arConnItem = new CPARConnectionItem(this.cpLR,castlogger);
	  // The line resource's map is shared between items, so the put is made while holding its
	  // monitor.
	  synchronized (cpLR.outstandingInteractionIDMap) {
	    cpLR.outstandingInteractionIDMap.put(rIDkey, arConnItem);
	  }
	  // The new RID carries the resolved destination address first, the caller's raw address in
	  // three address slots, and this interaction's id. A rejected parameter is reported as the
	  // RID property not being set.
	  try {
	    arrid = new TelephonyRIDData(destinationResolvedAddress.getAddress(),
				       null, // Partition
				       ai.getAddress(),
				       ai.getAddress(),
				       null, // Dialed Digits
				       ai.getAddress(), // Destination address
				       null, // Application Type
				       rIDData.getID());
	  } catch (ARInvalidParameterException e) {
	    throw new RequiredPropertyNotSetException(new Serializable[]{"consult", "UCMRIDData"});
	  }

	  // setARRID must come before setInteractionRID. setInteractionRID pushes the interaction into
	  // arRID, and with arRID still null the update would be lost inside its catch block.
	  arConnItem.setARRID(arrid);
	  arrid.arCI = arConnItem;
	  arConnItem.setInteractionRID(rIDData); // share rIDData....

	  if (null != castlogger && castlogger.isLoggable(8192, null, null)) {
	    castlogger.log(8192,"CPLineResource", "consult",16015,
		     new String[] { arConnItem.toString() } ,
		     new String[] { "ucmAR", "ucmARCI" },
		     new Object[] { this.toString(), arConnItem.toString() });
	  }
	  // The created event (type 1) fires only when the line resource has a listener. It fires
	  // before the connection call, so listeners see the new item even if that call then fails.
	  if (cpLR.aARConnectionItemListener != null) {
	    if (null != castlogger && castlogger.isLoggable(69632, null, null)) {
	      castlogger.log(69632,"CPLineResource", "consult",16009,
		       new String[] { arConnItem.toString(), arrid.toString() } ,
		       new String[] { "ucmAR", "ucmARCI" },
		       new Object[] { this.toString(), arConnItem.toString() });
	    }
	    ARConnectionItemEvent connItemCreatedEvent = new ARConnectionItemEvent(
		cpLR, arConnItem, 1 );
	    cpLR.aARConnectionItemListener.arConnectionItemCreated(connItemCreatedEvent);
	  }


	  dummyAB.setCompletionCode(new CompletionCode(0));
	  // TWO_STEP passes cons_tran_purpose to a plain consult; the quick cases call conference or
	  // transfer directly on the resolved consult address.
	  switch (consultType) {
	    case TWO_STEP:
            cpCI.consult(dummyAB, consultResolvedAddress.getAddress(), cons_tran_purpose, false);
	    break;
	    case QUICK_CONFERENCE:
	    cpCI.conference(dummyAB,consultResolvedAddress.getAddress());
	    break;
	    case QUICK_TRANSFER:
	    cpCI.transfer(dummyAB,consultResolvedAddress.getAddress());
	    break;
	    default:
	    break;
	}
	// reset consultType here
	consultType = TWO_STEP;

	cc = dummyAB.getCompletionCodeObj();

	// On failure, the new item is announced as removed through the line resource before the mapped
	// exception is thrown.
	if(0 != cc.getCompletionCode())  {
	  if (null != castlogger && castlogger.isLoggable(8192, null ,null)) {
	    castlogger.log(8192,"CPLineResource", "consult",16016,
		     new String[] { arConnItem.toString() } ,
		     new String[] { "ucmAR", "ucmARCI" },
		     new Object[] { this.toString(), arConnItem.toString() });
	  }

	  this.cpLR.fireArConnectionItemRemoved(arConnItem, this.cpLR.aARConnectionItemListener);
	  throw cpLR.mapCCToExc(cc);
	}
      }
      catch(Exception e)
      {
	if(null!=castlogger && castlogger.isLoggable(1,null, null))
	  {	    String[] sdArray = new String[3];
			sdArray[0] = "consult";
			sdArray[1] = "ARConnectionItem";
			sdArray[2] = e.toString();
			castlogger.log(1, "ARConnectionItem",
				 "consult", 15010, sdArray, 
				 new String[] { "ucmAR", "ucmARCI" },		
		           new Object[] { cpLR.toString(), toString() });	
	  }
	// ARExceptions raised in the block above reach the caller after they are logged.
	if (e instanceof ARException)
	  throw (ARException) e;
	return;
      }
    }
    else {
      if (null != castlogger && castlogger.isLoggable(2,
                                      null, null)) {
	castlogger.log(2,
		    "ARConnectionItem", "consult", 16023,
		     new String[] { "CPConnectionItem", "ARConnectionItem"} ,
		     new String[] { "ucmAR", "ucmARCI" },
		     new Object[] { cpLR.toString(), toString() });
      }
      throw new RequiredPropertyNotSetException(new Serializable[]{"consult", "CPConnectionItem"});
    }
  }

  //---------------------------------------------
  public void disconnect() throws ARException {
  
    if(null != castlogger && castlogger.isLoggable(8208,null, null)) {
	    castlogger.log(8208,"ARConnectionItem","disconnect",16005, null,
		     new String[] { "ucmAR", "ucmARCI" },   
		     new Object[] { cpLR.toString(), toString() });
    }
  
    // With no partner, only this connection is disconnected. With a partner, the partner drives
    // the disconnect when its state is 1, and this connection is passed as the associated one;
    // otherwise this connection drives it.
    CPConnectionItem assConn = getAssociatedCPCIFromAssociatedARCI();
    CPConnectionItem myConn = null;
    if (null != cpCI) 
      myConn = cpCI;
    else {
    	if(null != castlogger && castlogger.isLoggable(2,null, null)) { 
	      castlogger.log(2,"ARConnectionItem",
		     "disconnect",16023,
		     new String[] { "CPConnectionItem", "ARConnectionItem", } ,
		     new String[] { "ucmAR", "ucmARCI" },
		     new Object[] { cpLR.toString(), toString() });
      }
    	throw new RequiredPropertyNotSetException(new Serializable[]{"disconnect", "CPConnectionItem"});
    }

    if (assConn == null) {
	    dummyAB.setCompletionCode(new CompletionCode(0));
      myConn.disconnect(dummyAB);
	    CompletionCode cc = dummyAB.getCompletionCodeObj();
	    if(0 != cc.getCompletionCode())
		    throw cpLR.mapCCToExc(cc);

    }
    else {
	    CPConnectionItem primary = myConn;
	    if (1 == assConn.getState()) {
		    primary = assConn;
		    assConn = myConn;
	    }
	    primary.setAssociatedConnectionToUse(assConn);
	    dummyAB.setCompletionCode(new CompletionCode(0));
     primary.disconnect(dummyAB);
     CompletionCode cc = dummyAB.getCompletionCodeObj();
     if(0 != cc.getCompletionCode())
		   throw cpLR.mapCCToExc(cc);
    }	
  }

  //----------------------------------------------------
  public AccessResource getAccessResource() {
    return this.cpLR;
  }

  //----------------------------------------------------
  public byte[] getApplicationData() {
    return applData;
  }

  //----------------------------------------------------------------------
  public ARContactKey getARContactKey() {
    return null;
  }

  //----------------------------------------------------------------------
  public ResourceIdentificationData getARRID() {
    return this.arRID;
  }

  //----------------------------------------------------------------------
  public Serializable getAssociatedAPC() {
    return apc;
  }

  // ----------------------------------------------------------------------
  // Returns the connection of another connection item on the same line
  // resource whose RID carries the same call ID as this one.
  private CPConnectionItem getAssociatedCPCIFromAssociatedARCI() {
    String tiString = null;
    CPConnectionItem associatedCPConn = null;

    synchronized (this.cpLR.arConnectionItems) {
	// The scan holds the map's monitor. The first other item whose call ID matches, ignoring case,
	// wins (e.g. "AB12" matches "ab12"), and the connection returned may itself be null; with no
	// other item, the result is null.
	for (CPARConnectionItem arci : (Collection<CPARConnectionItem>) this.cpLR.arConnectionItems.values()) {
	    if (arci == this)  
			continue;
	    // Every item in the map must carry a TelephonyRIDData RID, or the cast or the getCallID
	    // call here fails.
	    TelephonyRIDData thisRIDData = (TelephonyRIDData)this.getARRID();
	    tiString = thisRIDData.getCallID();
	    if (((TelephonyRIDData)arci.getARRID()).getCallID().equalsIgnoreCase(tiString)) {
		    associatedCPConn = arci.getCPCI();
		    break; // out of for loop
	    }
	}
    }
   	return associatedCPConn;
  }  

  //------------------------------------------------------------------
  public static synchronized long getCiCount() {
    // Ids start at 1. If the counter passes Long.MAX_VALUE it turns negative and restarts at 1, so
    // ids stay positive.
    ciCount++;

    if(0 > ciCount)
      ciCount = 1;

    return ciCount;
  }


  //------------------------------------------------------------------
  public CPConnectionItem getConnectionItem() {
    return this.cpCI;
  }

  //------------------------------------------------------------------
  protected CPConnectionItem getCPCI() {
    return this.cpCI;
  }

  //------------------------------------------------------------------
  public int getDetailedState() {
    return this.ciState;
  }

  //------------------------------------------------------------------
  public InteractionRID getInteractionRID() {
    return this.interactionRID;
  }

  //------------------------------------------------------------------
  static Object getLogger() {
    return logger;
  }

  //------------------------------------------------------------------
  public String getName() {
    return this.ciName;
  }

  //------------------------------------------------------------------
  public int getState() {
    return mapCIState(this.ciState);
  }

  //------------------------------------------------------------------
  private void initARCI(Object logger) {
    long newID = 0;
    // The name is the runtime class name, ": " and the next counter value; the first item gets
    // "com.ibm.telephony.beans.callpath.CPARConnectionItem: 1". toString returns this name, so it
    // also labels every log entry.
    StringBuffer name = new StringBuffer(getClass().getName());
    name.append(": ");

    newID = getCiCount();
    name.append(new String(Long.toString(newID)));
    this.ciName = name.toString();
    this.dummyAB = new DummyActionBase();
    // Each new item calls the static setLogger, so the logger passed to the most recent
    // constructor applies to all items.
    setLogger(logger);

  }


  //------------------------------------------------------------------
  public int mapCIState(int detailedPCD) {
    // Maps a detailed state to the reported state: 0 gives 3; 1, 4, 6, 7, 8 and 9 give 4; 2 gives
    // 7; 3 gives 5; 5 gives 9.
    int mappedCIState = 0;

     switch( detailedPCD )
    {
    case 0 :
      mappedCIState = 3;
      break;
    case 1 :
    case 4 :
    case 6 :
    case 7 :
    case 8 :
    case 9 :
      mappedCIState = 4;
      break;
    case 2 :
      mappedCIState = 7;
      break;
    case 3 :
      mappedCIState = 5;
      break;
    case 5 :
      mappedCIState = 9;
      break;
    // Any other value, e.g. 12, is logged when that level is loggable and is reported as 0.
    default:
      if( null != castlogger && castlogger.isLoggable( 4, null, null ) )
      {
	// Unrecognised call state
	castlogger.log( 4,
			"ARConnectionItem",
			"mapCIState" , 15901, null, 
			new String[]{ "ucmAR" },
			new Object[]{ this.toString() });
      }
      break;
    }
    return mappedCIState;
  }

  //------------------------------------------------------------------

  public ARContactKey pushContact() throws ARException {
    if (null != castlogger && castlogger.isLoggable(8208, null, null)) {
      castlogger.log(8208,"ARConnectionItem", "pushContact", 16005, null,
		   new String[] { "ucmAR", "ucmARCI" },
		   new Object[] { cpLR.toString(), toString() });
    }
    // Always throws after logging; getARContactKey likewise always returns null.
    throw new MethodNotEnabledException(new Serializable[]{"pushContact"});
  }

  //---------------------------------------
  public void resume() throws ARException {
    if ( null != castlogger && castlogger.isLoggable(8208,null,null)) {
	    castlogger.log(8208,"ARConnectionItem", "resume",16005,null,
		   new String[] { "ucmAR", "ucmARCI" },   
		   new Object[] { cpLR.toString(), toString() });
    }

    if( null != cpCI ) {
	    dummyAB.setCompletionCode(new CompletionCode(0));
      // resume maps to unhold, suspend to hold and startWork to answer, each with the same
      // reset-then-check completion-code pattern.
      cpCI.unhold(dummyAB);
      CompletionCode cc = dummyAB.getCompletionCodeObj();
      if (0 != cc.getCompletionCode())
        throw cpLR.mapCCToExc(cc);
    }
    else 
    {
      if (null != castlogger && castlogger.isLoggable(2,null, null))
      {

	      castlogger.log(2,"ARConnectionItem",
		     "resume",16023,
		     new String[] { "CPConnectionItem", "ARConnectionItem" },
		     new String[] { "ucmAR", "ucmARCI" },
       		     new Object[] { cpLR.toString(), toString() });
      }
      throw new RequiredPropertyNotSetException(new Serializable[]{"resume", "CPConnectionItem"});
	   
    }
  }

  //----------------------------------------------------
  public void setApplicationData(byte[] uData) {
    this.applData = uData;
  }

  //----------------------------------------------------
  public void setARRID(TelephonyRIDData arRID) {
    this.arRID = arRID;
  }

  //----------------------------------------------------
  public void setAssociatedAPC(Serializable apc) {
    this.apc = apc;
  }

  //----------------------------------------------------
  public void setConnectionItem(CPConnectionItem cpCI) {
    this.cpCI = cpCI;
  }

  //----------------------------------------------------
  protected void setDetailedState(int detailedState) {
    this.ciState = detailedState;
  }

  //----------------------------------------------------
  public void setInteractionRID(InteractionRID iRID) {
    this.interactionRID = iRID;
    // With a null iRID the field is cleared but arRID is left untouched. Any exception from
    // updateRID, including one from a null arRID, is caught and ignored.
    if (iRID != null) {
	try{
	    this.arRID.updateRID(this.interactionRID);
	} catch (Exception e) {}
    }

  }
  //------------------------------------------------------------------
  /**
   * Sets the logger shared by all connection items.
   * @param logger the logger to use; it only takes part in logging
   * if it is an ARLoggerInt.
   *
   */
  
  public static void setLogger(Object logger)
  {
    CPARConnectionItem.logger = logger;
    // A null logger, or one that is not an ARLoggerInt, leaves castlogger and loggerName with
    // their previous values.
    if(null != CPARConnectionItem.logger)
    {
      try
	{
	  castlogger = (ARLoggerInt) CPARConnectionItem.logger; 

          loggerName = castlogger.getClass().getName();
	}
      catch( ClassCastException e )
	{
	  // Do nothing - the logger cant take part in our
	  // logging framework
	  return;
	}
    }
  }

  //------------------------------------------------------------------
  public void startWork() throws ARException {
    if ( null != castlogger && castlogger.isLoggable(8208,null,null)) {
      castlogger.log(8208,"ARConnectionItem","startWork",16005,null,
		   new String[] { "ucmAR", "ucmARCI" },   
		   new Object[] { cpLR.toString(), toString() });
    }

    if (null != cpCI) {
	    dummyAB.setCompletionCode(new CompletionCode(0));
      cpCI.answer(dummyAB);
      CompletionCode cc = dummyAB.getCompletionCodeObj();
      if (0 != cc.getCompletionCode())
        throw cpLR.mapCCToExc(cc);
    }
    else 
    {
      if ( null != castlogger && castlogger.isLoggable(2,null,null))
      {

	      castlogger.log(2,"ARConnectionItem",
		     "startWork",16023,
		     new String[] { "CPConnectionItem", "ARConnectionItem" },
		     new String[] { "ucmAR", "ucmARCI" },
		     new Object[] { cpLR.toString(), toString() });
      }
      throw new RequiredPropertyNotSetException(new Serializable[]{"startWork", "CPConnectionItem"});
	  }
  }

  //------------------------------------------------------------------
  public void suspend() throws ARException {
    if ( castlogger != null && castlogger.isLoggable(8208, null, null)) {
	    castlogger.log(8208,"ARConnectionItem", "suspend", 16005, null,
		     new String[] { "ucmAR", "ucmARCI" },
		     new Object[] { cpLR.toString(), toString() });
    }
    
    if( null != cpCI ) {
	    dummyAB.setCompletionCode(new CompletionCode(0));
	    cpCI.hold(dummyAB);
      CompletionCode cc = dummyAB.getCompletionCodeObj();
      if (0 != cc.getCompletionCode())
        throw cpLR.mapCCToExc(cc);
    }
    else 
    {
	    if (castlogger != null && castlogger.isLoggable(2,null, null)) {
         castlogger.log(2,"ARConnectionItem",
		      "suspend", 16023, 
		      new String[]{ "CPConnectionItem", "ARConnectionItem" },
		      new String[]{"ucmAR", "ucmARCI"},
		     new Object[] { cpLR.toString(), toString() });
      }
      throw new RequiredPropertyNotSetException(new Serializable[]{"suspend", "CPConnectionItem"});
    }
  }


  //------------------------------------------------------------------
  public String toString() {
    return this.ciName;
  }

  //------------------------------------------------------------------
  public void transfer() throws ARException {
    if (castlogger != null && castlogger.isLoggable(8208,null, null)) {
      castlogger.log(8208,"ARConnectionItem","transfer",16005,null,
		   new String[] { "ucmAR", "ucmARCI" },   
		   new Object[] { cpLR, toString() });
    }

  
  
    CPConnectionItem assConn = getAssociatedCPCIFromAssociatedARCI();
    CPConnectionItem myConn = null;
    if (null != cpCI) 
      myConn = cpCI;
    else {
      if (castlogger != null && castlogger.isLoggable(2,null, null)) {
	      castlogger.log(2,"ARConnectionItem",
		     "transfer",16023,
		     new String[] { "CPConnectionItem", "ARConnectionItem" },
		     new String[] { "ucmAR", "ucmARCI" },
		     new Object[] {cpLR.toString(), toString() });
      }
      throw new RequiredPropertyNotSetException(new Serializable[]{"transfer", "CPConnectionItem"});
    }
    // With no partner, transfer disconnects this connection instead. With a partner, the driving
    // connection is chosen as in conference: this one when the partner is in state 3, otherwise
    // the partner.
    if (assConn == null) {
      dummyAB.setCompletionCode(new CompletionCode(0));
      myConn.disconnect(dummyAB);
      CompletionCode cc = dummyAB.getCompletionCodeObj();
      if(0 != cc.getCompletionCode())
        throw cpLR.mapCCToExc(cc);
    }
    else {
      CPConnectionItem primary = myConn;
      if (3 != assConn.getState()) {
	      primary = assConn;
        assConn = myConn;
      }
      primary.setAssociatedConnectionToUse(assConn);
      dummyAB.setCompletionCode(new CompletionCode(0));
      primary.transfer(dummyAB);
      CompletionCode cc = dummyAB.getCompletionCodeObj();
      if(0 != cc.getCompletionCode())
        throw cpLR.mapCCToExc(cc);
      }
    }
}
