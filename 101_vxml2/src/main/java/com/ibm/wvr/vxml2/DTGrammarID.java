/*
 * Holds a grammar handle: the grammar id, reco parameters, locale as a string, weight and optional
 * http-equiv declarations. A handle is built either from raw values or from a DTGrammarItem, which
 * it then keeps a reference to.
 */
package com.ibm.wvr.vxml2;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Locale;

/**
 * This class wraps the handles returned by a dialog interpreter for
 * a grammar and reco parameters meant to be used with that grammar.
 */
public class DTGrammarID implements Serializable {
    public static final String copyright = "Licensed Materials - Property of Example Systems 5648-A79 " +
							"(C) Copyright Example Systems 1998, 2003 " +
							"All Rights Reserved. " +
							"US Government Users Restricted Rights - Use, duplication or disclosure " +
							"restricted by GSA ADP Schedule Contract with Example Systems.";

   public static final String sccsid	= "@(#) com/ibm/wvr/vxml2/DTGrammarID.java, vxml2, Free, Free_L040211 SID=1.5 modified 04/01/16 13:34:36 extracted 04/02/11 23:14:50";

   public long	id;
   public HashMap httpEquivDecl;
   public HashMap recoParms;
   public String locale;
   public float weight;
   public DTGrammarItem gItem;

   /**
    * Stores the locale as its toString, for example "en_US", and leaves gItem null.
    */
   public DTGrammarID(long id, HashMap httpEquiv, HashMap reco, float weight, Locale locale) {
      this.id = id;
      this.httpEquivDecl = httpEquiv;
      this.recoParms = reco;
      this.locale = locale.toString();
      this.weight = weight;
   }

   /**
    * The weight here is the item's integer in hundredths widened to float, so an item built with
    * 0.5 gives this handle 50.0, whereas the other constructor keeps the raw 0.5.
    */
   public DTGrammarID(DTGrammarItem gItem) {
      this.id = gItem.id;
      this.recoParms = gItem.recoParms;
      this.locale = gItem.locale;
      this.weight = gItem.weight;
      this.gItem = gItem;
   }

}
