package com.ibm.voicetools.manager.pool;

/**
 * 	Holds an error message and the line number it refers to.
 */
public class PBSError{
	/**
	 * Plain holder whose fields are package-private and set only here.
	 */
	String message;
	int lineNumber;

	public PBSError(String message, int lineNumber){
		this.message=message;
		this.lineNumber=lineNumber;
	}
}
