package com.ibm.telephony.wvr;

/**
 * The base of the exceptions of the call-object API: a failed request, its completion code text as the message.
 */
public class WVRException extends Exception
{
  public WVRException(String message)
  {
    super(message);
  }
}
