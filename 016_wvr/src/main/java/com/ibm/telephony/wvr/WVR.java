package com.ibm.telephony.wvr;

import com.ibm.hursley.trace.TraceLevel;
import com.ibm.hursley.trace.VRBETrace;
import com.ibm.telephony.beans.ActionStatusEvent;
import com.ibm.telephony.beans.DoneListener;
import com.ibm.telephony.beans.FailedListener;
import com.ibm.telephony.beans.directtalk.ApplicationProperties;
import com.ibm.telephony.beans.directtalk.DirectTalk;
import com.ibm.telephony.beans.directtalk.HungupEvent;
import com.ibm.telephony.beans.directtalk.HungupListener;
import com.ibm.telephony.beans.directtalk.VoiceSegmentDeletion;
import com.ibm.telephony.beans.media.VoiceSegment;
import com.ibm.telephony.directtalk.ApplicationManager;
import com.ibm.telephony.directtalk.AudioConversionHint;
import com.ibm.telephony.directtalk.AudioConverter;
import com.ibm.telephony.directtalk.AudioConverterException;
import com.ibm.telephony.directtalk.AudioData;
import com.ibm.telephony.directtalk.AudioFormat;
import com.ibm.telephony.directtalk.SMStatus;
import com.ibm.telephony.directtalk.VoiceImportExportEntry;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Locale;

/**
* A WVR object is the interface to the WVR functionality of Voice Response. Every instance of
* this class has an associated application properties object that determines the information
* required for its processing (such as the node name or the Locale to use).<br>
*
* All of the methods on this object are <em>synchronous</em>.<br>
*
* While an instance of this class is performing a method request it cannot accept any further
* requests.  If an instance of this class <em>is</em> in the process of completing a method
* request, then an attempt to perform another such method invocation will result in an
* <b>IllegalStateException</b> being thrown.
*/
public class WVR {
  public final static String copyright = "Licensed Materials - Property of Example Corp 5648-A79 (C) Copyright Example Corp. 1998, 2003 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

  /** Defines the identifier of the source code. */
  public final static String sccsid = "@(#) wrapper/com/ibm/telephony/wvr/WVR.java, Wrapper, Free, updtIY51400 SID=1.27 modified 03/09/12 16:15:52 extracted 04/02/11 23:09:35";

  // the id we use for trace that was allocated for VRBE APIs
  private static VRBETrace trc = VRBETrace.getInstance();
  private static int compID = TraceLevel.getComponentID("VRBEAPI");
  /**
   * Every trace call in this class passes this value, and it is never changed.
   */
  private static int callID = 0; // WVR methods currently dont use the callID

  // Audio data types
  /** The string identifier for the MS WAVE audio format */
  public final static String AUDIO_TYPE_WAVE = "wav";
  /** The string identifier for the Alaw audio format */
  public final static String AUDIO_TYPE_ALAW = "alaw";
  /** The string identifier for the Ulaw audio format */
  public final static String AUDIO_TYPE_ULAW = "ulaw";

  private DTListener dtListener;

  // DirectTalk to perform the call origination or reception
  private DirectTalk makeWaitCall;

  // DirectTalk to cancel the origination or reception
  private DirectTalk cancel;

  // VoiceSegmentDeletion object used by the delete method
  private VoiceSegmentDeletion vsd;

  // containing application properties
  private ApplicationProperties applicationProperties;

  // set to busy when the object is doing something serious
  private boolean inUse = false;

  // used to hold up the threads waiting for a DirectTalk action to complete
  private boolean waiting = false;

  // the WVRApplication that owns this object (may be null if the WVR object was not constructed
  // within a WVRApplication)
  private WVRApplication owner;

  /**
  * Constructs a WVR object owned by the given application, using the application's
  * ApplicationProperties if it has any.
  * @param owner The WVRApplication that owns this object.
  */
  public WVR(WVRApplication owner) {
  	// Each trace call is guarded by the active flag, so argument arrays and boxed values are built
  	// only while tracing is on for this component.
  	if (trc.active[compID])
      trc.trace(1003801, compID | 0x800 | 0x4000, callID, owner);

    this.owner = owner;
    dtListener = new DTListener();
    makeWaitCall = new DirectTalk();
    cancel = new DirectTalk();
    vsd = new VoiceSegmentDeletion();
    addListeners();

    // This constructor dereferences owner, so owner must not be null here. If the owner has no
    // properties, none are set, and waitForCall or makeCall later fail in checkAppProps.
    ApplicationProperties ownerProps = owner.getApplicationProperties();
    if (ownerProps != null) {
      setApplicationProperties(ownerProps);
    }
    
    if (trc.active[compID])
      trc.trace(1003824, compID | 0x800 | 0x8000, callID);
  }

