package com.ibm.telephony.beans.directtalk;

import com.ibm.telephony.beans.ActionBase;
import com.ibm.telephony.beans.CompletionCode;
import com.ibm.telephony.beans.ConnectionItem;
import com.ibm.telephony.beans.ForwardItem;
import com.ibm.telephony.beans.LineResource;
import com.ibm.telephony.beans.LineResourceDataEvent;
import com.ibm.telephony.beans.LineResourceDataListener;
import com.ibm.telephony.beans.LineResourceStatusEvent;
import com.ibm.telephony.beans.LineResourceStatusListener;
import com.ibm.telephony.beans.TwoCallAction;
import com.ibm.telephony.beans.media.MediaType;
import com.ibm.telephony.beans.media.VoiceSegment;
import com.ibm.telephony.directtalk.ActionReturnData;
import com.ibm.telephony.directtalk.ApplicationManagerImpl;
import com.ibm.telephony.directtalk.CTIHashtable;
import com.ibm.telephony.directtalk.CTIPlugInException;
import com.ibm.telephony.directtalk.CallContext;
import com.ibm.telephony.directtalk.CallContextStatusBundle;
import com.ibm.telephony.directtalk.CallContextV2;
import com.ibm.telephony.directtalk.CallContextV3;
import com.ibm.telephony.directtalk.DTMFProperties;
import com.ibm.telephony.directtalk.HandOffCallException;
import com.ibm.telephony.directtalk.InputReturnData;
import com.ibm.telephony.directtalk.NoSuchInterfaceException;
import com.ibm.telephony.directtalk.PlayProperties;
import com.ibm.telephony.directtalk.RemoteInterfaces;
import com.ibm.telephony.directtalk.ReturnData;
import com.ibm.telephony.directtalk.StateTableReturnData;
import com.ibm.telephony.directtalk.SystemCallRouter;
import com.ibm.vxi.srvc.GrammarException;
import com.ibm.vxi.srvc.GrammarFormatException;
import com.ibm.vxi.srvc.NoResourceError;
import com.ibm.vxi.srvc.ServiceException;
import com.ibm.vxi.srvc.ServiceStateError;
import com.ibm.vxi.srvc.UnsupportedLanguageError;
import com.ibm.wvr.vxml2.AudioURI;
import com.ibm.wvr.vxml2.NoResourceErrorProxy;
import com.ibm.wvr.vxml2.ServiceStateErrorProxy;
import com.ibm.wvr.vxml2.UnsupportedLanguageErrorProxy;
import com.ibm.wvr.vxml2.VXML2TurnCoord;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

/**
 * LineResource backed by a remote CallContext. fieldConnectionItems is the local call model. Each
 * operation calls the call context and, only on completion code 0, updates item states and fires
 * ConnectionItem events. Remote failures map to 505 and a missing context to 502.
 */
public class DTLineResource extends LineResource implements Serializable{

  public static final String sccsid = "@(#) com/ibm/telephony/beans/directtalk/DTLineResource.java, LineResource, Free, updtIY51400 SID=1.28.1.18 modified 03/07/04 16:55:09 extracted 04/02/11 22:34:07";
  public static final String copyright = 
    "Licensed Materials - Property of IBM " +
    "5648-A79 (C) Copyright IBM Corp. 1998, 2001 " +
    "All Rights Reserved. " +
    "US Government Users Restricted Rights - Use, duplication or disclosure " +
    "restricted by GSA ADP Schedule Contract with IBM Corp.";


  static final String SCR_CALL_FAILURE = "RemoteException while accessing SCR node";
  /**
    * Indicates that the operation must continue until completed,
    * regardless of required time.
   */
  public static final int WAIT_FOREVER = -1;

  // ConnectionItem states used here: 0 idle (ringing), 1 talking, 2 dropped, 3 held.
  // Completion codes used here: 0 completed, 11 / 13 invalid first / second
  // connection item, 502 no call context, 504 hand off failed,
  // 505 remote call failed, 509 connection dropped.

  private CallContext callContext = null;
  private SystemCallRouter systemCallRouter = null;
  private VXML2TurnCoord turnCoord = null;

  /**
   * Null when the call context lacks CallContextV3. callID then stays 0.
   */
  private CallContextV3 ccv3 = null;
  private long callID = 0;


////////////////////////////////// Methods ////////////////////////////////////

  /**
    * Call this method from within the implementation of an Action to
    * accept the call associated with the specified ConnectionItem.
    * @param desiredConnectionItem The ConnectionItem that the request is for.
    * @return true if the call was accepted, false otherwise.
    */

  public boolean answerCall(DTConnectionItem desiredConnectionItem)
  {
    // Returns false when there is no context, the answer fails, or the remote call fails. The
    // item's state is not changed here.
    boolean result = false;

    if (callContext != null) {
    
      try {
        if (callContext.answerCall().getCompletionCode() == 0) {
          result = true;
        }
      }
      catch (RemoteException e) {
        e.printStackTrace();
      }
      
    }
    return result;
  }



  /**
   * Not for use by applications
   */
  public boolean canDoAction(ActionBase actionToTest) {

    boolean result = false;

    // Action IDs listed in the first group are refused, and those in the second are accepted. Any
    // other ID is refused.
    switch (actionToTest.getID()) {
    case 200:
    case 207:
    case 213:
    case 214:
    case 215:
      result = false;
      break;

    case 201:
    case 202:
    case 203:
    case 204:
    case 205:
    case 206:
    case 208:
    case 209:
    case 210:
    case 211:
    case 212:
      result = true;
      break;

    default:
      break;
    } // end switch

    return result;
  }

  ReturnData clearDTMFBuffer(ConnectionItem connectionItem) {

    RemoteInterfaces remoteCallContext = null;
    ReturnData callContextClearDTMFBufferResult = null;

    if (callContext != null) {
     
      try {
        callContextClearDTMFBufferResult = callContext.clearDTMFBuffer();
        // Code 509 means the connection dropped during the operation. The item is marked dropped
        // so listeners learn of it, and the result is still returned unchanged. The same rule
        // applies to play, stopAsyncPlay, playAndGetInput and record. Each of them casts the item
        // to DTConnectionItem.
        if (callContextClearDTMFBufferResult.getCompletionCode() == 509) {
          ((DTConnectionItem)connectionItem).setState(2);    // dropped
          fireConnectionItemChanged(connectionItem);
        }
      }
      catch (RemoteException e) {
        e.printStackTrace();
        callContextClearDTMFBufferResult = new ReturnData(505);
      }
    }
	else {
      callContextClearDTMFBufferResult = new ReturnData(502);
    }

    return callContextClearDTMFBufferResult;
  }

  /**
    * Call this method from within the implementation of an Action to
    * conference two calls together.
    * @param leftId Specifies the TALKING side of the conference as a
    * ConnectionItem. The HELD side is taken from the TwoCallAction.
    * @param action ActionBase for the TwoCallAction that this method
    * is implementing.
    * This object has its CompletionCode set by this method.
    * @param applicationData Optional. Pass an application specific
    * object to be associated with the operation.
    * @return true if the conference was made, false otherwise.
    */

  public boolean conference(DTConnectionItem leftId, 
		ActionBase action, 
		Object applicationData)
  {

    boolean result = false;

    CompletionCode callContextConferenceResult = null;
    
    // The talking side is checked before the held side, so an invalid left item reports 11 even
    // when the held item is also invalid. The action must be a TwoCallAction, or the cast fails.
    if( (leftId != null) && (leftId.getState() == 1) ) {
      TwoCallAction action2 = (TwoCallAction)action;
      ConnectionItem holdId = action2.getAssociatedConnectionToUse();
      if( (holdId != null) && (holdId.getState() == 3) ) {
        if (callContext != null) {
          try {
            callContextConferenceResult = callContext.conference(applicationData);
            // On success the held side joins the conference and becomes talking. It takes the
            // supplied application data.
            if( callContextConferenceResult.getCompletionCode() == 0 ) {
              result = true;
              holdId.setApplicationCallData(applicationData);
              ((DTConnectionItem)holdId).setState(1);
              fireConnectionItemChanged( holdId );
              action.setCompletionCode(callContextConferenceResult);
            } else {
              action.setCompletionCode( callContextConferenceResult);
            } // end if
          } catch (RemoteException e) {
            e.printStackTrace();
            action.setCompletionCode(new DTCompletionCode(505));
          }
        } else {
          action.setCompletionCode(new DTCompletionCode(502));
        }
      } else { // holdId is invalid
          action.setCompletionCode(new CompletionCode(13));
      } // end if
    }
    else {    // leftId is invalid
        action.setCompletionCode( new CompletionCode(11));
    } // end if

    return result;
  }

