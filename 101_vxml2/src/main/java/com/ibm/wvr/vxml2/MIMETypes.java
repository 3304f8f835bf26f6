/*
 * Supplies a resource bundle that maps grammar MIME types to a case-sensitivity flag. The four
 * JSGF types are marked true and the other five false.
 */
package com.ibm.wvr.vxml2;

import java.io.Serializable;
import java.util.ListResourceBundle;

public class MIMETypes extends ListResourceBundle implements Serializable
{
    static final String copyright =
   "Licensed Materials - Property of Example Vendor " +
   "5648-A79 " +
   "(C) Copyright Example Vendor Co. " +
   "1998, 2003 " +
   "All Rights Reserved. " +
   "US Government Users Restricted Rights - " +
   "Use, duplication or disclosure restricted by " +
   "GSA ADP Schedule Contract with Example Vendor Co.";

  public MIMETypes()
  {
  }

  /**
   * ListResourceBundle calls this when it builds its lookup table, and it returns the static array
   * itself. Keys and values are stored with the spaces shown, so a lookup must use that exact key
   * text. The flags are strings, not Boolean values.
   */
  public Object[][] getContents() { return contents; }

  /** 
   * Static collection of MIME Types. The second element in each pair provides
   * the case-sensitivity information.
   */

  static final Object[][] contents =
  {
    { "application/srgs ",        " false" },
    { "application/srgs+xml ",    " false" },
    { "application/x-ibmfsg ",    " false" },
    { "application/x-ibm-ngram ", " false" },
    { "application/x-jsgf ",      " true" },
    { "application/jsgf ",        " true" },
    { "text/jsgf ",               " true" },
    { "text/x-jsgf ",             " true" },
    { "application/x-nce ",       " false" },
  };
}
