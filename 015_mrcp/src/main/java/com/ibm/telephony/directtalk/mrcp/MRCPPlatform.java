/*
 * Wraps one static native call so callers can ask, through an object, which audio encoding the
 * platform uses. The class holds no state, so every instance gives the same answer for the same
 * argument.
 */
package com.ibm.telephony.directtalk.mrcp;

import com.ibm.telephony.directtalk.DTASupport;

//-------------------------------------------------------------------
//                                                                  
// MRCPPlatform
//                                                                  
// Wrapper class for a native platform query.
//                                                                  
//-------------------------------------------------------------------
public class MRCPPlatform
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
        "@(#) plugins/mrcp/com/ibm/telephony/directtalk/mrcp/MRCPPlatform.java, mrcp, Water, " +
        "updtIY76967 SID=1.2 modified 05/05/09 16:27:21 extracted 05/10/10 11:20:48";

   //-------------------------------------------------------------------
   //                                                                  
   // This method asks the native layer whether the platform uses 
   // an A-law character set.
   //                                                                  
   //-------------------------------------------------------------------
   public boolean isPlatformALaw(boolean toTerminal)
   {
      // The boolean is passed straight through, so what it selects and what comes back are decided
      // entirely by DTASupport. Nothing is cached, so each call reaches the native layer again.
      return DTASupport.nativeIsALaw(toTerminal);
   }
}
