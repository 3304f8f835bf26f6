/*
 * Checked exception thrown by SyntaxChecker, carrying the message text, the 1-based line number
 * returned by getLine, and an optional error-type character.
 */
package com.ibm.voicetools.grammar.util;

	/**
	 * class for throwing syntax errors
	 */
	public class SyntaxError extends Exception{
		private String message;
		private int line;
		public char errType;
		
		SyntaxError( String msg, int lineNum ){
			super(msg);
			line = lineNum;
		}
		SyntaxError( String msg, int lineNum, char errorType ){
			super(msg);
			line = lineNum;
			errType = errorType;
		}		
		public int getLine(){
			return line;
		}
	}
