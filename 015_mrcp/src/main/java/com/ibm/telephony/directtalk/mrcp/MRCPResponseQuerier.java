/*
 * Declares the read-only view a caller needs of an MRCP response's status line, on top of what
 * ResponseQuerier already offers. It covers the status code, request state, protocol version and
 * request ID.
 */
package com.ibm.telephony.directtalk.mrcp;

/*-------------------------------------------------------------------*/
/*                                                                   */
/*  MRCPResponseQuerier                                              */
/*                                                                   */
/*  API for querying the contents of a MRCP response.                */
/*                                                                   */
/*-------------------------------------------------------------------*/
public interface MRCPResponseQuerier extends ResponseQuerier
{
   public  final String  copyright = 
	"Licensed Materials - Property of Examplesoft " +
	"5724-C35 " +
	"(C) Copyright Examplesoft 2005 " +
	"All Rights Reserved. " +
	"US Government Users Restricted Rights - " +
	"Use, duplication or disclosure restricted by " +
	"GSA ADP Schedule Contract with Examplesoft.";

	public  final String sccsid = 
        "@(#) plugins/mrcp/com/ibm/telephony/directtalk/mrcp/MRCPResponseQuerier.java, mrcp, Water, " +
        "updtIY76967 SID=1.3 modified 05/05/09 15:48:02 extracted 05/10/10 11:20:38";

   /**
    * MRCPStatusCodes describes the status values and MRCPRequestStates names the states. The same
    * getters in MRCPResponseMessage return 0 and -1 when no status has been recorded.
    */
   public int    getStatusCode();
   public int    getRequestState();
   public String getMRCPVersion();
   public long   getRequestID();
}
