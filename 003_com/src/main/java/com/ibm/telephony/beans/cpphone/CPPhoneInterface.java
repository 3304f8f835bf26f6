/*
 * Contract run by CPPhoneThread, which calls resetEnvironment and then action.
 */
package com.ibm.telephony.beans.cpphone;

public abstract interface CPPhoneInterface
{
  public abstract void action();
  public abstract void resetEnvironment();
}
