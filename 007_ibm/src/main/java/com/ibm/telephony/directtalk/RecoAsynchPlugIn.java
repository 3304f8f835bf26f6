/*
 * Declares a speech recognition plug-in driven in separate calls. Recognition starts either before
 * or after a prompt plays, each time with a RecoParameters, and getResult returns the outcome as
 * InputReturnData. stop interrupts recognition. The start and result calls may throw
 * PlugInException, but stop declares none. Only abstract methods are added to PlugIn, so
 * subclasses supply all behaviour, and nothing here enforces an order among the calls.
 */
package com.ibm.telephony.directtalk;

/**
 * PlugIn class for asynchronous speech recognition.
 *
 */

public abstract class RecoAsynchPlugIn extends PlugIn
{
   public final static String copyright = "Licensed Materials - Property of Examplesoft "
                                          +"5648-A79 "
                                          +"(C) Copyright Examplesoft 1998, 2001 "
                                          +"All Rights Reserved. "
                                          +"US Government Users Restricted Rights - "
                                          +"Use, duplication or disclosure restricted "
                                          +"by GSA ADP Schedule Contract with Examplesoft";
   public final static String sccsid = "@(#) com/ibm/telephony/directtalk/RecoAsynchPlugIn.java, PlugIn, Park, updtIY51179 SID=1.4 modified 02/01/10 17:06:07 extracted 04/01/14 20:10:49";

   /**
    * Start speech recognition, before prompt playing.
    */

   public abstract void startBeforePlay(RecoParameters recoParams) throws PlugInException;

   /**
    * Start speech recognition, after prompt playing.
    *
    */

   public abstract void startAfterPlay(RecoParameters recoParams) throws PlugInException;

   /**
    * Return result
    * @return InputReturnData
    *
    */

   public abstract InputReturnData getResult() throws PlugInException;

   /**
    * Interrupt speech recognition.
    *
    */
   public abstract void stop();

} // RecoAsynchPlugIn
