package com.ibm.voicetools.manager.eci;

/**
 * ECIError
 */
public class ECIError {

	String message;
	int lineNumber;
	
	/**
	 * constructor
	 * @param line
	 * @param lineNumber
	 */
	public ECIError(String line, int lineNumber) {
		// The line text itself is kept as the message, together with its line number.
		message = line;
		this.lineNumber = lineNumber;
	}
}
