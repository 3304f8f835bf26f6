package com.ibm.telephony.callpath;

class CSACallLock
{
    public static final String copyright = "(c) Copyright Example Vendor 1998.";
} // End Call Lock Class