  /**
    * Call this method from within the implementation of an Action to
    * conference another outbound call into the call represented by a
    * specified ConnectionItem.
    * @param connectionItem Specifies the TALKING ConnectionItem to
    * conference into.
    * @param action ActionBase for the action that this method
    * is implementing.
    * This object has its CompletionCode set by this method.
    * @param phoneLabel Specifies the device for the outgoing call.
    * @param applicationData Optional. Pass an application specific
    * object to be associated with the operation.
    * @return the ConnectionItem if the conference was made, null otherwise.
    */


  public ConnectionItem conference(DTConnectionItem connectionItem, 
		   ActionBase action, 
		   String phoneLabel, 
		   Object applicationData)
  {
    CompletionCode callContextConferenceResult = null;
    DTConnectionItem returnConnectionItem = null;
    
    if ((connectionItem != null) && (connectionItem.getState() == 1)) {
      if (callContext != null) {
        try {
          callContextConferenceResult = callContext.conference(phoneLabel, applicationData);
          // The call context's completion code is stored at once, so failure codes also reach the
          // action. The item stays talking on success.
          action.setCompletionCode( callContextConferenceResult);
          if (callContextConferenceResult.getCompletionCode() == 0) {
            connectionItem.setState(1);
            fireConnectionItemChanged( connectionItem );
            action.setCompletionCode(callContextConferenceResult);
            returnConnectionItem = connectionItem;
          }
        } catch (RemoteException e) {
          e.printStackTrace();
          action.setCompletionCode(new DTCompletionCode(505));
        }
      } else {
        action.setCompletionCode(new DTCompletionCode(502));
      } // end if
    } else {    // connectionItem is invalid
      action.setCompletionCode(new CompletionCode(11));
    } // end if
    return returnConnectionItem;
  }

  /**
   * Method used by the DirectTalk bean only. Not for use by applications.
   */

  protected void connectionItemChanged(ConnectionItem connectionItem){

    fireConnectionItemChanged(connectionItem);
  }

  /**
    * Call this method from within the implementation of an Action to
    * initiate a call to a third party and put the connection represented
    * by a specified ConnectionItem on hold.
    * @param connectionItem Specifies the TALKING call to hold.
    * @param action ActionBase for the action that this method
    * is implementing.
    * This object has its CompletionCode set by this method.
    * @param phoneLabel Specifies the phone label to call.
    * @param connectionIndicator Passed on to the call context.
    * @param reserved Passed on to the call context.
    * @param applicationData Optional. Pass an application specific
    * object to include in the ConnectionItem notification events related
    * to this operation.
    * @return the ConnectionItem for the outgoing call.
    */


  public ConnectionItem consult(DTConnectionItem connectionItem, 
		ActionBase action,
	        String phoneLabel,
	        int connectionIndicator,
	        boolean reserved,
	        Object applicationData )
  {
    CompletionCode callContextConsultationCallResult = null;
    DTConnectionItem consultConnectionItem = null;

    if((connectionItem != null) && (connectionItem.getState() == 1)) {
      if( callContext != null ) {
        try {
          callContextConsultationCallResult = callContext.consult(phoneLabel,
                                         connectionIndicator,
                                         reserved, applicationData );
          action.setCompletionCode(callContextConsultationCallResult);
          // On success the original call becomes held and a new item is made for the outgoing
          // call. The new item is registered, announced, then set to talking and announced again.
          // It belongs to the same DirectTalk bean as the original item.
          if ( callContextConsultationCallResult.getCompletionCode() == 0 ) {
            connectionItem.setState(3);
            fireConnectionItemChanged( connectionItem );

            consultConnectionItem = new DTConnectionItem(this);
            consultConnectionItem.setAssociatedDirectTalkBean(connectionItem.getDirectTalk());
            consultConnectionItem.setApplicationCallData(applicationData);
            fieldConnectionItems.put(consultConnectionItem,consultConnectionItem);
	    fireConnectionItemCreated(consultConnectionItem);
            consultConnectionItem.setState(1); 
	    fireConnectionItemChanged( consultConnectionItem );
          }
        } catch (RemoteException e) {
          e.printStackTrace();
          action.setCompletionCode(new DTCompletionCode(505));
        }
      } else {
        action.setCompletionCode(new DTCompletionCode(502));
      }
    } else {
      action.setCompletionCode(new CompletionCode(11));
    }
    return consultConnectionItem;
  }

  /**
    * Call this method from within the implementation of an Action to
    * disconnect a call.
    * @param connectionToTearDownId Specifies the call to disconnect as a
    * ConnectionItem.
    * @param hangUpAction ActionBase for the HangUpAction that this method is
    * implementing.
    * This object has its CompletionCode set by this method.
    * @return true if the disconnect was successful, false otherwise.
    */


  public boolean disconnect( DTConnectionItem connectionToTearDownId, 
                             ActionBase hangUpAction )
  {
    boolean result = false;

    CompletionCode callContextDisconnectResult = null;

    // A dropped item is accepted too, so a hang up after the far end has gone still reaches the
    // call context.
    if((connectionToTearDownId != null ) && ((connectionToTearDownId.getState() == 1) || (connectionToTearDownId.getState() == 2))) {
      if( callContext != null ) {
        try {
          callContextDisconnectResult = callContext.disconnect();
          if ( callContextDisconnectResult.getCompletionCode() == 0 ) {
            result = true;
            connectionToTearDownId.setState(2);
            fireConnectionItemChanged( connectionToTearDownId );
            fieldConnectionItems.remove(connectionToTearDownId);
            fireConnectionItemRemoved(connectionToTearDownId);
            hangUpAction.setCompletionCode(callContextDisconnectResult);
          } else {
            hangUpAction.setCompletionCode(callContextDisconnectResult);
          }
        } catch (RemoteException e) {
          e.printStackTrace();
          hangUpAction.setCompletionCode(new DTCompletionCode(505));
        }
      } else {
        hangUpAction.setCompletionCode(new DTCompletionCode(502));
      }
    } else {
      hangUpAction.setCompletionCode(new CompletionCode(11));
    }
    return result;
  }

  /**
   * Not for use by applications.
   */
  public void finalize() {

    // The call is handed back to the application manager only while some item is still talking. A
    // dropped or held-only call is left as it is.
    if ((callContext != null) && (findCall(1) != null)) {
      try {
        ApplicationManagerImpl.returnCall(callContext);
      }
      catch (RemoteException e) {
        e.printStackTrace();
      }
      callContext = null;
    }
  }
  
  /**
   * Returns the first item in the given state that the enumeration yields. If several items share
   * that state, which one is returned depends on the enumeration order. Returns null when none
   * matches.
   */
  private ConnectionItem findCall(int state)
  {
    ConnectionItem returnConnectionItem = null ;
    Enumeration enumKeys = fieldConnectionItems.keys();
    ConnectionItem connectionItem = null;

    while(enumKeys.hasMoreElements()) {
      connectionItem = (ConnectionItem) enumKeys.nextElement();
      if (connectionItem.getState() == state) {
        returnConnectionItem = connectionItem;
	break;
      }
    }
    return returnConnectionItem;
  }


  /**
    * Used to establish communication between a LineResource and the
    * the LineResourceDataListener. It is used for example during initialization
    * and error recovery.
    * @param eventListener A single LineResourceDataListener to send the event to.
    * @see com.ibm.telephony.beans.LineResourceDataListener#lineResourceDataInitialized lineResourceDataInitialized
    */

  protected void fireLineResourceDataEventToASpecificListener(LineResourceDataListener eventListener) {

    eventListener.lineResourceDataInitialized(new LineResourceDataEvent(this,this));
  }