  // called by both constructors
  private void addListeners() {
    if (trc.active[compID])
      trc.trace(1003802, compID | 0x800 | 0x2000, callID);
    
    makeWaitCall.addDoneListener(dtListener);
    makeWaitCall.addFailedListener(dtListener);
    // dtListener is registered here for done and failed only; hangups on makeWaitCall go to the
    // dummy listener, so a hangup event alone never ends waitForCompletion.
    makeWaitCall.addHungupListener(WVRUtils.DUMMY_LISTENER);

    vsd.addDoneListener(WVRUtils.DUMMY_LISTENER);
    vsd.addFailedListener(WVRUtils.DUMMY_LISTENER);
    vsd.addHungupListener(WVRUtils.DUMMY_LISTENER);
  }

  /**
  * Constructs a WVR object with a specified application properties object.
  * @param owner The WVRApplication that owns this object (may be null).
  * @param appProps The ApplicationProperties to use with this object.
  * @exception java.lang.NullPointerException Thrown if the ApplicationProperties object
  * supplied is null.
  */
  public WVR(WVRApplication owner, ApplicationProperties appProps) {
  	if (trc.active[compID])
  	  trc.trace(1003803, compID | 0x800 | 0x4000, callID, new Object[] {owner, appProps});

    // The check comes before any field is assigned, so a null argument leaves no half-built
    // object.
    if (appProps == null) {
      if (trc.active[compID]) {
      	trc.trace(1003804, compID | 0x800 | 0x40000, callID);
      }
      throw new NullPointerException("Application properties is set to null");
    }

    this.owner = owner;
    dtListener = new DTListener();
    makeWaitCall = new DirectTalk();
    cancel = new DirectTalk();
    vsd = new VoiceSegmentDeletion();
    addListeners();
    
    if (trc.active[compID])
      trc.trace(1003805, compID | 0x800 | 0x2000, callID, appProps.toString());
    
    setApplicationProperties(appProps);
    
    if (trc.active[compID])
      trc.trace(1003825, compID | 0x800 | 0x8000, callID);
  }

  /**
  * Sets the in use flag to true or false.  If the caller requests that the object be set
  * in use and the object is already in use, then an IllegalStateException will be thrown.
  * @exception java.lang.IllegalStateException Thrown if the object is already busy.
  */
  private synchronized void setInUse(boolean state) {
    // The test and the set happen under the object lock, so of two threads calling at once exactly
    // one wins and the other gets IllegalStateException. Clearing is unconditional and never
    // throws.
    if (state) {
      if (inUse) {
      	if (trc.active[compID])
      	  trc.trace(1003806, compID | 0x800 | 0x40000, callID);
        throw new IllegalStateException("Object in use by another thread");
      }
      // mark the WVR as busy so we dont consume any more methods until we are done
      inUse = true;
    } else {
      inUse = false;
    }
  }

  /**
  * Sets the application properties for this object
  * @param appProps The ApplicationProperties object to use.
  */
  public void setApplicationProperties(ApplicationProperties appProps) {
  	if (trc.active[compID])
  	  trc.trace(1003826, compID | 0x800 | 0x2000, callID, appProps.toString());
  	  	   
    this.applicationProperties = appProps;
    // The properties go to makeWaitCall and vsd; the cancel object is not given them.
    makeWaitCall.setApplicationProperties(applicationProperties);
    vsd.setApplicationProperties(applicationProperties);
  }

  /**
  * Returns the ApplicationProperties associated with this object
  * @return The associated ApplicationProperties.
  */
  public ApplicationProperties getApplicationProperties() {
    return applicationProperties;
  }

  /**
  * Sets the current Locale for the associated ApplicationProperties
  */
  public void setCurrentLocale(Locale locale) throws WVRException {
    try {
      makeWaitCall.setCurrentLocale(locale);
    } catch (RemoteException re) {
      if (trc.active[compID])
        trc.trace(1003807, compID | 0x800 | 0x40000, callID);
      throw new WVRNodeException("Unable to contact the WVR system");
    }
  }

  /**
  * Gets the current Locale of the associated ApplicationProperties.
  */
  public Locale getCurrentLocale() {
    return makeWaitCall.getCurrentLocale();
  }

  /**
  * Returns the value for the specified parameter from the associated ApplicationProperties.
  * Application parameters are those specified in the custom section of the application
  * properties.
  */
  public String getParameter(String parameterName) {
    return makeWaitCall.getParameter(parameterName);
  }


  /**
  * Returns the Hashtable of application parameters from the associated ApplicationProperties.
  * Application parameters are those specified in the custom section of the application
  * properties.
  */
  public Hashtable getParameters(){
    return makeWaitCall.getParameters();
  }



