package com.ibm.telephony.directtalk;

import java.io.Serializable;

/**
 * A class for general status request commands given to the HostManager.
 */
public class HMStatus implements Serializable
{
   public static final String sccsid = "@(#) com/ibm/telephony/directtalk/HMStatus.java, SystemManagement, Park, updtIY51179 SID=1.5 modified 98/06/19 15:05:33 extracted 04/01/14 20:03:43";
   public static final String copyright =
      "Licensed Materials - Property of IBM " +
      "5648-A79 " +
      "(C) Copyright IBM Corp. 1998, 2001 " +
      "All Rights Reserved. " +
      "US Government Users Restricted Rights - " +
      "Use, duplication or disclosure restricted " +
      "by GSA ADP Schedule Contract with IBM Corp.";

   /**
    * Expected to hold one of the codes below, though the constructor accepts any int.
    */
   private int status;
   /**
    * String fields default to empty and copies to 0 until set, so getters never return null unless
    * null is set explicitly.
    */
   private String applicationName = "";
   private int copies = 0;
   private String nodeName = "";
   private String hostName = "";
   private String configName = "";
   private String configFileName = "";

   /**
    * Status codes 1 to 17 travel as plain ints in serialized form, so both ends must agree on
    * these numbers and existing values should stay unchanged.
    */
   public static final int NODE_STARTED        = 1;
   public static final int SCR_WAIT            = 2;
   public static final int SCR_STARTED         = 3;
   public static final int SCR_NOT_UP          = 4;
   public static final int NODE_ALREADY_STARTED= 5;
   public static final int NODE_STOPPED        = 6;
   public static final int NODE_ALREADY_STOPPED= 7;
   public static final int NODE_NOT_ACTIVE     = 8;
   public static final int NODE_TERMINATED     = 9;
   public static final int APPLICATION_STARTED = 10;
   public static final int HOST_NOT_FOUND      = 11;
   public static final int HOST_NOT_RESPONDING = 12;
   public static final int NODE_NO_CONFIG      = 13;
   public static final int HOST_NO_CONFIG      = 14;
   public static final int CONFIG_NOT_FOUND    = 15;
   public static final int CONFIG_FILE_NOT_FOUND=16;
   public static final int CONFIG_FILE_IOERROR = 17;

	/**
	 * Constructor
	 * @param status the status code
	 */
	public HMStatus (int status)
	{
      // No range check is made, so codes outside the constants pass through.
      this.status = status;
	}

   /**
    * Returns the status code
    */
   public int getStatus()
   {
      return status;
   }

   /**
    * To set the application name
    */
    public void setApplicationName(String applicationName)
    {
      this.applicationName = applicationName;
    }
   /**
    * Returns the application name
    */
   public String getApplicationName()
   {
      return applicationName;
   }
   /**
    * To set the number of copies in question
    */
    public void setCopies(int copies)
    {
      this.copies = copies;
    }

   /**
    * Returns the number of copies
    */
   public int getCopies()
   {
      return copies;
   }

   /**
    * To set the node name
    */
    public void setNodeName(String nodeName)
    {
      this.nodeName = nodeName;
    }

   /**
    * Returns the node name
    */
   public String getNodeName()
   {
      return nodeName;
   }

   /**
    * To set the host name
    */
    public void setHostName(String hostName)
    {
      this.hostName = hostName;
    }

   /**
    * Returns the host name
    */
   public String getHostName()
   {
      return hostName;
   }

   /**
    * To set the configuration name
    */
    public void setConfigName(String configName)
    {
      this.configName = configName;
    }

   /**
    * Returns the configuration name
    */
   public String getConfigName()
   {
      return configName;
   }

   /**
    * To set the configuration file name
    */
    public void setConfigFileName(String configFileName)
    {
      this.configFileName = configFileName;
    }

   /**
    * Returns the configuration file name
    */
   public String getConfigFileName()
   {
      return configFileName;
   }
}
