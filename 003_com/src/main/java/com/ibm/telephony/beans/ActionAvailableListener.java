package com.ibm.telephony.beans;

import java.util.EventListener;

/**
 * The ActionAvailable event listener.
 *
 * This object listens for action enabled, advanced enabled,
 * disabled and permanently disabled events.
 */

public interface ActionAvailableListener extends EventListener {

  static final String copyright = "© Copyright Example Vendor 1997,2002.";


  /**
   * Implementers must supply all four callbacks, even ones they ignore, since each is abstract
   * here.
   */
  public void actionAdvancedEnabled(ActionAvailableEvent evt);

  public void actionPermanentDisabled(ActionAvailableEvent evt);

  public void actionDisabled(ActionAvailableEvent evt);

  public void actionEnabled(ActionAvailableEvent evt);

}
