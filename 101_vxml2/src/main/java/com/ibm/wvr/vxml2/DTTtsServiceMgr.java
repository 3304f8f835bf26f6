/*
 * Hands out DTTtsService instances from pools that are static and therefore shared by every
 * manager instance. Creation and release are delegated to DTServiceMgrSupport, which is given the
 * free stack and the in-use map. The service class is loaded by name on the first createService
 * call and cached for later calls.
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

public class DTTtsServiceMgr implements ServiceMgr
{
   public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2003 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; 
   public static final String sccsid = "@(#) com/ibm/wvr/vxml2/DTTtsServiceMgr.java, vxml2, Free, updtIY51400 SID=1.5 modified 03/06/26 18:05:57 extracted 04/02/11 23:10:49";

   static HashMap inUsePool = new HashMap();
   static Stack freePool = new Stack();
   static DTServiceMgrSupport support = new DTServiceMgrSupport();

   private static VRBETrace trc = VRBETrace.getInstance();
   private static int compID = TraceLevel.getComponentID ("VRBEvxml2");

   /**
    * Stays 0, so this manager's trace entries are not tied to a call.
    */
   private long callID = 0;

   public Service createService( Locale locale, Object params)
      throws ServiceUnavailableException, ServiceNotSupportedException
   {
      if (trc.active [compID])
         trc.trace( 1000301,
                    compID | 0x800 | 0x4000,
                    callID, new Object[]{locale, params});

      // On the first call the conditional loads the class and assigns ttsServiceClass; later calls
      // reuse it.
      Service svc = support.createService( locale, freePool, inUsePool, params, ttsServiceClass == null ?
                                           (ttsServiceClass = loadClass( "com.ibm.wvr.vxml2.DTTtsService")) : ttsServiceClass,
                                           true);
      if (trc.active [compID])
         trc.trace( 1000302,
                    compID | 0x800 | 0x8000,
                    callID, svc);

      return svc;
   }

   public void releaseService( Service svc)
   {
      support.releaseService( svc, freePool, inUsePool);
   }

   // class of the pooled service, resolved on first use
   static Class ttsServiceClass;

   static Class loadClass( String className)
   {
      try {
         return Class.forName( className);
      } catch( ClassNotFoundException e) {
         // Converts the checked exception to an Error, keeping its message, so callers need not
         // declare it.
         throw new NoClassDefFoundError( e.getMessage());
      }
   }
}