  /**
   * Not for use by applications.
   */
  protected void fireLineResourceStatusEventToASpecificListener(LineResourceStatusListener eventListener) {

    CallContext callContextResult = null;

    // Status is reported as available exactly when a call context is attached.
    if( callContext != null ){
      eventListener.lineResourceStatusAvailable( new LineResourceStatusEvent(this));
    } else {
      eventListener.lineResourceStatusUnavailable( new LineResourceStatusEvent(this,null));
    }
  }

  /**
    * Call this method from within the implementation of an Action to
    * get access to the current native CallContext object. This
    * may be useful if the Action implementation requires access to
    * call-centric functionality.
    * @return the native CallContext object.
    */

  public Object getLineResourceInfo()
  {
    // Null whenever no call is attached.
    return this.callContext;
  }



  /**
    * Call this method from within the implementation of an Action to
    * hand off the call represented by the specified connectionItemId.
    * After the hand off is completed, the application can optionally get
    * the result of the hand off back from the application the call was
    * handed off to.
    * @param connectionItemId Specifies the call that is involved in the
    * operation as a ConnectionItem object.
    * @param applicationDescription Specifies the application to handoff
    * the call to.
    * @param applicationResultReturned Set true if it is desired to have
    * the final result returned from the application that the call was
    * handed off to.
    * @return the result of the hand off.
    */

  public ReturnData handOffCall(DTConnectionItem connectionItemId,
			  String applicationDescription,
		          boolean applicationResultReturned) {

    ReturnData returnDataResult = null;

    CallContext localCallContext = null;
    CallContextStatusBundle callContextStatusBundle = null;

    // The context is detached before the hand off, so while the call belongs to another
    // application every call-context method here reports 502 (no call context). Both failure paths
    // below put it back.
    localCallContext = callContext;
    callContext = null;

    if (localCallContext == null) {
      returnDataResult = new ReturnData(502);
    } else {
      try {
        // The current items are sent as status bundles so the receiving application sees the same
        // call model. They come back through getStatusBundles when a result is returned.
        localCallContext.setStatusBundles(createStatusBundles());
        ApplicationManagerImpl.handOffCall( applicationDescription, applicationResultReturned, localCallContext );
        // With a result returned the call comes back to this resource. The call model is then
        // rebuilt against the returned bundles, matching items and bundles by legID rather than by
        // object identity.
        if ( applicationResultReturned ) {
          callContext = localCallContext;

          // see if any of the current ConnectionItems are now invalid.
          // if they are then remove them and send a ConnectionItem removed event
          Vector statusBundles = callContext.getStatusBundles();
          Enumeration connectionItems = fieldConnectionItems.elements();
          DTConnectionItem currentConnectionItem = null;

          while (connectionItems.hasMoreElements()) {
            currentConnectionItem = (DTConnectionItem)connectionItems.nextElement();
            callContextStatusBundle = null;
            Enumeration statusBundleItems = statusBundles.elements();
            CallContextStatusBundle currentStatusBundle = null;

            while (statusBundleItems.hasMoreElements()) {
              currentStatusBundle = (CallContextStatusBundle)statusBundleItems.nextElement();

              if (currentConnectionItem.legID.equals(currentStatusBundle.legID) ) {
                callContextStatusBundle = currentStatusBundle;
                break;
              }

            }

            // An item with no bundle of the same legID no longer exists on the call, so it is
            // removed and a removed event fires.
            if (callContextStatusBundle == null) {
              fieldConnectionItems.remove(currentConnectionItem);
	      fireConnectionItemRemoved(currentConnectionItem);
            }
          }

          // now check each status bundle and update the matching ConnectionItem
          // or create a new ConnectionItem for it
          Enumeration statusBundleItems = statusBundles.elements();
          CallContextStatusBundle currentStatusBundle = null;
          DTConnectionItem matchingConnectionItem = null;

          // Second pass: each bundle updates the item with its legID, or creates a new item when
          // there is none. A created event fires before the fields are filled.
          while (statusBundleItems.hasMoreElements()) {
            currentStatusBundle = (CallContextStatusBundle)statusBundleItems.nextElement();
            matchingConnectionItem = null;
            connectionItems = fieldConnectionItems.elements();

            while (connectionItems.hasMoreElements()) {
              currentConnectionItem = (DTConnectionItem)connectionItems.nextElement();
              if (currentConnectionItem.legID.equals(currentStatusBundle.legID) ) {
                matchingConnectionItem = currentConnectionItem;
                break;
              }
            }

            if (matchingConnectionItem != null) {
              // we found a matching ConnectionItem so just update the data.
              matchingConnectionItem.setState(currentStatusBundle.state);
              matchingConnectionItem.applicationCallData = currentStatusBundle.applicationCallData;
            } else {
              // no match found so this is a new ConnectionItem.
              DTConnectionItem newConnectionItem = new DTConnectionItem(this);
              fieldConnectionItems.put(newConnectionItem,newConnectionItem);
	      fireConnectionItemCreated(newConnectionItem);
              newConnectionItem.setState(currentStatusBundle.state);
              newConnectionItem.ani = currentStatusBundle.ani;
              newConnectionItem.dnis = currentStatusBundle.dnis;
              newConnectionItem.calledNumber = currentStatusBundle.calledNumber;
              newConnectionItem.applicationCallData = currentStatusBundle.applicationCallData;
              newConnectionItem.key = currentStatusBundle.callPathKey;
              newConnectionItem.legID = currentStatusBundle.legID;
	      newConnectionItem.answeredBy = currentStatusBundle.answeredBy;
            }
          }
        } else {
          // Without a result the call now belongs to the other application. The item is marked
          // dropped and taken out of the list, and the resource keeps no call context.
          connectionItemId.setState(2);
          fireConnectionItemChanged(connectionItemId);
          fieldConnectionItems.remove(connectionItemId);
        } // end if
        // Both branches report 0. Failure is reported only through the exceptions below.
        returnDataResult = new ReturnData(0);
      } catch (HandOffCallException e) {
        // the call was not handed off, so restore the call context
        callContext = localCallContext;
        returnDataResult = new ReturnData(504);
      } catch (RemoteException e) {
        // assume that the hand off was not successful
        e.printStackTrace();
        callContext = localCallContext;
        returnDataResult = new ReturnData(505);
      }
    }

    return returnDataResult;
  }

  /**
    * Call this method from within the implementation of an Action to
    * put the call represented by a specified ConnectionItem on hold.
    * The call must be TALKING to be put on hold.
    * @param holdId Specifies the call to hold as a ConnectionItem.
    * @param action ActionBase for the HoldCallAction that this method
    * is implementing.
    * This object has its CompletionCode set by this method.
    * @return true if the call was put on hold, false otherwise.
    */

  public boolean hold(DTConnectionItem holdId, 
		  ActionBase action)
  {
    boolean result = false;

    CompletionCode callContextHoldResult = null;

    // Only a talking call can be held, and it becomes held only after the call context succeeds.
    if((holdId != null) && (holdId.getState() == 1)) {
      if( callContext != null ) {
        try {
          callContextHoldResult = callContext.hold();

          if ( callContextHoldResult.getCompletionCode() == 0 ) {
            result = true;
            holdId.setState(3);
            fireConnectionItemChanged( holdId );
            action.setCompletionCode(callContextHoldResult);
          } else {
            action.setCompletionCode(callContextHoldResult);
          }
        } catch (RemoteException e) {
          e.printStackTrace();
          action.setCompletionCode(new DTCompletionCode(505));
        }
      } else {
        action.setCompletionCode(new DTCompletionCode(502));
      }
    } else {    // holdId is invalid
      action.setCompletionCode(new CompletionCode(11));
    }
    return result;
  }


  /**
    * Returns the currently TALKING ConnectionItem; no outbound call is made.
    * @param action ActionBase for the action that this method
    * is implementing.
    * @param phoneLabel Specifies the phone label to call.
    * @return the TALKING ConnectionItem, or null if there is none.
    */

  public ConnectionItem makeACall(ActionBase action,
						String phoneLabel)
  {
        return makeACall(action,phoneLabel,null);
  }

