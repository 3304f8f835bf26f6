package com.ibm.telephony.directtalk.mrcp;

/**
 * Encodes the names of a protocol's methods and header fields as integers and back (RTSPCoder,
 * MRCPCoder).
 */
interface Coder
{
   public String getFieldName(int header, long callID) throws MRCPException;

   public int getHeaderClassNumber(int header, long callID) throws MRCPException;

   public String getName(int nameCode, long callID) throws MRCPException;

   public int decodeHeaderString(String header, long callID) throws MRCPException;

   public int decodeNameString(String name, long callID) throws MRCPException;
}
