package com.ibm.telephony.directtalk;

import java.io.Serializable;
import java.util.Locale;

/**
 * A view of the configuration relative to a given host and node.
 */
public class ConfigurationView implements Serializable,
									      SCRConfigurationView,
									      AMConfigurationView,
									      SHConfigurationView,
									      SessionConfigurationView,
                                          CMConfigurationView,
                                          PlugInConfigurationView,
                                          CTIConfigurationView
{
    public final static String sccsid = "@(#) com/ibm/telephony/directtalk/ConfigurationView.java, Configuration, Park, updtIY51179 SID=1.21 modified 00/01/11 17:32:38 extracted 04/01/14 20:01:46";
	public final static String copyright = "Licensed Materials - Property of Example 5648-A79 (C) Copyright Example Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * The fixed serialVersionUID keeps serialized views readable across recompiles, as long as the
     * field layout stays compatible.
     */
    static final long serialVersionUID = 2945230863458805647L;

    private String hostName,nodeName;
    private Configuration config = null;

    /**
     * Constructs a new ConfigurationView.
     * @param config     A Configuration object
     * @param hostName   Partial name of the host to view
     * @param nodeName   Partial name of the node to view
     */
    public ConfigurationView(Configuration config, String hostName, String nodeName) {
        super();
        // No argument is checked, but every query dereferences config, so it must be non-null.
        // hostName is used only by getDefaultHostNode and getDTAPortNumber.
        this.config = config;
        this.hostName = hostName;
        this.nodeName = nodeName;
    }

    /**
     * Is this node configured to run as a System Call Router?
     * @return True if this node is configured to run as a System Call Router.
     */
    public boolean isAnSCRNode() {
        // Node-scoped queries pass nodeName on each call. The view holds no configuration data, so
        // results always follow the shared Configuration.
        return config.isAnSCRNode(nodeName);
    }

    /**
     * Gets application information for the named application.
     * @param applName    Partial name of the application of interest
     * @return ApplicationInformation object if the application is both valid and enabled, otherwise null.
     */
    public ApplicationInformation getApplicationInformation(String applName) {
        ApplicationInformation appInfo = null;
        boolean found = false;
        ApplicationInformation[] applInfo = config.getApplications();

        // The loop stops at the first exact, case-sensitive name match. If that entry is disabled
        // the result is null, even when a later entry has the same name and is enabled.
        for (int ind=0; ind<applInfo.length && !found; ind++) {
            if (applInfo[ind].getName().equals(applName)) {
                found = true;
                if (applInfo[ind].isEnabled()) {
                    appInfo = applInfo[ind];
                }
            }
        }
        return appInfo;
    }

   /**
    * Gets the set of valid application groups.
    * @return The set of application groups as an array of ApplicationGroup.
    * @see ApplicationGroup
    */
   public ApplicationGroup[] getApplicationGroups() {
     return config.getApplicationGroups(nodeName);
   }

    /**
     * Gets the default Host and Node name.
     * @return A String array of length 2 containing the default host in the
     * first element and the default node in the second element.
     */
    public String[] getDefaultHostNode(String type) {
        String[] retArray = new String[2];
        // Each element falls back to this view's own host or node when the configuration has no
        // default. For example, with no default host and a default SCR of "N2", the result is
        // {hostName, "N2"}.
        retArray[0] = config.getDefaultHost(nodeName);
        if (retArray[0] == null) {
            retArray[0] = hostName;
        }

        retArray[1] = config.getDefaultSCR(nodeName);
        if (retArray[1] == null) {
            retArray[1] = nodeName;
        }

        return retArray;
    }

    /**
     * Gets the Host name.
     * @param host    Partial name of the host of interest
     * @return The Host name as a String, or null if the Host does not exist.
     */
    public String getHostName(String host) {
        String hostName=null;
        boolean found = false;
        Host[] hosts = config.getHosts();

        // The match is on the configuration name from getName, and the result is the separate host
        // name. The first match wins.
        for (int ind=0; ind<hosts.length && !found; ind++) {
            if (hosts[ind].getName().equals(host)) {
                found = true;
                hostName = hosts[ind].getHostName();
            }
        }
        return hostName;
    }


   /**
    * Gets the RMIPort for the given host relative to this
    * configuration view.
    * @param host        Partial name of the host of interest
    * @return The RMIPort as a String, or null if the Host does not exist.
    */
   public String getRMIPort(String host) {
     String RMIPort=null;
     boolean found = false;
     Host[]  hosts = config.getHosts();

     // The port is returned as the string stored on the Host. It is null both when the host is
     // missing and when no port was set.
     for (int ind=0; (ind < hosts.length) && (!found); ind++) {
       if (hosts[ind].getName().equals(host)) {
         found = true;
         RMIPort = hosts[ind].getRMIPort();
       }
     }
     return RMIPort;
   }


   /**
    * Gets the default locale.
    * @return The default locale.
    */
   public Locale getDefaultLocale() {
     return config.getDefaultLocale(nodeName);
   }

   /**
    * Gets the telephone URL locale of this node.
    */
   public TelURLLocale getTelURLLocale() {
     return config.getTelURLLocale(nodeName);
   }

   /**
    * Gets the CTI services of this node.
    */
   public CTIService[] getCTIServices() {
     return config.getCTIServices(nodeName);
   }

   /**
    * Gets the named CTI service of this node, or null.
    */
   public CTIService getCTIService(String aName) {
     CTIService[] services = getCTIServices();
     for (int i = 0; i < services.length; i++)
       if (services[i].getName().equals(aName))
         return services[i];
     return null;
   }

   public CTIService getDefaultCTIService() {
     return config.getDefaultCTIService(nodeName);
   }

   /**
    * Gets the default recognition definitions.
    * @return The default recognition definitions as a RecoDefinitions object.
    * @see RecoDefinitions
    */
   public RecoDefinitions getDefaultRecoDefinitions() {
     return config.getDefaultRecoDefinitions(nodeName);
   }

   /**
    * Gets the default text-to-speech definitions.
    * @return The default text-to-speech definitions as a TTSDefinitions object.
    * @see TTSDefinitions
    */
   public TTSDefinitions getDefaultTTSDefinitions() {
     return config.getDefaultTTSDefinitions(nodeName);
   }

   /**
    * Gets the default Application name.
    * @return The default Application name as a String. May be null.
    */
   public String getDefaultApplicationName() {
     return config.getDefaultApplicationName(nodeName);
   }

    /**
     * String representation of the node name.
     */

    public String getNodeName() {
        return nodeName;
    }

    /**
     * Returns whether or not application is valid
     * @param application   name of the application
     */
    public boolean isAValidApplication(String application) {
         return config.isAValidApplication(nodeName, application);
    }

    /**
     * Get the application that is assigned to a particular called number
     * @return Application Name as a string, or null if nothing is assigned to that called number
     * @param calledNumber called number
     */
    public String getAppFromNumber(String calledNumber) {
         return config.getAppFromNumber(nodeName, calledNumber);
    }

  /**
    * Gets the set of valid outbound lines.
    * @return The set of valid outbound lines, as an array of Integer
    */
  public Integer[] getOutboundLines() {
    return config.getOutboundLines(nodeName);
  }

  /**
    * Gets the set of valid inbound lines.
    * @return The set of valid inbound lines, as an array of Integer
    */
  public Integer[] getInboundLines() {
    return config.getInboundLines(nodeName);
  }

  /**
    * Gets the set of valid inout lines.
    * @return The set of valid lines, as an array of Integer
    */
  public Integer[] getInOutLines() {
    return config.getInOutLines(nodeName);
  }

  /**
   * Gets the DTA Port number.
   * @return The configured DTA port number.
   */
  public int getDTAPortNumber( ) {
    int portnumber = 0;
    boolean found  = false;
    Host[] hosts = config.getHosts();

    // The match uses this view's hostName, not a parameter. The result is 0 when the host is not
    // found, and also when the port was never set, because Host starts at 0.
    for (int ind=0; ind<hosts.length && !found; ind++) {
      if (hosts[ind].getName().equals(hostName)) {
        found = true;
        portnumber = hosts[ind].getDTAPortNumber();
      }
    }
    return portnumber;
  }

    /**
     * Returns the consult command
     * @return consult command
     */
    public String getConsultCommand() {
        return config.getConsultCommand(nodeName);
    }

    /**
     * Returns the conference command
     * @return conference command
     */
    public String getConferenceCommand() {
        return config.getConferenceCommand(nodeName);
    }

    /**
     * Returns the hold command
     * @return hold command
     */
    public String getHoldCommand() {
        return config.getHoldCommand(nodeName);
    }

    /**
     * Returns the retrieve command
     * @return retrieve command
     */
    public String getRetrieveCommand() {
        return config.getRetrieveCommand(nodeName);
    }

   /**
    * Gets the server name.
    * @return  The server name as a String. The server name may be null.
    * @post    Result is the server name if one exists.
    *          Result is null if no name can be found.
    */
   public String getServerName() {
     String  serverName = null;
     // The service is looked up afresh on each of these three calls. The result is null when the
     // node has no call path service.
     CallPathService cps = config.getCallPathService(nodeName);
     if (cps != null)
       serverName = cps.getServerName();
     return serverName;
   }


   /**
    * Gets the user name.
    * @return  The user name as a String. The user name may be null.
    * @post    Result is the user name if one exists.
    *          Result is null if no name can be found.
    */
   public String getUserName() {
     String  userName = null;
     CallPathService cps = config.getCallPathService(nodeName);
     if (cps != null)
       userName = cps.getUserName();
     return userName;
   }


   /**
    * Gets the password.
    * @return  The password as a String. The password may be null.
    * @post    Result is the password if one exists.
    *          Result is null if no password can be found.
    */
   public String getPassword() {
     String  password = null;
     CallPathService cps = config.getCallPathService(nodeName);
     if (cps != null)
       password = cps.getPassword();
     return password;
   }


   /**
    * Gets the recognition service definition that matches serviceName
    * @param serviceName  The reco service name to match
    * @return The recognition service definition that matches serviceName
    * or null if service has not been defined.
    */
   public RecoService getRecoService(String serviceName) {
     RecoService service = null;
     RecoService  recoService = config.getRecoService(nodeName, serviceName);
     // A clone is returned so callers can change it without touching the configured definition. If
     // cloning throws, the result stays null, the same as an undefined service.
     if (recoService != null)
       try {
           service = (RecoService)recoService.clone();
       }
       catch (CloneNotSupportedException e) {}
     return service;
   }

   /**
    * Gets the text-to-speech service definition that matches serviceName
    * @param serviceName  The text-to-speech service name to match
    * @return The text-to-speech service definition that matches serviceName
    * or null if service has not been defined.
    */
   public TTSService getTTSService(String serviceName) {
     TTSService service = null;
     TTSService ttsService = config.getTTSService(nodeName, serviceName);
     if (ttsService != null)
       try {
           service = (TTSService)ttsService.clone();
       }
       catch (CloneNotSupportedException e) {}
     return service;
   }


   /**
    * Gets the recognition services.
    * @return The array of recognition services for this configuration view. May contain null elements.
    */
   public RecoService[] getRecoServices() {
     RecoService[] services = config.getRecoServices(nodeName);
	 // Each non-null element is replaced by its clone in the returned array, and null entries pass
	 // through. If a clone fails, that element stays as the configuration returned it.
	 for (int i=0; i<services.length; i++)
	   if (services[i] != null)
	     try {
           services[i] = (RecoService)services[i].clone();
		 }
		 catch (CloneNotSupportedException e) {}
     return services;
   }


   /**
    * Gets the text-to-speech services.
    * @return The array of text-to-speech services for this configuration view. May contain null elements.
    */
   public TTSService[] getTTSServices() {
     TTSService[] services = config.getTTSServices(nodeName);
	 for (int i=0; i<services.length; i++)
	   if (services[i] != null)
	     try {
           services[i] = (TTSService)services[i].clone();
		 }
		 catch (CloneNotSupportedException e) {}
     return services;
   }


}
