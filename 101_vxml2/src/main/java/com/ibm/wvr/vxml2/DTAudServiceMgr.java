/*
 * Creates and releases audio services through a shared DTServiceMgrSupport object, with entry and
 * exit traces around each call. Like DTAsrServiceMgr, it keeps static free and in-use pools that
 * every instance shares. It loads the service class by name once and caches it. It passes false
 * where the recognizer manager passes true.
 */
package com.ibm.wvr.vxml2;

import com.ibm.hursley.trace.TraceLevel;
import com.ibm.hursley.trace.VRBETrace;
import com.ibm.vxi.srvc.Service;
import com.ibm.vxi.srvc.ServiceMgr;
import com.ibm.vxi.srvc.ServiceNotSupportedException;
import com.ibm.vxi.srvc.ServiceUnavailableException;

import java.util.HashMap;
import java.util.Locale;
import java.util.Stack;

public class DTAudServiceMgr implements ServiceMgr {

  public static final String copyright
    = "Licensed Materials - Property of IBM " +
    "5648-A79 "+
    "(C) Copyright IBM Corp. 1998, 2003 All Rights Reserved. "+
    "US Government Users Restricted Rights - Use, duplication or disclosure "+
    "restricted by GSA ADP Schedule Contract with IBM Corp.";

  public static final String sccsid
    = "@(#) com/ibm/wvr/vxml2/DTAudServiceMgr.java, vxml2, Free, updtIY51400 SID=1.4 modified 03/06/23 13:47:10 extracted 04/02/11 23:10:42";

  private static VRBETrace trc  = VRBETrace.getInstance();
  private static int compID    = TraceLevel.getComponentID("VRBEvxml2");   // component id = cid


  /**
   * Initialized to 0 and never changed in this class, so every trace call here reports call ID 0.
   */
  private long       callID = 0;

  static HashMap  inUsePool = new HashMap();
  static Stack    freePool = new Stack();
  static DTServiceMgrSupport support = new DTServiceMgrSupport();

  static Class     DTAudServiceClass;


  public DTAudServiceMgr() {
    /* null ctor */
  }


  public Service createService(java.util.Locale locale, Object service)
    throws ServiceUnavailableException, ServiceNotSupportedException
  {
    if ( trc.active[compID] ) {
        trc.trace(1001101, compID|0x800|0x4000, callID, new Object[] {locale, service}  );
    }

    Service aService;

    // The service class is loaded on the first call only; later calls reuse the static field.
    aService = support.createService(locale, freePool, inUsePool, service,
            (DTAudServiceClass != null ? DTAudServiceClass :
             (DTAudServiceClass = classForName("com.ibm.wvr.vxml2.DTAudService"))
            ),
            false
    );

    if ( trc.active[compID] ) {
        trc.trace(1001102, compID|0x1000|0x8000, callID  );
    }
    return aService;
  }

  public void releaseService(Service service) {
    if ( trc.active[compID] ) {
        trc.trace(1001103, compID|0x800|0x4000, callID  );
    }

    support.releaseService(service, freePool, inUsePool);
    if ( trc.active[compID] ) {
        trc.trace(1001104, compID|0x800|0x8000, callID  );
    }
  }


  static Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      // Converts the checked ClassNotFoundException, which createService does not declare, into an
      // unchecked NoClassDefFoundError with the same message.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
