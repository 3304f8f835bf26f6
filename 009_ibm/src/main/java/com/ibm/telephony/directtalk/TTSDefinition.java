/*
 * Pairs a locale with a TTS type as a serializable value. The wildcard locale "*" is stored as the
 * empty string, so the empty locale acts as the default entry. equals compares both fields, and
 * toString turns the empty locale back into "*" for display, giving forms such as "en_US:typeA" or
 * "*:typeA".
 */
package com.ibm.telephony.directtalk;

import java.io.Serializable;

public class TTSDefinition implements Serializable
{
  public static final String sccsid =
    "@(#) com/ibm/telephony/directtalk/TTSDefinition.java, " +
    "Configuration, Park, updtIY51179 SID=1.4 modified 01/02/20 13:08:59 extracted 04/01/14 20:01:52";

  public static final String copyright =
    "Licensed Materials - Property of IBM " +
    "5648-A79 " +
    "(C) Copyright IBM Corp. 1998, 2001 " +
    "All Rights Reserved. " +
    "US Government Users Restricted Rights - " +
    "Use, duplication or disclosure " +
    "restricted by GSA ADP Schedule Contract " +
    "with IBM Corp.";

  private String locale = null;
  private String TTSType = null;

  public TTSDefinition(String locale, String TTSType)
    {
      // locale must not be null, since equals is called on it; "*" becomes "" and any other value
      // is kept unchanged.
      if (locale.equals("*")) this.locale = "";
      else this.locale = locale;
      this.TTSType = TTSType;
    }

  public boolean equals(Object o)
    {
      // The argument is cast directly, so it must be a TTSDefinition or null. Two null fields
      // count as equal, and a mismatch in either locale or type makes the result false.
      TTSDefinition def = (TTSDefinition)o;
      boolean result = true;

      if (def == null)
        result = false;

      else
        {
          String defLoc = def.getLocale();
          String defTyp = def.getTTSType();

          if (locale == null &&
              defLoc != null)
            result = false;

          else if (locale != null &&
                   !locale.equals(defLoc))
            result = false;

          else if (TTSType == null &&
                   defTyp != null)
            result = false;
 
          else if (TTSType != null &&
                   !TTSType.equals(defTyp))
            result = false;
        }

      return result;
    }

  public String getLocale()
    {
      return locale;
    }

  public String getTTSType()
    {
      return TTSType;
    }

  public String toString()
    {
      String result = null;
      
      if (locale.length() == 0)
        result = "*" + ":" + TTSType;
      else
        result = locale + ":" + TTSType;

      return result;
    }
}
