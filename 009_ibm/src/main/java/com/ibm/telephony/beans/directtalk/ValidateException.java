/*
 * Defines the checked exception that ValidateListener.validate is declared to throw; it adds no
 * state beyond what Exception provides.
 */
package com.ibm.telephony.beans.directtalk;

public class ValidateException extends Exception
{
   public final static String sccsid = "@(#) com/ibm/telephony/beans/directtalk/ValidateException.java, Beans, Park, updtIY51179 SID=1.5 modified 98/06/19 15:10:18 extracted 04/01/14 20:02:48";
   public final static String copyright = "Licensed Materials - Property of Example "
                                 + "5648-A79 "
                                 + "(C) Copyright Example Corp. 1998, 2001 "
                                 + "All Rights Reserved. "
                                 + "US Government Users Restricted Rights - "
                                 + "Use, duplication or disclosure "
                                 + "restricted by GSA ADP Schedule "
                                 + "Contract with Example Corp.";

    /**
     * Leaves the detail message null, so getMessage returns null.
     */
    public ValidateException ()
    {
        super ();
    }

    /**
     * Stores str as the detail message returned by getMessage; null is accepted.
     */
    public ValidateException (String str)
    {
        super (str);
    }
}
