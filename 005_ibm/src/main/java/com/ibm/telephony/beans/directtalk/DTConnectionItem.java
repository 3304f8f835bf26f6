/*
 * Represents one call leg on a line resource, and forwards nearly every call-control, media,
 * variable and speech operation to the DTLineResource it was built with. Each forwarding method
 * first checks that the line resource is present, and many also require state 1 (TALKING). When a
 * check fails, the method returns an error object coded 502, sets a completion code on the action,
 * or throws, depending on its signature. Uncaught done and failed events go to the attached
 * DirectTalk bean; two guard flags allow one level of nesting, and any deeper event returns the
 * call instead. The constructor fixes callID and legID, and both stay the same for the life of the
 * object.
 */
package com.ibm.telephony.beans.directtalk;

import com.ibm.telephony.beans.ActionBase;
import com.ibm.telephony.beans.ActionStatusEvent;
import com.ibm.telephony.beans.CompletionCode;
import com.ibm.telephony.beans.ConnectionItem;
import com.ibm.telephony.beans.LineResource;
import com.ibm.telephony.beans.PartyItem;
import com.ibm.telephony.directtalk.ActionReturnData;
import com.ibm.telephony.directtalk.ApplicationManagerImpl;
import com.ibm.telephony.directtalk.CTIHashtable;
import com.ibm.telephony.directtalk.CTIPlugInException;
import com.ibm.telephony.directtalk.DTMFProperties;
import com.ibm.telephony.directtalk.InputReturnData;
import com.ibm.telephony.directtalk.PlayProperties;
import com.ibm.telephony.directtalk.ReturnData;
import com.ibm.telephony.directtalk.StateTableReturnData;
import com.ibm.vxi.srvc.GrammarException;
import com.ibm.vxi.srvc.GrammarFormatException;
import com.ibm.vxi.srvc.ServiceException;
import com.ibm.vxi.srvc.ServiceStateError;
import com.ibm.vxi.srvc.tel.CallNotConnectedException;
import com.ibm.wvr.vxml2.AudioURI;
import com.ibm.wvr.vxml2.Recording;
import com.ibm.wvr.vxml2.ServiceStateErrorProxy;

import java.beans.PropertyChangeSupport;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Vector;

public class DTConnectionItem implements ConnectionItem {

  public final static String sccsid = "@(#) com/ibm/telephony/beans/directtalk/DTConnectionItem.java, LineResource, Free, updtIY51400 SID=1.44 modified 03/07/04 16:55:07 extracted 04/02/11 22:34:08";
  public final static String copyright = "Licensed Materials - Property of Sample Vendor 5648-A79 (C) Copyright Sample Vendor 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";
  public static final int TELEPHONE = 0;
  public static final int ANSWERING_MACHINE = 1;
  public static final int FAX_OR_MODEM = 2;

