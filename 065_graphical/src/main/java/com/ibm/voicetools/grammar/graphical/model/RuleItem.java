package com.ibm.voicetools.grammar.graphical.model;

import org.eclipse.draw2d.geometry.Dimension;

/**
 * A token: what can be said (an SRGS item holding text).
 */
public class RuleItem extends RuleExpansion {
	public static final Dimension INITIAL_ITEM_SIZE = new Dimension(74, 35);

	public RuleItem() {
		size = INITIAL_ITEM_SIZE.getCopy();
	}

	public boolean isEditable() {
		return true;
	}
}
