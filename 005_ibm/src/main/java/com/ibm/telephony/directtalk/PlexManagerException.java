/*
 * A checked exception that carries a numeric type code plus optional host, node, configuration and
 * configuration-file names and free-text data. Seven constants are defined for the code, but the
 * constructor stores any int. The thrower sets the code when constructing it and fills in
 * whichever detail fields apply through setters. Fields left unset read back as empty strings; no
 * message is passed to Exception.
 */
package com.ibm.telephony.directtalk;

/**
  * Exception carrying a type code and details of the host, node or
  * configuration concerned.
  */


public class PlexManagerException extends java.lang.Exception
  {
   public static final String sccsid = "@(#) com/ibm/telephony/directtalk/PlexManagerException.java, SystemManagement, Park, Park_L030305 SID=1.4 modified 98/09/17 08:41:14 extracted 03/03/11 20:34:13";
   public static final String copyright = "Licensed Materials - Property of Example Corp. 5648-A79 (C) Copyright Example Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

   public static final int HOST_NOT_RESPONDING = 1;
   public static final int HOST_NOT_FOUND = 2;
   public static final int NODE_NO_CONFIG = 3;
   public static final int HOST_NO_CONFIG = 4;
   public static final int CONFIG_NOT_FOUND = 5;
   public static final int CONFIG_FILE_NOT_FOUND = 6;
   public static final int CONFIG_FILE_IOERROR = 7;

   /**
    * Set only by the constructor; there is no setter.
    */
   private int type;
   /**
    * The defaults are empty strings, but a setter given null stores null, so a reader cannot rely
    * on non-null values.
    */
   private String hostName = "";
   private String nodeName = "";
   private String configName = "";
   private String configFileName = "";
   private String data = "";

   public PlexManagerException(int type)
     {
     this.type = type;
     }

   public int getType()
     {
     return type;
     }

   public void setHostName(String mHostName)
     {
     hostName = mHostName;
     }

   public String getHostName()
     {
     return hostName;
     }

   public void setNodeName(String mNodeName)
     {
     nodeName = mNodeName;
     }

   public String getNodeName()
     {
     return nodeName;
     }

   public void setConfigName(String mConfigName)
     {
     configName = mConfigName;
     }

   public String getConfigName()
     {
     return configName;
     }

   public void setConfigFileName(String mConfigFileName)
     {
     configFileName = mConfigFileName;
     }

   public String getConfigFileName()
     {
     return configFileName;
     }

   public void setData(String mData)
     {
     data = mData;
     }

   public String getData()
     {
     return data;
     }
  }
