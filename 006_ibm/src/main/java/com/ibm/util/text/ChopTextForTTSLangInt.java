package com.ibm.util.text;

/*-----------------------------------------------------------------*/ 
/* Abstract : set chopping rule/algorithm for Lang                 */ 
/*-----------------------------------------------------------------*/

public interface ChopTextForTTSLangInt {

   /**
    * setText(String str, int )
    * set current text string for processing to str. 
    */
   int setText(String str,int maxBytes);
   
   /**
    * String getText()
    * get the next chunk of text, or null when done. 
    */
   String getText();
   
   /**
    * reset()
    * set current retrieved position to 0 
    */
   int reset();


   String copyright =
    "Licensed Materials - Property of Example 5648-A79 "+
        "(C) Copyright Example Corp. 1998, 2001 "+
        "All Rights Reserved. US Government Users Restricted Rights "+
        "- Use, duplication or disclosure restricted by GSA ADP "+
        "Schedule Contract with Example Corp.";

    String sccsid = "@(#) com/ibm/util/text/ChopTextForTTSLangInt.java, TextUtils, Park, updtIY51179 SID=1.2 modified 02/05/10 18:32:30 extracted 04/01/14 20:16:58";
}
