/*
 * Locale-specific class that ChopTextForTTS's lookup finds first for ja_JP. Because it is public,
 * it can be loaded and instantiated by name even though its parent is package-private. It adds
 * only constants and inherits all chopping behavior from the Japanese rule.
 */
package com.ibm.util.text;

/*-----------------------------------------------------------------*/ 
/* Abstract   : set chopping rule/algorithm for ja_JP              */ 
/*-----------------------------------------------------------------*/

public class ChopTextForTTSLang_ja_JP extends ChopTextForTTSLang_ja {
    
    public  final static String copyright =
        "Licensed Materials - Property of Example 5648-A79 "+
        "(C) Copyright Example Corp. 1998, 2001 "+
        "All Rights Reserved. US Government Users Restricted Rights "+
        "- Use, duplication or disclosure restricted by GSA ADP "+
        "Schedule Contract with Example Corp.";
    
    public  final static String sccsid = "@(#) com/ibm/util/text/ChopTextForTTSLang_ja_JP.java, TextUtils, Park, updtIY51179 SID=1.2 modified 02/05/10 18:32:33 extracted 04/01/14 20:17:00";
}