  /**
    * Returns the currently TALKING ConnectionItem; no outbound call is made.
    * @param action ActionBase for the action that this method
    * is implementing.
    * @param phoneLabel Specifies the phone label to call.
    * @param applicationData An application specific object.
    * @return the TALKING ConnectionItem, or null if there is none.
    */

  public ConnectionItem makeACall(ActionBase action,
				       String phoneLabel,
				       Object applicationData)
  {
    DTConnectionItem consultConnectionItem = null;
    ConnectionItem connectionItemId = null;

    // No call is placed. phoneLabel and applicationData are not used.
    connectionItemId = findCall(1);

    return connectionItemId;
  }


  /**
    * A DirectTalkBean use this method internally. Do not use this method 
    * directly from an application.
    * @param connectionItem the connectionItem used to return the play information
    * @param mediaToPlay the media which will be played.
    * @param props the play properties to be applied.
    * @return the returndata object indicating the result of the play.
    */
   

  ReturnData play(ConnectionItem connectionItem,
		MediaType mediaToPlay,
		PlayProperties props){
    
    RemoteInterfaces remoteCallContext = null;
    ReturnData callContextPlayResult = null;
    if( callContext != null) {
      try {
        callContextPlayResult = callContext.play( mediaToPlay, props );
        if ( callContextPlayResult.getCompletionCode() == 509 ) {
          ((DTConnectionItem)connectionItem).setState(2);    // dropped
          fireConnectionItemChanged( connectionItem );
        }
      } catch (RemoteException e) {
        e.printStackTrace();
        callContextPlayResult = new ReturnData(505);
      }
    } else {
      callContextPlayResult = new ReturnData(502);
    }
    
    return callContextPlayResult;
  }


  
  /**
   * Used by DirectTalk beans internally - not for use by applications.
   */
  
  ReturnData stopAsyncPlay(ConnectionItem connectionItem){

    RemoteInterfaces remoteCallContext = null;
    ReturnData callContextStopPlayResult = null;
  
    if( callContext != null ){
      try {
        callContextStopPlayResult = callContext.stopAsyncPlay();
        if ( callContextStopPlayResult.getCompletionCode() == 509) {
          ((DTConnectionItem)connectionItem).setState(2);    // dropped
          fireConnectionItemChanged( connectionItem );
        }
      } catch (RemoteException e) {
        e.printStackTrace();
        callContextStopPlayResult = new ReturnData(505);
      }
    } else {
      callContextStopPlayResult = new ReturnData(502);
    }
         
    return callContextStopPlayResult;
  }

  /**
    * This method should be used only by sub classes of the DirectTalk bean. 
    * Not intended for use by applications.
    */

  InputReturnData playAndGetInput(ConnectionItem connectionItem,
		MediaType mediaToPlay,
		PlayProperties props,
		int maxDigits,
		DTMFProperties dtmfProperties,
		RecoProperties recoProperties) {

    RemoteInterfaces remoteCallContext = null;
    InputReturnData callContextPlayAndGetDigitsResult = null;
    if( callContext != null ){
      try {
        callContextPlayAndGetDigitsResult = callContext.playAndGetInput( mediaToPlay, props, maxDigits, dtmfProperties, recoProperties );
        if ( callContextPlayAndGetDigitsResult.getCompletionCode() == 509) {
          ((DTConnectionItem)connectionItem).setState(2);    // dropped
          fireConnectionItemChanged( connectionItem );
        }
      } catch (RemoteException e) {
        e.printStackTrace();
        callContextPlayAndGetDigitsResult = new InputReturnData("",0,505);
      }

    } else {
      callContextPlayAndGetDigitsResult = new InputReturnData("",0,502);
    }

    return callContextPlayAndGetDigitsResult;
  }

  InputReturnData record(ConnectionItem connectionItem,
		VoiceSegment segmentToRecord,
		int maxDigits,
		boolean digitNeededToTerminate,
		boolean append) {

    RemoteInterfaces remoteCallContext = null;

    InputReturnData callContextRecordResult = null;

    if( callContext != null ){
      try {
        callContextRecordResult = callContext.record( segmentToRecord, maxDigits, digitNeededToTerminate, append );
        if ( callContextRecordResult.getCompletionCode() == 509) {
          ((DTConnectionItem)connectionItem).setState(2);    // dropped
          fireConnectionItemChanged( connectionItem );
        }
      } catch (RemoteException e) {
        e.printStackTrace();
        callContextRecordResult = new InputReturnData("",0,505);
      }
    } else {
      callContextRecordResult = new InputReturnData("",0,502);
    }

    return callContextRecordResult;
  }

  /**
    * Call this method from within the implementation of an Action to
    * retrieve the call whose ConnectionItem is specified as retrieveId
    * which is currently on hold. A TALKING call, if any, is dropped.
    * @param retrieveId Specifies the call to retrieve as a ConnectionItem.
    * @param retrieveAction ActionBase for the action that this method
    * is implementing.
    * @param applicationData Optional. Pass an application specific
    * object to be associated with the operation.
    * @return true if the specified ConnectionItem has been retrieved.
    */


  public boolean retrieve(DTConnectionItem retrieveId,
		    ActionBase retrieveAction,
		    Object applicationData) {
    boolean result = false;

    ConnectionItem connectionItemId = null;
    CompletionCode callContextRetrieveResult = null;

    // The talking item is looked up before the request, because after success it is the one
    // dropped and removed. The retrieved item then becomes talking.
    if((retrieveId != null) && (retrieveId.getState() == 3)) {
      connectionItemId = findCall(1);

      if(callContext != null) {
        try {
          callContextRetrieveResult = callContext.retrieve(applicationData);
          if ( callContextRetrieveResult.getCompletionCode() == 0 ) {
            result = true;
            if (connectionItemId != null) {
              ((DTConnectionItem)connectionItemId).setState(2);
              fireConnectionItemChanged(connectionItemId);
              fieldConnectionItems.remove(connectionItemId);
	      fireConnectionItemRemoved(connectionItemId);
            }
            retrieveId.setApplicationCallData(applicationData);
            retrieveId.setState(1);
            fireConnectionItemChanged( retrieveId );

            retrieveAction.setCompletionCode(callContextRetrieveResult);
          } else {
            retrieveAction.setCompletionCode(callContextRetrieveResult);
          }
        } catch (RemoteException e) {
          e.printStackTrace();
          retrieveAction.setCompletionCode(new DTCompletionCode(505));
        }
      } else {
        retrieveAction.setCompletionCode(new CompletionCode(502));
      }
    } else {
      retrieveAction.setCompletionCode(new CompletionCode(11));
    }
    return result;
  }

  /**
    * Call this method from within the implementation of an Action to
    * return the call whose ConnectionItem is specified as returnId
    * to the calling application.
    * @param returnId Specifies the call to hand back to the calling
    * application as a ConnectionItem.
    * @return the result of returning the call.
    */

  public ReturnData  returnCall(DTConnectionItem returnId) {

    ReturnData returnDataResult = null;

    CallContext localCallContext = null;

    // If the item is already dropped and there is no context, there is nothing left to return, and
    // the request counts as a success.
    if ( returnId.getState() == 2  && callContext == null ) {
      returnDataResult = new ReturnData(0);
    } else {

      // The context is detached before the call is returned. If the remote call fails, the context
      // is restored and the item is put back to talking.
      localCallContext = callContext;
      callContext = null;

      if (localCallContext == null) {
        returnDataResult = new ReturnData(502);
      } else {
        try {
          localCallContext.setStatusBundles(createStatusBundles());
          ApplicationManagerImpl.returnCall(localCallContext);
          returnId.setState(2);
          fireConnectionItemChanged( returnId );
          returnDataResult = new ReturnData(0);
        } catch (RemoteException e) {
          e.printStackTrace();
          callContext = localCallContext;
          returnId.setState(1);
          returnDataResult = new ReturnData(505);
        }
      }
    }
    return returnDataResult;
  }

  /**
    * Not for use by applications.
    * @param inCallContext the CallContext of the call represented by this DirectTalkBean
    */

