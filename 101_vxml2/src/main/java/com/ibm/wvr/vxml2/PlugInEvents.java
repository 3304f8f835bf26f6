/*
 * Declares how a plug-in's pending events are read one at a time with a time limit, or discarded
 * all together.
 */
package com.ibm.wvr.vxml2;

public interface PlugInEvents {
    public static final String copyright =
     "Licensed Materials - Property of Example Corp "
    +"5648-A79 "
    +"(C) Copyright Example Corp. 1998, 2003 All Rights Reserved. "
    +"US Government Users Restricted Rights - Use, duplication or disclosure restricted "
    +"by GSA ADP Schedule Contract with Example Corp.";  
    public static final String sccsid =
     "@(#) com/ibm/wvr/vxml2/PlugInEvents.java, PlugIn, Free, updtIY51400 SID=1.2 modified 03/04/16 09:59:29 extracted 04/02/11 23:04:21";


  /**
   * The timeout is passed as a long; its unit, and what comes back when it expires, are left to
   * the implementation.
   */
  PlugInEventData getEvent( long timeOut );
  void clearEvents();

}
