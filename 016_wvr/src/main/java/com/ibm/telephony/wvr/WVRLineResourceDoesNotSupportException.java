package com.ibm.telephony.wvr;

/**
 * Thrown when a request ends with the completion code that WVRUtils.checkReturnCode maps to this class.
 */
public class WVRLineResourceDoesNotSupportException extends WVRException
{
  public WVRLineResourceDoesNotSupportException(String message)
  {
    super(message);
  }
}
