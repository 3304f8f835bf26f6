package com.ibm.telephony.wvr;

import com.ibm.hursley.trace.TraceLevel;
import com.ibm.hursley.trace.VRBETrace;
import com.ibm.telephony.beans.ActionBase;
import com.ibm.telephony.beans.ActionStatusEvent;
import com.ibm.telephony.beans.BlindConferenceCall;
import com.ibm.telephony.beans.BlindTransferCall;
import com.ibm.telephony.beans.CompletionCode;
import com.ibm.telephony.beans.ConferenceCall;
import com.ibm.telephony.beans.ConnectionItem;
import com.ibm.telephony.beans.ConsultCall;
import com.ibm.telephony.beans.HoldCall;
import com.ibm.telephony.beans.RetrieveCall;
import com.ibm.telephony.beans.TransferCall;
import com.ibm.telephony.beans.UnholdCall;
import com.ibm.telephony.beans.directtalk.ApplicationProperties;
import com.ibm.telephony.beans.directtalk.DTConnectionItem;
import com.ibm.telephony.beans.directtalk.DirectTalk;
import com.ibm.telephony.beans.directtalk.EntryField;
import com.ibm.telephony.beans.directtalk.KeyString;
import com.ibm.telephony.beans.directtalk.RecoProperties;
import com.ibm.telephony.beans.directtalk.VoiceAppBase;
import com.ibm.telephony.beans.directtalk.VoiceXMLBrowser;
import com.ibm.telephony.beans.media.MediaSequence;
import com.ibm.telephony.beans.media.MediaType;
import com.ibm.telephony.beans.media.VoiceSegment;
import com.ibm.telephony.beans.migrate.StateTable;
import com.ibm.telephony.directtalk.CTIHashtable;
import com.ibm.telephony.directtalk.CTIPlugInException;
import com.ibm.telephony.directtalk.DTJ;
import com.ibm.telephony.directtalk.InputReturnData;
import com.ibm.telephony.directtalk.PlayProperties;
import com.ibm.wvr.vxml2.VXML2BrowserLauncher;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.rmi.RemoteException;
import java.security.InvalidParameterException;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

/**
 * This class represents a call in the WVR system.
 * This class is a wrapper around a ConnectionItem and forms one part of the public API for CBV-R
 */
public class Call
{
   
   //Statics
   private static VRBETrace trc = VRBETrace.getInstance();
   private static int compID = TraceLevel.getComponentID("VRBEAPI");
   private static int callID = 0;
   public static final String copyright =
      "Licensed Materials - Property of Example Vendor 5648-A79 (C) Copyright Example Vendor 1998, 2003 " +
      "All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure " +
      "restricted by GSA ADP Schedule Contract with Example Vendor.";                 
   public static final String sccsid = "@(#) wrapper/com/ibm/telephony/wvr/Call.java, "+
      "Wrapper, Free, updtIY51400 SID=1.39 modified 03/09/12 16:15:51 extracted 04/02/11 23:09:31";

   //Constants
   /**
    * Call state constant representing a call that is ringing
    */
   public static final int RINGING = 0;
   /**
    * Call state constant representing a call that is talking
    */
   public static final int TALKING = 1;
   /**
    * Call state constant representing a dropped call
    */
   public static final int DROPPED = 2;
   /**
    * Call state constant representing a held call
    */
   public static final int HELD = 3;
   /**
    * Call state constant representing a queued call
    */
   public static final int QUEUED = 4;
   /**
    * Call state constant representing a call that has failed
    */
   public static final int FAILED = 5;
   /**
    * Call state constant representing a call in an initiated state
    */
   public static final int INITIATED = 6;
   /**
    * Call state constant representing a call that is dialling
    */
   public static final int DIALING = 7;
   /**
    * Call state constant representing a call that is bridged
    */
   public static final int BRIDGED = 8;
   /**
    * Call state constant representing a call with an unknown state
    */
   public static final int UNKNOWN = 9;
   /**
    * Call state constant representing an offered call
    */
   public static final int OFFERING = 10;
   
   /**
    * Purpose of a consult call which will result in a
    * transfer and conference being possible.
    */
   public static final int TRANSFER_AND_CONFERENCE = 0;
   
   /**
    * Purpose of a consult call which will result in only
    * a transfer being possible.
    */
   public static final int TRANSFER = 1;
   
   /**
    * Purpose of a consult call which will result in only
    * a conference being possible.
    */
   public static final int CONFERENCE = 2;
    
   /**
    * The connection item represented by this Call object
    */
   private DTConnectionItem connectionItem = null;
   
   /**
    * The label assigned to this call
    */
   private String label = null;
   
   private Monitor monitor = new Monitor();
   
   /**
    * The completion code of the last action performed on this call
    */
   private int lastCompletionCode = -1;
   
   /**
    * The associated call for this object. If non-null
    * the object will either the be initiator of a
    * consult, or the consultation call 
    */
   private Call associatedCall = null;
   
   /**
    * The locale to be used for this call
    */
   private Locale locale = null;
   
   /**
    * A field to hold any user supplied data for this Call object
    */
   private Object userData = null;
   
   /**
    * The recording beep for this call.
    */
   private VoiceSegment beep = null;
   
   /**
    * The wrapped beans used to perform the requested actions
    */
   private HoldCall hold             = new HoldCall();
   private UnholdCall unhold         = new UnholdCall();
   private EntryField entryField     = new EntryField();
   private ConsultCall consult       = new ConsultCall();
   private TransferCall transfer     = new TransferCall();
   private ConferenceCall conference = new ConferenceCall();
   private BlindTransferCall blindTransfer     = new BlindTransferCall();
   private BlindConferenceCall blindConference = new BlindConferenceCall();
   private DirectTalk directTalk     = new DirectTalk();
   private RetrieveCall retrieve     = new RetrieveCall();
   private VoiceXMLBrowser browser   = new VoiceXMLBrowser();
   private StateTable stateTable     = new StateTable();
   private VXML2BrowserLauncher browser2  = new VXML2BrowserLauncher();
   
   private InputValidatorHolder validatorHolder = new InputValidatorHolder();
   private PlayProperties playProps             = new PlayProperties(false, false);
   private RecoProperties recoProps = new RecoProperties();
   
   //So we can remove ourselves
   WVRApplication owner = null;
   
   static
   {
      //Sort out the DTJHOME property
      if(System.getProperty("dtj.home") == null)
      {
         // This runs once, when the class loads, before any Call exists. It only acts when the
         // dtj.home system property is absent, so an explicitly set value is left alone.
         DTJ.setDTJHome();
      }
   }
   
   /**
    * Constructs a Call object without an associated label. 
    * The Call object will have an internally generated label
    * @param connectionItem The connectionItem that this call represents.
    * @see #Call(String,ConnectionItem)
    */
   Call(ConnectionItem connectionItem)
   {
      // Delegating with a null label generates the label, runs the checks and configures the
      // beans. The trace lines below run only after the object is complete.
      this(null, connectionItem);
      
      //Trace
      if(trc.active[compID])
         trc.trace(1003701,compID|0x800|0x4000,callID,connectionItem);     
      
      //Trace
      if(trc.active[compID])
         trc.trace(1003754,compID|0x800|0x8000,callID);     
   }
   
  
   /**
    * Constructs a Call object with the specified label
    * @param label The label for this call. If null the Call object will have an internally generated label
    * @param connectionItem The connectionItem that this call represents. 
    */
   Call(String label, ConnectionItem connectionItem)
   { 
      //Trace
      if(trc.active[compID])
         trc.trace(1003755,compID|0x800|0x4000,callID);     
         
      //Check params...
      if(connectionItem==null)
      {
         // The null check comes first because instanceof on null is false. Without it, a null item
         // would be reported as the wrong type instead of as a NullPointerException.
         if(trc.active[compID])
            trc.trace(1003702,compID|0x40000|0x2000,callID);
         
         throw new NullPointerException("connectionItem was null");
      }
      else if(!(connectionItem instanceof DTConnectionItem))
      {
         if(trc.active[compID])
            trc.trace(1003703,compID|0x40000|0x2000,callID);
         
         throw new IllegalArgumentException("connectionItem was of the wrong type. Should be an instance of DTConnectionItem");
      }
      else
      {
         this.connectionItem = (DTConnectionItem) connectionItem;
         // A null label is replaced before configureBeans runs, so getLabel never returns null for
         // a freshly built call.
         this.label = (label == null) ? generateLabel() : label;
      }

      //Trace
      if(trc.active[compID])
         trc.trace(1003704,compID|0x800|0x2000,callID,new Object[]{connectionItem,label});  
      
      //Set the properties of the beans...
      configureBeans();
      
      //Trace
      if(trc.active[compID])
         trc.trace(1003756,compID|0x800|0x8000,callID);     
   }
   
