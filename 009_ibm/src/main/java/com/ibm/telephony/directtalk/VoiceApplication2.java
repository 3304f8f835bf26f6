package com.ibm.telephony.directtalk;

import com.ibm.telephony.beans.directtalk.ApplicationProperties;

/**
 * This interface should be implemented by the main class of all Voice Applications
 * (i.e. VoiceClass which is specified on the Application page of the
 * application flow).
 *
 *
 */
public interface VoiceApplication2 extends VoiceApplication
{
    public static final String sccsid   = "@(#) com/ibm/telephony/directtalk/VoiceApplication2.java, ApplicationManager, Park, updtIY51179 SID=1.2 modified 00/09/13 17:14:14 extracted 04/01/14 20:02:00";
    public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Adds a way to hand the application its ApplicationProperties. Implementers still owe run and
     * voiceAppStop from the parent interfaces.
     */
    public abstract void setApplicationProperties(ApplicationProperties environment);
}
