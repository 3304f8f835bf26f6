package com.ibm.voicetools.grammar.util;

/**
 * An error reported by the BNF compiler, at a line (-1 when unknown).
 */
public class BNFError {
	public String message;
	public int line;

	public BNFError(String message, int line) {
		this.message = message;
		this.line = line;
	}
}
