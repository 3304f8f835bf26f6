/*
 * Defines how an MRCP request is built up: header fields are added one at a time by an integer
 * field identifier and a string value, and the body is set either from bytes with their charset or
 * from a String.
 */
package com.ibm.telephony.directtalk.mrcp;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * This object is used to format an mrcp request.
 *
 */
public interface RequestFormatter
{
    static final String copyright =
                "Licensed Materials - Property of Northwind Systems 5724-C35 (C) Copyright Northwind Systems 2005 "+
                "All Rights Reserved. US Government Users Restricted Rights - "+
                "Use, duplication or disclosure restricted by GSA ADP Schedule "+
                "Contract with Northwind Systems.";

    static final String sccsid =
                "@(#) "+"plugins/mrcp/com/ibm/telephony/directtalk/mrcp/RequestFormatter.java, mrcp, Water, updtIY76967 SID=1.2 modified 05/05/09 15:55:18 extracted 05/10/10 11:20:40";

    /**
     * Implementations signal a field or value they reject by throwing InvalidHeaderException.
     */
    public void addHeaderField(int field, String value) throws InvalidHeaderException;

    /**
     * The charset describes how the given bytes are encoded.
     */
    public void setContent(byte[] content, Charset charset) 
        throws UnsupportedEncodingException;
    
    /**
     * No charset is passed, so the implementation chooses the encoding.
     */
    public void setContent(String content)
        throws UnsupportedEncodingException;
    
}
