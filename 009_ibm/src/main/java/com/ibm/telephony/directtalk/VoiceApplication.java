package com.ibm.telephony.directtalk;

/**
 * This interface should be implemented by the main class of all Voice Applications
 * (i.e. VoiceClass which is specified on the Application page of the
 * application flow).
 *
 */
public interface VoiceApplication extends java.lang.Runnable
{
    public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    public static final String sccsid    = "@(#) com/ibm/telephony/directtalk/VoiceApplication.java, ApplicationManager, Park, updtIY51179 SID=1.2 modified 98/06/22 10:55:56 extracted 04/01/14 20:01:57";

    /**
     * Implementers also supply run from Runnable. This is the separate call asking that running
     * application to stop.
     */
    public abstract void voiceAppStop();
}