  public DTConnectionItem setCallContext(CallContext inCallContext) throws RemoteException{

    CallContextStatusBundle callContextStatusBundle = null;
    DTConnectionItem tempConnectionItem = null;
    DTConnectionItem returnConnectionItem = null;

    // Each optional interface is probed separately. If VXML2TurnCoord is missing, turnCoord stays
    // null and the VXML2 methods throw. If CallContextV3 is missing, callID stays 0 and
    // getLegIDSuffix throws. A RemoteException from these lookups reaches the caller.
    callContext = inCallContext;
    try {
      turnCoord = (VXML2TurnCoord)((RemoteInterfaces)callContext).getInterface("com.ibm.wvr.vxml2.VXML2TurnCoord");
    }
    catch (NoSuchInterfaceException ex) {
      // might not support VXML2TurnCoord
      ;
    }

    try {
      ccv3 = (CallContextV3)((RemoteInterfaces)callContext).getInterface("com.ibm.telephony.directtalk.CallContextV3");
      callID = ccv3.getCallID();
    }
    catch (NoSuchInterfaceException ex) {
    }

    try{

    // Get the vector of Status Bundles
    // and fire ConnectionCreated and ConnectionChanged
    // events for each one.
 
    Vector vectorStatusBundles = callContext.getStatusBundles();
    Enumeration enumVectorStatusBundles = vectorStatusBundles.elements();

    while(enumVectorStatusBundles.hasMoreElements()) {
      callContextStatusBundle = (CallContextStatusBundle) enumVectorStatusBundles.nextElement();
      tempConnectionItem = new DTConnectionItem(this);
      fieldConnectionItems.put(tempConnectionItem,tempConnectionItem);
      fireConnectionItemCreated(tempConnectionItem);
      tempConnectionItem.setState(callContextStatusBundle.state);
      tempConnectionItem.ani = callContextStatusBundle.ani;
      tempConnectionItem.dnis = callContextStatusBundle.dnis;
      tempConnectionItem.calledNumber = callContextStatusBundle.calledNumber;
      tempConnectionItem.applicationCallData = callContextStatusBundle.applicationCallData;
      tempConnectionItem.key = callContextStatusBundle.callPathKey;
      tempConnectionItem.answeredBy = callContextStatusBundle.answeredBy;
      if (callContextStatusBundle.legID != null)
        tempConnectionItem.legID = callContextStatusBundle.legID;
    	// The resource address is set from every bundle, so the last bundle's address is the one
    	// kept.
    	setAddress(callContextStatusBundle.address);
	
      fireConnectionItemChanged(tempConnectionItem);
      // If several bundles are talking, the last one is returned. If none is, the result is null.
      if (callContextStatusBundle.state == 1) {
         returnConnectionItem = tempConnectionItem;
      } //end if
    }
    }catch (java.rmi.RemoteException e) {

      System.out.println("DTLineResource.setCallContext()  --Error accessing remote CallContext--");
      e.printStackTrace();
      System.out.println("DTLineResource.setCallContext()  --------------------------------------");
      throw e;
    }

    return returnConnectionItem;
  }
  /**
   * Not for use by Applications.
   */
  public void setAssociatedDirectTalkBean(DirectTalk createDirectTalk) {

    ConnectionItem tempConnectionItem;

    Enumeration enumKeys = fieldConnectionItems.keys();
    while(enumKeys.hasMoreElements()) {
      tempConnectionItem = (ConnectionItem) enumKeys.nextElement();
      ((DTConnectionItem)tempConnectionItem).setAssociatedDirectTalkBean(createDirectTalk);
    }
  }



  /**
    * Do Not Disturb is not handled by this resource; the request is
    * accepted without any action.
    * @param action ActionBase for the SetDNDAction that this method
    * is implementing.
    * @param enabledDND Set to false to disable DND or
    *<br>           true  to enable  DND
    * @return always true.
    */

  public boolean setDND( ActionBase action,
		   boolean enabledDND)
  {
    return true;
  }

  /** Forwarding is not supported by this resource.
    * @param action ActionBase for the action that this method
    * is implementing.
    * @param table Specifies the different forwarding settings to assign
    * to various conditions of forwarding. See the documentation for
    * ForwardItem.
    * @return always false.
    */

  public boolean setForward(ActionBase action, ForwardItem table[])
  {
    return false;
  }


  
  /**
    * Not for external use. Instead the super class's start() method should be used.
    */
  public void start() {
  }



  /**
    * Not for external use. Instead the super class start() method should be used.
    */
  public void start(LineResourceDataEvent event) {
    start();
  }

  /**
   * Not for external use. Instead the super class stop() method should be used.
   */

  public void stop() {
    // An empty reason is passed to the superclass.
    super.stop("");
  }

  public void stop(String reason) {
    super.stop(reason);
  }
  
  /**
    * Call this method from within the implementation of an Action to
    * transfer the call associated with the specified ConnectionItem.
    * @param connectionItemId Specifies the TALKING call that is involved
    * in the operation as a ConnectionItem.
    * @param transferAction ActionBase for the TwoCallAction that this method
    * is implementing. Its associated ConnectionItem is the other call;
    * if it has none, a HELD call is used.
    * This object has its CompletionCode set by this method.
    * @param applicationData Optional. Pass an application specific
    * object to be associated with the operation.
    * @return true if the call was transferred, false otherwise.
    */

  public boolean transfer( DTConnectionItem connectionItemId,
                     ActionBase transferAction,
		     Object applicationData )
  {
    boolean result = false;

    ConnectionItem leftId = null;
    CompletionCode callContextTransferResult = null;

    // The other side comes from the action. Failing that, the first held item is used, and 13 is
    // reported when neither exists. On success both items are dropped and removed.
    if((connectionItemId != null) && (connectionItemId.getState() == 1)) {
      TwoCallAction action2 = (TwoCallAction)transferAction;
      leftId = action2.getAssociatedConnectionToUse();
      if( leftId == null ) {
        leftId = findCall(3);
      }
      if( leftId == null) {
        transferAction.setCompletionCode(new CompletionCode(13));
      } else {
        if(callContext != null) {
          try {
            callContextTransferResult = callContext.transfer(applicationData);
            if ( callContextTransferResult.getCompletionCode() == 0 ) {
              result = true;

              ((DTConnectionItem)leftId).setState(2);
              fireConnectionItemChanged(leftId);
              fieldConnectionItems.remove(leftId);
	      fireConnectionItemRemoved(leftId);

              connectionItemId.setState( 2 );
              fireConnectionItemChanged(connectionItemId);
              fieldConnectionItems.remove(connectionItemId);
	      fireConnectionItemRemoved(connectionItemId);
              transferAction.setCompletionCode(callContextTransferResult);
            } else {
              transferAction.setCompletionCode(callContextTransferResult);
            }
          } catch (RemoteException e) {
            e.printStackTrace();
            transferAction.setCompletionCode(new DTCompletionCode(505));
          }
        } else {
          transferAction.setCompletionCode(new DTCompletionCode(502));
        }
      }
    } else {
      transferAction.setCompletionCode(new CompletionCode(11));
    }

    return result;
  }

  /**
    * Call this method from within the implementation of an Action to
    * transfer the call associated with the specified ConnectionItem to a
    * new device.
    * @param connectionItemId Specifies the TALKING call that is involved
    * in the operation as a ConnectionItem.
    * @param action ActionBase for the TransferCallAction that this method
    * is implementing.
    * This object has its CompletionCode set by this method.
    * @param phoneLabel Specifies the device to transfer the call to.
    * @param applicationData Pass an application specific object to be
    * associated with the operation.
    * @return true if the call was transferred, false otherwise.
    */