  private java.util.Date creationDate = null;
  private DTLineResource lineResource = null;
  private ConnectionItem associatedConnectionToUse = null;
  private ConnectionItem[] usableAssociatedConnectionItems = null;
  private java.util.Hashtable partyItems = null;
  /**
   * Starts at 0, the same value as TELEPHONE; setAnsweredBy stores any int without checking it.
   */
  int answeredBy = 0;
  /**
   * Guard flags for the two uncaught-event handlers; they are read and set only while holding this
   * object's monitor, so two threads cannot both enter a handler.
   */
  private boolean handlingUncaughtFailed = false;
  private boolean handlingUncaughtDone   = false;
  // 9 = UNKNOWN, 1 = TALKING; see toString() for all state codes
  int state = 9;
  String ani = "";
  String dnis = "";
  String calledNumber = "";
  String key = "";
  Object applicationCallData = null;
  private DirectTalk directTalk = null;
  /**
   * Built in the constructor from callID and the line's leg suffix, or from host, node and a
   * counter when that fails.
   */
  String legID;
  public long callID;
  /**
   * Holds the listeners added and removed by the synchronized methods below; firePropertyChange
   * notifies them.
   */
  protected transient PropertyChangeSupport propertyChange = new PropertyChangeSupport(this);

//---------------------------------------------------------------------------------------------------------
//               CONSTRUCTOR
//---------------------------------------------------------------------------------------------------------
public DTConnectionItem(LineResource lineResource) {
	super();
	// The argument must be a DTLineResource or the cast throws ClassCastException; a null argument
	// gets past the cast but fails with NullPointerException on the next line, outside the try.
	this.lineResource = (DTLineResource)lineResource;
	this.creationDate = new java.util.Date();
  callID = ((DTLineResource)lineResource).getCallID();
  try{
    // For example, callID 42 with suffix "-a" gives legID "42-a".
    String midLegID = ((DTLineResource)lineResource).getLegIDSuffix();
    legID = String.valueOf(callID) + midLegID;
  } catch (Exception e){
    // Any exception from getLegIDSuffix lands here; nextID++ uses the current counter value and
    // then advances it, so successive fallbacks get different IDs.
    legID = ApplicationManagerImpl.getHostName() + "-" + ApplicationManagerImpl.getNodeName() + "-" + ApplicationManagerImpl.nextID++;
  }
}

///////////////////////////////////////////////////////////////////////////////////////////////////////////
//           IMPLEMENT ConnectionItem
///////////////////////////////////////////////////////////////////////////////////////////////////////////

//---------------------------------------------------------------------------------------------------------
//                              CCV/VCC SPECIFIC METHODS
//---------------------------------------------------------------------------------------------------------

public boolean accept(ActionBase action) {
  // not applicable to a DirectTalk ConnectionItem...
  return false;
}
//---------------------------------------------------------------------------------------------------------
public synchronized void addPropertyChangeListener(java.beans.PropertyChangeListener listener) { propertyChange.addPropertyChangeListener(listener); }
//---------------------------------------------------------------------------------------------------------
public boolean alternate(ActionBase action) {
  // not applicable to a DirectTalk ConnectionItem...
  return false;
}
//---------------------------------------------------------------------------------------------------------
public void setAnsweredBy(int ab) { answeredBy = ab; }
//---------------------------------------------------------------------------------------------------------
public int getAnsweredBy() { return answeredBy; }
//---------------------------------------------------------------------------------------------------------
public boolean answer(ActionBase action) {
  // not applicable to a DirectTalk ConnectionItem...
  return false;
}
//---------------------------------------------------------------------------------------------------------
public ReturnData clearDTMFBuffer() {
    ReturnData v = null;
    // Works only while TALKING; otherwise a ReturnData coded 502 comes back instead of an
    // exception.
    if (lineResource != null && state == 1) v = lineResource.clearDTMFBuffer(this);
    else v = new ReturnData(502);
    return v;
}
//---------------------------------------------------------------------------------------------------------
  public boolean conference(ActionBase action) {
    boolean v = false;
    // When the line is missing or not TALKING, the result stays false and the action gets
    // completion code 30, so action must not be null on that path.
    if (lineResource != null && state == 1) v = lineResource.conference(this, action, applicationCallData);
    else action.setCompletionCode(new CompletionCode(30));
	return v;
}
//---------------------------------------------------------------------------------------------------------
public ConnectionItem conference(ActionBase action, String name) {
    ConnectionItem t = null;
    // A null or empty name is rejected with code 51 before the line or state is checked, and null
    // is returned.
    if (name == null || name.equals(""))  action.setCompletionCode(new CompletionCode(51));
    else if (lineResource != null && state == 1) t = lineResource.conference(this, action, name, applicationCallData);
    else action.setCompletionCode(new CompletionCode(30));
    return t;
}
//---------------------------------------------------------------------------------------------------------
public ConnectionItem consult(ActionBase action, String resource, int purpose, boolean audioIndicator){
    ConnectionItem con = null;
    // Returns the new consult connection from the line resource, or null with code 30 on the
    // action.
    if (lineResource != null && state == 1) con = lineResource.consult(this, action, resource, purpose, audioIndicator, applicationCallData);
    else action.setCompletionCode(new CompletionCode(30));
    return con;
}
//---------------------------------------------------------------------------------------------------------
public boolean disconnect(ActionBase action) {
    boolean v = false;
    // There is no state check here, so a call can be disconnected in any state as long as a line
    // resource is attached.
    if (lineResource != null) v = lineResource.disconnect(this, action);
    else action.setCompletionCode(new CompletionCode(30));
    return v;
}
//---------------------------------------------------------------------------------------------------------
protected void finalize() {
	// Drops references to the line, the associated connection and the party table when the object
	// is collected.
	creationDate = null;
	lineResource = null;
	associatedConnectionToUse = null;
	partyItems = null;
}
//---------------------------------------------------------------------------------------------------------
  public void firePropertyChange(java.lang.String propertyName,
                                    java.lang.Object oldValue,
                                    java.lang.Object newValue) {
      // PropertyChangeSupport sends nothing when oldValue and newValue are equal and non-null.
      propertyChange.firePropertyChange(propertyName, oldValue, newValue);
  }
//---------------------------------------------------------------------------------------------------------
//                        CCV/VCC GETTER SPECIFIC METHODS
//---------------------------------------------------------------------------------------------------------
public String getANI() { return ani; }
//---------------------------------------------------------------------------------------------------------
public Object getApplicationCallData() { return applicationCallData; }
//---------------------------------------------------------------------------------------------------------
public ConnectionItem getAssociatedConnectionToUse() { return associatedConnectionToUse; }
//---------------------------------------------------------------------------------------------------------
public String getCalledNumber() { return calledNumber; }
//---------------------------------------------------------------------------------------------------------
public int getConsultPurpose() {
  // not applicable to a ConnectionItem...
  return 0;
}
//---------------------------------------------------------------------------------------------------------
public java.util.Date getDateCreated() { return creationDate; }
//---------------------------------------------------------------------------------------------------------
public String getDNIS() { return dnis; }
//---------------------------------------------------------------------------------------------------------
public String getKey() { return key; }
//---------------------------------------------------------------------------------------------------------
public LineResource getLineResource() { return lineResource; }
//---------------------------------------------------------------------------------------------------------
public String getName() {
  // not applicable to a DirectTalk ConnectionItem (at present)...
  String name = "";
	return name;
}
//---------------------------------------------------------------------------------------------------------
public PartyItem[] getOtherPartiesInCall() {
  // not applicable to a DirectTalk ConnectionItem...
  return null;
}
//---------------------------------------------------------------------------------------------------------
public int getState() { return state; }
//---------------------------------------------------------------------------------------------------------
public ConnectionItem[] getUsableAssociatedConnectionItems() { return usableAssociatedConnectionItems; }
//---------------------------------------------------------------------------------------------------------
public void handleUncaughtDoneEvent(ActionStatusEvent event) {
   // Allow only one level of recursion. If we're currently handling an uncaughtDone,
   // we cannot throw another one; the call is returned instead.
   boolean bool = false;
   synchronized(this) {
      // The event is passed on only when a bean is attached and no done handler is already running
      // for this connection; otherwise the call is returned below.
      if (directTalk != null && !handlingUncaughtDone) {
         bool = true;
         handlingUncaughtDone = true;
      }
      else {
         System.out.println(
         "Cannot handle an uncaughtDone event inside an uncaughtDone handler");
         Thread.dumpStack();
      }
   }

   if (bool) {
      // Throw an uncaught done event
      try {
         // The bean is called outside the monitor, so other threads are not held on this object
         // while the application's handler runs.
         directTalk.handleUncaughtDoneEvent(event);
      } finally {
         // The flag is cleared once the handler returns or throws. Any uncaughtDone that arrives on
         // this connection before then is turned into returnCall().
         synchronized(this) { handlingUncaughtDone = false; }
      }
   }
   else {
      // Reached both for a nested done event and when no DirectTalk bean has been attached.
      returnCall();
   }
}
//---------------------------------------------------------------------------------------------------------
public void handleUncaughtFailedEvent(ActionStatusEvent e) {
   // Allow only one level of recursion. If we're currently handling an uncaughtFailed,
   // we cannot throw another one; the call is returned instead.
   boolean bool = false;
   synchronized(this) {
      // Uses its own flag, separate from handlingUncaughtDone, so a failed event raised inside a
      // done handler is still delivered once.
      if (directTalk != null && !handlingUncaughtFailed) {
         bool = true;
         handlingUncaughtFailed = true;
      }
      else {
         System.out.println(
         "Cannot handle an uncaughtFailed event inside an uncaughtFailed handler");
         Thread.dumpStack();
      }
   }

   if (bool) {
         // Throw an uncaught failed event
       try {
         directTalk.handleUncaughtFailedEvent(e);
       } finally {
         // The flag is cleared once the handler returns or throws. Until then, further
         // uncaughtFailed events on this connection return the call.
         synchronized(this) { handlingUncaughtFailed = false; }
       }
   }
   else {
      returnCall();
   }

}
//---------------------------------------------------------------------------------------------------------
public ReturnData handOffCall(String number, boolean async) {
    ReturnData ia = null;
    if (lineResource != null && state == 1) {
        // Hand-off needs a TALKING call; number and async go to the line resource unchanged.
        ia = lineResource.handOffCall(this, number, async);
    } else ia = new ReturnData(502);
	return ia;
}
//---------------------------------------------------------------------------------------------------------
public boolean hold(ActionBase action) {
    boolean v = false;
    if (lineResource != null && state == 1) v = lineResource.hold(this, action);
    else action.setCompletionCode(new CompletionCode(30));
	return v;
}
//---------------------------------------------------------------------------------------------------------
public ReturnData play(com.ibm.telephony.beans.media.MediaType mt, PlayProperties props) {
    ReturnData pi = null;
    // Play goes through only in state 1; otherwise the media is not touched and a 502 result is
    // returned.
    if (lineResource != null && state == 1) pi = lineResource.play(this, mt, props);
    else pi = new ReturnData(502);
	return pi;
}
//---------------------------------------------------------------------------------------------------------
public InputReturnData playAndGetInput(com.ibm.telephony.beans.media.MediaType mt, PlayProperties props, int digSpeed, DTMFProperties dtmfProps, RecoProperties recoProps) {
    InputReturnData pi = null;
    // The error result has an empty input string, 0 and code 502, matching the shape of a real
    // input result.
    if (lineResource != null && state == 1) pi = lineResource.playAndGetInput(this, mt, props, digSpeed, dtmfProps, recoProps);
    else pi = new InputReturnData("", 0, 502);
	return pi;
}
//---------------------------------------------------------------------------------------------------------
public InputReturnData record(com.ibm.telephony.beans.media.VoiceSegment voiceSegment, int maxTimeInSeconds, boolean appendTone, boolean truncate) {
    InputReturnData pi = null;
    // The segment is checked before the line: null, or an empty or null name or category, gives
    // code 510. For example, name "greet" with category "" gives 510 even if the call is TALKING.
    if (voiceSegment == null || voiceSegment.getName() == null || voiceSegment.getName().equals("") || voiceSegment.getCategory() == null || voiceSegment.getCategory().equals("")) pi = new InputReturnData("", 0, 510);
    else if (lineResource != null && state == 1) pi = lineResource.record(this, voiceSegment, maxTimeInSeconds, appendTone, truncate);
    else pi = new InputReturnData("", 0, 502);
	return pi;
}
//---------------------------------------------------------------------------------------------------------
public synchronized void removePropertyChangeListener(java.beans.PropertyChangeListener listener) { propertyChange.removePropertyChangeListener(listener); }
//---------------------------------------------------------------------------------------------------------
public boolean retrieve(ActionBase action) {
    boolean v = false;
    // No state check, so a held call (state 3) can still be retrieved.
    if (lineResource != null) v = lineResource.retrieve(this, action, applicationCallData);
    else action.setCompletionCode(new CompletionCode(30));
	return v;
}
//---------------------------------------------------------------------------------------------------------
public ReturnData returnCall() {
    ReturnData ia = null;
    // No state check, so the uncaught-event handlers can fall back to this in any state.
    if (lineResource != null) ia =  lineResource.returnCall(this);
    else  ia = new ReturnData(502);
    return ia;
}
//---------------------------------------------------------------------------------------------------------
public void setApplicationCallData(Object obj) { applicationCallData = obj; }
//---------------------------------------------------------------------------------------------------------
public void setAssociatedConnectionToUse(ConnectionItem connectionItem) { associatedConnectionToUse = connectionItem; }

public void setDirectTalk(DirectTalk dtBean) {
  // Hands the bean to the line resource rather than storing it here; this object's directTalk
  // field changes only through setAssociatedDirectTalkBean. Throws NullPointerException when there
  // is no line resource.
  lineResource.setAssociatedDirectTalkBean(dtBean);
}
//---------------------------------------------------------------------------------------------------------
public void setAssociatedDirectTalkBean(DirectTalk dtBean) { this.directTalk = dtBean; }
//---------------------------------------------------------------------------------------------------------
public DirectTalk getDirectTalk() {
	return this.directTalk;
}
//---------------------------------------------------------------------------------------------------------
public boolean setResult(ActionBase action, int theResult) {
  // not applicable to a DirectTalk ConnectionItem...
  return false;
}

public void setState(int newState){
  // Stores any value unchecked; toString shows "????" for values outside 0 to 9.
  state = newState;
}
//---------------------------------------------------------------------------------------------------------
public void setUsableAssociatedConnectionItems(ConnectionItem[] itemArray) {
  // keep the current associated connection if it is still usable, otherwise use the first one
    usableAssociatedConnectionItems = itemArray;
    boolean connectionFound = false;
    // Matches by reference (==), not by equals.
    for (int i = 0; (itemArray != null) && (i < itemArray.length); i++) {
      if (associatedConnectionToUse == itemArray[i]) {
        connectionFound = true;
        break;
      }
    }
    // For example, with current B: array [A, B] keeps B, and [A, C] switches to A. A null or empty
    // array leaves the current connection as it was, although the usable list is still replaced.
    if (!connectionFound && itemArray != null && itemArray.length > 0) associatedConnectionToUse = itemArray[0];
}
//---------------------------------------------------------------------------------------------------------
public String toString() {
  // This local shadows the state field and is read through getState.
  int state = getState();
  String stateName;
  String outStr;

  switch(state) {
    case 0:     stateName = "RINGING";     break;
    case 1:     stateName = "TALKING";     break;
    case 2:     stateName = "DROPPED";     break;
    case 3:     stateName = "HELD";        break;
    case 4:     stateName = "QUEUED";      break;
    case 5:     stateName = "FAILED";      break;
    case 6:     stateName = "INITIATED";   break;
    case 7:     stateName = "DIALING";     break;
    case 8:     stateName = "BRIDGED";     break;
    case 9:     stateName = "UNKNOWN";     break;
    default:    stateName = "????";        break;
  }

  // For example: "DTConnectionItem: legID=42-a State=TALKING Created at …".
  outStr = "DTConnectionItem: legID=" + legID  + " State=" + stateName + " Created at " + getDateCreated();

  // Append the ApplicationCallData (if there was any...).
  Object AppCallData = getApplicationCallData();
  // Application call data is appended only when present, using its own toString.
  if (AppCallData != null) {
    outStr += " ApplicationCallData "+ AppCallData.toString();
  }
  return outStr;
}
  //---------------------------------------------------------------------------------------------------------
public boolean transfer(ActionBase action) {
    boolean result = false;
    // Unlike the named overload, this returns false without setting a completion code when there
    // is no line resource.
    if (lineResource != null) result = lineResource.transfer(this, action, applicationCallData);
	return result;
}
//---------------------------------------------------------------------------------------------------------
public boolean transfer(ActionBase action, String name) {
    boolean result = false;
    // As with the named conference, an empty or null name gets code 51 before the line is checked.
    if (name == null || name.equals("")) action.setCompletionCode(new CompletionCode(51));
    else if (lineResource !=null) result = lineResource.transfer(this, action, name, applicationCallData);
    else action.setCompletionCode(new CompletionCode(30));
	return result;
}
//---------------------------------------------------------------------------------------------------------
public boolean unhold(ActionBase action) {
    boolean ia = false;
    // No state check, so unhold applies to a call in any state while a line is attached.
    if (lineResource != null) ia =  lineResource.unhold(this, action);
    else  action.setCompletionCode(new CompletionCode(30));
    return ia;
}

