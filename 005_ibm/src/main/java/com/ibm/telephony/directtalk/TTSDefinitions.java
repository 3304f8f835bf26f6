package com.ibm.telephony.directtalk;

import java.util.Enumeration;
import java.util.Vector;

/**
 * A TTS definitions object maps locale codes to TTS types.  A special locale
 * code of "*" means any locale and this is the default TTS type which will
 * always be used regardless of locale.  An empty TTS definitions object means
 * no TTS is used.
 *
 * @see com.ibm.telephony.directtalk.TTSDefinition
 */
public class TTSDefinitions implements java.io.Serializable, java.lang.Cloneable {

public static final String sccsid =
  "@(#) com/ibm/telephony/directtalk/TTSDefinitions.java, Configuration, Free, updtIY51400 SID=1.4 modified 99/12/12 22:42:52 extracted 04/02/11 22:31:54";
public static final String copyright =
  "Licensed Materials - Property of IBM 5648-A79 " +
  "(C) Copyright IBM Corp. 1998, 2001 " +
  "All Rights Reserved. " +
  "US Government Users Restricted Rights - " +
  "Use, duplication or disclosure restricted " +
  "by GSA ADP Schedule Contract with IBM Corp.";
/**
 * Default no args constructor needed for JavaBeans.
 */
public TTSDefinitions() {
  
  super();
  
  // Initialise internal members.
  
  ttsDefinitions = new Vector(5);
  
}
/**
 * Add a TTS definition.
 * 
 * @exception IllegalArgumentException Thrown if a TTS already exists with the
 * given locale.
 * 
 * @param definition The TTS definition to be added.
 */
public void addTTSDefinition(TTSDefinition definition) throws IllegalArgumentException{
	
  // Uniqueness is by locale only, so "*" and "" clash because both are stored as "". A null
  // definition throws NullPointerException.
  for(int a = 0; a < ttsDefinitions.size(); a++) {
    TTSDefinition compare = (TTSDefinition) ttsDefinitions.elementAt(a);
    if(compare.getLocale().equals(definition.getLocale())) 
      throw(new IllegalArgumentException("TTSDefinitions already contains this locale"));
  }
  
  ttsDefinitions.addElement(definition);
  
}
/**
 * Override Object clone method to create a copy of this Class with its own
 * copy of the definitions vector.
 * 
 */
public Object clone() {
	
  TTSDefinitions newTTSDefs = new TTSDefinitions();
  // Vector.clone is shallow, so the copy has its own list but shares the TTSDefinition elements.
  Vector clonedTTSDefinitions = (Vector)ttsDefinitions.clone();
  newTTSDefs.setTTSDefinitions(clonedTTSDefinitions);
  return newTTSDefs;    
}
/**
 * Does this object contain a TTS definition.
 * 
 * @param testDef The TTS definition to be tested.
 * 
 * @return True if this object contains the TTS definition.
 */
public boolean contains(TTSDefinition testDef) { return ttsDefinitions.contains(testDef); }
/**
 * Test this object for equality.
 * 
 * @return True if the internal vector contains the same elements.
 */
public boolean equals(Object compare){
	
  boolean isEqual = true;
  
  if (compare == null)
  	return false;
  	
  // Order is ignored. Sizes must match and every element here must be in the other object. Another
  // type throws ClassCastException.
  TTSDefinitions ttsCompare = (TTSDefinitions) compare;
  
  
  if(ttsCompare.getTTSDefinitions().length != ttsDefinitions.size())
    isEqual = false;
  else {
  	
    Enumeration e = ttsDefinitions.elements();
  
    while(e.hasMoreElements()) {
      TTSDefinition def = (TTSDefinition) e.nextElement();
      if(!ttsCompare.contains(def)) {
        isEqual = false;
        break;
      }
    }	
  }
  
  return isEqual;
  
}
/**
 * Get the TTS definitions.
 * 
 * @return The TTS definitions.
 */
public TTSDefinition[] getTTSDefinitions() {
	
  TTSDefinition[] tts = new TTSDefinition[ttsDefinitions.size()];
  ttsDefinitions.copyInto(tts);
  return tts;
  
}
/**
 * Get the TTS type to use given a language code.
 * 
 * @param lang The language code.
 * 
 * @return The TTS type or null if not found.  If a TTS cannot be found which
 * explicitly matches the given locale, a search will be performed using
 * less specific locales.  For example if a TTS type for locale "ja_JP" cannot
 * be found, a TTS type for locale "ja" will be searched for then a TTS type
 * for the universal locale will be searched for.
 */
public String getTTSType(String lang) {
	
  // Tries the full code, then its first 5 characters, then its first 2, then "" (the "*" entry).
  // For example, "ja_JP_X" tries "ja_JP_X", "ja_JP", "ja" and then "". A 4-character code goes
  // straight to its first 2. Returns null if nothing matches, and a null lang throws
  // NullPointerException.
  String type = null;
  
  int siz = ttsDefinitions.size();
  int langlen = lang.length();
  
  bookmark1:
  while(true) {
    
    TTSDefinition ttsDef;
    
    for (int a = 0; a < siz; a++) {
      ttsDef = (TTSDefinition) ttsDefinitions.elementAt(a);
      if(ttsDef.getLocale().equals(lang)){
        type = ttsDef.getTTSType();
        break bookmark1;
      }
    }

    // langlen strictly shrinks to 0 and the next pass breaks, so the loop always ends.
    if(langlen > 5) {
      langlen = 5;
      lang = lang.substring(0,5);
    } else if(langlen > 2) {
      langlen = 2;
      lang = lang.substring(0,2);
    } else if(langlen > 0) {
      langlen = 0;
      lang = "";
    } else
      break;
      
  } // end while
  	 	
  return type;
  	
}
/**
 * Is this container empty, ie, there are no TTS definitions.
 * 
 * @return True if this container is empty.
 */
public boolean isEmpty() { return (ttsDefinitions == null || ttsDefinitions.isEmpty()); }
/**
 * Is a locale mapped to a TTS type?
 * 
 * @param loc The locale to be tested.
 * 
 * @return True if the locale is mapped to a TTS type.
 */
public boolean isMapped(String loc) {
  // Compares stored locales, so the wildcard is queried as "", not "*".
  boolean isMapped = false;
  for(int a = 0; a < ttsDefinitions.size(); a++) {
    TTSDefinition compare = (TTSDefinition) ttsDefinitions.elementAt(a);
    if(compare.getLocale().equals(loc)) 
      isMapped = true;
  }
  return isMapped;
}
/**
 * Remove a TTS definition.
 * 
 * @param definition The TTS definition to be removed.
 */
public void removeTTSDefinition(TTSDefinition definition) {
  Enumeration enumeration = ttsDefinitions.elements();
  while(enumeration.hasMoreElements()) {
    TTSDefinition def = (TTSDefinition) enumeration.nextElement();
    if(def.equals(definition))
      ttsDefinitions.removeElement(def);
  }
	
}
/**
 * Set the TTS definitions.
 * 
 * @param definitions The TTS definitions.
 */
public void setTTSDefinitions(Vector definitions) { ttsDefinitions = definitions; }
/**
 * Convert to String.
 * 
 * @return String representation of this object.
 */
public String toString() { return "TTSDefinitions contains:\n"+ttsDefinitions; }
private Vector ttsDefinitions = null;
/**
 * Fixed so that serialized forms stay readable when the class changes.
 */
static final long serialVersionUID = 8570210639227357394L;
}
