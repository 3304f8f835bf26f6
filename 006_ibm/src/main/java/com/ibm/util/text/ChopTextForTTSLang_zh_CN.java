/*
 * Public subclass whose only additions are license and version-identifier constants; chopping
 * behaviour comes entirely from the package-private ChopTextForTTSLang_zh.
 */
package com.ibm.util.text;

public class ChopTextForTTSLang_zh_CN extends ChopTextForTTSLang_zh {

public static final String copyright =
"Licensed Materials - Property of IBM 5648-A79 " +
"(C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. " +
"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA " +
"ADP Schedule Contract with IBM Corp.";

public static final String sccsid =
"@(#) com/ibm/util/text/ChopTextForTTSLang_zh_CN.java, TextUtils, Park, updtIY51179 SID=1.2 modified 02/05/15 17:21:13 extracted 04/01/14 20:17:01";

}
