/*
 * Abstract serializable base for voice data map entries: each concrete subclass must supply
 * export, hashCode and equals, and inherits a metaData slot that starts as null.
 */
package com.ibm.telephony.directtalk;

import java.io.Serializable;

public abstract class VoiceDataMapEntry implements Serializable
{
    public static final String sccsid    = "@(#) com/ibm/telephony/directtalk/VoiceDataMapEntry.java, SessionHandler, Park, updtIY51179 SID=1.3 modified 99/09/06 10:38:36 extracted 04/01/14 20:02:06";
    public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Pins the serialization identity, so changing it stops earlier serialized entries from
     * deserializing.
     */
    static final long serialVersionUID = 5558834667748875254L;

    Object metaData = null;
    
    public abstract String export();
    /**
     * Redeclaring hashCode and equals as abstract forces each subclass to define its own equality
     * instead of Object's identity.
     */
    public abstract int hashCode();
    public abstract boolean equals(java.lang.Object obj);

}
