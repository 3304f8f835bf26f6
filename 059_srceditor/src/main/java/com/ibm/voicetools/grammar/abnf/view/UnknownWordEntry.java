package com.ibm.voicetools.grammar.abnf.view;

import com.ibm.voicetools.ide.views.unknownwords.ToolsUnknownWordEntry;

public class UnknownWordEntry extends ToolsUnknownWordEntry {

	private int offset = -1;
	private String unknownWord = null;
	
	public UnknownWordEntry( String unknownWordIn, int offsetIn ) {
		this.unknownWord = unknownWordIn;
		this.offset = offsetIn;
	}
	
	public int getOffset() {
		return this.offset;
	}
	
	public String getUnknownWord() {
		return this.unknownWord;
	}
	
	/**
	 * Each entry is one word at one offset, so it never groups several items.
	 */
	public boolean hasMultipleItems() {
		return false;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}
}
