/*
 * A plain, non-remote view for plug-ins that offers reco and TTS service lookups by type and as
 * full arrays. Its four signatures match the lookup methods Node provides.
 */
package com.ibm.telephony.directtalk;

/**
 * Unremoted interface for accessing configuration
 * info from a PlugIn
 */
public
interface PlugInConfigurationView
{
   public static final String copyright = "Licensed Materials - " +
                          "Property of Acme Systems 5648-A79 " +
                          "(C) Copyright Acme Systems 1998, 2001 " +
                          "All Rights Reserved. " +
                          "US Government Users Restricted " +
                          "Rights - Use, duplication or " +
                          "disclosure restricted by GSA " +
                          "ADP Schedule Contract with Acme Systems.";
   public static final String sccsid = "@(#) com/ibm/telephony/directtalk/PlugInConfigurationView.java, Configuration, Park, updtIY51179 SID=1.2 modified 99/11/03 17:00:52 extracted 04/01/14 20:01:51";

  /**
   * Returns a single reco service for the given type string.
   */
  public RecoService getRecoService(String recoType);

  public TTSService   getTTSService(String ttsType);

  public RecoService[] getRecoServices();

  public TTSService[]   getTTSServices();
}
