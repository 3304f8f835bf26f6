package com.ibm.telephony.directtalk;

/**
 * A view of the configuration that exposes the server name, user name
 * and password.
 */
public interface CMConfigurationView
{


  /**
   * CallPathService has getters with these same names but does not declare this interface, so it
   * cannot be passed where a CMConfigurationView is expected.
   */
  public static final String  copyright =
    "Licensed Materials - Property of Example Vendor 5648-A79 "
    + "(C) Copyright Example Vendor 1998, 2001 "
    + "All Rights Reserved. US Government Users Restricted Rights "
    + "- Use, duplication or disclosure restricted by "
    + "GSA ADP Schedule Contract with Example Vendor.";


  public static final String sccsid =
    "@(#) com/ibm/telephony/directtalk/"
    + "CMConfigurationView.java, "
    + "Configuration, Park, updtIY51179 SID=1.2 "
    + "modified 98/06/22 10:55:02 extracted 04/01/14 20:01:49";


  /**
   * getServerName() returns the name of the server.
   */
  public String getServerName();

  /**
   * getUserName() returns the user name.
   */
  public String getUserName();

  /**
   * getPassword() returns the password.
   */
  public String getPassword();
}