   /**
    * Configure the Beans
    */
   private void configureBeans()
   {
      //Trace
      if(trc.active[compID])
         trc.trace(1003757,compID|0x800|0x4000,callID);     
        
      hold.setConnectionToUse(connectionItem);
      unhold.setConnectionToUse(connectionItem);
      entryField.setConnectionToUse(connectionItem);
      consult.setConnectionToUse(connectionItem);
      // Transfer, conference and retrieve get only their associated connection here. Their main
      // connection is set by updateTwoCallBeans once a consult succeeds.
      transfer.setAssociatedConnectionToUse(connectionItem);
      conference.setAssociatedConnectionToUse(connectionItem);
      blindTransfer.setConnectionToUse(connectionItem);
      blindConference.setConnectionToUse(connectionItem);
      directTalk.setConnectionToUse(connectionItem); 
      retrieve.setAssociatedConnectionToUse(connectionItem);
      browser.setConnectionToUse(connectionItem);
      // Each bean is created once per Call and reused for every action, so a property set by one
      // request stays on the bean for the next. That is why each action method sets every property
      // it relies on.
      stateTable.setConnectionToUse(connectionItem);
         
      //Now we set some listeners
      hold.addDoneListener(WVRUtils.DUMMY_LISTENER);
      unhold.addDoneListener(WVRUtils.DUMMY_LISTENER);
      entryField.addDoneListener(WVRUtils.DUMMY_LISTENER);
      consult.addDoneListener(WVRUtils.DUMMY_LISTENER);
      transfer.addDoneListener(WVRUtils.DUMMY_LISTENER);
      conference.addDoneListener(WVRUtils.DUMMY_LISTENER);
      blindTransfer.addDoneListener(WVRUtils.DUMMY_LISTENER);
      blindConference.addDoneListener(WVRUtils.DUMMY_LISTENER);
      directTalk.addDoneListener(WVRUtils.DUMMY_LISTENER);
      retrieve.addDoneListener(WVRUtils.DUMMY_LISTENER);
      browser.addDoneListener(WVRUtils.DUMMY_LISTENER);
      stateTable.addDoneListener(WVRUtils.DUMMY_LISTENER);
         
      hold.addFailedListener(WVRUtils.DUMMY_LISTENER);
      unhold.addFailedListener(WVRUtils.DUMMY_LISTENER);
      entryField.addFailedListener(WVRUtils.DUMMY_LISTENER);
      consult.addFailedListener(WVRUtils.DUMMY_LISTENER);
      transfer.addFailedListener(WVRUtils.DUMMY_LISTENER);
      conference.addFailedListener(WVRUtils.DUMMY_LISTENER);
      blindTransfer.addFailedListener(WVRUtils.DUMMY_LISTENER);
      blindConference.addFailedListener(WVRUtils.DUMMY_LISTENER);
      directTalk.addFailedListener(WVRUtils.DUMMY_LISTENER);
      retrieve.addFailedListener(WVRUtils.DUMMY_LISTENER);
      browser.addFailedListener(WVRUtils.DUMMY_LISTENER);
      stateTable.addFailedListener(WVRUtils.DUMMY_LISTENER);
      
      // Only the four beans that run dialogue with the caller (entry field, DirectTalk, VoiceXML
      // browser, state table) get a hungup listener.
      entryField.addHungupListener(WVRUtils.DUMMY_LISTENER);
      directTalk.addHungupListener(WVRUtils.DUMMY_LISTENER);
      browser.addHungupListener(WVRUtils.DUMMY_LISTENER);
      stateTable.addHungupListener(WVRUtils.DUMMY_LISTENER);
      
      //Add the VAL listener
      entryField.addVetoableChangeListener(validatorHolder);

      //Trace
      if(trc.active[compID])
         trc.trace(1003758,compID|0x800|0x8000,callID);     
   }
   
   
   /**
    * Wrap an Event and return an appropriate call object
    * @param actionStatusEvent An event object that contains the ConnectionItem to wrap
    * @param isConsult True if this call represents the consult, false otherwise
    * @return A call object
    */
   public static Call wrap(ActionStatusEvent actionStatusEvent, boolean isConsult)
   {
      //Trace
      if(trc.active[compID])
         trc.trace(1003705,compID|0x800|0x4000,callID,new Object[]{actionStatusEvent,new Boolean(isConsult)});  
         
      //Trace
      if(trc.active[compID])
         trc.trace(1003759,compID|0x800|0x8000,callID);     
      
      return wrap(null, actionStatusEvent.getConnectionItem(), isConsult);
   }
   
   /**
    * Wrap an Event and return an appropriate call object
    * @param callLabel The label for the new call object
    * @param actionStatusEvent An event object that contains the ConnectionItem to wrap
    * @param isConsult True if this call represents the consult, false otherwise
    * @return A call object
    */
   public static Call wrap(String callLabel, ActionStatusEvent actionStatusEvent, boolean isConsult)
   {
      //Trace
      if(trc.active[compID])
         trc.trace(1003706,compID|0x800|0x4000,callID,new Object[]{callLabel,actionStatusEvent,new Boolean(isConsult)});  

      //Trace
      if(trc.active[compID])
         trc.trace(1003760,compID|0x800|0x8000,callID);     
      
      return wrap(callLabel, actionStatusEvent.getConnectionItem(), isConsult);
   }
   
   /**
    * Wrap a ConnectionItem and return an appropriate call object
    * @param connectionItem The ConnectionItem to wrap
    * @param isConsult True if this call represents the consult, false otherwise
    * @return A call object
    */
   public static Call wrap(ConnectionItem connectionItem, boolean isConsult)
   {
      //Trace
      if(trc.active[compID])
         trc.trace(1003707,compID|0x800|0x4000,callID,new Object[]{connectionItem,new Boolean(isConsult)});  
         
      //Trace
      if(trc.active[compID])
         trc.trace(1003761,compID|0x800|0x8000,callID);     
      
      return wrap(null, connectionItem, isConsult);
   }
   
   
   /**
    * Wrap a ConnectionItem and return an appropriate call object
    * @param callLabel The label for the new call object
    * @param connectionItem The ConnectionItem to wrap
    * @param isConsult True if this call represents the consult, false otherwise
    * @return A call object
    */
   public static Call wrap(String callLabel, ConnectionItem connectionItem, boolean isConsult)
   {
      //Trace
      if(trc.active[compID])
         trc.trace(1003708,compID|0x800|0x4000,callID,new Object[]{callLabel,connectionItem,new Boolean(isConsult)});  
   
      // The finally writes the exit trace on every return and on any exception from the line
      // resource or the constructors.
      try
      {
         //Get the connection items on the line
         ConnectionItem[] items = connectionItem.getLineResource().getConnectionItems();
         
         //If there is only one connection item then return it as is
         if(items.length == 1)
         {
            return new Call(callLabel, connectionItem);
         }
         
         //Sort out the two connection items
         ConnectionItem initialItem   = null;
         ConnectionItem consultationItem   = null;
         Call   initialCall    = null;
         Call   consultationCall    = null;
         // Only items[0] and items[1] are examined. The passed item picks which one is "initial".
         // A line with no items fails at this index with ArrayIndexOutOfBoundsException.
         if(items[0] == connectionItem)
         {
            initialItem = items[0];
            consultationItem   = items[1];
         }
         else
         {
            initialItem = items[1];
            consultationItem   = items[0];
         }
         
         //Construct the calls
         if(isConsult)
         {
            initialCall    = new Call(callLabel, consultationItem);
            // The consultation is created through initialCall so that its Call.this is
            // initialCall. That is what its overridden getAssociatedCall, transfer, conference and
            // returnCall refer back to.
            consultationCall    = initialCall.new ConsultationCall(initialItem);
         }
         else
         {
            initialCall    = new Call(callLabel, initialItem);
            consultationCall    = initialCall.new ConsultationCall(consultationItem);
         }
         
         //Set the associated call
         initialCall.associatedCall = consultationCall;
         
         //Trace
         if(trc.active[compID])
            trc.trace(1003709,compID|0x800|0x2000,callID,new Object[] {initialCall,consultationCall});     
      
         return initialCall;
      }    
      finally
      {
         //Trace
         if(trc.active[compID])
            trc.trace(1003762,compID|0x800|0x8000,callID);     
      } 
   }
   
   /**
    * Generate a unique label
    * @return A unique label
    */
   private String generateLabel()
   {
      //We get the hashcode of the object and prepend
      //with "Call-"
      return "Call-" + super.hashCode();
   }
   
   /** Lock this object. Only the user can perform operations on the Call object during this time.
    * @throws IllegalStateException If the object is in use be another thread
    * @see #unlock
    */
   private void lock() throws IllegalStateException
   {
      monitor.lock();
   }
   
   /** Unlock this object. Locking and unlocking should be done in a try .. finally block.
    * @throws IllegalStateException If the object is already locked by a different thread, or not locked at all
    * @see #lock
    * 
    */
   private void unlock() throws IllegalStateException
   {
      monitor.unlock();
   }  
   
   /**
    * Returns the ConnectionItem that this class represents.
    * @return The ConnectionItem that this class represents.
    */
   public ConnectionItem getConnectionItem()
   {
      return connectionItem;
   }
   
   
   /**
    * Returns the user data property for this call. The data contained in this property is not interpreted
    * in any way inside of CBV-R
    * @return The user data for this call
    * @see #setUserData
    */
   public Object getUserData()
   {
      return userData;
   }
   
   /**
    * Sets the user data property for this call. The data is not interpreted in anyway inside CBV-R
    * and is intended for user use only
    * @param userData The user data for this call
    * @see #getUserData
    */
   public void setUserData(Object userData)
   {
      //Trace
      if(trc.active[compID])
         trc.trace(1003710,compID|0x800|0x2000,callID,userData);     
      
      this.userData = userData;
   }
   
   
   /**
    * Returns the label assigned to this call
    * @return The label assigned to this call
    * @see #setLabel
    */
   public String getLabel()
   {
      return label;
   }
   
   
   /**
    * Sets the label assigned to this call
    * @param label The label to be assigned to this call
    * @see #getLabel
    */
   public void setLabel(String label)
   {
      //Trace
      if(trc.active[compID])
         trc.trace(1003711,compID|0x800|0x2000,callID,label);     
         
      this.label = label;
   }
   
   
   /**
    * Returns the completion code of the last action performed on this call
    * @return The completion code of the last action performed on this call
    */
   public int getLastCompletionCode()
   {
      return lastCompletionCode;
   }
   
   /**
    * Returns the address of the line that this call was placed on. 
    * @see com.ibm.telephony.beans.ActionBase#getAddress 
    * @return The address of the line that this call was placed on
    * @exception WVRException
    * @see #getConnectionItem
    */
   public String getAddress() throws WVRException
   {
      return connectionItem.getLineResource().getAddress();
   }
   
   
   /**
    * Returns a ID unique to the WVR system. Currently always null.
    * @see com.ibm.telephony.beans.ActionBase#getUniqueID
    * @return A unique id
    */
   public String getUniqueID()
   {
      return null;
   }
   
