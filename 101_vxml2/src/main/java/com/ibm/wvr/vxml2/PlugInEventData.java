/*
 * Holds one plug-in event as an int code; the three constants give the codes for speech start,
 * recognition result and timeout.
 */
package com.ibm.wvr.vxml2;

public class PlugInEventData
{
    public static final String copyright =
     "Licensed Materials - Property of Example Corp "
    +"5648-A79 "
    +"(C) Copyright Example Corp. 1998, 2003 All Rights Reserved. "
    +"US Government Users Restricted Rights - Use, duplication or disclosure restricted "
    +"by GSA ADP Schedule Contract with Example Corp.";  
    public static final String sccsid =
     "@(#) com/ibm/wvr/vxml2/PlugInEventData.java, PlugIn, Free, updtIY51400 SID=1.4 modified 03/04/30 17:54:30 extracted 04/02/11 23:04:21";



  public final static int PI_EVENT_SPEECH_START = 0;
  public final static int PI_EVENT_RECO_RESULT  = 1;
  public final static int PI_EVENT_TIMEOUT = 2;


  /**
   * Package-private and without a getter; the constructor stores any int, not only the three
   * constants.
   */
  int event;
  public PlugInEventData( int ev ){
     event = ev;
  }

}
