/*
 * Creates recognition engine objects for the package: makeReco requests garbage collection and
 * finalization before building a new RecoImpl, then prints the engine to standard output and
 * returns it.
 */
package com.ibm.speech.recognition;

final class
FactoryImpl implements Factory {
	public static final String
		sccsid = "@(#) com/ibm/speech/recognition/FactoryImpl.java, Browser, Park, updtIY51179 SID=1.3 modified 02/05/28 18:14:01 extracted 04/01/14 20:14:47" ;

	public static final String
		SHORT_STRING = Copyright.SHORT_STRING ;

	public
	Reco
	makeReco() {
		System.gc() ;
		System.runFinalization() ;
		Reco reco = new RecoImpl() ;
		System.out.println( "made Reco engine " + reco ) ;
		return( reco ) ;
	}

	public
	FactoryImpl() {}

	static String key = FactoryImpl.class.getName() ;

	static void
	dbg( String message ) {
		IBMRecognizer.dbg( message ) ;
	}
}
