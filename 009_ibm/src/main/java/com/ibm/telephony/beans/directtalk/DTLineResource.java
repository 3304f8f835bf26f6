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
import com.ibm.telephony.directtalk.CallContext;
import com.ibm.telephony.directtalk.CallContextStatusBundle;
import com.ibm.telephony.directtalk.DTMFProperties;
import com.ibm.telephony.directtalk.HandOffCallException;
import com.ibm.telephony.directtalk.InputReturnData;
import com.ibm.telephony.directtalk.PlayProperties;
import com.ibm.telephony.directtalk.ReturnData;
import com.ibm.telephony.directtalk.StateTableReturnData;
import com.ibm.telephony.directtalk.SystemCallRouter;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

/**
 * A line resource driven by one remote CallContext. Connection items live in fieldConnectionItems,
 * each keyed by itself. Almost every operation follows the same pattern: 502 when no context is
 * set, 505 when the remote call throws a RemoteException, and otherwise the context's own result.
 */
public class DTLineResource extends LineResource implements Serializable {

    static final String SCR_CALL_FAILURE = "RemoteException while accessing SCR node";

    public static final String sccsid = "@(#) com/ibm/telephony/beans/directtalk/DTLineResource.java, LineResource, Park, updtIY51179 SID=1.28.2.1 modified 03/05/28 10:46:30 extracted 04/01/14 20:03:52";
    public static final String copyright = "Licensed Materials - Property of IBM " + "5648-A79 " + "(C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. " + "US Government Users Restricted Rights - " + "Use, duplication or disclosure restricted by GSA " + "ADP Schedule Contract with IBM Corp.";

    public final static int WAIT_FOREVER = -1;

    private CallContext callContext = null;
    private SystemCallRouter systemCallRouter = null;

    /**
    * Answers the offered call on this associated Connection Item.
    * @param cItem - The ConnectionItem for the call which is to be answered.
    * @return boolean indicates success or failure
    */

    public boolean answerCall(DTConnectionItem cItem) {
        if (callContext != null) {
            try {
                // Only completion code 0 counts as answered. The item's state is not changed and
                // no event fires; cItem is not used.
                if (callContext.answerCall().getCompletionCode() == 0)
                    return true;
            }catch(RemoteException remError) {
                remError.printStackTrace();
            }
        }
        return false;
    }


    /**
    * Tells whether an Action can be done by the Line Resource.
    *
    * @param actionBase Action to be performed.
    * @return <code>true</code> if Action is supported, <code>false</code>
    * if Action is not supported.
    */

    public boolean canDoAction(ActionBase actionbase) {
        // Action IDs from 201 to 212, except 207, are supported. The explicit false cases and the
        // default branch give the same answer.
        switch (actionbase.getID()) {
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
                return true;
            case 200:
            case 207:
            case 213:
            case 214:
            case 215:
                return false;
            default:
                break;
        }
        return false;
    }


    /**
    * Clears the DTMF buffer of the call.
    * @return ReturnData
    */

    ReturnData clearDTMFBuffer(ConnectionItem cItem) {
        ReturnData returnData = null;
        if (callContext != null) {
            try {
                returnData = callContext.clearDTMFBuffer();
                // A 509 result moves the item to state 2 and notifies listeners, but the item
                // stays in the map. cItem must be a DTConnectionItem.
                if (returnData.getCompletionCode() == 509) {
                    ((DTConnectionItem) cItem).setState(2);
                    fireConnectionItemChanged(cItem);
                }
            } catch (RemoteException remError) {
                remError.printStackTrace();
                returnData = new ReturnData(505);
            }
        } else
            returnData = new ReturnData(502);
        return returnData;
    }


    /**
    * Conferences the held connection of the TwoCall Action into the active call.
    * A conferenced call occurs on the same call leg as the original call.
    * @param disconnectItem - The ConnectionItem of the active call.
    * @param cActionBase - The TwoCall Action holding the connection to conference.
    * @param applicationCallData   - An application data object associated with the call.
    * @return boolean indicates success or failure
    */

    public boolean conference(DTConnectionItem disconnectItem, ActionBase cActionBase, Object applicationCallData) {
        boolean returnStatus = false;
        CompletionCode completionCode = null;
        ConnectionItem cItemTmp = null;
        // The active item must be in state 1, and the action's associated item must be in state 3,
        // the state hold() sets. These fail with completion codes 11 and 13 respectively.
        // cActionBase must be a TwoCallAction, or the cast throws.
        if (disconnectItem != null && disconnectItem.getState() == 1) {
            cItemTmp = ((TwoCallAction)cActionBase).getAssociatedConnectionToUse();
            if (cItemTmp != null && cItemTmp.getState() == 3) {
                if (callContext != null) {
                    try {
                        completionCode = callContext.conference(applicationCallData);
                        if (completionCode.getCompletionCode() == 0) {
                            returnStatus = true;
                            cItemTmp.setApplicationCallData(applicationCallData);
                            ((DTConnectionItem)cItemTmp).setState(1);
                            fireConnectionItemChanged(cItemTmp);
                                                    ((ActionBase)cActionBase).setCompletionCode(completionCode);

                        } else
                                        ((ActionBase)cActionBase).setCompletionCode(completionCode);
                    } catch (RemoteException remError) {
                        remError.printStackTrace();
                        ((ActionBase)cActionBase).setCompletionCode(new DTCompletionCode(505));
                    }
                } else
                                ((ActionBase)cActionBase).setCompletionCode(new DTCompletionCode(502));
            } else
                               ((ActionBase)cActionBase).setCompletionCode(new CompletionCode(13));
        } else
                          ((ActionBase)cActionBase).setCompletionCode(new CompletionCode(11));
        return returnStatus;
   }


