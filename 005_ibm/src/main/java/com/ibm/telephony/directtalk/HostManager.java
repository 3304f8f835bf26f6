/*
 * Remote interface a management client uses to control one host over RMI. It covers checking
 * status, reading configuration, starting, stopping, terminating and querying nodes, groups and
 * applications, and importing, exporting, mapping, copying and deleting voice segments. Most
 * operations take a HostConfigurationView describing the host, and a PlexManager that travels with
 * the request. The constants give the registry name, the interface name and a default RMI port
 * held as a string. Calls about a single item return an SMStatus, while the bulk start, stop and
 * query methods return nothing. Every method can throw RemoteException.
 */
package com.ibm.telephony.directtalk;

import com.ibm.telephony.beans.media.VoiceSegment;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface HostManager extends Remote
{
    public static final String sccsid = "@(#) com/ibm/telephony/directtalk/HostManager.java, SystemManagement, Free, updtIY51400 SID=1.21 modified 01/02/20 14:56:14 extracted 04/02/11 22:33:53";


    public static final String copyright = "Licensed Materials - Property of IBM " +
                                           "5648-A79 " +
                                           "(C) Copyright IBM Corp. 1998, 2001 " +
                                           "All Rights Reserved. " +
                                           "US Government Users Restricted Rights - " +
                                           "Use, duplication or disclosure " +
                                           "restricted by GSA ADP Schedule " +
                                           "Contract with IBM Corp.";


    /*--------------------------------------------------------------------------*/
    /* REGISTRATION_NAME                                                        */
    /*--------------------------------------------------------------------------*/
    public static final String REGISTRATION_NAME =  "DT_HostManager";


    /*--------------------------------------------------------------------------*/
    /* INTERFACE                                                                */
    /*--------------------------------------------------------------------------*/
    public static final String INTERFACE = "com.ibm.telphony.directtalk.HostManager";


    /*--------------------------------------------------------------------------*/
    /* RMI_PORT                                                                 */
    /*--------------------------------------------------------------------------*/
    public static final String RMI_PORT = "26924";


    /**
     * A manager that cannot be reached shows up as a RemoteException, not as a return value.
     */
    public boolean checkStatus() throws RemoteException;
    /**
     * With a node name, this returns a ConfigurationView for that node; the overload with no
     * arguments returns the whole Configuration.
     */
    public ConfigurationView getConfiguration(String nodeName) throws RemoteException;
    public Configuration getConfiguration() throws RemoteException;
    /**
     * The bulk operations taking a HostConfigurationView and a PlexManager are void, so no
     * per-node outcome comes back to the caller from these methods.
     */
    public void startLocalNodes(HostConfigurationView config,
                                PlexManager plexManager)
                                 throws RemoteException;
    /**
     * Unlike HMV161.startNode, only the node name identifies the node here, and no Node object is
     * passed.
     */
    public boolean startNode(HostConfigurationView config,
                             String nodeName,
                             PlexManager plexManager) throws RemoteException;
    public void startSCRNodes(HostConfigurationView config,
                              PlexManager plexManager) throws RemoteException;
    public void startApplicationNodes(HostConfigurationView config,
                                         PlexManager plexManager)
                                         throws RemoteException;
    /**
     * Starts the groups selected by the given group name; startLocalGroups below takes no name.
     */
    public void startGroups(HostConfigurationView config,
                            String groupName,
                            PlexManager plexManager)
                            throws RemoteException;
    public void startLocalGroups(HostConfigurationView config,
                                 PlexManager plexManager)
                                 throws RemoteException;
    /**
     * Starts one named application on the given line number within a resource group, and reports
     * the outcome as an SMStatus.
     */
    public SMStatus startApplication(String resourceGroupName,
                                     String applicationName,
                                     int line,
                                     PlexManager plexManager)
                          throws RemoteException;
    /**
     * Takes only a resource group name, with no view or PlexManager.
     */
    public void activateSessions(String resourceGroupName) throws RemoteException;
    public void stopLocalNodes(HostConfigurationView config,
                               PlexManager plexManager)
                               throws RemoteException;
    public void stopSCRNodes(HostConfigurationView config,
                             PlexManager plexManager)
                             throws RemoteException;
    public void stopApplicationNodes(HostConfigurationView config,
                                     PlexManager plexManager)
                                     throws RemoteException;
    /**
     * stopNode and terminateNode act on a node name alone, without a HostConfigurationView, and
     * report an SMStatus; the bulk terminateLocalNodes above returns nothing.
     */
    public SMStatus stopNode(String nodeName, PlexManager plexManager)
                         throws RemoteException;
    public void terminateLocalNodes(HostConfigurationView config, PlexManager plexManager)
                         throws RemoteException;
    public SMStatus terminateNode(String nodeName, PlexManager plexManager)
                         throws RemoteException;
    public void queryNodes(HostConfigurationView config,
                           PlexManager plexManager)
                           throws RemoteException;
    /**
     * Narrows the query to the given application name within the host described by the view.
     */
    public void queryApplications(HostConfigurationView config,
                                  String applicationName,
                                  PlexManager plexManger)
                                  throws RemoteException;
    /**
     * importVoice reports an SMStatus, while exportVoice returns the AudioData itself; both are
     * driven by a VoiceImportExportEntry.
     */
    public SMStatus importVoice(HostConfigurationView config,
                                VoiceImportExportEntry importEntry,
                                PlexManager plexManager)
                    throws RemoteException;
    public AudioData exportVoice(HostConfigurationView config,
                                 VoiceImportExportEntry importEntry,
                                 PlexManager plexManager)
                     throws RemoteException;
    /**
     * The VoiceSegment is supplied together with both its DTI and its DTA map entries, plus a
     * propagate flag for the implementation.
     */
    public SMStatus addVoiceSegmentMap(HostConfigurationView config,
                                       VoiceSegment voiceSegment,
                                       DTIVoiceDataMapEntry dtiEntry,
                                       DTAVoiceDataMapEntry dtaEntry,
                                       boolean propagate,
                                       PlexManager plexManager)
                         throws RemoteException;
    /**
     * Copies fromSegment to toSegment; the boolean says whether the alternate DTI voice data map
     * is updated as well.
     */
    public SMStatus copyVoiceSegment(HostConfigurationView config,
                                     VoiceSegment fromSegment,
                                     VoiceSegment toSegment,
                                     boolean updateAlternateDTIVoiceDataMap,
                                     PlexManager plexManager)
                     throws RemoteException;
    /**
     * Two deleteVoiceSegment overloads: one locates the host through a HostConfigurationView, the
     * other takes a file name string. Neither takes a PlexManager.
     */
    public SMStatus deleteVoiceSegment (HostConfigurationView config,
                                        VoiceSegment toSegment)
                         throws RemoteException;
    public SMStatus deleteVoiceSegment(String filename,
                                       VoiceSegment toSegment)
                         throws RemoteException;
    /**
     * Returns the host's voice mappings as an array.
     */
    public VoiceMapping[] getVoiceMappings(HostConfigurationView config,
                                           PlexManager plexManager)
                          throws RemoteException;
}
