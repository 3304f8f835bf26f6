/*
 * Supplies the English texts that the system properties panel loads by this class's name through
 * ResourceBundle.getBundle and then looks up by key. Keys ending in "Label" become the field
 * labels, "yes" and "no" caption the two checkboxes, and the rest are help lines shown in the info
 * label when a field gains focus.
 */
package com.ibm.telephony.beans.directtalk;

import java.io.Serializable;
import java.util.ListResourceBundle;

/**
 *
 * Resources for the system properties panel
 *
 */
public class SystemPropertiesResources extends ListResourceBundle implements Serializable
{
    static final String copyright =
        "Licensed Materials - Property of Acme 5648-A79 (C) Copyright Acme Ltd. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.";

    public static final String sccsid =
        "@(#) Derived from com/ibm/telephony/beans/directtalk/SystemPropertiesResources.properties, Beans, Park, updtIY51179 SID=1.6 modified 98/09/02 14:01:46 extracted 04/01/14 20:03:08";

    /**
     * ListResourceBundle calls this to build its key lookup; it hands back the shared static array
     * rather than a copy.
     */
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Each row is a key and value pair; a key the panel asks for but cannot find here makes
     * getString throw MissingResourceException. The panel also measures each help line, so a long
     * one widens the panel.
     */
    static final Object[][] contents = {
        { "SystemProperties.appName", "Enter the name of the application waiting for or making a call" },
        { "SystemProperties.nodeName", "Enter the node name of the telephony server" },
        { "SystemProperties.hostName", "Enter the name of the host which controls the telephony server node" },
        { "SystemProperties.ipAddress", "Enter the Internet Protocol (IP) address of the telephony server node" },
        { "SystemProperties.portNumber", "If you want to use a non-default RMI port number enter it here"},
        { "SystemProperties.defaultsYes", "Use default values of node name and host name for this application" },
        { "SystemProperties.defaultsNo", "Do not use default values; enter node name and host name or IP address" },
        { "SystemProperties.applicationNameLabel", "Application name :" },
        { "SystemProperties.acceptDefaultsLabel", "Accept defaults :" },
        { "SystemProperties.hostNameLabel", "Host name :"},
        { "SystemProperties.ipAddressLabel", "IP Address :"},
        { "SystemProperties.portNumberLabel", "RMI Port Number :"},
        { "SystemProperties.nodeNameLabel", "Node name :"},
        { "SystemProperties.yes", "Yes"},
        { "SystemProperties.no", "No"}
        
    };
}
