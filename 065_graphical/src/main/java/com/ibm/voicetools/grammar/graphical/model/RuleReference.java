package com.ibm.voicetools.grammar.graphical.model;

import org.eclipse.draw2d.geometry.Dimension;

/**
 * A reference to another rule (an SRGS ruleref); the text is the referenced rule.
 */
public class RuleReference extends RuleExpansion {
	public static final Dimension INITIAL_REF_SIZE = new Dimension(74, 35);

	public RuleReference() {
		size = INITIAL_REF_SIZE.getCopy();
	}

	public boolean isEditable() {
		return true;
	}
}