  /**
  * Sets the number of seconds to wait for a call to be received.
  * This value is not used by the <b>makeCall</b> method.
  * @param waitTime The wait time in seconds.
  */
  public void setWaitTime(int waitTime) {
  	if (trc.active[compID])
      trc.trace(1003808, compID | 0x800 | 0x2000, callID, new Integer(waitTime));
      
    makeWaitCall.setWaitTime(waitTime);
  }

  /**
  * Returns the number of seconds to wait for a call to be received.
  * @return The wait time in seconds.
  */
  public int getWaitTime() {
    return makeWaitCall.getWaitTime();
  }

  /**
  * Sets the number of seconds to wait for a call to be answered.  This value is used by
  * the <b>makeCall</b> method.
  * @param ringTime The ring time in seconds.
  */
  public void setRingTime(int ringTime) {
  	if (trc.active[compID])
      trc.trace(1003809, compID | 0x800 | 0x2000, callID, new Integer(ringTime));
    
    makeWaitCall.setMakeCallRingTime(ringTime);
  }

  /**
  * Returns the number of seconds to wait for a call to be answered.
  * @return The ring time in seconds.
  */
  public int getRingTime() {
    return makeWaitCall.getMakeCallRingTime();
  }

  // Checks if the application properties have been set and throws the appropriate
  // exceptions if they have not.
  private void checkAppProps() throws WVRInvalidApplicationPropertiesException {
    // This checks the properties held by makeWaitCall, which setApplicationProperties keeps equal
    // to the field.
    if (makeWaitCall.getApplicationProperties() == null) {
      if (trc.active[compID])
        trc.trace(1003810, compID | 0x800 | 0x40000, callID);
      throw new WVRInvalidApplicationPropertiesException("Please set the application properties on this WVR object before attempting to make or recieve a call");
    }
  }

  // Waits until the listener reports that the DirectTalk action has completed, failed
  // or been hung up
  private void waitForCompletion() {
    if (trc.active[compID])
      trc.trace(1003827, compID | 0x800 | 0x4000, callID);
    
    // Check to see if we need to wait
    synchronized (dtListener) {
      // The loop re-tests waiting after every wake-up, so only a listener clearing the flag ends
      // the wait. An interrupt is traced and the wait goes on; there is no timeout here, so the
      // call returns only when makeWaitCall reports back.
      while (waiting) {
        try {
          dtListener.wait();
        } catch (InterruptedException ie) {
        	if (trc.active[compID])
            trc.trace(1003811, compID | 0x800 | 0x2000, callID, ie.getMessage());
        }
      }
    }
    
    if (trc.active[compID])
      trc.trace(1003828, compID | 0x800 | 0x8000, callID);
  }

  /**
  * Waits for an incoming call to a port in application specified by the ApplicationProperties
  * set on this object.  The WVR will wait for the call to arrive for the time specified as the
  * Wait time (<b>setWaitTime</b>).  When a call is received this method will return a Call object
  * that represents the new relationship between the application and the originator of the call.
  * @param callName The logical name of the call.
  * @return A Call object allowing control and examination of the new call relationship.
  * @exception java.lang.IllegalStateException Thrown when this method is called while this
  * object is already in use.
  * @exception WVRInvalidApplicationPropertiesException Thrown if the associated
  * ApplicationProperties are null.
  * @exception WVRException Thrown if the call could not be received.
  */
  public Call waitForCall(String callName) throws WVRException {
  	if (trc.active[compID])
  	  trc.trace(1003812, compID | 0x800 | 0x4000, callID, callName);
  	  
    // setInUse(true) stays outside the try so that when it throws because another thread holds the
    // object, the finally block does not clear that thread's busy flag.
    setInUse(true);
    Call theCall = null;
    try {
      checkAppProps();
      if (trc.active[compID]) 
        trc.trace(1003813, compID | 0x800 | 0x2000, callID, new Object[] {makeWaitCall.getApplicationProperties().toString(),
                                                          new Integer(makeWaitCall.getWaitTime()),
                                                          callName});
      // set this so we wait later on
      waiting = true;
      // waiting was set to true before this request goes out, so a done or failed event that fires
      // before waitForCompletion starts still clears the flag and the loop there does not block.
      makeWaitCall.waitForCall();
      waitForCompletion();

      // sort out any errors
      WVRUtils.checkReturnCode(makeWaitCall.getCompletionCode(), makeWaitCall.getCompletionText());

      // create a new Call object
      theCall = new Call(callName, makeWaitCall.getResultingConnectionItem());
      // owner can be null only through the second constructor. When set, the new Call is
      // registered with the owning application and linked back to it.
      if (owner != null) {
        owner.addCall(theCall);
      	theCall.setOwner(owner);
      }

    } finally {
      if (trc.active[compID])
        trc.trace(1003829, compID | 0x800 | 0x8000, callID);
      setInUse(false);
    }
    return theCall;
  }

