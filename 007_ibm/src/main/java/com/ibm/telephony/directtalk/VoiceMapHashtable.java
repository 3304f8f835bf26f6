/*
 * Provides a Hashtable that also carries two untyped template objects, one for the map and one for
 * the key. Each has its own getter and setter and is null until set.
 */
package com.ibm.telephony.directtalk;

import java.util.Hashtable;

public class VoiceMapHashtable extends Hashtable
{
    public static final String sccsid 
        = "@(#) com/ibm/telephony/directtalk/VoiceMapHashtable.java, SessionHandler, Park, updtIY51179 SID=1.2 modified 98/07/16 21:25:29 extracted 04/01/14 20:02:07";

    public static final String copyright
        = 
        "Licensed Materials - Property of IBM "
        + "5648-A79 "
        + "(C) Copyright IBM Corp. 1998, 2001 "
        + "All Rights Reserved. "
        + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    
    /**
     * Neither template is used by the table's own methods or stored among its hashed entries; they
     * are kept only for callers.
     */
    private Object mapTemplate = null;
    private Object keyTemplate = null;

    public Object getMapTemplate()
    {
        return mapTemplate;
    }
    
    public void setMapTemplate(Object mapTemplate)
    {
        this.mapTemplate = mapTemplate;
    }
    
    public Object getKeyTemplate()
    {
        return keyTemplate;
    }
    
    public void setKeyTemplate(Object keyTemplate)
    {
        this.keyTemplate = keyTemplate;
    }
}
