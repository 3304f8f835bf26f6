/*
 * Holds one grammar syntax problem: its message, looked up as a plugin resource string from the
 * key given, its start and end line and column, and whether it is a warning rather than an error.
 */
package com.ibm.voicetools.grammar.converter;

import com.ibm.voicetools.grammar.GrammarPlugin;

public class GramSyntax {

	
	/**
	 * The -1 defaults are replaced by the constructor, which sets all four positions.
	 */
	public int startLine = -1;
	public int endLine = -1;
	public int startColumn = -1;
	public int endColumn = -1;

	public String text = null;

	public boolean fWarning = false;

	/**************************************
	 * constructor
	 **************************************/
	GramSyntax(String strError, int startLine, int startColumn, int endLine, int endColumn, boolean fWarning) {
		text = new String(getResourceText(strError));
		this.startLine   = startLine;
		this.startColumn = startColumn;
		this.endLine     = endLine;
		this.endColumn   = endColumn;
		this.fWarning    = fWarning;
	}


	String getResourceText(String key) {
		return GrammarPlugin.getResourceString(key);
	}


}