   /**
    * Returns the ANI of the current call.
    * If the call has no ANI, getANI returns an empty string.
    * If DNIS is enabled, but ANI not available, getANI returns the same value as getDNIS.
    * @see com.ibm.telephony.beans.ConnectionItem#getANI
    * @return The ANI. If the call has no ANI this is an empty string. 
    * If DNIS is enabled, but no ANI available, the DNIS is returned instead.
    * @exception WVRException
    */
   public String getANI() throws WVRException
   {
      return connectionItem.getANI();
   }
   
   /**
    * Returns the Dialed Number Identification Service digits.
    * If DNIS is not available on the current call, getDNIS returns an empty string.
    * @see com.ibm.telephony.beans.ConnectionItem#getDNIS
    * @return The DNIS digits
    * @exception WVRException
    */   
   public String getDNIS() throws WVRException
   {
      return connectionItem.getDNIS();
   }
   
   
   /**
    * Returns any application call data associated with the call.
    * The application must set this in its Configuration Script. 
    * If it is not set, null will be returned.    
    * @see com.ibm.telephony.beans.ConnectionItem#getApplicationCallData 
    * @return The application call data associated with the call
    * @exception WVRException
    */
   public Object getApplicationCallData() throws WVRException
   {
      return connectionItem.getApplicationCallData();
   } 
   
   
   /**
    * Returns the TNIS of the call.
    * The TNIS is the digits corresponding to the called number, usually the Original Called Number digits.
    * @see com.ibm.telephony.beans.ConnectionItem#getCalledNumber
    * @return The TNIS of the call
    * @exception WVRException
    */
   public String getCalledNumber() throws WVRException
   {
      return connectionItem.getCalledNumber();
   }
   
   
   /**
    * Returns the state of the call.
    * @see com.ibm.telephony.beans.ConnectionItem#getState
    * @return The state of the call
    */
   public int getState()
   {
      return connectionItem.getState();
   }
   
   /**
    * Returns the state of the call as a string
    * @return The state of the call as a string
    */
   private String stateToString()
   {
      String state = null;
      
      // States with no case here, OFFERING among them, print as "????".
      switch(connectionItem.getState())
      {
      case QUEUED:
         state = "QUEUED";break;
      case RINGING:
         state = "RINGING";break;
      case DIALING:
         state = "DIALING";break;
      case INITIATED:
         state = "INITIATED";break;
      case TALKING:
         state = "TALKING";break;
      case HELD:
         state = "HELD";break;
      case DROPPED:
         state = "DROPPED";break;
      case FAILED:
         state = "FAILED";break;
      case BRIDGED:
         state = "BRIDGED";break;
      case UNKNOWN:
         state = "UNKNOWN";break;
      default :
         state = "????";
      }
      
      return state;
   }
   
   /**
    * Returns the date and time when the connection item for this call was created.
    * @see com.ibm.telephony.beans.ConnectionItem#getDateCreated()
    * @return The date and time when the connection item for this call was created
    */
   public Date getDateCreated()
   {
      return connectionItem.getDateCreated();
   } 
   
   
   /**
    * Returns a string that identifies on which switch the call resides, 
    * and, if the call is in a queue, which split or BNR control it, 
    * and what its priority is. It can be passed to the set CTI
    * Keys property when you redirect a call that was placed in your
    * application route by some other WVR object, such as a Transfer component.
    * @see com.ibm.telephony.beans.ConnectionItem#getKey
    * @return The CTI Keys string
    */
   public String getCTIKeys()
   {
      return connectionItem.getKey();
   } 
   
   /**
    * If this call represents the consultation or initator of a consult
    * then this method will return a call object representing the opposite 
    * party in the consult. This means if this call is the initiator call, this
    * method will return the consultation call. Conversely, if this call represents
    * the cosultation call this method will return the initiator call.
    * <b>Note</b>: If this call does not represent one of the sides in a consult
    * then this method will return null.
    * @return The associated call object for this call if it exists
    */
   public Call getAssociatedCall()
   {
      return associatedCall;
   }
   
   
   /**
    * Returns true if this Call object represents the consultation side of a consultation or
    * false otherwise
    * @return True if this Call object represents the consultation side of a consultation or
    * false otherwise
    */
   public boolean isConsultCall()
   {
      return false;
   }
   
   /**
    * Only consultations call objects will be able to call this method.
    * This method will return one of the constants <code>TRANSFER_AND_CONFERENCE</code>,
    * <code>TRANSFER</code> or <code>CONFERENCE</code> depending on the purpose of the
    * consult this call object represents.
    * If this method is called on a non-consultation call object, then an
    * <code> UnsupportedOperationException</code> will be thrown.
    * @return An integer representing the purpose of this consult
    */
   public int getConsultPurpose() throws WVRException
   {
      //Trace
      if(trc.active[compID])
         trc.trace(1003712,compID|0x40000|0x2000,callID);  
        
      // This base class always throws. Only the consultation side overrides it to report the
      // purpose stored on its connection item.
      throw new UnsupportedOperationException("This call object is not a consult call");
   }
   
   /**
    * Returns true if this call is currently active
    * @return True if this call is currently active
    */
   public boolean isActive()
   {
      // Only DROPPED counts as inactive. FAILED and UNKNOWN calls report as active.
      return (connectionItem.getState() != DROPPED);
   }
   

   /**
   * Clears any dtmf evetns that have been buffered on the line.
   * @see com.ibm.telephony.beans.ConnectionItem#clearDTMFBuffer
   * @exception WVRException
   */
   public void clearDTMFBuffer() throws WVRException
   {
      //Trace
      if(trc.active[compID])
         trc.trace(1003763,compID|0x800|0x4000,callID);     
         
      // lock() sits outside the try. If another thread holds the call, it throws before the
      // finally, so no unlock runs that would fail the owner check and hide the first exception.
      // Every locking method below follows this shape.
      lock();
      try
      {
         handleCompletion(connectionItem.clearDTMFBuffer());
      }
      finally
      {
         unlock();
         
         //Trace
         if(trc.active[compID])
            trc.trace(1003764,compID|0x800|0x8000,callID);     
      }
   }
   
   /**
    * Set the default locale of this call. This method overrides the default CBV-R Locale for the
    * duration of the call only.
    * @param locale The Locale to use for the call 
    * @exception WVRException
    */ 
   public void setLocale(Locale locale) throws WVRException
   {
      //Trace
      if(trc.active[compID])
         trc.trace(1003765,compID|0x800|0x4000,callID);     
         
      try
      {
         //Trace
         if(trc.active[compID])
            trc.trace(1003713,compID|0x800|0x2000,callID,locale);  
         
         //Set it
         connectionItem.setLocale(this.locale = locale);
      }
      catch(RemoteException re)
      {
         //Trace
         if(trc.active[compID])
            trc.trace(1003714,compID|0x40000|0x2000,callID);     
            
         // A RemoteException from the connection item is reported as a node failure, with a fixed
         // message.
         throw new WVRNodeException("Unable to contact the WVR system");
      }
      finally
      {      
         //Trace
         if(trc.active[compID])
            trc.trace(1003766,compID|0x800|0x8000,callID);     
      }
   }
   
   
   /**
    * Returns the Locale that this call is currently using.
    * @return The Locale that this call is currently using
    */
   public Locale getLocale() throws WVRException
   {
      return this.locale;
   }
   
   /**
    * Closes the line and returns it to the queue.
    * @see com.ibm.telephony.beans.ConnectionItem#returnCall
    * @exception WVRException
    */
   public void returnCall() throws WVRException
   {
      //Trace
      if(trc.active[compID])
         trc.trace(1003767,compID|0x800|0x4000,callID);     
         
      lock();
      try
      {
         // The wrapper handles the completion of the connection item's own return, not a bean's
         // result.
         handleCompletion(connectionItem.returnCall());
      }
      finally
      {
         //Set this call invalid
         if(owner != null)
            owner.removeCall(this);
         
         unlock();
         
         //Trace
         if(trc.active[compID])
            trc.trace(1003768,compID|0x800|0x8000,callID);     
      }
   }
   
   
   
   /**
    * Places the caller on hold.
    * @see com.ibm.telephony.beans.HoldCall
    * @exception WVRException
    */ 
   public void hold() throws WVRException
   {
      //Trace
      if(trc.active[compID])
         trc.trace(1003769,compID|0x800|0x4000,callID);     
         
      lock();
      try
      {
         hold.action();
         handleCompletion(hold);
      }
      finally
      {
         unlock();
         
         //Trace
         if(trc.active[compID])
            trc.trace(1003770,compID|0x800|0x8000,callID);     
      }
   }
   
   
   
   /**
    * Returns a held caller to a talking state.
    * @see com.ibm.telephony.beans.UnholdCall
    * @exception WVRException
    */
   public void unhold() throws WVRException
   {
      //Trace
      if(trc.active[compID])
         trc.trace(1003771,compID|0x800|0x4000,callID);     
         
      lock();
      try
      {
         //Holds are per connection
         unhold.setConnectionToUse(connectionItem);
         unhold.action();
         handleCompletion(unhold);
      }
      finally
      {
         unlock();
         
         //Trace
         if(trc.active[compID])
            trc.trace(1003772,compID|0x800|0x8000,callID);     
      }
   }
   
   /**
    * Returns true if this call is currently on hold
    * @return True if this call is currently on hold
    */
   public boolean isHeld()
   {
      return (connectionItem.getState() == HELD);
   }
   
