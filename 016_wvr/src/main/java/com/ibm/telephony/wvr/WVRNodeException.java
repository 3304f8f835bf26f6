package com.ibm.telephony.wvr;

/**
 * Thrown when the voice response node cannot be contacted (WVR, Call).
 */
public class WVRNodeException extends WVRException
{
  public WVRNodeException(String message)
  {
    super(message);
  }
}