  public boolean transfer(DTConnectionItem connectionItemId,
 		  ActionBase action,
		  String phoneLabel,
		  Object applicationData )
  {
    boolean result = false;

    CompletionCode callContextTransferCallResult = null;

    // On success the transferred call leaves this resource, so its item is dropped and removed.
    if ((connectionItemId != null) && (connectionItemId.getState() == 1)) {
      if( callContext != null ) {
        try {
          callContextTransferCallResult = callContext.transfer( phoneLabel, applicationData );
          if ( callContextTransferCallResult.getCompletionCode() == 0 ) {
            result = true;
            connectionItemId.setState(2);
            fireConnectionItemChanged( connectionItemId );
            fieldConnectionItems.remove(connectionItemId);
	    fireConnectionItemRemoved(connectionItemId);
            action.setCompletionCode(callContextTransferCallResult);
          }
          else {
            action.setCompletionCode(callContextTransferCallResult);
          }
        } catch (RemoteException e) {
          e.printStackTrace();
          action.setCompletionCode(new DTCompletionCode(505));
        }
      } else {
        action.setCompletionCode(new DTCompletionCode(502));
      }
    } else {
      action.setCompletionCode(new CompletionCode(11));
    }
    return result;
  }


  /**
    * Call this method from within the implementation of an Action to
    * take the call whose ConnectionItem is specified as unholdId
    * off hold. A TALKING call, if any, is put on hold.
    * @param unholdId Specifies the call to take off hold as a ConnectionItem.
    * @param retrieveAction ActionBase for the action that this
    * method is implementing.
    * @return true if the ConnectionItem has been taken off hold, otherwise false.
    */

  public boolean unhold(DTConnectionItem unholdId,
		    ActionBase retrieveAction)
  {
    boolean result = false;

    ConnectionItem connectionItemId = null;
    CompletionCode callContextUnholdResult = null;

    // This is a swap: the item talking before the request becomes held, and the retrieved one
    // becomes talking. Nothing changes if the call context fails.
    if((unholdId != null) && (unholdId.getState() == 3)) {
      connectionItemId = findCall(1);

      if(callContext != null) {
        try {
          callContextUnholdResult = callContext.unhold();
          if ( callContextUnholdResult.getCompletionCode() == 0 ) {
            result = true;
            if (connectionItemId != null) {
              ((DTConnectionItem)connectionItemId).setState(3);
              fireConnectionItemChanged(connectionItemId);
            }

            unholdId.setState(1);
            fireConnectionItemChanged( unholdId );
            retrieveAction.setCompletionCode(callContextUnholdResult);
          } else {
            retrieveAction.setCompletionCode(callContextUnholdResult);
          }
        } catch (RemoteException e) {
          e.printStackTrace();
          retrieveAction.setCompletionCode(new DTCompletionCode(505));
        }
      } else {
        retrieveAction.setCompletionCode(new DTCompletionCode(502));
      }
    } else {
      retrieveAction.setCompletionCode(new CompletionCode(11));
    }
    return result;
  }
  
  /**
    * Call this method from within the implementation of an Action to
    * set the locale for the running call context.
    */

  public void setLocale(Locale locale) throws RemoteException {

    // With no call context the locale is silently not set. A remote failure reaches the caller.
    if (callContext != null) {
        
      callContext.setAppDefaultLocale(locale);
    }    
  }



  /**
    * Not for use by applications.
    */
  private Vector createStatusBundles() {
    // One bundle is built per item, and all of them carry the resource's own address. Only the
    // fields copied below travel with a hand off or return.
    Vector returnVector = new Vector(fieldConnectionItems.size());
    DTConnectionItem currentConnectionItem = null;
    Enumeration connectionItems = fieldConnectionItems.elements();
    CallContextStatusBundle newCallContextStatusBundle = null;

    while (connectionItems.hasMoreElements()) {
      currentConnectionItem = (DTConnectionItem)connectionItems.nextElement();
      newCallContextStatusBundle = new CallContextStatusBundle();
      newCallContextStatusBundle.ani = currentConnectionItem.ani;
      newCallContextStatusBundle.dnis = currentConnectionItem.dnis;
      newCallContextStatusBundle.calledNumber = currentConnectionItem.calledNumber;
      newCallContextStatusBundle.address = getAddress();
      newCallContextStatusBundle.applicationCallData = currentConnectionItem.applicationCallData;
      newCallContextStatusBundle.state = currentConnectionItem.state;
      newCallContextStatusBundle.legID = currentConnectionItem.legID;
      returnVector.addElement(newCallContextStatusBundle);
    }
    return returnVector;
  }
  
  public ActionReturnData invokeAction(
    String remoteActionName,
    int completionCodeReturned,
    String threadName,
    int timeoutValue,
    String action,
    int returnIndicator,
    String parameters,
    int timeoutValueSpecified,
    String expectedEvents) {

    ActionReturnData callContextResult = null;
    // Pass-through with the usual codes: 505 with empty data on a remote failure, 502 with no call
    // context. setVariable, getVariable and runStateTable follow the same rule.
    if (callContext != null) {
      try {
        callContextResult = callContext.invokeAction(
                remoteActionName,
                completionCodeReturned,
                threadName,
                timeoutValue,
                action,
                returnIndicator,
                parameters,
                timeoutValueSpecified,
                expectedEvents);
      }
      catch (RemoteException e) {
        e.printStackTrace();
        callContextResult = new ActionReturnData("", 505);
      }
    }
    else {
      callContextResult = new ActionReturnData("", 502);
    } // end if
    return callContextResult;
  }
  
  public ReturnData setVariable(
      String variableName,
      String variableValue) {

    ReturnData callContextResult = null;
    if (callContext != null) {
      try {
        callContextResult = callContext.setVariable(variableName, variableValue);
      }
      catch (RemoteException e) {
        e.printStackTrace();
        callContextResult = new ReturnData(505);
      }
    }
    else {
      callContextResult = new ReturnData(502);
    } // end if
    return callContextResult;
  }

  public ActionReturnData getVariable(String name){
    ActionReturnData callContextResult = null;
    if (callContext != null) {
      try {
        callContextResult = callContext.getVariable(name);
      }
      catch (RemoteException e) {
        e.printStackTrace();
        callContextResult = new ActionReturnData("", 505);
      }
    }
    else {
      callContextResult = new ActionReturnData("", 502);
    } // end if
    return callContextResult;
  }

  public StateTableReturnData runStateTable(String fileName,
      String initialState,
      String[] inputContexts) {

    StateTableReturnData callContextRunStateTableResult = null;
    if (callContext != null) {
      try {
        callContextRunStateTableResult = callContext.runStateTable(
            fileName,
            initialState,
            inputContexts);
      }
      catch (RemoteException e) {
        e.printStackTrace();
        callContextRunStateTableResult = new StateTableReturnData(505);
      }
    }
    else {
      callContextRunStateTableResult = new StateTableReturnData(502);
    } // end if
    return callContextRunStateTableResult;
  }


  //------------------------------------