  /**
  * Waits for an incoming call to a port in application specified by the ApplicationProperties
  * set on this object.  The WVR will wait for the call to arrive for the time specified by
  * setWaitTime.  When a call is received this method will return a Call Object that represents
  * the new relationship between the application and the originator of the call.
  * @return A Call object allowing control and examination of the new call relationship.
  * @exception java.lang.IllegalStateException Thrown when this method is called while this
  * object is already in use.
  * @exception WVRInvalidApplicationPropertiesException Thrown if the associated
  * ApplicationProperties are null.
  * @exception WVRException Thrown if the call could not be received.
  */
  public Call waitForCall() throws WVRException {
  	if (trc.active[compID])
  	  trc.trace(1003830, compID | 0x800 | 0x4000, callID);
  	  
    Call theCall = null;
    try {
      // A null call name is passed on to the Call as is.
      theCall = waitForCall(null);
    } finally {
      if (trc.active[compID])
        trc.trace(1003831, compID | 0x800 | 0x8000, callID);
    }
    return theCall;
  }

  /**
  * Originates a call to the destination name and waits until the call has been answered.  The amount
  * of time that the WVR will wait for can be set using setRingTime(seconds).<br>
  *
  * At the successful completion of this request a Call object will be returned to the caller.  This call
  * object represents the application specific relationship between the application and the destination of
  * the call.<br>
  *
  * This method is not synchronized so the instance must be guarded against simultaneous request invocations.
  * @param callName The logical name of the call.
  * @param destName The destination phone number to which to originate the call.
  * @return A Call object allowing control and examination of the resulting call.
  * @exception java.lang.IllegalStateException Thrown when this method is called while this
  * object is already in use.
  * @exception WVRInvalidApplicationPropertiesException Thrown if the associated
  * ApplicationProperties are null.
  * @exception WVRException Thrown if the call could not be made.
  */
  public Call makeCall(String callName, String destName)
    throws WVRException {
    	
  	if (trc.active[compID])
  	  trc.trace(1003832, compID | 0x800 | 0x4000, callID);
  	  
    setInUse(true);
    Call theCall = null;
    try {
      checkAppProps();
      if (trc.active[compID])
        trc.trace(1003814, compID | 0x800 | 0x2000, callID, new Object[] {makeWaitCall.getApplicationProperties().toString(),
                                                                  destName,
                                                                  new Integer(makeWaitCall.getMakeCallRingTime()),
                                                                  callName});

      // set this so we wait later on
      waiting = true;
      makeWaitCall.makeCall(destName);
      waitForCompletion();
      // sort out any errors
      WVRUtils.checkReturnCode(makeWaitCall.getCompletionCode(), makeWaitCall.getCompletionText());

      // create a new Call object
      theCall = new Call(callName, makeWaitCall.getResultingConnectionItem());
      if (owner != null) {
        owner.addCall(theCall);
      	theCall.setOwner(owner);
      }

    } finally {
      if (trc.active[compID])
        trc.trace(1003833, compID | 0x800 | 0x8000, callID);
      setInUse(false);
    }
    return theCall;
  }

  /**
  * Originates a call to destNumber and waits until the call has been answered.  The amount
  * of time that the WVR will wait can be set using setRingTime(seconds).<br>
  *
  * At the successful completion of this request a Call object will be returned to the caller.  This call
  * object represents the application specific relationship between the application and the destination of
  * the call.<br>
  *
  * This method is not synchronized so the instance must be guarded against simultaneous request invocations.
  * @param destNumber The destination phone number to which to originate the call.
  * @return A Call object allowing control and examination of the resulting call.
  * @exception java.lang.IllegalStateException Thrown when this method is called while this
  * object is already in use.
  * @exception WVRInvalidApplicationPropertiesException Thrown if the associated
  * ApplicationProperties are null.
  * @exception WVRException Thrown if the call could not be made.
  */
  public Call makeCall(String destNumber)
    throws WVRException {
    
    if (trc.active[compID])
      trc.trace(1003834, compID | 0x800 | 0x4000, callID);
      
    Call theCall = null;
    try {
      // A null call name is passed on to the Call as is.
      theCall = makeCall(null, destNumber);
    } finally {
      if (trc.active[compID])
        trc.trace(1003835, compID | 0x800 | 0x8000, callID);
    }
    return theCall;
  }

