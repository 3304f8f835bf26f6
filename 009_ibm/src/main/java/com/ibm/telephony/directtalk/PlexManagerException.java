/*
 * A checked exception that carries a type code, one of the seven constants 1 to 7, and optional
 * host, node, config, config file and free-form data strings. The strings start as empty strings,
 * not null, so getters return "" unless a setter stored something else. No message goes to
 * Exception, so getMessage returns null and the type code is the main way to tell failures apart.
 */
package com.ibm.telephony.directtalk;

public class PlexManagerException extends Exception
{
    public static final String sccsid = "@(#) com/ibm/telephony/directtalk/PlexManagerException.java, SystemManagement, Park, updtIY51179 SID=1.4 modified 98/09/17 08:41:14 extracted 04/01/14 20:03:43";
    public static final String copyright = "Licensed Materials - Property of Acme Systems 5648-A79 (C) Copyright Acme Systems 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Systems.";

    public static final int HOST_NOT_RESPONDING  = 1;
    public static final int HOST_NOT_FOUND       = 2;
    public static final int NODE_NO_CONFIG       = 3;
    public static final int HOST_NO_CONFIG       = 4;
    public static final int CONFIG_NOT_FOUND     = 5;
    public static final int CONFIG_FILE_NOT_FOUND= 6;
    public static final int CONFIG_FILE_IOERROR  = 7;

    private int type;
    private String hostName     = "";
    private String nodeName     = "";
    private String configName   = "";
    private String configFileName = "";
    private String data         = "";

    public PlexManagerException(int i)
    {
        super();
        // The code is stored as given; values outside 1 to 7 are not rejected.
        this.type = i;
    }

    public int getType()
    {
        return type;
    }

    public void setHostName(String s)
    {
        hostName = s;
    }
    public String getHostName()
    {
        return hostName;
    }

    public void setNodeName(String s)
    {
        nodeName = s;
    }
    public String getNodeName()
    {
        return nodeName;
    }
   
    public void setConfigName(String s)
    {
        configName = s;
    }
    public String getConfigName()
    {
        return configName;
    }

    public void setConfigFileName(String s)
    {
        configFileName = s;
    }
    public String getConfigFileName()
    {
        return configFileName;
    }

  // This method can be used to associate any String data item with the exception 
  public void setData(String s)
    {
        data = s;
    }
    public String getData()
    {
        return data;
    }
}
