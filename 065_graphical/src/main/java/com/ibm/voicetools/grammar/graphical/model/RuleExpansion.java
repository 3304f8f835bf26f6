package com.ibm.voicetools.grammar.graphical.model;

import java.util.List;

/**
 * An element of a rule's sequence: a token, a reference, a group, an alternative, a connection
 * or the rule's end.
 */
public abstract class RuleExpansion extends GrammarElement {
	protected Rule rule;
	protected RuleContainer container;
	protected RuleAlternative alternative;

	public Rule getRule() {
		return rule;
	}

	public Rule getTheRule() {
		return rule;
	}

	public void setRule(Rule r) {
		rule = r;
	}

	public RuleContainer getContainer() {
		return container;
	}

	public void setContainer(RuleContainer c) {
		container = c;
	}

	/** The alternative (one-of) this element is a choice of, or null. */
	public RuleAlternative getAlternative() {
		return alternative;
	}

	public void setAlternative(RuleAlternative alt) {
		alternative = alt;
	}

	/** The index among the SRGS children of its rule or alternative (connections and ends not counted). */
	public int getIndexInParent() {
		List list = alternative != null ? alternative.getAlternatives() : rule == null ? null : rule.getExpansions();
		if (list == null)
			return 0;
		int index = 0;
		for (int i = 0; i < list.size() && list.get(i) != this; i++)
			if (!(list.get(i) instanceof Connection) && !(list.get(i) instanceof RuleEnd))
				index++;
		return index;
	}

	/** The element before this one in its rule or alternative, connections skipped; null when first. */
	public RuleExpansion getPreviousSibling() {
		List list = alternative != null ? alternative.getAlternatives() : rule == null ? null : rule.getExpansions();
		if (list == null)
			return null;
		for (int i = list.indexOf(this) - 1; i >= 0; i--)
			if (!(list.get(i) instanceof Connection))
				return (RuleExpansion) list.get(i);
		return null;
	}
}