    /**
    * Conferences the given number into the active call. On success the active
    * connection item is returned.
    *
    * @param disconnectItem - The ConnectionItem of the active call.
    * @param cActionBase    - The TwoCall Action.
    * @param strNumber      - Telephone or Xfer Address.
    * @param applicationCallData   - Application Specific data if any.
    * @return ConnectionItem
    *
    */
    public ConnectionItem conference(DTConnectionItem disconnectItem, ActionBase cActionBase,
            String strNumber, Object applicationCallData) {
        DTConnectionItem returnConnectionItem = null;
        CompletionCode completionCode = null;
        if ((disconnectItem != null) && (disconnectItem.getState() == 1)) {
            if (callContext != null) {
                try {
                    completionCode = callContext.conference(strNumber, applicationCallData);
                    cActionBase.setCompletionCode(completionCode);
                    if (completionCode.getCompletionCode() == 0) {
                        // The item is already in state 1, so this only fires a changed event for
                        // the conference.
                        disconnectItem.setState(1);
                        fireConnectionItemChanged(disconnectItem);
                        cActionBase.setCompletionCode(completionCode);
                        returnConnectionItem = disconnectItem;
                    }
                } catch (RemoteException remError) {
                    remError.printStackTrace();
                    cActionBase.setCompletionCode(new DTCompletionCode(505));
                }
            } else
                cActionBase.setCompletionCode(new DTCompletionCode(502));
        } else
            cActionBase.setCompletionCode(new CompletionCode(11));
        return returnConnectionItem;
   }


     /**
    * Fires status change.
    *
    * @param connectionItem the Connection Item that changed
    */
    protected void connectionItemChanged(ConnectionItem connectionItem) {
        fireConnectionItemChanged(connectionItem);
   }

    /**
    * Consults the given number. On success the active connection item is put on
    * hold and a new connection item is created, added to this Line Resource and
    * returned.
    *
    * @param disconnectItem - The ConnectionItem of the active call
    * @param cActionBase    - The TwoCall Action
    * @param strNumber      - Telephone or Xfer Address.
    * @param iTimeout       - Timeout.
    * @param bTransfer      - Info.
    * @param applicationCallData   - Application Specific data if any.
    * @return ConnectionItem
    */

    public ConnectionItem consult(DTConnectionItem disconnectItem, ActionBase cActionBase,
            String strNumber, int iTimeout, boolean bTransfer, Object applicationCallData) {
        ConnectionItem returnConnectionItem = null;
        CompletionCode completionCode = null;
        if ((disconnectItem != null) && (disconnectItem.getState() == 1)) {
            if (callContext != null) {
                try {
                    completionCode = callContext.consult(strNumber, iTimeout, bTransfer, applicationCallData);
                    cActionBase.setCompletionCode(completionCode);
                    if (completionCode.getCompletionCode() == 0) {
                        // On success the active item goes to state 3, the state hold() sets. A new
                        // item is registered for the consulted party.
                        disconnectItem.setState(3);
                        fireConnectionItemChanged(disconnectItem);
                        // The new item inherits the DirectTalk bean and the application data. It
                        // gets no legID here.
                        returnConnectionItem = new DTConnectionItem(this);
                        ((DTConnectionItem) returnConnectionItem).setAssociatedDirectTalkBean(disconnectItem.getDirectTalk());
                        returnConnectionItem.setApplicationCallData(applicationCallData);
                        fieldConnectionItems.put(returnConnectionItem, returnConnectionItem);
                        // The created event comes before the state is set to 1, so listeners see
                        // creation and then a separate change.
                        fireConnectionItemCreated(returnConnectionItem);
                        ((DTConnectionItem) returnConnectionItem).setState(1);
                        fireConnectionItemChanged(returnConnectionItem);
                    }
                } catch (RemoteException remError) {
                    remError.printStackTrace();
                    cActionBase.setCompletionCode(new DTCompletionCode(505));
                }
            } else
               cActionBase.setCompletionCode(new DTCompletionCode(502));
        } else
            cActionBase.setCompletionCode(new CompletionCode(11));
        return returnConnectionItem;
    }

   /**
    * Disconnect the call for this Line Resource.
    *
    * @param cItem  - the ConnectionItem the call of which is to be disconnected.
    * @param cActionBase - The Action Object
    * @return boolean - indicating success/failure
    *
    */

