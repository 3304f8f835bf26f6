/*
 * Serializable view that binds a Configuration to one host name, so a caller can ask for that
 * host's nodes, a per-node ConfigurationView, SCR-node checks and class paths without passing the
 * host name each time. Every query is delegated to the Configuration and the view caches nothing,
 * so each answer reflects the Configuration's state at the time of the call.
 */
package com.ibm.telephony.directtalk;

import java.io.Serializable;

public class HostConfigurationView implements Serializable
{
    public static final String sccsid = "@(#) com/ibm/telephony/directtalk/HostConfigurationView.java, Configuration, Free, updtIY51400 SID=1.6 modified 01/02/20 14:56:11 extracted 04/02/11 22:31:50";


    public static final String copyright = "Licensed Materials - Property of IBM " +
                                           "5648-A79 " +
                                           "(C) Copyright IBM Corp. 1998, 2001 " +
                                           "All Rights Reserved. " +
                                           "US Government Users Restricted Rights - " +
                                           "Use, duplication or disclosure " +
                                           "restricted by GSA ADP Schedule " +
                                           "Contract with IBM Corp.";


    /**
     * With a null config, every method except getHostName and getConfiguration throws
     * NullPointerException.
     */
    private Configuration config = null;
    private String hostName;

    public HostConfigurationView(Configuration config, String hostName)
    {
        this.config = config;
        this.hostName = hostName;
    }

    public Node[] getNodes()
    {
        return config.getNodes(hostName);
    }

    public String getHostName()
    {
        return hostName;
    }

    public ConfigurationView getConfigurationView(String nodeName)
    {
        // Builds a new ConfigurationView on each call, pairing this view's host name with the
        // given node name.
        return new ConfigurationView(config, hostName, nodeName);
    }

    public Configuration getConfiguration()
    {
        return config;
    }

    /**
     * The node name is passed through without checking that it belongs to this view's host.
     */
    public boolean isAnSCRNode(String nodeName)
    {
        return config.isAnSCRNode(nodeName); // Return true if SCR Node, else false
    }

    public String getClassPath(String serializedObjectTypeName)
    {
        return config.getClassPath(serializedObjectTypeName);
    }
}
