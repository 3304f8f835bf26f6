package com.ibm.voicetools.grammar.graphical.model;

/**
 * A note on the diagram (an XML comment).
 */
public class Comment extends GrammarElement {
	public boolean isEditable() {
		return true;
	}
}
