/*
 * Supplies the display names and descriptions that the Announcement bean info looks up by key, as
 * a list-based resource bundle. Keys take the form Announcement, then a member name, then
 * displayName or description. The setMessage parameter1 entries describe the setter's single
 * argument.
 */
package com.ibm.telephony.beans.directtalk;

import java.io.Serializable;
import java.util.ListResourceBundle;

/**
 * AnnouncementResources.java
 */


public class AnnouncementResources extends ListResourceBundle implements Serializable {

    public static final String sccsid = "@(#) Derived from com/ibm/telephony/beans/directtalk/AnnouncementResources.properties, Beans, Free, updtIY51400 SID=1.3 modified 98/08/07 11:38:58 extracted 04/02/11 22:33:03";
    static final String copyright =
       "Licensed Materials - Property of IBM "
	         + "5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. "
            + "US Government Users Restricted Rights - Use, duplication or "
            + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Returns the shared static table itself, not a copy, so any change a caller makes to it is
     * seen by every later lookup.
     */
    public Object[][] getContents()  {
		return contents;
	}
	
    /**
     * Each row pairs a key with its text. A key used in AnnouncementBeanInfo must match one listed
     * here exactly, or the helper has no text to find for it.
     */
    static final Object[][] contents = {

		{"Announcement.message.displayName", 						"message"},
		{"Announcement.message.description", 						"An audio message to be played to the caller"},		
		{"Announcement.getMessage.displayName", 					"getMessage"},
		{"Announcement.getMessage.description", 					"Get the audio message to be played to the caller"},
		{"Announcement.setMessage.displayName", 					"setMessage"},
		{"Announcement.setMessage.description", 					"Set the audio message to be played to the caller"},
		{"Announcement.setMessage.parameter1.displayName", 		"message"},
		{"Announcement.setMessage.parameter1.description",			"The audio message to be played to the caller"}
		
	};
	
}
