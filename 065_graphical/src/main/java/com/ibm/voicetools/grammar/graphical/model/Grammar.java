/*
 * Holds the grammar's top-level elements in order and tells listeners of each change under
 * "Children". A rule container added here gets this grammar as its parent.
 */
package com.ibm.voicetools.grammar.graphical.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The whole grammar: its attributes (Language, mode, root, ...) and its rule containers.
 */
public class Grammar extends GrammarElement {
	public static final String ID_CHILDREN = "Children";

	protected List children = new ArrayList();

	public List getChildren() {
		return children;
	}

	public void addChild(GrammarElement child) {
		addChild(child, -1);
	}

	public void addChild(GrammarElement child, int index) {
		// An index of -1 or past the end appends. For example, with 3 children, index 3 inserts at
		// the end and index 5 appends.
		if (index < 0 || index > children.size())
			children.add(child);
		else
			children.add(index, child);
		if (child instanceof RuleContainer)
			((RuleContainer) child).setParent(this);
		fireStructureChange(ID_CHILDREN, child);
	}

	public void removeChild(GrammarElement child) {
		children.remove(child);
		fireStructureChange(ID_CHILDREN, child);
	}

	public void removeAllChildren() {
		children.clear();
		fireStructureChange(ID_CHILDREN, null);
	}
}
