package com.ibm.voicetools.grammar;

import org.eclipse.jface.text.IDocument;

/**
 * A grammar editor whose text the builder reads.
 */
public interface IGrammarDocument {
	IDocument getDocument();
}
