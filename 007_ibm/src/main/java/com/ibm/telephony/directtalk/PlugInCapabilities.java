package com.ibm.telephony.directtalk;

/**
 * A plug-in that reports its capabilities as bits, for example bit 1: recognition needs an
 * extra 60 seconds of wait, bit 2: the recognizer cannot be switched on and off.
 */
public interface PlugInCapabilities
{
  public int getCaps();
}
