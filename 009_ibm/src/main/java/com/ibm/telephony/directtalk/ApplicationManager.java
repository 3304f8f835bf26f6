package com.ibm.telephony.directtalk;

import com.ibm.telephony.beans.media.VoiceSegment;

/**
 * <p>Creates and manages the Recognition Engine, TTS Engine, and the
 * run time status of the Applications and Application Groups.</p> 
 * 
 */
public interface ApplicationManager extends java.rmi.Remote {
/**
 * Every method here is a remote call. Arguments such as PlexManager and VoiceSegment, and results
 * such as SMStatus, Vector and VoiceMapping[], are passed by serialization unless they are remote
 * objects themselves. Changes to a returned Vector or array therefore do not reach the manager.
 */
String sccsid = "@(#) com/ibm/telephony/directtalk/ApplicationManager.java, ApplicationManager, Park, updtIY51179 SID=1.23 modified 00/09/13 17:14:08 extracted 04/01/14 20:01:56";
String copyright = "Licensed Materials - Property of Example Vendor " +
                   "5648-A79 (C) Copyright Example Vendor 1998, 2001 All Rights Reserved. " +
                   "US Government Users Restricted Rights - " +
                   "Use, duplication or disclosure restricted by GSA ADP Schedule " +
                   "Contract with Example Vendor.";

  /**
   * <p>A string that indicates that an application is not managed by the 
   * Application Manager.</p>
   * <b>Do Not Use</b>.</p>
   */
  public static final String NOT_MANAGED = "NOT_MANAGED";
  
  /**
   * <p>The RMI interface to the class used internally by the Application
   * Manager.</p>
   * <b>Do Not Use</b>.</p>
   */
  public static final String INTERFACE = "com.ibm.telephony.directtalk.ApplicationManager";
  
  /**
   * <p>The base string used in the registration name for an Application
   * Manager. The registration name is built using the
   * <code>REGISTRATION_NAME</code> string, the name of the Application Node, 
   * and the name of the Application Group. For example:
   * <i>DT_AM_</i><i>NodeName_default</i>.</p>
   */
  public static final String REGISTRATION_NAME = "DT_AM_";

  
  /**
   * <p>Queries the status of the Recognition Engine and the TTS Engine.</p>
   * <b>Do Not Use</b>.</p>
   * 
   * @return the status.
   * 
   * @exception <code>java.rmi.RemoteException</code>
   *     if there is a problem communicating with the remote object.
   */
  boolean checkStatus() throws java.rmi.RemoteException;

   
  /**
   * <p>Starts the Recognition Engine and the TTS Engine.</p>
   * 
   * @param plexManager to indicate which <i>DirectTalk</i> telephony link
   *             should be used to start the TTS and reco engines.
   *
   * @return The operation status as an <code>SMStatus</code>.
   * 
   * @exception <code>java.rmi.RemoteException</code>
   *     if there is a problem communicating with the remote object.
   */
  SMStatus startSCR( PlexManager  plexManager ) throws java.rmi.RemoteException;

  /**
   * <p>Registers the currently active SCRs with the name service on an 
   * application node to make them visible in the system.</p>
   * <b>Do Not Use</b>.</p>
   * 
   * @param plexManager to indicate which <i>DirectTalk</i> telephony link
   *             should be used to start the TTS and reco engines.
   *
   * @exception <code>java.rmi.RemoteException</code>
   *     if there is a problem communicating with the remote object.
   */
  void startGroups( PlexManager  plexManager ) throws java.rmi.RemoteException;

  /**
   * <p>Registers the currently active sessions with the name service on an 
   * application node to make them visible in the system.
   * <b>Do Not Use</b>.</p>
   * 
   * @return the operation status as a <code>boolean</code>.
   * @exception <code>java.rmi.RemoteException</code>
   *     if there is a problem communicating with the remote object.
   */
  boolean activateSessions() throws java.rmi.RemoteException;

  /**
   * <p>Starts (activates) the specified CallFlow application.</p>
   * <b>Do Not Use</b>.</p>
   * 
   * @param sourceFile the full path of the application CallFlow source code 
   *                   file.
   * @param debugLevel indicates the level of debug support.
   * @param plexManager to indicate which <i>DirectTalk</i> telephony link
   *             should be used to start the TTS and reco engines.
   * 
   * @exception <code>java.rmi.RemoteException</code>
   *     if there is a problem communicating with the remote object.
   */
  boolean startApplication(String sourceFile, int debugLevel, 
    PlexManager  plexManager ) throws java.rmi.RemoteException;
  
  /**
   * <p>Returns information about the running Applications in the
   * <i>WebSphere</i>&reg; Voice Server system.</p>
   * <br><b>Do Not Use</b>.</p>
   *
   * @return the Applications as a <code>java.util.Vector</code>.
   * 
   * @exception <code>java.rmi.RemoteException</code>
   *     if there is a problem communicating with the remote object.
   */
  java.util.Vector queryApplications() throws java.rmi.RemoteException;
    
  /**
   * <p>Closes the Recognition Engine and TTS Engine.</p>
   * 
   * @exception <code>java.rmi.RemoteException</code>
   *     if there is a problem communicating with the remote object.
   */
  void shutDown() throws java.rmi.RemoteException;

