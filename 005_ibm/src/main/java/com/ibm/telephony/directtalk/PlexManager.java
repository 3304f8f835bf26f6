package com.ibm.telephony.directtalk;

import java.rmi.Remote;
import java.rmi.RemoteException;

/** <BR>
  * Remote interface of the Plex Manager. <BR>
  *
  *@see PlexManagerImpl
  */

public interface PlexManager
extends Remote
{
   /**
    * Remote interface; a status object passed to pmStatus must be serializable to cross the RMI
    * call.
    */
   String sccsid = "@(#) com/ibm/telephony/directtalk/PlexManager.java, SystemManagement, Park, Park_L030305 SID=1.7 modified 99/12/01 09:51:24 extracted 03/03/11 20:34:12";
   String copyright = "Licensed Materials - Property of Example Corp. 5648-A79 (C) Copyright Example Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

   String REGISTRATION_NAME = "DT_PlexManager";
       /**
        * Holds this interface's own fully qualified name, so it must change if the interface is
        * renamed or moved.
        */
       String INTERFACE = "com.ibm.telephony.directtalk.PlexManager";

  /**
    * Passes a status object to the Plex Manager.
    */
   public void pmStatus(SMStatus statusObject)
   throws RemoteException;

}
