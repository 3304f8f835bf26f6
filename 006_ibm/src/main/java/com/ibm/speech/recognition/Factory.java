package com.ibm.speech.recognition;

/* This interface is used to create engine specific
 * recognition objects.
 */

interface
Factory {

	/** SCCS source and object file location marker.
	 */
	public static final String
		sccsid = "@(#) com/ibm/speech/recognition/Factory.java, Browser, Park, updtIY51179 SID=1.3 modified 02/05/28 18:14:00 extracted 04/01/14 20:14:46" ;

	public static final String
		SHORT_STRING = Copyright.SHORT_STRING ;

	Reco
	makeReco() ;

}