  /**
   * <p>Stops the Application Manager.</p>
   * 
   * @exception <code>java.rmi.RemoteException</code>
   *     if there is a problem communicating with the remote object.
   */
  void terminateManager() throws java.rmi.RemoteException;

  /**
   * <p>Imports voice data based on the specified instructions.</p>
   * <b>Do Not Use</b></p>
   * 
   * @param voiceImportExportEntry specifies how to import the voice data.
   * @param plexManager to indicate which <i>DirectTalk</i> telephony link
   *             should be used to start the TTS  and reco engines.
   *
   * @return the operation status as an <code>SMStatus</code>.
   * 
   * @exception <code>java.rmi.RemoteException</code>
   *     if there is a problem communicating with the remote object.
   */
  SMStatus importVoice(VoiceImportExportEntry voiceImportExportEntry, 
     PlexManager  plexManager ) throws java.rmi.RemoteException;

  /**
   * <p>Exports voice data based on the specified instructions.</p>
   * <b>Do Not Use</b>.</p>
   * 
   * @param voiceImportExportEntry specifies how to export the voice data.
   * @param plexManager to indicate which <i>DirectTalk</i> telephony link
   *             should be used to start the TTS  and reco engines.
   *
   * @return the exported voice data as an <code>AudioData</code> object.
   * 
   * @exception <code>java.rmi.RemoteException</code>
   *     if there is a problem communicating with the remote object.
   */
  AudioData exportVoice(VoiceImportExportEntry voiceImportExportEntry, 
     PlexManager  plexManager ) throws java.rmi.RemoteException;

  /**
   * <p>Creates a new VoiceData entry.</p><p>When the new entry is 
   * created, the <i>copyData</i> parameter indicates whether to 
   * copy the data that is mapped by the input data entry <i>dtiVoiceDataMapEntry</i> 
   * or whether to import the data that is mapped by the input media entry 
   * <i>dtaVoiceDataMapEntry</i>.</p>
   * <br><b>Do Not Use</b>.</p>
   * 
   * @param voiceSegment the VoiceSegment.
   * @param dtiVoiceDataMapEntry an entry from the <i>DTI</i> voice 
   *                             data map.
   * @param dtaVoiceDataMapEntry an entry from the <i>DTA</i> voice 
   *                             data map.
   * @param copyData set to true if the caller wants to copy data 
   *                 between the two parameter voice data entries, or 
   *                 false to import the data associated with the 
   *                 <i>dtaVoiceDataMapEntry</i>.
   * @param plexManager to indicate which <i>DirectTalk</i> telephony link
   *             should be used to start the TTS and reco engines.
   *
   * @return the operation status as an <code>SMstatus</code>.
   * 
   * @exception <code>java.rmi.RemoteException</code>
   *     if there is a problem communicating with the remote object.
   */
  SMStatus addVoiceSegmentMap(VoiceSegment voiceSegment, 
    DTIVoiceDataMapEntry dtiVoiceDataMapEntry, 
    DTAVoiceDataMapEntry dtaVoiceDataMapEntry, 
    boolean copyData,
    PlexManager  plexManager ) throws java.rmi.RemoteException;

  /**
   * <p>Copies the voice data associated with a <i>VoiceSegment</i> to 
   * another.</p>
   * <br><b>Do Not Use</b>.</p>
   *
   * @param sourceVoiceSegment the source for the copy.
   * @param targetVoiceSegment the target for the copy.
   * @param overlay indicates whether to add the new voice data to the other 
   *        voice data that is already associated with the <i>targetVoiceSegment</i>
   *        or whether to replace any existing data.
   * @param plexManager to indicate which <i>DirectTalk</i> telephony link
   *             should be used to start the TTS and reco engines.
   *
   * @return the operation status as an <code>SMStatus</code>.
   * 
   * @exception <code>java.rmi.RemoteException</code>
   *     if there is a problem communicating with the remote object.
   */
  SMStatus copyVoiceSegment(VoiceSegment sourceVoiceSegment, 
                            VoiceSegment targetVoiceSegment, 
                            boolean overlay, PlexManager  plexManager )
    throws java.rmi.RemoteException;

  /**
   * <p>Deletes all map entries (including the primary voice data) associated 
   * with the <i>VoiceSegment</i>.</p>
   * <b>Do Not Use</b>.</p>
   * 
   * @param voiceSegment the VoiceSegment whose primary voice data to delete.
   * 
   * @return the operation status as an <code>SMStatus</code>.
   * 
   * @exception <code>java.rmi.RemoteException</code>
   *     if there is a problem communicating with the remote object.
   */
  SMStatus deleteVoiceSegment(VoiceSegment voiceSegment) 
    throws java.rmi.RemoteException;

  /**
   * <p>Returns a list of mappings between VoiceSegments (that were defined 
   * externally) and DT or TTS voice data map entries.</p>
   * <b>Do Not Use</b>.</p>
   * 
   * @param plexManager to indicate which <i>DirectTalk</i> telephony link
   *             should be used to start the TTS and reco engines.
   *
   * @return the mappings as an array of <code>VoiceMapping</code> objects.
   * 
   * @exception <code>java.rmi.RemoteException</code>
   *     if there is a problem communicating with the remote object.
   */
  VoiceMapping[] getVoiceMappings( PlexManager  plexManager )
    throws java.rmi.RemoteException;
}
