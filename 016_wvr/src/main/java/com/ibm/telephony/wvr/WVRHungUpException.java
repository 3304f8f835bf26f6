package com.ibm.telephony.wvr;

/**
 * Thrown when a request ends with the completion code that WVRUtils.checkReturnCode maps to this class.
 */
public class WVRHungUpException extends WVRException
{
  public WVRHungUpException(String message)
  {
    super(message);
  }
}
