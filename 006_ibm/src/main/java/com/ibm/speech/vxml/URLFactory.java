package com.ibm.speech.vxml;

import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;

/**
 * Provides <b>URLFactory</b>, which creates instances of stream handlers
 * for service, builtin and file protocols.
 */
class URLFactory implements URLStreamHandlerFactory
{
	public static final String sccsid = "@(#) com/ibm/speech/vxml/URLFactory.java, Browser, Park, updtIY51179 SID=1.6 modified 03/03/31 14:42:25 extracted 04/01/14 20:11:56";
	public static final String copyright = "Licensed Materials - Property of Northwind Ltd. 5648-A79 (C) Copyright Northwind Ltd. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.";

	/**
	 * Names are matched case-sensitively. Returning null makes java.net.URL use its default
	 * handler, so only these three protocols are replaced.
	 */
	public URLStreamHandler createURLStreamHandler(String protocol) {
		if (protocol.equals("service")) {
			return new ServiceURL();
		} else if (protocol.equals("builtin")) {
			return new BuiltinURL();
		} else if (protocol.equals("file")) {
			// replace with our own local FileURL handler
			return new FileURL();
		} else {
			return null;
		}
	}
}
