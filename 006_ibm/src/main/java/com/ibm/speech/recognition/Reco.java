/*
 * Declares only constants and no methods; RecoImpl implements it, and its make factory hands out
 * instances of that class.
 */
package com.ibm.speech.recognition;

interface Reco
{

	static final java.lang.String sccsid = "@(#) com/ibm/speech/recognition/Reco.java, Browser, Park, updtIY51179 SID=1.4 modified 02/06/14 17:17:23 extracted 04/01/14 20:14:52";
	static final String SHORT_STRING = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
}
