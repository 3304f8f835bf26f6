/*
 * Adds the setters a request builder needs to the inherited RequestFormatter contract: an integer
 * method name and a numeric request ID. In MRCPRequestMessage these, with the protocol version,
 * make up the request line.
 */
package com.ibm.telephony.directtalk.mrcp;

/*-------------------------------------------------------------------*/
/*                                                                   */
/*  MRCPRequestFormatter                                             */
/*                                                                   */
/*  API for constructing MRCP requests.                              */
/*                                                                   */
/*-------------------------------------------------------------------*/
public interface MRCPRequestFormatter extends RequestFormatter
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
        "@(#) plugins/mrcp/com/ibm/telephony/directtalk/mrcp/MRCPRequestFormatter.java, mrcp, Water, " +
        "updtIY76967 SID=1.3 modified 05/05/09 15:42:30 extracted 05/10/10 11:20:37";

   /**
    * Expects one of the ordinals in MRCPMethodEventNames. MRCPRequestMessage stores the value as
    * given and resolves it to a name only when the request is printed or turned into bytes.
    */
   public void setMethodName(int methodName);
   
   /**
    * The request line printed by MRCPRequestMessage shows this ID in decimal.
    */
   public void setRequestID(long requestID);
}