  /**
  * Cancels a waiting call.
  * @exception WVRException Thrown if the wait request was not able to be cancelled.
  */
  public void cancelWait()
    throws WVRException {
    	
  	if (trc.active[compID])
  	  trc.trace(1003836, compID | 0x800 | 0x4000, callID);
  	  
    try {
      // cancelWait does not call setInUse, so it can run while another thread is blocked in
      // waitForCall. It uses the separate cancel object, aimed at the pending wait through
      // makeWaitCall's call identifier, so makeWaitCall's listeners and completion code are not
      // touched.
      cancel.setCallIdentifier(makeWaitCall.getCallIdentifier());
      cancel.cancelWait();
      WVRUtils.checkReturnCode(cancel.getCompletionCode(), cancel.getCompletionText());
    } finally {
      if (trc.active[compID])
        trc.trace(1003837, compID | 0x800 | 0x8000, callID);
    }
  }

  /**
  * Deletes the specified VoiceSegment from the VoiceNode.
  * @param theVoiceSegment The voice segment to delete.
  * @exception java.lang.IllegalStateException Thrown when this method is called while this
  * object is already in use.
  * @exception WVRException Thrown if the voice segment could not be deleted.
  */
  public void deleteVoiceSegment(VoiceSegment theVoiceSegment)
    throws WVRException {
    
    if (trc.active[compID])
      trc.trace(1003838, compID | 0x800 | 0x4000, callID);
      
    setInUse(true);
    try {
      vsd.setVoiceSegment(theVoiceSegment);

      if (trc.active[compID])
        trc.trace(1003815, compID | 0x800 | 0x2000, callID, theVoiceSegment.toString());

      // The completion code is read right after action() returns, with no wait on a listener,
      // unlike waitForCall and makeCall.
      vsd.action();
      WVRUtils.checkReturnCode(vsd.getCompletionCode(), vsd.getCompletionText());
    } finally {
      if (trc.active[compID])
        trc.trace(1003839, compID | 0x800 | 0x8000, callID);
      setInUse(false);
    }
  }


  /**
  * Imports the audio data from the specified file into the provided VoiceSegment.
  * @param theSegment The segment into which to import the audio data.
  * @param fileName The filename from which to import the audio data.
  * @param audioType Can be <b> WVR.AUDIO_TYPE_ALAW</b>, <b> WVR.AUDIO_TYPE_ULAW</b>, or
  * <b> WVR.AUDIO_TYPE_WAVE</b>.
  * @exception java.lang.IllegalStateException Thrown when this method is called while this
  * object is already in use.
  * @exception WVRCannotExportVoiceSegmentException Thrown if the VoiceSegment can not be
  * imported for some reason.
  * @exception java.io.IOException Thrown if the specified file can not be read from.
  */
  public void importVoiceSegment(VoiceSegment theSegment, String fileName, String audioType)
    throws WVRException, IOException {
    
    if (trc.active[compID])
      trc.trace(1003816, compID | 0x800 | 0x4000, callID, new Object[] {theSegment, fileName, audioType});

    try {
      BufferedInputStream inStream = new BufferedInputStream(new FileInputStream(fileName));
      try {
        // The stream variant reads the whole input into memory with stream2ByteArray before
        // converting.
        importVoiceSegment(theSegment, inStream, audioType);
      } finally {
        inStream.close();
      }
    } finally {
      if (trc.active[compID])
        trc.trace(1003840, compID | 0x800 | 0x8000, callID);
    }
  }

