/*
 * Builds an ActionStatusEvent that carries a second ActionStatusEvent inside it. The three
 * constructors differ only in which of connection item and completion code they forward to the
 * superclass; each then stores the wrapped event for getUncaughtEvent and getReason.
 */
package com.ibm.telephony.beans.directtalk;

import com.ibm.telephony.beans.ActionStatusEvent;
import com.ibm.telephony.beans.CompletionCode;
import com.ibm.telephony.beans.ConnectionItem;

public class UncaughtHungupEvent
extends ActionStatusEvent
{
   public final static String sccsid = "@(#) com/ibm/telephony/beans/directtalk/UncaughtHungupEvent.java, Beans, Park, updtIY51179 SID=1.5 modified 00/12/20 14:02:18 extracted 04/01/14 20:03:05";
   public final static String copyright = "Licensed Materials - Property of Example "
                                 + "5648-A79 "
                                 + "(C) Copyright Example Corp. 1998, 2001 "
                                 + "All Rights Reserved. "
                                 + "US Government Users Restricted Rights - "
                                 + "Use, duplication or disclosure "
                                 + "restricted by GSA ADP Schedule "
                                 + "Contract with Example Corp.";

   /**
    * Set by every constructor; a null argument leaves it null, after which getReason fails with
    * NullPointerException.
    */
   private ActionStatusEvent uncaughtEvent = null;

   public UncaughtHungupEvent ( Object cd, ActionStatusEvent ae, CompletionCode cc )
   {
      super( cd, cc );
      uncaughtEvent = ae;
   }

   public UncaughtHungupEvent ( Object cd, ActionStatusEvent ae, ConnectionItem ci )
   {
      super( cd, ci ); 
      uncaughtEvent = ae;
   }

   public UncaughtHungupEvent ( Object cd, ActionStatusEvent ae, ConnectionItem ci, CompletionCode cc )
   {
      super( cd, ci, cc );
      uncaughtEvent = ae;
   }

   public ActionStatusEvent getUncaughtEvent()
   {
      return uncaughtEvent;
   }

   /**
    * Answers with the wrapped event's reason, replacing whatever ActionStatusEvent would give from
    * this event's own fields.
    */
   public String getReason()
   {
      return uncaughtEvent.getReason();
   }
}
