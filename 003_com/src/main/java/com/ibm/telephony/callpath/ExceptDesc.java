package com.ibm.telephony.callpath;

/**
 * Holds the shared exception descriptions
 */
class ExceptDesc {

    public static final String copyright = "(c) Copyright Example Vendor 1998.";
        
    /**
     * Created once when the class is initialized and shared by all users.
     */
    static ExceptionDescriptions ExDes = new ExceptionDescriptions();
}
