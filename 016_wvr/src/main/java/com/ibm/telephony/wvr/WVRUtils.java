/*
 * Provides static helpers for the voice package: it converts between MediaType arrays and
 * MediaSequence objects, turns a platform completion code into either a normal return or a typed
 * WVRException, and formats an exception with its stack frames as text. The two checkReturnCode
 * overloads form one path: the CompletionCode form unpacks the code and its text and hands them to
 * the int/String form, which does all the mapping and tracing. All trace output goes through the
 * shared static trace instance, component id and call id, and each trace call is guarded by the
 * component's active flag. The text from exceptionToString is what WVRApplication writes to the
 * trace when voiceMain or returning a call fails. The class has no instance state, and its private
 * constructor means it is used only through its static members.
 */
package com.ibm.telephony.wvr;

import com.ibm.hursley.trace.TraceLevel;
import com.ibm.hursley.trace.VRBETrace;
import com.ibm.telephony.beans.ActionStatusEvent;
import com.ibm.telephony.beans.CompletionCode;
import com.ibm.telephony.beans.DoneListener;
import com.ibm.telephony.beans.FailedListener;
import com.ibm.telephony.beans.directtalk.HungupEvent;
import com.ibm.telephony.beans.directtalk.HungupListener;
import com.ibm.telephony.beans.media.MediaSequence;
import com.ibm.telephony.beans.media.MediaType;

import java.util.Iterator;
import java.util.Vector;

/**
 * This class provides generic utilities used within the VRBE 
 * package.
 */
public class WVRUtils
{

  /**
   * One trace instance shared by every static method here; each trace call first checks
   * trc.active[compID], so nothing is formatted or written unless tracing is on for this
   * component.
   */
  private static VRBETrace trc = VRBETrace.getInstance();
  /**
   * Looked up once when the class loads and then combined with flag bits in every trace call, so
   * each record is tagged with this component's id.
   */
  private static int compID = TraceLevel.getComponentID("VRBEAPI");
  /**
   * Never assigned in this class, so every trace record written here carries a call id of 0 and
   * does not point to a particular call.
   */
  private static int callID = 0;
  public final static String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2003 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
  public final static String sccsid = "@(#) wrapper/com/ibm/telephony/wvr/WVRUtils.java, Wrapper, Free, updtIY51400 SID=1.20 modified 03/09/12 16:15:54 extracted 04/02/11 23:10:09";
  /**
   * Private constructor to prevent instantiation
   */
  private WVRUtils()
  {
  }
  /**
   * A single shared no-op listener instance; because it holds no state, one object can be reused
   * wherever a listener is required. It is package-visible and not final.
   */
  static FullNullListener DUMMY_LISTENER = new FullNullListener();

  /**
   * Converts an array of MediaType objects to a 
   * MediaSequence.
   * @param mediaTypes list of MediaType(s) to convert
   * @return the MediaSequence
   */
  public static MediaSequence arrayToSequence(MediaType[] mediaTypes)
  {
    // Starts empty, and the loop appends each element in array order, so the sequence keeps the
    // order of the array.
    MediaSequence mediaSequence = new MediaSequence();

    // An empty array yields an empty sequence; a null array throws NullPointerException when its
    // length is read.
    for (int i = 0; i < mediaTypes.length; i++)
    {
      // Each element is passed as it is, without a null check, so whatever setNewMediaItem does
      // with a null entry applies here.
      mediaSequence.setNewMediaItem(mediaTypes[i]);
    }

    return mediaSequence;
  }

  /**
   * Converts a MediaSequence to an array of MediaType objects.
   * @param sentencesToSpeak the MediaSequence
   * @return list of MediaTypes in the MediaSequence
   */
  public static MediaType[] sequenceToArray(MediaSequence sentencesToSpeak)
  {
    // The array length is taken from this Vector's size, and the loop below fills exactly one slot
    // per element in iteration order, so the result mirrors the Vector element for element. For a
    // Vector holding two items, the array has length 2 with the items at indexes 0 and 1.
    Vector mediaSequence = sentencesToSpeak.getMediaSequence();
    MediaType[] mediaTypes = new MediaType[mediaSequence.size()];

    Iterator iterator = mediaSequence.iterator();
    int i = 0;
    while (iterator.hasNext())
    {
      // An element that is not a MediaType makes this cast throw ClassCastException, and no
      // partial array is returned.
      mediaTypes[i] = (MediaType)iterator.next();
      i++;
    }
    return mediaTypes;
  }

