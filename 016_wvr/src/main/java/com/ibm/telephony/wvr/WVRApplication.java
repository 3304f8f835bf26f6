package com.ibm.telephony.wvr;

import com.ibm.hursley.trace.TraceLevel;
import com.ibm.hursley.trace.VRBETrace;
import com.ibm.telephony.beans.directtalk.ApplicationProperties;
import com.ibm.telephony.directtalk.VoiceApplication2;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * This class is the abstract superclass of applications that
 * a user defines to prompt the called party and gather responses.
 * <p>Subclasses implement voiceMain, which is invoked by run.
 */
public abstract class WVRApplication
  implements VoiceApplication2
{

  public final static String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2003 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
  public final static String sccsid = "@(#) wrapper/com/ibm/telephony/wvr/WVRApplication.java, Wrapper, Free, updtIY51400 SID=1.11 modified 03/09/12 16:15:58 extracted 04/02/11 23:09:38";
  private static VRBETrace trc = VRBETrace.getInstance();
  static private int compID = TraceLevel.getComponentID("VRBEAPI");
  /**
   * Never changed in this class, so every trace written here carries call ID 0.
   */
  private static int callID = 0;

  /**
   * Application Properties.
   */
  private ApplicationProperties applicationProperties;
  /**
   * ArrayList of Calls.
   */
  private ArrayList calls;

  /**
   * Constructor.
   */
  public WVRApplication()
  {
    // The list is created here and never reassigned, so the add, remove and clear calls never see
    // null.
    super();
    calls = new ArrayList();
  }

  /**
   * Set the application's configuration properties.
   * 
   * @param applicationProperties the Application Properties.
   */
  public void setApplicationProperties(ApplicationProperties applicationProperties)
  {
    this.applicationProperties = applicationProperties;
  }

  /**
   * Get the application's configuration properties.
   * @return the Application Properties.
   */
  public ApplicationProperties getApplicationProperties()
  {
    return applicationProperties;
  }

  /**
   * Stop the application.
   */
  public void voiceAppStop()
  {
  }

  /**
   * Runs the application by invoking the voiceMain method.
   * If voiceMain fails, all active calls are returned.
   */
  final public void run()
  {
    try
    {
      // Only WVRException is caught. Any other exception leaves run at once, so no calls are
      // returned and the list is not cleared.
      voiceMain();
    }
    catch (WVRException e)
    {
      trc.trace(1008208, compID | 0x100000 | 0x80000, callID, WVRUtils.exceptionToString(e));
      // Calls are returned only when voiceMain fails. On a normal finish they are dropped from the
      // list without being returned.
      returnAllCalls();
    }
    // Clears the list after both a normal finish and a caught failure, so a later run does not
    // start with calls from this one.
    calls.clear();
  }

  /**
   * The user should override this method with the code that defines voice processing.
   * @throws WVRException
   */
  public abstract void voiceMain() throws WVRException;

  /**
   * Returns all calls associated with this application.
   */
  private void returnAllCalls()
  {
    Iterator iterator = calls.iterator();
    while (iterator.hasNext())
    {
      Call call = (Call)iterator.next();
      try
      {
        // Only active calls are returned. A failure on one call is traced and the loop goes on to
        // the rest.
        if (call.isActive())
        {
          call.returnCall();
        }
      }
      catch (WVRException e)
      {
        trc.trace(1008209, compID | 0x100000 | 0x80000, callID,
          new Object[] { call.getLabel(), WVRUtils.exceptionToString(e)});
      }
    }
    // The list is emptied even if some returns failed.
    calls.clear();
  }

  /**
   * Remove the specified call from the call array.
   * @param call the call to be removed.
   */
  void removeCall(Call call)
  {
    // Removing a call that is not held does nothing.
    if (calls.contains(call))
    {
      calls.remove(call);
    }
  }

  /**
   * Add the specified call to the call array.
   * @param call the call to be added.
   */
  void addCall(Call call)
  {
    // Duplicates are ignored, so each call is held at most once and returnAllCalls returns it at
    // most once.
    if (!calls.contains(call))
    {
      calls.add(call);
    }
  }
}
