/*
 * Declares the operations a host-level manager offers to remote callers over Java RMI. These cover
 * checking status, reading configuration, starting, stopping, terminating and querying nodes,
 * groups and applications, and importing, exporting, mapping, copying and deleting voice segments.
 * As a Remote interface, every method declares RemoteException, so callers must handle a
 * communication failure on each call. Most operations take a HostConfigurationView and a
 * PlexManager together. The constants give the name for looking the object up in the RMI registry
 * and a default port, which is held as a String.
 */
package com.ibm.telephony.directtalk;

import com.ibm.telephony.beans.media.VoiceSegment;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * This class represents a remote object of type HostManager.
 * Every host running a DirectTalk application will be running <br>
 * an instance of this class.  
 *
 */
public interface HostManager extends Remote
{

  /**
   * Fields in an interface are implicitly public, static and final, so this string and the
   * constants below are compile-time constants shared by every implementer and caller.
   */
  static final String sccsid = "@(#) com/ibm/telephony/directtalk/HostManager.java, SystemManagement, Park, updtIY51179 SID=1.21 modified 01/02/20 14:56:14 extracted 04/01/14 20:03:41";
  static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
/**
 * The name that will be used to register this object with the RMI
 * registry on the host.
 */
  static final String REGISTRATION_NAME = "DT_HostManager";
/**
 * The java interface that appliactions will use to access this object.
 */
  static final String INTERFACE = "com.ibm.telphony.directtalk.HostManager";
/**
 * Default RMI port.
 */
  static final String RMI_PORT = "26924";
  
  /**
   * An unreachable host shows up as a RemoteException thrown from the stub, not as a false result.
   */
  public boolean checkStatus() throws RemoteException;
  /**
   * This overload and the no-argument one differ only in parameters; the caller's argument list
   * picks one at compile time, and they return different types.
   */
  public ConfigurationView getConfiguration(String regname)
                                                    throws RemoteException;
  public Configuration getConfiguration()                              
                                                    throws RemoteException;
  public void startLocalNodes(HostConfigurationView hcv,
                              PlexManager pm) throws RemoteException;
  /**
   * Only the single-node start reports an outcome, as a boolean; the bulk start methods return
   * nothing.
   */
  public boolean startNode(HostConfigurationView hcv,
                           String node,
                           PlexManager pm) throws RemoteException;
  public void startSCRNodes(HostConfigurationView hcv,
                            PlexManager pm) throws RemoteException;
  public void startApplicationNodes(HostConfigurationView hcv,
                                    PlexManager pm) throws RemoteException;
  public void startGroups(HostConfigurationView hcv,
                          String group,
                          PlexManager pm) throws RemoteException;
  public void startLocalGroups(HostConfigurationView hcv,
                               PlexManager pm) throws RemoteException;
  /**
   * The lifespan int is passed through as given; the outcome comes back as an SMStatus rather than
   * as an exception.
   */
  public SMStatus startApplication(String node,
                                   String application,
                                   int lifespan,
                                   PlexManager pm) throws RemoteException;
  /**
   * Unlike the start and stop methods, this takes only a node name, with no configuration view or
   * PlexManager.
   */
  public void activateSessions(String node) throws RemoteException;
  public void stopLocalNodes(HostConfigurationView hcv,
                             PlexManager pm) throws RemoteException;
  public void stopSCRNodes(HostConfigurationView hcv,
                           PlexManager pm) throws RemoteException;
  public void stopApplicationNodes(HostConfigurationView hcv,
                                   PlexManager pm) throws RemoteException;
  /**
   * Single-node stop and terminate identify the node by name alone and return an SMStatus, while
   * their bulk counterparts work from a HostConfigurationView and return void.
   */
  public SMStatus stopNode(String node,
                           PlexManager pm) throws RemoteException;
  public void terminateLocalNodes(HostConfigurationView hcv,
                                  PlexManager pm) throws RemoteException;
  public SMStatus terminateNode(String node,
                                PlexManager pm) throws RemoteException;
  /**
   * Both query methods return void, so no query result comes back through the return value.
   */
  public void queryNodes(HostConfigurationView hcv,
                         PlexManager pm) throws RemoteException;
  public void queryApplications(HostConfigurationView hcv,
                                String node,
                                PlexManager pm) throws RemoteException;
  public SMStatus importVoice(HostConfigurationView hcv,
                              VoiceImportExportEntry vief,
                              PlexManager pm) throws RemoteException;
  /**
   * Export returns the audio itself as AudioData, whereas import reports only an SMStatus.
   */
  public AudioData exportVoice(HostConfigurationView hcv,
                               VoiceImportExportEntry vief,
                               PlexManager pm) throws RemoteException;
  /**
   * The overwrite flag goes to the implementation along with both the DTI and DTA map entries for
   * the one segment.
   */
  public SMStatus addVoiceSegmentMap(HostConfigurationView hcv,
                                     VoiceSegment vs,
                                     DTIVoiceDataMapEntry dde,
                                     DTAVoiceDataMapEntry dae,
                                     boolean overwrite,
                                     PlexManager pm) throws RemoteException;
  public SMStatus copyVoiceSegment(HostConfigurationView hcv,
                                   VoiceSegment vs,
                                   VoiceSegment vst,
                                   boolean overwrite,
                                   PlexManager pm) throws RemoteException;
  /**
   * The two delete overloads pick the target by configuration view or by node name, and neither
   * takes a PlexManager.
   */
  public SMStatus deleteVoiceSegment(HostConfigurationView hcv,
                                     VoiceSegment vs) throws RemoteException;
  public SMStatus deleteVoiceSegment(String node,
                                     VoiceSegment vs) throws RemoteException;
  public VoiceMapping[] getVoiceMappings(HostConfigurationView hcv,
                                         PlexManager pm)
                                             throws RemoteException;

}
