package com.ibm.voicetools.engines;

	// define interface that any implementation of engine grammar testing must support
public interface EngineGrammarTestInterface {
	/**
	 * The grammars to be tested; results of the test go to the listener set through setListener.
	 */
	public void setGrammars( String[] grammars ) ;
	public void setListener( EngineGrammarTestListener listener ) ;
	public void startTest() ;
	public void stopTest() ;
}
