/*
 * Defines an event carrying nothing but its source, the object passed to the constructor;
 * ValidateListener.validate receives it.
 */
package com.ibm.telephony.beans.directtalk;

import java.util.EventObject;

/**
 * Subclasses EventObject directly, inheriting its serializability and toString while adding no
 * state.
 */
public class ValidateEvent
extends EventObject
{
   public final static String sccsid = "@(#) com/ibm/telephony/beans/directtalk/ValidateEvent.java, Beans, Park, updtIY51179 SID=1.5 modified 98/06/19 15:10:14 extracted 04/01/14 20:02:47";
   public final static String copyright = "Licensed Materials - Property of Example "
                                 + "5648-A79 "
                                 + "(C) Copyright Example Corp. 1998, 2001 "
                                 + "All Rights Reserved. "
                                 + "US Government Users Restricted Rights - "
                                 + "Use, duplication or disclosure "
                                 + "restricted by GSA ADP Schedule "
                                 + "Contract with Example Corp.";

   /**
    * EventObject rejects a null source with IllegalArgumentException, so every ValidateEvent has a
    * non-null getSource().
    */
   public ValidateEvent(Object source)
   {
      super(source);
   }
}