  /**
  * Imports the audio data from an InputStream into the provided VoiceSegment.
  * @param theSegment The segment into which to import the audio data.
  * @param inputStream The InputStream containing the audio data to import.
  * @param audioType Can be <b> WVR.AUDIO_TYPE_ALAW</b>, <b> WVR.AUDIO_TYPE_ULAW</b>, or
  * <b> WVR.AUDIO_TYPE_WAVE</b>.
  * @exception java.lang.IllegalStateException Thrown when this method is called while this
  * object is already in use.
  * @exception WVRCannotExportVoiceSegmentException Thrown if the VoiceSegment can not be
  * imported for some reason.
  */
  public void importVoiceSegment(VoiceSegment theSegment, InputStream inputStream, String audioType)
    throws WVRException {
    
    if (trc.active[compID])
      trc.trace(1003841, compID | 0x800 | 0x4000, callID);

    setInUse(true);

    if (trc.active[compID])
      trc.trace(1003817, compID | 0x800 | 0x2000, callID, new Object[] {theSegment, inputStream, audioType});
	
    try {
      // status from the operation
      SMStatus status = new SMStatus(26);
      if (applicationProperties != null) {
        // Set the RMI port If not already set.
        String port = applicationProperties.getRMIPortNumber();
        if (port == null || port.length() == 0) {
          // The default port is written into the shared ApplicationProperties object, so it stays
          // set for every later user of those properties, not just this import.
          applicationProperties.setRMIPortNumber("26924");
        }
        // If the VoiceSegment does not have a locale set, set it to the locale in the
        // ApplicationProperties.
        if (theSegment.getLocale() == null) {
          // The segment is cloned before the locale is set, so the caller's VoiceSegment is left
          // unchanged and only the copy carries the locale.
          theSegment = (VoiceSegment)theSegment.clone();
          theSegment.setLocale(applicationProperties.getLocale());
          if (trc.active[compID])
            trc.trace(1003818, compID | 0x800 | 0x2000, callID, applicationProperties.getLocale());
        }
        // Try creating the AudioData from the inputStream.
        try {
          byte[] inData = AudioData.stream2ByteArray(inputStream);
          // If the buffer is not recognised, this returns null with reason 19 already in status,
          // and the import below is skipped.
          AudioData inputAudio = getAudioDataFromBuffer(inData, audioType, status);
          AudioConversionHint hint = new AudioConversionHint(3, 0);
          VoiceImportExportEntry voiceData = new VoiceImportExportEntry(inputAudio, theSegment, hint);
          if (inputAudio != null) {
            ApplicationManager appManager = getApplicationManager();
            // When no ApplicationManager is found, nothing is imported and status keeps whatever
            // reason it was created with.
            if (appManager != null) {
              appManager.importVoice(voiceData, null);
            }
          }
        } catch (IOException ioe) {
          trc.trace(1008203, compID | 0x100000 | 0x80000, callID, WVRUtils.exceptionToString(ioe));
          status.setReason(19);
          status.setReasonText("Cannot import from stream");
        }
      } else {
        status.setReason(19);
        status.setReasonText("The ApplicationProperties are null");
      }
      // Reasons 0, 11, 16 and 19 are handled by handleSMStatusReason; any other reason ends in
      // WVRCannotExportVoiceSegmentException, the same type on import and export.
      if (!handleSMStatusReason(status)) {
      	if (trc.active[compID])
          trc.trace(1003819, compID | 0x800 | 0x40000, callID, status.getReasonText());
        throw new WVRCannotExportVoiceSegmentException(status.getReasonText());
      }
    } finally {
      if (trc.active[compID])
        trc.trace(1003842, compID | 0x800 | 0x8000, callID);
      setInUse(false);
    }
  }

  /**
  * Exports the VoiceSegment's audio data to the specified file.
  * @param theSegment The segment from which to export the audio data.
  * @param fileName The filename to which to export the audio data.
  * @param audioType Can be <b> WVR.AUDIO_TYPE_ALAW</b>, <b> WVR.AUDIO_TYPE_ULAW</b>, or
  * <b> WVR.AUDIO_TYPE_WAVE</b>.
  * @exception java.lang.IllegalStateException Thrown when this method is called while this
  * object is already in use.
  * @exception WVRCannotExportVoiceSegmentException Thrown if the VoiceSegment can not be
  * exported for some reason.
  * @exception java.io.IOException Thrown if the specified file can not be written to.
  */
  public void exportVoiceSegment(VoiceSegment theSegment, String fileName, String audioType)
    throws WVRException, IOException {
    
    if (trc.active[compID])
      trc.trace(1003820, compID | 0x800 | 0x4000, callID, new Object[] {theSegment, fileName, audioType});
    
    try {
      BufferedOutputStream outStream = new BufferedOutputStream(new FileOutputStream(fileName));
      try {
        exportVoiceSegment(theSegment, outStream, audioType);
      } finally {
        // Closing the BufferedOutputStream flushes its buffered bytes to the file;
        // exportVoiceSegment for streams never flushes, so without this the tail of the audio can
        // stay unwritten.
        outStream.close();
      }
    } finally {
      if (trc.active[compID])
        trc.trace(1003843, compID | 0x800 | 0x8000, callID);
    }
  }

