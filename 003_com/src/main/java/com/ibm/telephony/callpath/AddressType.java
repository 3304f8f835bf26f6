package com.ibm.telephony.callpath;

//**************************************************************************
// Identifies the type of address
//**************************************************************************

class AddressType extends CSAConstants {
    
    /**
     * Compare these codes with ==. The 0x20 bit of BASE is also set in ACD and SEACD, so a mask
     * test for BASE would match all three.
     */
    public static final int BASE  =    0x0020 ;
    public static final int ACD   =    0x0030 ; // Address of type ACD
    public static final int SEACD =    0x0060 ;
    public static final int NONE  =    0x0099 ;

}
