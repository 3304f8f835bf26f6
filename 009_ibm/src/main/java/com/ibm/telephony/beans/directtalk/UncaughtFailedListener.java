/*
 * Declares the single callback through which an object receives UncaughtFailedEvent instances,
 * each carrying an ActionStatusEvent alongside its own completion data; extending EventListener
 * marks it as a JavaBeans listener type.
 */
package com.ibm.telephony.beans.directtalk;

import java.util.EventListener;

public interface UncaughtFailedListener
extends EventListener
{
   static final String sccsid = "@(#) com/ibm/telephony/beans/directtalk/UncaughtFailedListener.java, Beans, Park, updtIY51179 SID=1.1 modified 98/07/01 20:38:40 extracted 04/01/14 20:03:06";
   static final String copyright = "Licensed Materials - Property of Example "
                                 + "5648-A79 "
                                 + "(C) Copyright Example Corp. 1998, 2001 "
                                 + "All Rights Reserved. "
                                 + "US Government Users Restricted Rights - "
                                 + "Use, duplication or disclosure "
                                 + "restricted by GSA ADP Schedule "
                                 + "Contract with Example Corp.";

   /**
    * Receives the event as its only argument; implicit interface modifiers make public abstract
    * redundant.
    */
   public abstract void uncaughtFailed(UncaughtFailedEvent ufe);
}