  /**
  * Exports the VoiceSegment's audio data to the OutputStream specified.
  * @param theSegment The segment from which to export the audio data.
  * @param outStream The OutputStream to which to send the audio data.
  * @param audioType Can be <b> WVR.AUDIO_TYPE_ALAW</b>, <b> WVR.AUDIO_TYPE_ULAW</b>, or
  * <b> WVR.AUDIO_TYPE_WAVE</b>.
  * @exception java.lang.IllegalStateException Thrown when this method is called while this
  * object is already in use.
  * @exception WVRCannotExportVoiceSegmentException Thrown if the VoiceSegment can not be
  * exported for some reason.
  */
  public void exportVoiceSegment(VoiceSegment theSegment, OutputStream outStream, String audioType) throws WVRException {
    if (trc.active[compID])
      trc.trace(1003844, compID | 0x800 | 0x4000, callID);
      
    setInUse(true);
    if (trc.active[compID])
      trc.trace(1003821, compID | 0x800 | 0x2000, callID, new Object[] {theSegment, outStream, audioType});
      
    try {
      // status from the operation
      SMStatus status = new SMStatus(27);
      if (applicationProperties != null) {
        // Set the RMI port If not already set.
        String port = applicationProperties.getRMIPortNumber();
        if (port == null || port.length() == 0) {
          // Same default as in import, and likewise kept in the shared properties.
          applicationProperties.setRMIPortNumber("26924");
        }
        // if the voice segment doesn't have a locale set use the current one for the
        // dt app properties
        if (theSegment.getLocale() == null) {
          theSegment = (VoiceSegment)theSegment.clone();
          theSegment.setLocale(applicationProperties.getLocale());
        }
        // Get the audio format for the given audio type string
        AudioFormat audioFormat = getAudioFormat(audioType);
        if (audioFormat != null) {
          // Unlike import, the hint here carries the requested output format.
          AudioConversionHint hint = new AudioConversionHint(3, audioFormat);
          VoiceImportExportEntry voiceData = new VoiceImportExportEntry((AudioData)null, theSegment, hint);
          ApplicationManager appManager = getApplicationManager();
          if (appManager != null) {
            AudioData data = null;
            try {
              // A RemoteException is only traced and leaves data null, so a remote failure is
              // reported below as reason 11, "contains no audio data".
              data = appManager.exportVoice(voiceData, null);
            } catch (RemoteException re) {
              trc.trace(1008204, compID | 0x100000 | 0x80000, callID, WVRUtils.exceptionToString(re));
            }
            if (data != null) {
              exportAudioToStream(data, audioType, outStream, status);
            } else {
              status.setReason(11);
              status.setReasonText("The VoiceSegment contains no audio data");
            }
          }
        } else {
          // The audio type string passed in was some unknown (and unsupported) string
          status.setReason(19);
          status.setReasonText("The audio export type, '"+ audioType + "' is not valid.");
        }
      } else {
        status.setReason(19);
        status.setReasonText("The ApplicationProperties are null");
      }
      if (!handleSMStatusReason(status)) {
      	if (trc.active[compID])
      	  trc.trace(1003822, compID | 0x800 | 0x40000, callID, status.getReasonText());
        throw new WVRCannotExportVoiceSegmentException(status.getReasonText());
      }
    } finally {
      if (trc.active[compID])
        trc.trace(1003845, compID | 0x800 | 0x8000, callID);
      setInUse(false);
    }
  }


  // Converts a string specifying an audio type into an AudioFormat object
  private AudioFormat getAudioFormat(String audioType) {
    AudioFormat theFormat = null; // default is null

    // The comparison ignores case, so "WAV" and "wav" are equal. audioType must not be null here.
    // An unknown string returns null, which exportVoiceSegment reports as reason 19.
    if (audioType.equalsIgnoreCase(WVR.AUDIO_TYPE_WAVE)) {
      theFormat = new AudioFormat(6, 16, 8000, 1, 0);

    } else if (audioType.equalsIgnoreCase(WVR.AUDIO_TYPE_ALAW)) {
      theFormat = new AudioFormat(3, 8, 8000, 1, 0);

    } else if (audioType.equalsIgnoreCase(WVR.AUDIO_TYPE_ULAW)) {
      theFormat = new AudioFormat(2, 8, 8000, 1, 0);
    }

    return theFormat;
  }

  private AudioData getAudioDataFromBuffer(byte[] inputData, String audioType, SMStatus status) {
    // A header in the data takes precedence over audioType: data starting with ".snd" (AU) or
    // "RIFF" (WAVE) goes through the header path whatever type was passed. The header is tested
    // only when the buffer holds at least four bytes.
    if ((inputData.length >= 4) && (inputData[0] == '.') && (inputData[1] == 's') && (inputData[2] == 'n') && (inputData[3] == 'd')) { // au header
      try {
        return AudioConverter.removeAuHeader(inputData);
      } catch (AudioConverterException ace) {
        trc.trace(1008205, compID | 0x100000 | 0x80000, callID, WVRUtils.exceptionToString(ace));
        status.setReason(19);
        status.setReasonText("Unsupported audio type or corrupted .au file");
      }

    } else if ((inputData.length >= 4) && (inputData[0] == 'R') && (inputData[1] == 'I') && (inputData[2] == 'F') &&
               (inputData[3] == 'F')) { // wave header
      try {
        return AudioConverter.removeRiffHeader(inputData);
      } catch (AudioConverterException ace) {
        trc.trace(1008205, compID | 0x100000 | 0x80000, callID, WVRUtils.exceptionToString(ace));
        status.setReason(19);
        status.setReasonText("Unsupported audio type or corrupted .wav file");
      }
    } else if (audioType != null && audioType.equalsIgnoreCase(WVR.AUDIO_TYPE_ULAW)) { // ULAW.
      // These format arguments match the ulaw and alaw formats in getAudioFormat; change them
      // together.
      AudioFormat audioFormat = new AudioFormat(2, 8, 8000, 1, 0);
      return new AudioData(audioFormat, inputData);

    } else if (audioType != null && audioType.equalsIgnoreCase(WVR.AUDIO_TYPE_ALAW)) { // ALAW
      AudioFormat audioFormat = new AudioFormat(3, 8, 8000, 1, 0);
      return new AudioData(audioFormat, inputData);
    }
    // Reached both for unknown types and after a header-removal failure, so in the latter case the
    // reason text set in the catch is replaced by this one.
    status.setReason(19);
    status.setReasonText("Unknown audio type '"+ audioType + "'");
    return null;
  }


