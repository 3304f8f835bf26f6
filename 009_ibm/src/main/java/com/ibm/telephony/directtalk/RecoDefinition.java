/*
 * Pairs a locale string with a reco type string. The locale "*" is stored as the empty string and
 * turned back into "*" by toString. equals compares both fields, null-aware, so "*" and "" given
 * to the constructor build equal objects.
 */
package com.ibm.telephony.directtalk;

import java.io.Serializable;

/***
 * The RecoDefinition class represents a pair of Locale and RecoEngineType
 */

public class RecoDefinition implements Serializable {

  public static final String sccsid = "@(#) com/ibm/telephony/directtalk/RecoDefinition.java, Configuration, Park, updtIY51179 SID=1.4 modified 01/02/20 13:08:57 extracted 04/01/14 20:01:50";
  public static final String copyright = "Licensed Materials - Property of Acme Systems 5648-A79 (C) Copyright Acme Systems 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Systems.";

  /**
   * A null locale throws NullPointerException at l.equals. The reco type is stored as given, null
   * included.
   */
  public RecoDefinition(String l, String rt){

    // Use empty string for the default Locale
    if (l.equals("*"))
      locale = ""; 
    else
      locale = l;
      
    recoType = rt;
  }

  // Compare two RecoDefinition objects
  public boolean equals(Object object){

    // The argument is cast directly, so it must be a RecoDefinition or null. Null gives false;
    // otherwise both fields must be equal, or both null.
    RecoDefinition otherRecoDefinition = (RecoDefinition)object;
    boolean same = true;

    if (otherRecoDefinition==null){
      same = false;
    }
    else {
      String otherLocale = otherRecoDefinition.getLocale();
      String otherRecoType = otherRecoDefinition.getRecoType();
      if ((locale==null) && (otherLocale!=null))
        same = false;
      else if ((locale!=null) && (!locale.equals(otherLocale)))
        same = false;
      else if ((recoType == null) && (otherRecoType!=null))
        same = false;
      else if ((recoType!=null)   && (!recoType.equals(otherRecoType)))
        same = false;
    }
    return same;
  }

  public String getLocale(){
    return locale;
  }

  public String getRecoType(){
    return recoType;
  }

  public String toString(){
    String s;
    // Reverses the constructor's mapping: new RecoDefinition("*", "X").toString() gives "*:X",
    // while a locale "en" gives "en:X". Because locale.length() is called, a locale of null throws
    // NullPointerException here.
    if (locale.length()==0)
      s = "*:" + recoType;
    else
      s = locale + ":" + recoType;
    return s;
  }

  private String locale = null;
  private String recoType = null;
}
