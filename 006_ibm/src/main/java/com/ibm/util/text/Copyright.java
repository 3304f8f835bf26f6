package com.ibm.util.text;

public final class Copyright {
	public static final String sccsid =
	"@(#) com/ibm/util/text/Copyright.java, TextUtils, Park, updtIY51179 SID=1.1 modified 02/05/10 18:34:01 extracted 04/01/14 20:17:00";

	public static final String SHORT_STRING =
	"Licensed Materials - Property of IBM 5648-A79 " +
	"(C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. " +
	"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA " +
	"ADP Schedule Contract with IBM Corp.";

}
