/*
 * Stand-in for the speech server's NLSML library (outside code, not served by any registry):
 * one <interpretation> of an NLSML result.
 */
package com.ibm.voice.server.nlsml;

public class NLSMLInterpretation {

	private final String grammar;

	private final float confidence;

	private final NLSMLInput input;

	private final String semantic;

	NLSMLInterpretation(String grammar, float confidence, NLSMLInput input, String semantic) {
		this.grammar = grammar;
		this.confidence = confidence;
		this.input = input;
		this.semantic = semantic;
	}

	/** @return the grammar that matched, e.g. "session:grammar1", or null. */
	public String getGrammar() {
		return grammar;
	}

	/** @return the confidence, 0.0 to 1.0 (NLSML gives 0 to 100). */
	public float getConfidence() {
		return confidence;
	}

	public NLSMLInput getInput() {
		return input;
	}

	/** @return the text of the <instance> (the semantic interpretation), "" when it has none. */
	public String getSemantic() {
		return semantic;
	}
}
