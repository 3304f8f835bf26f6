package com.ibm.telephony.wvr;

/**
 * Thrown when a request ends with the completion code that WVRUtils.checkReturnCode maps to this class.
 */
public class WVRCallAnsweredByAnsweringMachineException extends WVRException
{
  public WVRCallAnsweredByAnsweringMachineException(String message)
  {
    super(message);
  }
}
