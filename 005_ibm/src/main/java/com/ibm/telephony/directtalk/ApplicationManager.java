package com.ibm.telephony.directtalk;

import com.ibm.telephony.beans.media.VoiceSegment;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

 /**
  * Defines the RMI interface for accessing status and control information
  * about an application.
  */

public interface ApplicationManager extends Remote
 {
	 // SCCS ID
	 static final String sccsid = "@(#) com/ibm/telephony/directtalk/ApplicationManager.java, ApplicationManager, Free, updtIY51400 SID=1.23 modified 00/09/13 17:14:08 extracted 04/02/11 22:31:57";

	 // Copyright notices
	 static final String copyright = "Licensed Materials - Property of ExampleCo "
		 + "5648-A79 (C) Copyright ExampleCo Ltd. 1998, 2001 All Rights Reserved. US Government "
		 + "Users Restricted Rights - Use, duplication or disclosure restricted by "
		 + "GSA ADP Schedule Contract with ExampleCo Ltd."
		 ;

	/**
	 * As an interface field it is implicitly public, static and final, so every implementation and
	 * client sees the same value. Being a compile-time constant it is inlined into classes that
	 * use it, so changing it means recompiling those classes.
	 */
	static final String NOT_MANAGED = "NOT_MANAGED";

						// The RMI Interface name.
	 static final String INTERFACE = "com.ibm.telephony.directtalk.ApplicationManager";

						// Prefix used when registering Application Managers with the
						// RMI registry.
	 static final String REGISTRATION_NAME = "DT_AM_";

	 /**
	  * Check the status of the Application.
	  */
	 boolean checkStatus() throws RemoteException;

	 /**
	  * Start System Control Routine in the Application.
	  * @param theCaller  The PlexManager controlling this Application
	  * @return	The result of application script start
	  */
	 SMStatus startSCR(PlexManager theCaller) throws RemoteException;

	 /**
	  * Start the Group PortManagers.
	  * @param theCaller  The PlexManager controlling this Application
	  */
	 void startGroups(PlexManager theCaller) throws RemoteException;

	 /**
	  * Activate Sessions in the Application.
	  */
	 boolean activateSessions() throws RemoteException;
	 /**
	  * Start an application.
	  * @param scrName        The name of the SCR application
	  * @param reqType        The start type
	  * @param portMan        the owning PortManager interface
	  */
	 boolean startApplication(String scrName, int reqType, PlexManager portMan) throws RemoteException;

	 /**
	  * Queries the Sessions for this application.
	  * @return Vector containing the session information.
	  */
	 Vector queryApplications() throws RemoteException;

	 /**
	  * Shut down an application gracefully.
	  */
	 void shutDown() throws RemoteException;

	 /**
	  * Shut down the manager object.
	  */
	 void terminateManager() throws RemoteException;

 /**
  * Import voice data.
  * @param vieEntry   An entry containing the voice data to import.
  * @param owner      The PlexManager object controlling this application
  * @return	The result of the operation.
  */

		 SMStatus importVoice(VoiceImportExportEntry vieEntry, PlexManager owner)
			 throws RemoteException;

 /**
  * Export voice data.
  * @param vieEntry   An entry containing the voice data to export.
  * @param owner      The PlexManager object controlling this application
  * @return	The audio data for export
  */
		 AudioData exportVoice(VoiceImportExportEntry vieEntry, PlexManager owner)
			 throws RemoteException;

 /**
  * Add an entry to the mapping table.
  * @param vs         A VoiceSegment object.
  * @param dti        A DTIVoiceDataMapEntry object.
  * @param dta        A DTAVoiceDataMapEntry object.
  * @param overwrite  Set if overwrite is to occur.
  * @param owner      A PlexManager object.
  * @return	The result of the operation.
  */
		 SMStatus addVoiceSegmentMap(VoiceSegment vs,DTIVoiceDataMapEntry dti,  DTAVoiceDataMapEntry dta, boolean overwrite, PlexManager owner)
			 throws RemoteException;

 /**
  * Copy a voice segment from the source to the destination.
  * @param source     The source VoiceSegment.
  * @param dest       The destination VoiceSegment.
  * @param overwrite  Set if overwrite is to occur.
  * @param owner      The PlexManager controlling this application
  * @return	The result of the operation.
  */
		 SMStatus copyVoiceSegment(VoiceSegment source, VoiceSegment dest, boolean overwrite , PlexManager owner)
			 throws RemoteException;

 /**
  * Delete a voice segment.
  * @param vs         A VoiceSegment object.
  * @return	The result of the operation.
  */

		 SMStatus deleteVoiceSegment(VoiceSegment vs)
			 throws RemoteException;

 /**
  * Get the voice segment to voice data mappings for a application.
  * @param pMgr       The PlexManager object controlling this application
  * @return	An array of voice mappings
  */
		 VoiceMapping[] getVoiceMappings( PlexManager pMgr)
			 throws RemoteException;
 }
