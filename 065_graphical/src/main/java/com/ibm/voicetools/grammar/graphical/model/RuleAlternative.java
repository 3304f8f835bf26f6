package com.ibm.voicetools.grammar.graphical.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A choice between expansions (an SRGS one-of), drawn as a box with one row each.
 */
public class RuleAlternative extends RuleExpansion {
	public static final String ID_CHILDREN = "Children";

	protected List alternatives = new ArrayList();

	public List getAlternatives() {
		return alternatives;
	}

	public int getNumberOfChildren() {
		return alternatives.size();
	}

	public void addElement(RuleExpansion element) {
		alternatives.add(element);
		element.setAlternative(this);
		fireStructureChange(ID_CHILDREN, element);
	}

	public void removeChild(GrammarElement element) {
		alternatives.remove(element);
		fireStructureChange(ID_CHILDREN, element);
	}
}
