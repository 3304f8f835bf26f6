/*
 * A ServiceMgr that builds no service of its own. createService takes the launcher object passed
 * in, casts it to VXML2BrowserLauncher, sets the requested locale on it and returns that same
 * object as the Service. releaseService does nothing but trace its entry and exit. Every trace
 * call is guarded by the component's active flag and tagged with callID, which the constructor
 * sets to 0 and the shown code never changes.
 */
package com.ibm.wvr.vxml2;

import com.ibm.hursley.trace.TraceLevel;
import com.ibm.hursley.trace.VRBETrace;
import com.ibm.vxi.srvc.Service;
import com.ibm.vxi.srvc.ServiceMgr;
import com.ibm.vxi.srvc.ServiceNotSupportedException;
import com.ibm.vxi.srvc.ServiceUnavailableException;

import java.util.Locale;

/**
 * ServiceMgr implementation that hands back the supplied
 * VXML2BrowserLauncher, set up for the requested locale.
 */

public class DTCtrlServiceMgr implements ServiceMgr {
    
  public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2003 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
  public static final String sccsid    = "@(#) com/ibm/wvr/vxml2/DTCtrlServiceMgr.java, vxml2, Free, updtIY51400 SID=1.4 modified 03/06/23 13:47:12 extracted 04/02/11 23:10:43";

  private static VRBETrace trc = VRBETrace.getInstance();
  private static int  compID = TraceLevel.getComponentID("VRBEvxml2");
  private long callID;

  public DTCtrlServiceMgr() {
    callID=0;
  }

  /**
   * Create the service.  The launcher object is returned with its locale set.
   */
  public Service createService(Locale locale, Object launcherObject)
    throws ServiceUnavailableException, ServiceNotSupportedException
  {
    if(trc.active[compID])
      trc.trace(1001401, compID | 0x800 | 0x4000,
		callID, new Object[] { locale, launcherObject });
    
    //
    // Initialize launcher with the requested locale
    //

    VXML2BrowserLauncher ctrlLauncher = (VXML2BrowserLauncher)launcherObject;
    ctrlLauncher.setLocale(locale);
    
    if (trc.active[compID])
      trc.trace(1001402,
		compID | 0x1000 | 0x8000,
		callID);

    return ctrlLauncher;
  }

  public void releaseService(Service service)
  {
    if(trc.active[compID])
      trc.trace(1001403, compID | 0x800 | 0x4000, callID);

    if(trc.active[compID])
      trc.trace(1001404, compID | 0x800 | 0x8000, callID);
  }


}
