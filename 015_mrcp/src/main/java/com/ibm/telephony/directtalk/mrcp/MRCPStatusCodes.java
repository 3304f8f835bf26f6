/*
 * Defines the MRCP response status codes as integers, gives each a fixed description string, and
 * turns any integer into one of those descriptions. The lookup first checks the resource-specific
 * range, then compares the code with each named code in turn. Anything else falls back to a
 * generic unknown text, so it never returns null and never throws for any int input.
 */
package com.ibm.telephony.directtalk.mrcp;

/*-------------------------------------------------------------------*/
/*                                                                   */
/*  MRCPStatusCodes                                                  */
/*                                                                   */
/*  A class which defines the MRCP status codes, and a method        */
/*  which returns a string description corresponding to each one     */
/*  given its integer value.                                         */
/*                                                                   */
/*-------------------------------------------------------------------*/
public class MRCPStatusCodes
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
        "@(#) plugins/mrcp/com/ibm/telephony/directtalk/mrcp/MRCPStatusCodes.java, mrcp, Water, " +
        "updtIY76967 SID=1.3 modified 05/07/04 14:08:05 extracted 05/10/10 11:20:39";


   /**
    * 200 and 201 report success, and 401 through 409 report failures of the method or its
    * parameters. Codes 410 to 420 have no constant and are described as unknown.
    */
   public static final int SUCCESS                        = 200;
   public static final int SUCCESS_WITH_OPTIONAL_IGNORED  = 201;
   public static final int METHOD_NOT_ALLOWED             = 401;
   public static final int METHOD_NOT_VALID_IN_STATE      = 402;
   public static final int UNSUPPORTED_PARAMETER          = 403;
   public static final int ILLEGAL_PARM_VALUE             = 404;
   public static final int NOT_FOUND                      = 405;
   public static final int MANDATORY_PARM_MISSING         = 406;
   public static final int METHOD_FAILED                  = 407;
   public static final int UNRECOGNISED_MESSAGE_ENTITY    = 408;
   public static final int UNSUPPORTED_PARM_VALUE         = 409;
   
   /**
    * Both bounds are inclusive. Every code from 421 through 499 gets the same resource-specific
    * text, with no distinction between them.
    */
   public static final int FIRST_RESOURCE_SPECIFIC        = 421;
   public static final int LAST_RESOURCE_SPECIFIC         = 499;

   /**
    * Each of these texts starts with its own number, so it reads alone in a log. The
    * resource-specific and unknown texts carry no number, so a caller that needs the code must log
    * it separately.
    */
   public static final String s200 = "200 - Success";
   public static final String s201 = "201 - Success with some options ignored";
   public static final String s401 = "401 - Method not allowed";
   public static final String s402 = "402 - Method not valid in this state";
   public static final String s403 = "403 - Unsupported parameter";
   public static final String s404 = "404 - Illegal parameter value";
   public static final String s405 = "405 - Not found";
   public static final String s406 = "406 - Mandatory parameter missing";
   public static final String s407 = "407 - Method or operation failed";
   public static final String s408 = "408 - Unsupported message entity";
   public static final String s409 = "409 - Unsupported parameter value";
   public static final String specificR = "Resource specific failure";

   public static final String unknownF = "Unknown Status Code";

   //-----------------------------------------------------------
   //                                                          
   //  Method describeStatusCode
   //                                                          
   //  Given an integer status code, this method returns a 
   //  string description of that code.
   //                                                          
   //-----------------------------------------------------------
   public static String describeStatusCode(int code)
   {   
      // No named code lies between 421 and 499, so testing the range first changes no result. For
      // example, 200 gives "200 - Success", 450 gives "Resource specific failure", and 500, 0 or a
      // negative value gives "Unknown Status Code".
      if ((code >= FIRST_RESOURCE_SPECIFIC) &&
          (code <= LAST_RESOURCE_SPECIFIC))
         return specificR;
      else if (code == SUCCESS)
         return s200;
      else if (code == SUCCESS_WITH_OPTIONAL_IGNORED)
         return s201;
      else if (code == METHOD_NOT_ALLOWED)
         return s401;
      else if (code == METHOD_NOT_VALID_IN_STATE)
         return s402;
      else if (code == UNSUPPORTED_PARAMETER)
         return s403;
      else if (code == ILLEGAL_PARM_VALUE)
         return s404;
      else if (code == NOT_FOUND)
         return s405;
      else if (code == MANDATORY_PARM_MISSING)
         return s406;
      else if (code == METHOD_FAILED)
         return s407;
      else if (code == UNRECOGNISED_MESSAGE_ENTITY)
         return s408;
      else if (code == UNSUPPORTED_PARM_VALUE)
         return s409;
      else
         return unknownF;
   }
}
