package com.ibm.voicetools.grammar.graphical.model;

import org.eclipse.draw2d.geometry.Dimension;

/**
 * The end point of a rule's sequence.
 */
public class RuleEnd extends RuleExpansion {
	public static final Dimension INITIAL_SIZE = new Dimension(20, 49);

	public RuleEnd() {
		size = INITIAL_SIZE.getCopy();
	}
}
