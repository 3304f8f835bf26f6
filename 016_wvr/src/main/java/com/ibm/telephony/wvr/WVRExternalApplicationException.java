package com.ibm.telephony.wvr;

/**
 * Thrown when an external application (the VoiceXML browser) cannot be started or fails (Call).
 */
public class WVRExternalApplicationException extends WVRException
{
  public WVRExternalApplicationException(String message)
  {
    super(message);
  }
}