  public void setLocale(Locale loc) throws RemoteException{
    // With no line resource the locale is silently ignored.
    if (lineResource != null){
      lineResource.setLocale(loc);
    }
  }
  public com.ibm.telephony.directtalk.ActionReturnData invokeAction(java.lang.String name,
                  int callProgIDType, java.lang.String callProgName, int bridgeType,
                  java.lang.String dialogProfile, int varsType, java.lang.String vars,
                  int interruptible, java.lang.String debugProfile){
    ActionReturnData actionReturnData = null;
    if (lineResource != null){
      // Forwards all arguments as given; this connection is not passed and the state is not
      // checked.
      actionReturnData = lineResource.invokeAction(name, callProgIDType, callProgName, bridgeType, dialogProfile, varsType, vars, interruptible, debugProfile);
    } else{
      actionReturnData = new ActionReturnData("", 502);
    }
    return actionReturnData;
  }

  public ReturnData setVariable(String variable, String value){
    ReturnData rd = null;
    if (lineResource != null){
      // Only the line resource's presence is checked, not the call state.
      rd = lineResource.setVariable(variable, value);
    }else{
      rd = new ReturnData(502);
    }
    return rd;
  }

  public ActionReturnData getVariable(String variable){
    ActionReturnData ard = null;
    if (lineResource != null){
      ard = lineResource.getVariable(variable);
    }else{
      ard = new ActionReturnData("", 502);
    }
    return ard;
  }

