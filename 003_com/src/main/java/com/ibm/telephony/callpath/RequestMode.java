/*
 * Integer codes for switching a setting on or off and for starting or stopping something.
 */
package com.ibm.telephony.callpath;

/**
 * RequestMode
 */
class RequestMode extends CSAConstants
{
    public static final int setOn = 1;
    public static final int setOff = 2;

    public static final int START       = 1;
    public static final int STOP        = 2;
}
