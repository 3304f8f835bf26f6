/*
 * Names the three MRCP request states twice: as small integer constants for tests in code, and as
 * the text used in messages. Each constant doubles as an index into the string table.
 */
package com.ibm.telephony.directtalk.mrcp;

/*-------------------------------------------------------------------*/
/*                                                                   */
/*  MRCPRequestStates                                                */
/*                                                                   */
/*  A class which defines the strings which correspond to the        */
/*  different MRCP request states, and defines integer constants     */
/*  which can be used to test for them.                              */
/*                                                                   */
/*-------------------------------------------------------------------*/
public class MRCPRequestStates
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
        "@(#) plugins/mrcp/com/ibm/telephony/directtalk/mrcp/MRCPRequestStates.java, mrcp, Water, " +
        "updtIY76967 SID=1.2 modified 05/05/09 15:45:11 extracted 05/10/10 11:20:37";

   /**
    * Each value is its position in strings, so COMPLETE 0 gives "COMPLETE" and IN_PROGRESS 1 gives
    * "IN-PROGRESS". Adding or reordering a state means changing both lists in step.
    */
   public  static final int    COMPLETE    = 0;
   public  static final int    IN_PROGRESS = 1;
   public  static final int    PENDING     = 2;

   /**
    * MRCPResponseMessage indexes this array directly with its stored state, so that state must be
    * 0, 1 or 2 whenever a status line is printed.
    */
   public  static final String strings[] =
   {
      "COMPLETE",
      "IN-PROGRESS",
      "PENDING"
   };
}
