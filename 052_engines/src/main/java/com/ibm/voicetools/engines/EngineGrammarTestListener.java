/*
 * Callbacks for grammar test results (recognized or rejected, as Hashtables), audio level and
 * engine state.
 */
package com.ibm.voicetools.engines;

import java.util.Hashtable;

public interface EngineGrammarTestListener{
	public void wordRecognized( Hashtable result ) ;
	public void wordRejected( Hashtable result ) ;
	public void setAudioLevel( float level ) ;
	public void engineState( float engineState ) ;
}
