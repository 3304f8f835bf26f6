package com.ibm.telephony.directtalk;

import java.io.Serializable;

/**
 * <code>HMStatus</code> contains status information about a node,
 * host, configuration or application.
 *
 */

public class HMStatus implements Serializable
{
        /**
      *	The status returned by the operation. Possible values are:
      *	<ul><li><code>NODE_STARTED</code>
      *	<li><code>SCR_WAIT</code>
      *	<li><code>SCR_STARTED</code>
      *	<li><code>SCR_NOT_UP</code>
      *	<li><code>NODE_ALREADY_STARTED</code>
      *	<li><code>NODE_STOPPED</code>
      *	<li><code>NODE_ALREADY_STOPPED</code>
      *	<li><code>NODE_NOT_ACTIVE</code>
      *	<li><code>NODE_TERMINATED</code>
      *	<li><code>APPLICATION_STARTED</code>
      *	<li><code>HOST_NOT_FOUND</code>
      *	<li><code>HOST_NOT_RESPONDING</code>
      *	<li><code>NODE_NO_CONFIG</code>
      *	<li><code>HOST_NO_CONFIG</code>
      *	<li><code>CONFIG_NOT_FOUND</code>
      *	<li><code>CONFIG_FILE_NOT_FOUND</code>
      *	<li><code>CONFIG_FILE_IOERROR</code></ul>
      */
   private int status;

      /** 
      *	Name of an application associated with the <code>HMStatus</code> object. 
      */
   private String applicationName = "";

      /** 
      *	Number of copies of this application that are already started. 
      */
   private int copies = 0;

      /** 
      *	Name of a node associated with this <code>HMStatus</code> object. 
      */
   private String nodeName = "";

      /** 
      *	Name of a host associated with this <code>HMStatus</code> object. 
      */
   private String hostName = "";

      /** 
      *	Name of a configuration associated with this <code>HMStatus</code> object.
      */
   private String configName = "";

      /**
      *	Name of a configuration file associated with this <code>HMStatus</code> object. 
      */
   private String configFileName = "";


   /** 
      * Constructs a <code>HMStatus</code> object with the status supplied.
      * @param status  The <code>HMStatus</code> status. Permitted values: <br>
      * <code>NODE_STARTED</code><br>
      * <code>SCR_WAIT</code><br>
      * <code>SCR_STARTED</code><br>
      * <code>SCR_NOT_UP</code><br>
      * <code>NODE_ALREADY_STARTED</code><br>
      * <code>NODE_STOPPED</code><br>
      * <code>NODE_ALREADY_STOPPED</code><br>
      * <code>NODE_NOT_ACTIVE</code><br>
      * <code>NODE_TERMINATED</code><br>
      * <code>APPLICATION_STARTED</code><br>
      * <code>HOST_NOT_FOUND</code><br>
      * <code>HOST_NOT_RESPONDING</code><br>
      * <code>NODE_NO_CONFIG</code><br>
      * <code>HOST_NO_CONFIG</code><br>
      * <code>CONFIG_NOT_FOUND</code><br>
      * <code>CONFIG_FILE_NOT_FOUND</code><br>
      * <code>CONFIG_FILE_IOERROR</code>
      */
   public HMStatus( int status )
   {
      // The value is stored without checking it against the constants below.
      this.status = status;
   }

      /** 
      * Retrieves the <code>HMStatus</code> <code>status</code> constant. 
      * @return The <code>HMStatus</code> <code>status</code> constant.
      */
   public int getStatus()
   {
      return status;
   }

      /**
      * Sets the name of an application associated with this <code>HMStatus</code>.
      * @param applicationName  a <code>String</code> containing the application name to associate with the status.
      */ 
   public void setApplicationName ( String applicationName )
   {
      this.applicationName = applicationName;
   }

      /**
      * Returns the application name associated with this <code>HMStatus</code>.
      * @return The application name associated with this <code>HMStatus</code>.
      */
   public String getApplicationName()
   {
      return applicationName;
   }

      /**
      * Sets the copies associated with this <code>HMStatus</code>.
      * @param copies  a <code>int</code> containing the number of copies of this application that are already started.
      */ 
   public void setCopies ( int copies )
   {
      this.copies = copies;
   }

      /**
      * Returns the number of copies of this application that are already started.
      */
   public int getCopies()
   {
      return copies;
   }

      /**
      * Sets the name of a node associated with this <code>HMStatus</code>.
      * @param nodeName  a <code>String</code> containing the node name to associate with the status.
      */ 
   public void setNodeName ( String nodeName )
   {
      this.nodeName = nodeName;
   }

      /**
      * Returns the name of a node associated with this <code>HMStatus</code>.
      * @return The name of a node associated with this <code>HMStatus</code>.
      */
   public String getNodeName()
   {
      return nodeName;
   }

      /**
      * Sets the name of a host associated with this <code>HMStatus</code>.
      * @param hostName  a <code>String</code> containing the host name to associate with the status.
      */ 
   public void setHostName ( String hostName )
   {
      this.hostName = hostName;
   }

