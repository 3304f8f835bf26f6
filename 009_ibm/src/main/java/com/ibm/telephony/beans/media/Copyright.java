package com.ibm.telephony.beans.media;

/**
 * Holds only the notice text as a constant and has no behaviour.
 */
public final class Copyright {
    public static final String sccsid =
        "@(#) com/ibm/telephony/beans/media/Copyright.java, Copyright, Park, updtIY51179 SID=1.6 modified 01/10/01 13:52:23 extracted 04/01/14 20:03:31";

    public static final String SHORT_STRING =
        "Licensed Materials - Property of Example Vendor 5648-A79 "+
        "(C) Copyright Example Vendor 1998, 2001 All Rights Reserved. "+
        "US Government Users Restricted Rights - Use, duplication "+
        "or disclosure restricted by GSA ADP Schedule Contract with "+
        "Example Vendor.";
}
