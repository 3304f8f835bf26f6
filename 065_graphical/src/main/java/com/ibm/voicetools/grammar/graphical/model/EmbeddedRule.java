package com.ibm.voicetools.grammar.graphical.model;

import org.eclipse.draw2d.geometry.Dimension;

/**
 * The content of a group (EmbeddedReference), drawn as a rule of its own below the rule that
 * holds the group. Its name is the generated id the two share.
 */
public class EmbeddedRule extends Rule {
	public static final Dimension INITIAL_SIZE = new Dimension(74, 49);

	protected String id;
	protected GrammarElement parentReference;

	public EmbeddedRule() {
		size = INITIAL_SIZE.getCopy();
	}

	public String getId() {
		return id;
	}

	public void setId(String newId) {
		id = newId;
	}

	public String getRuleName() {
		return id;
	}

	/** The rule that holds the group this rule is the content of. */
	public Rule getTheRule() {
		return parentReference instanceof RuleExpansion ? ((RuleExpansion) parentReference).getTheRule() : null;
	}

	public GrammarElement getParentReference() {
		return parentReference;
	}

	public void setParentReference(GrammarElement ref) {
		parentReference = ref;
	}

	void ruleRenamed(String oldName, String newName) {
		if (id != null && oldName != null && id.startsWith(oldName + "_"))
			id = newName + id.substring(oldName.length());
	}
}
