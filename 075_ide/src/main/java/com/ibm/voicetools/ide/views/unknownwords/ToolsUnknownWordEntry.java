package com.ibm.voicetools.ide.views.unknownwords;

/**
 * One unknown word at its offset in the editor's document.
 */
public abstract class ToolsUnknownWordEntry {
	public abstract String getUnknownWord();

	public abstract int getOffset();

	public abstract void setOffset(int offset);

	public String toString() {
		return getUnknownWord();
	}
}
