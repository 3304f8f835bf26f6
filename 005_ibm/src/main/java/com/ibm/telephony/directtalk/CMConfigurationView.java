/*
 * Exposes connection settings as Strings: a server name, plus the user name and password that go
 * with it, each supplied by the implementing class.
 */
package com.ibm.telephony.directtalk;

public interface CMConfigurationView {
	static final String copyright = 
		"Licensed Materials - Property of Example 5648-A79 (C) Copyright Example Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	static final String sccsid = "@(#) com/ibm/telephony/directtalk/CMConfigurationView.java, Configuration, Free, updtIY51400 SID=1.2 modified 98/06/22 10:55:02 extracted 04/02/11 22:31:52";

	String getServerName();
	String getUserName();
	String getPassword();
}
