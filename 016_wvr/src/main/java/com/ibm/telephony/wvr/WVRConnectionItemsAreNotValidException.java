package com.ibm.telephony.wvr;

/**
 * Thrown when a request ends with the completion code that WVRUtils.checkReturnCode maps to this class.
 */
public class WVRConnectionItemsAreNotValidException extends WVRException
{
  public WVRConnectionItemsAreNotValidException(String message)
  {
    super(message);
  }
}
