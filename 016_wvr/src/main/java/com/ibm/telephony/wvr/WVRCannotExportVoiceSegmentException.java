package com.ibm.telephony.wvr;

/**
 * Thrown when a voice segment cannot be exported from the voice response node (WVR).
 */
public class WVRCannotExportVoiceSegmentException extends WVRException
{
  public WVRCannotExportVoiceSegmentException(String message)
  {
    super(message);
  }
}
