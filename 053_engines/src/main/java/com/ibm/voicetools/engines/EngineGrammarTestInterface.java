/*
 * Declares the grammar-test operations: setting a listener and grammars, starting, testing an
 * audio file, and stopping.
 */
package com.ibm.voicetools.engines;

public interface EngineGrammarTestInterface {

	void setListener(EngineGrammarTestListener listener);
	void startTest();
	void setGrammars(String[] grammars);
	void setGrammars(String[] grammars,boolean activateNothingElse);
	void testAudioFile(String path);
	void stopTest();
	
}
