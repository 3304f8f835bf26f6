/*
 * Serializable record of an application that a call was handed off to. It starts at
 * WAITING_FOR_RETURN and can later be set to CALL_RETURNED. Because recoDefinitions and
 * ttsDefinitions are non-transient, serializing an entry also writes those objects, so their
 * classes must be serializable whenever the fields are set.
 */
package com.ibm.telephony.directtalk;

import java.io.Serializable;

public class SCRHandOffListEntry implements Serializable
{
    public final static String sccsid = "@(#) com/ibm/telephony/directtalk/SCRHandOffListEntry.java, SystemCallRouter, Park, updtIY51179 SID=1.4 modified 99/11/02 18:06:15 extracted 04/01/14 20:01:42";
    public final static String copyright = "Licensed Materials - Property of Example Vendor 5648-A79 (C) Copyright Example Vendor 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    public final static int WAITING_FOR_RETURN = 1;
    public final static int CALL_RETURNED      = 2;

    public String applicationName;
    public int status;
    public RecoDefinitions recoDefinitions; 
    public TTSDefinitions ttsDefinitions;  
    
    /**
     * This form leaves recoDefinitions and ttsDefinitions null.
     */
    public SCRHandOffListEntry (String applicationName) {
        this.applicationName = applicationName;
        status = WAITING_FOR_RETURN;
    }
    
    /**
     * Stores the given definition references as they are.
     */
    public SCRHandOffListEntry (String applicationName, RecoDefinitions recoDef, TTSDefinitions ttsDef) {
        this.applicationName = applicationName;
        this.recoDefinitions = recoDef;
        this.ttsDefinitions = ttsDef;
        status = WAITING_FOR_RETURN;
    }
}
