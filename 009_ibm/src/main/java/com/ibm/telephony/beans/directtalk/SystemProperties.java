package com.ibm.telephony.beans.directtalk;

import java.io.Serializable;

/**
 * The system properties of a DirectTalk bean as a builder sets them: the application name, the
 * voice response node, and the host name, IP address and RMI port of the node's host. The bean
 * turns them into ApplicationProperties when it has none.
 */
public class SystemProperties implements Serializable
{
  private final String applicationName;
  private final String nodeName;
  private final String hostName;
  private final String ipAddress;
  private final String portNumber;

  public SystemProperties(String applicationName, String nodeName, String hostName, String ipAddress, String portNumber)
  {
    this.applicationName = applicationName;
    this.nodeName = nodeName;
    this.hostName = hostName;
    this.ipAddress = ipAddress;
    this.portNumber = portNumber;
  }

  public String getApplicationName() { return applicationName; }
  public String getNodeName() { return nodeName; }
  public String getHostName() { return hostName; }
  public String getIpAddress() { return ipAddress; }
  public String getPortNumber() { return portNumber; }

  public String toString()
  {
    return "SystemProperties[" + applicationName + ", " + nodeName + ", " + hostName + ", " + ipAddress + ", " + portNumber + "]";
  }
}
