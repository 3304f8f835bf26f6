package com.ibm.voicetools.grammar.graphical.model;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;

/**
 * The line that joins two elements of a rule's sequence.
 */
public class Connection extends RuleExpansion {
	public static final Dimension INITIAL_SIZE = new Dimension(30, 49);

	public Connection() {
		size = INITIAL_SIZE.getCopy();
	}

	/** The location of a connection that takes the place of the element at p. */
	public Point TransformLocation(Point p) {
		return new Point(p.x, p.y);
	}
}
