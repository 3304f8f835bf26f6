package com.ibm.telephony.directtalk;

import java.io.Serializable;

/**
 * A view of the configuration relative to a given host.
 */
public class HostConfigurationView implements Serializable
{
  public final static String  sccsid = "@(#) com/ibm/telephony/directtalk/HostConfigurationView.java, Configuration, Park, updtIY51179 SID=1.6 modified 01/02/20 14:56:11 extracted 04/01/14 20:01:47";
  public final static String copyright = "Licensed Materials - Property of Example 5648-A79 (C) Copyright Example Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

  private
  Configuration
  config = null;

  private
  String
  hostName;

  /**
   * Constructs a new HostConfigurationView.
   *
   * @param config      configuration object
   * @param hostName    host name
   */

  public HostConfigurationView(Configuration config, String hostName)
  {
    super();
    this.config   = config;
    this.hostName = hostName;
  }


  /**
   * Return an array of nodes for the host
   *
   * @return an array of Nodes
   */

  public Node[] getNodes()
  {
    // Nodes are looked up by host name on each call, so configuration changes show up at once.
    return  config.getNodes(hostName);
  }


  /**
   * String representation of the host name.
   *
   * @return host name as a String
   */
  public String getHostName()
  {
    return hostName;
  }

  /**
   * Returns configuration view
   * @param nodeName node name
   * @result configuration view.
   * @pre nodeName is a fully qualified node name.
   */

  public ConfigurationView getConfigurationView(String nodeName)
  {
    // Each call builds a new view with this host and the same Configuration. Nothing is cached.
    return  new ConfigurationView(config, hostName, nodeName);
  }

  /**
   * Returns Configuration.
   * @result configuration.
   */
  public Configuration getConfiguration()
  {
    // Returns the shared Configuration itself. Changes made through it affect every view built
    // from it.
    return  config;
  }

  /**
   * Checks if a node is an SCR node
   * @param name fully qualifed node name
   * @return boolean    true if node is an SCR node
   */

  public boolean isAnSCRNode(String name)
  {
    // The node name is passed explicitly, so any node can be queried whatever this view's host.
    return  config.isAnSCRNode(name);
  }

  /**
   * Gets the CLASSPATH for a node/ALC.
   * @param name ALC name
   * @result CLASSPATH as a String. May be null if CLASSPATH has not been
   * set for this node.
   * @pre name is a fully qualified node name.
   */

  public java.lang.String getClassPath(java.lang.String name)
  {
    return  config.getClassPath(name);
  }

}