  private ApplicationManager getApplicationManager() {
    ApplicationManager appManager = null;
    try {
      // Builds an RMI registry name of the form "//host:port" from the properties, for example
      // "//host:26924" after the default port was applied.
      String name = "//" + applicationProperties.getIPAddress() + ":" +
                applicationProperties.getRMIPortNumber();
      String[] applicationList = Naming.list(name);
      for (int ii=0; ii < applicationList.length; ii++) {
        // An entry matches when it contains both "DT_AM" and the node name. If several match, the
        // last one in the list wins; if none match, null is returned.
        if (   (applicationList[ii].indexOf("DT_AM")              != -1)
            && (applicationList[ii].indexOf(applicationProperties.getNodeName()) != -1)) {
          appManager = (ApplicationManager)Naming.lookup(applicationList[ii]);
        }
      }
    } catch (MalformedURLException mue) {
      trc.trace(1008206, compID | 0x100000 | 0x80000, callID, WVRUtils.exceptionToString(mue));
    } catch (NotBoundException nbe) {
      trc.trace(1008206, compID | 0x100000 | 0x80000, callID, WVRUtils.exceptionToString(nbe));
    } catch (RemoteException re) {
      trc.trace(1008206, compID | 0x100000 | 0x80000, callID, WVRUtils.exceptionToString(re));
    }
    return appManager;
  }



  private void exportAudioToStream(AudioData data, String requestedType, OutputStream outStream,
                                   SMStatus status) {

    byte[] outData = null;

    try {
      // Only wave output gets a RIFF header added; alaw and ulaw are written as raw samples.
      if (requestedType.equalsIgnoreCase(WVR.AUDIO_TYPE_WAVE)) {
        outData = AudioConverter.addRiffHeader(data);
      } else {
        outData = data.getData();
      }
    } catch (AudioConverterException ace) {
    	if (trc.active[compID])
          trc.trace(1003823, compID | 0x800 | 0x40000, callID, WVRUtils.exceptionToString(ace));
      status.setReason(19);
      status.setReasonText("Could not convert audio to type '" + requestedType + "'");
      return;
    }
    try {
      outStream.write(outData);
    } catch (IOException ioe) {
      trc.trace(1008207, compID | 0x100000 | 0x80000, callID, WVRUtils.exceptionToString(ioe));
      // A write failure sets a reason here; a conversion failure sets one above and writes
      // nothing.
      status.setReason(19);
      status.setReasonText("Could not export to stream: "+ outStream);
    }
  }

  /**
   * Returning true means the reason was handled. Codes 11, 16 and 19 are mapped to return codes
   * 510 and 533 so WVRUtils.checkReturnCode chooses the exception as it does for DirectTalk
   * results; 0 is success.
   */
  private boolean handleSMStatusReason(SMStatus status) throws WVRException {
    // Use the normal error checking method to throw the correct exceptions.
    switch (status.getReason()) {
      case 0:
        return true;
      case 11:
        WVRUtils.checkReturnCode(510, status.getReasonText());
        return true;
      case 16:
      case 19:
        WVRUtils.checkReturnCode(533, status.getReasonText());
        return true;
      default:
        return false;
    }
  }

  // Nested class used for servicing the DirectTalk objects
  private class DTListener implements DoneListener, FailedListener, HungupListener {
    /**
     * The handlers synchronize on the listener instance, which is the monitor waitForCompletion
     * waits on. Clearing waiting and then calling notifyAll inside the same lock wakes the waiting
     * thread.
     */
    public synchronized void done(ActionStatusEvent event) {
      waiting = false;
      notifyAll();
    }

    public synchronized void failed(ActionStatusEvent event) {
      waiting = false;
      notifyAll();
    }

    public synchronized void hungup(HungupEvent event) {
      waiting = false;
      notifyAll();
    }
  }
}
