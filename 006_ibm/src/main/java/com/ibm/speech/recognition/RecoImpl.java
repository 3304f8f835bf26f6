/*
 * Implements the constant-only Reco interface and is final, so no subclass can alter it.
 */
package com.ibm.speech.recognition;

final class RecoImpl
	implements Reco
{

	public static final java.lang.String sccsid = "@(#) com/ibm/speech/recognition/RecoImpl.java, Browser, Park, updtIY51179 SID=1.4 modified 02/06/14 17:17:24 extracted 04/01/14 20:14:53";
	public static final String SHORT_STRING = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Builds a new instance on every call, yet callers must still handle the checked
	 * MalformedURLException the signature declares.
	 */
	static Reco make()
		throws java.net.MalformedURLException
	{
		return new RecoImpl();
	}

}
