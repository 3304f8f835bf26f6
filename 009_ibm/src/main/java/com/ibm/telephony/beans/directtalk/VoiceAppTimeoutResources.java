/*
 * Holds the display names and descriptions for the timeoutMessage property and its getter and
 * setter, keyed to match the strings in VoiceAppTimeoutBeanInfo exactly. The setter alone has a
 * parameter1 pair because it is the only member declared with a parameter.
 */
package com.ibm.telephony.beans.directtalk;

import java.io.Serializable;
import java.util.ListResourceBundle;

public class VoiceAppTimeoutResources extends ListResourceBundle
implements Serializable
{
  /*
   * The following constant defines the SCCS keywords for
   * the current version of the file.
   */
  public final static String sccsid =
    "@(#) Derived from com/ibm/telephony/beans/directtalk/VoiceAppTimeoutResources.properties, Beans, Park, updtIY51179 SID=1.5 modified 98/08/07 11:38:45 extracted 04/01/14 20:02:51";

  static final String copyright =
    "Licensed Materials - Property of IBM " +
    "5648-A79 " +
   "(C) Copyright IBM Corp. 1998, 2001 " +
   "All Rights Reserved. US Government Users Restricted Rights - " +
   "Use, duplication or disclosure restricted by GSA ADP Schedule " +
   "Contract with IBM Corp.";

    public Object[][] getContents() {
        return contents;
    }

    /**
     * Each row pairs a lookup key with its text; a key renamed in the bean info must be renamed
     * here too.
     */
    static final Object[][] contents = {
        {"VoiceAppTimeout.timeoutMessage.displayName","timeoutMessage"},
	    {"VoiceAppTimeout.timeoutMessage.description","Audio message to be played if not enough input is received"},

	    {"VoiceAppTimeout.getTimeoutMessage.displayName","getTimeoutMessage"},
	    {"VoiceAppTimeout.getTimeoutMessage.description","Get the audio message to be played if not enough input is received"},

	    {"VoiceAppTimeout.setTimeoutMessage.displayName","setTimeoutMessage"},
	    {"VoiceAppTimeout.setTimeoutMessage.description","Set the audio message to be played if not enough input is received"},

	    {"VoiceAppTimeout.setTimeoutMessage.parameter1.displayName","timeoutMessage"},
	    {"VoiceAppTimeout.setTimeoutMessage.parameter1.description","The audio message to be played if not enough input is received"},
    };
}