   /**
    * Plays a voice segment to the caller.
    * If the caller presses a touch tone key, this is ignored.
    * To stop the segment being played, use the stopPlay method from the ConnectionItem object.
    * The behaviour of this method is defined by the default WVRPlayTemplate stored in
    * the call object.
    * @param mediaType The segment to play
    * @exception WVRException.
    */
   public void play(MediaType mediaType) throws WVRException
   {
      //Trace
      if(trc.active[compID])
         trc.trace(1003773,compID|0x800|0x4000,callID);     
      
      lock();
      try
      {
         //Trace
         if(trc.active[compID])
            trc.trace(1003715,compID|0x800|0x2000,callID,mediaType);  
         
         //Play it
         handleCompletion(connectionItem.play(mediaType, playProps));
      }
      finally
      {
         unlock();
         
         //Trace
         if(trc.active[compID])
            trc.trace(1003774,compID|0x800|0x8000,callID);     
      }
   }
   
   
   /**
    * Plays an array of voice segments to the caller.
    * If the caller presses a touch tone key, this is ignored.
    * To stop the segment being played, use the stopPlay method from the ConnectionItem object.
    * The behaviour of this method is defined by the default WVRPlayTemplate stored in
    * the call object.
    * @param mediaArray The segments to play
    * @exception WVRException.
    */
   public void play(MediaType[] mediaArray) throws WVRException
   {
      //Trace
      if(trc.active[compID])
         trc.trace(1003775,compID|0x800|0x4000,callID);     
         
      lock();
      try
      {
         //Trace
         if(trc.active[compID])
            trc.trace(1003716,compID|0x800|0x2000,callID,mediaArray);  
         
         //Play it
         play(WVRUtils.arrayToSequence(mediaArray));
      }
      finally
      {
         unlock();
         
         //Trace
         if(trc.active[compID])
            trc.trace(1003801,compID|0x800|0x8000,callID);     
      }
   }
   
   /**
    * Play the segments identified by the Playable object
    * to the caller.
    * If the caller presses a touch tone key, this is ignored.
    * To stop the segment being played, use the stopPlay method from the ConnectionItem object.
    * The behaviour of this method is defined by the default WVRPlayTemplate stored in
    * the call object.
    * @param playable A playable object identifying the media to play
    * @exception WVRException.
    */
   public void play(Playable playable) throws WVRException
   {
      //Trace
      if(trc.active[compID])
         trc.trace(1003776,compID|0x800|0x4000,callID);     
         
      lock();
      try
      {
         //Trace
         if(trc.active[compID])
            trc.trace(1003717,compID|0x800|0x2000,callID);  
         
         //Play it
         play(WVRUtils.arrayToSequence(playable.toMedia()));
      }
      finally
      {
         unlock();
         
         //Trace
         if(trc.active[compID])
            trc.trace(1003777,compID|0x800|0x8000,callID);     
      }
   }
   
  
   
   
   /**
    * The RecordVoiceFile component plays a short tone, and then records a voice file from the caller.
    * The Record method is just like the Record Voice File component, except it does not invoke the 
    * ConnectionItem and needs only a VoiceSegment object to specify the location to record the voice message. 
    * After recording the voice message, the caller can terminate the recording with a touch tone key.
    * You can subscribe to the DoneEvent to find out the result of the operation. The ReturnCode tells you how it terminated.
    * @param voiceSegment The segment to record to
    * @param maxTime The maximum length of the recording
    * @return A RecordingInfo object containing information about the recording
    * @exception WVRException.
    */
   public RecordingInfo record(VoiceSegment voiceSegment, int maxTime) throws WVRException
   {
      //Trace
      if(trc.active[compID])
         trc.trace(1003718,compID|0x800|0x4000,callID,new Object[] {voiceSegment, new Integer(maxTime)});     
   
      lock();
      try
      {
         // By default, the beep is played and the caller can end the recording with a key, through
         // the full overload.
         return record(voiceSegment, maxTime, true, true);
      }
      finally
      { 
         unlock();
         
         //Trace
         if(trc.active[compID])
            trc.trace(1003778,compID|0x800|0x8000,callID);     
      }
      
   }
   
   
   /**
    * The RecordVoiceFile component plays a short tone, and then records a voice file from the caller.
    * The Record method is just like the Record Voice File component, except it does not invoke the 
    * ConnectionItem and needs only a Recordable object and an alternative Locator object 
    * to specify the location of the file to record to. 
    * After recording completes, the caller can terminate the recording with a touch tone key.
    * You can subscribe to the DoneEvent to find out the result of the operation. The ReturnCode tells you how it terminated.
    * @param voiceSegment The segment to record to.
    * @param maxTime The maximum length of the recording in seconds (hours, minutes and seconds)
    * @param playBeep If true a recording beep will be played
    * @param allowTermination If true the caller can terminate the recording with a DTMF
    * @return A RecordingInfo object containing information about the recording
    * @exception WVRException.
    */
   public RecordingInfo record(VoiceSegment voiceSegment, int maxTime, boolean playBeep, boolean allowTermination) throws WVRException
   {
      //Trace
      if(trc.active[compID])
         trc.trace(1003779,compID|0x800|0x4000,callID);     
        
      lock();
      try
      {
         //Check params
         if(voiceSegment == null)
         {
            //Trace
            if(trc.active[compID])
               trc.trace(1003719,compID|0x40000|0x2000,callID);
            
            // The throw is inside the try, so the finally still releases the lock taken above.
            throw new NullPointerException("voiceSegment was null");
         }
         
         //Only let DCM play the tone if a beep is wanted and none has been set
         boolean tone = (playBeep && beep == null);
         
         //If a beep has been specified, play it as a prompt to the recording instead of
         //having DCM do it
         if(playBeep && beep != null)
         {
            // This nested play takes the call lock a second time and completes before recording
            // starts. A failure here throws before anything is recorded and overwrites
            // lastCompletionCode.
            play(beep);
         }
         
         //Trace
         if(trc.active[compID])
            trc.trace(1003720,compID|0x800|0x2000,callID,new Object[] {voiceSegment, new Integer(maxTime), new Boolean(playBeep), new Boolean(allowTermination)});  
      
         //Record it!
         InputReturnData inputData = connectionItem.record(voiceSegment, maxTime, tone, allowTermination);      
         
         //Handle the completion code
         handleCompletion(inputData);
      
         //Map the record completion code to a recording result
         int result = -1;
         // This is only reached when handleCompletion did not throw, so only codes that
         // WVRUtils.checkReturnCode lets through are mapped. 514 maps to 1, 515 to 2 and 516 to 0.
         // Any other accepted code leaves the result at -1.
         switch(lastCompletionCode)
         {
            case 514 : result = 1; break;
            case 515 : result = 2; break;
            case 516 : result = 0; break;
            default :
         }
            
         //Create a new recording object
         return new RecordingInfo(inputData.getDuration(),inputData.getTerminationCharacter(),result);
      
      }
      finally
      { 
         unlock();
         
         //Trace
         if(trc.active[compID])
            trc.trace(1003780,compID|0x800|0x8000,callID);     
      }
   }
   
   
   
   /**
    * Set the recording beep for this call. 
    * If set, it is played before recording and appended to input prompts
    * in place of the system recording tone.
    * @param beep The beep to be played when recording
    * @see #getBeep
    * @see #playAndGetInput
    */
   public void setBeep(VoiceSegment beep)
   {
      this.beep = beep;
   }
   
   
   /**
    * Get the recording beep of this call
    * @return The recording beep of this call
    * @see #setBeep
    */
   public VoiceSegment getBeep()
   {
      return beep;
   }
   
