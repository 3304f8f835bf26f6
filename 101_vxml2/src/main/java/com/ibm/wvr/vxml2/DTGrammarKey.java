/*
 * A key made of a uri, a locale and either a string source or a byte source, whichever constructor
 * is used. equals and hashCode compare byte arrays by content, so two keys built from equal bytes
 * held in separate arrays match.
 */
package com.ibm.wvr.vxml2;

import java.net.MalformedURLException;
import java.util.Locale;

public class DTGrammarKey {

   public static final String copyright = "Licensed Materials - Property of Example Systems 5648-A79 (C) Copyright Example Systems 1998, 2003 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Systems.";
   public static final String sccsid	= "@(#) com/ibm/wvr/vxml2/DTGrammarKey.java, vxml2, Free, updtIY51400 SID=1.2 modified 03/04/22 14:37:37 extracted 04/02/11 23:10:46";

   String uri;
   Locale locale;
   String strSource;
   byte[] byteSource;

   /**
    * Neither constructor contains code that throws MalformedURLException.
    */
   public DTGrammarKey(String uri, Locale locale, String source) throws MalformedURLException {

      this.uri = uri;
      this.strSource = source;
      this.locale = locale;
      byteSource = null;

   }
	
	public DTGrammarKey(String uri, Locale locale, byte[] byteSource) throws MalformedURLException {
		
		this.uri = uri;
		this.strSource = null;
		this.locale = locale;
		this.byteSource = byteSource;
	}
	

   public int hashCode() {
      // Every field is XORed in through the local hash, so a byte source is hashed by its
      // contents.
      return hash(uri) ^ hash(strSource) ^ hash(locale) ^ hash(byteSource);
   }

   public boolean equals(Object o) {
      if (this == o) return true;

      if (!(o instanceof DTGrammarKey)) return false;

      DTGrammarKey other = (DTGrammarKey) o;

      return equal(uri, other.uri) &&
             equal(strSource, other.strSource) &&
             equal(locale, other.locale) &&
             equal(byteSource, other.byteSource) ;
   }

   private static final int hash(Object o) {
   	int result = 0;
   	if(o == null) result = 0;
   	else if (o instanceof byte[]) {
		byte[] bytes = (byte[]) o;
		int acc = 0;
		for(int i=0, n = bytes.length; i < n; i++) {
			// Each earlier byte is shifted one bit further left, so {1, 2} gives (0<<1)+1 = 1 and
			// then (1<<1)+2 = 4; a byte 32 or more places from the end is shifted out entirely and
			// no longer affects the result.
			acc = (acc << 1) + bytes[i];
		}
		result = acc;
   	} else {
		// Arrays inherit Object's identity hash, which is why byte arrays take the branch above
		// instead of this one.
		return o.hashCode();
   	}
   	return result;
   }

   /**
    * Two nulls are equal and a null never equals a non-null; two byte arrays are equal when their
    * lengths and every element match, so an empty array hashes like null but is not equal to it.
    */
   private static final boolean equal(Object o1, Object o2) {
   	if(o1 != null && o2 != null) {
   		if (o1 instanceof byte[] && o2 instanceof byte[]) {
	   		byte[] t1 = (byte[]) o1;
    	   	byte[] t2 = (byte[]) o2;
        	if(t1.length != t2.length) return false;
	   	
    	   	for(int i = 0; i < t1.length; i ++) 
        		if(t1[i] != t2[i]) return false;
        	
        	return true;
   		} else return o1.equals(o2); 
		 
   	} else return (o1 == null && o2 == null);
 		
   }  
	   
}
