/*
 * An editable optional group whose 74 by 35 initial size is copied, so changing it leaves the
 * constant alone.
 */
package com.ibm.voicetools.grammar.graphical.model;

import org.eclipse.draw2d.geometry.Dimension;

/**
 * A group that may be left out.
 */
public class OptionalEmbeddedReference extends RuleExpansion {
	public static final Dimension INITIAL_REF_SIZE = new Dimension(74, 35);

	public OptionalEmbeddedReference() {
		size = INITIAL_REF_SIZE.getCopy();
	}

	public boolean isEditable() {
		return true;
	}
}
