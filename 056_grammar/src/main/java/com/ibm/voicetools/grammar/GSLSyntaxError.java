package com.ibm.voicetools.grammar;

/**
 * A syntax error in a GSL grammar, with its line.
 */
public class GSLSyntaxError extends Exception {
	public int line;

	public GSLSyntaxError(String message, int line) {
		super("line " + line + ": " + message);
		this.line = line;
	}
}
