package com.ibm.telephony.wvr;

/**
 * Thrown when a request ends with the completion code that WVRUtils.checkReturnCode maps to this class.
 */
public class WVRDTMFKeyPressedException extends WVRException
{
  public WVRDTMFKeyPressedException(String message)
  {
    super(message);
  }
}