  public StateTableReturnData runStateTable(String str1, String str2,
                                            String[] str3) {
      StateTableReturnData str = null;
      if (lineResource != null) {
          // With no line resource the result carries code 502.
          str = lineResource.runStateTable(str1, str2, str3);
      } else {
          str = new StateTableReturnData(502);
      }
      return str;
  }
    public ReturnData stopAsyncPlay(ConnectionItem con) {
        ReturnData rd = null;
        // Passes the con argument, not this, to the line resource, but the TALKING check uses this
        // object's own state.
        if (lineResource != null && state == 1) {
            rd = lineResource.stopAsyncPlay(con);
        } else {
            rd = new ReturnData(502);
        }
	return rd;
}


    public CTIHashtable processCTIRequest(CTIHashtable ctiHashtable)
        throws CTIPlugInException {
        // With no line resource the request fails with CTIPlugInException code 300 instead of
        // returning an error table.
        if (lineResource == null) {
                throw new CTIPlugInException(300,
                                             "DTConnectionItem: No DTLineResource");
            }
            else {
                return lineResource.processCTIRequest(ctiHashtable, this);
            }


    }


    public java.util.Vector startAsyncPlay(AudioURI audiouri, String s) throws
        CallNotConnectedException, RemoteException, ServiceException,
        ServiceStateError {

         // The speech-service methods below signal a missing line by throwing
         // CallNotConnectedException rather than returning 502, and they do not check the state.
         if (lineResource == null) {
             throw new CallNotConnectedException("No call connected");
        }
        else {
            return lineResource.startAsyncPlay(audiouri, s);
       }
    }

