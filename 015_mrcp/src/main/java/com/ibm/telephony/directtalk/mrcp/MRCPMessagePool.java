package com.ibm.telephony.directtalk.mrcp;

////////////////////////////////////////////////////////////////
// MRCPMessagePool interface
// Provides get/put pool for MRCP message creation and recycling
////////////////////////////////////////////////////////////////
public interface MRCPMessagePool
{
    /**
     * Interface fields are implicitly public, static and final, so these strings are constants in
     * every implementing class. A message passed to putMessage must not be used afterwards, so
     * callers extract its content, request ID and version first.
     */
    static final String copyright =
        "Licensed Materials - Property of IBM 5724-C35 "
        + "(C) Copyright IBM Corp. 2005 All Rights Reserved. "
        + "US Government Users Restricted Rights - Use, duplication or "
        + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    static final String sccsid =
        "@(#) plugins/mrcp/com/ibm/telephony/directtalk/mrcp/"
        + "MRCPMessagePool.java, mrcp, Water, updtIY76967 SID=1.4 "
        + "modified 05/05/09 15:34:53 extracted 05/10/10 11:20:36";

    ///////////////////////////////////////////////////////////////
    // Method getMRCPRequestMessage
    // Obtains an MRCPRequestMessage from the pool of spares
    ///////////////////////////////////////////////////////////////
    public MRCPRequestMessage getMRCPRequestMessage(long callID);

    ///////////////////////////////////////////////
    // putMessage
    // Returns a message to the pool for recycling
    ///////////////////////////////////////////////
    public void putMessage(PoolableMessage message,long callID);
}
