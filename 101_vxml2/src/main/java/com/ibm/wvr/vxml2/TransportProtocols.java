/*
 * Resource bundle that maps transport protocol names to string flags, with local mapped to false
 * and all the others to true.
 */
package com.ibm.wvr.vxml2;

import java.io.Serializable;
import java.util.ListResourceBundle;

public class TransportProtocols
	extends ListResourceBundle
	implements Serializable
{
	static final String copyright = 
	"Licensed Materials - Property of Example Corp " +
	"5648-A79 " +
	"(C) Copyright Example Corp. 1998, 2003 All Rights Reserved. " +
	"US Government Users Restricted Rights - Use, duplication or disclosure restricted " +
	"by GSA ADP Schedule Contract with Example Corp.";
	public final static 
	String sccsid = 
	"@(#) Derived from com/ibm/wvr/vxml2/TransportProtocols.properties," +
	" vxml2, Free, Free_L040211 SID=1.2 modified 04/01/16 13:34:35" +
	" extracted 04/02/11 23:14:48";
	
	/**
	 * Keys end and values begin with a space, so a lookup must use the exact key, such as "http ",
	 * and gets back a String such as " true", not a Boolean.
	 */
	static final Object[][] contents =
	{
		{ "local ", " false" },
		{ "file ", " true" },
		{ "builtin ", " true" },
		{ "http ", " true" },
		{ "https ", " true" }
	};

	public Object[][] getContents() { return contents; } 
}