   /**
    * The PlayAndGetInput method causes a voice segment and then allows touch tone key
    * input if specified by the DTMFProperties (and reco if specified).
    * The getInput method waits until a caller presses a key or a terminating voice response is recognised.
    * It then returns those values as an InputResult object, which contains both
    * DTMF input (if specified) and speech input (if specified).
    * @see com.ibm.telephony.beans.GetInput
    * @param playAttributes
    * @param inputAttributes
    * @param dtmfAttributes
    * @param recoAttributes
    * @return The result of the operation
    * @exception WVRException
    */
   public InputResult playAndGetInput(PlayAttributes playAttributes, InputAttributes inputAttributes, DTMFAttributes dtmfAttributes, RecoAttributes recoAttributes) throws WVRException
   {
      //Trace
      if(trc.active[compID])
         trc.trace(1003721,compID|0x800|0x4000,callID,new Object[]{playAttributes,inputAttributes,dtmfAttributes,recoAttributes});     

      lock();
      try
      {
         //Check params
         if(playAttributes == null)
         {
            //Trace
            if(trc.active[compID])
               trc.trace(1003722,compID|0x40000|0x2000,callID);
            
            throw new NullPointerException("playAttributes was null");
         }
         
         if(inputAttributes == null)
         {
            if(trc.active[compID])
               trc.trace(1003723,compID|0x40000|0x2000,callID);
           
            throw new NullPointerException("inputAttributes was null");
         }
         
         //Set up the entryfield the way we want it
         configureInputAllowedOnEntryField(dtmfAttributes != null, recoAttributes != null);
         configurePlayAttributesOnEntryField(playAttributes);
         // The reco beep flag also decides whether this call's beep segment is appended to the
         // prompt. Without reco attributes, nothing is appended.
         if(recoAttributes == null)
            configureInputAttributesOnEntryField(inputAttributes, false);
         else
            configureInputAttributesOnEntryField(inputAttributes, (recoAttributes.getBeep()));
         configureDTMFAttributesOnEntryField(dtmfAttributes);
         // This can throw InvalidParameterException after the earlier settings are already on the
         // reused entry field. They stay there for the next request.
         configureRecoAttributesOnEntryField(playAttributes, recoAttributes);
         
         //Trace
         if(trc.active[compID])
            trc.trace(1003724,compID|0x800|0x2000,callID,makeEntryFieldTraceString(dtmfAttributes != null, recoAttributes != null));
         
         //Do it!
         entryField.action();
         
         //Handle the completion
         handleCompletion(entryField);
         
         //Return a new input result
         return new InputResult(entryField);      
      }
      finally
      {
         unlock();
         
         //Trace
         if(trc.active[compID])
            trc.trace(1003781,compID|0x800|0x8000,callID);     
      }
   }
   
  
   /**
    * Configures the inputAllowed property on the entry field bean be be true
    * if the record is dtmf or reco is true.
    * @param dtmf True if DTMF properties are being set
    * @param reco True if reco properties are being set
    */
   private void configureInputAllowedOnEntryField(boolean dtmf, boolean reco)
   {
      // The value combines 1 for DTMF and 2 for reco. For example, DTMF and reco together give 1 +
      // 2 = 3.
      if(dtmf && reco)
         entryField.setInputAllowed(3);
      else if(dtmf) 
         entryField.setInputAllowed(1);
      else if(reco)
         entryField.setInputAllowed(2);
      else 
      {
         if(trc.active[compID])
            trc.trace(1003725,compID|0x40000|0x2000,callID);
         
         throw new IllegalArgumentException("No dtmf or reco properties were specified");
      }        
   }
   
   
   /**
    * Configures the play attributes of the entry field
    * @param playAttr The attributes to set
    */
   private void configurePlayAttributesOnEntryField(PlayAttributes playAttr)
   {
      //Build the EntryField interruptible value from the voice
      //and dtmf interruptible settings of the play attributes
      int voice = playAttr.getVoiceInterruptible();
      int dtmf  = playAttr.getDTMFInterruptible();
      
      // Interruptible is built as 2 when voice is 4 plus 1 when DTMF is 1. For example, voice 4
      // with DTMF 1 gives 3, and voice 4 alone gives 2. Any other values count as not
      // interruptible.
      if(voice == 4 && dtmf == 1) 
         entryField.setInterruptible(3);
      else if(voice == 4) 
         entryField.setInterruptible(2);
      else if(dtmf == 1) 
         entryField.setInterruptible(1);
      else
         entryField.setInterruptible(0);
   }
   
   
   /**
    * Configures the input attributes of the entry field
    * @param inputAttr The attributes to set
    * @param playBeep If true the call's beep is appended to the message
    */
   private void configureInputAttributesOnEntryField(InputAttributes inputAttr, boolean playBeep) throws WVRInputException
   {
      try
      {
         // The beep is appended only when reco asked for one and a segment is set. The message is
         // placed in a new sequence, so the caller's own MediaSequence is not changed.
         if(playBeep && beep != null)
         {
            MediaSequence fullMsg = new MediaSequence();
            fullMsg.setNewMediaItem(inputAttr.getFullMessage());
            fullMsg.setNewMediaItem(beep);
            
            entryField.setMessage(fullMsg);
         }
         else
         {
            entryField.setMessage(inputAttr.getFullMessage());
         }
         
        
         entryField.setTimeoutMessage(inputAttr.getTimeoutMessage());
         entryField.setInvalidInputMessage(inputAttr.getInvalidInputMessage());
         entryField.setOneMoreRepeatMessage(inputAttr.getOneMoreRepeatMessage());
         entryField.setNoMoreRepeatsMessage(inputAttr.getNoMoreRepeatsMessage());
         entryField.setTimeout(inputAttr.getTimeout());
         entryField.setNumberOfRepeats(inputAttr.getNumberOfRepeats());
         // A null validator from the attributes turns validation off for this request, because the
         // holder accepts any input when its validator is null.
         validatorHolder.setValidator(inputAttr.getValidator());
         entryField.setClearKeyBuffer(inputAttr.getClearDTMFBuffer());
      }
      catch(Exception e)
      {
         trc.trace(1008201,compID|0x100000|0x80000,callID,WVRUtils.exceptionToString(e));
         throw new WVRInputException(e.getLocalizedMessage());
      }
   }
   
   /**
    * Configures the dtmf settings on the entry feild
    */
   private void configureDTMFAttributesOnEntryField(DTMFAttributes dtmfAttributes)
   {
      // Without DTMF attributes, the maximum and delimiter keys from an earlier request stay on
      // the reused bean. inputAllowed excludes DTMF in that case.
      if(dtmfAttributes != null)
      {
         //set the DTMF Props
         entryField.setMaximumKeys(dtmfAttributes.getMaximumKeys());
         // A null delimiter list becomes an empty KeyString, so no delimiter from an earlier
         // request carries over.
         if(dtmfAttributes.getDelimiterKeys()!=null)
            entryField.setDelimiterKeys(new KeyString(dtmfAttributes.getDelimiterKeys()));
         else
            entryField.setDelimiterKeys(new KeyString(""));
      }
      
   }
   
   /**
    * Configures the recoProperties property on the entry field if 
    * reco is being performed
    */
   private void configureRecoAttributesOnEntryField(PlayAttributes playAttributes, RecoAttributes reco)
   {
      if(reco != null)
      {
         //Only intrrupt on reco if we are allowing interruptions
         if(playAttributes.getVoiceInterruptible() != 2) 
         {
            //Check that we are note trying to set the beep as well
            if(reco.getBeep() == true)
            {
               if(trc.active[compID])
                  trc.trace(1003726,compID|0x40000|0x2000,callID);
               
               throw new InvalidParameterException("Beep can not be active if voice interruption is also active");
            }
            else
               recoProps.setBargeIn(true);
         }
         else
            recoProps.setBargeIn(false);
         
         //Set the other reco props
         recoProps.setContext(reco.getContext());
         recoProps.setNbest(reco.getNBest());
         // This follows the same rule as record: the system beep is requested only when a beep is
         // wanted and no beep segment is set on the call. Otherwise the segment already appended
         // to the prompt plays instead.
         boolean beep = (reco.getBeep() && this.beep == null);
         recoProps.setBeep(beep);
         // The same RecoProperties object is reused and handed over on every reco request.
         entryField.setRecoProperties(recoProps);
      }
      else
      {
         // Clearing this matters. makeEntryFieldTraceString reads getRecoProperties only when reco
         // was requested, so this null is never dereferenced there.
         entryField.setRecoProperties(null);
      }
         
   }
   
   /**
    * Creates a string out of the entryfield trace string
    * @return The string
    */
   private String makeEntryFieldTraceString(boolean dtmfInput, boolean recoInput)
   {
      // The DTMF and reco fields are added only for the input types this request enabled. Their
      // properties are not meaningful otherwise.
      StringBuffer sb = new StringBuffer();
      sb.append("EntryField settings: ");
      sb.append(
         "inputAllowed=" + entryField.getInputAllowed() + " " +
         "interruptible=" + entryField.getInterruptible() + " " +
         "timeout=" + entryField.getTimeout() + " " +
         "numberOfRepeats=" + entryField.getNumberOfRepeats() + " " +
         "clearKeyBuffer=" + entryField.getClearKeyBuffer()
       ); 
       if(dtmfInput)
       {
         sb.append( " maximumKeys=" + entryField.getMaximumKeys() + " " +
         "delimiterKeys=" + entryField.getDelimiterKeys() + " ");
       }
       if(recoInput)
       {
          if(dtmfInput)
             sb.append(" ");//Separator
          sb.append("context=" + entryField.getRecoProperties().getContext() + " " +
                    "bargeIn=" + entryField.getRecoProperties().getBargeIn() + " "  +
                    "beep=" + entryField.getRecoProperties().getBeep() + " "  +
                    "nbest=" + entryField.getRecoProperties().getNbest());
       }
       return sb.toString();
   }
   
   /** A call is made to the ConsultCall bean which creates a designated consultation call consisting
    * of a consultation main ConnectionItem and an auxiliary VoiceDCPcall.
    * <p>
    * After the ConsultCall action is completed successfully, both the main ConnectionItem for the consultation 
    * call and the auxiliary VoiceDCPcall are available to you when making your after state selection.
    * <p>
    * For the purposes of the HoldCall, UnholdCall, and RetrieveCall beans, 
    * after you perform a ConsultCall action, the main ConnectionItem controls the consult call (not the caller).
    * While the main ConnectionItem controls the consultation call, if the consultation call and regular call 
    * aren't already in a conference relationship the VoiceDCPcalla are still in a consult relationship.
    * To trigger one of the ExecTransfer, ExecConference, or ReturnBlind service elements for the consult calls, 
    * use the associatedConnection property of either the transfer or conference component to choose the 
    * auxiliary ConnectionItem. 
    * @param destination The destination address to dial
    * @return A new call object that represents the newly created consultation call
    * @exception WVRException
    */
   public Call consult(String destination) throws WVRException
   {
      //Trace
      if(trc.active[compID])
         trc.trace(1003727,compID|0x800|0x4000,callID,destination);     
         
      lock();
      try
      {
         // This takes the lock a second time through the three-argument consult. The default
         // purpose allows both transfer and conference, and the consult waits for an answer.
         return consult(destination, TRANSFER_AND_CONFERENCE, false);
      }
      finally
      {
         unlock();   
         
         //Trace
         if(trc.active[compID])
            trc.trace(1003782,compID|0x800|0x8000,callID);     
      }
   }
   
   
   /**
    * A call is made to the ConsultCall bean which creates a designated consultation call consisting
    * of a consultation main ConnectionItem and an auxiliary VoiceDCPcall.
    * <p>
    * After the ConsultCall action is completed successfully, both the main ConnectionItem for the consultation 
    * call and the auxiliary VoiceDCPcall are available to you when making your after state selection.
    * <p>
    * For the purposes of the HoldCall, UnholdCall, and RetrieveCall beans, 
    * after you perform a ConsultCall action, the main ConnectionItem controls the consult call (not the caller).
    * While the main ConnectionItem controls the consultation call, if the consultation call and regular call 
    * aren't already in a conference relationship the VoiceDCPcalla are still in a consult relationship.
    * To trigger one of the ExecTransfer, ExecConference, or ReturnBlind service elements for the consult calls, 
    * use the associatedConnection property of either the transfer or conference component to choose the 
    * auxiliary ConnectionItem. 
    * @param destination The destination address to dial
    * @param consultPurpose The purpose of the consult call. This must be one of the integer constants that
    * are defined in this class.
    * @param doNotWaitForAnswer If true the consult does not wait for the destination to answer.
    * @exception WVRException
    * @return The new consultation call
    */
   public Call consult(String destination, int consultPurpose, boolean doNotWaitForAnswer) throws WVRException
   {
      //Trace
      if(trc.active[compID])
         trc.trace(1003783,compID|0x800|0x4000,callID);     
          
      lock();
      
      try
      {
         //Trace
         if(trc.active[compID])
            trc.trace(1003728,compID|0x800|0x2000,callID,new Object[]{destination,new Integer(consultPurpose),new Boolean(doNotWaitForAnswer)});
         
         //First update the consultHandle     
         Object appCallData = connectionItem.getApplicationCallData();
         // The consultation inherits this call's application call data as it stands at the moment
         // of the consult.
         consult.setApplicationCallDataToUse(appCallData);
         consult.setDestination(destination);
         consult.setConsultPurpose(consultPurpose);
         // The bean's flag is the inverse of this method's flag. For example,
         // doNotWaitForAnswer=true sets waitForAnswer=false.
         consult.setWaitForAnswer(!doNotWaitForAnswer);
         consult.action();
         
         //Handle the completion code
         handleCompletion(consult);
         
         //Construct the objects that are going to need passing back
         associatedCall = new ConsultationCall(consult.getResultingConnectionItem());
      
         //Now we need to re-set the connection handles of three beans
         updateTwoCallBeans();
         
         return associatedCall;
      }
      finally
      {
         unlock();   
         
         //Trace
         if(trc.active[compID])
            trc.trace(1003784,compID|0x800|0x8000,callID);     
      }   
   }
   
