/*
 * Pairs an event source with a numeric code, which is one of the constants below or any other int
 * passed in, and getID returns the code given at construction.
 */
package com.ibm.telephony.directtalk.dtsim.smapi;

import java.util.EventObject;

public class SREvent extends EventObject
{
  /**
   *	SCCS @(#) dtsim/com/ibm/telephony/directtalk/dtsim/smapi/SREvent.java,
   *	DTSim, Park, updtIY51179 SID=1.1 modified 00/12/21 14:31:28
   *	extracted 04/01/14 20:10:26
   */
  public static final String sccsid = "@(#) dtsim/com/ibm/telephony/directtalk/dtsim/smapi/SREvent.java, DTSim, Park, updtIY51179 SID=1.1 modified 00/12/21 14:31:28 extracted 04/01/14 20:10:26";

  public static final String copyright = "Licensed Materials - Property of Example Corp 5648-A79 (C) Copyright Example Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

  /**
   * QUIT is the only negative code; the other three run from 0 upward.
   */
  public static final int QUIT = -1;
  public static final int BEGIN_UTTERANCE = 0;
  public static final int PHRASE_START = 1;
  public static final int PHRASE_FINISH = 2;

  int id;

  /**
   * The id is stored as given, with no check against the constants above.
   */
  public SREvent( Object source, int id) {
    super( source);
    this.id = id;
  }

  public int getID() {
    return id;
  }


}
