/*
 * Declares a recognition plug-in where one call plays the prompts and returns the recognition
 * outcome. That call takes the prompt Vector, a fullUtterance flag, play settings and a
 * RecoParameters, and returns InputReturnData or throws PlugInException.
 */
package com.ibm.telephony.directtalk;

import java.util.Vector;

public abstract class RecoSynchPlugIn extends PlugIn
{
   public final static String copyright = "Licensed Materials - Property of Examplesoft "
                                          +"5648-A79 "
                                          +"(C) Copyright Examplesoft 1998, 2001 "
                                          +"All Rights Reserved. "
                                          +"US Government Users Restricted Rights - "
                                          +"Use, duplication or disclosure restricted "
                                          +"by GSA ADP Schedule Contract with Examplesoft";
   public final static String sccsid = "@(#) com/ibm/telephony/directtalk/RecoSynchPlugIn.java, PlugIn, Park, updtIY51179 SID=1.2 modified 00/01/06 17:21:52 extracted 04/01/14 20:10:49";

   /**
    * The prompts Vector is untyped, so its element type is agreed between callers and
    * implementations, not checked here.
    */
   public abstract InputReturnData playAndRecognise(
         Vector prompts,
         boolean fullUtterance,
         PlayProperties playProperties,
         RecoParameters recoParams)
      throws PlugInException;
}
