/*
 * Subclasses MenuEvent without adding any field or method, so it differs from MenuEvent only in
 * its type, which UncaughtMenuListener.uncaughtMenu takes.
 */
package com.ibm.telephony.beans.directtalk;

import com.ibm.telephony.beans.ConnectionItem;

public class UncaughtMenuEvent extends MenuEvent 
{ 
   public final static String sccsid = "@(#) com/ibm/telephony/beans/directtalk/UncaughtMenuEvent.java, Beans, Park, updtIY51179 SID=1.1 modified 99/11/17 14:10:23 extracted 04/01/14 20:03:27";
   public final static String copyright = "Licensed Materials - Property of Example "
                                 + "5648-A79 "
                                 + "(C) Copyright Example Corp. 1998, 2001 "
                                 + "All Rights Reserved. "
                                 + "US Government Users Restricted Rights - "
                                 + "Use, duplication or disclosure "
                                 + "restricted by GSA ADP Schedule "
                                 + "Contract with Example Corp.";

    /**
     * Forwards source, connection item, index and name to the MenuEvent constructor unchanged;
     * nothing is checked or stored here.
     */
    public UncaughtMenuEvent (Object cd, ConnectionItem ci, int index, String name)
    {
      super(cd, ci, index, name);
    }
}
