/*
 * Pairs a plug-in created by PlugInManager with the configuration entry of the service it was
 * built from. getRecoPlugIn and getTTSPlugIn return one of these.
 */
package com.ibm.telephony.directtalk;

public class PlugInInformation {

   public static final String copyright = "Licensed Materials - Property of Examplesoft 5648-A79 (C) Copyright Examplesoft Inc. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.";
   public static final String sccsid = "@(#) com/ibm/telephony/directtalk/PlugInInformation.java, PlugIn, Park, updtIY51179 SID=1.1 modified 99/10/21 18:41:56 extracted 04/01/14 20:10:50";

   private PlugIn plugIn;

   /**
    * Holds a RecoService or TTSService entry; it is typed Object so that one holder serves both
    * kinds.
    */
   private Object service;

   protected PlugInInformation( final PlugIn plugIn, Object service )
   {
      this.plugIn = plugIn;
      this.service = service;
   }

   protected PlugIn getPlugIn()
   {
      return( plugIn );
   }

   protected Object getService()
   {
      return( service );
   }

}
