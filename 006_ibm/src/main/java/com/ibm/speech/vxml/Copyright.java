/*
 * Holds two public string constants, a source-control identifier and a licence notice, for other
 * code to reference; the final class has no behaviour or state.
 */
package com.ibm.speech.vxml;

public final class Copyright
{
  public static final String sccsid = "@(#) com/ibm/speech/vxml/Copyright.java, Browser, Park, updtIY51179 SID=1.3 modified 01/10/01 13:52:46 extracted 04/01/14 20:11:57";
  public static final String SHORT_STRING = "Licensed Materials - Property of Sample Vendor 5648-A79 (C) Copyright Sample Vendor 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";
}
