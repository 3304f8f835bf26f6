package com.ibm.telephony.beans.directtalk;

import com.ibm.telephony.beans.ActionStatusEvent;
import com.ibm.telephony.directtalk.ReturnData;
import com.ibm.telephony.directtalk.TraceSupport;

import java.util.Hashtable;

/**
 * Runs the VoiceXML document named by the URI property on the call held by connectionToUse. The
 * browser implementation is loaded when the bean is constructed.
 */
public class VoiceXMLBrowser extends VoiceAppBase
{
  public static final String sccsid = "@(#) com/ibm/telephony/beans/directtalk/VoiceXMLBrowser.java, Browser, Park, updtIY51179 SID=1.12 modified 02/05/15 11:44:20 extracted 04/01/14 20:12:21";
  public static final String copyright = "Licensed Materials - Property of Example Vendor 5648-A79 (C) Copyright Example Vendor 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

  /**
   * Starts empty, so calling action before setURI takes the empty-URI branch.
   */
  private String fieldURI = new String();
  private Object fieldApplicationData = null;

  private Browser browser = null;
  private ReturnData startup_result =  null;


  public VoiceXMLBrowser()
  {
    super();
    try
    {
      // The browser implementation is loaded reflectively; a missing install is reported on action()
      Class browser_class = Class.forName("com.ibm.speech.vxml.DTVoiceXMLBrowser");

      browser = (Browser )browser_class.newInstance();


    }
    catch(java.lang.ClassNotFoundException e)
    {
      e.printStackTrace();
      // Recorded instead of thrown so the bean still constructs. browser stays null, and
      // actionInternal reports this code before it would ever use browser.
      startup_result =  new ReturnData(546);
    }
    catch(java.lang.InstantiationException e)
    {
      e.printStackTrace();
      startup_result =  new ReturnData(546);
    }
    catch(java.lang.IllegalAccessException e)
    {
      e.printStackTrace();
      startup_result =  new ReturnData(546);
    }

  }

  public void action()
  {
    if (tl.enabled) TraceSupport.t(1,this,traceCallID() + "action() called",tl);
    // Call the action method to do the work
    actionInternal();
    if (tl.enabled) TraceSupport.t(1,this,traceCallID() + "action() exit",tl);
  }

  protected void actionInternal() {
    ReturnData ret;
    Hashtable htbParameter = null;

    // A construction failure is reported on every call, and all the connection checks below are
    // skipped.
    if (startup_result!=null){
      successful = false;
      processResult(startup_result);
    }
    else{

      successful = true;

    // Get the connection object.
    if (connectionToUse != null)
    {
      // Obtain the DirectTalk object from the connection object
      DirectTalk dt_conn = ((DTConnectionItem)connectionToUse).getDirectTalk();

      if (dt_conn != null)
      {
        ApplicationProperties applicationProperties = dt_conn.getApplicationProperties();

        // The node name, address, RMI port and URI are added to the existing parameter table, or
        // to a new one. The table is written back before interpret runs.
        htbParameter = applicationProperties.getParameters();
        if (htbParameter == null)
          htbParameter = new Hashtable();
        htbParameter.put("NODENAME", applicationProperties.getNodeName());
        htbParameter.put("IPADDR", applicationProperties.getIPAddress());
        htbParameter.put("RMIPORT", applicationProperties.getRMIPortNumber());
        htbParameter.put("URI", fieldURI == null ? "" : fieldURI);

        applicationProperties.setParameters(htbParameter);

        if (fieldURI != null && !fieldURI.equals(""))
        {
          // Call data is placed on the connection before interpret and read back afterwards, so
          // the browser can replace it.
          connectionToUse.setApplicationCallData(fieldApplicationData);
          ret = browser.interpret((DTConnectionItem)connectionToUse,applicationProperties);
          setApplicationData(((DTConnectionItem)connectionToUse).getApplicationCallData());
        }
        else{
          // The URI was still stored in the parameter table above, even though it is empty.
          ret = new ReturnData (548);
        }
        // Process the result
        processResult(ret);
      }
      else{
          successful = false;
          ret = new ReturnData (533);
          processResult(ret);
      } // end if

    } // end if
    else {
        successful = false;
        ret = new ReturnData(502);
        processResult(ret);
    } // end else
      } // end if

    // Set resultingConnectionItem
    resultingConnectionItem = connectionToUse;

    // Every path ends here, including a construction failure. Listeners therefore always receive
    // one event, and resultingConnectionItem is always set.
    createAndFireEvent();

} // end actionInternal

  public void action(ActionStatusEvent event)
  {
    if (tl.enabled) TraceSupport.t(1,this,traceCallID(event) + "action(event) called",tl);
    // A null event keeps the current connectionToUse.
    if (event != null)
      setConnectionToUse(event.getConnectionItem());
    // Call the action method to do the work
    actionInternal();
    if (tl.enabled) TraceSupport.t(1,this,traceCallID(event) + "action(event) exit",tl);
  }




  // *** Start of Accessor methods for property 'URI' ***
  // Getter method
  public String getURI() {
    return fieldURI;
  } // End getter method

  // Setter method
  public void setURI(String URI) {
    fieldURI = URI;
  } // End setter method
  // *** End of Accessor methods for property 'URI' ***

  // *** Start of Bound Accessor methods for property 'applicationData' ***
  // Getter method
  public Object getApplicationData() {
    return fieldApplicationData;
  } // End getter method

  // Setter method
  public void setApplicationData(Object applicationData) {
    Object temp = fieldApplicationData;
    // Compared by reference. Passing the same object fires nothing, while a different but equal
    // object still reaches firePropertyChange.
    if (temp == applicationData) {
      return;
    } // end if
    fieldApplicationData = applicationData;
    firePropertyChange("applicationData", temp, applicationData);
  } // End setter method
  // *** End of Bound Accessor methods for property 'applicationData' ***





}