    public java.util.Vector stopAsyncPlay() throws CallNotConnectedException,
                                                   RemoteException,
                                                   ServiceStateError {
         if (lineResource == null) {
              throw new CallNotConnectedException("DTConnectionItem: No DTLineResource, no call connected");
         }
         else {
             return lineResource.stopAsyncPlay();
         }
     }


    public java.util.Vector doTurn(int nBargeinType, HashMap grammars,
                                   HashMap grammarNames,
                                   HashMap grammarTypes,
                                   HashMap grammarLocales,
                                   HashMap nMinConfidence,
                                   Vector alternatives, Recording recording,
                                   Vector vVarNames, Vector vVarValues,
                                   String str) throws
        CallNotConnectedException, RemoteException, ServiceStateError {

        if (lineResource == null) {
              throw new CallNotConnectedException("DTConnectionItem: No DTLineResource, no call connected");
         }
        else {
               // All grammar maps, vectors and the recording are passed through unchanged to the
               // line resource.
               return lineResource.doTurn(nBargeinType, grammars, grammarNames,
                                          grammarTypes, grammarLocales,
                                          nMinConfidence, alternatives,
                                          recording, vVarNames, vVarValues, str);
         }
    }


    public String getLegID() {
       return legID;
    }


    public Vector compileGrammars(Vector vector, int i, java.util.Locale locale) throws
         GrammarException, GrammarFormatException, CallNotConnectedException, RemoteException, ServiceStateErrorProxy {

          if (lineResource == null) {
              throw new CallNotConnectedException("DTConnectionItem: No DTLineResource, no call connected");
         }
         else {
         // The vector, integer and locale are forwarded as given; the line resource's exceptions
         // reach the caller.
         return  lineResource.compileGrammars(vector, i, locale);
         }

    }


    public long getCallID() {
        // Copied from the line resource in the constructor; the field is public, so other code can
        // also assign it.
        return callID;
    }
}
