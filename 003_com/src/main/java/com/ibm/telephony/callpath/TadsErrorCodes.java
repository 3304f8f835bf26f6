/*
 * Holds numeric result codes as short constants: 0 for success and failure codes at or above the
 * 500 base, so callers can compare a returned code against these names.
 */
package com.ibm.telephony.callpath;

class TadsErrorCodes extends CSAConstants
{

    public static final short TADS_OK = 	    0;
    public static final short TADS_ERROR_BASE = 500;

    /**
     * Each failure code lies above the base; for example 509 sits 9 above TADS_ERROR_BASE.
     */
    public static final short TADS_RESOURCES_UNAVAIL = 503;
    public static final short TADS_INSUFFICIENT_SPACE = 504;
    public static final short TADS_LINK_UNAVAIL =       509;
    public static final short TADS_INTERNAL_ERROR =     510;
    public static final short TADS_INVALID_PARAMETER =  511;
    public static final short TADS_MODULE_UNAVAIL =     529;
    public static final short TADS_FUNCTION_UNAVAIL =   530;
    public static final short TADS_INI_ENTRY_EXISTS = 	534;
    public static final short TADS_INI_ENTRY_NOT_FOUND = 535;
    public static final short TADS_TIMED_OUT = 		569;	
    public static final short TADS_INI_LOCK_FAILED = 575;
    public static final short TADS_INI_FILE_IN_USE = 576;

}
