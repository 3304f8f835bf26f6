package com.ibm.telephony.directtalk.dtsim.smapi;

/**
 * An object combining a Java String Converter class name and a VoiceType
 * code page value.
 */

public class CodePage {
  public final static String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  public final static String sccsid = "@(#) dtsim/com/ibm/telephony/directtalk/dtsim/smapi/CodePage.java, DTSim, Park, updtIY51179 SID=1.1 modified 02/05/30 14:27:54 extracted 04/01/14 20:10:45";
  
  /**
   * A Java String converter name, e.g. Cp1252
   */
  public String bnfConverter;

  /**
   * A VoiceType code page, e.g. 28591 for ISO-8859-1.
   */
  public int vtCodepage;

  /** Constructor */
  public CodePage (String bnfConverter, int vtCodepage) {
    // No check is made on either value; the converter name is validated only when it is used for
    // encoding.
    this.bnfConverter = bnfConverter;
    this.vtCodepage = vtCodepage;
  }
}
