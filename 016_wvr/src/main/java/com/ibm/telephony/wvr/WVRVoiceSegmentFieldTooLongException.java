package com.ibm.telephony.wvr;

/**
 * Thrown when a request ends with the completion code that WVRUtils.checkReturnCode maps to this class.
 */
public class WVRVoiceSegmentFieldTooLongException extends WVRException
{
  public WVRVoiceSegmentFieldTooLongException(String message)
  {
    super(message);
  }
}
