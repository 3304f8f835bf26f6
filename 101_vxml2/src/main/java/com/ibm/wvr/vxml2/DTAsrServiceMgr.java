/*
 * Creates and releases services through a shared DTServiceMgrSupport object. It hands that object
 * two static pools, a stack of free entries and a map of in-use entries, which every instance of
 * this manager shares. The service class is loaded by name on the first createService call and
 * kept in a static field, so later calls skip the lookup.
 */
package com.ibm.wvr.vxml2;

import com.ibm.vxi.srvc.Service;
import com.ibm.vxi.srvc.ServiceMgr;
import com.ibm.vxi.srvc.ServiceNotSupportedException;
import com.ibm.vxi.srvc.ServiceUnavailableException;

import java.util.HashMap;
import java.util.Locale;
import java.util.Stack;

public class DTAsrServiceMgr implements ServiceMgr {

  public static final String copyright
    = "Licensed Materials - Property of IBM " +
    "5648-A79 "+
	  "(C) Copyright IBM Corp. 1998, 2003 All Rights Reserved. "+
	  "US Government Users Restricted Rights - Use, duplication or disclosure "+
	  "restricted by GSA ADP Schedule Contract with IBM Corp.";

  public static final String sccsid
    = "@(#) com/ibm/wvr/vxml2/DTAsrServiceMgr.java, vxml2, Free, updtIY51400 SID=1.2 modified 03/03/31 10:59:36 extracted 04/02/11 23:10:42";

  static HashMap inUsePool = new HashMap();
  static Stack freePool = new Stack();
  static DTServiceMgrSupport support = new DTServiceMgrSupport();

  static Class DTAsrServiceClass;


  public DTAsrServiceMgr() {
    /* null ctor */
  }

  public Service createService(java.util.Locale locale, Object service)
    throws ServiceUnavailableException, ServiceNotSupportedException
  {
    // The final argument is true here, while DTAudServiceMgr passes false for the same parameter.
    return support.createService(locale, freePool, inUsePool, service,
              (DTAsrServiceClass != null ? DTAsrServiceClass :
               (DTAsrServiceClass = classForName("com.ibm.wvr.vxml2.DTAsrService"))
              ),
              true
    );
  }

  public void releaseService(Service service) {
    support.releaseService(service, freePool, inUsePool);
  }


  static Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      // ClassNotFoundException is checked and createService does not declare it, so it is rethrown
      // as NoClassDefFoundError, an unchecked Error with the same message.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
