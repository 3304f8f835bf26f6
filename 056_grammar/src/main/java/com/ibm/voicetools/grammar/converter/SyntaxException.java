package com.ibm.voicetools.grammar.converter;

import java.util.ArrayList;

/**
 * Thrown by a grammar reader; holds every error and warning (GramSyntax) found in the grammar.
 */
public class SyntaxException extends Exception {

	ArrayList list = new ArrayList();

	SyntaxException() {
		super();
	}

	void add(GramSyntax s) {
		list.add(s);
	}

	public GramSyntax[] getList() {
		return (GramSyntax[]) list.toArray(new GramSyntax[list.size()]);
	}

	public boolean hasErrors() {
		for (int i = 0; i < list.size(); i++) {
			if (!((GramSyntax) list.get(i)).fWarning)
				return true;
		}
		return false;
	}

	public boolean hasWarnings() {
		for (int i = 0; i < list.size(); i++) {
			if (((GramSyntax) list.get(i)).fWarning)
				return true;
		}
		return false;
	}

	/**
	 * One line a message: "line N: text".
	 */
	public String getMessage() {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < list.size(); i++) {
			GramSyntax s = (GramSyntax) list.get(i);
			if (i > 0)
				sb.append('\n');
			sb.append("line ").append(s.startLine).append(": ").append(s.text);
		}
		return sb.toString();
	}
}
