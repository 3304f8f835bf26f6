package com.ibm.voicetools.grammar.graphical.model;

import org.eclipse.draw2d.geometry.Dimension;

/**
 * A token that may be left out (an item with repeat="0-1").
 */
public class OptionalItem extends RuleExpansion {
	public static final Dimension INITIAL_ITEM_SIZE = new Dimension(74, 35);

	public OptionalItem() {
		size = INITIAL_ITEM_SIZE.getCopy();
	}

	public boolean isEditable() {
		return true;
	}
}
