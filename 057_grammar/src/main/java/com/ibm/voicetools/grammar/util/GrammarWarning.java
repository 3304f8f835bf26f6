package com.ibm.voicetools.grammar.util;

/**
 * A warning of the grammar compiler (e.g. a grammar with no public rule), at a line and column
 * (-1 when unknown).
 */
public class GrammarWarning extends Exception {
	public int line;
	public int column;

	public GrammarWarning(String message, int line, int column) {
		super(message);
		this.line = line;
		this.column = column;
	}
}