  /**
   * Check a completion code to see if it is a valid code.
   * If the completion code is not one of the success codes then the method will throw a
   * WVRException containing the completion code text as the Exception text.
   * @param completionCode the completion code
   * @param completionCodeText the completion code text
   * @throws  WVRException
   */
  static void checkReturnCode(
    int completionCode,
    java.lang.String completionCodeText)
    throws WVRException
  {
    // trace entry
    if (trc.active[compID])
    {
      trc.trace(1003903, compID | 0x800 | 0x4000, callID);
    }
    // A local copy is worked on so the normalised value can differ from the argument; a null
    // completionCodeText throws NullPointerException at the equals call below, before the try
    // block.
    String completionText = completionCodeText;
    // if there is no completion text then set the variable to null
    if (completionText.equals(""))
    {
      // An empty text counts as no text, so the case below uses its built-in default message
      // rather than an empty string.
      completionText = null;
    }
    try
    {

      // Traces the raw code and the normalised text before they are mapped, so a trace shows which
      // code led to which exception or to a normal return.
      if (trc.active[compID])
      {
        trc.trace(
          1003902,
          compID | 0x800 | 0x2000,
          callID,
          new Object[] { new Integer(completionCode), completionText });
      }
      // Each failure case builds its message as the text (or a default if the text is null)
      // followed by " (Code=n)". For example, code 101 with text "" produces "The called party is
      // busy.   (Code=101)", because the default ends in two spaces and the suffix adds a third;
      // the same code with text "Busy" produces "Busy (Code=101)".
      switch (completionCode)
      {
        // These ten codes return normally, with only the entry and exit traces; every other value
        // throws.
        case 0 :
        case 1 :
        case 33 :
        case 501 :
        case 511 :
        case 512 :
        case 514 :
        case 515 :
        case 516 :
        case 517 :
          // nothing to do here, these are success codes, no exception necessary and no need to trace.
          break;
        // From here on, each listed code maps to its own exception class, so callers can catch the
        // specific condition rather than testing the number.
        case 10 :
          throw new WVRConnectionItemNeededException(
            ((completionText != null)
              ? completionText
              : "A connection item is needed for this operation.  ")
              + " (Code="
              + completionCode
              + ")");
        case 11 :
          throw new WVRConnectionItemIsNotValidException(
            ((completionText != null)
              ? completionText
              : "The supplied connection item is not valid for this operation.  ")
              + " (Code="
              + completionCode
              + ")");
        case 12 :
          throw new WVRConnectionItemDoesNotSupportException(
            ((completionText != null)
              ? completionText
              : "The supplied connection item does not support this operation.  ")
              + " (Code="
              + completionCode
              + ")");
        case 14 :
          throw new WVRConnectionItemsAreNotValidException(
            ((completionText != null)
              ? completionText
              : "The supplied connection items are not valid for this operation.  ")
              + " (Code="
              + completionCode
              + ")");
        case 30 :
          throw new WVRLineResourceNeededException(
            ((completionText != null)
              ? completionText
              : "A line resource is needed for this operation.  ")
              + " (Code="
              + completionCode
              + ")");
        case 31 :
          throw new WVRLineResourceDoesNotSupportException(
            ((completionText != null)
              ? completionText
              : "The supplied line resource does not support this operation.  ")
              + " (Code="
              + completionCode
              + ")");

        case 32 :
          throw new WVRLineResourceIsNotAvailableException(
            ((completionText != null)
              ? completionText
              : "The supplied line resource is not available.  ")
              + " (Code="
              + completionCode
              + ")");
        case 50 :
          throw new WVRInvalidConsultPurposeException(
            ((completionText != null)
              ? completionText
              : "The specified consult purpose is invalid.  ")
              + " (Code="
              + completionCode
              + ")");
        case 51 :
          throw new WVRInvalidAddressTypeException(
            ((completionText != null)
              ? completionText
              : "The specified address is of an invalid type for this operation.  ")
              + " (Code="
              + completionCode
              + ")");
        case 52 :
          throw new WVRInvalidSkillException(
            ((completionText != null)
              ? completionText
              : "The specified skill is invalid for this operation.  ")
              + " (Code="
              + completionCode
              + ")");
        case 53 :
          throw new WVRAgentItemIsNotValidException(
            ((completionText != null)
              ? completionText
              : "The specified agent item is not valid for this operation.  ")
              + " (Code="
              + completionCode
              + ")");
        case 100 :
          throw new WVRJtapiException(
            ((completionText != null)
              ? completionText
              : "A JTAPI exception has occured.  ")
              + " (Code="
              + completionCode
              + ")");
        case 101 :
          throw new WVRCalledPartyBusyException(
            ((completionText != null)
              ? completionText
              : "The called party is busy.  ")
              + " (Code="
              + completionCode
              + ")");
        case 102 :
          throw new WVRCallNotAnsweredException(
            ((completionText != null)
              ? completionText
              : "The outbound call has not been answered.  ")
              + " (Code="
              + completionCode
              + ")");
        case 103 :
          throw new WVRDoNotDisturbException(
            ((completionText != null)
              ? completionText
              : "The called party is currently do not disturb.  ")
              + " (Code="
              + completionCode
              + ")");
        // This case differs from the rest: the default text is empty and there is no space before
        // "(Code=", so a null text gives just "(Code=104)", and a text of "Reorder" gives
        // "Reorder(Code=104)".
        case 104 :
          throw new WVRReorderToneException(
            ((completionText != null) ? completionText : "")
              + "(Code="
              + completionCode
              + ")");
        case 105 :
          throw new WVRTrunksBusyException(
            ((completionText != null)
              ? completionText
              : "The trunks are busy.  ")
              + " (Code="
              + completionCode
              + ")");
        case 106 :
          throw new WVRCallCancelledException(
            ((completionText != null)
              ? completionText
              : "The call has been cancelled.  ")
              + " (Code="
              + completionCode
              + ")");
        case 107 :
          throw new WVRDestinationNotObtainableException(
            ((completionText != null)
              ? completionText
              : "The specified destination is unobtainable.  ")
              + " (Code="
              + completionCode
              + ")");
        case 108 :
          throw new WVRIncompatibleDestinationException(
            ((completionText != null)
              ? completionText
              : "The specified destination is incompatible with this operation.  ")
              + " (Code="
              + completionCode
              + ")");
        case 109 :
          throw new WVRLockoutException(
            ((completionText != null) ? completionText : "A lockout has occured.  ")
              + " (Code="
              + completionCode
              + ")");
        case 110 :
          throw new WVRResourcesNotAvailableException(
            ((completionText != null)
              ? completionText
              : "There are no resources available to complete the specified operation.  ")
              + " (Code="
              + completionCode
              + ")");
        case 111 :
          throw new WVRNetworkCongestionException(
            ((completionText != null)
              ? completionText
              : "The operation cannot be completed due to network congestion.  ")
              + " (Code="
              + completionCode
              + ")");
        case 112 :
          throw new WVRNetworkNotObtainableException(
            ((completionText != null)
              ? completionText
              : "The specified network is not obtainable.  ")
              + " (Code="
              + completionCode
              + ")");
        case 502 :
          throw new WVRNoActiveCallException(
            ((completionText != null)
              ? completionText
              : "Operation not permitted as there is no active call.  ")
              + " (Code="
              + completionCode
              + ")");
        case 503 :
          throw new WVRRequestFailedException(
            ((completionText != null) ? completionText : "Operation failed.  ")
              + " (Code="
              + completionCode
              + ")");
        case 504 :
          throw new WVRApplicationUnavailableException(
            ((completionText != null)
              ? completionText
              : "The requested application is not available.  ")
              + " (Code="
              + completionCode
              + ")");
        case 505 :
          throw new WVRTelephonyServerErrorException(
            ((completionText != null)
              ? completionText
              : "The operation failed due to a failure in the network or the telephony server.  ")
              + " (Code="
              + completionCode
              + ")");
        // WVRBean checks for WVRHungUpException and fires a hungup event with code 509 instead of
        // a failed event, so this mapping decides which event a bean sends.
        case 509 :
          throw new WVRHungUpException(
            ((completionText != null)
              ? completionText
              : "The other party in the phone call has hung up.  ")
              + " (Code="
              + completionCode
              + ")");
        case 510 :
          throw new WVRMissingVoiceSegmentException(
            ((completionText != null)
              ? completionText
              : "A VoiceSegment was not found or could not be mapped to the execution platform.  ")
              + " (Code="
              + completionCode
              + ")");
        case 513 :
          throw new WVRInputTimeoutException(
            ((completionText != null)
              ? completionText
              : "Input terminated through timeout.  ")
              + " (Code="
              + completionCode
              + ")");
        case 518 :
          throw new WVRRequestCancelledException(
            ((completionText != null)
              ? completionText
              : "WaitForCall/MakeCall request cancelled.  ")
              + " (Code="
              + completionCode
              + ")");
        case 519 :
          throw new WVRWaitForCallTimeoutException(
            ((completionText != null) ? completionText : "waitForCall timed out.  ")
              + " (Code="
              + completionCode
              + ")");
        case 521 :
          throw new WVRInvalidInputException(
            ((completionText != null) ? completionText : "Invalid input received.  ")
              + " (Code="
              + completionCode
              + ")");
        case 522 :
          throw new WVRNotSupportedException(
            ((completionText != null)
              ? completionText
              : "This function is not supported on the underlying platform.  ")
              + " (Code="
              + completionCode
              + ")");
        case 524 :
          throw new WVRInvalidSystemPropertiesException(
            ((completionText != null) ? completionText : "Invalid SystemProperties.  ")
              + " (Code="
              + completionCode
              + ")");
        case 525 :
          throw new WVRInvalidRecoPropertiesException(
            ((completionText != null) ? completionText : "Invalid RecoProperties.  ")
              + " (Code="
              + completionCode
              + ")");
        case 526 :
          throw new WVRStateTableNotFoundException(
            ((completionText != null)
              ? completionText
              : "The state table was not found.  ")
              + " (Code="
              + completionCode
              + ")");
        case 527 :
          throw new WVREntryPointNotFoundException(
            ((completionText != null)
              ? completionText
              : "The entry point within the state table was not found.  ")
              + " (Code="
              + completionCode
              + ")");
        case 528 :
          throw new WVRStateTableParameterMismatchException(
            ((completionText != null)
              ? completionText
              : "The number of parameters did not match the number of parameters required by the state table, or the state table did not specify all parameters to be of type string.  ")
              + " (Code="
              + completionCode
              + ")");
        case 529 :
          throw new WVRActionNotFoundException(
            ((completionText != null) ? completionText : "The action was not found.  ")
              + " (Code="
              + completionCode
              + ")");
        case 530 :
          throw new WVRActionParametersInvalidException(
            ((completionText != null)
              ? completionText
              : "The action parameters have not been set in order.  ")
              + " (Code="
              + completionCode
              + ")");
        case 531 :
          throw new WVRActionVariableNotFoundException(
            ((completionText != null)
              ? completionText
              : "The action variable was not found.  ")
              + " (Code="
              + completionCode
              + ")");
        case 532 :
          throw new WVRCannotDeleteVoiceSegmentException(
            ((completionText != null)
              ? completionText
              : "The voice segment could not be deleted.  ")
              + " (Code="
              + completionCode
              + ")");
        case 533 :
          throw new WVRInvalidApplicationPropertiesException(
            ((completionText != null)
              ? completionText
              : "The application properties on the WVR object are invalid.  ")
              + " (Code="
              + completionCode
              + ")");
        case 534 :
          throw new WVRUnableToContactVRNodeException(
            ((completionText != null)
              ? completionText
              : "Unable to contact the WebSphere Voice Response node.  ")
              + " (Code="
              + completionCode
              + ")");
        case 535 :
          throw new WVRCallAnsweredByFaxOrModemException(
            ((completionText != null)
              ? completionText
              : "The outbound call was answered by a fax or modem.  ")
              + " (Code="
              + completionCode
              + ")");
        case 536 :
          throw new WVRCallAnsweredByAnsweringMachineException(
            ((completionText != null)
              ? completionText
              : "The outbound call was answered by an answering machine.  ")
              + " (Code="
              + completionCode
              + ")");
        case 537 :
          throw new WVRTTSPluginNotFoundException(
            ((completionText != null)
              ? completionText
              : "A plug-in for TTS could not be found.  ")
              + " (Code="
              + completionCode
              + ")");
        case 538 :
          throw new WVRTTSResourceUnavailableException(
            ((completionText != null)
              ? completionText
              : "No resources available for TTS.  ")
              + " (Code="
              + completionCode
              + ")");
        case 539 :
          throw new WVRRecoPluginNotFoundException(
            ((completionText != null)
              ? completionText
              : "A plug-in for voice recognition could not be found.  ")
              + " (Code="
              + completionCode
              + ")");
        case 540 :
          throw new WVRRecoResourceUnavailableException(
            ((completionText != null)
              ? completionText
              : "No resources available for voice recognition.  ")
              + " (Code="
              + completionCode
              + ")");
        case 541 :
          throw new WVRVoiceSegmentFieldTooLongException(
            ((completionText != null)
              ? completionText
              : "A field in a VoiceSegment is too long.  ")
              + " (Code="
              + completionCode
              + ")");
        case 542 :
          throw new WVRDTMFKeyPressedException(
            ((completionText != null)
              ? completionText
              : "The user has pressed a key when only voice input was expected.  ")
              + " (Code="
              + completionCode
              + ")");
        case 543 :
          throw new WVRDynamicIncorrectException(
            ((completionText != null)
              ? completionText
              : "The specified dynamic grammar is incorrect.  ")
              + " (Code="
              + completionCode
              + ")");
        case 544 :
          throw new WVRDynamicStorageException(
            ((completionText != null)
              ? completionText
              : "The dynamic grammar could not be stored.  ")
              + " (Code="
              + completionCode
              + ")");
        case 545 :
          throw new WVRInvalidRecoSetupException(
            ((completionText != null)
              ? completionText
              : "The speech recognition setup is invalid.  ")
              + " (Code="
              + completionCode
              + ")");
        case 546 :
          throw new WVRRequiredClassesNotAvailableException(
            ((completionText != null)
              ? completionText
              : "The required classes are not available.  ")
              + " (Code="
              + completionCode
              + ")");
        case 547 :
          throw new WVRVoiceXMLInterpretationException(
            ((completionText != null)
              ? completionText
              : "Error interpreting the supplied VoiceXML.  ")
              + " (Code="
              + completionCode
              + ")");
        case 548 :
          throw new WVRURIPropertyInvalidException(
            ((completionText != null)
              ? completionText
              : "Please specify a valid URI.  ")
              + " (Code="
              + completionCode
              + ")");
        // Any code not listed, including negative values, becomes a plain WVRException. The text
        // is inserted as it stands, so an empty text that was turned into null appears as the word
        // null: code 999 with "" gives "We've missed an exception ('null' : Code=999)".
        default :
          throw new WVRException(
            "We've missed an exception ('" + completionText + "' : Code=" + completionCode + ")");
      } // end switch
    }
    catch (WVRException e)
    {
      // Exceptions thrown by the switch are caught only so their class name and message can be
      // traced; the same object is then rethrown, so callers receive the exact type chosen above.
      String exceptionName = e.getClass().getName();
      String exceptionMessage = e.getMessage();
      // trace the exception
      if (trc.active[compID])
      {
        trc.trace(
          1003901,
          compID | 0x800 | 0x40000,
          callID,
          new Object[] { exceptionName, exceptionMessage });
      }
      // re-throw exception
      throw e;
    }
    finally
    {
      // trace exit.
      if (trc.active[compID])
      {
        // Runs on both normal and exceptional exit, so every call that gets past the initial
        // null-text check leaves an exit record; on failure it follows the exception record.
        trc.trace(1003904, compID | 0x800 | 0x8000, callID);
      }
    }
  } // end method

