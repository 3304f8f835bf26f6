/*
 * Holds the two SRGS grammar MIME type strings, one for the plain form and one for the XML form,
 * as shared constants.
 */
package com.ibm.wvr.vxml2;

public class GrammarMIMETypes
{
  /**
   * Copyright statement.
   */
  public static final String copyright =
      "Licensed Materials - Property of Example Vendor " +
      "5648-A79 " +
      "(C) Copyright Example Vendor Co. " +
      "1998, 2003 " +
      "All Rights Reserved. " +
      "US Government Users Restricted Rights - " +
      "Use, duplication or disclosure restricted by " +
      "GSA ADP Schedule Contract with Example Vendor Co.";

  /**
   * sccsid
   */
  public static final String sccsid =
      "@(#) com/ibm/wvr/vxml2/GrammarMIMETypes.java, vxml2, Free, Free_L040211 SID=1.1 modified 03/12/16 12:50:04 extracted 04/02/11 23:14:48";

  /**
   * Both are plain strings with no parameters such as a charset, unlike the keys in MIMETypes,
   * which carry trailing spaces.
   */
  public static final String GRAMMAR_MIME_TYPE_SRGS="application/srgs";
  public static final String GRAMMAR_MIME_TYPE_XML="application/srgs+xml";
}
