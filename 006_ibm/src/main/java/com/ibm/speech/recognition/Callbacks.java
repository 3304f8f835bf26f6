package com.ibm.speech.recognition;

/* The object that implements this interface is notified
 * when the words in the recognition result is determined.
 */

interface
Callbacks {

	/** SCCS source and object file location marker.
	 */
	public static final String
		sccsid = "@(#) com/ibm/speech/recognition/Callbacks.java, Browser, Park, updtIY51179 SID=1.5 modified 02/06/26 17:10:41 extracted 04/01/14 20:14:45" ;

	public static final String
		SHORT_STRING = Copyright.SHORT_STRING ;

	public void
	word( String word, String reason ) ;

	public void
	infirm( String reason, String buffer ) ;

	public void
	firm( String buffer, IBMResultToken[] morphs ) ;

	public void
	phrase( String grammarName, boolean caseInsensitive ) ;

	public void
	text( String buffer ) ;

	public void
	completed() ;

	public void
	problemWord( String string, String reason ) ;
}
