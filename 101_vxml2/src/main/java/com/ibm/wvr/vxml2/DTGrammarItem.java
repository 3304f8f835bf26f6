/*
 * A value object whose equals and hashCode cover the id, reco parameters, locale and scaled
 * weight, which lets it serve as a hash-map key for FSG lookup.
 */
package com.ibm.wvr.vxml2;

import java.io.Serializable;
import java.util.HashMap;

/**
 * This class is simply a structure to hold grammar voicefile handles
 * and associated Speech Recognition parameters for a particular
 * grammar.
 */
public class DTGrammarItem implements Serializable{

   public static final String copyright = "Licensed Materials - Property of Example Systems 5648-A79 " +
              				"(C) Copyright Example Systems 1998, 2003 " +
							"All Rights Reserved. " +
							"US Government Users Restricted Rights - Use, duplication or disclosure " +
							"restricted by GSA ADP Schedule Contract with Example Systems.";
   public static final String sccsid	= "@(#) com/ibm/wvr/vxml2/DTGrammarItem.java, vxml2, Free, Free_L040211 SID=1.5 modified 04/01/16 13:34:37 extracted 04/02/11 23:14:51";

   /**
    * Weight in hundredths, truncated from the float given to the constructor.
    */
   public int weight;   
   public long id;
   public HashMap recoParms;
   public String locale;

   public DTGrammarItem(long id, HashMap recoParms, float weight, String locale) {
      this.id = id;
      this.recoParms = recoParms;
      // The cast truncates: 0.5 gives 50 and 0.004 gives 0, which the next line raises to 1 so
      // that no item holds weight 0; negative weights are left as they are.
      this.weight = (int) (weight * 100.0);
      if (this.weight == 0) this.weight = 1;
      // Calling toString on a String returns it unchanged, and a null locale throws
      // NullPointerException here.
      this.locale = locale.toString();
   }   

   public int hashCode() {
      // XORs the hashes of exactly the fields that equals compares, so equal items get equal
      // hashes; null fields hash to 0.
      return hash(recoParms) ^ hash(locale) ^ weight ^ (int)id;
   }

   public boolean equals(Object o) {
      if (this == o) return true;

      if (!(o instanceof DTGrammarItem)) return false;

      DTGrammarItem other = (DTGrammarItem) o;

      return this.id == other.id &&
             equal(recoParms, other.recoParms) &&
             equal(locale, other.locale) &&
             this.weight == other.weight;
   }

   private static final int hash(Object o) {
      return (o == null ? 0 : o.hashCode());
   }

   private static final boolean equal(Object o1, Object o2) {
      return (o1 == null && o2 == null) ||
             (o1 != null && o2 != null && o1.equals(o2));
   }   

}
