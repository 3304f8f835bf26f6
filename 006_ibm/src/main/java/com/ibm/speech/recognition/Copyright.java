/*
 * Holds the licence notice string that ABNF, DM, FactoryImpl and other classes in this package
 * reuse as their own SHORT_STRING constant.
 */
package com.ibm.speech.recognition;

public
final class
Copyright
{

	/** SCCS source and object file location marker.
	 */
	public static final String
		sccsid = "@(#) com/ibm/speech/recognition/Copyright.java, Browser, Park, updtIY51179 SID=1.3 modified 01/10/01 13:52:44 extracted 04/01/14 20:11:57" ;

	public static final String
		SHORT_STRING =
"Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp." ;

} // class Copyright
