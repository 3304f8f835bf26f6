package com.ibm.telephony.directtalk.mrcp;

/*-------------------------------------------------------------------*/
/*                                                                   */
/*  MRCPMethodEventNames                                             */
/*                                                                   */
/*  A class which defines the strings which correspond to different  */
/*  MRCP methods and events.                                         */
/*  As well as defining string constants for each method and event,  */
/*  the class defines integer ordinals which index those strings.    */
/*                                                                   */
/*-------------------------------------------------------------------*/
public class MRCPMethodEventNames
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
        "@(#) plugins/mrcp/com/ibm/telephony/directtalk/mrcp/MRCPMethodEventNames.java, mrcp, Water, " +
        "updtIY76967 SID=1.3 modified 05/05/09 15:37:18 extracted 05/10/10 11:20:36";


   // Methods initiated by the client.
   public  static final int SPEAK                     = 0;
   public  static final int RECOGNIZE                 = 1;
   
   // Events initiated by the server.
   public  static final int SPEECH_MARKER             = 2;
   public  static final int SPEAK_COMPLETE            = 3;
   public  static final int RECOGNITION_COMPLETE      = 4;

   // Methods which apply when a client request is sent to an
   // already-active resource.
   public  static final int SET_PARAMS                = 5;
   public  static final int GET_PARAMS                = 6;
   public  static final int STOP                      = 7;
   public  static final int PAUSE                     = 8;
   public  static final int RESUME                    = 9;
   public  static final int BARGE_IN_OCCURRED         = 10;

   // This is not a method name as such.
   public  static final int CONTROL                   = 11;

   // Methods for grammar processing.
   public  static final int DEFINE_GRAMMAR            = 12;
   public  static final int GET_RESULT                = 13;
   
   public  static final int RECOGNITION_START_TIMERS  = 14;

   // Event sent by the speech recogniser.
   public  static final int START_OF_SPEECH           = 15;


   /**
    * Each integer constant above is the index of its wire name in this array, so the two must stay
    * in the same order. For example, strings[SPEAK_COMPLETE] is strings[3], which is
    * "SPEAK-COMPLETE". The wire names use hyphens where the constant names use underscores.
    */
   public  static final String strings[] =
   {
      "SPEAK",
      "RECOGNIZE",
      "SPEECH-MARKER",    
      "SPEAK-COMPLETE",
      "RECOGNITION-COMPLETE",
      "SET-PARAMS",
      "GET-PARAMS",
      "STOP",
      "PAUSE",
      "RESUME",
      "BARGE-IN-OCCURRED",
      "CONTROL",
      "DEFINE-GRAMMAR",
      "GET-RESULT",
      "RECOGNITION-START-TIMERS",
      "START-OF-SPEECH"
   };

}
