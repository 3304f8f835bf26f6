/*
 * Serializable record of one DTMF recognition result, holding a grammar ID, a result type, the key
 * tones and a silps string in public fields that the constructor fills and any code can change
 * later.
 */
package com.ibm.wvr.vxml2;

import java.io.Serializable;

/**
 * A wrapper class to capture a DTMF event.
 * State includes:
 *   grammar ID
 *   recognition result type
 *   key tones
 *   silps output
 */

public class DTDTMFEvent implements Serializable {

  public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2003 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
  public static final String sccsid    = "@(#) com/ibm/wvr/vxml2/DTDTMFEvent.java, vxml2, Free, updtIY51400 SID=1.4 modified 03/09/18 17:52:57 extracted 04/02/11 23:10:43";

  public long grammarID;
  public int resultType;
  public String keyTones;
  public String silps;

  public DTDTMFEvent(long grammarID, int resultType, String keyTones, String silps) {
    this.grammarID = grammarID;
    this.resultType = resultType;
    this.keyTones = keyTones;
    this.silps = silps;
  }

  /**
   * Lists all four fields in declaration order and shows null strings as null, e.g.
   * DTDTMFEvent(id=3, resultType=1, keyTones=12#, silps=null).
   */
  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append("DTDTMFEvent(id=");
    sb.append(grammarID);
    sb.append(", resultType=");
    sb.append(resultType);
    sb.append(", keyTones=");
    sb.append(keyTones);
    sb.append(", silps=");
    sb.append(silps);
    sb.append(")");

    return sb.toString();
  }
  
}
