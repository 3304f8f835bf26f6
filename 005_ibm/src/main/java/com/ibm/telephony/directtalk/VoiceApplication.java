/*
 * Combines Runnable with a stop request, so an implementation can be run on a thread and later
 * told to stop through voiceAppStop.
 */
package com.ibm.telephony.directtalk;

public interface VoiceApplication extends Runnable {
    static final String sccsid =
	"@(#) com/ibm/telephony/directtalk/VoiceApplication.java, ApplicationManager, Park, Park_L030305 SID=1.2 modified 98/06/22 10:55:56 extracted 03/03/11 20:32:29";
    static final String copyright =
	"Licensed Materials - Property of Example Systems 5648-A79 (C)" +
	" Copyright Example Systems 1998, 2001 All Rights Reserved." +
	" US Government Users Restricted Rights -" +
	" Use, duplication or disclosure restricted by GSA ADP Schedule" +
	" Contract with Example Systems.";

    // Instructs the application to stop.
    public void voiceAppStop();
}
