package com.ibm.voicetools.grammar.graphical.model;

import org.eclipse.draw2d.geometry.Dimension;

/**
 * A rule reference that may be left out.
 */
public class OptionalReference extends RuleExpansion {
	public static final Dimension INITIAL_REF_SIZE = new Dimension(74, 35);

	public OptionalReference() {
		size = INITIAL_REF_SIZE.getCopy();
	}

	public boolean isEditable() {
		return true;
	}
}
