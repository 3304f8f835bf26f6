package com.ibm.telephony.directtalk;

import java.io.Serializable;

/**
 *
 * Objects of this class are used to describe a call path service to hold
 * telephony line resources.
 *
 */

public class CallPathService extends ConfigurationObject
                             implements Serializable {

  public static final String sccsid = "@(#) com/ibm/telephony/directtalk/CallPathService.java, Configuration, Free, updtIY51400 SID=1.2 modified 98/06/19 15:03:44 extracted 04/02/11 22:31:51";

  public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  /**
   * All three start as null and are stored exactly as given, with no checking or trimming. Each
   * getter returns null until the matching setter has been called.
   */
  private String serverName = null;
  private String userName = null;
  private String password = null;

  /**
   * Create an object with the specified name.
   * @param name Name of the object
   */
  public CallPathService(String name) {
    // The name is passed unchanged to ConfigurationObject. This class adds only the server name
    // and the credentials.
    super(name);
  }

  /**
   * Return the name of the server for this service.
   * @return Server name
   */
  public String getServerName() {
    return serverName;
  }

  /**
   * Set the name of the server for this line resource service.
   * @param serverName Server name
   */
  public void setServerName(String serverName) {
    this.serverName = serverName;
  }

  /**
   * Return the usename to use when connecting to this service.
   * @return Username
   */
  public String getUserName() {
    return userName;
  }

  /**
   * Set the usename to use when connecting to this service.
   * @param userName Username
   */
  public void setUserName(String userName) {
    this.userName = userName;
  }

  /**
   * Return the password to use when connecting to this service.
   * @return Password
   */
  public String getPassword() {
    return password;
  }

  /**
   * Set the password to use when connecting to this service.
   * @param password Password
   */
  public void setPassword(String password) {
    this.password = password;
  }

}
