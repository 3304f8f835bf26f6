/*
 * The event passed to FilteredListener.filtered. It adds nothing to ActionStatusEvent and only
 * carries the source together with a completion code, a connection item, or both.
 */
package com.ibm.telephony.beans.directtalk;

import com.ibm.telephony.beans.ActionStatusEvent;
import com.ibm.telephony.beans.CompletionCode;
import com.ibm.telephony.beans.ConnectionItem;

public class FilteredEvent
   extends ActionStatusEvent
{
   // Identifier string
   public static final String sccsid =
      "@(#) com/ibm/telephony/beans/directtalk/FilteredEvent.java, Beans, Free, updtIY51400 SID=1.2 modified 00/09/13 17:27:35 extracted 04/02/11 22:33:26";
   final static String copyright =
      "Licensed Materials - Property of Sample Vendor 5648-A79 (C) Copyright Sample Vendor 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

   /**
    * Each constructor hands its arguments straight to the matching ActionStatusEvent constructor.
    */
   public FilteredEvent
      (Object source, CompletionCode code)
   {
      super(source, code);
   }
   public FilteredEvent
      (Object source, ConnectionItem item)
   {
      super(source, item);
   }
   public FilteredEvent
      (Object source, ConnectionItem item, CompletionCode code)
   {
      super(source, item, code);
   }
}
