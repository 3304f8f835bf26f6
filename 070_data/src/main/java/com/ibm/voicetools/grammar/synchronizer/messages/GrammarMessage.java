package com.ibm.voicetools.grammar.synchronizer.messages;

import com.ibm.voicetools.editor.multipage.synchronizer.interfaces.IPropagationSource;
import com.ibm.voicetools.editor.multipage.synchronizer.messages.SimpleChangeMessage;

/**
 * A change between the grammar editor's pages: its id ("Rule Created", "Token Created", ...), the
 * page that sent it, the old and new GrammarData, and the moment of the sender's change it
 * belongs to.
 */
public class GrammarMessage extends SimpleChangeMessage {
	private int sentMoment;

	public GrammarMessage(String id, IPropagationSource source, Object oldData, Object newData, int sentMoment) {
		super(id, id, "grammar", source, oldData, newData);
		this.sentMoment = sentMoment;
	}

	public int getSentMoment() {
		return sentMoment;
	}
}