  /**
   * Check a completion code to see if it is a valid code.
   * This uses the method checkReturnCode(int, String).
   * @param completionCode the CompletionCode
   */
  static void checkReturnCode(CompletionCode completionCode) throws WVRException
  {
    // Passes the code and its text straight through with no checks: a null CompletionCode throws
    // NullPointerException here, and a null text throws at the equals call in the other overload.
    checkReturnCode(completionCode.getCompletionCode(), completionCode.getCompletionCodeText());
  }
  
  /**
   * Implements all three listener interfaces with empty bodies, so one object can be registered
   * for done, failed and hungup events and just ignore them.
   */
  private static class FullNullListener implements DoneListener, FailedListener, HungupListener
  {
    /**
     * Each callback does nothing and ignores its event argument, so registering this listener has
     * no effect on the bean's flow.
     */
    public void done(ActionStatusEvent ase) {}
    public void failed(ActionStatusEvent ase) {}
    public void hungup(HungupEvent hue) {}
  }

  /**
   * Converts an exception and its stack trace to a String.
   * @param caught the exception
   */
  static String exceptionToString(Exception caught)
  {
    // Starts with the exception's toString form, normally its class name followed by its message,
    // and then adds one line per stack frame.
    String stackTrace = caught.toString() + "\n";
    // Only the caught exception's own frames are included; a cause chain is not walked, so frames
    // of wrapped exceptions do not appear.
    StackTraceElement[] elements = caught.getStackTrace();
    for (int i = 0; i < elements.length; i++)
    {
      // Each frame is put on its own line and followed by a newline, so an exception with two
      // frames gives three lines, each ending in a newline; with no frames only the first line is
      // returned.
      stackTrace += elements[i].toString() + "\n";
    }
    // The result always ends with a newline, which is how it appears in the trace records written
    // by WVRApplication.
    return stackTrace;
  }
}
