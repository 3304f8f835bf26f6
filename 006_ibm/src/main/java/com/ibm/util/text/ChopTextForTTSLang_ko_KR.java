/*
 * Public subclass that adds only license and version-identifier constants. All chopping, including
 * setText, getText and reset, comes unchanged from the package-private ChopTextForTTSLang_ko.
 */
package com.ibm.util.text;

public class ChopTextForTTSLang_ko_KR extends ChopTextForTTSLang_ko {

public static final String copyright =
"Licensed Materials - Property of IBM 5648-A79 " +
"(C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. " +
"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA " +
"ADP Schedule Contract with IBM Corp.";

public static final String sccsid =
"@(#) com/ibm/util/text/ChopTextForTTSLang_ko_KR.java, TextUtils, Park, updtIY51179 SID=1.2 modified 03/02/11 13:21:07 extracted 04/01/14 20:17:12";

}