    public boolean disconnect(DTConnectionItem cItem , ActionBase cActionBase) {
        boolean bRet = false;
        // Disconnect is allowed from state 1 or state 2, so it also works on an item an earlier
        // 509 result already moved to state 2.
        if (cItem != null &&
            ((cItem.getState() == 1) || (cItem.getState() == 2))) {
            if (callContext != null) {
                try {
                    CompletionCode completionCode = callContext.disconnect();
                    if (completionCode.getCompletionCode() == 0) {
                        bRet = true;
                        cItem.setState(2);
                        fireConnectionItemChanged(cItem);
                        // Unlike transfer, the item is not taken out of fieldConnectionItems, so
                        // findCall can still find it in state 2.
                        fireConnectionItemRemoved(cItem);
                        cActionBase.setCompletionCode(completionCode);
                    } else
                        cActionBase.setCompletionCode(completionCode);
                } catch (RemoteException remError) {
                    remError.printStackTrace();
                    cActionBase.setCompletionCode(new DTCompletionCode(505));
                }
            } else
                 cActionBase.setCompletionCode(new DTCompletionCode(502));
        } else
            cActionBase.setCompletionCode(new CompletionCode(11));
        return bRet;
   }


   /**
    * Returns the call context to the application manager if a connection
    * is still active.
    */
    public void finalize() {
        // The call is handed back only if a connection item is still in state 1. Otherwise the
        // context is just left as it is.
        if (callContext != null && findCall(1) != null) {
            try {
                ApplicationManagerImpl.returnCall(callContext);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            callContext = null;
        }
    }


    /**
    * Locate a Connection for this Line Resource that matches the given state
    * @param iState - The state to look for
    * @return ConnectionItem, or null if none is found
    */
    private ConnectionItem findCall(int iState) {
        ConnectionItem cItem = null;
        // The first item in the map's enumeration order that has the given state is returned. If
        // several match, which one comes back depends on that order.
        Enumeration items = fieldConnectionItems.keys();
        while (items.hasMoreElements()) {
            ConnectionItem cItemTmp = (ConnectionItem)items.nextElement();
            if (cItemTmp.getState() == iState) {
                cItem = cItemTmp;
                break;
            }
        }
        return cItem;
    }


    /**
    * Notifies the given LineResourceDataListener using the
    * <code>lineResourceDataInitialized(LineResourceDataEvent ev)</code> method call.
    *
    * @param listener the listener to notify.
    *
    */
    protected void fireLineResourceDataEventToASpecificListener(LineResourceDataListener listener) {
        listener.lineResourceDataInitialized(new LineResourceDataEvent(this, this));
    }


    /**
    * Notifies the given LineResourceStatusListener using
    * <code>lineResourceStatusAvailable(LineResourceStatusEvent ev)</code> when a call
    * context is set, otherwise using <code>lineResourceStatusUnavailable
    * (LineResourceStatusEvent ev)</code>.
    *
    * @param listener the listener to notify.
    *
    */
    protected void fireLineResourceStatusEventToASpecificListener(LineResourceStatusListener listener) {
        // A listener is told the resource is available exactly when a call context is set.
        if (this.callContext != null)
            listener.lineResourceStatusAvailable(new LineResourceStatusEvent(this));
        else
            listener.lineResourceStatusUnavailable(new LineResourceStatusEvent(this, null));
   }


    /**
    * Returns the call context of this Line Resource.
    *
    * @return Object
    */
    public Object getLineResourceInfo() {
        // Returns null while no call context is set, for example during a hand-off.
        return (Object)callContext;
    }


    /**
    * Hands the call off to the application with the given pooled ID. When the line
    * is held, the call context is kept and the connection items are updated from
    * the status bundles of the call context afterwards.
    *
    * @param cItem - The ConnectionItem of the call
    * @param pooledID - ID to be used when handing call off.
    * @param bHoldLine - Whether the line is kept.
    * @return ReturnData
    */
    public ReturnData handOffCall(DTConnectionItem cItem, String pooledID, boolean bHoldLine) {
        // The context is cleared before the hand-off, so every other method sees no call context
        // (and returns 502) while the call is away. It is put back only when the line is held, or
        // when the hand-off throws.
        ReturnData returnData = null;
        CallContext current = callContext;
        callContext = null;
        if (current != null) {
            try {
                // Make sure the call context is updated before it is handed off.
                current.setStatusBundles(createStatusBundles());
                ApplicationManagerImpl.handOffCall(pooledID, bHoldLine, current);
                // Without bHoldLine the context is not restored, and this resource has no call
                // context after a successful hand-off.
                if (bHoldLine) {
                    callContext = current;
                    // Set our statuses from the saved values
                    Vector saveStatuses = callContext.getStatusBundles();
                    // Examine each current connection item against the saved ones
                    Enumeration items = fieldConnectionItems.elements();
                    while(items.hasMoreElements()) {
                        DTConnectionItem connectionItem = (DTConnectionItem)items.nextElement();
                        CallContextStatusBundle pBundle = null;
                        Enumeration enumBundles = saveStatuses.elements();
                        while(enumBundles.hasMoreElements()) {
                            CallContextStatusBundle bundle = (CallContextStatusBundle)enumBundles.nextElement();
                            // Each connection item must have a non-null legID here, because equals
                            // is called on the item's legID and not on the bundle's.
                            if (connectionItem.legID.equals(bundle.legID)) {
                                pBundle = bundle;
                        break;
                            }
                        }
                        // Get rid of any connection items that no longer have a bundle
                        if (pBundle == null) {
                            fieldConnectionItems.remove(connectionItem);
                            fireConnectionItemRemoved(connectionItem);
                        }
                    }
                    // Look for any bundles that have no connection item yet
                    Enumeration saveEnum = saveStatuses.elements();
                    while(saveEnum.hasMoreElements()) {
                        CallContextStatusBundle bundle = (CallContextStatusBundle)saveEnum.nextElement();
                        DTConnectionItem connectionItem = null;
                        Enumeration tItems = fieldConnectionItems.elements();
                        while (tItems.hasMoreElements()) {
                            DTConnectionItem tConnectionItem = (DTConnectionItem )tItems.nextElement();
                            if (tConnectionItem.legID.equals(bundle.legID)) {
                                connectionItem = tConnectionItem;
                                break;
                            }
                        }
                        if (connectionItem != null) {
                            // This particular leg was found
                            connectionItem.setState(bundle.state);
                            connectionItem.applicationCallData = bundle.applicationCallData;
                        } else {
                            // This particular leg is new
                            // and needs to be added
                            DTConnectionItem tConnectionItem = new DTConnectionItem(this);
                            fieldConnectionItems.put(tConnectionItem,tConnectionItem);
                            // The created event fires before any field is filled, so a listener
                            // reading the item at creation sees it unset. The fields are copied in
                            // afterwards.
                            fireConnectionItemCreated(tConnectionItem);
                            tConnectionItem.setState(bundle.state);
                            tConnectionItem.ani = bundle.ani;
                            tConnectionItem.dnis = bundle.dnis;
                            tConnectionItem.calledNumber = bundle.calledNumber;
                            tConnectionItem.applicationCallData = bundle.applicationCallData ;
                            tConnectionItem.key = bundle.callPathKey;
                            tConnectionItem.legID = bundle.legID;
                            tConnectionItem.answeredBy = bundle.answeredBy;
                        }
                    }
                } else {
                    // Without a held line the item goes to state 2 and leaves the map. No removed
                    // event is fired on this path.
                    cItem.setState(2);
                    fireConnectionItemChanged(cItem);
                    fieldConnectionItems.remove(cItem);
                }
                returnData = new ReturnData(0);
            }catch(HandOffCallException handOffCallException) {
                // Both failure paths restore the context, so the resource can keep working with
                // the call. 504 marks a refused hand-off and 505 a remote failure.
                callContext = current;
                returnData = new ReturnData(504);
            }catch(RemoteException remError) {
                remError.printStackTrace();
                callContext = current;
                returnData = new ReturnData(505);
            }
        } else
        returnData = new ReturnData(502);
        return returnData;
    }

    /**
    * Put a call on hold.
    *
    * @param cItem - The ConnectionItem of the call
    * @param cActionBase - The Action Object
    * @return boolean - indicating success/failure
    */
    public boolean hold(DTConnectionItem cItem , ActionBase cActionBase) {
        boolean bRet = false;
        if ((cItem != null) && (cItem.getState() == 1)) {
            if (callContext != null) {
                try {
                    CompletionCode completionCode = callContext.hold();
                    if (completionCode.getCompletionCode() == 0) {
                        bRet = true;
                        cItem.setState(3);
                        fireConnectionItemChanged(cItem);
                        cActionBase.setCompletionCode(completionCode);
                    } else
                        cActionBase.setCompletionCode(completionCode);
                }catch(RemoteException remError) {
                    remError.printStackTrace();
            cActionBase.setCompletionCode(new DTCompletionCode(505));
                }
            } else
                cActionBase.setCompletionCode(new DTCompletionCode(502));
        } else
            cActionBase.setCompletionCode(new CompletionCode(11));
        return bRet;
    }

    /**
    * Returns the connected call of this Line Resource; no new call is made.
    *
    * @param cActionBase The invoke action base object.
    * @param strNumber The Network Number to call.
    *
    * @return the connected ConnectionItem, or null if there is none.
    */
    public ConnectionItem makeACall(ActionBase cActionBase, String strNumber) {
        return makeACall(cActionBase, strNumber, null);
    }


    /**
    * Returns the connected call of this Line Resource; no new call is made.
    *
    * @param cActionBase The invoke action base object.
    * @param strNumber The Telephone Number to call.
    * @param applicationCallData Application Specific Data.
    *
    * @return the connected ConnectionItem, or null if there is none.
    *
    */
    public ConnectionItem makeACall(ActionBase cActionBase, String strNumber, Object applicationCallData) {
            // No call is placed and the arguments are ignored. The result is the first item in
            // state 1, or null.
            return findCall(1);
    }


    /**
    * Play a media type.
    *
    * @param cItem - The ConnectionItem of the call.
    * @param mediaType - The media to play.
    * @param playProperties - The play properties.
    * @return ReturnData
    *
    */
    ReturnData play(ConnectionItem cItem, MediaType mediaType,PlayProperties playProperties) {
        ReturnData returnData = null;
        if (callContext != null) {
            try {
                returnData = callContext.play(mediaType, playProperties);
                // Same 509 handling as clearDTMFBuffer. The item must be a DTConnectionItem.
                if (returnData.getCompletionCode() == 509) {
                    ((DTConnectionItem) cItem).setState(2);
                    fireConnectionItemChanged(cItem);
                }
            } catch (RemoteException remError) {
                remError.printStackTrace();
                returnData = new ReturnData(505);
            }
        } else
            returnData = new ReturnData(502);
        return  returnData;
    }


    /**
    * This method stops asynchronous playing
    * @return ReturnData
    */
    ReturnData stopAsyncPlay(ConnectionItem cItem) {
        ReturnData returnData = null;
        if (callContext != null) {
            try {
                returnData = callContext.stopAsyncPlay();
                if (returnData.getCompletionCode() == 509) {
                    ((DTConnectionItem) cItem).setState(2);
                    fireConnectionItemChanged(cItem);
                }
            } catch (RemoteException remError) {
                remError.printStackTrace();
                returnData = new ReturnData(505);
            }
        } else
            returnData = new ReturnData(502);
        return returnData;
    }

    /**
    * Plays a media type and obtains a response.
    *
    * @param cConnectionItem The ConnectionItem of the call.
    * @param mediaType The media to play.
    * @param playProperties The play properties.
    * @param iSchool Passed on to the call context.
    * @param dtmfProperties The DTMF properties.
    * @param recoProperties The recognition properties.
    * @return InputReturnData
    */
    InputReturnData playAndGetInput(ConnectionItem cConnectionItem, MediaType mediaType,PlayProperties playProperties, int iSchool, DTMFProperties dtmfProperties, RecoProperties recoProperties) {
        InputReturnData returnData = null;
        if (callContext != null) {
            try {
                returnData = callContext.playAndGetInput(mediaType, playProperties, iSchool, dtmfProperties, recoProperties);
                // A 509 result moves the item to state 2. On failure an empty input string with 0
                // is returned along with the error code.
                if (returnData.getCompletionCode() == 509) {
                    ((DTConnectionItem) cConnectionItem).setState(2);
                    fireConnectionItemChanged(cConnectionItem);
                }
            } catch (RemoteException remError) {
                remError.printStackTrace();
                returnData = new InputReturnData("", 0, 505);
            }
        } else
            returnData = new InputReturnData("", 0, 502);
        return returnData;
    }


    /**
    * Record a voice segment.
    *
    * @param cConnectionItem The ConnectionItem of the call.
    * @param recordSegment The voice segment to record.
    * @param iSchool Passed on to the call context.
    * @param iBeep Passed on to the call context.
    * @param bBargin Passed on to the call context.
    * @return InputReturnData
    */
    InputReturnData record(ConnectionItem cConnectionItem, VoiceSegment recordSegment, int iSchool, boolean iBeep, boolean bBargin) {
        InputReturnData returnData = null;
        if (callContext != null) {
            try {
                returnData = callContext.record(recordSegment, iSchool, iBeep, bBargin);
                // Same handling as playAndGetInput: a 509 result moves the item to state 2, and
                // failures come back with an empty string and 0.
                if (returnData.getCompletionCode() == 509) {
                    ((DTConnectionItem) cConnectionItem).setState(2);
                    fireConnectionItemChanged(cConnectionItem);
                }
            } catch (RemoteException remError) {
                remError.printStackTrace();
                returnData = new InputReturnData("", 0, 505);
            }
        } else
        returnData = new InputReturnData("", 0, 502);
        return returnData;
}


    /**
    * Takes a held call and moves it back to the original call.
    * The currently connected call, if any, is removed.
    *
    * @param cItem - The held ConnectionItem
    * @param cActionBase - The Action Object
    * @param applicationCallData - Application Specific data if any.
    * @return boolean - indicating success/failure
    */
    public boolean retrieve(DTConnectionItem cItem, ActionBase cActionBase, Object applicationCallData) {
        boolean bRet = false;
        if ((cItem != null) && (cItem.getState() == 3)) {
                // The connected call is captured before the remote retrieve. On success it is
                // dropped in favour of the held item.
                ConnectionItem cItemTmp = findCall(1);
                if (callContext != null) {
                    try {
                        CompletionCode completionCode = callContext.retrieve(applicationCallData);
                        if (completionCode.getCompletionCode() == 0) {
                            bRet = true;
                            if (cItemTmp != null) {
                                ((DTConnectionItem)cItemTmp).setState(2);
                                fireConnectionItemChanged(cItemTmp);
                                fieldConnectionItems.remove(cItemTmp);
                                fireConnectionItemRemoved(cItemTmp);
                            }
                            cItem.setApplicationCallData(applicationCallData);
                            cItem.setState(1);
                            fireConnectionItemChanged(cItem);
                            cActionBase.setCompletionCode(completionCode);
                        } else
                            cActionBase.setCompletionCode(completionCode);
                    } catch (RemoteException remError) {
                        remError.printStackTrace();
                        cActionBase.setCompletionCode(new DTCompletionCode(505));
                    }
                } else
                    cActionBase.setCompletionCode(new CompletionCode(502));
        } else
            cActionBase.setCompletionCode(new CompletionCode(11));
        return bRet;
    }

    /**
    * Returns the call to the application manager and releases the call context
    * of this Line Resource.
    *
    * @param cItem - The ConnectionItem of the call
    * @return ReturnData
    */
    public ReturnData returnCall(DTConnectionItem cItem) {
        ReturnData returnCallCode = null;
        CallContext current = null;
        // A call whose item is already in state 2 with no context counts as already returned, and
        // 0 comes back without a remote call. cItem must be non-null because its state is read
        // first.
        if ((cItem.getState() == 2) && callContext == null)
            returnCallCode = new ReturnData(0);
        else {
            current = callContext;
            // As in handOffCall, the context is cleared before the remote return and put back if
            // that return throws.
            callContext = null;
            if (current != null) {
                try {
                    // Make sure the call context is updated before it is returned.
                    current.setStatusBundles(createStatusBundles());
                    ApplicationManagerImpl.returnCall(current);
                    cItem.setState(2);
                    fireConnectionItemChanged(cItem);
                    returnCallCode = new ReturnData(0);
                } catch (RemoteException remError) {
                    remError.printStackTrace();
                    callContext = current;
                    // On failure the item is set back to state 1 with no changed event, and 505 is
                    // returned.
                    cItem.setState(1);
                    returnCallCode = new ReturnData(505);
                }
            } else
                returnCallCode = new ReturnData(502);
        }
        return returnCallCode;
    }

    /**
    * Sets the CallContext of this Line Resource and creates a connection item for
    * each of its status bundles.
    *
    * @return the connection item of the connected call, or null if there is none
    */
    public DTConnectionItem setCallContext(CallContext cContext) {
        DTConnectionItem connectionItem = null;
        // The context is stored before its bundles are read, so it stays set even if reading them
        // throws a RemoteException. cContext must be non-null: a null value throws
        // NullPointerException, which is not caught.
        this.callContext = cContext;
        try {
            Vector bundles = cContext.getStatusBundles ();
            Enumeration bundleEnum = bundles.elements();
            while (bundleEnum.hasMoreElements()) {
                CallContextStatusBundle bundle = (CallContextStatusBundle)bundleEnum.nextElement();
                // We should create a new connection item here
                DTConnectionItem cItem = new DTConnectionItem(this);
                fieldConnectionItems.put(cItem, cItem);
                fireConnectionItemCreated(cItem);
                cItem.setState(bundle.state);
                cItem.ani = bundle.ani;
                cItem.dnis = bundle.dnis;
                cItem.calledNumber = bundle.calledNumber;
                cItem.applicationCallData = bundle.applicationCallData ;
                cItem.key = bundle.callPathKey;
                cItem.answeredBy = bundle.answeredBy;
                // A null legID from the bundle leaves the item's own legID unchanged.
                if (bundle.legID != null)
                    cItem.legID = bundle.legID;
                // The address is overwritten for each bundle, so the last bundle's address wins.
                this.setAddress(bundle.address);
                fireConnectionItemChanged(cItem);
                // If several bundles are in state 1, the last one is returned. If none is, null is
                // returned.
                if (bundle.state == 1)
                    connectionItem =  cItem;
            }
        }catch(RemoteException remError) {
            System.out.println("DTLineResource.setCallContext()  --Error accessing remote CallContext--");
            remError.printStackTrace();
            System.out.println("DTLineResource.setCallContext()  --------------------------------------");
        }
        return connectionItem;
    }


    /**
    * Associates the given DirectTalk bean with every connection item.
    *
    * @param directTalk the DirectTalk bean.
    */

    public void setAssociatedDirectTalkBean(DirectTalk directTalk) {
        // Only items that exist now are updated. Items created later by setCallContext or
        // handOffCall do not get the bean.
        Enumeration items = fieldConnectionItems.keys();
        while (items.hasMoreElements()) {
            DTConnectionItem cItem = (DTConnectionItem)items.nextElement();
            cItem.setAssociatedDirectTalkBean(directTalk);
        }
    }

   /**
    * DND is not changed; always reports success.
    *
    * @param cActionBase actionBase.
    * @param bOn true If DND Should Be Set to On.
    * @return true.
    */


    public boolean setDND(ActionBase cActionBase, boolean bOn) {
        // Nothing is sent to the call context, whatever the value of bOn.
        return true;
    }

    /**
    * Forwarding is not supported by this line resource.
    *
    * @param actionbase An Action base.
    * @param aForwardItem An array of forward items.
    *
    * @return false.
    */
    public boolean setForward(ActionBase actionbase, ForwardItem aForwardItem[]) {
        return false;
   }


    /**
    * Method to start the bean.
    */
    public void start() {
    }


    /**
    * overloaded version of the method start() which takes in a LineResourceDataEvent argument.
    * @param ev LineResourceDataEvent
    */
    public void start(LineResourceDataEvent ev) {
        // start() does nothing, so the event is ignored.
        start();
    }


    /**
    * stop the bean.
    */
    public void stop() {
        // An empty string is passed as the reason.
        super.stop("");
    }


    /**
    * stop the bean for a specific reason.
    * @param reason the reason.
    */
    public void stop(String reason) {
        super.stop(reason);
    }

    /**
    * Transfers the active call to the held connection of the TwoCall Action, or to
    * a held call of this Line Resource when the action has none.
    *
    * @param cConnectionItem The ConnectionItem of the active call.
    * @param cActionBase   The TwoCall Action
    * @param applicationCallData An Application Specific Data Object.
    * @return boolean indicating success/failure
    *
    */

    public boolean transfer(DTConnectionItem cConnectionItem, ActionBase cActionBase, Object applicationCallData) {
        boolean bRet = false;
        if ((cConnectionItem != null) && (cConnectionItem.getState() == 1)) {
                // An action without an associated connection falls back to the first item in state
                // 3. Code 13 is returned if there is none.
                ConnectionItem cItemTmp = ((TwoCallAction)cActionBase).getAssociatedConnectionToUse();
                if (cItemTmp == null)
                    cItemTmp = findCall(3);
                if (cItemTmp == null) {
                    cActionBase.setCompletionCode(new CompletionCode(13));
                } else {
                    if (callContext != null) {
                        try {
                            CompletionCode completionCode = callContext.transfer(applicationCallData);
                            if (completionCode.getCompletionCode() == 0) {
                                bRet = true;
                                ((DTConnectionItem)cItemTmp).setState(2);
                                fireConnectionItemChanged(cItemTmp);
                                fieldConnectionItems.remove(cItemTmp);
                                fireConnectionItemRemoved(cItemTmp);
                                cConnectionItem.setState(2);
                                fireConnectionItemChanged(cConnectionItem);
                                fieldConnectionItems.remove(cConnectionItem);
                                fireConnectionItemRemoved(cConnectionItem);
                                cActionBase.setCompletionCode(completionCode);
                            } else
                                cActionBase.setCompletionCode(completionCode);
                        } catch (RemoteException remError) {
                            remError.printStackTrace();
                            cActionBase.setCompletionCode(new DTCompletionCode(505));
                        }
                    } else
                                    cActionBase.setCompletionCode(new DTCompletionCode(502));
                }
        } else
            cActionBase.setCompletionCode(new CompletionCode(11));
        return bRet;
   }


    /**
    *Transfers the Call to a specific Address.
    *
    * @param cConnectionItem The ConnectionItem of the active call.
    * @param cActionBase    - The TwoCall Action
    * @param strNumber XferTo Number.
    * @param applicationCallData Application Specific Data.
    * @return boolean
    *
    */
    public boolean transfer(DTConnectionItem cConnectionItem, ActionBase cActionBase, String strNumber, Object applicationCallData) {
        boolean bRet = false;
        if (cConnectionItem != null && cConnectionItem.getState() == 1) {
                if (callContext != null) {
                        try {
                            CompletionCode completionCode = callContext.transfer(strNumber, applicationCallData);
                            if (completionCode.getCompletionCode() == 0) {
                                bRet = true;
                                // A blind transfer removes only the active leg.
                                cConnectionItem.setState(2);
                                fireConnectionItemChanged(cConnectionItem);
                                fieldConnectionItems.remove(cConnectionItem);
                                fireConnectionItemRemoved(cConnectionItem);
                                cActionBase.setCompletionCode(completionCode);
                            } else
                                cActionBase.setCompletionCode(completionCode);
                        } catch (RemoteException remError) {
                            remError.printStackTrace();
                            cActionBase.setCompletionCode(new DTCompletionCode(505));
                        }
                } else
                    cActionBase.setCompletionCode(new DTCompletionCode(502));
        } else
            cActionBase.setCompletionCode(new CompletionCode(11));
        return bRet;
   }


    /**
    * Takes a call off hold; the currently connected call, if any, is put on hold.
    *
    * @param cConnectionItem - the held ConnectionItem to take off hold.
    * @param cActionBase    - The TwoCall Action
    *
    * @return boolean indicating success/failure
    */
    public boolean unhold(DTConnectionItem cConnectionItem, ActionBase cActionBase) {
        boolean bRet = false;
        if ((cConnectionItem != null) && (cConnectionItem.getState() == 3)) {
            // The connected call is found first, so that after unhold it can be put in state 3,
            // swapping it with the held one.
            ConnectionItem cItemTmp = findCall(1);
            if (callContext != null) {
                try {
                    CompletionCode completionCode = callContext.unhold();
                    if (completionCode.getCompletionCode() == 0) {
                        bRet = true;
                        if (cItemTmp != null) {
                            ((DTConnectionItem)cItemTmp).setState(3);
                            fireConnectionItemChanged(cItemTmp);
                        }
                        cConnectionItem.setState(1);
                        fireConnectionItemChanged(cConnectionItem);
                        cActionBase.setCompletionCode(completionCode);
                    } else
                        cActionBase.setCompletionCode(completionCode);
                }catch(RemoteException remError) {
                    remError.printStackTrace();
                    cActionBase.setCompletionCode(new DTCompletionCode(505));
               }
           } else
               cActionBase.setCompletionCode(new DTCompletionCode(502));
        } else
            cActionBase.setCompletionCode(new CompletionCode(11));
        return bRet;
    }


    /**
    * Gives the customized locale to the App
    * @param customLocale Customized locale.
    */
    public void setLocale(Locale customLocale) throws RemoteException{
        // With no context this does nothing. Unlike the other methods, a RemoteException reaches
        // the caller.
        if (callContext != null)
                callContext.setAppDefaultLocale(customLocale);
    }


    /**
    * Create a Vector of CallContextStatusBundles from the Connections held by this LineResource.
    * @return Vector
    */
    private Vector createStatusBundles() {
        // Only ani, dnis, calledNumber, applicationCallData, state and legID are taken from each
        // item. address is this resource's address and is the same in every bundle.
        Vector vector = new Vector(fieldConnectionItems.size());
        Enumeration items = fieldConnectionItems.elements();
        while(items.hasMoreElements()) {
            DTConnectionItem connectionItem = (DTConnectionItem)items.nextElement();
            CallContextStatusBundle bundle = new CallContextStatusBundle();
            bundle.ani = connectionItem.ani;
            bundle.dnis = connectionItem.dnis;
            bundle.calledNumber = connectionItem.calledNumber;
            bundle.address = this.getAddress();
            bundle.applicationCallData = connectionItem.applicationCallData;
            bundle.state = connectionItem.state;
            bundle.legID = connectionItem.legID;
            vector.addElement(bundle);
        }
        return vector;
    }

    /**
    * Invoke the specified action through the call context.
    *
    * @param actionName ( Action Name or Action ID )
    * @param controltype ( Control Type Action/Action By ID )
    * @param lpszChannelName Line Name
    * @param iChannelType    Line Type
    * @param lpszAddressName Address Name
    * @param iAddressType    Address Type
    * @param lpszMetaName    Meta Name
    * @param iMetaType       Meta Type
    * @param lpvMetaDataBlk  Meta Data
    * @return ActionReturnData
    */
    public ActionReturnData invokeAction(String actionName, int controltype, String lpszChannelName,
                                         int iChannelType, String lpszAddressName, int iAddressType,
                                         String lpszMetaName, int iMetaType, String lpvMetaDataBlk) {
        ActionReturnData returnData = null;
        if (callContext != null) {
            try {
                // The result comes straight from the context. Only the failure cases are built
                // here, with an empty string.
                returnData = callContext.invokeAction(actionName, controltype, lpszChannelName, iChannelType, lpszAddressName, iAddressType, lpszMetaName, iMetaType, lpvMetaDataBlk);
            } catch (RemoteException remError) {
                remError.printStackTrace();
                returnData = new ActionReturnData("", 505);
            }
        } else
            returnData = new ActionReturnData("", 502);
        return  returnData;
   }

    /**
    * Set a specified global variable to a given value.
    *
    * @param name Variable Name.
    * @param value Variable Value.
    * @return ReturnData
    */
    public ReturnData setVariable(String name, String value){
        ReturnData returnData = null;
        if(callContext != null){
            try{
                // The context's result is returned unchanged. 505 on a remote failure, 502 without
                // a context.
                returnData = callContext.setVariable(name,value);
            } catch (RemoteException remError) {
        remError.printStackTrace();
        returnData = new ReturnData(505);
      }
        } else
            returnData = new ReturnData(502);
        return  returnData;
    }


    /**
    * Get the value of the specified global variable.
    * @param name Variable Name.
    * @return ActionReturnData
    */
    public ActionReturnData getVariable(String name){
        ActionReturnData returnData = null;
        if(callContext != null){
            try{
                returnData = callContext.getVariable(name);
            } catch (RemoteException remError) {
        remError.printStackTrace();
        returnData = new ActionReturnData("", 505);
      }
        } else
            returnData = new ActionReturnData("", 502);
        return  returnData;
    }


    /**
    * Runs a state table.
    *
    * @param tableName State Table Name.
    * @param startState Start State of the State Table.
    * @param args an array of string arguments.
    * @return StateTableReturnData
    */
    public StateTableReturnData runStateTable(String tableName, String startState, String[] args){
        StateTableReturnData returnData = null;

        if(callContext != null){
            try{
                // Same 502 and 505 convention as setVariable.
                returnData = callContext.runStateTable(tableName,startState,args);
            } catch (RemoteException remError) {
        remError.printStackTrace();
        returnData = new StateTableReturnData(505);
      }
        } else
            returnData = new StateTableReturnData(502);
        return  returnData;
    }
}
