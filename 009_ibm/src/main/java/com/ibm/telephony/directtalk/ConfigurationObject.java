/*
 * Holds the name and enabled flag that configuration entries carry; Configuration finds entries by
 * comparing getName with equals and then reads isEnabled to decide whether a host or node counts
 * as enabled.
 */
package com.ibm.telephony.directtalk;

import java.io.Serializable;

public class ConfigurationObject implements Serializable
{


  public static final String  sccsid =
    "@(#) com/ibm/telephony/directtalk/"
    + "ConfigurationObject.java, Configuration, Park, updtIY51179 SID=1.2 modified 98/06/19 15:04:11 extracted 04/01/14 20:01:44";
  public static final String  copyright =
    "Licensed Materials - Property of Example Vendor 5648-A79 "
    + "(C) Copyright Example Vendor 1998, 2001 "
    + "All Rights Reserved. US Government Users Restricted Rights "
    + "- Use, duplication or disclosure restricted by "
    + "GSA ADP Schedule Contract with Example Vendor.";

  // Instance variables
  private String name;
  private boolean enabled;

  // constructor
  public ConfigurationObject(String name)
  {
    this.name = name;
    // New objects start enabled; only setDisabled clears the flag.
    this.enabled = true;
  }

  public String getName()
  {
    return name;
  }

  /**
   * Renaming changes which name lookups in Configuration will match this object.
   */
  public void setName(String newName)
  {
    name = newName;
  }

  public void setEnabled()
  {
    enabled = true;
  }

  public void setDisabled()
  {
    enabled = false;
  }

  public boolean isEnabled()
  {
    return enabled;
  }
}
