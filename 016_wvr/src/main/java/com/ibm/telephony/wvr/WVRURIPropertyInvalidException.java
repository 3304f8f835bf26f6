package com.ibm.telephony.wvr;

/**
 * Thrown when a request ends with the completion code that WVRUtils.checkReturnCode maps to this class.
 */
public class WVRURIPropertyInvalidException extends WVRException
{
  public WVRURIPropertyInvalidException(String message)
  {
    super(message);
  }
}
