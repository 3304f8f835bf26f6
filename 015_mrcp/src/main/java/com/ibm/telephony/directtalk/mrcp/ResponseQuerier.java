/*
 * Gives read-only access to a received MRCP response: header fields are reached by index, with a
 * field's name and its value sharing the same index, and the body is read as raw bytes together
 * with its length.
 */
package com.ibm.telephony.directtalk.mrcp;

public interface ResponseQuerier
{
    static final String copyright =
                "Licensed Materials - Property of Northwind Systems 5724-C35 (C) Copyright Northwind Systems 2005 "+
                "All Rights Reserved. US Government Users Restricted Rights - "+
                "Use, duplication or disclosure restricted by GSA ADP Schedule "+
                "Contract with Northwind Systems.";

    static final String sccsid =
                "@(#) "+"plugins/mrcp/com/ibm/telephony/directtalk/mrcp/ResponseQuerier.java, mrcp, Water, updtIY76967 SID=1.3 modified 05/05/09 15:58:45 extracted 05/10/10 11:20:41";

    /**
     * This count bounds the indexes used with the two index getters below.
     */
    public int getNumberOfHeaderFields();
    
    /**
     * Pair this with getHeaderFieldValueAtIndex using the same index; an index that is refused
     * raises MRCPException.
     */
    public String getHeaderFieldAtIndex(int i)
        throws MRCPException;
    
    public String getHeaderFieldValueAtIndex(int i)
        throws MRCPException;

    public int getContentLength();
    
    public byte[] getContent();
}
