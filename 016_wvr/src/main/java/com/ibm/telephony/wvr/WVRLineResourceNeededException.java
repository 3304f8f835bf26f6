package com.ibm.telephony.wvr;

/**
 * Thrown when a request ends with the completion code that WVRUtils.checkReturnCode maps to this class.
 */
public class WVRLineResourceNeededException extends WVRException
{
  public WVRLineResourceNeededException(String message)
  {
    super(message);
  }
}
