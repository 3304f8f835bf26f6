package com.ibm.telephony.directtalk;

import java.io.Serializable;

/**
 * A TTS definition associates a language code with a TTS recogniser type.
 * A locale value of "*" means that this TTS will always be used regardless of
 * locale.  Note that the TTS types are not constrained to any enumeration.
 * <p>
 * TTS definition is used by the TTS definitions object.</p>
 * 
 * @see com.ibm.telephony.directtalk.TTSDefinitions
 */
public class TTSDefinition implements java.io.Serializable {

public static final String sccsid =
  "@(#) com/ibm/telephony/directtalk/TTSDefinition.java, Configuration, Free, updtIY51400 SID=1.4 modified 01/02/20 13:08:59 extracted 04/02/11 22:31:54";
public static final String copyright =
  "Licensed Materials - Property of IBM 5648-A79 " +
  "(C) Copyright IBM Corp. 1998, 2001 " +
  "All Rights Reserved. " +
  "US Government Users Restricted Rights - " +
  "Use, duplication or disclosure restricted " +
  "by GSA ADP Schedule Contract with IBM Corp.";
/**
 * Create a new TTS definition.
 * 
 * @param locale The locale.  If "*", means any locale.
 * @param ttsType The TTS type.
 */
public TTSDefinition(String locale, String ttsType) {
  // The "*" wildcard is stored as an empty string, so getLocale returns "" for it and toString
  // turns it back into "*". A null locale throws NullPointerException here.
  if(locale.equals("*"))
    this.locale = "";
  else
    this.locale = locale;
  this.ttsType = ttsType;
}	
/**
 * Compare two TTS definitions for equality.
 * 
 * @return True if both locale and TTS type match.
 */
public boolean equals(Object compare) {
  
  // A non-null argument of another type throws ClassCastException. A null argument gives false.
  TTSDefinition tts = (TTSDefinition) compare;
  boolean isEqual = true;
  
  if(tts != null) {
  
    String comparisonLocale = tts.getLocale();
    String comparisonTtsType = tts.getTTSType();
  
  
    // Both locale and TTS type must match, and a null field matches only a null field.
    if(locale == null && comparisonLocale != null ||
       locale != null && !locale.equals(comparisonLocale))
      isEqual = false;
    else if(ttsType == null && comparisonTtsType != null ||
            ttsType != null && !ttsType.equals(comparisonTtsType))
      isEqual = false;
      
  } else
    isEqual = false;
      
  return isEqual;
  
}
/**
 * Get the locale.  Note that an empty string means any locale.
 * 
 * @return The locale.
 */
public String getLocale() {  return locale; }
/**
 * Get the TTS type.
 * 
 * @return The TTS type.
 */
public String getTTSType() { return ttsType; }
/**
 * Get a string representation of this object.
 * 
 * @return A String representation of this object.
 */
public String toString() {
  
  String ownLocale;
  
  // ("*", "T") prints as "*:T" and ("en_US", "T") as "en_US:T".
  if(locale.length() == 0) {
    ownLocale = "*:"+ttsType;
  } else
    ownLocale = locale+":"+ttsType;
    
  return ownLocale;
  
}
private String locale = null;
private String ttsType = null;
}
