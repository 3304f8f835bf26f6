package com.ibm.telephony.callpath;

//**************************************************************************
// Identifies the type of data within the Address ( ACD Event)
//**************************************************************************

class AddressDataType extends CSAConstants {

    // Identifies an agent data structure
    public static final int AGENT_DATA = 1;

    
    // Identifies a forward mode data structure
    public static final int FWD_DATA  = 2; 

    
    // Identifies a DND mode data structure
    public static final int DND_DATA = 3; 

}
