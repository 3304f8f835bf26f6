package com.ibm.voicetools.grammar.util;

/**
 * A warning reported by the BNF compiler, at a line (-1 when unknown).
 */
public class BNFWarning {
	public String message;
	public int line;

	public BNFWarning(String message, int line) {
		this.message = message;
		this.line = line;
	}
}
