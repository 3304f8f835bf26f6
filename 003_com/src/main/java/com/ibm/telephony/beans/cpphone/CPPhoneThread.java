/*
 * Runs a CPPhoneInterface object on its own thread, always calling resetEnvironment before action.
 */
package com.ibm.telephony.beans.cpphone;

public class CPPhoneThread extends Thread
{
  CPPhoneInterface cpphone;


  public CPPhoneThread(CPPhoneInterface cpclass)
  {
    cpphone = cpclass;
  }


  public void run()
  {
    cpphone.resetEnvironment();
    cpphone.action();
  }


}
