package com.ibm.voicetools.grammar.validator.sisr;

import java.util.Vector;

/**
 * Finds the semantic interpretation scripts of one grammar for SIValidator. extract() returns the
 * next SIScripts, and an empty Vector once there are no more; getRuleNames() the grammar's rule
 * names (String).
 */
public interface SIExtractor {
	Vector extract() throws java.io.IOException;

	Vector getRuleNames();
}