   /**
    * Changes the objects that the beans are pointing to off the consultation call
    */
   private void updateTwoCallBeans()
   {
      //Trace
      if(trc.active[compID])
         trc.trace(1003729,compID|0x800|0x2000,callID,associatedCall.getConnectionItem());     
      
      //All we need to do is update the three
      retrieve.setConnectionToUse(associatedCall.getConnectionItem());
      transfer.setConnectionToUse(associatedCall.getConnectionItem());
      conference.setConnectionToUse(associatedCall.getConnectionItem());
   }
   
   
   
   /** Retrieves a consultation call by disconnecting the consultation call from the VoiceDCPcall, 
    * and reconnecting the main ConnectionItem with the auxiliary ConnectionItem.
    * @see com.ibm.telephony.beans.RetrieveCall
    * @exception WVRException
    */
   public void retrieve() throws WVRException
   {
      //Trace
      if(trc.active[compID])
         trc.trace(1003785,compID|0x800|0x4000,callID);     
         
      lock();
      try
      {
         //Perform the action
         retrieve.action();
         
         //Handle the completion code
         handleCompletion(retrieve);
         
         //Trace
         if(trc.active[compID])
            trc.trace(1003730,compID|0x800|0x2000,callID);  
         
         //The consultation call is gone once retrieved, so drop the association
         associatedCall = null;
      }
      finally
      {
         unlock();   
         
         //Trace
         if(trc.active[compID])
            trc.trace(1003786,compID|0x800|0x8000,callID);     
      }
   }
   
   
   /** Connects the main ConnectionItem and the auxiliary ConnectionItem, and then disconnects your application from both ConnectionItems.
    * @see com.ibm.telephony.beans.TransferCall
    * @exception WVRException
    */
   public void transfer() throws WVRException
   {
      //Trace
      if(trc.active[compID])
         trc.trace(1003802,compID|0x800|0x4000,callID);     
         
      lock();
      try
      {
         //Perform the action
         transfer.action();
         
         //Handle the completion code
         handleCompletion(transfer);
      }
      finally
      {
         unlock();   
         
         //Trace
         if(trc.active[compID])
            trc.trace(1003803,compID|0x800|0x8000,callID);     
      }
     
   }
   
   
   /** Connects the main ConnectionItem and the auxiliary ConnectionItem, and leaves the two calls on hold.
    * @see com.ibm.telephony.beans.ConferenceCall
    * @exception WVRException
    */
   public void conference() throws WVRException
   {
      //Trace
      if(trc.active[compID])
         trc.trace(1003787,compID|0x800|0x4000,callID);     
        
      lock();
      try
      {
         //Perform the action
         conference.action();
         
         //Handle the completion code
         handleCompletion(conference);
      }
      finally
      {
         unlock();   
         
         //Trace
         if(trc.active[compID])
            trc.trace(1003788,compID|0x800|0x8000,callID);     
      }
   }
   
   
   /** Drops the caller immediately and initiates a consultation call to a third party.
    * To trigger the ReturnBlind service element after the third party hangs up, use the associatedConnection property to choose the auxiliary ConnectionItem.
    * <p>
    * The auxiliary ConnectionItem is BRIDGED to the caller ConnectionItem during dialing. 
    * After you perform a BlindTransferCall or BlindConferenceCall action, 
    * the auxiliary ConnectionItem controls the consult call (not the caller), 
    * but it's both a main ConnectionItem and an auxiliary ConnectionItem. After the main ConnectionItem and auxiliary ConnectionItem 
    * are rejoined using an ExecTransferCall or ExecConferenceCall, both ConnectionItems control the entire call.
    *<p>
    * If the auxiliary ConnectionItem does not become TALKING after the call to the BlindTransferCall or BlindConferenceCall actions, the caller is returned to the WVR system.
    * If you want to trigger the ExecTransferCall, ExecConferenceCall, or ReturnBlind service elements, use the associatedConnection property of either the transfer or the conference component to choose the auxiliary ConnectionItem, 
    * and then set the Hang Up action of either the BlindXferCall or BlindConfCall components to false before performing any of these three actions.
    * @param destination The destination address to dial
    * @exception WVRException
    */

   public void blindTransfer(String destination) throws WVRException
   {
      //Trace
      if(trc.active[compID])
         trc.trace(1003789,compID|0x800|0x4000,callID);     
         
      lock();
      try
      {
         //Trace
         if(trc.active[compID])
            trc.trace(1003731,compID|0x800|0x2000,callID,new Object[]{destination,connectionItem.getApplicationCallData()});  
            
         //Do it!
         Object appCallData = connectionItem.getApplicationCallData();
         blindTransfer.setApplicationCallDataToUse(appCallData);
         blindTransfer.setDestination(destination);
         blindTransfer.action();
         
         //Deal with it
         handleCompletion(blindTransfer);
      }
      finally
      {
         unlock();   
         
         //Trace
         if(trc.active[compID])
            trc.trace(1003790,compID|0x800|0x8000,callID);     
      } 
   }
   
   
   /** Drops the caller immediately and initiates a consultation call to a third party.
    * To trigger the ReturnBlind service element after the third party hangs up, use the associatedConnection property to choose the auxiliary ConnectionItem.
    * <p>
    * The auxiliary ConnectionItem is BRIDGED to the caller ConnectionItem during dialing. 
    * After you perform a BlindTransferCall or BlindConferenceCall action, 
    * the auxiliary ConnectionItem controls the consult call (not the caller), 
    * but it's both a main ConnectionItem and an auxiliary ConnectionItem. After the main ConnectionItem and auxiliary ConnectionItem 
    * are rejoined using an ExecTransferCall or ExecConferenceCall, both ConnectionItems control the entire call.
    *<p>
    * If the auxiliary ConnectionItem does not become TALKING after the call to the BlindTransferCall or BlindConferenceCall actions, 
    * the caller is returned to the WVR system.
    * If you want to trigger the ExecTransferCall, ExecConferenceCall, or ReturnBlind service elements, use the associatedConnection property of either the transfer or the conference component to choose the auxiliary ConnectionItem, 
    * and then set the Hang Up action of either the BlindXferCall or BlindConfCall components to false before performing any of these three actions.
    * @param destination The destination address to dial
    * @exception WVRException
    */

   public void blindConference(String destination) throws WVRException
   {
      //Trace
      if(trc.active[compID])
         trc.trace(1003791,compID|0x800|0x4000,callID);     
         
      lock();
      try
      {
         //Trace
         if(trc.active[compID])
            trc.trace(1003732,compID|0x800|0x2000,callID, new Object[]{destination,connectionItem.getApplicationCallData()});  
            
         //Do it!
         Object appCallData = connectionItem.getApplicationCallData();
         blindConference.setApplicationCallDataToUse(appCallData);
         blindConference.setDestination(destination);
         blindConference.action();
         
         //Deal with it
         handleCompletion(blindConference);
      }
      finally
      {
         unlock();   
         
         //Trace
         if(trc.active[compID])
            trc.trace(1003792,compID|0x800|0x8000,callID);     
      }      
   }
   
   /** Implmentations of this method is platform specific. 
    * Most ACD platforms do not support this method.
    * Syntax and return values for this method will vary.
    * @see com.ibm.telephony.beans.ConnectionItem#processCTIRequest
    * @exception CTIPlugInException
    * @return A CTIHash table containing the result of the operation
    */
   public CTIHashtable processCTIRequest(CTIHashtable request) throws CTIPlugInException
   {
      // Unlike the action methods, this takes no call lock and does not record lastCompletionCode.
      // CTIPlugInException passes straight to the caller.
      return connectionItem.processCTIRequest(request);
   }
   
