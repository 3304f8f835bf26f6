package com.ibm.speech.vxml;

import com.ibm.telephony.directtalk.PlexManager;
import com.ibm.telephony.directtalk.SMStatus;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * The owner that DTClipCache names when it asks the ApplicationManager to import or export voice:
 * status sent back for those requests is reported on System.out.
 */
class DTClipCachePlexManager extends UnicastRemoteObject implements PlexManager
{
    DTClipCachePlexManager() throws RemoteException
    {
    }

    public void pmStatus(SMStatus status) throws RemoteException
    {
        System.out.println("DTClipCache: status " + status.getStatus() + " reason " + status.getReason()
                           + (status.getReasonText() == null ? "" : " " + status.getReasonText())
                           + (status.getData() == null ? "" : " (" + status.getData() + ")"));
    }
}
