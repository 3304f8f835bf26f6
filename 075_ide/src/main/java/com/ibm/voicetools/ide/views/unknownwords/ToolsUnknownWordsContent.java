package com.ibm.voicetools.ide.views.unknownwords;

/**
 * The unknown words of one editor: the input of an UnknownWordsPage.
 */
public abstract class ToolsUnknownWordsContent {
	/** The entries (ToolsUnknownWordEntry) to list. */
	public abstract Object[] toArray();
}
