package com.ibm.telephony.beans.media;

import java.io.Serializable;

/**
 * <P>The MediaTypeMappingException signals that a media type mapping
 * could not be performed.
 */

public class MediaTypeMappingException extends Exception implements Serializable
{
    public final static String copyright = "Licensed Materials - Property of Example Corp 5648-A79 (C) Copyright Example Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    public final static String sccsid = "@(#) com/ibm/telephony/beans/media/MediaTypeMappingException.java, MediaBeans, Park, Park_L030305 SID=1.2 modified 98/06/22 10:56:58 extracted 03/03/11 20:34:29";
    // ----------------- public constructors -----------------

    /**
     * MediaTypeMappingException()
     * <p>Constructs a new instance of the MediaTypeMappingException, with no detail message.
     */

    public MediaTypeMappingException() {
        // getMessage() returns null for instances made with this constructor.
        super();
    }

    /**     
     * MediaTypeMappingException(String s)
     * <p>Constructs a new instance of the MediaTypeMappingException, with the specified detail message.
     * @param s The detail message.
     */

    public MediaTypeMappingException(String s) {
        // s becomes the message returned by getMessage(). A null s is kept as null.
        super(s);
    }
}