   /** Invokes the VoiceXML browser, retrieves the file specified in uri string, locates the VoiceXML program entry point, and passes control to the VoiceXML browser.
    * @see com.ibm.telephony.beans.VoiceXMLBrowser
    * @exception WVRException
    * @param uri The location of the script to invoke 
    */
   public Object invokeVoiceXML(String uri) throws WVRException
   {
      //Trace
      if(trc.active[compID])
         trc.trace(1003733,compID|0x800|0x4000,callID,uri);     
      
      lock();
      try
      {
         return this.invokeVoiceXML(uri, null);
      }
      finally
      {
         unlock();  
         
         //Trace
         if(trc.active[compID])
            trc.trace(1003793,compID|0x800|0x8000,callID);     
      } 
   }
   
   
   /** Invokes the VoiceXML browser, retrieves the file specified in uri string, locates the VoiceXML program entry point, and passes control to the VoiceXML browser.
    * @see com.ibm.telephony.beans.VoiceXMLBrowser
    * @exception WVRException
    * @param uri The location of the script to invoke 
    * @param appData The application data to pass to the script
    */
   public Object invokeVoiceXML(String uri, Object appData) throws WVRException
   {
      //Trace
      if(trc.active[compID])
         trc.trace(1003794,compID|0x800|0x4000,callID);     
        
      lock();
      try
      {
         //Trace
         if(trc.active[compID])
            trc.trace(1003734,compID|0x800|0x2000,callID,new Object[]{uri, appData});  
         
         //Set the browser properties and action
         browser.setURI(uri);
         browser.setApplicationData(appData);
         
         //Run the app
         browser.action();
         
         //Handle any errors
         handleCompletion(browser);
         
         //Trace
         if(trc.active[compID])
            trc.trace(1003735,compID|0x800|0x2000,(long)callID, browser.getApplicationData());  
         
         // Returned after handleCompletion, so data is only returned from a successful run. The
         // script can replace the data it was given.
         return browser.getApplicationData();
      }
      finally
      {
         unlock();  
         
         //Trace
         if(trc.active[compID])
            trc.trace(1003795,compID|0x800|0x8000,callID);     
      } 
   }
   
   /** Invokes the VoiceXML 2.0 browser, retrieves the file specified in uri string, 
    * locates the VoiceXML program entry point, and passes control to the browser.
    * @param uri The URL of the first page of the application.
    * @exception WVRException
    * @return A object containing the application specific results of the operation
    */
   public Object invokeVoiceXML2(String uri) throws WVRException
   {
      //Trace
      if(trc.active[compID])
         trc.trace(1003804,compID|0x800|0x4000,callID);     
     
      lock();
      try
      {
         return this.invokeVoiceXML2(uri, null);
      }
      finally
      {
         unlock();  
         
         //Trace
         if(trc.active[compID])
            trc.trace(1003805,compID|0x800|0x8000,callID);     
      } 
   }
   
   
   /** Invokes the VoiceXML 2.0 browser, retrieves the file specified  
    * in uri string, locates the VoiceXML program entry point, 
    * and passes application data and control to the browser.
    * @param uri The URL of the first page of the application.
    * @param appData An object containing the application specific parameters for the application
    * @exception WVRException
    * @return A object containing the application specific results of the operation
    */
   public Object invokeVoiceXML2(String uri, Object appData) throws WVRException
   {
      //Trace
      if(trc.active[compID])
         trc.trace(1003806,compID|0x800|0x4000,callID);     
     
      lock();
      Object returnValue = null;
      
      try
      {
         // Initialise the browser.
         try
         {
            // The browser is initialised on every invocation. Any failure is reduced to a
            // WVRExternalApplicationException with a fixed message, and the cause is not kept.
            browser2.init();   
         }
         catch(Exception e)
         {
            //Trace
            if(trc.active[compID])
               trc.trace(1003809,compID|0x40000|0x2000,callID);     
            
            throw new WVRExternalApplicationException("Unable to initialise the browser");
         }
         
         //Sort out the applicaton properties. Obtain the default application properties from
         //DirectTalk and then add the parameters
         DirectTalk directTalk = connectionItem.getDirectTalk();
         if(directTalk != null)
         {
            ApplicationProperties props = directTalk.getApplicationProperties();
            Hashtable paramTable = props.getParameters();
                  
            if(paramTable == null)
              paramTable = new Hashtable();
                  
            // Hashtable rejects null keys and values, so each put throws NullPointerException if
            // its value is null, and that includes uri. These four keys replace any same-named
            // entries already in the application's parameters.
            paramTable.put("NODENAME", props.getNodeName());
            paramTable.put("IPADDR", props.getIPAddress());
            paramTable.put("RMIPORT", props.getRMIPortNumber());
            paramTable.put("URI", uri); //Add the URI param
            
            //Trace
            if(trc.active[compID])
               trc.trace(1003807,compID|0x800|0x2000,callID,new Object[] {uri, appData});  
                        
            //Store the parameters back in the application properties
            props.setParameters(paramTable);
            
            // A null or empty uri is not handed off. The code 548 goes through
            // WVRUtils.checkReturnCode instead, and no call data is changed.
            if(uri == null || uri.equals(""))
            {
               WVRUtils.checkReturnCode(548, null);
            }
            else
            {
               //Go!
               connectionItem.setApplicationCallData(appData);
               
               try
               {
                  returnValue = browser2.handOffCall(connectionItem,props);
               }
               catch(Exception e)
               {
                  if(trc.active[compID])
                     trc.trace(1003810,compID|0x40000|0x2000,callID,e.getLocalizedMessage());     
                   
                  throw new WVRExternalApplicationException(e.getLocalizedMessage()); 
               }  
               
               //Write the current application call data back to the connection item
               connectionItem.setApplicationCallData(connectionItem.getApplicationCallData());
            }
         }
         else
         {
            //We should not have got this far
            WVRUtils.checkReturnCode(533, null);
         }
      }
      finally
      {
         unlock();
      }
         
      //Trace
      if(trc.active[compID])
         trc.trace(1003808,compID|0x800|0x8000,callID);     
         
      return returnValue;
   }
   
   /** Invokes the specified externally supplied application, waits for it to complete, and registers a return handler to be called after returning to WVR if one was specified.
    * @see com.ibm.telephony.beans.DirectTalk#invokeApplication
    * @exception WVRException
    * @param appName The application to invoke
    * @param waitForReturn False indicates that this is a Go To, not a Call.
    */
   public Object invokeApplication(String appName, boolean waitForReturn) throws WVRException
   {
      //Trace
      if(trc.active[compID])
         trc.trace(1003736,compID|0x800|0x4000,callID,new Object[] {appName, new Boolean(waitForReturn)});     
         
      lock();
      try
      {
         return invokeApplication(appName, null, waitForReturn);
      }
      finally
      {
         unlock();  
         
         //Trace
         if(trc.active[compID])
            trc.trace(1003796,compID|0x800|0x8000,callID);     
      } 
   }
   
   /** Invokes the specified externally supplied application, waits for it to complete, 
    * and registers a return handler to be called after returning to WVR if one was specified.
    * @see com.ibm.telephony.beans.DirectTalk#invokeApplication
    * @exception WVRException
    * @param appName The application to invoke
    * @param appData Application data to be passed
    * @param waitForReturn False indicates that this is a Go To, not a Call.
    */
   public Object invokeApplication(String appName, Object appData, boolean waitForReturn) throws WVRException
   {
      //Trace
      if(trc.active[compID])
         trc.trace(1003797,compID|0x800|0x4000,callID);     
      
      lock();
      try
      {
         //Trace
         if(trc.active[compID])
            trc.trace(1003737,compID|0x800|0x2000,callID,new Object[] {appName, appData, new Boolean(waitForReturn)});  
         
         //Run the application
         directTalk.setApplicationToInvoke(appName);
         directTalk.setApplicationData(appData);
         directTalk.setWaitForReturn(waitForReturn);
         // waitForReturn false makes this a Go To rather than a Call. The bean's application data
         // is read back afterwards as the result.
         directTalk.invokeApplication();
         
         //Handle any errors returned by the action
         handleCompletion(directTalk);
         
         //Trace
         if(trc.active[compID])
            trc.trace(1003738,compID|0x800|0x2000,(long)callID, directTalk.getApplicationData());  
         
         return directTalk.getApplicationData();
      }
      finally
      {
         unlock();  
         
         //Trace
         if(trc.active[compID])
            trc.trace(1003798,compID|0x800|0x8000,callID);     
      } 
   }
   
   /** Invokes a ProVision state table
    * @param stateTableName The state table to invoke
    * @param entryPoint The entry point on that state table
    * @param params The parameters to pass to the application
    * @exception WVRExceptions
    * @return The results of the application
    * @see StateTableResult
    */
   public StateTableResult invokeStateTable(String stateTableName, String entryPoint, String[] params) throws WVRException
   {
      //Trace
      if(trc.active[compID])
         trc.trace(1003739,compID|0x800|0x4000,callID,new Object[] {stateTableName, entryPoint, params});     
         
      lock();
      try
         {
            //Set the application name
            stateTable.setName(stateTableName);
            stateTable.setEntryPoint(entryPoint);
            // A null params becomes an empty array, so the bean gets a value and the comparison
            // loop below has a length to test.
            if (params == null)
               params = new String[]{};
            stateTable.setParameters(params);
            
            stateTable.action();
            handleCompletion(stateTable);
            
            //Trace
            if(trc.active[compID])
            trc.trace(1003740,compID|0x800|0x2000,callID, new Integer(stateTable.getReturnCode()));
            
            boolean dirtyParams = false;
            
            //Get the params
            String[] rets = stateTable.getParameters();
            
            //Workout if any of them have changed
            if(rets!=null)
            {
               // Only the positions both arrays share are compared, so a change in length alone
               // does not mark the parameters dirty. Example: sent {"a","b"} and got {"a","c"}
               // gives true; sent {"a"} and got {"a","x"} gives false.
               for(int i=0;i<params.length && i<rets.length ;i++)
               {
                  if(!rets[i].equals(params[i]))
                  {
                     dirtyParams = true;
                     break;
                  }
               }
            }
            // The parameters are read from the bean again here rather than reusing rets.
            return new StateTableResult(stateTable.getReturnCode(),stateTable.getParameters(),dirtyParams);
         }
         finally
         {
            unlock();  
            //Trace
            if(trc.active[compID])
               trc.trace(1003799,compID|0x800|0x8000,callID);     
         }     
   }
   