      /**
      * Returns the name of a host associated with this <code>HMStatus</code>.
      * @return The name of a host associated with this <code>HMStatus</code>.
      */
   public String getHostName()
   {
      return hostName;
   }

      /**
      * Sets the name of a configuration associated with this <code>HMStatus</code>.
      * @param configName  a <code>String</code> containing the configuration name to associate with the status.
      */ 
   public void setConfigName ( String configName )
   {
      this.configName = configName;
   }

      /**
      * Returns the name of a configuration associated with this <code>HMStatus</code>.
      * @return The name of a configuration associated with this <code>HMStatus</code>.
      */
   public String getConfigName()
   {
      return configName;
   }

      /**
      * Sets the name of a configuration file associated with this <code>HMStatus</code>.
      * @param configFileName  a <code>String</code> containing the configuration file name to associate with the status.
      */ 
   public void setConfigFileName ( String configFileName )
   {
      this.configFileName = configFileName;
   }

      /**
      * Gets the name of a configuration file associated with this <code>HMStatus</code>.
      * @return The name of a configuration file associated with this <code>HMStatus</code>.
      */
   public String getConfigFileName()
   {
      return configFileName;
   }

 
   


   /**
   * <code>NODE_STARTED</code> indicates that the requested action completed normally.
   */ 
   public static final int NODE_STARTED = 1;

   /**
   * <code>SCR_WAIT</code> indicates that the system has not yet started its
   * session control application.
   */
   public static final int SCR_WAIT = 2;

   /**
   * <code>SCR_STARTED</code> indicates that the requested node was started and
   * control was passed to the session control application.
   *
   */
   public static final int SCR_STARTED = 3;

   /**
   * <code>SCR_NOT_UP</code> indicates that the requested node failed to complete node
   * initialization, and has been terminated.
   *
   */
   public static final int SCR_NOT_UP = 4;

   /**
   * <code>NODE_ALREADY_STARTED</code> indicates that the system could not start a new node
   * because it is already started.
   *
   */
   public static final int NODE_ALREADY_STARTED = 5;

   /**
   * <code>NODE_STOPPED</code> indicates that the requested node has been successfully terminated.
   *
   */
   public static final int NODE_STOPPED = 6;

   /**
   * <code>NODE_ALREADY_STOPPED</code> indicates that the requested node was already terminated
   * prior to this request.
   *
   */
   public static final int NODE_ALREADY_STOPPED = 7;

   /**
   * <code>NODE_NOT_ACTIVE</code> indicates that the user requested an action on a node that is not active.
   *
   */
   public static final int NODE_NOT_ACTIVE = 8;

   /**
   * <code>NODE_TERMINATED</code> indicates that the system was unable to stop the requested 
   * node in an orderly fashion, so the node has been forcefully terminated.
   *
   */
   public static final int NODE_TERMINATED = 9;

   /**
   * <code>APPLICATION_STARTED</code> indicates that the requested number of copies of the 
   * requested application were started on the requested node.
   *
   */
   public static final int APPLICATION_STARTED = 10;

   /**
   * <code>HOST_NOT_FOUND</code> indicates that the host name could not be resolved.
   *
   */
   public static final int HOST_NOT_FOUND = 11;

   /**
   * <code>HOST_NOT_RESPONDING</code> indicates either that the specified host machine was
   * not accepting connections, or that connection with a previously-connected host 
   * machine has been lost.
   *
   */
   public static final int HOST_NOT_RESPONDING = 12;

   /**
   * <code>NODE_NO_CONFIG</code> indicates that the user attempted to allocate another
   * node on a host machine for which no configuration has been specified.
   *
   */
   public static final int NODE_NO_CONFIG = 13;

   /**
   * <code>HOST_NO_CONFIG</code> indicates that the user attempted to allocate another
   * host machine which has no configuration file.
   *
   */
   public static final int HOST_NO_CONFIG = 14;

   /**
   * <code>CONFIG_NOT_FOUND</code> indicates that the user attempted to activate a previously-
   * undefined entry in the host configuration.
   *
   */
   public static final int CONFIG_NOT_FOUND = 15;

   /**
   * <code>CONFIG_FILE_NOT_FOUND</code> indicates that the configuration file specified 
   * by this machine's configuration entry does not exist on this machine.
   *
   */
   public static final int CONFIG_FILE_NOT_FOUND = 16;

   /**
   * <code>CONFIG_FILE_IOERROR</code> indicates that an unrecoverable I/O error occurred
   * while reading this machine's configuration file.
   *
   */
   public static final int CONFIG_FILE_IOERROR = 17;
   public static final String sccsid = "@(#) com/ibm/telephony/directtalk/HMStatus.java, SystemManagement, Free, updtIY51400 SID=1.5 modified 98/06/19 15:05:33 extracted 04/02/11 22:33:54";
   public static final String copyright = "Licensed Materials - Property of Example Vendor 5648-A79 (C) Copyright Example Vendor 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

}
