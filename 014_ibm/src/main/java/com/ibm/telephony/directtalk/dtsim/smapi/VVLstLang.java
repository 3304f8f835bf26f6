/*
 * Lists speech-recognition languages from the command line. It loads the native library through a
 * new SRPlugIn, prints each language SRImpl reports on its own line, and exits with status 0. A
 * PlugInException exits with 1, and any other exception exits with 2.
 */
package com.ibm.telephony.directtalk.dtsim.smapi;

import com.ibm.telephony.directtalk.PlugInException;

/**
 * This class is used to list the languages of the speech recognition
 * engines.
 */
public class VVLstLang {
  // Sccsid Copyright
  public static final String copyright = "Licensed Materials - Property of Acme 5648-A79 (C) Copyright Acme Systems 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Systems.";
  public static final String sccsid = "@(#) dtsim/com/ibm/telephony/directtalk/dtsim/smapi/VVLstLang.java, DTSim, Park, updtIY51179 SID=1.3 modified 01/11/10 21:33:42 extracted 04/01/14 20:10:29";

  public static void main(String args[]) {
    try {
      // Runs first so the native library is loaded before SRImpl is asked for languages.
      SRPlugIn.loadNativeLibrary(new SRPlugIn());
      String s[] = SRImpl.listLanguages();
      for (int i = 0; i < s.length; i++) {
	System.out.println(s[i]);
      }
      System.exit(0);
    } catch (PlugInException e) {
      System.out.println("No ViaVoice speech recognition engines are found");
      System.exit(1);
    } catch (Exception e) {
      System.out.println("Cannot find load dtsimsmapi.dll: " + e.getMessage());
      System.exit(2);
    }
  }

}
