/*
 * Serializable record pairing an input text with its output text and formatting flags. The
 * constructor packs three attachment booleans into a bit mask and stores the case directive offset
 * by 10, and toString prints all four fields.
 */
package com.ibm.speech.recognition;

class
DM implements java.io.Serializable {

    public static final String
     sccsid = "@(#) com/ibm/speech/recognition/DM.java, Browser, Park, updtIY51179 SID=1.3 modified 02/05/28 18:13:58 extracted 04/01/14 20:14:46" ;

    public static final String
     SHORT_STRING = Copyright.SHORT_STRING ;

	String inputText ;
	String outputText ;
	int attachment = 0 ;		// bit mask
	/**
	 * Stays 0 when the case directive is outside 0 to 3, otherwise holds 10 to 13; for example,
	 * uppercase gives 12.
	 */
	int capitalization = 0 ;

	static final int DM_CASE_NONE		= 0 ;
	static final int DM_CASE_CAPITAL	= 1 ;
	static final int DM_CASE_UPPERCASE	= 2 ;
	static final int DM_CASE_LOWERCASE	= 3 ;

	DM(	String inputText,
				String outputText,
				boolean attachLeft,
				boolean attachRight,
				boolean attachFully,
				int caseDir ) { // 0=none, 1=capital, 2=upper, 3=lower
		this.inputText	= inputText ;
		this.outputText	= outputText ;
		// Left adds 1, right 2 and fully 4, so left plus fully gives 5.
		if ( attachLeft )    attachment += 1 ;
		if ( attachRight )   attachment += 2 ;
		if ( attachFully )   attachment += 4 ;

		// Capitalization codes are the case directive offset by 10
		if ( caseDir == DM_CASE_NONE )
			capitalization = DM_CASE_NONE + 10 ;
		else if ( caseDir == DM_CASE_CAPITAL )
			capitalization = DM_CASE_CAPITAL + 10 ;
		else if ( caseDir == DM_CASE_UPPERCASE )
			capitalization = DM_CASE_UPPERCASE + 10 ;
		else if ( caseDir == DM_CASE_LOWERCASE )
			capitalization = DM_CASE_LOWERCASE + 10 ;
	}

	/**
	 * Prints the fields in order, e.g. DM[a,b,5,12].
	 */
	public String
	toString() {
		return new StringBuffer()
							.append( "DM[").append( inputText )
							.append( "," ).append( outputText )
							.append( "," ).append( attachment )
							.append( "," ).append( capitalization )
							.append( "]" )
							.toString() ;
	}

	static void
	dbg( String message ) {
		IBMRecognizer.dbg( message ) ;
	}
}
