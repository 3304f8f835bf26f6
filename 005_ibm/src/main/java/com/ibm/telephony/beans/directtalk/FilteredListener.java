/*
 * The callback type for the filtered event set that EventFilterBeanInfo declares for EventFilter.
 */
package com.ibm.telephony.beans.directtalk;

public interface FilteredListener
   extends java.util.EventListener
{
   // Identifier strings
   public static final String sccsid =
      "@(#) com/ibm/telephony/beans/directtalk/FilteredListener.java, Beans, Free, updtIY51400 SID=1.2 modified 00/09/13 17:27:33 extracted 04/02/11 22:33:26";
   public static final String copyright =
      "Licensed Materials - Property of Sample Vendor 5648-A79 (C) Copyright Sample Vendor 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

   /**
    * Receives a FilteredEvent when the filter raises a filtered event.
    */
   public void filtered(FilteredEvent event);
}
