package com.ibm.voicetools.grammar;

/**
 * A grammar editor that formats its grammar (used after a conversion).
 */
public interface IGrammarFormatter {
	void formatGrammar();
}
