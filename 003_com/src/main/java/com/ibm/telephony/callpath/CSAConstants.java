package com.ibm.telephony.callpath;

public abstract class CSAConstants
{
    public static final String copyright = "(c) Copyright Example Vendor 1998.";

} // End CSAConstants class
