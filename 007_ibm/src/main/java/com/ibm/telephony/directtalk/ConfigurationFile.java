/*
 * Holds a serializable set of Configuration objects keyed by name, plus a version number used to
 * upgrade data read from older streams. ConfigGUI builds one, stores a single configuration under
 * its own name and hands it to ConfigManager.writeConfigFile.
 */
package com.ibm.telephony.directtalk;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

public class ConfigurationFile implements Serializable
{
  public static final String sccsid = "@(#) com/ibm/telephony/directtalk/" +
    "ConfigurationFile.java, Configuration, Park, updtIY51179 " +
    "SID=1.5 modified 98/09/04 13:41:51 extracted 04/01/14 20:01:46";
  public static final String copyright = "Licensed Materials - " +
    "Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 " +
    "All Rights Reserved. US Government Users Restricted Rights - " +
    "Use, duplication or disclosure restricted by GSA ADP Schedule Contract " +
    "with IBM Corp.";

  static final long serialVersionUID = 6229414635057869690L;

  static final int CURRENT_VERSION = 1;

  private int version = CURRENT_VERSION; // Version number
  private Hashtable configs = new Hashtable(); // Configs, keyed by name

  /**
   * Upgrades an instance whose version, taken from a serialized stream, is below CURRENT_VERSION
   * by setting the RMI port of every host in every stored configuration; a newly constructed
   * instance already has the current version, so nothing changes.
   */
  public void evolve()
  {
    if (version < CURRENT_VERSION)
    {
      // The version is raised before the loop, so a second call does nothing.
      version = CURRENT_VERSION;
      
      // Update each host to have a default RMI port of "26924"
      String configList[] = getConfigList();
      for (int i=0; i<configList.length; i++)
      {
        Configuration config = getConfiguration(configList[i]);
        Host hostList[] = config.getHosts();
        
        for (int j=0; j<hostList.length; j++)
          hostList[j].setRMIPort("26924");
      }
    }
  }
  public Configuration getConfiguration(String name)
  {
    return (Configuration)configs.get(name);
  }
  /**
   * An entry with the same name is replaced; Hashtable throws NullPointerException for a null name
   * or configuration.
   */
  public void setConfiguration(String name, Configuration config)
  {
    configs.put(name, config);
  }
  /**
   * Names come out in Hashtable enumeration order, which is neither insertion nor sorted order; an
   * empty table gives an empty array.
   */
  public String[] getConfigList()
  {
    String configList[] = new String[configs.size()];
    Enumeration e = configs.keys();
    int i=0;
    
    while (e.hasMoreElements())
      configList[i++] = (String)e.nextElement();
    
    return configList;
  }
}
