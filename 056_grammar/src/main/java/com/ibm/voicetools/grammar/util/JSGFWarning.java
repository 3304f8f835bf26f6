package com.ibm.voicetools.grammar.util;

/**
 * A warning of the JSGF syntax checker: its kind, message and line.
 */
public class JSGFWarning {
	public int type;
	public String message;
	public int line;
	public int column;

	public JSGFWarning(int type, String message, int line, int column) {
		this.type = type;
		this.message = message;
		this.line = line;
		this.column = column;
	}

	public JSGFWarning(String message, int line, int column) {
		this(0, message, line, column);
	}
}