   /**
    * Returns a string representation of the current Call object
    * @return A string representation of the Call object
    */
   public String toString()
   {
      if(connectionItem == null)
         return "Call[label=" + label +" " + "state=null]";
      else
         return "Call[label=\"" + label + "\"" + " " +
                "state=" + stateToString() + " " +
                "created=" + getDateCreated() +
                ((connectionItem.getApplicationCallData() == null) ? "" : " appCallData=" + connectionItem.getApplicationCallData().toString()) +
                "]";
   }
   
   /**
    * Handles the completion code of the action
    * @param completionCode The completion code of the action
    * @param completionString The text describing the completion code
    * @throws WVRException
    */
   private void handleCompletion(int completionCode, String completionString) throws WVRException
   {
      //All we do is save the completion code and check it for for an error
      if(trc.active[compID])
         trc.trace(1003741,compID|0x800|0x2000,callID,new Integer(completionCode));
       
      //Don't forget to save it!   
      lastCompletionCode = completionCode;
      WVRUtils.checkReturnCode(lastCompletionCode, completionString);
   }
   
   /**
    * Handles the completion object of the action
    * @param comp
    * @throws WVRException
    */
   private void handleCompletion(CompletionCode comp) throws WVRException
   {
      // All three completion forms end up in the same store-and-check path.
      handleCompletion(comp.getCompletionCode(), comp.getCompletionCodeText());
   }
   
   /**
    * Handles the completion object of the action
    * @param comp
    * @throws WVRException
    */
   private void handleCompletion(VoiceAppBase comp) throws WVRException
   {
      handleCompletion(comp.getCompletionCode(), comp.getCompletionText());
   }
   
   /**
    * Handles the completion object of the action
    * @param comp
    * @throws WVRException
    */
   private void handleCompletion(ActionBase comp) throws WVRException
   {
      handleCompletion(comp.getCompletionCode(), comp.getCompletionCodeObj().getCompletionCodeText());
   }
   
   /**
    * This class implements a functional agent that validates input from the Entry field bean using
    * the InputValidator.
    */
   private class InputValidatorHolder implements VetoableChangeListener
   {
      //The validator in operation
      private InputValidator validator = null;
      
      /**
       * Default constructor
       */
      public InputValidatorHolder()
      {
      
      }
      
      /**
       * Constructor taking the validator to use
       */
      public InputValidatorHolder(InputValidator validator)
      {
         this.validator = validator;
      }
      
      /**
       * Will be triggered when the value of the entry field bean changes
       */
      public void vetoableChange(PropertyChangeEvent event) throws java.beans.PropertyVetoException
      {
         //Trace
         if(trc.active[compID])
            trc.trace(1003742,compID|0x800|0x4000,callID,validator);     
         
         try
         {
            //if the validator is null, do nothing
            if(validator == null)
               return;
               
            //Get the input result for this entry field
            InputResult result = new InputResult((EntryField)event.getSource());
            
            //Trace
            if(trc.active[compID])
               trc.trace(1003743,compID|0x800|0x2000,callID,result.getValue());     
            
            //Validate the input
            String modifiedOrUnmodifiedInput = validator.validate(result);
            
            //Trace
            if(trc.active[compID])
               trc.trace(1003744,compID|0x800|0x2000,callID,modifiedOrUnmodifiedInput);     
            
            //A null result vetoes the input
            if(modifiedOrUnmodifiedInput == null)
            {
               //Trace
               if(trc.active[compID])
                  trc.trace(1003745,compID|0x40000|0x2000,callID);    
               
               throw new java.beans.PropertyVetoException(null, event);
            }
            else  //Else we get to reset it
            {
               ((EntryField)event.getSource()).setUnvalidatedInput(modifiedOrUnmodifiedInput);
            }
         }
         //Trace any runtime failure from the validator before rethrowing it
         catch(RuntimeException e)
         {
            trc.trace(1008202,compID|0x100000|0x80000,callID,WVRUtils.exceptionToString(e));     
            
            //Rethrow it anyway
            throw e;
         }
         finally
         {
            //Trace
            if(trc.active[compID])
               trc.trace(1003800,compID|0x800|0x8000,callID);     
         }
      }
      
      
      /**
       * Sets the input validator
       * @param iv The input validator
       */
      public void setValidator(InputValidator iv)
      {
         this.validator = iv;
      }
      
      
      /**
       * Returns the input validator to use when validating input
       * @return The input validator to use when validating input
       */
      public InputValidator getValidator()
      {
         return validator;
      }
      
   }
   
   
   /**
    * This class overrides some of the results of methods in the
    * call class so you can perform the function of both the 
    * initial call and consult
    */
   private class ConsultationCall extends Call
   {
      public ConsultationCall(ConnectionItem item)
      {
         // A full Call is constructed for the consultation item, with its own beans, monitor and
         // generated label.
         super(null, item);
      }
      
      public ConsultationCall(String label, ConnectionItem item)
      {
         super(label, item);
      }
      
      public boolean isConsultCall()
      {
         return true;
      }
      
      public int getConsultPurpose()throws WVRException
      {
         return getConnectionItem().getConsultPurpose();
      }
   
      public Call getAssociatedCall()
      {
         return Call.this;
      }
      
      /**
       * Consults cannot be nested, and retrieve and blind operations are refused from the
       * consultation side. Each throws UnsupportedOperationException without taking any lock.
       */
      public Call consult(String destination) throws WVRException
      {
         //Trace
         if(trc.active[compID])
            trc.trace(1003746,compID|0x40000|0x2000,callID);     
            
         throw new UnsupportedOperationException("Consults can not be made from consult existing consult calls");
      }
      
      public Call consult(String destination, int consultPurpose, boolean doNotWaitForAnswer) throws WVRException
      {
         //Trace
         if(trc.active[compID])
            trc.trace(1003747,compID|0x40000|0x2000,callID);     
        
         throw new UnsupportedOperationException("Consults can not be made from consult existing consult calls");
      }
      
      public void retrieve() throws WVRException
      {
         //Trace
         if(trc.active[compID])
            trc.trace(1003748,compID|0x40000|0x2000,callID);     
         
         throw new UnsupportedOperationException("Can not perform a retrieve on a consult call");
      }
      
      public void blindTransfer(String destination) throws WVRException
      {
         //Trace
          if(trc.active[compID])
            trc.trace(1003749,compID|0x40000|0x2000,callID);     
         
         throw new UnsupportedOperationException("Can not perform a blind transfer on a consult call");
      }
      
      public void blindConference(String destination) throws WVRException
      {
         //Trace
         if(trc.active[compID])
            trc.trace(1003750,compID|0x40000|0x2000,callID);     
         
         throw new UnsupportedOperationException("Can not perform a blind conference on a consult call");
      }
      
      /**
       * Transfer, conference and returnCall on the consultation side all run through the
       * initiator, using its beans, its lock and its owner. For example, returnCall here returns
       * the initiator's connection item, not this one's.
       */
      public void transfer() throws WVRException
      {
         Call.this.transfer();
      }
      
      public void conference() throws WVRException
      {
         Call.this.conference();
      }
      
      public void returnCall() throws WVRException
      {
         Call.this.returnCall();
      }
   }
   
   /** A class that implements the locking and unlocking behaviour for thread safe call objects*/
   private class Monitor
   {
      /**
       * A null owner means the call is free. When locks is above zero, inUseBy is the thread that
       * holds it.
       */
      private Thread inUseBy = null;
      private int locks = 0;
      
      /**
       * Locking is reentrant for the owning thread. Each nested lock raises the count, so public
       * methods that call other locking overloads (record, consult, play, invokeVoiceXML,
       * invokeApplication) never block themselves. Any other thread gets an IllegalStateException
       * at once instead of waiting. Example: record(seg, 10) takes the count to 1, its nested
       * record takes it to 2, and a nested play(beep) takes it to 3. The three unlocks bring it
       * back to 0 and clear the owner.
       */
      private synchronized void lock() throws IllegalStateException
      {
         if(inUseBy == null)
         {
            inUseBy = Thread.currentThread();
            locks = 1;
         }
         else if(inUseBy == Thread.currentThread())
         {
            locks++;
         }
         else
         {
            //Trace
            if(trc.active[compID])
               trc.trace(1003751,compID|0x40000|0x2000,callID);     
               
            throw new IllegalStateException("Object is in use by another thread");
         }
      }
      
      private synchronized void unlock() throws IllegalStateException
      {
         // Unlocking a call nobody holds is an error, so every unlock must pair with exactly one
         // earlier lock by the same thread.
         if(inUseBy == null)
         {
            //Trace
            if(trc.active[compID])
               trc.trace(1003752,compID|0x40000|0x2000,callID);     
            
            throw new IllegalStateException("Object is not locked");
         }
         else if(inUseBy == Thread.currentThread())
         {
            // The owner is released only when the count returns to zero. An inner unlock in a
            // nested call leaves the outer caller still holding the call.
            if(--locks == 0)
               inUseBy = null;
         
            return;
         }
         else
         {
            //Trace
            if(trc.active[compID])
               trc.trace(1003753,compID|0x40000|0x2000,callID);     
               
            throw new IllegalStateException("Object is in use by another thread");
         }
      }
      
      private boolean isLocked()
      {
         return (inUseBy != null);
      }
      
      private int numberOfLocksHeld()
      {
         return locks;
      }
      
      private Thread currentUser()
      {
         return inUseBy;
      }
   }

   /**
    * Keeps a reference to the WVRApplication that created this call object
    * so the call can remove itself when returned
    */
   void setOwner(WVRApplication application)
   {
      this.owner = application;
   }
   
   String traceCallID()
   {
      if(connectionItem == null)
         return "none,0 ";
      
      // Example: an address "4001" and a hash of 77 give "4001,77 ". The trailing space is part of
      // the format.
      return connectionItem.getLineResource().getAddress() + "," + connectionItem.hashCode() + " ";
   }
}
