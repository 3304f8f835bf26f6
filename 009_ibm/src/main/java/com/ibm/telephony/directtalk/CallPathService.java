package com.ibm.telephony.directtalk;

import java.io.Serializable;

/**
 * Expresses a CallPath service: the server name, user name and password
 * used to reach the CallPath Server.
 */
public class CallPathService extends ConfigurationObject implements Serializable
{


  /**
   * No serialVersionUID is declared here, so the runtime computes one from the class shape, and a
   * change to the class can stop older serialized copies from being read.
   */
  public static final String  sccsid =
    "@(#) com/ibm/telephony/directtalk/"
    + "CallPathService.java, Configuration, Park, updtIY51179 SID=1.2 "
    + "modified 98/06/19 15:03:44 extracted 04/01/14 20:01:48";
  public static final String  copyright =
    "Licensed Materials - Property of Example Vendor 5648-A79 "
    + "(C) Copyright Example Vendor 1998, 2001 "
    + "All Rights Reserved. US Government Users Restricted Rights "
    + "- Use, duplication or disclosure restricted by "
    + "GSA ADP Schedule Contract with Example Vendor.";

  // Fields
  private String serverName = null;
  private String userName = null;
  /**
   * Not transient, so the password is written out with the rest of the object whenever it is
   * serialized.
   */
  private String password = null;

  /**
   * The node name becomes the object's name and the object starts enabled. Server name, user name
   * and password stay null until their setters are called.
   */
  public CallPathService(String nodeName)
  {
    super(nodeName);
  }

  /**
   * getServerName() returns the name of the CallPath Server to connect
   *
   * @return java.lang.String
   */
  public String getServerName()
  {
    return serverName;
  }

  /**
   * setServerName() sets the name of the CallPath Server to connect
   *
   * @param newServerName java.lang.String
   */
  public void setServerName(String newServerName)
  {
    serverName = newServerName;
  }

  /**
   * getUserName() returns the userName to logon to the CallPath Server
   *
   * @return java.lang.String
   */
  public String getUserName()
  {
    return userName;
  }

  /**
   * setUserName() sets the userName to logon to the CallPath Server
   *
   * @param newUserName java.lang.String
   */
  public void setUserName(String newUserName)
  {
    userName = newUserName;
  }

  /**
   * getPassword() returns the password to logon to the CallPath Server
   *
   * @return java.lang.String
   */
  public String getPassword()
  {
    return password;
  }

  /**
   * setPassword() sets the password to logon to the CallPath Server
   *
   * @param newPassword java.lang.String
   */
  public void setPassword(String newPassword)
  {
    password = newPassword;
  }
}
