package com.ibm.voicetools.grammar.graphical.messages;

import com.ibm.voicetools.grammar.graphical.model.Comment;
import com.ibm.voicetools.grammar.graphical.model.Connection;
import com.ibm.voicetools.grammar.graphical.model.EmbeddedReference;
import com.ibm.voicetools.grammar.graphical.model.EmbeddedRule;
import com.ibm.voicetools.grammar.graphical.model.Grammar;
import com.ibm.voicetools.grammar.graphical.model.GrammarElement;
import com.ibm.voicetools.grammar.graphical.model.Header;
import com.ibm.voicetools.grammar.graphical.model.OptionalItem;
import com.ibm.voicetools.grammar.graphical.model.PrivateRule;
import com.ibm.voicetools.grammar.graphical.model.PublicRule;
import com.ibm.voicetools.grammar.graphical.model.RootRule;
import com.ibm.voicetools.grammar.graphical.model.Rule;
import com.ibm.voicetools.grammar.graphical.model.RuleAlternative;
import com.ibm.voicetools.grammar.graphical.model.RuleContainer;
import com.ibm.voicetools.grammar.graphical.model.RuleEnd;
import com.ibm.voicetools.grammar.graphical.model.RuleExpansion;
import com.ibm.voicetools.grammar.graphical.model.RuleItem;
import com.ibm.voicetools.grammar.graphical.model.RuleReference;
import com.ibm.voicetools.grammar.graphical.model.ScriptTag;
import com.ibm.voicetools.grammar.synchronizer.messages.GrammarMessage;

/**
 * Factory for object of type GrammarMessage.
 *
 */
public class GrammarMessageFactory {

	/**
	 * Created lazily by getFactory on first use and shared after that.
	 */
	protected static GrammarMessageFactory singleton = null;

	/**
	 * Constructor declared protected so can only access through getFactory() method
	 *
	 */
	protected GrammarMessageFactory() {
		super();
	}
	
	/**
	 * Singleton accessor
	 */
	public static GrammarMessageFactory getFactory() {
		if (null == singleton) {
			singleton = new GrammarMessageFactory();
		}
		return singleton;
	}
	
	/**
	 * Creates a GrammarMessage object of a certain type using the provided information
	 * 
	 * @param kind a string that represents a GrammarMessage kind (see GrammarMessage class)
	 * @param source the GrammarElement for which the GrammarMessage is created
	 *  
	 */
	public GrammarMessage createMessage(String kind, GrammarElement source) {
		// A null kind, or any kind other than the exact, case-sensitive "Rule Created", yields a
		// plain GrammarMessage.
		if (null == kind) {
			return new GrammarMessage();
		} else if (kind.equals("Rule Created")) { //$NON-NLS-1$
			return createRuleCreatedMessage(source);
		} else {
			return new GrammarMessage();
		}
	}

	/*
	 * Create a GrammarMessage object for the case when a new rule is created
	 * 
	 * @param source a GrammarElement
	 * @return the created GrammarMessage object
	 */
	protected GrammarMessage createRuleCreatedMessage(GrammarElement source) {
		GrammarMessage msg = new GrammarMessage();
		// Rule and RuleExpansion are tested before their subtypes, so each subtype is sorted only
		// inside its parent's branch.
		if (source instanceof Rule) {
			if (source instanceof EmbeddedRule) {
			} else if (source instanceof PrivateRule) {
			} else if (source instanceof PublicRule) {
			} else if (source instanceof RootRule) {
			} else {
			}
		} else if (source instanceof Comment) {
		} else if (source instanceof Grammar) {
		} else if (source instanceof Header) {
		} else if (source instanceof ScriptTag) {
		} else if (source instanceof RuleContainer) {
		} else if (source instanceof RuleExpansion) {
			if (source instanceof Connection) {
			} else if (source instanceof EmbeddedReference) {
			} else if (source instanceof OptionalItem) {
			} else if (source instanceof RuleAlternative) {
			} else if (source instanceof RuleEnd) {
			} else if (source instanceof RuleItem) {
			} else if (source instanceof RuleReference) {
			} else {
			}
		} else {
		}
		// A null source matches no instanceof test and still gets a new message.
		return msg;
	}
}
