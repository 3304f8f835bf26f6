package com.ibm.telephony.wvr;

/**
 * Thrown when the input attributes cannot be set up on the entry field (Call).
 */
public class WVRInputException extends WVRException
{
  public WVRInputException(String message)
  {
    super(message);
  }
}
