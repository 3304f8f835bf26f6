package com.ibm.telephony.beans.media.mapper;

/**
 * Holds only constant text; being final, it cannot be subclassed.
 */
public final class Copyright
{
        public static final String sccsid = "@(#) com/ibm/telephony/beans/media/mapper/Copyright.java, NLS, Fleetnl, Fleetnl_L001205 SID=1.2 modified 99/11/23 18:25:34 extracted 02/03/12 16:02:27";
        public static final String SHORT_STRING = "(c) Copyright Example Vendor 1998.";
}
