package com.ibm.telephony.beans.directtalk.apeditor;

public final class Copyright 
{
	public static final String sccsid =
		"@(#) com/ibm/telephony/beans/directtalk/apeditor/Copyright.java, Beans, Park, updtIY51179 SID=1.5 modified 01/10/01 13:52:14 extracted 04/01/14 20:03:26";
	public static final String SHORT_STRING =
		"Licensed Materials - Property of IBM"
			+ " 5648-A79"
			+ " (C) Copyright IBM Corp."
			+ " 1998, 2001"
			+ " All Rights Reserved."
			+ " US Government Users Restricted Rights - Use, duplication or"
			+ " disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
}
