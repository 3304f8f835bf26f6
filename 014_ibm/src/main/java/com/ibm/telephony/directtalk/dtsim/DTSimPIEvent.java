package com.ibm.telephony.directtalk.dtsim;

import java.util.EventObject;

/** Events forwarded to Parameter Interchange objects from the recognizer. */

public class DTSimPIEvent extends EventObject {

  public static final String sccsid = "@(#) dtsim/com/ibm/telephony/directtalk/dtsim/DTSimPIEvent.java, DTSim, Park, updtIY51179 SID=1.1 modified 00/12/21 14:30:34 extracted 04/01/14 20:10:19";
  public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  public static final int EVENT_INITIAL_SILENCE_EXCEEDED = 1;
  public static final int EVENT_TIMEOUT = 2;
  public static final int EVENT_VOICE_INTERRUPTION = 3;
  public static final int EVENT_RECO_COMPLETE = 4;

  /**
   * Public and not final, so it can change after construction; getID returns the current value.
   */
  public int id;

  /**
  * Create event with specified ID. 
  * @param source Object that generated event
  * @param id Id of event
  */
  public DTSimPIEvent(Object source, int id) {
    // The id is not checked against the EVENT_ constants, so any int is accepted.
    super(source);
    this.id = id;
  }

  /**
  * Return id of event. 
  * @return Event id 
  */
  public int getID() {
    return id;
  }

}
