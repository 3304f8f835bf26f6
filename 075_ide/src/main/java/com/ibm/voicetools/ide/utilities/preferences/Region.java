package com.ibm.voicetools.ide.utilities.preferences;

/**
 * A stretch of a colour page's sample text and the style (type) it shows.
 */
public class Region {
	private String type;
	private int startOffset;
	private int length;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getStartOffset() {
		return startOffset;
	}

	public void setStartOffset(int startOffset) {
		this.startOffset = startOffset;
	}

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}
}
