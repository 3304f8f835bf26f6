/*
 * Serves CTI requests for one call context. Each request names a CTI service, and the matching
 * plug-in is fetched from CTIPlugInManager and cached per service. The request table is then
 * filled with the call's session details, and the plug-in's reply goes back to the remote caller.
 * The ctiPlugIns cache is shared by two methods: processCTIRequest fills it, and returnCTIPlugIns
 * hands every cached plug-in back to the manager, so returnCTIPlugIns belongs after the last
 * request. getInterface lets a holder of the RemoteInterfaces reference reach this object as
 * CallContextV2.
 */
package com.ibm.telephony.directtalk;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Enumeration;
import java.util.Hashtable;

public class  CallContextV2Impl extends UnicastRemoteObject implements 
  CallContextV2, RemoteInterfaces
{
  public static final String copyright=
    "Licensed Materials - Property of Example Corp 5648-A79 (C) Copyright Example Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
  public static final String sccsid = "@(#) com/ibm/telephony/directtalk/CallContextV2Impl.java, cti, Free, updtIY51400 SID=1.1 modified 03/03/24 15:45:07 extracted 04/02/11 23:10:23";

  /**
   * Call context whose Session supplies the call details added to each request; processCTIRequest
   * calls getSession on it, so it must be non-null by then.
   */
  private CallContextImpl     cc              = null;
  private TraceListener       tl1             = null;
  /**
   * Maps a service name to the CTIPlugIn obtained for it, so each service is asked of the manager
   * once per object; only non-null plug-ins are stored.
   */
  private Hashtable           ctiPlugIns      = new Hashtable();


  public CallContextV2Impl(CallContextImpl cc, TraceListener tl1) throws RemoteException
  {
    this.cc = cc;
    this.tl1 = tl1;

    System.getProperties().getProperty("os.name");
  }

  /**
   * Writes a trace line only when a listener is set and enabled, so callers can pass messages
   * without checking first.
   */
  private void inform(String text)
  {
    if (tl1 != null && tl1.enabled)
    {
      TraceSupport.t(9, this, text, tl1);
    }
  }

  public CTIHashtable processCTIRequest(CTIHashtable pcvProperties) throws CTIPlugInException, RemoteException
  {
    CTIHashtable returnCTIHashtable = null;

    if (tl1 != null && tl1.enabled)
    {
      TraceSupport.e(4, this, "processCTIRequest", tl1);
    }

    // First get the CTI Service name from the CTIHashtable
    String serviceName = (String)pcvProperties.get("JCTI_Service");
    // A request without a JCTI_Service entry falls back to the manager's default service; with no
    // default either, it fails with code 303 before any plug-in lookup.
    if (serviceName == null)
    {
      inform("CTIHashtable has no value for the CTIService key JCTI_Service");
      serviceName = CTIPlugInManager.getDefaultServiceName();
      if (serviceName == null)
      {
        inform("No default CTIService name available");
        throw new CTIPlugInException(303);
      }
    }

    inform("Obtain a CTIPlugin for service " + serviceName);

    // Check whether the CTI Service name is in the local Hashtable of CTI Services in use.
    // If not then obtain a reference from the CTIPlugInManager
    CTIPlugIn ctiPlugIn = (CTIPlugIn)ctiPlugIns.get(serviceName);
    // On a cache miss the manager is asked; a null answer is not cached, so a later request for
    // the same service asks the manager again.
    if (ctiPlugIn == null)
    {
      inform("Request CTIPlugIn from CTIPlugInManager for service " + serviceName);
      ctiPlugIn = CTIPlugInManager.getCTIPlugIn(serviceName);
      if (ctiPlugIn != null)
      {
        ctiPlugIns.put(serviceName, ctiPlugIn);
      }
    }

    // Now check we have a reference to a CTIPlugIn object
    if (ctiPlugIn == null)
    {
      inform("Not able to obtain a CTIPlugIn for service " + serviceName);
      throw new CTIPlugInException(304);
    }

    // Enhance the CTIHashtable with context properties for this call
    // Calling number and Called number
    Session sc = cc.getSession();
    // With no session the table goes to the plug-in as the caller built it. Otherwise each session
    // value either overwrites its key or, when missing, removes it, so the plug-in never sees a
    // value left in the table by the caller or an earlier request.
    if (sc != null)
    {
      String newValue = sc.getAddress();
      if (newValue != null)
      {
        pcvProperties.put("JCTI_Addr", newValue);
        inform("Port Address " + newValue + " put in CTIHashtable");
      }
      else
      {
        inform("Port Address not available from Session");
        pcvProperties.remove("JCTI_Addr");
      }
      newValue = sc.getCallingNumber();
      if (newValue != null)
      {
        pcvProperties.put("JCTI_CALLING_NUMBER", newValue);
        inform("Calling Number " + newValue + " put in CTIHashtable");
      }
      else
      {
        inform("Calling Number not available from Session");
        pcvProperties.remove("JCTI_CALLING_NUMBER");
      }
      newValue = sc.getCalledNumber();
      if (newValue != null)
      {
        pcvProperties.put("JCTI_CALLED_NUMBER", newValue);
        inform("Called Number " + newValue + " put in CTIHashtable");
      }
      else
      {
        inform("Called Number not available from Session");
        pcvProperties.remove("JCTI_CALLED_NUMBER");
      }

      // CHP ID
      short chpId = sc.getCHP_ID();
      // The session reports -1 for an unknown CHP ID; any other short, such as 5, is boxed and
      // stored as Integer 5.
      if (chpId != -1)
      {
        Integer newChp = new Integer(chpId);
        pcvProperties.put("JCTI_CHP", newChp);
        inform("CHP_ID " + newChp.toString() + " put in CTIHashtable");
      }
      else
      {
        inform("CHP Number not available from Session");
        pcvProperties.remove("JCTI_CHP");
      }

      // SV165 Trunk Number
      short trunkNumber = sc.getSV165();
      // Same -1 convention as the CHP ID, applied to the SV165 trunk number.
      if (trunkNumber != -1)
      {
        Integer newTrunkNumber = new Integer(trunkNumber);
        pcvProperties.put("JCTI_TRUNK_NUMBER", newTrunkNumber);
        inform("Trunk Number (SV165) " + newTrunkNumber.toString() + " put in CTIHashtable");
      }
      else
      {
        inform("Trunk Number (SV165) not available from Session");
        pcvProperties.remove("JCTI_TRUNK_NUMBER");
      }

      // SV177 Trunk Group ID
      String newTrunkGroupID = sc.getSV177();
      if (newTrunkGroupID != null)
      {
        pcvProperties.put("JCTI_TRUNK_GROUP_ID", newTrunkGroupID);
        inform("Trunk Group ID (SV177) " + newTrunkGroupID + " put in CTIHashtable");
      }
      else
      {
        inform("Trunk Group ID (SV177) not available from Session");
        pcvProperties.remove("JCTI_TRUNK_GROUP_ID");
      }
    }

    // Invoke the CTIPlugIn object
    returnCTIHashtable = ctiPlugIn.processCTIRequest(pcvProperties);

    // Exceptions from the plug-in propagate before this point, so the exit trace is written only
    // when the plug-in returns; its result, null included, is passed back as is.
    if (tl1 != null && tl1.enabled)
    {
      TraceSupport.x(4, this, "processCTIRequest", tl1);
    }

    return returnCTIHashtable;
  }

  public void returnCTIPlugIns()
  {
    if (tl1 != null && tl1.enabled)
    {
      TraceSupport.e(4, this, "returnCTIPlugIns", tl1);
    }

    // Each cached plug-in is handed back to the manager; the entries stay in ctiPlugIns after this
    // loop.
    Enumeration enumeration = ctiPlugIns.keys();
    while (enumeration.hasMoreElements())
    {
      String serviceName = (String)enumeration.nextElement();
      CTIPlugIn ctiPlugIn = (CTIPlugIn)ctiPlugIns.get(serviceName);
      inform("Returning CTIPlugIn for CTIService " + serviceName);
      CTIPlugInManager.returnCTIPlugIn(ctiPlugIn);
    }

    if (tl1 != null && tl1.enabled)
    {
      TraceSupport.x(4, this, "returnCTIPlugIns", tl1);
    }
  }

  /**
   * Returns the specified interface. 
   */
  public Remote getInterface(String interfaceName) 
  	throws RemoteException, NoSuchInterfaceException
  {
    // Only the CallContextV2 name is recognised; any other name, such as the CallContextV3 name,
    // gets NoSuchInterfaceException, and a null name throws NullPointerException.
    if (interfaceName.equals(CallContextV2.INTERFACE))
    {
      inform("getInterface returned CallContextV2 ref");
      return this;
    }

    throw new NoSuchInterfaceException(interfaceName);
  }

}