  /**
   * Process a request from the CTI Plug-in. The CTI states of the current
   * primary and secondary ConnectionItems are put into the table under
   * "JCTI_Primary" and "JCTI_Secondary", the request is passed to the
   * CallContextV2 interface of the call context, and the call model is
   * updated from the states returned.
   * @param internalData The request data.
   * @param connectionItem The preferred primary ConnectionItem, or null.
   * @return The CTIHashtable returned by the call context.
   * @exception CTIPlugInException if there is no call context, the call
   * context does not support CTI, the request fails, returns no data,
   * or the call model cannot be updated.
   */
  public CTIHashtable processCTIRequest(CTIHashtable internalData,
      DTConnectionItem connectionItem)
      throws CTIPlugInException {

    // Make sure the callContext is setup for this
    //  DirectTalk connection.
    if (callContext == null) {
      throw new CTIPlugInException(
          301,
          "DTLineResource: NO CallContext");
    } // end if

    // Determine the primary/secondary items and their CTI states.

    CTIHashtable ret = null;
    ConnectionItem primaryItem = null;
    ConnectionItem secondaryItem = null;
    Integer primaryDTID = null;
    Integer secondaryDTID = null;
    Integer primaryCallState = null;
    Integer secondaryCallState = null;
    Integer modelState = null;
    boolean primaryDTIDValid = false;
    boolean secondaryDTIDValid = false;

    // check the connectionItems against those
    // states that are in a CTI before state and grab the first two elements found
    if (connectionItem != null) {
      // The preferred item becomes the primary only if it is idle, talking or held. Otherwise the
      // primary is the first eligible item the enumeration yields.
      if (isInCTIBeforeState(connectionItem) == true) {
        primaryItem = connectionItem;
        primaryCallState = toCTIState(connectionItem.getState());
        primaryDTIDValid = true;
      }
    }

    Enumeration connectionItemKeys = fieldConnectionItems.keys();

    while (connectionItemKeys.hasMoreElements()) {
      ConnectionItem currentConnectionItem = (ConnectionItem) connectionItemKeys.nextElement();

      if (primaryDTIDValid == false) {
        if (isInCTIBeforeState(currentConnectionItem) == true) {
          primaryItem = currentConnectionItem;
          primaryCallState = toCTIState(currentConnectionItem.getState());
          primaryDTIDValid = true;
        }
      }

      // The secondary must be a different eligible item, so the item just taken as primary in this
      // same pass is skipped. The loop stops once both have been found, and later items are
      // ignored.
      if ( (secondaryDTIDValid == false) &&
           (primaryItem != currentConnectionItem) &&
           (isInCTIBeforeState(currentConnectionItem) == true)) {
      	 
          secondaryItem = currentConnectionItem;
          secondaryCallState = toCTIState(currentConnectionItem.getState());
          secondaryDTIDValid = true;
        } //end if

        if ((primaryDTIDValid == true) && (secondaryDTIDValid == true)) {
          break;
        } // end if
      } // end while

      // Worked example: with the primary TALKING and the secondary HELD, getModelState(TALKING,
      // HELD) is null, because TALKING pairs only with DROPPED. The reversed call,
      // getModelState(HELD, TALKING), gives CTI_2HT, so the items are swapped and the HELD item
      // becomes the primary. The order of the pair matters throughout.
      modelState = getModelState(primaryCallState, secondaryCallState);

      // The pair is reversed only when both items exist and the given order has no model state. If
      // neither order matches, both items are dropped from the request below.
      if ( (primaryDTIDValid == true) &&
           (secondaryDTIDValid == true) &&
           (modelState == null)) {
        modelState = getModelState(secondaryCallState, primaryCallState);

        if (modelState != null) {
          // Reverse them.
          ConnectionItem currentItem = primaryItem;
          primaryItem = secondaryItem;
          secondaryItem = currentItem;

          Integer callState = primaryCallState;
          primaryCallState = secondaryCallState;
          secondaryCallState = callState;
        }
      }

      if (modelState == null) {
        primaryItem = null;
        secondaryItem = null;
      } // end if

      // Old primary and secondary entries are removed first, so a request never carries states
      // left over from an earlier one. A key is put back only for an item chosen here, and the
      // secondary only together with a primary.
      internalData.remove("JCTI_Primary");
      internalData.remove("JCTI_Secondary");

      if (primaryItem != null) {
        internalData.put("JCTI_Primary", primaryCallState);

        if (secondaryItem != null) {
          internalData.put("JCTI_Secondary", secondaryCallState);
        } // end if
      } // end if

      try {
        // The CTI interface is looked up on every request. A call context without it gives 305, a
        // remote failure gives 306, and a null result gives 307. No local state has been changed
        // when any of these is thrown.
        CallContextV2 ccv2 = (CallContextV2)((RemoteInterfaces)callContext).getInterface("com.ibm.telephony.directtalk.CallContextV2");
        ret = ccv2.processCTIRequest(internalData);
      }
      catch (NoSuchInterfaceException ex) {
        throw new CTIPlugInException(305);
      }
      catch (RemoteException ex) {
        throw new CTIPlugInException(306);
      }

      if (ret == null)
        throw new CTIPlugInException(307);
      // Any JCTI_RET_DTCI entry is cleared before the model update, because updateCallModel may
      // put a newly created ConnectionItem under that key. The table handed back then holds only
      // an item created by this request.
      ret.remove("JCTI_RET_DTCI");

      primaryDTID = (Integer) ret.get( (Object)"JCTI_Primary");
      secondaryDTID = (Integer) ret.get( (Object)"JCTI_Secondary");

      // The model is updated only when a model state was found before the request and the call
      // context returned at least one state that differs from what was sent. For example, sending
      // primary TALKING with no secondary and getting back TALKING with no secondary changes
      // nothing.
      boolean updateModel = true;

      if (modelState == null)
        updateModel = false; // Unknown CallModel of the DirectTalk bean.

      if ( (primaryDTID == null) && (secondaryDTID == null))
        updateModel = false; // No data in return hashtable

      if ( (primaryCallState != null) && (primaryCallState.equals(primaryDTID))) {
        if ( (secondaryCallState == null) && (secondaryDTID == null)) {
          updateModel = false; // The primary && (not secondary at all)
        }
        else if ( (secondaryCallState != null) && (secondaryCallState.equals(secondaryDTID))) {
          updateModel = false; // The secondary == secondaryDTID (nothing being done).
        }
      }

      // When an update is attempted but no transition in updateCallModel matches the returned
      // pair, or the item is not in the expected state, 308 is thrown. By then the request has
      // already run on the call context.
      if ( (updateModel == true) && (updateCallModel(primaryItem, secondaryItem, modelState, ret) == false)) {
        throw new CTIPlugInException(308);
      }

    return ret;
  }

  /**
   * Only idle, talking and held items take part in a CTI request. Dropped or other states are
   * never sent.
   */
  private boolean isInCTIBeforeState(ConnectionItem connectionItem){

    boolean result = true;
    int state = connectionItem.getState();

    if ((state != 0) && (state != 1) && (state != 3)) {
      result = false;		// Item is in some state other than "TALKING" or "HELD" or "IDLE"
    }
    return result;
  }

  /**
   * States not listed map to null. An item in such a state then yields no model state.
   */
  private Integer toCTIState(int connectionItemState){

    Integer result = null;

    if (connectionItemState == 9) {
      result = CTIHashtable.JCTI_UNKNOWN;
    } else if (connectionItemState == 0) {
      result = CTIHashtable.JCTI_RINGING;
    } else if (connectionItemState == 1) {
      result = CTIHashtable.JCTI_TALKING;
    } else if (connectionItemState == 3) {
      result = CTIHashtable.JCTI_HELD;
    } else if (connectionItemState == 2) {
      result = CTIHashtable.JCTI_DROPPED;
    }
    return result;
  }

  private boolean updateCallModel(ConnectionItem primaryItem,ConnectionItem secondaryItem, Integer callState, CTIHashtable ret) {

    boolean result = false;

    Integer stateModel = getModelState( (Integer) ret.get(
        (Object)"JCTI_Primary"),
        (Integer) ret.get( (Object)"JCTI_Secondary"));

    if ((stateModel != null) && (callState != null)){
      // callState is the model state computed before the request, and stateModel is the one built
      // from the returned states. Each case accepts only the listed returned models. Any other
      // combination returns false, which the caller turns into exception 308.
      switch (callState) {

        case 100:
          if (stateModel == CTIHashtable.CTI_1D) {
            result = updateState(primaryItem,0,2); // idle->dropped
          }
          if (stateModel == CTIHashtable.CTI_1T) {
            result = updateState(primaryItem,0,1); // idle->talking
          }
          break;

        case 101:
	  if (stateModel == CTIHashtable.CTI_1D) {
            result = updateState(primaryItem,1,2); // talking->dropped
          }
          if (stateModel == CTIHashtable.CTI_1H) {
            result = updateState(primaryItem,1,3); // talking->held
          }
          // On this transition the primary goes from talking to held, and a new talking item is
          // created for the other party. That item is put into the returned table under
          // JCTI_RET_DTCI so the plug-in can refer to it.
          if (stateModel == CTIHashtable.CTI_2HT) {
            result = updateState(primaryItem,1,3); //consult talking->held

		/*
		 * If The held talking call is made, then a new connection is made.
		 */
	    if (result == true) {
              addAConnection(primaryItem,1,ret,"JCTI_RET_DTCI");
            }
          }
          break;
        case 102:
          if (stateModel == CTIHashtable.CTI_1D) {
            result = updateState(primaryItem,3,2); // held->dropped
          }
          if (stateModel == CTIHashtable.CTI_1T) {
            result = updateState(primaryItem,3,1); // held->talking
          }
          break;

        // At most one of the checks below can match, because stateModel has a single value. Where
        // two items move, the second move is tried only if the first succeeded.
        case 200:
          if (stateModel == CTIHashtable.CTI_2HD) {
            result = updateState(secondaryItem,1,2); // conference over
          }
          if (stateModel == CTIHashtable.CTI_2TD) {
            result = updateState(primaryItem,3,1); // held-> talking
            if (result == true) {
              result = updateState(secondaryItem,1,2); // 1 talking, 2 dropped
            }
          }
          if (stateModel == CTIHashtable.CTI_2DD) {
            result = updateState(primaryItem,3,2); // 1 held -> dropped
            if (result == true) {
              result = updateState(secondaryItem,1,2); // 1 dropped, 2 dropped
            }
          }
          if (stateModel == CTIHashtable.CTI_2DT) {
            result = updateState(primaryItem,3,2); // 1 held -> dropped
          }
          break;

       default:
         break;
      } // end switch
    } // end if
    return result;
  }

