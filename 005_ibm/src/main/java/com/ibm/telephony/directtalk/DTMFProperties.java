package com.ibm.telephony.directtalk;

import java.io.Serializable;

/**
 * Defines a set of user DTMF properties. An instance of <CODE>
 * DTMFProperties</CODE> is used to set the DTMF properties for a call.<br>
 * <br>
 * The defined DTMF properties are:<br>
 * 
 * <OL>
 * <LI>Maximum number of tones. The maximum number of DTMF tones to collect.
 * <LI>Terminator characters. The tones that will stop the collection of DTMF
 * tones.
 * </OL>
 * 
 */

public class DTMFProperties implements Serializable
{

    /**
     * This is the only constructor, so the values passed here always replace the field defaults
     * declared below.
     */
    public DTMFProperties(short maxTones, String terminators)
    {
        // Field initializers run before this body, so these assignments win.
        this.maxTones = maxTones;
        this.terminators = terminators;
    }

    /**
         * Maximum number of tones.
         */
    public short maxTones = 1;
    /**
         * Terminator characters.
         */
    public String terminators = "";
    public static final String sccsid = "@(#) com/ibm/telephony/directtalk/DTMFProperties.java, CallContext, Free, updtIY51400 SID=1.4 modified 98/06/19 15:11:34 extracted 04/02/11 22:32:04";
    public static final String copyright = "Licensed Materials - Property of Example Vendor 5648-A79 (C) Copyright Example Vendor 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
}
