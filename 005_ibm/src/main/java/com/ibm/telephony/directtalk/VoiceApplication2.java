/*
 * Extends the voice application contract with a setter through which an instance receives its
 * ApplicationProperties bean, alongside the inherited run and stop methods.
 */
package com.ibm.telephony.directtalk;

import com.ibm.telephony.beans.directtalk.ApplicationProperties;

/**
 * An implementation of this interface also satisfies VoiceApplication, so it can be used wherever
 * that type or Runnable is expected.
 */
public interface VoiceApplication2 extends VoiceApplication {
    static final String sccsid =
	"@(#) com/ibm/telephony/directtalk/VoiceApplication2.java, ApplicationManager, Park, Park_L030305 SID=1.2 modified 00/09/13 17:14:14 extracted 03/03/11 20:32:33";
    static final String copyright =
	"Licensed Materials - Property of Example Systems 5648-A79 (C)" +
	" Copyright Example Systems 1998, 2001 All Rights Reserved." +
	" US Government Users Restricted Rights -" +
	" Use, duplication or disclosure restricted by GSA ADP Schedule" +
	" Contract with Example Systems.";

    // Supplies the application instance with its ApplicationProperties bean.
    public void setApplicationProperties(ApplicationProperties props);
}