  /**
   * Returns null for any pair not listed and whenever the primary is null. A secondary without a
   * primary never counts.
   */
  private Integer getModelState(Integer primaryCallState, Integer secondaryCallState) {

    Integer modelState = null;

    if (primaryCallState != null) {
      if (secondaryCallState != null) {
        if (primaryCallState.equals(CTIHashtable.JCTI_HELD)) {
          if (secondaryCallState.equals(CTIHashtable.JCTI_TALKING)) {
            modelState = CTIHashtable.CTI_2HT;
          } else if (secondaryCallState.equals(CTIHashtable.JCTI_DROPPED)) {
            modelState = CTIHashtable.CTI_2HD;
          }
        } else if (primaryCallState.equals(CTIHashtable.JCTI_DROPPED)) {
          if (secondaryCallState.equals(CTIHashtable.JCTI_TALKING)) {
           modelState = CTIHashtable.CTI_2DT;
          } else if (secondaryCallState.equals(CTIHashtable.JCTI_DROPPED)) {
           modelState = CTIHashtable.CTI_2DD;
          }
        } else if (primaryCallState.equals(CTIHashtable.JCTI_TALKING)) {
           if (secondaryCallState.equals(CTIHashtable.JCTI_DROPPED)) {
             modelState = CTIHashtable.CTI_2TD;
           }
        }
      } else {
        if (primaryCallState.equals(CTIHashtable.JCTI_RINGING)) {
          modelState = CTIHashtable.CTI_1R;
        }
        if (primaryCallState.equals(CTIHashtable.JCTI_TALKING)) {
          modelState = CTIHashtable.CTI_1T;
        }
        if (primaryCallState.equals(CTIHashtable.JCTI_HELD)) {
          modelState = CTIHashtable.CTI_1H;
        }
        if (primaryCallState.equals(CTIHashtable.JCTI_DROPPED)) {
          modelState = CTIHashtable.CTI_1D;
        }
      }
    }
    return modelState;
  }

  /**
   * The new item takes the DirectTalk bean and application data of the existing item. ctiState is
   * stored as a ConnectionItem state, and the item is placed in ret under returnIndex.
   */
  public void addAConnection(ConnectionItem existingItem, int ctiState,
		                     CTIHashtable ret, String returnIndex) {
    DTConnectionItem item = new DTConnectionItem(this);
    item.setAssociatedDirectTalkBean(((DTConnectionItem)existingItem).getDirectTalk());
    item.setApplicationCallData(existingItem.getApplicationCallData());
    fieldConnectionItems.put(item, item);
    fireConnectionItemCreated(item);
    item.setState(ctiState);
    fireConnectionItemChanged(item);
    ret.put(returnIndex,item);

  }
  
  /**
   * An item moves only if it is present and currently in fromState. Otherwise nothing changes, no
   * event fires, and false is returned.
   */
  private boolean updateState(ConnectionItem primaryItem, int fromState, int toState){
    
    boolean result = false;
    
    if ((primaryItem != null) && (primaryItem.getState() == fromState)) {
      ((DTConnectionItem)primaryItem).setState(toState);
      fireConnectionItemChanged(primaryItem);
      result = true;
    } // end if
    return result;

  }

  public Vector startAsyncPlay(AudioURI promptURL, String bargeIn)
  throws RemoteException, ServiceException, ServiceStateError {
    
  	// Without VXML2TurnCoord this always throws. Proxy errors from the turn coordinator are
  	// rethrown as the matching service error types.
  	if (turnCoord != null) {
      try {
      	return turnCoord.startAsyncPlay(promptURL, bargeIn);
      }
      catch (ServiceStateErrorProxy ex) {
      	throw new ServiceStateError(ex.getMessage());
      }
    } 
    else
    	throw new ServiceException("Interface com.ibm.wvr.vxml2.VXML2TurnCoord not available, stopAsyncPlay not supported by SCR");
  }

  public Vector stopAsyncPlay()
  throws RemoteException, ServiceStateError {
    
  	if (turnCoord != null) {
      try {
        return turnCoord.stopAsyncPlay();
      }
      catch (ServiceStateErrorProxy ex) {
      	// The more specific proxy type is tested before falling back to ServiceStateError. The
      	// cast to Object lets the instanceof test compile whatever the class relation.
      	if ((Object) ex instanceof UnsupportedLanguageErrorProxy)
      		throw new UnsupportedLanguageError(ex.getMessage());
      	else
      		throw new ServiceStateError(ex.getMessage());
      }
    } 
    else
      throw new ServiceStateError("Interface com.ibm.wvr.vxml2.VXML2TurnCoord not available, stopAsyncPlay not supported by SCR");
  }


  public Vector doTurn(
		int currentMode,
		java.util.HashMap activeUCMMap,
		java.util.HashMap inactiveUCMMap,
		java.util.HashMap tokenUCMMap,
		java.util.HashMap activeInputs,
		java.util.HashMap inactiveInputs,
		Vector promptURIs,
		com.ibm.wvr.vxml2.Recording inputBuffer,
		Vector inputPaths,
		Vector outputPaths,
		String bargeinGrammars)
  	throws RemoteException, ServiceStateError 
  {

  	if (turnCoord != null) {
		try {
		    return turnCoord.doTurn(			currentMode,
		    							activeUCMMap,
		    							inactiveUCMMap,
		    							tokenUCMMap,
		    							activeInputs,
		    							inactiveInputs,
		    							promptURIs,
		    							inputBuffer,
		    							inputPaths,
		    							outputPaths,
		    							bargeinGrammars);
		}
		catch (ServiceStateErrorProxy ex) {
			// The specific proxy types are tested first. Anything else becomes a plain
			// ServiceStateError.
			if ((Object) ex instanceof UnsupportedLanguageErrorProxy)
	      		throw new UnsupportedLanguageError(ex.getMessage());
	      	else if ((Object) ex instanceof NoResourceErrorProxy)
	      		throw new NoResourceError(ex.getMessage());
	      	else
	      		throw new ServiceStateError(ex.getMessage());
		}
	}
	else
		throw new ServiceStateError("Interface com.ibm.wvr.vxml2.VXML2TurnCoord not available, stopAsyncPlay not supported by SCR");
}

  
  	public Vector compileGrammars(Vector inputContexts,
    	int compilationFlags,
      	Locale locale)
    	throws RemoteException, GrammarException, GrammarFormatException, ServiceStateErrorProxy {

		// Unlike the methods above, ServiceStateErrorProxy is not converted here and reaches the
		// caller as thrown.
		if (turnCoord != null)
	      return turnCoord.compileGrammars(inputContexts, compilationFlags, locale);
		else
      		throw new GrammarException("Interface com.ibm.wvr.vxml2.VXML2TurnCoord not available, stopAsyncPlay not supported by SCR");
  	}

	public String getLegIDSuffix() throws NoSuchInterfaceException, RemoteException {
		// Available only when the call context supports CallContextV3.
		if (ccv3 != null)
			return ccv3.getLegIDSuffix();
		else
			throw new NoSuchInterfaceException();
	}

	/**
	 * 0 until a call context supporting CallContextV3 has been set.
	 */
	public long getCallID() {
		return callID;
	}
}
