/*
 * Callback interface for grammar-test results: status messages tagged with one of the TYPE_ codes,
 * audio level, engine state, and tables of recognized or rejected words.
 */
package com.ibm.voicetools.engines;

import java.util.Hashtable;

public interface EngineGrammarTestListener {

	int TYPE_UNKNOWN = 0;
	int TYPE_RECOGNIZER = 1;
	int TYPE_SYNTHESIZER = 2;
	int TYPE_GRAMMAR = 3;
	int TYPE_PACKAGE = 4;
	int TYPE_LEXICON = 5;
	
	void	status(int type, String error, String[] arguments);
	void	setAudioLevel(float value);
	void	wordRecognized(Hashtable words);
	void	wordRejected(Hashtable words);
	void	engineState(float value);
}
