/*
 * Adds the two status-line fields of an MRCP response, request state and numeric status code, to
 * the shared message data in MRCPMessage, and prints them back as text. A status code of 0 means
 * no status yet. The constructor and clear both set it, along with request state -1, and toString
 * then prints only the inherited part. Package-private setters fill the fields; public getters
 * read them.
 */
package com.ibm.telephony.directtalk.mrcp;

import com.ibm.hursley.trace.TraceLevel;
import com.ibm.hursley.trace.VRBETrace;

//-------------------------------------------------------------------
//                                                                  
// MRCPResponseMessage
//                                                                  
//-------------------------------------------------------------------  
public class MRCPResponseMessage extends MRCPMessage
{

	public  static final String  copyright = 
		"Licensed Materials - Property of Examplesoft " +
		"5724-C35 " +
		"(C) Copyright Examplesoft 2005 " +
		"All Rights Reserved. " +
		"US Government Users Restricted Rights - " +
		"Use, duplication or disclosure restricted by " +
		"GSA ADP Schedule Contract with Examplesoft.";

	public  static final String sccsid = 
		"@(#) plugins/mrcp/com/ibm/telephony/directtalk/mrcp/MRCPResponseMessage.java, mrcp, Water, " +
		"updtIY76967 SID=1.6 modified 05/05/09 15:46:29 extracted 05/10/10 11:20:38";

	private static VRBETrace trc = VRBETrace.getInstance();
	private static int compID = TraceLevel.getComponentID("MRCPPlugin");

   protected int requestState;
   private int statusCode;

  /**
   * Position numbers for the parts of a status line, in the same order printMessage writes them:
   * version, request ID, status code, request state.
   */
  static final int MRCP_VERSION              = 0;
  static final int REQUEST_ID                = 1;
  static final int STATUS_CODE               = 2;
  static final int REQUEST_STATE             = 3;

  // Only constructor; no request state and no status recorded yet.
  protected MRCPResponseMessage(long callID)
  {
    super(callID);
    if (trc.active[compID]) trc.trace(6100701, compID|0x1000, callID);
    this.requestState = -1;
    this.statusCode = 0;
    this.callID = callID;
  }

  public int getRequestState()
  {
    return requestState;
  }

  void setRequestState(int reqState)
  {
    requestState = reqState;
  }

  /**
   * Resets both fields to the constructor's sentinels before the superclass clears the shared
   * data, so a reused message prints no status line.
   */
  public void clear()
  {
    this.requestState = -1;
    this.statusCode   = 0;

    super.clear();
  }

  public int getStatusCode()
  {
    return statusCode;
  }

  void setStatusCode(int code)
  {
    statusCode = code;
  }

  public String toString()
  {
    // Status line followed by the rest of the message
    return printMessage() + super.toString();
  }

  private String printMessage()
  {
    if (statusCode == 0)  // Value of 0 means no status recorded
    {
      return "";
    } else
    {
      // Example: version 1.0, request ID 5, status 200 and state 0 give "MRCP/1.0 5 200 COMPLETE"
      // followed by CR LF.
      StringBuffer retBuf = new StringBuffer();
      // Add the status
      retBuf.append("MRCP/" + mrcpVersion);
      retBuf.append(" ");
      retBuf.append(String.valueOf(requestID));
      retBuf.append(" ");
      retBuf.append(statusCode);
      retBuf.append(" ");
      // The state is printed by name, so requestState must be 0, 1 or 2 here.
      retBuf.append(MRCPRequestStates.strings[requestState]);
      retBuf.append("\r\n");
    
      return retBuf.toString();
    }
  }
}
